/*
 * Shows a list of groups that a node or a homeegram belongs to, and turns a changed selection into
 * relationship add and remove requests. String arguments naming the calling fragment and the host
 * activity set a row of boolean flags in onCreateView. Those flags then pick the layout, the
 * toolbar style, the list contents, the adapter's data source and the colours used in onResume.
 * onCreateView must run before onActivityCreated, because it looks up the RecyclerView and the
 * node that the later callbacks use. A websocket broadcast receiver refreshes the list through
 * updateList and updateAdapter when a relationship message concerns the current node.
 */
package com.torvevan.homee.smartphone.fragments.Groups;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.GroupAndNodesAndHomeegramsListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupsShowHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSelectGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramShowUsageFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramShowUsedElementsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSelectGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardNodeInfoScreenFragment;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramAddHomeegramFragment;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramDetailScreenFragment;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramSelectIconFragment;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeDetailScreenFragment;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeSelectIconFragment;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeSetNameFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fragment whose behaviour depends entirely on its arguments Bundle, which must be set before the
 * view is created because every lifecycle method reads getArguments() without a null check.
 */
public class SelectGroupsListFragment extends Fragment {
	
	/**
	 * Looked up and wired in onCreateView only when commitButtonNeeded is true and the host is not
	 * the homeegram select-groups activity.
	 */
	private FloatingActionButton commitButton;
	
	private ActionBar actionbar;
	
	public final static String FRAGMENT_TAG = "select_groups_list_fragment";
	/**
	 * Loaded from the "nodeID" argument only inside the toolbar block of onCreateView; onResume,
	 * updateList, updateRelationshipsForNodes and the receiver all dereference it.
	 */
	private Node node;

	/**
	 * set true, if this is shown in the GroupsShowHomeegramsFragmentActivity.
	 */
	private boolean isFragmentShowGroupInHomeegramsFragmentActivity;
	
	private boolean isActivityNameHomeegramSelectGroupsFragmentActivity;

	/**
	 * Built in onActivityCreated from a list owned by the host activity; updateAdapter may replace
	 * it for the groups-show-homeegrams host.
	 */
	public GroupAndNodesAndHomeegramsListAdapter mAdapter;
	
	private boolean isActivityNameNodeAddNodeSelectGroupsFragmentActivity;
	private boolean isActivityNameNodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity;
	private boolean isActivityNameNodeShowGroupsFragmentActivity;
	private boolean isActivityNameNodeShowHomeegramsFragmentActivity;
	private boolean isFragmentNameNodeDetailScreenFragment;
	
	private boolean isFragmentNameNodeInfoScreenFragment;
	private boolean isFragmentNameHomeegramDetailScreenFragment;

	private boolean isFragmentNameHomeegramSelectIconFragment;
	private boolean isFragmentNameNodeSelectIconFragment;
	private boolean isFragmentNameNodeSetNameFragment;
	private boolean isFragmentNameSelectGroupsListFragment;
	/**
	 * Read from the key "fragmentName", which is a different key from the "fragment_name" used for
	 * the other fragment flags, and may be null.
	 */
	String fragmentName;
	private boolean isDashboardFragment;

	int homeegramID;

	/**
	 * Defaults to false, so the floating commit button stays unwired unless this is set to true
	 * before onCreateView runs.
	 */
	private boolean commitButtonNeeded = false;

	private boolean isHomeegramUsedInHomeegrams;

	private boolean isUsedElementsInHomeegram;
	
    private RecyclerView mRecyclerView;
    /**
     * Sorted groups with their selected state already applied, built in onActivityCreated.
     */
    ArrayList<GroupAndNodeAndHomeegramListViewElement> allSortedGroups;
	/**
	 * Holds a copy of allSortedGroups after onActivityCreated, or only the selected groups after
	 * updateList; the commit button passes it to updateRelationshipsForHomeegrams.
	 */
	public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewGroups;

	private RecyclerView.LayoutManager mLayoutManager;

	private boolean isGroupInfoScreen;

