/*
 * Lets the user pick homeegrams for a group. It loads every homeegram as a sorted list element,
 * flags the ones already linked to the group passed in, and shows them in a list with select-all
 * and select-none controls. The floating button takes one of two paths. It either sends the
 * flagged IDs and the incoming node IDs on to the group-name screen, or it compares the flags with
 * the group's stored relationships, sends removals and then additions, and finishes the activity.
 * recyclerviewHomeegrams and allSortedHomeegrams hold the same element objects, so a flag set
 * through one list shows in the other. A websocket broadcast receiver is registered in
 * onActivityCreated and unregistered in onDestroy; on relationship messages for the node, it
 * rebuilds the adapter data from the homeegrams that node is used in.
 */
package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupSetNameFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

public class SelectHomeegramsListFragment extends Fragment
{
    /**
     * Rows handed to the adapter. The select buttons clear this list and refill it from
     * allSortedHomeegrams with the same element objects.
     */
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewHomeegrams;
    /**
     * Built in onActivityCreated; the select buttons and updateAdapter call notifyDataSetChanged
     * on it.
     */
    public GroupAndNodesAndHomeegramsListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Filled only by updateList with the homeegrams that use the node, and passed to the adapter
     * by updateAdapter.
     */
    public  ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewGroups;
    public static final String FRAGMENT_TAG = "select_homeegrams_list_fragment";

    View rootView;
    boolean isDashboardFragment;
    String fragmentName;
    /**
     * Starts empty and is set from the "activity_name" argument. The button handler compares it,
     * ignoring case, to choose the group-name path.
     */
    String activityName = "";


    ActionBar actionbar;
    /**
     * Node IDs received as "selected_nodes". They are not changed here and are passed on to the
     * group-name screen.
     */
    ArrayList<Integer> selectedNodeIDs = new ArrayList<>();
    /**
     * IDs sent to the group-name screen. Select all fills this list, and getSelectedHomeegramIDs
     * builds it again from the element flags.
     */
    ArrayList<Integer> selectedHomeegramIDs = new ArrayList<>();
    /**
     * Looked up from the "groupID" argument. When it is non-null, its homeegrams are preselected.
     * When it is null, the button always opens the group-name screen.
     */
    Group group;
    /**
     * Node whose relationship messages make the receiver refresh; updateList lists the homeegrams
     * that use this node's ID.
     */
    Node node;
    /**
     * Complete sorted set of homeegram elements. It is the source that select all and select none
     * rebuild the displayed list from.
     */
    ArrayList<GroupAndNodeAndHomeegramListViewElement> allSortedHomeegrams = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // getArguments() is used here without a null check, so the fragment expects arguments
        // holding "isDashboardFragment", "fragmentName" and "groupID".
        rootView = inflater.inflate(R.layout.fragment_list_with_floating_button_select_all, viewGroup, false);
        this.isDashboardFragment = getArguments().getBoolean("isDashboardFragment");
        this.fragmentName = getArguments().getString("fragmentName");

        //get the group
        this.group = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroup(getArguments().getInt("groupID"));

