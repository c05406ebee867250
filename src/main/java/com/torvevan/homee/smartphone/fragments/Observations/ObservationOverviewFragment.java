/*
 * Lists the observation links between attributes of one node and attributes on other nodes, and
 * lets users who are not limited delete one link or all of them, or start creating a new one.
 * onActivityCreated reads the node, the sensor-screen flag and two attribute ID lists ("start" and
 * "matching") and resolves those IDs to Attribute objects from APILocalData. updateScreen rebuilds
 * every row from these lists. It looks first for attributes that the start attributes observe, and
 * if there are none, for start attributes on other nodes that observe the matching attributes. Row
 * building fills fields and attributeIDsToDelete, which the delete dialogs read later. A websocket
 * receiver, registered in onActivityCreated and unregistered in onDestroy, rebuilds the lists and
 * calls updateScreen whenever an attribute of the shown node changes.
 */
package com.torvevan.homee.smartphone.fragments.Observations;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Observations.NewObservationAttributeFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Observations.NewObservationNodeFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Lifecycle order matters: onCreateView sets rootView, onActivityCreated looks up views and loads
 * the lists, and onResume calls updateScreen. updateScreen needs the views and currentLoggedUser
 * to be set before it runs.
 */
public class ObservationOverviewFragment extends Fragment {

    private View rootView;

    private APILocalData apiLocalData;

    /**
     * Stays 0 when the fragment has no arguments, and is compared against attribute node IDs to
     * keep only links that cross to other nodes.
     */
    private int nodeID = 0;

    private User currentLoggedUser;

    private TextView descriptionText;

    private LinearLayout parentObservationLayout;

    private FloatingActionButton newObservationButton;

    private AlertDialog alertDialog;

    /**
     * Only forwarded as the "cube_type" extra to the new-observation activities.
     */
    private int cubeType = 0;

    /**
     * Set from nodeID in onActivityCreated and replaced by a fresh copy in the websocket receiver.
     * Its group names are shown as the description of every row.
     */
    private Node node;

    /**
     * Replaced on each updateScreen with either the forward or the reverse link targets, so it can
     * hold the same attribute more than once.
     */
    private ArrayList<Attribute> observedAttributes = new ArrayList<>();
    /**
     * IDs from the "attribute_ids" intent extra. matchingAttributes holds only the IDs that
     * resolve locally, so the two lists can differ in size.
     */
    private ArrayList<Integer> matchingAttributeIDs = new ArrayList<>();
    private ArrayList<Attribute> matchingAttributes = new ArrayList<>();

