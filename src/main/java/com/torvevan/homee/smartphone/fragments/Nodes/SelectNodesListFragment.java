/*
 * Lets the user tick nodes for a group, with select-all and select-none controls and a floating
 * button to confirm. Rows come from all locally stored nodes and are pre-ticked when they already
 * belong to the group passed by ID. On confirm, either the ticked node IDs go to
 * GroupSelectHomeegramsFragmentActivity, or the group's relationships are compared with the ticks
 * and add and remove calls are sent before the screen closes. recyclerviewNodes and allSortedNodes
 * hold the same element objects, so selection flags set through either are what the adapter shows.
 * A websocket receiver, registered in onActivityCreated and unregistered in onDestroy, closes the
 * screen if the group disappears from local data.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.GroupAndNodesAndHomeegramsListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragmentactivity.GroupSelectHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;

public class SelectNodesListFragment extends Fragment {

    public static final String FRAGMENT_TAG = "select_nodes_list_fragment";

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    ActionBar actionbar;

    View rootView;

    /**
     * The adapter's backing list; the select buttons rebuild it in place from allSortedNodes.
     */
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewNodes;
    ArrayList<GroupAndNodeAndHomeegramListViewElement> allSortedNodes;
    Group group;
    String activityName = ""; //this fragment is called from two different places

    /**
     * Filled by select-all and rebuilt from the selection flags in getSelectedNodeIDs before it is
     * passed on.
     */
    ArrayList<Integer> selectedNodeIDs;


    public SelectNodesListFragment(){
        selectedNodeIDs = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_list_with_floating_button_select_all, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);

        // The arguments must be present here. A missing groupID reads as 0, and the group is null
        // when the local lookup finds nothing.
        group = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroup(getArguments().getInt("groupID"));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        try{
            if(getArguments() != null){
                // getString returns null for a missing key; the click handler checks for null
                // before comparing.
                activityName = getArguments().getString("activity_name");
            }
        } catch(Exception e){
            e.printStackTrace();
        }

        final ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNodes();
        allSortedNodes = HelperFunctionsForGroups.getSortedNodeAndHomeegramItems(nodes,null, false, true, false, false, getContext());

        // With no group, every row keeps its initial selection state.
        if(group != null) {
            ArrayList<Node> temp = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllNodesFromOneGroup(group.getGroupID());

            //Set selected nodes
            if(allSortedNodes != null){
                // Marks each row whose node ID matches a node of the group. For 40 rows and 5
                // group nodes this makes 200 comparisons.
                for(GroupAndNodeAndHomeegramListViewElement nodeEl : allSortedNodes){
                    for(Node node : temp){
                        if(node.getNodeID() == nodeEl.getNodeID()) {
                           nodeEl.setSelected(true);
                        }
                    }
                }
            }
        }


        recyclerviewNodes = new ArrayList<>();
        // Same element objects as allSortedNodes, so ticks made in the list are visible through
        // both.
        recyclerviewNodes.addAll(allSortedNodes);

        try{
            mAdapter = new GroupAndNodesAndHomeegramsListAdapter(recyclerviewNodes, this, true);
            mRecyclerView.setAdapter(mAdapter);
        }catch(Exception e){
            // A failure creating the adapter is swallowed and the list stays empty.
            System.out.println();
        }



        FloatingActionButton actionButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_with_floating_button);
        actionButton.setColorNormal(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color));
        actionButton.setColorPressed(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color));
        actionButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // The name comparison ignores case. With activity_name
                // "GroupSelectNodesFragmentActivity", or with no group, the ticks go on to the
                // next screen; any other name with a group applies relationship changes directly.
                if(activityName != null && (activityName.equalsIgnoreCase("GroupSelectNodesFragmentActivity") || group == null)){
                    getSelectedNodeIDs();
                }else{
                    updateRelationships(recyclerviewNodes);
                }
            }
        });


        // Wired only after mAdapter is set, because both select handlers call notifyDataSetChanged
        // on it.
        selectAllButtons();

        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    public void selectAllButtons(){

        TextView noneText = (TextView) rootView.findViewById(R.id.group_nodes_select_none_text);
        TextView allText = (TextView) rootView.findViewById(R.id.group_nodes_select_all_text);

        noneText.setTextColor(getResources().getColor(R.color.group_main_color));
        allText.setTextColor(getResources().getColor(R.color.group_main_color));

        LinearLayout none = (LinearLayout) rootView.findViewById(R.id.group_nodes_select_none);
        LinearLayout all = (LinearLayout) rootView.findViewById(R.id.group_nodes_select_all);

        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt from allSortedNodes, so it returns to the full sorted order
                // with every flag cleared.
                recyclerviewNodes.clear();
                for(GroupAndNodeAndHomeegramListViewElement element : allSortedNodes) {
                    element.setSelected(false);
                    recyclerviewNodes.add(element);
                }
                mAdapter.notifyDataSetChanged();
                // Cleared together with the flags so no stale IDs remain.
                selectedNodeIDs.clear();
            }
        });

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerviewNodes.clear();
                selectedNodeIDs.clear();
                // selectedNodeIDs is filled in list order, skipping rows without a node.
                // getSelectedNodeIDs collects it again from the selection flags.
                for(GroupAndNodeAndHomeegramListViewElement element : allSortedNodes) {
                    element.setSelected(true);
                    recyclerviewNodes.add(element);
                    if(element != null && element.getNode() != null) {
                        selectedNodeIDs.add(element.getNodeID());
                    }
                }

                mAdapter.notifyDataSetChanged();

            }
        });
    }

    public void getSelectedNodeIDs(){

        // IDs are always collected from the current selection flags. Rows without a node are
        // skipped.
        selectedNodeIDs.clear();
        if(selectedNodeIDs.size() == 0) {

            // Reads recyclerviewNodes, which after either select button holds the same rows as
            // allSortedNodes.
            for (GroupAndNodeAndHomeegramListViewElement element : recyclerviewNodes) {
                if (element != null && element.getNode() != null && element.isSelected()) {
                    selectedNodeIDs.add(element.getNodeID());
                }
            }
        }

        Intent i = new Intent(getActivity(), GroupSelectHomeegramsFragmentActivity.class);
        // An ArrayList of Integer matches the Serializable overload of putExtra and is stored
        // under "selected_nodes".
        i.putExtra("selected_nodes", selectedNodeIDs);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    //Send the relationship changes of this group, then close the screen
    private void updateRelationships(ArrayList<GroupAndNodeAndHomeegramListViewElement> tempCurrentState){
        APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getActivity().getApplicationContext());
        // The list is limited to the current group's relationships, so a node related only to
        // other groups counts as unrelated here.
        ArrayList<Relationship> relationships = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllRelationshipsFromThisGroup(group.getGroupID()); //Only relationships from this group

        ArrayList<Relationship> relationshipsToAdd = new ArrayList<>();
        ArrayList<Relationship> relationshipsToRemove = new ArrayList<>();

        Relationship keepTrackReloationship = new Relationship();

        // Example: the group has relationships for nodes 5 and 7, and the rows are node 5 ticked,
        // node 7 unticked and node 9 ticked. Node 5 is already related and nothing changes, node 7
        // goes to the removals, and node 9 goes to the additions.
        for(GroupAndNodeAndHomeegramListViewElement element : tempCurrentState){
            boolean shouldSend = false;
            boolean shouldRemove = false;
            boolean alreadyRelated = false;

            keepTrackReloationship = new Relationship();
            for(Relationship relation : relationships){

                // The first relationship with a matching node ID decides the row. A node ID of 0
                // never matches an existing relationship.
                if(relation.getNodeID() == element.getNodeID() && element.getNodeID() != 0){

                    //If node should remove
                    if(!element.isSelected()){
                        shouldRemove = true;
                        keepTrackReloationship = relation;
                    }else if(element.isSelected()){
                        alreadyRelated = true;
                    }
                    break;
                }
            }

            // A ticked row with no relationship becomes an addition; an unticked row with none
            // needs nothing.
            if(!alreadyRelated && !shouldRemove && element.isSelected()){
                shouldSend = true;
            }

            if(shouldSend){
                Relationship newRelationship = new Relationship();
                newRelationship.setGroupID(group.getGroupID());
                newRelationship.setNodeID(element.getNodeID());
                relationshipsToAdd.add(newRelationship);
            }else if(shouldRemove){
                // A deep copy of the matched relationship is queued, and the tracker is reset
                // before the next row.
                relationshipsToRemove.add(keepTrackReloationship.getDeepValueCopy());
                keepTrackReloationship = new Relationship();
            }
        }

        // All removals are sent before any addition. Each call passes the current simulation-mode
        // setting, and all calls are issued before the activity finishes.
        for(Relationship r : relationshipsToRemove) {
            apiCoreCommunication.removeRelationship(r, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        for(Relationship r : relationshipsToAdd) {
            apiCoreCommunication.addRelationship(r, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        getActivity().finish();
        // Reverse slide animation, matching the back direction of the forward transition in
        // getSelectedNodeIDs.
        getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
                    // No default is given here, so a missing type is null and is rejected on the
                    // next line.
                    String type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);


                    if(type != null && type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){


                        APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getContext());
                        int websocketMessageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        switch (websocketMessageType){
                            // Only message type 21 is handled. The group is looked up again by ID,
                            // and a null result means it is no longer in local data, so the screen
                            // closes.
                            case 21:
                                APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext());

                                Group tempGroup = apiLocalData.getGroup(group.getGroupID());


                                if(tempGroup == null){
                                    getActivity().finish();
                                    getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                                }
                                    break;
                        }
                    }
                }
            }catch (Exception e){
                // Any exception in reading the broadcast or closing the screen is logged and
                // otherwise ignored.
                Log.e("SelectNodesListFragment", "WebsocketHandler");
            }
        }
    };
}
