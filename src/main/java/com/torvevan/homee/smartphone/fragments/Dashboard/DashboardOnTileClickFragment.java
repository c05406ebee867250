/*
 * Shows the contents of one device group as a sectioned list. It reads the group ID and related
 * values from the hosting activity's intent extras, loads the group and its nodes from the local
 * data store, and turns them into DashboardGroupElement rows that a DashboardInfoScreenAdapter
 * renders. setRecyclerViewContent builds the whole list from scratch, with a layout chosen by the
 * group's category. The shared list is then cleared and refilled in place on resume and on
 * websocket broadcasts. A single attribute change that is not on/off is patched into the existing
 * row and its bound view holder instead of rebuilding the list.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.DashboardInfoScreenAdapter;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;

/**
 * Implements the drag listener so the adapter can hand drag starts back to this fragment. It is
 * built with the no-argument constructor and takes its input from the activity intent instead.
 */
public class DashboardOnTileClickFragment extends Fragment implements RecyclerviewOnStartDragListener {

    RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Held as the base adapter type and cast to DashboardInfoScreenAdapter wherever its holder
     * dictionaries or setViewData are needed.
     */
    private RecyclerView.Adapter mAdapterOne;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * The same list object is handed to the adapter, so later refreshes clear and refill it in
     * place rather than assigning a new list.
     */
    public ArrayList<DashboardGroupElement> recyclerviewNodesAndHomeegrams;
    /**
     * Assigned by each rebuild from the local data store, and null until the first rebuild; the
     * options menu checks it before deciding on the edit button.
     */
    Group group;
    public static final String TAG = "DashboardOnTileClick";
    /**
     * Starts at 0 and keeps that value when the intent has no extras or reading them fails.
     */
    Integer groupID = 0 ;
    String fragmentName;
    private View rootView;
    int subType;
    /**
     * Both relationship lists are reloaded or reset on every rebuild of the row list.
     */
    ArrayList<Relationship> allRelationships = new ArrayList<>();
    ArrayList<Relationship> relationships = new ArrayList<>();
    /**
     * Set while building an energy group: it becomes true once a node with the energy-meter
     * profile that has special attribute 239 is found.
     */
    boolean hasEnergyMeter;




    public DashboardOnTileClickFragment(){

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_list_devices_dashboard, container, false);

        // Input comes from the hosting activity's intent rather than from fragment arguments. Any
        // exception is logged and the fields keep their defaults.
        try {
            Bundle bundle = this.getActivity().getIntent().getExtras();
            if(bundle != null){
                // Bundle.getInt returns 0 for a missing key, so an absent subType or groupID
                // becomes 0.
                subType = bundle.getInt("subType");
                groupID = bundle.getInt("groupID");
                fragmentName = bundle.getString("fragmentName");


            }
        } catch (Exception e) {
            String stp = Log.getStackTraceString(e);
            Log.e(TAG, stp);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered on the activity and paired with the unregister call in onDestroy, so
        // broadcasts keep arriving while the fragment is paused.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(false);

        // use a linear layout layoutmanager
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // fill dashboard with GROUP items
        recyclerviewNodesAndHomeegrams = new ArrayList<>();
        recyclerviewNodesAndHomeegrams.clear();

        // Building the rows also loads the group field that onCreateOptionsMenu needs. If loading
        // throws partway, the rows added before the failure are kept.
        recyclerviewNodesAndHomeegrams = setRecyclerViewContent();


        // The adapter receives this fragment as its drag listener and the class's simple name as a
        // caller tag.
        mAdapterOne = new DashboardInfoScreenAdapter(recyclerviewNodesAndHomeegrams, this, DashboardOnTileClickFragment.class.getSimpleName(), getActivity());
        mRecyclerView.setAdapter(mAdapterOne);


        // Requested only after the group has been loaded, so the edit-button check has a group to
        // test.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        // Unregisters the same receiver instance that onActivityCreated registered, using the
        // activity it was registered on.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The edit button appears only when a group was loaded and its restriction permits
        // editing.
        if (group != null && HelperFunctions.objectCanEdit(group.getRestriction())) {
            inflater.inflate(R.menu.actionbar_with_edit_button, menu);
        }
    }

    /**
     * Returns the node ID of every row that carries a node. It builds a fresh list rather than
     * reading the displayed one, so the result reflects the current local data. A node listed in
     * two sections yields its ID twice. An energy group's header that carries the smart meter also
     * contributes that meter's ID.
     */
    public ArrayList<Integer> nodesInDashboardElement(){

        ArrayList<Node> nodeArrayList = new ArrayList<>();
        ArrayList<Integer> nodeIDArrayList = new ArrayList<>();


        // As a side effect, this call reassigns group and the relationship fields.
        for(DashboardGroupElement element : setRecyclerViewContent()){
            if(element.getNode() != null)
                nodeArrayList.add(element.getNode());
        }

        for(Node node : nodeArrayList){
            nodeIDArrayList.add(node.getNodeID());
        }

        return  nodeIDArrayList;
    }

