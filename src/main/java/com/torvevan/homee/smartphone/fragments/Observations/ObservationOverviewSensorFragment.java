/*
 * Shows which attributes of other devices observe one node's attributes, with a header per
 * observed attribute, and refreshes from websocket broadcasts. onActivityCreated registers the
 * broadcast receiver, binds views, loads the local data store and the logged-in user, and resolves
 * the node from the fragment arguments; onDestroy unregisters the receiver. updateScreen clears
 * its four shared lists and refills them through getObservedByAttributeIDs,
 * getObservedByAttributes and getObservedByAttributeTypes, in that order. It then redraws either
 * one section per observed attribute or a fallback row. When an attribute-change message for the
 * shown node arrives, the receiver swaps in a deep copy of the node from local data and calls
 * updateScreen.
 */
package com.torvevan.homee.smartphone.fragments.Observations;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 */
public class ObservationOverviewSensorFragment extends Fragment {

    //================================================ Layouts ================================================//
    private TextView descriptionText;
    private TextView fallbackText;
    private Button deleteAllButton;
    /**
     * Its visibility is decided in updateScreen from the user's role and whether observers exist.
     */
    private RelativeLayout deleteAllLayout;
    private LinearLayout parentObservationLayout;
    /**
     * Made invisible in onActivityCreated.
     */
    private FloatingActionButton newObservationButton;


    //================================================ Local Objects / Variables / Arrays  ================================================//

    //  Program
    private User currentLoggedUser;
    private AlertDialog alertDialog;

    //  Modles elemnts
    private Node node;
    /**
     * Cached store reference used for node and attribute lookups in the helpers and the receiver.
     */
    private APILocalData apiLocalData;

    //  Data fields
    private int nodeID = 0;
    private int cubeType = 0;

    /**
     * Distinct observer attribute IDs across all of the node's attributes, in first-seen order.
     */
    private ArrayList<Integer> observedByAttributeIDs = new ArrayList<>();
    /**
     * Observer attributes resolved from observedByAttributeIDs; each row is drawn from this list.
     */
    private ArrayList<Attribute> observedByAttributes = new ArrayList<>();

    /**
     * Distinct attribute types among the observers, derived from observedByAttributes.
     */
    private ArrayList<Integer> observerAttriubteTypes = new ArrayList<>();
    /**
     * The node's own attributes that have at least one observer; each one becomes a header
     * section.
     */
    private ArrayList<Attribute> linkedAttributes = new ArrayList<>();

    //  Layout
    private View rootView;

    //================================================ Methods ================================================//
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_observation_overivew, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //  Layout
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        // The receiver registered just above is unregistered in onDestroy, so the two calls must
        // stay paired.
        getLayouts();

        //  Modles elemnts
        apiLocalData = APILocalData.getAPILocalDataReference(getContext());
        // The user's role is read later to decide whether the edit menu is shown.
        currentLoggedUser = HelperFunctions.getCurrentLogedUser(getContext());

        // We get all Objects we need to work with
        if (getArguments() != null) {
            nodeID = getArguments().getInt("nodeID", 0);
            cubeType = getArguments().getInt("cube_type", 0);

            // Without arguments, node stays null.
            node = APILocalData.getAPILocalDataReference(getContext()).getNode(nodeID);
        }

        //  Reference
        String reference = getString(R.string.DEVICES_SCREEN_LINKS_HEADER);

        //  Title
        descriptionText.setText(reference);

        //  Layout setup
        newObservationButton.setVisibility(View.INVISIBLE);

