/*
 * Builds a list of nodes for a new dashboard group and hands the chosen node IDs to the group
 * naming screen. onCreateView reads subType, preselected node IDs, groupID and the calling
 * activity's name from the hosting activity's intent, then calls setRecyclerViewContent. That
 * method follows one of two paths. If the caller is the dashboard detail screen, it lists the
 * nodes related to groupID and then the nodes of that group's category. Otherwise it resolves the
 * passed IDs and sorts them by order. onActivityCreated binds the adapter, wires a "select all"
 * switch that hides the list while checked, and wires a floating button that forwards the
 * selection and finishes the activity.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.DashboardGroupAndNodesListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardGroupSetNameFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * Fragment for creating a group that contains nodes. User can choose all or just 1-n nodes from a list
 */

public class DashboardSelectDevicesForSmartWidgetFragment extends Fragment {
    private RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    /**
     * Holds the list that setRecyclerViewContent returns, which is the same instance as
     * sortedNodeListViewElementsToReturn; the floating button reads each element's selection flag
     * from it.
     */
    public ArrayList<DashboardGroupElement> recyclerviewNodes;
    public APILocalData apiLocalData;
    public ArrayList<Integer> selectedNodes;
    /**
     * A set, so a node ID collected twice reaches the next screen only once; for example, a node
     * related to the group that also belongs to its category.
     */
    public HashSet<Integer> selectedNodeIDs = new HashSet<>();
    /**
     * The list sent as the "selected_nodes" extra, filled from the set, so its order follows
     * HashSet iteration and not list order.
     */
    public ArrayList<Integer> newSelectedNodes = new ArrayList<>();
    View rootView;
    Switch selectAllNodes;
    /**
     * Starts empty, so without intent extras the non-detail path finds no IDs to resolve.
     */
    ArrayList<Integer> newNodesIDs = new ArrayList<>();
    ArrayList<DashboardGroupElement> sortedNodeListViewElementsNodes;
    ArrayList<DashboardGroupElement> sortedNodeListViewElementsToReturn = new ArrayList<>();
    /**
     * subType and groupID keep 0 when the intent has no extras; subType is passed on unchanged to
     * the naming screen.
     */
    int subType = 0;
    int groupID = 0;
    /**
     * Stays null without extras, which sends setRecyclerViewContent down its non-detail path.
     */
    String fragmentName;

    /**
     * Ensures the "general devices" header is added at most once per fragment instance.
     */
    boolean withNodesHeader = true;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_with_floating_button_for_dashboard, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        apiLocalData = APILocalData.getAPILocalDataReference(getContext());