    /**
     * Builds the full row list for groupID. A header element describing the group comes first,
     * then section titles (empty objects flagged as headers), each followed by node rows, then
     * optional information rows. Nodes come from the group itself, or from the group's category if
     * the group has none. A category not tested below gets no header or node rows, although
     * information rows can still be added. Exceptions, such as a missing group, are caught, and
     * the rows built so far are returned.
     */
    private ArrayList<DashboardGroupElement> setRecyclerViewContent(){

        ArrayList<DashboardGroupElement> dashboardGroupElements = new ArrayList<>();

        try{


            allRelationships = APILocalData.getAPILocalDataReference(getContext()).getRelationships();
            relationships = new ArrayList<>();

            ArrayList<Node> nodes = new ArrayList<>();
            // The result is dereferenced right away, so a null group throws and ends the build
            // through the catch below.
            group = APILocalData.getAPILocalDataReference(getContext()).getGroup(groupID);

            boolean isRestricted = false;

            // Either visibility check on the group restriction marks the whole group as
            // restricted. In the categories that test the flag, this switches the group header to
            // sub type 2.
            if (HelperFunctions.objectIsInvisible(group.getRestriction()) || HelperFunctions.objectIsVisible(group.getRestriction())) {
                isRestricted = true;
            }


            nodes.addAll(APILocalData.getAPILocalDataReference(getContext()).getAllNodesFromOneGroup(groupID));

            // An empty group falls back to the nodes for its category, so the list is filled from
            // the category instead.
            if(nodes.size() == 0){
                nodes = DashboardManager.getNodesForGroupCategory(group.getCategory(), getActivity());
            }

            // Light: nodes are split into available and unavailable, then listed under On, Off and
            // Unavailable titles according to their editable on/off attributes.
            if(group.getCategory() == Defines.CAGroupCategoryLight){
                ArrayList<Node> nodesWithNoTag = new ArrayList<>();
                ArrayList<Node> unavailableNodes = new ArrayList<>();

                ArrayList<Integer> nodeIDsForOnList = new ArrayList<>();
                ArrayList<Integer> nodeIDsForOffList = new ArrayList<>();


                // The group header comes first. A restricted group gets sub type 2, the restricted
                // flag and category 10; an unrestricted group gets sub type 1 and no category.
                DashboardGroupElement groupOfNodes = new DashboardGroupElement();
                groupOfNodes.setHeaderSubType(1);
                groupOfNodes.setGroup(group);
                groupOfNodes.setGroupID(groupID);
                if (isRestricted) {
                    groupOfNodes.setHeaderSubType(2);
                    groupOfNodes.setRestricted(isRestricted);
                    groupOfNodes.setCategory(10);

                }
                dashboardGroupElements.add(groupOfNodes);


                // Restricted nodes go to the available list whatever their status, so they never
                // appear under Unavailable.
                for (Node node : nodes) {
                    if (!node.isRestricted()) {
                        if (node.getStatus() != Defines.CANodeStateUnavailable) {
                            nodesWithNoTag.add(node);
                        } else {
                            unavailableNodes.add(node);
                        }
                    } else {
                        nodesWithNoTag.add(node);
                    }

                }


                // onPrinted is shared by on rows and restricted rows, so this pass adds only one
                // title, named after whichever kind comes first. For example, if a restricted node
                // comes first, the title is Devices and later on nodes appear under it.
                boolean onPrinted = false;
                for(Node node :  nodesWithNoTag){


                    if (!node.isRestricted()) {
                        for (Attribute attribute : node.getAttributes()) {
                            // A node is listed as on for its first editable on/off attribute with
                            // value 1.0. nodeIDsForOnList stops a second matching attribute from
                            // adding the node again.
                            if (attribute != null && attribute.getCurrentValue() == 1.0 && attribute.getAttributeType() == Defines.CAAttributeTypeOnOff && !nodeIDsForOnList.contains(node.getNodeID()) && attribute.getEditable() == 1) {

                                if (!onPrinted) {
                                    DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                                    dashboardGroupElement.setIsEmptyObject(true);
                                    dashboardGroupElement.setHeader(true);
                                    dashboardGroupElement.setName(getString(R.string.GENERAL_ON));
                                    dashboardGroupElements.add(dashboardGroupElement);
                                    onPrinted = true;

                                }

                                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                                dashboardGroupElement.setNodeObject(true);
                                dashboardGroupElement.setNode(node);
                                dashboardGroupElement.setCategory(10);
                                dashboardGroupElements.add(dashboardGroupElement);

                                // Recorded so the off pass skips this node even if another of its
                                // on/off attributes is 0.
                                nodeIDsForOnList.add(node.getNodeID());

                            }
                        }
                    }else{
                        if (!onPrinted) {
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setIsEmptyObject(true);
                            dashboardGroupElement.setHeader(true);
                            dashboardGroupElement.setName(getString(R.string.GENERAL_DEVICES));
                            dashboardGroupElements.add(dashboardGroupElement);
                            onPrinted = true;
                        }

                        node.setRestricted(true);

                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                        dashboardGroupElement.setNodeObject(true);
                        dashboardGroupElement.setNode(node);
                        dashboardGroupElement.setCategory(10);
                        dashboardGroupElements.add(dashboardGroupElement);

                    }
                }

                boolean offHeader = false;
                // The off pass runs over the same nodes. A node qualifies with an editable on/off
                // attribute at 0.0 and is skipped if it is already in the on or off list. Example:
                // attributes at 1.0 and 0.0 put the node under On only, while two attributes at
                // 0.0 add it under Off once.
                for(Node node :  nodesWithNoTag){

                    if (!node.isRestricted()) {
                        for (Attribute attribute : node.getAttributes()) {
                            if (attribute != null && attribute.getAttributeType() == Defines.CAAttributeTypeOnOff && attribute.getEditable() == 1 && attribute.getCurrentValue() == 0.0 && !nodeIDsForOnList.contains(node.getNodeID()) && !nodeIDsForOffList.contains(node.getNodeID())) {


                                if (!offHeader) {
                                    DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                                    dashboardGroupElement.setIsEmptyObject(true);
                                    dashboardGroupElement.setHeader(true);
                                    dashboardGroupElement.setName(getString(R.string.GENERAL_OFF));
                                    dashboardGroupElements.add(dashboardGroupElement);

                                    offHeader = true;
                                }

                                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                                dashboardGroupElement.setNodeObject(true);
                                dashboardGroupElement.setNode(node);
                                dashboardGroupElement.setCategory(10);
                                dashboardGroupElements.add(dashboardGroupElement);
                                nodeIDsForOffList.add(node.getNodeID());

                            }
                        }
                    }
                }

                boolean unavailHeader = false;
                // Every node here is unrestricted, because restricted nodes were routed to the
                // available list. These rows get no category.
                for(Node node : unavailableNodes){

                    if (!node.isRestricted()) {

                        if (!unavailHeader) {
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setIsEmptyObject(true);
                            dashboardGroupElement.setHeader(true);
                            dashboardGroupElement.setName(getString(R.string.DEVICES_STATE_UNAVAILABLE));
                            dashboardGroupElements.add(dashboardGroupElement);
                            unavailHeader = true;
                        }
                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                        dashboardGroupElement.setNodeObject(true);
                        dashboardGroupElement.setNode(node);
                        dashboardGroupElements.add(dashboardGroupElement);
                    }
                }
            }else if(group.getCategory() == Defines.CAGroupCategoryClimate){
                ArrayList<Node> nodesWithTag = new ArrayList<>();
                ArrayList<Node> unavailableNodes = new ArrayList<>();

                for (Node node : nodes){
                    if (node != null && !node.isRestricted()){
                        if (node.getStatus() != Defines.CANodeStateUnavailable){
                            nodesWithTag.add(node);
                        }else {
                            unavailableNodes.add(node);
                        }
                    }else if (node != null && node.isRestricted()){
                        nodesWithTag.add(node);
                    }
                }


                // The climate header has sub type 2 and category 11 and carries no group
                // reference.
                DashboardGroupElement groupOfNodes = new DashboardGroupElement();
                groupOfNodes.setHeaderSubType(2);
                groupOfNodes.setCategory(11);
                dashboardGroupElements.add(groupOfNodes);





                boolean nodeGroupAdded = false;
                for (Node node : nodesWithTag) {
                    if (!nodeGroupAdded){
                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                        dashboardGroupElement.setIsEmptyObject(true);
                        dashboardGroupElement.setHeader(true);
                        dashboardGroupElement.setName(getString(R.string.GENERAL_DEVICES));
                        dashboardGroupElements.add(dashboardGroupElement);
                        nodeGroupAdded = true;
                    }
                    // The flag is left as it was; restricted nodes are simply listed with the
                    // rest.
                    if (node.isRestricted()){
                        node.setRestricted(true);
                    }
                    DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                    dashboardGroupElement.setNodeObject(true);
                    dashboardGroupElement.setNode(node);
                    dashboardGroupElement.setCategory(11);

                    dashboardGroupElements.add(dashboardGroupElement);
                }
                boolean unavailHeader = false;
                for(Node node : unavailableNodes){
                    if (!unavailHeader) {
                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                        dashboardGroupElement.setIsEmptyObject(true);
                        dashboardGroupElement.setHeader(true);
                        dashboardGroupElement.setName(getString(R.string.DEVICES_STATE_UNAVAILABLE));
                        dashboardGroupElements.add(dashboardGroupElement);
                        unavailHeader = true;
                    }
                    DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                    dashboardGroupElement.setNodeObject(true);
                    dashboardGroupElement.setNode(node);
                    dashboardGroupElement.setCategory(11);
                    dashboardGroupElements.add(dashboardGroupElement);

                }

            }else if(group.getCategory() == Defines.CAGroupCategoryShutter){
                ArrayList<Node> nodesWithTag = new ArrayList<>();
                ArrayList<Node> unavailableNodes = new ArrayList<>();

                for (Node node : nodes){
                    if (node != null && !node.isRestricted()){
                        if (node.getStatus() != Defines.CANodeStateUnavailable){
                            nodesWithTag.add(node);
                        }else {
                            unavailableNodes.add(node);
                        }
                    }else if (node != null && node.isRestricted()){
                        nodesWithTag.add(node);
                    }
                }


                DashboardGroupElement groupOfNodes = new DashboardGroupElement();
                groupOfNodes.setHeaderSubType(4);
                groupOfNodes.setGroup(group);
                groupOfNodes.setCategory(16);
                // A restricted group switches the header to sub type 2; the group and category 16
                // stay set.
                if(isRestricted){
                    groupOfNodes.setHeaderSubType(2);
                    groupOfNodes.setRestricted(isRestricted);

                }
                dashboardGroupElements.add(groupOfNodes);


                boolean openFoundHeader = false;
                for (Node node : nodesWithTag) {
                    if (!node.isRestricted()) {
                        // values 0 and 3 are listed as open
                        Attribute attribute = Functions.getSpecialAttribute(node, 135);
                        // && binds tighter than ||, so each side carries its own null check. A
                        // value of 0.0 or 3.0 passes; a null attribute or any other value leaves
                        // the node out of this section.
                        if (attribute != null && attribute.getCurrentValue() == 0.0 || attribute != null && attribute.getCurrentValue() == 3.0) {
                            if (!openFoundHeader) {
                                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                                dashboardGroupElement.setIsEmptyObject(true);
                                dashboardGroupElement.setHeader(true);
                                // The open wording is capitalised here, whereas the door/window
                                // branch uses the same string unchanged.
                                dashboardGroupElement.setName(HelperFunctionsForHomeegramText.firstCharacterToUpperCase(getString(R.string.DASHBOARD_BRICK_OPEN)));
                                dashboardGroupElements.add(dashboardGroupElement);
                                openFoundHeader = true;
                            }
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setNodeObject(true);
                            dashboardGroupElement.setNode(node);
                            dashboardGroupElement.setCategory(16);
                            dashboardGroupElements.add(dashboardGroupElement);
                        }
                    } else {
                        // Restricted nodes share openFoundHeader with open nodes, so one title
                        // covers both kinds, named after whichever kind comes first.
                        if (!openFoundHeader) {
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setIsEmptyObject(true);
                            dashboardGroupElement.setHeader(true);
                            dashboardGroupElement.setName(getString(R.string.GENERAL_DEVICES));
                            dashboardGroupElements.add(dashboardGroupElement);
                            openFoundHeader = true;
                        }
                        node.setRestricted(true);

                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                        dashboardGroupElement.setNodeObject(true);
                        dashboardGroupElement.setNode(node);
                        dashboardGroupElement.setCategory(16);
                        dashboardGroupElements.add(dashboardGroupElement);
                    }
                }

                boolean closedFoundHeader = false;
                // The closed pass ignores restricted nodes, because the open pass already listed
                // them.
                for (Node node : nodesWithTag) {
                    if (!node.isRestricted()) {
                        // values 1 and 4 are listed as closed
                        Attribute attribute = Functions.getSpecialAttribute(node, 135);
                        if (attribute != null && attribute.getCurrentValue() == 1.0 || attribute != null && attribute.getCurrentValue() == 4.0) {
                            if (!closedFoundHeader) {
                                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                                dashboardGroupElement.setIsEmptyObject(true);
                                dashboardGroupElement.setHeader(true);
                                dashboardGroupElement.setName(HelperFunctionsForHomeegramText.firstCharacterToUpperCase(getString(R.string.DASHBOARD_BRICK_CLOSED)));
                                dashboardGroupElements.add(dashboardGroupElement);
                                closedFoundHeader = true;
                            }
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setNodeObject(true);
                            dashboardGroupElement.setNode(node);
                            dashboardGroupElement.setCategory(16);
                            dashboardGroupElements.add(dashboardGroupElement);
                        }
                    }
                }

                boolean standsFoundHeader = false;
                // A value of 2.0 places the node in this third section. Nodes whose attribute has
                // some other value, or is missing, appear in none of the three sections.
                for (Node node : nodesWithTag) {
                    if (!node.isRestricted()) {
                        Attribute attribute = Functions.getSpecialAttribute(node, 135);
                        if (attribute != null && attribute.getCurrentValue() == 2.0) {
                            if (!standsFoundHeader) {
                                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                                dashboardGroupElement.setIsEmptyObject(true);
                                dashboardGroupElement.setHeader(true);
                                dashboardGroupElement.setName(HelperFunctionsForHomeegramText.firstCharacterToUpperCase(getString(R.string.DASHBOARD_BRICK_STANDS)));
                                dashboardGroupElements.add(dashboardGroupElement);
                                standsFoundHeader = true;
                            }
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setNodeObject(true);
                            dashboardGroupElement.setNode(node);
                            dashboardGroupElement.setCategory(16);
                            dashboardGroupElements.add(dashboardGroupElement);
                        }
                    }
                }

                boolean unavailHeader = false;
                // Every entry here is unrestricted, because restricted nodes were routed to
                // nodesWithTag.
                for(Node node : unavailableNodes){
                    if (!unavailHeader) {
                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                        dashboardGroupElement.setIsEmptyObject(true);
                        dashboardGroupElement.setHeader(true);
                        dashboardGroupElement.setName(getString(R.string.DEVICES_STATE_UNAVAILABLE));
                        dashboardGroupElements.add(dashboardGroupElement);
                        unavailHeader = true;
                    }
                    DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                    dashboardGroupElement.setNodeObject(true);
                    dashboardGroupElement.setNode(node);
                    dashboardGroupElement.setCategory(16);
                    dashboardGroupElements.add(dashboardGroupElement);

                }

            }else if (group.getCategory() == Defines.CAGroupCategoryAlarm){
                //alarm

                DashboardGroupElement groupOfNodes = new DashboardGroupElement();
                // Alarm header: sub type 2, category 13, no group reference. The first pass lists
                // unrestricted nodes with at least one active alarm attribute, plus every
                // restricted node, under one title named after whichever kind comes first.
                groupOfNodes.setHeaderSubType(2);
                groupOfNodes.setCategory(13);
                dashboardGroupElements.add(groupOfNodes);
            
                boolean nodesFound = false;
                for (Node node : nodes){
                    if (!node.isRestricted()){
                        ArrayList<Attribute> alarmAttributes = AttributeManager.getActiveAlarmAttributeFromNode(node, null);
                        if(!alarmAttributes.isEmpty()) {

                            if(!nodesFound) {
                                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                                dashboardGroupElement.setIsEmptyObject(true);
                                dashboardGroupElement.setHeader(true);
                                dashboardGroupElement.setName(getString(R.string.DASHBOARD_BRICK_ALARM));
                                dashboardGroupElements.add(dashboardGroupElement);
                                nodesFound = true;
                            }

                        // Each alarming node is added once, however many active alarm attributes
                        // it has.
                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                                dashboardGroupElement.setNodeObject(true);
                                dashboardGroupElement.setNode(node);
                                dashboardGroupElement.setCategory(13);
                                dashboardGroupElements.add(dashboardGroupElement);

                        }
                    } else {
                        if(!nodesFound) {
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setIsEmptyObject(true);
                            dashboardGroupElement.setHeader(true);
                            dashboardGroupElement.setName(getString(R.string.GENERAL_DEVICES));
                            dashboardGroupElements.add(dashboardGroupElement);
                            nodesFound = true;
                        }

                        node.setRestricted(true);

                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setNodeObject(true);
                        dashboardGroupElement.setNode(node);
                            dashboardGroupElement.setCategory(13);
                            dashboardGroupElements.add(dashboardGroupElement);

                    }

                }

                // Reset so the no-alarm pass adds its own title.
                nodesFound = false;

                // The no-alarm pass covers every node with a non-empty name and no active alarm
                // attribute. Restriction is not checked here.
                for (Node node : nodes) {
                    if (node.getName().length() > 0) {
                        ArrayList<Attribute> alarmAttributes = AttributeManager.getActiveAlarmAttributeFromNode(node, null);
                        if(alarmAttributes.isEmpty()) {

                            if(!nodesFound) {
                                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                                dashboardGroupElement.setIsEmptyObject(true);
                                dashboardGroupElement.setHeader(true);
                                dashboardGroupElement.setName(getString(R.string.DASHBOARD_BRICK_NOALARM));
                                dashboardGroupElements.add(dashboardGroupElement);
                                nodesFound = true;
                            }

                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setNodeObject(true);
                            dashboardGroupElement.setNode(node);
                            dashboardGroupElement.setCategory(13);
                            dashboardGroupElements.add(dashboardGroupElement);

                        }
                    }
                }

            }else if (group.getCategory() == Defines.CAGroupCategoryEnergy){

                // Energy: smartMeter is the first node with the energy-meter profile that has
                // special attribute 239. It moves from the device list into the group header.
                Node smartMeter = null;
                hasEnergyMeter = false;
                boolean smartMeterTitleAdded = false;
                boolean unavailableMeterAdded = false;


                    ArrayList<Node> nodesWithTag = new ArrayList<>();
                    ArrayList<Node> unavailableNodes = new ArrayList<>();

                    // Unlike the other branches, nodes are neither null-checked nor split by
                    // restriction here; status alone decides which list a node goes to.
                    for (Node node : nodes){
                        if (node.getStatus() == Defines.CANodeStateUnavailable){
                            unavailableNodes.add(node);
                        }else {
                            nodesWithTag.add(node);
                        }

                        // !hasEnergyMeter keeps the first qualifying meter; any later meters stay
                        // ordinary rows.
                        if (node.getProfile() == Defines.CANodeProfileEnergyMeter && !hasEnergyMeter){
                            if (Functions.getSpecialAttribute(node, 239) != null){
                                hasEnergyMeter = true;
                                smartMeter = node;
                            }
                        }
                    }

                    // sort nodes by energy; high to low
                    Collections.sort(nodesWithTag, new Comparator<Node>() {
                        // Sums all current-energy-use attributes of each node and compares the
                        // second sum with the first, which gives descending order. Example:
                        // attributes of 5 and 3 give one node 8, and a node with 10 sorts before
                        // it. Equal sums compare as 0 and keep their order, because
                        // Collections.sort is stable.
                        public int compare(Node node1, Node node2) {
                            float attr1Value = 0.0f;

                            for (Attribute attribute : node1.getAttributes()){
                                if (attribute.getAttributeType() == Defines.CAAttributeTypeCurrentEnergyUse){
                                    attr1Value += attribute.getCurrentValue();
                                }

                            }

                            float attr2Value = 0.0f;

                            for (Attribute attribute : node2.getAttributes()){
                                if (attribute.getAttributeType() == Defines.CAAttributeTypeCurrentEnergyUse){
                                    attr2Value += attribute.getCurrentValue();
                                }
                            }


                            return Float.compare(attr2Value, attr1Value);
                    }
                    });


                // Removed after sorting. An unavailable meter sits in unavailableNodes, so this
                // removal finds nothing, and that meter appears both in the header and under
                // Unavailable.
                if (hasEnergyMeter){
                    nodesWithTag.remove(smartMeter);
                }


                    // Added to the list before its sub type and node are set; since it is the same
                    // object, the later setters still reach the row.
                    DashboardGroupElement groupOfNodes = new DashboardGroupElement();

                groupOfNodes.setCategory(14);
                    dashboardGroupElements.add(groupOfNodes);

                // With a meter, the header gets sub type 5 and the meter node; without one, it
                // gets sub type 2.
                if (hasEnergyMeter){
                    groupOfNodes.setHeaderSubType(5);
                    groupOfNodes.setNode(smartMeter);
                }else {
                    groupOfNodes.setHeaderSubType(2);
                }


                    for (Node node : nodesWithTag) {
                        
                        // One title goes before the first device row: the known-consumers wording
                        // when a meter heads the group, Devices otherwise. With no available
                        // nodes, no title is added.
                        if (!smartMeterTitleAdded && !hasEnergyMeter){
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                    dashboardGroupElement.setIsEmptyObject(true);
                            dashboardGroupElement.setHeader(true);
                            dashboardGroupElement.setName(getString(R.string.GENERAL_DEVICES));
                    dashboardGroupElements.add(dashboardGroupElement);
                            smartMeterTitleAdded = true;
                        }else if (!smartMeterTitleAdded){
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setIsEmptyObject(true);
                            dashboardGroupElement.setHeader(true);
                            dashboardGroupElement.setName(getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_FLOW_KNOWNCONSUMERS));
                            dashboardGroupElements.add(dashboardGroupElement);
                            smartMeterTitleAdded = true;
                        }


                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                        dashboardGroupElement.setNodeObject(true);
                        dashboardGroupElement.setNode(node);
                        dashboardGroupElement.setCategory(14);
                        dashboardGroupElements.add(dashboardGroupElement);


                    }

                    // Unavailable nodes are listed in their original order, not sorted by energy.
                    for (Node node : unavailableNodes) {

                        if (!unavailableMeterAdded){
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setIsEmptyObject(true);
                            dashboardGroupElement.setHeader(true);
                            dashboardGroupElement.setName(getString(R.string.DEVICES_STATE_UNAVAILABLE));
                            dashboardGroupElements.add(dashboardGroupElement);
                            unavailableMeterAdded = true;
                        }

                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                        dashboardGroupElement.setNodeObject(true);
                        dashboardGroupElement.setNode(node);
                        dashboardGroupElement.setCategory(14);
                        dashboardGroupElements.add(dashboardGroupElement);

                    }




            }else if (group.getCategory() == Defines.CAGroupCategoryHeating){
                // Heating uses the same split and single Devices section as climate, with a header
                // that carries the group, its restriction flag and category 15.
                ArrayList<Node> nodesWithTag = new ArrayList<>();
                ArrayList<Node> unavailableNodes = new ArrayList<>();

                for (Node node : nodes){
                    if (node != null && !node.isRestricted()){
                        if (node.getStatus() != Defines.CANodeStateUnavailable){
                            nodesWithTag.add(node);
                        }else {
                            unavailableNodes.add(node);
                        }
                    }else if (node != null && node.isRestricted()){
                        nodesWithTag.add(node);
                    }
                }


                DashboardGroupElement groupOfNodes = new DashboardGroupElement();
                // Sub type 3 by default, changed to 2 for a restricted group.
                groupOfNodes.setHeaderSubType(3);
                // The restricted flag is set on every heating header, whatever its value; the if
                // below only changes the sub type.
                groupOfNodes.setRestricted(isRestricted);
                groupOfNodes.setGroup(group);
                groupOfNodes.setCategory(15);

                if(isRestricted){
                    groupOfNodes.setHeaderSubType(2);
                    groupOfNodes.setRestricted(isRestricted);

                }
                dashboardGroupElements.add(groupOfNodes);





                boolean nodeGroupAdded = false;
                for (Node node : nodesWithTag) {
                    if (!nodeGroupAdded){
                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                        dashboardGroupElement.setIsEmptyObject(true);
                        dashboardGroupElement.setHeader(true);
                        dashboardGroupElement.setName(getString(R.string.GENERAL_DEVICES));
                        dashboardGroupElements.add(dashboardGroupElement);
                        nodeGroupAdded = true;
                    }
                    if (node.isRestricted()){
                        node.setRestricted(true);
                    }
                    DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                    dashboardGroupElement.setNodeObject(true);
                    dashboardGroupElement.setNode(node);
                    dashboardGroupElement.setCategory(15);

                    dashboardGroupElements.add(dashboardGroupElement);
                }
                boolean unavailHeader = false;
                for(Node node : unavailableNodes){
                    // This check is true for every entry here, because restricted nodes were
                    // routed to nodesWithTag.
                    if (!node.isRestricted()) {
                        if (!unavailHeader) {
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setIsEmptyObject(true);
                            dashboardGroupElement.setHeader(true);
                            dashboardGroupElement.setName(getString(R.string.DEVICES_STATE_UNAVAILABLE));
                            dashboardGroupElements.add(dashboardGroupElement);
                            unavailHeader = true;
                        }
                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                        dashboardGroupElement.setNodeObject(true);
                        dashboardGroupElement.setNode(node);
                        dashboardGroupElement.setCategory(15);
                        dashboardGroupElements.add(dashboardGroupElement);
                    }

                }




            }else if (group.getCategory() == Defines.CAGroupCategoryDoorWindow){
                // Door/window: available nodes are sorted into open, closed and tilted sections by
                // special attributes 14 and 10, and restricted nodes are listed in the first pass.
                ArrayList<Node> nodesWithTag = new ArrayList<>();
                ArrayList<Node> unavailableNodes = new ArrayList<>();

                for (Node node : nodes){
                    if (node != null && !node.isRestricted()){
                        if (node.getStatus() != Defines.CANodeStateUnavailable){
                            nodesWithTag.add(node);
                        }else {
                            unavailableNodes.add(node);
                        }
                    }else if (node != null && node.isRestricted()){
                        nodesWithTag.add(node);
                    }
                }


                // The door/window header has sub type 2 and category 12 and carries no group
                // reference.
                DashboardGroupElement groupOfNodes = new DashboardGroupElement();
                groupOfNodes.setHeaderSubType(2);
                groupOfNodes.setCategory(12);
                dashboardGroupElements.add(groupOfNodes);


                boolean openFoundHeader = false;
                for (Node node : nodesWithTag) {
                    if (!node.isRestricted()) {
                        //for open
                        Attribute attribute = Functions.getSpecialAttribute(node, 14);
                        Attribute attributeForOpen = Functions.getSpecialAttribute(node, 10);
                        // A node counts as open when attribute 14 or attribute 10 equals 1.0. The
                        // sections are not exclusive: a node with attribute 14 at 1.0 and
                        // attribute 10 at 0.0 passes both this test and the closed test, so it is
                        // listed twice.
                        if (attribute != null && attribute.getCurrentValue() == 1.0 || attributeForOpen != null && attributeForOpen.getCurrentValue() == 1.0) {
                            if (!openFoundHeader) {
                                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                                dashboardGroupElement.setIsEmptyObject(true);
                                dashboardGroupElement.setHeader(true);
                                dashboardGroupElement.setName(getString(R.string.DASHBOARD_BRICK_OPEN));
                                dashboardGroupElements.add(dashboardGroupElement);
                                openFoundHeader = true;
                            }
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setNodeObject(true);
                            dashboardGroupElement.setNode(node);
                            dashboardGroupElement.setCategory(12);
                            dashboardGroupElements.add(dashboardGroupElement);
                        }
                    } else {
                        if (!openFoundHeader) {
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setIsEmptyObject(true);
                            dashboardGroupElement.setHeader(true);
                            dashboardGroupElement.setName(getString(R.string.GENERAL_DEVICES));
                            dashboardGroupElements.add(dashboardGroupElement);
                            openFoundHeader = true;
                        }
                        node.setRestricted(true);

                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                        dashboardGroupElement.setNodeObject(true);
                        dashboardGroupElement.setNode(node);
                        dashboardGroupElement.setCategory(12);
                        dashboardGroupElements.add(dashboardGroupElement);
                    }
                }

                boolean closedFoundHeader = false;
                for (Node node : nodesWithTag) {
                    if (!node.isRestricted()) {

                        Attribute attribute = Functions.getSpecialAttribute(node, 14);
                        Attribute attributeForOpen = Functions.getSpecialAttribute(node, 10);

                        // A node counts as closed when either attribute equals 0.0. A node with
                        // only attribute 10, at 2.0, matches neither this test nor the open test.
                        if (attribute != null && attribute.getCurrentValue() == 0.0 || attributeForOpen != null && attributeForOpen.getCurrentValue() == 0.0) {
                            if (!closedFoundHeader) {
                                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                                dashboardGroupElement.setIsEmptyObject(true);
                                dashboardGroupElement.setHeader(true);
                                dashboardGroupElement.setName(getString(R.string.DASHBOARD_BRICK_CLOSED));
                                dashboardGroupElements.add(dashboardGroupElement);
                                closedFoundHeader = true;
                            }
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setNodeObject(true);
                            dashboardGroupElement.setNode(node);
                            dashboardGroupElement.setCategory(12);
                            dashboardGroupElements.add(dashboardGroupElement);
                        }
                    }
                }

                boolean tiltingFoundHeader = false;
                for (Node node : nodesWithTag) {
                    if (!node.isRestricted()) {
                        Attribute attributeForOpen = Functions.getSpecialAttribute(node, 10);

                        // Only attribute 10 can mark a node as tilted, with the value 2.0.
                        if (attributeForOpen != null && attributeForOpen.getCurrentValue() == 2.0) {
                            if (!tiltingFoundHeader) {
                                DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                                dashboardGroupElement.setIsEmptyObject(true);
                                dashboardGroupElement.setHeader(true);
                                dashboardGroupElement.setName(getString(R.string.DASHBOARD_BRICK_TILTED));
                                dashboardGroupElements.add(dashboardGroupElement);
                                tiltingFoundHeader = true;
                            }
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setNodeObject(true);
                            dashboardGroupElement.setNode(node);
                            dashboardGroupElement.setCategory(12);
                            dashboardGroupElements.add(dashboardGroupElement);
                        }
                    }
                }

                boolean unavailHeader = false;
                for (Node node : unavailableNodes) {
                    if (!node.isRestricted()) {

                        if (!unavailHeader) {
                            DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                            dashboardGroupElement.setIsEmptyObject(true);
                            dashboardGroupElement.setHeader(true);
                            dashboardGroupElement.setName(getString(R.string.DEVICES_STATE_UNAVAILABLE));
                            dashboardGroupElements.add(dashboardGroupElement);
                            unavailHeader = true;
                        }
                        DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                        dashboardGroupElement.setNodeObject(true);
                        dashboardGroupElement.setNode(node);
                        dashboardGroupElement.setCategory(12);
                        dashboardGroupElements.add(dashboardGroupElement);
                    }
                }


            }


            // add admin info

            if(group.getGroupAdded()  > 0 && group.getGroupOwner() > -1) {
                // Information rows appear only when the group's added value is above 0 and its
                // owner is 0 or more. They follow whatever category rows were built.
                DashboardGroupElement infoElement = new DashboardGroupElement();
                infoElement.setIsEmptyObject(true);
                infoElement.setHeader(true);
                infoElement.setName(getString(R.string.GENERAL_INFORMATION));
                dashboardGroupElements.add(infoElement);




                // Note and owner rows are always added in this block. The added row's check is
                // already met by the outer condition, and the restriction row needs a restriction
                // above 0.
                DashboardGroupElement noteElement = new DashboardGroupElement();
                noteElement.setNote(true);
                noteElement.setName(getString(R.string.GENERAL_NOTE));
                noteElement.setGroup(group);
                dashboardGroupElements.add(noteElement);

                if(group.getGroupAdded() > 0){
                    DashboardGroupElement addedElement = new DashboardGroupElement();
                    addedElement.setAdded(true);
                    addedElement.setName(getString(R.string.GENERAL_ADDED));
                    addedElement.setGroup(group);
                    dashboardGroupElements.add(addedElement);
                }
                DashboardGroupElement ownerElement = new DashboardGroupElement();
                ownerElement.setOwner(true);
                ownerElement.setName(getString(R.string.GENERAL_OWNER));
                ownerElement.setGroup(group);
                dashboardGroupElements.add(ownerElement);

                if(group.getRestriction()>0){
                    DashboardGroupElement dashboardGroupElement = new DashboardGroupElement();
                    dashboardGroupElement.setRestrictionForInfo(true);
                    dashboardGroupElement.setName(getString(R.string.GENERAL_RESTRICTIONS));
                    dashboardGroupElement.setGroup(group);
                    dashboardGroupElements.add(dashboardGroupElement);
                }
            }


        } catch (Exception e) {
            // Reached for any exception during the build, such as a missing group; the same
            // message is logged whatever the cause.
            Log.e("DashboardOnClick", "no group");
        }

