/*
 * Lets the user choose which devices belong to a group. The devices that fit the group's category
 * are listed, with the group's current members preselected, and a switch chooses between all
 * devices and an explicit selection. onCreateView resolves the group from the "groupID" argument.
 * onActivityCreated then builds the list, wires the switch and the tick button, colours the layout
 * and registers a websocket receiver, but only when the group was found. On tick, either every
 * relationship of the group is removed, or updateRelationships compares the list's selection with
 * the stored relationships and sends the removals and additions, and then the activity finishes.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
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
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * this fragment shows a list with the Node devices that fit the category of a group.
 * Selects the devices which are assigned to the group.
 */
public class DashboardSelectNodesListFragment extends Fragment{
    public static final String FRAGMENT_TAG = "select_nodes_list_fragment";
    View rootView;
    String fragmentName;
    ActionBar actionbar;
    boolean allNodesSelected = false;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Rows handed to the adapter. The selected flags on these elements are what the tick button
     * commits through updateRelationships.
     */
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewNodes;
    /**
     * Relationships of the group, read once in onActivityCreated. When this list is empty the
     * switch starts checked. The tick button deletes exactly these when the switch is on.
     */
    ArrayList<Relationship> allRelationshipsFromThisGroup;
    Switch selectAllNodes;
    /**
     * Buffer filled when the switch is turned off and cleared when it is turned on. Its content
     * replaces that of recyclerviewNodes.
     */
    ArrayList<GroupAndNodeAndHomeegramListViewElement> newNodes;

    /**
     * Null when the ID from the arguments is unknown. In that case onActivityCreated sets nothing
     * up and onDestroy skips unregistering.
     */
    Group group;

    /**
     * overrides the onCreateView method at Fragment.java
     * @param inflater inflates fragments xml
     * @return the inflated fragments xml rootView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_list_with_floating_button_for_dashboard, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);

        // A missing arguments bundle throws here, while a missing key yields 0.
        int groupID = getArguments().getInt("groupID");
        group = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroup(groupID);
        fragmentName = getArguments().getString("fragmentName");

        return rootView;
    }


    /**
     * Gets called when the Acitvity in which the fragment is included in is created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        if(group!=null) {
            // Candidates are all devices matching the group's category, not only those already in
            // the group.
            ArrayList<Node> nodesForCategory = DashboardManager.getNodesForGroupCategory(group.getCategory(), getActivity());

                // Current members of the group, used below only to preselect matching rows.
                ArrayList<Node> getNodesFromThisGroup = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllNodesFromOneGroup(group.getGroupID());
                // Only nodes that fit the group's category are listed. If this returns null,
                // recyclerviewNodes starts empty.
                ArrayList<GroupAndNodeAndHomeegramListViewElement> elements = HelperFunctionsForGroups.getSortedNodeAndHomeegramItems(nodesForCategory, null, false, true, false, false, getActivity().getApplicationContext());
                if(elements!=null) {
                    for (GroupAndNodeAndHomeegramListViewElement element : elements) {
                        for (Node node : getNodesFromThisGroup) {
                            // A row is marked selected when any member has the same node ID.
                            if (node.getNodeID() == element.getNodeID()) {
                                element.setSelected(true);
                            }
                        }
                    }

                    recyclerviewNodes = new ArrayList<>();
                    recyclerviewNodes.addAll(elements);

                } else {
                    recyclerviewNodes = new ArrayList<>();
                }

                selectAllNodes = (Switch) rootView.findViewById(R.id.myswitch);
                allRelationshipsFromThisGroup =  APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllRelationshipsFromThisGroup(group.getGroupID());
                // A group with no relationships starts with the switch checked and the list
                // hidden. This runs before the listener is attached further down, so setting the
                // state here does not trigger the listener.
                if(allRelationshipsFromThisGroup.size()!=0) {

                    selectAllNodes.setChecked(false);
                } else {
                    selectAllNodes.setChecked(true);
                    mRecyclerView.setVisibility(View.GONE);
                }

                newNodes = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
                selectAllNodes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch off shows the list with every device row selected, so the
                    // user starts from all devices and deselects from there.
                    if (!selectAllNodes.isChecked()) {
                        for (GroupAndNodeAndHomeegramListViewElement node : recyclerviewNodes) {
                            // Rows without a Node are not copied into newNodes, so they drop out
                            // of the list. Example: three rows, one of them without a node, leave
                            // two rows, both selected.
                            if(node.getNode()!=null) {

                                if (!node.isSelected()) {
                                    node.setSelected(true);
                                }
                                newNodes.add(node);
                            }
                        }
                        // The content is replaced in place rather than by assigning a new list, so
                        // the object given to the adapter stays the same.
                        recyclerviewNodes.clear();
                        recyclerviewNodes.addAll(newNodes);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    } else if (selectAllNodes.isChecked()) {
                        mRecyclerView.setVisibility(View.GONE);
                        // Clearing here keeps newNodes from collecting the same rows twice when
                        // the switch is turned off again.
                        newNodes.clear();
                        // Turning the switch on only hides the list; the group's relationships
                        // are removed when the tick button is pressed.
                    }
                }
            });


            FloatingActionButton tickFab = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_with_floating_button);
            tickFab.setColorNormal(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color));
            tickFab.setColorPressed(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color));

            tickFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked means all devices: every relationship fetched in onActivityCreated
                    // is removed, whatever the list shows.
                    if(selectAllNodes.isChecked()) {
                        deleteAllRelationships(allRelationshipsFromThisGroup);
                        getActivity().finish();
                    } else {
                        //in case we have an update
                        updateRelationships(recyclerviewNodes);
                        getActivity().finish();
                    }
                }
            });

            try {
                // If constructing the adapter throws, the exception is swallowed and the list has
                // no adapter.
                mAdapter = new GroupAndNodesAndHomeegramsListAdapter(recyclerviewNodes, DashboardSelectNodesListFragment.this, true);

                mRecyclerView.setAdapter(mAdapter);
            } catch (Exception ex) {
                System.out.println();
            }

        //change color of the background of the fragment
        RelativeLayout bg = (RelativeLayout) rootView.findViewById(R.id.dashboard_select_devices_for_smart_widget_bg);
        TextView title = (TextView) rootView.findViewById(R.id.fragmen_dashboard_select_all_possible_devices_text);
        TextView description = (TextView) rootView.findViewById(R.id.fragmen_dashboard_select_all_possible_devices_description);
        bg.setBackgroundColor(getResources().getColor(R.color.white));
        title.setTextColor(getResources().getColor(R.color.cross_fading_pane_dark_gray_color));
        description.setTextColor(getResources().getColor(R.color.cross_fading_pane_dark_gray_color));

            //register listener for changes from the websocket connection
            getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                    new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
            }
        }

    /**
     * unregisters the broadcastreseiver from websocket connection
     */
    @Override
    public void onDestroy() {
        // the receiver is only registered when a group was found
        if (group != null) {
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        }
        super.onDestroy();
    }