    private RelativeLayout deleteAllLayout;
    private Button deleteAllButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_observation_overivew, container, false);
        return rootView;
    }

    /**
     * IDs from the "start_attribute_ids" intent extra. startAttributes below holds the ones that
     * resolve locally.
     */
    private ArrayList<Integer> startAttributeIDs = new ArrayList<>();

    ArrayList<Attribute> startAttributes = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on the activity here and unregistered in onDestroy, so the receiver lives as
        // long as the fragment instance.
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        // Must run after onCreateView, because it reads views from rootView.
        getLayouts();
        apiLocalData = APILocalData.getAPILocalDataReference(getContext());
        currentLoggedUser = HelperFunctions.getCurrentLogedUser(getContext());
        if (getArguments() != null) {
            // Each missing argument falls back to its default: node 0, cube type 0 and a
            // non-sensor screen.
            nodeID = getArguments().getInt("nodeID", 0);
            cubeType = getArguments().getInt("cube_type", 0);
            sensorScreen = getArguments().getBoolean("sensorScreen", false);
            node = APILocalData.getAPILocalDataReference(getContext()).getNode(nodeID);
            // Both ID lists come from the hosting activity's intent, not from the fragment
            // arguments.
            startAttributeIDs = getActivity().getIntent().getIntegerArrayListExtra("start_attribute_ids");
            for (int attributeID : startAttributeIDs){
                Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                // IDs that are not in the local data are skipped silently.
                if (attribute != null) startAttributes.add(attribute);
            }
            matchingAttributeIDs = getActivity().getIntent().getIntegerArrayListExtra("attribute_ids");
            for (int attributeID : matchingAttributeIDs){
                Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                if (attribute != null) matchingAttributes.add(attribute);
            }
        }
        String text = getString(R.string.DEVICES_SCREEN_LINKS_HEADER);
        // Limited users see only the header text. All other roles also get the edit hint, after a
        // blank line.
        if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
            text = text + "\n\n" + getString(R.string.DEVICES_SCREEN_LINKS_HEADER_EDIT);
        }
        descriptionText.setText(text);
    }

    /**
     * Forward direction: for each start attribute on the shown node, resolves every ID it observes
     * and keeps the ones that live on another node. The start attribute's ID goes into
     * attributeIDsToDelete once per kept target, so a start attribute with two external targets is
     * recorded twice.
     */
    private ArrayList<Attribute> getObservedAttributes(){
        ArrayList<Attribute> observedAttributes = new ArrayList<>();
        for (Attribute attribute : startAttributes){
            if (attribute.getNodeID() == node.getNodeID()){
                if (attribute.getObservedAttributeIDs().size() > 0){
                    for (int observedAttributeID : attribute.getObservedAttributeIDs()){
                        Attribute observedAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(observedAttributeID);
                        // Targets on the same node are excluded, so only cross-node links become
                        // rows.
                        if (observedAttribute != null && observedAttribute.getNodeID() != nodeID) {
                            attributeIDsToDelete.add(attribute.getAttributeID());
                            observedAttributes.add(observedAttribute);
                        }
                    }
                }
            }
        }
        return observedAttributes;
    }

    /**
     * Reverse direction: for each matching attribute, keeps every start ID found among its
     * observers and resolves it, as long as it lives on another node. For example, observers [5,
     * 9] and start IDs [5, 7] keep attribute 5 if its node differs from nodeID. An observer of
     * several matching attributes is added once per matching attribute.
     */
    private ArrayList<Attribute> getObservedByAttributes(){
        ArrayList<Attribute> observedAttributes = new ArrayList<>();
        for (Attribute attribute : matchingAttributes){
            if (attribute.getObservedByAttributeIDs().size() > 0){
                for (int attributeID : startAttributeIDs){
                    if (attribute.getObservedByAttributeIDs().contains(attributeID)){
                        Attribute observedAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                        if (observedAttribute.getNodeID() != nodeID) {
                            observedAttributes.add(observedAttribute);
                        }
                    }
                }
            }
        }
        return observedAttributes;
    }

    /**
     * Public so the view lookups can run again, but rootView must already be inflated.
     */
    public void getLayouts(){
        descriptionText = rootView.findViewById(R.id.observation_overview_description_text);
        parentObservationLayout = rootView.findViewById(R.id.observation_overview_parent_layout);

        deleteAllLayout = rootView.findViewById(R.id.delet_all_layout);
        deleteAllButton = rootView.findViewById(R.id.delet_all_button);
        newObservationButton = rootView.findViewById(R.id.observation_overview_add_new_observation);
    }

    /**
     * On the sensor screen, each observed attribute is paired with the first attribute in the
     * given list that is observed by it. The pair is passed as (match, observed), so the parameter
     * roles of createChildLayout are reversed there. Otherwise every start attribute that observes
     * something is paired with every observed attribute, so 2 such start and 3 observed attributes
     * give 6 rows.
     */
    private void addObservationLayout(LinearLayout layout, ArrayList<Attribute> attributes){
        if (sensorScreen) {
            Attribute matchingAttribute = null;
            for (Attribute attribute : observedAttributes){
                // The observed attribute is copied before it is paired, and the matching attribute
                // found below is copied too.
                Attribute observedAttribute = attribute.getDeepValueCopy();
                // Reset on every pass so that an observed attribute with no observer in the list
                // gets no row, instead of reusing the previous match.
                matchingAttribute = null;
                for (Attribute localAttribute : attributes){
                    if (localAttribute.getObservedByAttributeIDs().contains(observedAttribute.getAttributeID())){
                        matchingAttribute = localAttribute.getDeepValueCopy();
                        // Only the first observer in list order is paired.
                        break;
                    }
                }
                if (observedAttribute != null && matchingAttribute != null) {
                    createChildLayout(layout, matchingAttribute, observedAttribute);
                }
            }
        } else {
            for (Attribute startAttribute : startAttributes) {
                Attribute startAttributeCopy = startAttribute.getDeepValueCopy();
                for (Attribute observedAttribute : observedAttributes) {
                    // This check depends only on the start attribute, so start attributes that
                    // observe nothing produce no rows at all.
                    if (startAttributeCopy != null && !startAttributeCopy.getObservedAttributeIDs().isEmpty()) {
                        if (observedAttribute != null) {
                            createChildLayout(layout, observedAttribute, startAttributeCopy);
                        }
                    }
                }
            }
        }
    }

    /**
     * Read from the "sensorScreen" argument. It selects the pairing in addObservationLayout and
     * the row wording in createChildLayout.
     */
    boolean sensorScreen = false;

    /**
     * These are overwritten by every row that is built, and then again in showDeleteObservation
     * with the tapped row's values. The delete dialog copies them when it is built.
     */
    int nodeIDForDelete = 0;
    int firstAttributeForDelete = 0;
    int secondAttributeIDForDelete = 0;

    // Set when a row is tapped, to the attribute that row shows as observed.
    int observedAttributeIDForDelete = 0;

    /**
     * Each ID here is sent to removeAllObservationFromActor when delete-all is confirmed.
     * getObservedAttributes fills it with start attribute IDs, or updateScreen fills it with
     * observer IDs, and updateScreen clears it first.
     */
    ArrayList<Integer> attributeIDsToDelete = new ArrayList<>();

    /**
     * Builds one row. In the first branch the name shows the observed attribute with its node and
     * the header shows the start attribute. In the other branches these roles swap: the name shows
     * startAttribute with its node and the header shows observedAttribute. A null startAttribute
     * adds nothing.
     */
    private void createChildLayout(LinearLayout parent, Attribute observedAttribute, Attribute startAttribute){
        LinearLayout child = (LinearLayout) Objects.requireNonNull((LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_row_observation_layout, null);
        TextView nameText = child.findViewById(R.id.list_row_icon_and_text_and_icon_and_right_arrow_name_text);
        ImageView iconImage = child.findViewById(R.id.list_row_icon_and_text_and_icon_and_right_arrow_main_icon);
        TextView headerText = child.findViewById(R.id.list_row_normal_header_text);
        RelativeLayout relativeLayout = child.findViewById(R.id.list_row_normal_header);
        TextView descriptionText = child.findViewById(R.id.list_row_icon_and_text_and_icon_and_right_arrow_description_text);
        if (startAttribute != null) {
            if (startAttribute.isCanObserve() && !sensorScreen) {
                nameText.setText(getText(observedAttribute, apiLocalData.getNode(observedAttribute.getNodeID())));
                if (startAttributes.size() == 1){
                    // The parent is emptied at the start of updateScreen, so a child count of 0
                    // marks the first row. With a single start attribute only that row keeps the
                    // header, and later rows hide theirs so they appear grouped under it.
                    if (parent.getChildCount() == 0){
                        headerText.setText(HelperFunctionsForAttributes.getAttributeName(startAttribute, getContext()));
                    } else {
                        relativeLayout.setVisibility(View.GONE);
                    }
                } else {
                    headerText.setText(HelperFunctionsForAttributes.getAttributeName(startAttribute, getContext()));
                }
                iconImage.setBackground(getResources().getDrawable(R.drawable.monochromicon_connect));
                descriptionText.setText(HelperFunctionsForNodes.getGroupsInThatThisNodeExists(node.getNodeID(), getContext()));
                nodeIDForDelete = apiLocalData.getNode(startAttribute.getNodeID()).getNodeID();
                firstAttributeForDelete = startAttribute.getAttributeID();
                // Takes the first observed ID. showDeleteObservation later replaces it with the ID
                // of the tapped row when that ID is in the list.
                secondAttributeIDForDelete = startAttribute.getObservedAttributeIDs().get(0);
            } else {
                // Exactly one matching attribute gets the same header grouping as a single start
                // attribute above. Otherwise every row shows its own header.
                if (matchingAttributes.size() == 1){
                    Node observingNode = apiLocalData.getNode(startAttribute.getNodeID());
                    nodeIDForDelete = observingNode.getNodeID();
                    firstAttributeForDelete = startAttribute.getAttributeID();
                    secondAttributeIDForDelete = startAttribute.getObservedAttributeIDs().get(0);
                    nameText.setText(getText(startAttribute, observingNode));
                    if (parent.getChildCount() == 0){
                        headerText.setText(HelperFunctionsForAttributes.getAttributeName(observedAttribute, getContext()));
                    } else {
                        relativeLayout.setVisibility(View.GONE);
                    }
                    iconImage.setBackground(getResources().getDrawable(R.drawable.monochromicon_connect));
                    descriptionText.setText(HelperFunctionsForNodes.getGroupsInThatThisNodeExists(node.getNodeID(), getContext()));
                } else {
                    Node observingNode = apiLocalData.getNode(startAttribute.getNodeID());
                    nodeIDForDelete = observingNode.getNodeID();
                    firstAttributeForDelete = startAttribute.getAttributeID();
                    secondAttributeIDForDelete = startAttribute.getObservedAttributeIDs().get(0);
                    nameText.setText(getText(startAttribute, observingNode));
                    headerText.setText(HelperFunctionsForAttributes.getAttributeName(observedAttribute, getContext()));
                    iconImage.setBackground(getResources().getDrawable(R.drawable.monochromicon_connect));
                    descriptionText.setText(HelperFunctionsForNodes.getGroupsInThatThisNodeExists(node.getNodeID(), getContext()));
                }
            }
            // These are captured as finals so each row's listener uses its own attributes, not the
            // shared delete fields that the next row overwrites.
            final Attribute myAttribute = startAttribute.getDeepValueCopy();
            final int myObservedAttributeID = observedAttribute.getAttributeID();
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps from limited users do nothing.
                    if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
                        // Must be stored before showDeleteObservation runs, because that method
                        // reads it to choose the second attribute ID.
                        observedAttributeIDForDelete = myObservedAttributeID;
                        if (sensorScreen) {
                            showDeleteObservation(myAttribute);
                        } else {
                            showDeleteObservation(myAttribute);
                        }
                    }
                }
            });
            parent.addView(child);
        }
    }

    /**
     * Adds a single non-clickable row with the fallback text and its arrow hidden. updateScreen
     * uses it when no link is found in either direction.
     */
    private void addFallbackLayout(LinearLayout parent){
        RelativeLayout child = (RelativeLayout) Objects.requireNonNull((LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
        TextView nameText = child.findViewById(R.id.activity_node_select_color_row_name_text);
        nameText.setText(getString(R.string.GENERAL_LINK_FALLBACK));
        child.findViewById(R.id.activity_node_select_color_row_arrow_icon).setVisibility(View.GONE);
        parent.addView(child);
    }

    /**
     * Produces "<attribute name> <from-string> <decoded node name>", for example "Switch", then
     * the localized from-string, then "Lamp".
     */
    public String getText(Attribute attribute, Node node){
        String writeText = HelperFunctionsForAttributes.getAttributeName(attribute, getContext());
        String nodeText = Functions.decodeUTF(node.getName());
        writeText = writeText + " " + getString(R.string.DEVICES_SCREEN_LINKS_BRICK_FROM) + " " + nodeText;
        return writeText;
    }

    /**
     * Called on every updateScreen, so each call replaces the button's previous listener.
     */
    private void showDeleteAllLayout(){
        deleteAllLayout.setVisibility(View.VISIBLE);
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteAllObservations();
            }
        });
    }

    private void showDeleteObservation(final Attribute attribute){
        // take the values of the tapped row, not of the row that was created last
        nodeIDForDelete = attribute.getNodeID();
        firstAttributeForDelete = attribute.getAttributeID();
        // Uses the tapped row's observed ID if this attribute really observes it, and its first
        // observed ID otherwise. For example, observed IDs [12, 30] with tapped ID 30 give 30,
        // while tapped ID 40 gives 12.
        secondAttributeIDForDelete = attribute.getObservedAttributeIDs().contains(observedAttributeIDForDelete) ? observedAttributeIDForDelete : attribute.getObservedAttributeIDs().get(0);
        // Final snapshots keep the dialog deleting exactly the values chosen at this moment, even
        // if rows are rebuilt or tapped before the user confirms.
        final int nodeIDToDelete = nodeIDForDelete;
        final int firstAttributeIDToDelete = firstAttributeForDelete;
        final int secondAttributeIDToDelete = secondAttributeIDForDelete;

        final String alertTitle = getString(R.string.DEVICES_SCREEN_LINKS_PROMPT_DELETE_HEADER);
        final String alertMessage = getString(R.string.DEVICES_SCREEN_LINKS_PROMPT_DELETE_DESCRIPTION);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setTitle(alertTitle);

        alertDialogBuilder.setMessage(alertMessage);

        alertDialogBuilder.setInverseBackgroundForced(true);

        // The simulation flag is read when the dialog is built, not when the user confirms.
        final boolean isSimulationMode = AppSettings.getSettingsRef().getIsSimulationMode();

        // Stored in the field shared with the delete-all dialog, and the button handlers cancel
        // through that field.
        alertDialog = alertDialogBuilder.create();

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only sends the removal request. The rows are not rebuilt here; that happens when
                // updateScreen next runs, from the websocket receiver or from onResume.
                APICoreCommunication.getAPIReference(getContext()).removeOneObservationFromActor(isSimulationMode, nodeIDToDelete, firstAttributeIDToDelete, secondAttributeIDToDelete);
                alertDialog.cancel();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    private void showDeleteAllObservations(){
        final String alertTitle = getString(R.string.DEVICES_SCREEN_LINKS_PROMPT_DELETEALL_HEADER);
        final String alertMessage = getString(R.string.DEVICES_SCREEN_LINKS_PROMPT_DELETEALL_DESCRIPTION);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setTitle(alertTitle);

        alertDialogBuilder.setMessage(alertMessage);

        alertDialogBuilder.setInverseBackgroundForced(true);

        final boolean isSimulationMode = AppSettings.getSettingsRef().getIsSimulationMode();

        alertDialog = alertDialogBuilder.create();

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the list when the user confirms, so it deletes whatever the latest
                // updateScreen collected.
                for (int attributeID : attributeIDsToDelete){
                    Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                    if (attribute != null) {
                        // The node ID comes from each attribute itself. In the reverse case that
                        // is the other node, not nodeID.
                        APICoreCommunication.getAPIReference(getContext()).removeAllObservationFromActor(isSimulationMode, attribute.getNodeID(), attributeID);
                    }
                }
                alertDialog.cancel();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    public void updateScreen(){
        // Views and both collected lists are reset first, so repeated calls from onResume and the
        // receiver never add rows twice.
        parentObservationLayout.removeAllViews();
        observedAttributes.clear();
        attributeIDsToDelete.clear();
        // Forward links are tried first, and reverse links only when no forward link exists.
        observedAttributes = getObservedAttributes();
        if (observedAttributes.size() == 0){
            observedAttributes = getObservedByAttributes();
            // In the reverse case, delete-all targets the observers on the other nodes.
            for (Attribute attribute : observedAttributes){
                attributeIDsToDelete.add(attribute.getAttributeID());
            }
        }
        if (observedAttributes.size() > 0){
            addObservationLayout(parentObservationLayout, matchingAttributes);
        } else {
            addFallbackLayout(parentObservationLayout);
        }
        // The delete-all bar is shown only to users who are not limited, and only when at least
        // one link is listed.
        if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited && !observedAttributes.isEmpty()) {
            showDeleteAllLayout();
        } else {
            deleteAllLayout.setVisibility(View.GONE);
        }
        // The add button needs at least one matching ID. INVISIBLE hides it but keeps its space in
        // the layout.
        if (matchingAttributeIDs.size() != 0 && currentLoggedUser.getRole() != Defines.CAUserRoleLimited){
            newObservationButton.setVisibility(View.VISIBLE);
            newObservationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (startAttributes.size() != 1){
                        // changeOrder stays true only when no attribute of the shown node can
                        // observe.
                        boolean changeOrder = true;
                        for (Attribute attribute : node.getAttributes()){
                            if (attribute != null){
                                if (attribute.isCanObserve()) {
                                    changeOrder = false;
                                    break;
                                }
                            }
                        }
                        // When the node cannot observe and there is exactly one matching
                        // attribute, the flow jumps straight to node selection. The two lists are
                        // swapped so that attribute becomes the start.
                        if (changeOrder && matchingAttributeIDs.size() == 1){
                            Intent intent = new Intent(getActivity(), NewObservationNodeFragmentActivity.class);
                            intent.putExtra("cube_type", cubeType);
                            intent.putExtra("nodeID", nodeID);
                            intent.putExtra("attribute_id", matchingAttributeIDs.get(0));
                            intent.putExtra("start_attribute_ids", matchingAttributeIDs);
                            intent.putExtra("attribute_ids", startAttributeIDs);
                            startActivity(intent);
                            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        } else {
                            // Otherwise the user first picks an attribute, and changeOrder tells
                            // the next screen which side observes.
                            Intent intent = new Intent(getActivity(), NewObservationAttributeFragmentActivity.class);
                            intent.putExtra("cube_type", cubeType);
                            intent.putExtra("nodeID", nodeID);
                            intent.putExtra("start_attribute_ids", startAttributeIDs);
                            intent.putExtra("attribute_ids", matchingAttributeIDs);
                            intent.putExtra("change_order", changeOrder);
                            startActivity(intent);
                            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    } else {
                        // With exactly one start attribute, node selection opens directly with
                        // that attribute as "attribute_id".
                        Intent intent = new Intent(getActivity(), NewObservationNodeFragmentActivity.class);
                        intent.putExtra("cube_type", cubeType);
                        intent.putExtra("nodeID", nodeID);
                        intent.putExtra("attribute_id", startAttributeIDs.get(0));
                        intent.putExtra("start_attribute_ids", startAttributeIDs);
                        intent.putExtra("attribute_ids", matchingAttributeIDs);
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                }
            });
        } else {
            newObservationButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs the registration done in onActivityCreated on the same activity.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    // Rebuilds the start and matching attribute lists when an attribute of the shown node changes
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Other actions are ignored. Missing extras make requireNonNull throw, and the
                // catch below handles that.
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){
                        int type = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                        switch (type) {
                            // Only this message type is handled, and its payload is parsed as an
                            // Attribute.
                            case 13:
                                Attribute attribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // Only changes to attributes of the shown node trigger a rebuild.
                                if (attribute.getNodeID() == node.getNodeID()) {
                                    Node upToDateNode = apiLocalData.getNode(attribute.getNodeID());
                                    node = upToDateNode.getDeepValueCopy();
                                    // Each entry maps attribute IDs (the keys) to lists of
                                    // attributes; the keys and values become the two sides of the
                                    // rebuilt lists.
                                    ArrayList<HashMap<Integer, ArrayList<Attribute>>> observeConditions = AttributeManager.attributeObserveConditionList(node, getContext());
                                    ArrayList<Integer> attributeIDs = new ArrayList<>();
                                    ArrayList<Integer> matchingAttributIDs = new ArrayList<>();
                                    ArrayList<Integer> attributIDs = new ArrayList<>();
                                    if (attribute != null) {
                                        for (int i = 0; i < observeConditions.size(); i++){
                                            HashMap<Integer, ArrayList<Attribute>> observingHashmap = observeConditions.get(i);
                                            ArrayList<Attribute> matchingAttributes = new ArrayList<>();
                                            // Keys from every map are collected without removing
                                            // duplicates.
                                            attributIDs.addAll(observingHashmap.keySet());
                                            // Only the first non-null value list of each map is
                                            // used, in HashMap iteration order.
                                            for (ArrayList<Attribute> attributes : observingHashmap.values()){
                                                if (attributes != null){
                                                    matchingAttributes.addAll(attributes);
                                                    break;
                                                }
                                            }
                                            for (Attribute oneAttribute : matchingAttributes){
                                                if (oneAttribute != null){
                                                    // attributeIDs removes duplicate value IDs across
                                                    // all maps before they are added to
                                                    // matchingAttributIDs.
                                                    if (!attributeIDs.contains(oneAttribute.getAttributeID())){
                                                        attributeIDs.add(oneAttribute.getAttributeID());
                                                        matchingAttributIDs.add(oneAttribute.getAttributeID());
                                                    }
                                                }
                                            }
                                        }
                                        // If the changed attribute can observe, the keys become
                                        // start IDs and the values become matching IDs; otherwise
                                        // the two sides swap. This test runs before the loops
                                        // below reuse the attribute variable.
                                        if (attribute.isCanObserve()) {
                                            // The lists are cleared and refilled in place, and IDs
                                            // that do not resolve locally are dropped, as in
                                            // onActivityCreated.
                                            startAttributeIDs.clear();
                                            startAttributes.clear();
                                            startAttributeIDs.addAll(attributIDs);
                                            for (int attributeID : startAttributeIDs){
                                                attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                                                if (attribute != null) startAttributes.add(attribute);
                                            }
                                            matchingAttributeIDs.clear();
                                            matchingAttributes.clear();
                                            matchingAttributeIDs.addAll(matchingAttributIDs);
                                            for (int attributeID : matchingAttributeIDs){
                                                attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                                                if (attribute != null) matchingAttributes.add(attribute);
                                            }
                                        } else {
                                            startAttributeIDs.clear();
                                            startAttributes.clear();
                                            startAttributeIDs.addAll(matchingAttributIDs);
                                            for (int attributeID : startAttributeIDs){
                                                attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                                                if (attribute != null) startAttributes.add(attribute);
                                            }
                                            matchingAttributeIDs.clear();
                                            matchingAttributes.clear();
                                            matchingAttributeIDs.addAll(attributIDs);
                                            for (int attributeID : matchingAttributeIDs){
                                                attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                                                if (attribute != null) matchingAttributes.add(attribute);
                                            }
                                        }
                                    }
                                    updateScreen();
                                }
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is printed and the broadcast is otherwise ignored, so the screen
                // keeps its previous rows.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds on every resume, so links added or removed in the new-observation screens show
        // up on return.
        updateScreen();
    }
}