        // Required so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Users with the limited role get no edit button; currentLoggedUser must already be set by
        // onActivityCreated.
        if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited){
            inflater.inflate(R.menu.actionbar_with_edit_button, menu);
        }
    }

    //============================================== Getter and Setter ==============================================//
    private boolean checkIfObserved(){

        // Returns true at the first attribute that is flagged as observed or has observer IDs; a
        // node with no attributes gives false.
        for (Attribute attribute : node.getAttributes()){

            if (attribute.isObserved() || attribute.getObservedByAttributeIDs().size() > 0){
                return true;
            }
        }
        return false;
    }
    /**
     * Side effect: appends every attribute that has observers to linkedAttributes, so the caller
     * must clear that list first. Each observer ID appears once in the result.
     */
    private ArrayList<Integer> getObservedByAttributeIDs(){

        //  Out vars
        ArrayList<Integer> observerAttributeIDs = new ArrayList<>();

        //  Get all observer Attribute IDs for the node
        for (Attribute attribute : node.getAttributes()){

            // Example: attribute X with observers 3 and 4, and Y with observers 4 and 9, yields
            // [3, 4, 9], and both X and Y are added to linkedAttributes.
            if (attribute.getObservedByAttributeIDs().size() > 0){

                for (Integer observerID : attribute.getObservedByAttributeIDs()){
                    if (!observerAttributeIDs.contains(observerID)){
                        observerAttributeIDs.add(observerID);
                    }
                }

                linkedAttributes.add(attribute);
            }
        }

        return observerAttributeIDs;
    }
    private ArrayList<Attribute> getObservedByAttributes(){

        //  Out variables
        ArrayList<Attribute> observerAttributes = new ArrayList<>();

        //  Each attribute
        for (int attributeID: observedByAttributeIDs) {
            // IDs of 0 are skipped; every other ID is looked up and added in list order.
            if(attributeID != 0) {
                Attribute attribute = apiLocalData.getAttribute(attributeID);
                observerAttributes.add(attribute);
            }
        }

        return observerAttributes;
    }
    private ArrayList<Integer> getObservedByAttributeTypes(){

        //  Out variables
        ArrayList<Integer> observerAttributetypes = new ArrayList<>();

        // Filter for found attribute types
        for (Attribute observerAttribute : observedByAttributes){

            // Keeps each type once, in the order it first appears among the observers.
            if (!observerAttributetypes.contains(observerAttribute.getAttributeType())){
                observerAttributetypes.add(observerAttribute.getAttributeType());
            }
        }
        return observerAttributetypes;
    }

    //================================================ UI and logic ================================================//
    public void getLayouts() {
        // Binds all views from rootView; it must run after onCreateView and before any code below
        // touches these fields.
        descriptionText = (TextView) rootView.findViewById(R.id.observation_overview_description_text);
        fallbackText =(TextView) rootView.findViewById(R.id.observation_overview_fallback);

        parentObservationLayout = (LinearLayout) rootView.findViewById(R.id.observation_overview_parent_layout);

        deleteAllLayout = (RelativeLayout) rootView.findViewById(R.id.delet_all_layout);
        deleteAllButton = (Button)rootView.findViewById(R.id.delet_all_button);

        newObservationButton = (FloatingActionButton) rootView.findViewById(R.id.observation_overview_add_new_observation);
    }

    /**
     * Adds a header naming the observed attribute, then one row for each observer whose ID appears
     * in that attribute's observer list.
     */
    private void addObservationLayout(LinearLayout layout, Attribute attributute){

        //  Model
        LayoutInflater mInflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout headerLayout = (RelativeLayout)  Objects.requireNonNull(mInflater).inflate(R.layout.list_row_normal_header, null);

        TextView headerTextView = (TextView) headerLayout.findViewById(R.id.list_row_normal_header_text);

        //  Header with the name of the observed attribute
        if (attributute != null){
            headerTextView.setText(HelperFunctionsForAttributes.getAttributeName(attributute,getContext()));

            //  Insert Header Layout
            layout.addView(headerLayout);
        }

        //  One row for each attribute that observes this attribute
        for (Attribute observerAttribute : observedByAttributes) {

            // Example: if this attribute lists observers 3 and 9, only the entries of
            // observedByAttributes with IDs 3 or 9 get a row under this header.
            if (!attributute.getObservedByAttributeIDs().contains(observerAttribute.getAttributeID())){
                continue;
            }

            addRowLayout(layout, observerAttribute);
        }
    }
    private void addRowLayout(LinearLayout layout, Attribute attribute){

        //  Model
        LayoutInflater mInflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and attached at the end of this method.
        final RelativeLayout rowLayout = (RelativeLayout) Objects.requireNonNull(mInflater).inflate(R.layout.list_row_observation_node_layout, null);

        TextView nameText = (TextView) rowLayout.findViewById(R.id.list_row_icon_text_and_toggle_button_name_text);
        TextView rowDescriptionText = (TextView) rowLayout.findViewById(R.id.list_row_icon_text_and_check_box_description_text);
        ImageView iconImageView = (ImageView) rowLayout.findViewById(R.id.list_row_icon_text_and_toggle_button_imageview);

        //  Icon
        iconImageView.setBackground(getResources().getDrawable(R.drawable.monochromicon_connect));

        //  Data
        Node attributeNode = apiLocalData.getNode(attribute.getNodeID());

        //  Name
        nameText.setText(getText(attribute ,attributeNode));
        //  Description
        rowDescriptionText.setText(HelperFunctionsForNodes.getGroupsInThatThisNodeExists(attributeNode.getNodeID(), getContext()));

        //  Arrow
        ImageView imageView = rowLayout.findViewById(R.id.list_row_icon_text_and_textview_end);
        // The arrow is hidden and these rows get no click listener.
        imageView.setVisibility(View.GONE);

        // Layout add
        layout.addView(rowLayout);
    }
    /**
     * Builds "<attribute name> <from-text> <node name>", with the node name passed through
     * decodeUTF.
     */
    public String getText(Attribute attribute, Node node){

        String result;
        String attributeName = HelperFunctionsForAttributes.getAttributeName(attribute, getContext());
        String nodeName = Functions.decodeUTF(node.getName());

        result = attributeName + " " + getString(R.string.DEVICES_SCREEN_LINKS_BRICK_FROM)  + " " + nodeName;

        return result;
    }
    public void updateScreen(){

        //  Common
        boolean isAtleastOneAttributeObserved = checkIfObserved();

        // The lists are cleared first because the helpers append, and getObservedByAttributeIDs
        // adds to linkedAttributes; without this, repeated refreshes would repeat sections.
        observedByAttributes.clear();
        observedByAttributeIDs.clear();
        observerAttriubteTypes.clear();
        linkedAttributes.clear();

        //  Layout switch
        if(isAtleastOneAttributeObserved){

            //  Get attributes for the nodes
            observedByAttributeIDs.addAll(getObservedByAttributeIDs());
            //  Get attributes based on the attribute IDs for the node
            observedByAttributes.addAll(getObservedByAttributes());

            // This order is required: the types come from observedByAttributes, which comes from
            // the IDs filled just above.
            observerAttriubteTypes.addAll(getObservedByAttributeTypes());

            //  Observations
            if(parentObservationLayout.getChildCount() > 0){
                // Old rows are removed so that a refresh replaces the list instead of adding to
                // it.
                parentObservationLayout.removeAllViews();
            }

            // If the node counts as observed only through the isObserved flag, linkedAttributes
            // stays empty and neither sections nor the fallback row are drawn.
            if (!linkedAttributes.isEmpty()){
                for (Attribute tmpAttribute : linkedAttributes){
                    addObservationLayout(parentObservationLayout, tmpAttribute);
                }
            }

            //  Hide the delete-all layout
            if(currentLoggedUser.getRole() != Defines.CAUserRoleLimited && !observedByAttributes.isEmpty()) {
                // The delete-all layout stays unchanged only for a limited user with observers; in
                // every other case it is set GONE.
                deleteAllLayout.setVisibility(View.GONE);
            }else if(observedByAttributes.isEmpty()) {
                deleteAllLayout.setVisibility(View.GONE);
            }


        // Else
        } else {

            if(parentObservationLayout.getChildCount() > 0){

                parentObservationLayout.removeAllViews();
            }

            // Shown when no attribute of the node is observed.
            addFallbackLayout(parentObservationLayout);
        }
    }
    /**
     * Single non-clickable row with the link fallback text and no arrow.
     */
    private void addFallbackLayout(LinearLayout layout) {

        //  Model
        LayoutInflater mInflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout rowLayout = (RelativeLayout) Objects.requireNonNull(mInflater).inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);

        //  Out variabled
        TextView nameTextView = (TextView) rowLayout.findViewById(R.id.activity_node_select_color_row_name_text);

        //  Data
        nameTextView.setText(getString(R.string.GENERAL_LINK_FALLBACK));

        //  Arrow
        ImageView imageView = rowLayout.findViewById(R.id.activity_node_select_color_row_arrow_icon);
        imageView.setVisibility(View.GONE);

        // Layout add
        layout.addView(rowLayout);
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onActivityCreated; requireNonNull throws if the fragment is
        // no longer attached to an activity.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }

    //============================================== Broadcastreceivers ==============================================//
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Acts only on payload broadcasts whose websocket message type is 13 and whose attribute
        // belongs to the node currently shown.
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any failure while parsing or refreshing is caught below, so a bad message leaves the
            // screen as it was.
            try
            {
                //  We check if it isteh correct intent which is broadcasted
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){

                    //  We get the message type first
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    //  If there is content whitin it
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){

                        //  We get the websocket message type (we need to get that with the API reference)
                        int websocketMessageType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        // We use a JSON Object Builder here to modify the local node in the existing activity
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        //      Attribute was changed
                        if (websocketMessageType == 13){

                            //  Create our own attribute on the fly
                            Attribute incomingAttribute = jsonObjectBuilder.createAttribute(Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            //  we need to update the attribute on the copied node when the nodeID of the incoming atrtibutes is the same as our currently watched node
                            if (incomingAttribute.getNodeID() == node.getNodeID()){

                                //  We get the last node state
                                Node node = apiLocalData.getNode(incomingAttribute.getNodeID());
                                // The fragment keeps the result of getDeepValueCopy rather than
                                // the stored node instance.
                                node = node.getDeepValueCopy();

                                // The local node shadows the field, so the field is set through
                                // the qualified name before updateScreen reads it.
                                ObservationOverviewSensorFragment.this.node = node;
                                // Rebuilds the whole list from the refreshed node.
                                updateScreen();
                            }
                        }

                    }
                }
            } catch (Exception e){
                // The exception is only printed; the broadcast is otherwise ignored.
                e.printStackTrace();
            }
        }
    };
}