    /**
     * calls then adapter and refreshes the recyclerview
     */
    public void updateAdapter() {
        // Builds a new adapter on the current recyclerviewNodes and shows the list even if the
        // switch had hidden it. Exceptions are swallowed as in onActivityCreated.
        try {
            mAdapter = new GroupAndNodesAndHomeegramsListAdapter(recyclerviewNodes, DashboardSelectNodesListFragment.this, true);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception ex) {
            System.out.println();
        }
    }

    /**
     * receives the messages from the websocket connection and passes their payload to the API
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Only broadcasts with the websocket action and the payload message type are forwarded,
        // and their JSON string is handed to APICoreCommunication. Other message types are
        // ignored. Any exception, such as from a null action or missing extras, is caught and
        // logged.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                //if the homee sends a message
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    Bundle extras = intent.getExtras();
                    String messageType = extras.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if(messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        String jsonCutted = extras.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(jsonCutted);
                    }
                }
            } catch (Exception ex) {
                Log.e("SelectNodesListFragment", "WebsocketHandler");
            }
        }
    };

    /**
     * Deletes all the existent relationships for the current group
     * @param allRelationships
     */
    public void deleteAllRelationships(ArrayList<Relationship> allRelationships) {
        // Each removal is sent separately through APICoreCommunication, in simulation mode when
        // AppSettings says so. An empty list sends nothing.
        for(Relationship r: allRelationships) {
            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeRelationship(r, AppSettings.getSettingsRef().getIsSimulationMode());
        }
    }

    /**
     * updates the current relationships for this group with the selected Node devices
     * @param nodes
     */
    private void updateRelationships(ArrayList<GroupAndNodeAndHomeegramListViewElement> nodes) {
        //getAllRelationshipsForThisGroup
        ArrayList<Relationship> allRelationships = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllRelationshipsFromThisGroup(group.getGroupID());
        // Relationships are re-read here rather than taken from allRelationshipsFromThisGroup, so
        // the comparison uses the current local data. All changes are collected first and sent
        // afterwards, removals before additions.
        ArrayList<Relationship> addToRecyclerview = new ArrayList<Relationship>();
        ArrayList<Relationship> removeFromRecyclerview = new ArrayList<Relationship>();
        Relationship oneRelationship = new Relationship();

        for(GroupAndNodeAndHomeegramListViewElement node: nodes) {
            // Each row is kept (selected, with a relationship), removed (deselected, with one) or
            // added (selected, without one). A deselected row without a relationship changes
            // nothing. Example: relationships exist for nodes 5 and 7, and rows 5 and 9 are
            // selected while row 7 is not; then 5 is kept, 7 removed and 9 added.
            boolean containsRelationship = false;
            boolean removedRelationship = false;
            boolean addRelationship = false;

            for (Relationship r : allRelationships) {
                // Node ID 0 never matches, so a row with ID 0 is never kept or removed. The first
                // matching relationship wins.
                if (r.getNodeID() == node.getNodeID() && node.getNodeID() != 0) {
                    if(node.isSelected()==false) {
                        removedRelationship = true;
                    } else {
                        containsRelationship = true;
                    }
                    oneRelationship = r;
                    break;
                }
            }

            if(removedRelationship==false && containsRelationship==false && node.isSelected()) {
                addRelationship = true;
            }

            if(addRelationship) {
                Relationship r = new Relationship();
                r.setGroupID(group.getGroupID());
                r.setNodeID(node.getNodeID());
                addToRecyclerview.add(r);
            } else if(removedRelationship) {
                // A deep copy is queued, and oneRelationship is reset so the next row does not
                // carry this match over.
                removeFromRecyclerview.add(oneRelationship.getDeepValueCopy());
                oneRelationship = new Relationship();
            }
        }

        //remove relationships which are not anymore in the selected list
        for(Relationship r: removeFromRecyclerview) {
            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeRelationship(r, AppSettings.getSettingsRef().getIsSimulationMode());
        }
        //Adding new Relationships which were not existent before
        for(Relationship relationship: addToRecyclerview) {
            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addRelationship(relationship, AppSettings.getSettingsRef().getIsSimulationMode());
        }
    }
}
