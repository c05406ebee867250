/*
 * Lists the devices that a new observation can be linked to, with one row per device. It works
 * from attribute IDs that the hosting activity passes in its intent. onActivityCreated reads the
 * node ID and cube type from the fragment arguments. It reads the selected attribute, the start
 * attribute IDs and the matching attribute IDs from the activity intent and resolves each ID
 * against the local data store; setDeviceLayout then draws the rows. Tapping a row creates the
 * observation at once when the tapped node has exactly one attribute of a matching type; otherwise
 * it opens an attribute picker with those candidates. With no matching IDs a single fallback row
 * is shown instead.
 */
package com.torvevan.homee.smartphone.fragments.Observations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Observations.NewObservationAttributeFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Observations.NewObservationAttributeToObserveFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Objects;

public class NewObservationNodeFragment extends Fragment {

    //================================================ Layouts ================================================//
    private TextView descriptionText;
    /**
     * Container that receives every row built by addRowLayout or addFallbackLayout.
     */
    private LinearLayout attributeParentLayout;

    //================================================ Local Objects / Variables / Arrays  ================================================//

    //  DataFIelds
    private int nodeID;
    /**
     * Node for the nodeID argument; each row looks up its own node from its attribute instead of
     * using this field.
     */
    private Node node;

    /**
     * Read from the activity intent extra "attribute_id", 0 when absent; it is forwarded unchanged
     * to the attribute picker as "start_attribute_ids".
     */
    private int attributeID = 0;
    private Attribute attribute;

    private int attributeType = 0;
    /**
     * Taken from the fragment arguments and only passed on to the attribute picker.
     */
    private int cubeType = 0;

    /**
     * Raw IDs from the "attribute_ids" extra; the resolved list below drops IDs with no local
     * attribute, so the two lists can differ in length.
     */
    private ArrayList<Integer> matchingAttributeIDs = new ArrayList<>();
    private ArrayList<Attribute> matchingAttributes = new ArrayList<>();

    /**
     * Only the first entry of these start lists is used when an observation is created directly.
     */
    private ArrayList<Integer> startAttributeIDs = new ArrayList<>();
    ArrayList<Attribute> startAttributes = new ArrayList<>();

    //  Layout Elements
    private View rootView;

    //================================================ Methods ================================================//
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_new_observation_attribute, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //  Layout
        getLayouts();
        // descriptionText is only assigned inside getLayouts, so that call has to stay before this
        // line.
        descriptionText.setText(getString(R.string.DEVICES_SCREEN_ADDLINK_SOURCEDEVICE_HEADER));

        // We get all Objects we need to work with.
        if (getArguments() != null) {

            // Defaults to 0 when the argument is missing.
            nodeID = getArguments().getInt("nodeID", 0);
            node = APILocalData.getAPILocalDataReference(getContext()).getNode(nodeID);
            // Bundle.getInt returns 0 when "cube_type" is absent.
            cubeType = getArguments().getInt("cube_type");

            //We get the atribute ID for the specific Node we clicked.
            attributeID = getActivity().getIntent().getIntExtra("attribute_id", 0);
            // Unlike nodeID, the attribute comes from the activity's intent, not from the fragment
            // arguments.
            attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);