       // The list is empty if nothing was added before a failure.
       return dashboardGroupElements;
    }

    @Override
    public void onResume() {

        // Rebuilds on every resume so that changes made while another screen was shown appear. Any
        // failure is only logged, and the list is left as it was.
        try{
            recyclerviewNodesAndHomeegrams.clear();
            recyclerviewNodesAndHomeegrams.addAll(setRecyclerViewContent());

            mAdapterOne.notifyDataSetChanged();
        }catch (Exception e){
            Log.e("OnTileClick", "doesn't work");
        }



        super.onResume();
    }


    // methods for all updates / changes of the recyclerview
    public void replaceAllRecyclerViewItems() {

        // Public entry point for a full rebuild; it does the same as updateAllViews.
        updateAllViews();
    }

    /**
     * Full rebuild. It first clears the adapter's node and homeegram holder dictionaries, so
     * in-place updates cannot reach holders mapped before the rebuild. It then refills the shared
     * list and notifies the adapter.
     */
    private void updateAllViews() {
        ((Hashtable) ((DashboardInfoScreenAdapter)mAdapterOne).dictNodeIDAndHolder).clear();
        ((Hashtable) ((DashboardInfoScreenAdapter)mAdapterOne).dictHomeegramIDAndHolder).clear();
        recyclerviewNodesAndHomeegrams.clear();

        recyclerviewNodesAndHomeegrams.addAll(setRecyclerViewContent());

        mAdapterOne.notifyDataSetChanged();
    }

    /**
     * Finds the first row holding this node's ID, works out its index, and patches that row in
     * place when the result is state 2. Example: for rows [group header, title, node 7, node 9],
     * updating node 9 increments the counter at indices 0, 1 and 2, giving position 3.
     */
    public void updateRecyclerViewItem(Node _nodeToUpdate) {

        DashboardGroupElement changedDashboardGroupElement = new DashboardGroupElement();
        int positionForGroup = 0;
        int state = 1; // 2 = one item has changed its value(s), 3 = the order of the item has changed



        for (DashboardGroupElement tempDashboardGroupElement : recyclerviewNodesAndHomeegrams) {
            if (tempDashboardGroupElement.getNode() != null && tempDashboardGroupElement.getNode().getNodeID() == _nodeToUpdate.getNodeID()) {
                // The deep copy of the matched row is what the row's order is compared against
                // below.
                changedDashboardGroupElement = tempDashboardGroupElement.getDeepValueCopy();
                break;
            }
        }


        if (changedDashboardGroupElement != null) {

            if (recyclerviewNodesAndHomeegrams.size() > 0) {

                for (DashboardGroupElement tempDashboardGroupElement : recyclerviewNodesAndHomeegrams) {
                    if (tempDashboardGroupElement.getNode() != null && tempDashboardGroupElement.getNode().getNodeID() == changedDashboardGroupElement.getNode().getNodeID()) {

                        // Compares the order stored in the list row with that of its copy.
                        // Differing orders give state 3, which leads to no update below.
                        if (tempDashboardGroupElement.getNode().getOrder() != changedDashboardGroupElement.getNode().getOrder()) {
                            state = 3;
                        } else {
                            state = 2;
                        }
                        break;
                    }
                    // Incremented after the check, so after the break it equals the matching row's
                    // index.
                    positionForGroup += 1;


                }

            }
        }


        // Only state 2 patches the row; this method never changes the list's layout.
        if (state == 2) {
            updateOneRecyclerViewItemValues(_nodeToUpdate, positionForGroup);
        }

    }







    /**
     * Copies the update's fields into the node object already held by the row at the given index.
     * If a holder is recorded for the node, it then rebinds that holder, so the visible row
     * refreshes without notifying the adapter.
     */
    private void updateOneRecyclerViewItemValues(Node nodeToUpdate, int positionInDasbhoardElements){




        if(nodeToUpdate != null){
            Node node = nodeToUpdate;

            // Scalar fields are copied one by one, and the row keeps its own node object.
            recyclerviewNodesAndHomeegrams.get(positionInDasbhoardElements).getNode().setImage(node.getImage());
            recyclerviewNodesAndHomeegrams.get(positionInDasbhoardElements).getNode().setName(node.getName());
            recyclerviewNodesAndHomeegrams.get(positionInDasbhoardElements).getNode().setOwner(node.getOwner());
            recyclerviewNodesAndHomeegrams.get(positionInDasbhoardElements).getNode().setOrder(node.getOrder());
            recyclerviewNodesAndHomeegrams.get(positionInDasbhoardElements).getNode().setFavorite(node.getFavorite());
            recyclerviewNodesAndHomeegrams.get(positionInDasbhoardElements).getNode().setProfile(node.getProfile());
            recyclerviewNodesAndHomeegrams.get(positionInDasbhoardElements).getNode().setProtocol(node.getProtocol());
            recyclerviewNodesAndHomeegrams.get(positionInDasbhoardElements).getNode().setRouting(node.getRouting());
            recyclerviewNodesAndHomeegrams.get(positionInDasbhoardElements).getNode().setStatus(node.getStatus());
            recyclerviewNodesAndHomeegrams.get(positionInDasbhoardElements).getNode().setStatusChanged(node.getStatusChanged());

            // The row's attribute list is emptied before the update's list is set on the node.
            recyclerviewNodesAndHomeegrams.get(positionInDasbhoardElements).getNode().getAttributes().clear();
            recyclerviewNodesAndHomeegrams.get(positionInDasbhoardElements).getNode().setAttributes(node.getAttributes());


            RecyclerView.ViewHolder holder = null;
            if(mAdapterOne != null) {
                // Holders are looked up by node ID in the adapter's dictionary, which
                // updateAllViews clears on each rebuild. If no holder is found, no view is
                // refreshed here.
                holder = (RecyclerView.ViewHolder) ((DashboardInfoScreenAdapter)mAdapterOne).dictNodeIDAndHolder.get(node.getNodeID());
            }

            if (holder != null) {
                ((DashboardInfoScreenAdapter) mAdapterOne).setViewData((DashboardInfoScreenAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder) holder, recyclerviewNodesAndHomeegrams.get(positionInDasbhoardElements));
            }


        }

    }

    /**
     * Listens for websocket notifications on the activity. The API classifies each payload
     * message, and each handled type triggers either an in-place update or a full rebuild; all
     * other messages are ignored.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A null action or null extras throws into the catch, which logs the error and
                // drops the message.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);


                    // Empty or missing message types are ignored.
                    if (!TextUtils.isEmpty(messageType)) {
                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            String messageAsJsonStringInDictFormat = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                            // The payload's JSON string is passed to the API, which returns its
                            // numeric type.
                            int messageTypeOfPayload = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(messageAsJsonStringInDictFormat);

                            JSONObjectBuilder builder = new JSONObjectBuilder();

                            // 13: the payload carries a single attribute
                            if (messageTypeOfPayload == 13) {

                                // The attribute is built from the payload, and the node is fetched
                                // again from local data by the attribute's node ID.
                                Attribute attribute = builder.createAttribute(messageAsJsonStringInDictFormat);
                                Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
                                // In a light group, an on/off change can move a node between the
                                // On and Off sections, so it rebuilds the whole list. Other
                                // attribute types patch the node's row in place.
                                if (attribute.getAttributeType() == Defines.CAAttributeTypeOnOff) {
                                    updateAllViews();
                                } else {
                                    updateRecyclerViewItem(node);
                                }
                            } else if (messageTypeOfPayload == 14) {
                                // Types 14 and 24 both rebuild the whole list.
                                replaceAllRecyclerViewItems();

                            } else if (messageTypeOfPayload == 24) {
                                replaceAllRecyclerViewItems();

                            }


                        }
                    }



                }
            } catch (Exception e) {
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }

        }

    };

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter through the drag-listener interface; it forwards the holder to the
        // touch helper to start a drag.
        mItemTouchHelper.startDrag(viewHolder);
    }
}