        //Get the bundle from the previous activity
        try {
            // Arguments come from the hosting activity's intent, not from fragment arguments; any
            // exception is logged and the defaults above are kept.
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                subType = getActivity().getIntent().getExtras().getInt("subType");
                newNodesIDs = getActivity().getIntent().getExtras().getIntegerArrayList("selected_nodes");
                groupID = getActivity().getIntent().getExtras().getInt("groupID");
                fragmentName = bundle.getString("activity_name");

            }
        } catch (Exception e) {
            //Using Default Types, if the main Activity couldn't deliver the subType.
            Log.e("SelectDevices", "subType is wrong");
        }
        recyclerviewNodes = new ArrayList<>();
        selectedNodes = new ArrayList<>();
        // Must run after the extras are read, because the content depends on fragmentName, groupID
        // and newNodesIDs.
        recyclerviewNodes = setRecyclerViewContent();


        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        try {
            // If building the adapter throws, the trace is printed and the list stays without an
            // adapter.
            mAdapter = new DashboardGroupAndNodesListAdapter(recyclerviewNodes, this, true);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectAllNodes = (Switch) rootView.findViewById(R.id.myswitch);

        // The switch always starts checked, so the list starts hidden and the default is "all
        // nodes"; the check below is therefore always true at this point.
        selectAllNodes.setChecked(true);
        if (selectAllNodes.isChecked()) {
            ControlColorManager.setHomeeImageColor(selectAllNodes, getContext(), true);
            mRecyclerView.setVisibility(View.GONE);
        }
        // isChecked here already reflects the state after the click toggled it; checked hides the
        // list, unchecked shows it.
        selectAllNodes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAllNodes.isChecked()) {
                    ControlColorManager.setHomeeImageColor(selectAllNodes, getContext(), true);
                    mRecyclerView.setVisibility(View.GONE);

                } else {
                    ControlColorManager.setHomeeImageColor(selectAllNodes, getContext(), false);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });


        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_with_floating_button);
        fab.setVisibility(View.VISIBLE);
        fab.setColorNormal(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color));
        fab.setColorPressed(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sent as "isChecked" so the next screen can tell an "all nodes" choice from an
                // explicit selection.
                boolean allNodes = false;
                if (!selectAllNodes.isChecked()) {
                    for (DashboardGroupElement element : recyclerviewNodes) {
                        // Only positive node IDs are collected, so elements with an ID of zero or
                        // below are never sent even if flagged selected.
                        if (element.getNodeID() > 0) {
                            if (element.isSelected()) {
                                selectedNodes.add(element.getNodeID());
                            }
                        }
                    }
                } else {
                    // With the switch on, no IDs are collected here, so on a first tap
                    // "selected_nodes" arrives empty and the receiver relies on isChecked.
                    allNodes = true;
                }
                // Deduplicates before the list is built; for example, IDs 5, 7, 5 become the set
                // {5, 7}.
                selectedNodeIDs.addAll(selectedNodes);
                newSelectedNodes.addAll(selectedNodeIDs);
                Intent intent = new Intent(getActivity(), DashboardGroupSetNameFragmentActivity.class);
                intent.putIntegerArrayListExtra("selected_nodes", newSelectedNodes);
                intent.putExtra("subType", subType);
                // The simple class name of the hosting activity, so the next screen can tell where
                // the flow came from.
                intent.putExtra("activity_name", getActivity().getClass().getSimpleName());
                intent.putExtra("isChecked", allNodes);
                startActivity(intent);
                // The transition is set right after startActivity, and finish removes this
                // selection screen from the back stack.
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                getActivity().finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns an arrayList with nodes elements
     */
    private ArrayList<DashboardGroupElement> setRecyclerViewContent() {
        // Compared case-insensitively with the detail screen's simple class name; a null name
        // falls through to the else branch.
        if (fragmentName != null && fragmentName.equalsIgnoreCase(DashboardDetailScreenFragment.class.getSimpleName())) {
            Group group = APILocalData.getAPILocalDataReference(getContext()).getGroup(groupID);
            ArrayList<Relationship> relationships = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getRelationships();
            ArrayList<Relationship> groupRelationships = new ArrayList<>();
            ArrayList<Node> groupNodes = new ArrayList<>();

            // Category nodes are fetched up front but are only listed when the group has at least
            // one related node.
            ArrayList<Node> category = DashboardManager.getNodesForGroupCategory(group.getCategory(), getActivity());
            for (Relationship relationship : relationships) {
                // For example, relationships (group 3, node 5), (group 4, node 6) and (group 3,
                // node 8) with groupID 3 yield nodes 5 and 8, in relationship order.
                if (relationship.getGroupID() == groupID) {
                    groupRelationships.add(relationship);
                    groupNodes.add(APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(relationship.getNodeID()));
                }
            }

            sortedNodeListViewElementsNodes = new ArrayList<>();

            if (!groupNodes.isEmpty()) {

                //create header "...general devices" only once.
                if (withNodesHeader) {
                    DashboardGroupElement element = new DashboardGroupElement();
                    element.setHeader(true);
                    // The header element has no node attached and only a localized name.
                    element.setName(getActivity().getApplicationContext().getString(R.string.GENERAL_DEVICES));
                    sortedNodeListViewElementsToReturn.add(element);
                    withNodesHeader = false;
                }

                for (Node node : groupNodes) {
                    DashboardGroupElement element = new DashboardGroupElement();
                    element.setNodeID(node.getNodeID());
                    element.setName(Functions.decodeUTF(node.getName()));
                    element.setNodeObject(true);
                    // Every listed node starts selected, so clearing the switch without touching
                    // the list sends all of them.
                    element.setSelected(true);
                    element.setNode(node);
                    sortedNodeListViewElementsNodes.add(element);
                }

                // Category nodes follow the group's own nodes, unsorted, and may repeat IDs
                // already listed.
                for (Node node : category) {
                    DashboardGroupElement element = new DashboardGroupElement();
                    element.setNodeID(node.getNodeID());
                    element.setName(Functions.decodeUTF(node.getName()));
                    element.setNodeObject(true);
                    element.setSelected(true);
                    element.setNode(node);
                    sortedNodeListViewElementsNodes.add(element);
                }
            }

            // The header, if added, comes first, followed by the node elements; the returned
            // object is the field list itself.
            sortedNodeListViewElementsToReturn.addAll(sortedNodeListViewElementsNodes);
        } else {
            ArrayList<Node> nodesForGroup = new ArrayList<>();
            // Each preselected ID from the intent is resolved to its Node through the local data
            // store.
            if (newNodesIDs.size() != 0) {
                for (Integer id : newNodesIDs) {
                    nodesForGroup.add(APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(id));
                }
            }

            sortedNodeListViewElementsNodes = new ArrayList<>();

            if (!nodesForGroup.isEmpty()) {

                if (withNodesHeader) {
                    //create header "Devices" only once.
                    DashboardGroupElement element = new DashboardGroupElement();
                    element.setHeader(true);
                    element.setName(getActivity().getApplicationContext().getString(R.string.GENERAL_DEVICES));
                    sortedNodeListViewElementsToReturn.add(element);
                    withNodesHeader = false;
                }

                if (!nodesForGroup.isEmpty()) {
                    //sort the nodes regarding their order
                    Collections.sort(nodesForGroup, new Comparator<Node>() {
                        @Override
                        public int compare(Node nodeOne, Node nodeTwo) {
                            Integer one = nodeOne.getOrder();
                            Integer two = nodeTwo.getOrder();
                            return one.compareTo(two);
                        }
                    });
                }

                for (Node node : nodesForGroup) {
                    DashboardGroupElement element = new DashboardGroupElement();
                    element.setNodeID(node.getNodeID());
                    element.setName(Functions.decodeUTF(node.getName()));
                    element.setNodeObject(true);
                    // As in the detail path, every node starts selected.
                    element.setSelected(true);
                    element.setNode(node);
                    sortedNodeListViewElementsNodes.add(element);
                }
            }
            sortedNodeListViewElementsToReturn.addAll(sortedNodeListViewElementsNodes);
        }
        return sortedNodeListViewElementsToReturn;
    }
}