	/**
	 * Public no-argument constructor that the Fragment framework needs to re-create the fragment;
	 * all configuration comes through the arguments Bundle instead.
	 */
	public SelectGroupsListFragment()
	{

	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the mainsubviewargument layout
		View rootView;

		// Each flag compares one argument case-insensitively with a class's simple name; a missing
		// key falls back to "", which matches no class name, so the flag is false.
		isFragmentNameNodeDetailScreenFragment = getArguments().getString("fragment_name", "").equalsIgnoreCase(NodeDetailScreenFragment.class.getSimpleName());
		isFragmentNameNodeSelectIconFragment = getArguments().getString("fragment_name", "").equalsIgnoreCase(NodeSelectIconFragment.class.getSimpleName());
		isFragmentNameNodeSetNameFragment = getArguments().getString("fragment_name", "").equalsIgnoreCase(NodeSetNameFragment.class.getSimpleName());
		isFragmentNameHomeegramDetailScreenFragment = getArguments().getString("fragment_name", "").equalsIgnoreCase(HomeegramDetailScreenFragment.class.getSimpleName());
		isFragmentNameHomeegramSelectIconFragment = getArguments().getString("fragment_name", "").equalsIgnoreCase(HomeegramSelectIconFragment.class.getSimpleName());
		
		// Uses the separate key "this_fragment_name", so a caller can mark that the list was
		// opened from another instance of this fragment.
		isFragmentNameSelectGroupsListFragment = getArguments().getString("this_fragment_name", "").equalsIgnoreCase(SelectGroupsListFragment.class.getSimpleName());
		isActivityNameHomeegramSelectGroupsFragmentActivity = 
				getArguments().getString("activity_name", "").equalsIgnoreCase(HomeegramSelectGroupsFragmentActivity.class.getSimpleName());
		isActivityNameNodeAddNodeSelectGroupsFragmentActivity = 
				getArguments().getString("activity_name", "").equalsIgnoreCase(NodeAddNodeSelectGroupsFragmentActivity.class.getSimpleName());
		isActivityNameNodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity = 
				getArguments().getString("activity_name", "").equalsIgnoreCase(NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity.class.getSimpleName());
		isActivityNameNodeShowGroupsFragmentActivity = 
				getArguments().getString("activity_name", "").equalsIgnoreCase(NodeShowGroupsFragmentActivity.class.getSimpleName());
		isActivityNameNodeShowHomeegramsFragmentActivity = 
				getArguments().getString("activity_name", "").equalsIgnoreCase(NodeShowHomeegramsFragmentActivity.class.getSimpleName());
		isFragmentShowGroupInHomeegramsFragmentActivity = 
				getArguments().getString("activity_name", "").equalsIgnoreCase(GroupsShowHomeegramsFragmentActivity.class.getSimpleName());
		isHomeegramUsedInHomeegrams = getArguments().getString("activity_name", "").equalsIgnoreCase(HomeegramShowUsageFragmentActivity.class.getSimpleName());
		isUsedElementsInHomeegram = getArguments().getString("activity_name", "").equalsIgnoreCase(HomeegramShowUsedElementsFragmentActivity.class.getSimpleName());
		
		
		// No default here, so a missing key leaves fragmentName null; the later checks test for
		// null before comparing.
		fragmentName = getArguments().getString("fragmentName");
		
		// check if the fragment where called from the nodeinfoscreenfragment
		if(isFragmentNameNodeInfoScreenFragment || (fragmentName != null && fragmentName.equalsIgnoreCase(DashboardNodeInfoScreenFragment.class.getSimpleName()))){
			
			try 
	        { 
				// getBoolean returns false when the key is absent, so the catch only logs on
				// unexpected failures.
				isDashboardFragment = getArguments().getBoolean("isDashboardFragment");
	        } 
			catch (Exception e){
				Log.e("GroupsList","not called from Dashboard");	
				}
		}
		
		// The node-add host gets the layout with a progress bar. The homeegram select-groups host
		// gets the plain list when it was opened from a detail, icon or name screen, and the
		// progress-bar layout otherwise. Every other host gets the plain list.
		if(isActivityNameNodeAddNodeSelectGroupsFragmentActivity)
		{
			rootView = inflater.inflate(
					R.layout.fragment_list_with_progressbar, container, false);
		}
		else if(isActivityNameHomeegramSelectGroupsFragmentActivity)
		{
			if(getArguments().getString("activity_name_called_fragment_activity", "").equalsIgnoreCase(HomeegramDetailFragmentActivity.class.getSimpleName()) || isFragmentNameHomeegramDetailScreenFragment || isFragmentNameNodeDetailScreenFragment  || isFragmentNameNodeSelectIconFragment || isFragmentNameNodeSetNameFragment || isFragmentNameSelectGroupsListFragment || isFragmentNameHomeegramSelectIconFragment)
			{
				rootView = inflater.inflate(
						R.layout.fragment_list, container, false);
			}
			else if(isFragmentNameNodeInfoScreenFragment)
			{
				rootView = inflater.inflate(
						R.layout.fragment_list, container, false);
			}else
			{
				rootView = inflater.inflate(
						R.layout.fragment_list_with_progressbar, container, false);
			}			
		}
		else
		{
			rootView = inflater.inflate(
					R.layout.fragment_list, container, false);
		}
		
		// The toolbar and node are set up only for a non-null fragmentName other than the
		// dashboard node info screen; otherwise actionbar stays null and onResume skips all
		// styling.
		if(fragmentName != null && !fragmentName.equalsIgnoreCase(DashboardNodeInfoScreenFragment.class.getSimpleName())){

			//=====Toolbar setup==========================================================================================================================
			
			node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(getArguments().getInt("nodeID"));
	
					// set the toolbar to replace the actionbar
					((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) rootView.findViewById(R.id.fragment_list_toolbar));
					// get the actionbar
					actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
					
					// All three branches set the same close icon as the up indicator; they differ
					// only by the flags that choose them.
					if(isFragmentNameNodeInfoScreenFragment){

						if (actionbar != null){
							actionbar.setDisplayHomeAsUpEnabled(true);
							actionbar.setHomeButtonEnabled(true);
							actionbar.setHomeAsUpIndicator(R.drawable.icon_close_white);
						}
					}
					else
					{
						if(isFragmentNameNodeSelectIconFragment || isFragmentNameNodeSetNameFragment){
							
							if (actionbar != null){
							actionbar.setDisplayHomeAsUpEnabled(true);
							actionbar.setHomeButtonEnabled(true);
							actionbar.setHomeAsUpIndicator(R.drawable.icon_close_white);
							}

						}
						else if (actionbar != null){
							actionbar.setDisplayHomeAsUpEnabled(true);
							actionbar.setHomeButtonEnabled(true);
							actionbar.setHomeAsUpIndicator(R.drawable.icon_close_white);
						}
					}
	
					// set this fragment to have an own optionsmenu
					setHasOptionsMenu(true);
	
			
			//===============================================================================================================================================
		}
		
		//=====Floating Button========================================================================================================================
		
		if(!isActivityNameHomeegramSelectGroupsFragmentActivity)
		{
			if (commitButtonNeeded) {
				
				// Colours are set in code, so the button's look comes from these two colour
				// resources and not from the layout.
				commitButton = (FloatingActionButton) rootView.findViewById(R.id.activity_fragment_with_floating_button_commit_button);
		
				commitButton.setColorNormal(getResources().getColor(R.color.fragment_list_homeegram_floating_action_button_state_normal_color));
				commitButton.setColorPressed(getResources().getColor(R.color.fragment_list_homeegram_floating_action_button_state_pressed_color));
		
				commitButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
		
						// Either path diffs the selection against the stored homeegram
						// relationships, sends the requests, finishes the activity, then calls the
						// static closeActivity on the add-homeegram fragment.
						if (!isFragmentNameHomeegramDetailScreenFragment) {
			
							updateRelationshipsForHomeegrams(recyclerviewGroups);
			
							HomeegramAddHomeegramFragment.closeActivity();
						} else {
			
							updateRelationshipsForHomeegrams(recyclerviewGroups);
			
							HomeegramAddHomeegramFragment.closeActivity();
			
						}
					}
				});
			}
		}

        // Kept in a field because onActivityCreated, which runs after this, configures the
        // RecyclerView.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        
        return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        

		// The homeegram select-groups host supplies its own list, so allSortedGroups and
		// recyclerviewGroups are only built here for the other hosts.
		if(!isActivityNameHomeegramSelectGroupsFragmentActivity)
		{
			// filter a list with all groups in which this node is or not
			if(isFragmentNameNodeInfoScreenFragment || isFragmentNameSelectGroupsListFragment || isFragmentNameNodeDetailScreenFragment){
				
				// In this branch the sorted list is built only from the node's own groups, so
				// every element finds a match below and ends up selected.
				ArrayList<Group> allGroupsForThisNode = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllGroupsInWichThisNodeIs(getArguments().getInt("nodeID"));
				allSortedGroups = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(allGroupsForThisNode, null, false, true, false, false, getActivity().getApplicationContext(), null);
	
				if(allSortedGroups != null)
				{
				for (GroupAndNodeAndHomeegramListViewElement element : allSortedGroups) {
					for (Group group : allGroupsForThisNode) {
		                if (group.getGroupID() == element.getGroupID()) {
		                	element.setSelected(true);
		                }
		            }
				}
				}
			}else {
				
				// if this fragment not called from nodeinfoscreen
				
				ArrayList<Group> allGroupsInWichThisHomeegramIs = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllGroupsInWichThisHomeegramIs(getArguments().getInt("homeegramID"));
				// Here the list starts from all groups, and only those the homeegram belongs to
				// are marked. Example: with groups 1, 2 and 3 and the homeegram in group 2, the
				// list has three rows and only row 2 is selected.
				allSortedGroups = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroups(), null, false, true, false, false, getActivity().getApplicationContext(), null);
	
				if(allSortedGroups != null)
				{
					// Nested loop compares group IDs directly, costing one comparison per pair of
					// list element and membership group.
					for (GroupAndNodeAndHomeegramListViewElement element : allSortedGroups) {
						
						for (Group group : allGroupsInWichThisHomeegramIs) {
			                if (group.getGroupID() == element.getGroupID()) {
			                	element.setSelected(true);
			                }
			            }
					}
				}
			}
            // A new list object holds the same element objects, so selection changes made through
            // the adapter are seen in both lists.
            recyclerviewGroups = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
            recyclerviewGroups.addAll(allSortedGroups);
		}
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // specify an adapter
        try {
        	// The first matching host flag wins. The adapter reads the host activity's public list
        	// field, and the third argument is true for the add, update and select-groups hosts
        	// and false for the show-only hosts. A failed cast is caught below and only printed.
        	if (isActivityNameNodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity)
				mAdapter = new GroupAndNodesAndHomeegramsListAdapter(((NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity) getActivity()).recyclerviewGroups, this, true);
			else if (isActivityNameNodeAddNodeSelectGroupsFragmentActivity) 
				mAdapter = new GroupAndNodesAndHomeegramsListAdapter(((NodeAddNodeSelectGroupsFragmentActivity) getActivity()).recyclerviewGroups, this, true);
			else if (isActivityNameNodeShowGroupsFragmentActivity)
				mAdapter = new GroupAndNodesAndHomeegramsListAdapter(((NodeShowGroupsFragmentActivity) getActivity()).recyclerviewGroups, this, false);
			else if (isActivityNameNodeShowHomeegramsFragmentActivity)
				mAdapter = new GroupAndNodesAndHomeegramsListAdapter(((NodeShowHomeegramsFragmentActivity) getActivity()).recyclerviewElements, this, false);
			else if (isFragmentShowGroupInHomeegramsFragmentActivity)
				mAdapter = new GroupAndNodesAndHomeegramsListAdapter(((GroupsShowHomeegramsFragmentActivity)getActivity()).recyclerviewGroups, this, false);
			else if (isHomeegramUsedInHomeegrams)
				mAdapter = new GroupAndNodesAndHomeegramsListAdapter(((HomeegramShowUsageFragmentActivity)getActivity()).recyclerviewGroups, this, false);
			else if (isUsedElementsInHomeegram)
				mAdapter = new GroupAndNodesAndHomeegramsListAdapter(((HomeegramShowUsedElementsFragmentActivity)getActivity()).recyclerviewGroups, this, false);
			else if (isActivityNameHomeegramSelectGroupsFragmentActivity)
				mAdapter = new GroupAndNodesAndHomeegramsListAdapter(((HomeegramSelectGroupsFragmentActivity)getActivity()).recyclerviewGroups, this, true);
			mRecyclerView.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// listen for relationship changes of this node
		if(isFragmentNameNodeInfoScreenFragment)getActivity().registerReceiver(this.notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
		
	}
	
	@Override
	public void onResume() {
		// Sets the toolbar colour and title on each resume. Node-related screens take their colour
		// from the node's cube type, and other screens use the homeegram main colour.
		super.onResume();

		// set the backgrounddrawable of the toolbar
		if(isFragmentNameNodeInfoScreenFragment){
			
			if (actionbar != null) {
				actionbar.setBackgroundDrawable(new ColorDrawable(
						HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getActivity().getApplicationContext())));
				
				actionbar.setTitle(R.string.GENERAL_GROUPS);
			}
		}
		else
		{
			if(isFragmentNameNodeSelectIconFragment || isFragmentNameNodeSetNameFragment)
			{
				if (actionbar != null) {
					actionbar.setBackgroundDrawable(new ColorDrawable(
							HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getActivity().getApplicationContext())));
					
					actionbar.setTitle(R.string.GROUPS_SCREEN_EDITDEVICES_TITLE);
				}
			}
			else
			{
				if (actionbar != null) {
					
					// Within the homeegram-title branch, callers coming from a node context still
					// get the node's colour, so node is needed here too.
					if(isFragmentNameSelectGroupsListFragment || isFragmentNameNodeDetailScreenFragment)
					{
						actionbar.setBackgroundDrawable(new ColorDrawable(
								HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getActivity().getApplicationContext())));
					}
					else
					{
					actionbar.setBackgroundDrawable(new ColorDrawable(
							getResources().getColor(R.color.homeegram_main_color)));
					}
					actionbar.setTitle(R.string.HOMEEGRAMS_SCREEN_EDITGROUPS_TITLE);
				}
			}
		}
	}
	
	
	/**
	 * Pushes the current data into the adapter according to the host. For the
	 * groups-show-homeegrams host it builds and attaches a new adapter instead, and then
	 * notifyDataSetChanged runs on whichever adapter is current. mAdapter must already exist, so
	 * this is only valid after onActivityCreated.
	 */
	public void updateAdapter() {

		if(isActivityNameNodeShowGroupsFragmentActivity)
		{
			
			mAdapter.setUpdateData(((NodeShowGroupsFragmentActivity) getActivity()).recyclerviewGroups);
		}else		if(isActivityNameNodeShowHomeegramsFragmentActivity)
		{
			mAdapter.setUpdateData(((NodeShowHomeegramsFragmentActivity) getActivity()).recyclerviewElements);
		}
		else if(isFragmentNameNodeInfoScreenFragment || isFragmentNameNodeSelectIconFragment || isFragmentNameNodeSetNameFragment || isFragmentNameHomeegramDetailScreenFragment)
		{
			mAdapter.setUpdateData(recyclerviewGroups);
		}else if(isFragmentShowGroupInHomeegramsFragmentActivity)
			 {
			
				mAdapter = new GroupAndNodesAndHomeegramsListAdapter(((GroupsShowHomeegramsFragmentActivity) getActivity()).recyclerviewGroups, this, false);
				mRecyclerView.setAdapter(mAdapter);
			}

		mAdapter.notifyDataSetChanged();
	}
	

	/**
	 * Rebuilds the list from all groups but keeps only those that contain the node, each marked
	 * selected. Example: with groups 1, 2 and 3 and the node in 1 and 3, recyclerviewGroups
	 * becomes [1, 3]. Unlike the homeegram branch of onActivityCreated, unselected groups are
	 * dropped. It requires node to be non-null.
	 */
	protected void updateList() {
		
		ArrayList<Group> allGroupsForThisNode = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllGroupsInWichThisNodeIs(node.getNodeID());
		ArrayList<GroupAndNodeAndHomeegramListViewElement> localAllGroupsList = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroups(), null, false, true, false, false, getActivity().getApplicationContext(), null);
		ArrayList<GroupAndNodeAndHomeegramListViewElement> tmpList = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
		if(localAllGroupsList != null)
		{

		for (GroupAndNodeAndHomeegramListViewElement element : localAllGroupsList) {
			
			for (Group group : allGroupsForThisNode) {
                if (group.getGroupID() == element.getGroupID()) {
                	element.setSelected(true);
                	
                	tmpList.add(element);
                }
            }
		}
		}
		
        recyclerviewGroups = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
        recyclerviewGroups.addAll(tmpList);
        
        updateAdapter();
	}

	
	/**
	 * Compares the list's selection with the homeegram's stored relationships. A selected group
	 * with no relationship is queued for creation, and an unselected group that has one is queued
	 * for removal. Example: old relationships exist for groups 2 and 5, and the rows are 2
	 * unselected, 5 selected and 7 selected; the method removes the relationship for 2, creates
	 * one for 7 and leaves 5 unchanged.
	 */
	private void updateRelationshipsForHomeegrams(ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewGroups) {

		// load the old releationship for this homeegram
		ArrayList<Relationship> oldRelationships = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllRelationshipsFromThisHomeegram(getArguments().getInt("homeegramID"));
		
		ArrayList<Relationship> needToCreateRelationships = new ArrayList<Relationship>();
		ArrayList<Relationship> needToRemoveRelationships = new ArrayList<Relationship>();
		
		//compare all old relationships with new and make decissions
		Relationship localRelationship = new Relationship();
		
		// Only groups present in the list are considered, so a stored relationship for a group
		// absent from the list is never removed.
		for (GroupAndNodeAndHomeegramListViewElement newGroups : recyclerviewGroups) {
			
			boolean oldRelationshipFoundWithThisNewGroup = false;
			
			for (Relationship oldRelationship : oldRelationships) {
				// A group ID of 0 never matches, so a selected row with ID 0 always goes to the
				// create branch; break keeps the first matching relationship.
				if (oldRelationship.getGroupID() == newGroups.getGroupID() && newGroups.getGroupID() != 0) {
					oldRelationshipFoundWithThisNewGroup = true;
					localRelationship = oldRelationship;
					break;
				}
			}
			
			
			if (oldRelationshipFoundWithThisNewGroup == false && newGroups.isSelected()) {
				
				Relationship newRealtionship = new Relationship();
				newRealtionship.setHomeegrammID(getArguments().getInt("homeegramID"));
				newRealtionship.setGroupID(newGroups.getGroupID());
				
				needToCreateRelationships.add(newRealtionship);
			} else if (oldRelationshipFoundWithThisNewGroup == true && newGroups.isSelected() == false) {
				
				// A deep copy is queued before localRelationship is reset, so the queued entry
				// does not share the object taken from the old list.
				needToRemoveRelationships.add(localRelationship.getDeepValueCopy());
				localRelationship = new Relationship();
			}
		}
		
		// now do the net requests like add and remove for groups
		
		for (Relationship localNeedToRemoveRelationships : needToRemoveRelationships) {
			
			// All removals are sent before any additions, each tagged with the app's
			// simulation-mode setting.
			APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeRelationship(localNeedToRemoveRelationships, AppSettings.getSettingsRef().getIsSimulationMode());
		}
		for (Relationship localNeedToCreateRelationships : needToCreateRelationships) {
			
			APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addRelationship(localNeedToCreateRelationships, AppSettings.getSettingsRef().getIsSimulationMode());
		}
		
		// close this activity
		getActivity().finish();
		// Called right after finish so the closing activity slides out to the right.
		getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
	}
	
	/**
	 * Same diff as the homeegram version, keyed by node.getNodeID(), but it sends the requests
	 * without finishing the activity.
	 */
	private void updateRelationshipsForNodes(ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewGroups) {

		// load the old releationship for this node
		ArrayList<Relationship> oldRelationships = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllRelationshipsFromThisNode(node.getNodeID());
		
		ArrayList<Relationship> needToCreateRelationships = new ArrayList<Relationship>();
		ArrayList<Relationship> needToRemoveRelationships = new ArrayList<Relationship>();
		
		//compare all old relationships with new and make decissions
		Relationship localRelationship = new Relationship();
		
		// Each row is matched against the node's stored relationships by group ID, using the same
		// rules and the same group-ID-0 exclusion as the homeegram diff.
		for (GroupAndNodeAndHomeegramListViewElement newGroups : recyclerviewGroups) {
			
			boolean oldRelationshipFoundWithThisNewGroup = false;
			
			for (Relationship oldRelationship : oldRelationships) {
				if (oldRelationship.getGroupID() == newGroups.getGroupID() && newGroups.getGroupID() != 0) {
					oldRelationshipFoundWithThisNewGroup = true;
					localRelationship = oldRelationship;
					break;
				}
			}
			
			
			if (oldRelationshipFoundWithThisNewGroup == false && newGroups.isSelected()) {
				
				Relationship newRealtionship = new Relationship();
				newRealtionship.setNodeID(node.getNodeID());
				newRealtionship.setGroupID(newGroups.getGroupID());
				
				needToCreateRelationships.add(newRealtionship);
			} else if (oldRelationshipFoundWithThisNewGroup == true && newGroups.isSelected() == false) {
				
				needToRemoveRelationships.add(localRelationship.getDeepValueCopy());
				localRelationship = new Relationship();
			}
		}
		
		// now do the net requests like add and remove for groups
		
		for (Relationship localNeedToRemoveRelationships : needToRemoveRelationships) {
			
			APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeRelationship(localNeedToRemoveRelationships, AppSettings.getSettingsRef().getIsSimulationMode());
		}
		for (Relationship localNeedToCreateRelationships : needToCreateRelationships) {
			
			APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).addRelationship(localNeedToCreateRelationships, AppSettings.getSettingsRef().getIsSimulationMode());
		}
		
	}

	/**
	 * Reacts to websocket payload broadcasts. It parses the JSON payload's message type through
	 * APICoreCommunication and refreshes the list when a relationship message involves the node
	 * being edited. Any exception, such as missing extras or a null node, is caught and only
	 * logged.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				// The action is checked again even though the registration filter already limits
				// it, and an empty or different message type is ignored.
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					String stringMessageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
					if (!TextUtils.isEmpty(stringMessageType) && stringMessageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						APICoreCommunication reference = APICoreCommunication.getAPIReference(getActivity().getApplicationContext());
						int websocketType = reference.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						
						JSONObjectBuilder jsonBuilder = new JSONObjectBuilder();
						
						// message carrying a single relationship
						if (websocketType == 14)
						{
							Relationship newRelationship = jsonBuilder.createRelationship(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							
							// Only relationships for this node trigger a refresh. The node is
							// reloaded from local data first, and the old object is kept if the
							// lookup returns null.
							if(newRelationship.getNodeID() == node.getNodeID())
							{
								Node refreshedNode = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(node.getNodeID());
								if (refreshedNode != null)
									node = refreshedNode;
								
								updateList();
								
							}
							
						}
						// message carrying a list of relationships
						else if (websocketType == 24)
						{
							ArrayList<Relationship> allRemovedRelationships = jsonBuilder.createRelationships(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							
							boolean isThisEditedNodeInRemovedRelationships = false;
							// The loop runs to the end even after a match, but updateList is
							// called at most once per message.
							for (Relationship removedRelation : allRemovedRelationships) {
								
								if(removedRelation.getNodeID() == node.getNodeID())
								{
									isThisEditedNodeInRemovedRelationships = true;
								}
							}
							
							if(isThisEditedNodeInRemovedRelationships)
							{
								updateList();
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				Log.e("GroupsFragmentList", "Websocketbroadcastreceiver error");
			}
		}
	};
}