        // Only the view is looked up here. onActivityCreated adds the layout manager and adapter,
        // and it depends on rootView and mRecyclerView being set by this method.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        try
        {
            if (getArguments() != null)
            {
                this.activityName  = getArguments().getString("activity_name");
                // If "selected_nodes" is absent, addAll receives null and throws. The catch prints
                // the trace and selectedNodeIDs stays empty. activityName is already set because
                // it is read first.
                this.selectedNodeIDs.addAll(getArguments().getIntegerArrayList("selected_nodes"));

            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        //read out the data for this list
        this.allSortedHomeegrams = HelperFunctionsForGroups.getSortedNodeAndHomeegramItems(null, APILocalData.getAPILocalDataReference(getContext()).getHomeegrams(), false, false, false, true, getContext());


        //check if we have to take care about an existing group
        if (group != null)
        {
            //if yes: get all homeegrams from the group and set the selection options for adapter
            ArrayList<Homeegram> alreadySelectedHomeegramsFromOneGroup = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllHomeegramsFromOneGroup(group.getGroupID());
            // An element is flagged when its homeegram ID equals one of the group's homeegrams.
            // For example, a group holding homeegrams 3 and 7 flags those two rows, and every
            // other row keeps the flag the helper gave it.
            if (this.allSortedHomeegrams != null)
            {
                for (GroupAndNodeAndHomeegramListViewElement element : this.allSortedHomeegrams)
                {
                    for (Homeegram selectedHomeegram : alreadySelectedHomeegramsFromOneGroup)
                    {
                        if (selectedHomeegram.getHomeegramID() == element.getHomeegramID())
                        {
                            element.setSelected(true);
                        }
                    }
                }
            }
        }


        //set homeegrams list for existing adapter
        this.recyclerviewHomeegrams = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
        //now copy the sorted homeegrams to the data array
        this.recyclerviewHomeegrams.addAll(this.allSortedHomeegrams);

        //-------------------------------------------------------------------------------------------
        //define floating button and set click listeners
        FloatingActionButton button = rootView.findViewById(R.id.fragment_list_with_floating_button);
        button.setVisibility(View.VISIBLE);
        button.setColorNormal(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color));
        button.setColorPressed(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color));
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //CASE 1: started for group homeegram selection or there is no group yet: show the dialog to set a new group name
                //CASE 2: otherwise we will change the connections for the existing group
                if (activityName != null && (activityName.equalsIgnoreCase("GroupSelectHomeegramsFragmentActivity") || group == null))
                {
                    // Besides building the ID list, this call starts the group-name activity. This
                    // activity is not finished on this path.
                    getSelectedHomeegramIDs();
                }
                else
                {
                    // Writes the difference between the flags on every row and the group's stored
                    // relationships. The activity finishes only after these requests have been
                    // issued.
                    updateRelationships(recyclerviewHomeegrams);

                    //everything was done, now we close this activity (by returning to parent)
                    getActivity().finish();
                    // Called right after finish so the screen slides out to the right, the reverse
                    // of the forward transition used in getSelectedHomeegramIDs.
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

                }
            }
        });

        try
        {
            // The adapter receives recyclerviewHomeegrams and this fragment. The select buttons
            // redraw by refilling that list and then calling notifyDataSetChanged.
            mAdapter = new GroupAndNodesAndHomeegramsListAdapter(this.recyclerviewHomeegrams, this, true);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e)
        {
            System.out.println();
        }
        //******************************************************************************************
        //define functionalities of buttons (select all, select none functions have to be defined here)

        selectAllButtons();

        //******************************************************************************************
        //we are listening to websocket messages
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));


    }

    @Override
    public void onDestroy()
    {
        // Pairs with the registerReceiver call in onActivityCreated; it uses getActivity() before
        // super.onDestroy runs.
        getActivity().unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    /**
     * Colors both labels with the group color and attaches the two handlers. Each handler sets the
     * flag on every element, so any earlier per-row choices are overwritten.
     */
    public void selectAllButtons()
    {
        TextView deselect_text = (TextView) rootView.findViewById(R.id.group_nodes_select_none_text);
        TextView select_all_text = (TextView) rootView.findViewById(R.id.group_nodes_select_all_text);
        deselect_text.setTextColor(getResources().getColor(R.color.group_main_color));
        select_all_text.setTextColor(getResources().getColor(R.color.group_main_color));

        LinearLayout select_none_icon_linear_layout = rootView.findViewById(R.id.group_nodes_select_none);
        LinearLayout select_all_linear_layout = rootView.findViewById(R.id.group_nodes_select_all);

        select_none_icon_linear_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The rows are rebuilt from the full list, so the display again shows every sorted
                // homeegram in order, each with its flag now false.
                recyclerviewHomeegrams.clear();

                for (GroupAndNodeAndHomeegramListViewElement element : allSortedHomeegrams)
                {
                    element.setSelected(false);
                    recyclerviewHomeegrams.add(element);
                }
                mAdapter.notifyDataSetChanged();
                // Emptied so no stale IDs remain; getSelectedHomeegramIDs would rebuild the list
                // from the now-false flags anyway.
                selectedHomeegramIDs.clear();
            }
        });

        select_all_linear_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                recyclerviewHomeegrams.clear();
                // Select all also fills selectedHomeegramIDs. getSelectedHomeegramIDs rebuilds
                // that list from the flags before sending it.
                selectedHomeegramIDs.clear();

                for (GroupAndNodeAndHomeegramListViewElement element : allSortedHomeegrams)
                {
                    element.setSelected(true);
                    recyclerviewHomeegrams.add(element);
                    // IDs are added in list order. For example, five sorted homeegrams give five
                    // IDs in the same order as the rows.
                    selectedHomeegramIDs.add(element.getHomeegramID());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Opens the group-name screen with the picked homeegrams. selectedHomeegramIDs is rebuilt from
     * the flags on every call.
     */
    public void getSelectedHomeegramIDs()
    {
        //check if the element was loaded first and then add the ids to list
        this.selectedHomeegramIDs.clear();
        if (this.selectedHomeegramIDs.size() == 0)
        {
            for (GroupAndNodeAndHomeegramListViewElement element : this.recyclerviewHomeegrams)
            {
                // Elements without a Homeegram object are skipped even when flagged, so their IDs
                // are never sent.
                if (element != null && element.getHomeegram() != null)
                {
                    if ( element.isSelected() )
                    {
                        this.selectedHomeegramIDs.add(element.getHomeegramID());
                    }
                }
            }
        }


        Intent setGroupNameIntent = new Intent(getActivity(), GroupSetNameFragmentActivity.class);
        // Both selections go to the name screen as two separate extras, "selected_nodes" and
        // "selected_homeegrams".
        setGroupNameIntent.putExtra("selected_nodes", this.selectedNodeIDs);
        setGroupNameIntent.putExtra("selected_homeegrams", this.selectedHomeegramIDs);

        startActivity(setGroupNameIntent);
        // Must follow startActivity so the new screen slides in from the right.
        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
    }

    //***************************************************************************************************
    // WEBSOCKET MESSAGES
    //***************************************************************************************************
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // Only broadcasts with the websocket action and the payload message type are
                // handled. An exception from reading extras, parsing or lookups is caught and only
                // logged.
                if (intent.getAction().equalsIgnoreCase (Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {
                    String nfcMssageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    //Reaction to messages
                    if (!TextUtils.isEmpty(nfcMssageType) &&  nfcMssageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        //get the message type of WebsocketMesssage
                        int webSocketMessageType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType( intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON) );

                        // One builder parses the payload JSON in either branch below.
                        JSONObjectBuilder jsonObject = new JSONObjectBuilder();

                        //message with a single relationship
                        if (webSocketMessageType == 14)
                        {
                            //convert relationship from json
                            Relationship r = jsonObject.createRelationship( intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // Only a relationship for the current node's ID triggers a refresh.
                            // The node is read again from local data before updateList uses its
                            // ID.
                            if (r.getNodeID() == node.getNodeID())
                            {
                                //get the updated node
                                node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(node.getNodeID());

                                 //update recyclerview ids
                                updateList();
                            }

                        }
                        //message with several relationships
                        else if (webSocketMessageType == 24)
                        {
                            //convert relationships form json to arraylist objects
                            ArrayList<Relationship> relationships = jsonObject.createRelationships( intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            //check if one relationship belongs to this node (if yes update list)
                            boolean updateList = false;
                            // The loop only sets a flag, so the list is rebuilt once even when
                            // several relationships in the message match the node.
                            for (Relationship r : relationships)
                            {
                                if (r.getNodeID() == node.getNodeID())
                                {
                                    updateList = true;
                                }
                            }

                            if (updateList)
                            {
                                //update recyclerview ids
                                updateList();
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Errors are logged with a fixed tag and no exception detail, and the receiver
                // keeps running.
                Log.e ( "NodeShowGroupsFr", "Websocketbroadcastreceiver error" );
            }
        }
    };

    //***************************************************************************************************
    // UPDATES ON CONTENT
    //**************************************************************************************************
    protected void updateList()
    {
        //get the homeegrams this node is used in
        ArrayList<Homeegram> foundHomeegramsInThatThisNodeExist = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllHomeegramsInThatThisNodeExist ( node.getNodeID() );

        // Builds elements for all homeegrams and keeps only those whose ID matches a homeegram
        // that uses the node, flagging each kept element. For example, a node used in homeegrams 2
        // and 5 leaves two rows, both flagged. An ID listed twice in the found list would add its
        // element twice.
        ArrayList<GroupAndNodeAndHomeegramListViewElement> homeegramListElements = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(null, APILocalData.getAPILocalDataReference(getContext()).getHomeegrams(), false, true,false, false, getActivity().getApplicationContext(), null);
        ArrayList<GroupAndNodeAndHomeegramListViewElement> homeegramsToShow = new ArrayList<>();
        //set the homeegrams to preselected if needed
        if (homeegramListElements != null)
        {
            for (GroupAndNodeAndHomeegramListViewElement element : homeegramListElements)
            {
                for (Homeegram homeegram : foundHomeegramsInThatThisNodeExist)
                {
                    if (homeegram.getHomeegramID() == element.getHomeegramID())
                    {
                        element.setSelected(true);
                        homeegramsToShow.add(element);
                    }
                }
            }
        }

        // Kept apart from recyclerviewHomeegrams. updateAdapter passes this list to the adapter
        // through setUpdateData.
        this.recyclerviewGroups = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
        //now copy the sorted homeegrams to the data array
        this.recyclerviewGroups.addAll(homeegramsToShow);

        //update the recyclerview with new data
        this.updateAdapter();
    }

    public void updateAdapter()
    {
        // Needs mAdapter from onActivityCreated and recyclerviewGroups from updateList to be set
        // before it is called.
        this.mAdapter.setUpdateData(this.recyclerviewGroups);
        this.mAdapter.notifyDataSetChanged();
    }


    //***************************************************************************************************
    // RELATIONSHIP UPDATE - Add or Delete relationship between homeegrams and the group
    //***************************************************************************************************
    private void updateRelationships(ArrayList<GroupAndNodeAndHomeegramListViewElement> listViewElementList)
    {
        // For each row, this scans the group's relationships for the first one with the same
        // non-zero homeegram ID. If one is found and the row is unflagged, it is queued for
        // deletion. If one is found and the row is flagged, nothing changes. If none is found and
        // the row is flagged, a new relationship is queued. For example, a group linked to 1 and 2
        // with rows 2 and 3 flagged deletes 1, keeps 2 and adds 3.
        ArrayList<Relationship> relationships = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllRelationshipsFromThisGroup(this.group.getGroupID());
        ArrayList<Relationship> relationshipsToAdd = new ArrayList<Relationship>();
        ArrayList<Relationship> relationshipsToDelete = new ArrayList<Relationship>();

        for (GroupAndNodeAndHomeegramListViewElement element : listViewElementList)
        {
            Relationship relationshipForElement  = null;
            boolean setDeleteRelationshipOnTrue = false;
            boolean setRelationshipOn = false;

            for (Relationship relationship : relationships)
            {
                //check if it is the same homeegram
                if (relationship.getHomeegrammID() == element.getHomeegramID() && element.getHomeegramID() != 0)
                {
                    //relationship exists and element is not selected - put the object for later delete into relationship object
                    if (!element.isSelected())
                    {
                        relationshipForElement = relationship;

                        setDeleteRelationshipOnTrue = true;
                        break;
                    }
                    else
                    {
                        setRelationshipOn = true;
                        break;
                    }
                }
            }

            //not found the relationship but element is selected - now create a new relationship
            if (!setRelationshipOn && !setDeleteRelationshipOnTrue && element.isSelected())
            {
                // The new relationship carries only the group ID and the homeegram ID.
                Relationship newRelationship = new Relationship();
                newRelationship.setGroupID(this.group.getGroupID());
                newRelationship.setHomeegrammID(element.getHomeegramID());
                relationshipsToAdd.add(newRelationship);

            }
            else if (setDeleteRelationshipOnTrue)
            {
                // The value returned by getDeepValueCopy is queued, not the relationship object
                // read from local data.
                relationshipsToDelete.add(relationshipForElement.getDeepValueCopy());
            }
        }

        //NOW DELETE RELATIONSHIPS
        for (Relationship relationship : relationshipsToDelete)
        {
            // Every deletion is sent before any addition, and each call passes the current
            // simulation-mode setting from AppSettings.
            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeRelationship(relationship, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        //NOW ADD RELATIONSHIPS
        for (Relationship relationship : relationshipsToAdd)
        {
            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addRelationship(relationship, AppSettings.getSettingsRef().getIsSimulationMode());
        }

    }
}