            //We get all the accosiated Attribute ID's and add them to an Array.
            startAttributeIDs = getActivity().getIntent().getIntegerArrayListExtra("start_attribute_ids");
            // IDs with no attribute in local data are skipped, so startAttributes may be shorter
            // than startAttributeIDs.
            for (int attrID : startAttributeIDs){
                Attribute tmpAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attrID);
                if (tmpAttribute != null){
                    startAttributes.add(tmpAttribute);
                }
            }

            //We get all the matching Attribute ID's and add them to an Array.
            matchingAttributeIDs = getActivity().getIntent().getIntegerArrayListExtra("attribute_ids");
            // Same filtering as above: only attributes that exist locally end up in
            // matchingAttributes.
            for (int attrID: matchingAttributeIDs) {
                Attribute tmpAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attrID);
                if (tmpAttribute != null){
                    matchingAttributes.add(tmpAttribute);
                }
            }

        }

        // Also runs when there are no arguments; matchingAttributeIDs is then still the empty
        // initial list, so the fallback row is drawn.
        setDeviceLayout();
    }

    /**
     * Binds the header text and the row container from rootView; it must run after onCreateView
     * has set rootView.
     */
    public void getLayouts() {
        descriptionText = (TextView) rootView.findViewById(R.id.observation_attribute_description_text);
        attributeParentLayout = (LinearLayout) rootView.findViewById(R.id.observation_attribute_parent_layout);
    }

    //================================================ UI and logic ================================================//
    private void setDeviceLayout() {

        //  If you have Attributes with matching properties, you can list them
        if (matchingAttributeIDs.size() > 0) {

            //  Out variables
            ArrayList<Integer> addedNodeIDs = new ArrayList<>();

            // Rows are deduplicated by node: matching attributes on nodes 5, 5 and 7 give two rows
            // (5 and 7), each built from the first attribute seen for that node.
            for (Attribute attribute : this.matchingAttributes){

                //  All Attributes
                if (attribute != null){

                    //  Nodes which are already on the list are not added again
                    if (!addedNodeIDs.contains(attribute.getNodeID())){
                        addedNodeIDs.add(attribute.getNodeID());
                        addRowLayout(attribute);
                    }
                }
            }

        // If you got nothing with matching properties, you have got a fallback
        } else {
            // Shown when the ID list is empty; a non-empty ID list whose attributes all failed to
            // resolve draws no rows at all.
            addFallbackLayout();
        }
    }
    /**
     * Builds one clickable row for the attribute's node and appends it to attributeParentLayout;
     * the click handler captures this row's node and nodeID.
     */
    private void addRowLayout(Attribute attribute){

        //  Model
        LayoutInflater mInflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the row is attached at the end of this method.
        final RelativeLayout rowLayout = (RelativeLayout) Objects.requireNonNull(mInflater).inflate(R.layout.list_row_observation_node_layout, null);

        TextView nameText = (TextView) rowLayout.findViewById(R.id.list_row_icon_text_and_toggle_button_name_text);
        final TextView rowDescriptionText = (TextView) rowLayout.findViewById(R.id.list_row_icon_text_and_check_box_description_text);
        ImageView iconImageView = (ImageView) rowLayout.findViewById(R.id.list_row_icon_text_and_toggle_button_imageview);

        //  Attribute and Node

        final Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());

        //  Icon
        HelperFunctionsForNodes.setNodeIconMonochrome(iconImageView, node, getContext());

        //      Name
        nameText.setText(Functions.decodeUTF(node.getName()));

        //      Description
        final int nodeID = node.getNodeID();
        // The description lists the groups the node belongs to.
        rowDescriptionText.setText(HelperFunctionsForNodes.getGroupsInThatThisNodeExists(node.getNodeID(), getContext()));

        // The tag stores the row's node ID.
        rowLayout.setTag(node.getNodeID());

        //      Arrow
        ImageView imageView = rowLayout.findViewById(R.id.list_row_icon_text_and_textview_end);

        //  The arrow is hidden when only one attribute type is observable.

        if (attribute.getObservableAttributeTypes().size() == 1){
            imageView.setVisibility(View.GONE);
        } else {
            // Arrow visibility depends only on the attribute the row was built from, which is the
            // first matching attribute found for that node.
            imageView.setBackground(getResources().getDrawable(R.drawable.icon_row_arrow));
        }

        //  Actions
        rowLayout.setOnClickListener(new View.OnClickListener() {
            // On tap, the row either creates the observation directly or opens the picker,
            // depending on how many of its node's attributes match.
            @Override
            public void onClick(View v) {

                //  Collect the clicked node's attributes whose type matches one of the matching attributes
                ArrayList<Attribute> observerAttributeForClickedNodes = new ArrayList<>();
                ArrayList<Integer> observerAttributeTypeIDs = new ArrayList<>();

                // Several matching attributes can share one type, so the ID check keeps each node
                // attribute once. Example: matching types A and A with node attributes 11 (type A)
                // and 12 (type B) give the single candidate 11.
                for (Attribute attribute : NewObservationNodeFragment.this.matchingAttributes){
                    for (Attribute attribute2 : node.getAttributes()){
                        if (attribute2 != null){

                            if (attribute2.getAttributeType() == attribute.getAttributeType()){
                                if (!observerAttributeTypeIDs.contains(attribute2.getAttributeID())) {

                                    // Despite the list's name, it holds attribute IDs; it serves
                                    // only as the duplicate check.
                                    observerAttributeTypeIDs.add(attribute2.getAttributeID());
                                    observerAttributeForClickedNodes.add(attribute2);
                                }
                            }
                        }
                    }
                }

                //  Layout
                //      With exactly one matching attribute the observation is created directly
                if (observerAttributeForClickedNodes.size() == 1) {

                    //  Prepare
                    APICoreCommunication apiRef = APICoreCommunication.getAPIReference(getContext());
                    // The simulation-mode setting is passed straight into the observation request.
                    boolean isSimulation = AppSettings.getSettingsRef().getIsSimulationMode();

                    //  Action
                    //      The direction of the observation depends on whether the attribute may observe

                    if (!observerAttributeForClickedNodes.get(0).isCanObserve()){
                        // If the candidate may not observe, the start attribute's node and the
                        // first start attribute ID go first and the candidate's ID last. Otherwise
                        // the tapped node and the candidate go first and the start attribute last.
                        apiRef.addNewObservable(isSimulation, NewObservationNodeFragment.this.startAttributes.get(0).getNodeID(),
                                NewObservationNodeFragment.this.startAttributeIDs.get(0), observerAttributeForClickedNodes.get(0).getAttributeID());
                    } else {
                        apiRef.addNewObservable(isSimulation, nodeID, observerAttributeForClickedNodes.get(0).getAttributeID(), NewObservationNodeFragment.this.startAttributeIDs.get(0));
                    }

                    //      Destroy activities
                    try {
                        // Closes the earlier screen through its static reference; any exception,
                        // such as that reference being null, is printed so this activity still
                        // finishes below.
                        NewObservationAttributeFragmentActivity.activity.finish();
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    // Ends the host activity once the observation has been sent.
                    getActivity().finish();

                } else {

                    //  Showing multiple attributes
                    ArrayList<Integer> sourceAttributes = new ArrayList<>();
                    // This branch is also taken when no attribute matched; the picker then
                    // receives an empty ID list.
                    for (Attribute attribute : observerAttributeForClickedNodes){
                        sourceAttributes.add(attribute.getAttributeID());
                    }

                Intent i = new Intent(getActivity(), NewObservationAttributeToObserveFragmentActivity.class);
                i.putExtra("cube_type", cubeType);
                // The local nodeID is node.getNodeID(), so "selected_nodeID" and "nodeID" carry
                // the same value here.
                i.putExtra("selected_nodeID", node.getNodeID());
                i.putExtra("nodeID", nodeID);
                // Passes the single int attributeID from this screen's intent, not the start ID
                // list.
                i.putExtra("start_attribute_ids", NewObservationNodeFragment.this.attributeID);
                i.putExtra("attribute_ids", sourceAttributes);
                startActivity(i);

                // The activity slides in from the right while the current one slides out to the
                // left.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
            }
        });

        // Rows appear in the order the matching attributes were iterated.
        attributeParentLayout.addView(rowLayout);
    }
    /**
     * Non-clickable row with the arrow hidden, shown when no matching attribute IDs were passed
     * in.
     */
    private void addFallbackLayout() {

        //  Model
        LayoutInflater mInflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout rowLayout = (RelativeLayout) Objects.requireNonNull(mInflater).inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);

        //  Out variabled
        TextView headerText = (TextView) rowLayout.findViewById(R.id.activity_node_select_color_row_name_text);

        //  Data
        headerText.setText(getString(R.string.DEVICES_SCREEN_ADDLINK_SOURCEDEVICE_FALLBACK));

        //  Arrow
        ImageView imageView = rowLayout.findViewById(R.id.activity_node_select_color_row_arrow_icon);
        imageView.setVisibility(View.GONE);

        // Layout add
        attributeParentLayout.addView(rowLayout);
    }
}
