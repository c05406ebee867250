/*
 * Lists nodes and homeegrams so the user can pick the members of a new group, then passes the
 * picked IDs to GroupSetNameFragmentActivity. The list is built once in onCreateView from the
 * local data, and the adapter and the commit button are attached in onActivityCreated. The
 * selection state lives in the list elements themselves and is read only when the button is
 * clicked, where it is turned into two ID lists placed in the intent.
 */
package com.torvevan.homee.smartphone.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.torvevan.smartphone.library.api.APILocalData;

import java.util.ArrayList;

public class SelectNodesAndHomeegramsListFragment extends Fragment{

	private RecyclerView mRecyclerView;
	private RecyclerView.Adapter mAdapter;

	/**
	 * Built once when the view is created, so later changes to the local data appear only when the
	 * view is recreated.
	 */
	public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewNodesAndHomeegrams;

	public APILocalData apiLocalData;

	View rootView;

	/**
	 * Filled on each click; they are ArrayList<Integer> because putIntegerArrayListExtra needs
	 * that type.
	 */
	public ArrayList<Integer> selectedNodes;
	public ArrayList<Integer> selectedHomeegrams;


	public SelectNodesAndHomeegramsListFragment() {
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_list_with_floating_button, container, false);


		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);

		apiLocalData = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext());

		recyclerviewNodesAndHomeegrams = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
		recyclerviewNodesAndHomeegrams.addAll(HelperFunctionsForGroups.getSortedNodeAndHomeegramItems(apiLocalData.getNodes(), apiLocalData.getHomeegrams(), true, false, true, true, getActivity().getApplicationContext()));

		selectedNodes = new ArrayList<Integer>();
		selectedHomeegrams = new ArrayList<Integer>();

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// use this setting to improve performance if you know that changes
		// in content do not change the layout size of the RecyclerView
		mRecyclerView.setHasFixedSize(true);
		// use a linear layout manager
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);
		// specify an adapter
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mAdapter = new GroupAndNodesAndHomeegramsListAdapter(recyclerviewNodesAndHomeegrams, this, true);

		// If building or attaching the adapter throws, the stack trace is printed and the list
		// shows no adapter.
		try{
			mAdapter = new GroupAndNodesAndHomeegramsListAdapter(recyclerviewNodesAndHomeegrams, this, true);
			mRecyclerView.setAdapter(mAdapter);
		}catch (Exception e) { e.printStackTrace();	}


		FloatingActionButton groupNodesCommitButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_with_floating_button);
		groupNodesCommitButton.setVisibility(View.VISIBLE);
		groupNodesCommitButton.setColorNormal(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color));
		groupNodesCommitButton.setColorPressed(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color));

		groupNodesCommitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Cleared first so that repeated clicks do not add the same IDs twice.
				selectedNodes.clear();
				selectedHomeegrams.clear();
				for (GroupAndNodeAndHomeegramListViewElement item : recyclerviewNodesAndHomeegrams){
					// An ID above 0 marks the element's kind. The node check comes first, so an
					// element with both IDs set counts only as a node; elements with neither, such
					// as headers, are skipped.
					if(item.getNodeID() > 0 && item.isSelected()){
						selectedNodes.add(item.getNodeID());
					}else if(item.getHomeegramID() > 0 && item.isSelected()) {
						selectedHomeegrams.add(item.getHomeegramID());
					}
				}

				Intent newGroupIntent = new Intent(getActivity(), GroupSetNameFragmentActivity.class);
				newGroupIntent.putIntegerArrayListExtra("selected_nodes", selectedNodes);
				newGroupIntent.putIntegerArrayListExtra("selected_homeegrams", selectedHomeegrams);
				// Passes the host's simple class name so the started activity can tell where it
				// was opened from.
				newGroupIntent.putExtra("activity_name", getActivity().getClass().getSimpleName());
				startActivity(newGroupIntent);
				// Must follow startActivity to replace the default transition with the slide
				// animations.
				getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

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

}
