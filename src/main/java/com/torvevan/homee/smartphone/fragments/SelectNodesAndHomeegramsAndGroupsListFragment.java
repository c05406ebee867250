/*
 * Lists selectable list elements so the user can choose what a home screen widget shows, and
 * stores the chosen ones when the floating button is pressed. onCreateView inflates the layout,
 * reads the preferences and the widget ID and wires the commit button. onActivityCreated creates
 * the shared list and its adapter, fills the list through updateRecyclerViewItemsContent and
 * starts a background thread for a delayed login check. On commit, each selected element is
 * written to the widget database under the stored uid and user_id, then the host activity is told
 * to finish its configuration; otherwise a warning popup is shown. The list is only created in
 * onActivityCreated, so the button handler and the update method need that step to have run.
 */
package com.torvevan.homee.smartphone.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.GroupAndNodesAndHomeegramsListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.homescreen_widget.HomescreenWidgetFirstConfigurationActivity;
import com.torvevan.homee.smartphone.homescreen_widget_datatabase.APIHomescreenControlWidgetDatabase;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

public class SelectNodesAndHomeegramsAndGroupsListFragment extends Fragment{
    
	private RecyclerView mRecyclerView;
	private RecyclerView.Adapter mAdapter;
	/**
	 * The adapter receives this same list instance, so changes made here appear once
	 * notifyDataSetChanged is called. Index 0 is always a header element, so a size above 1 means
	 * at least one real entry.
	 */
	ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewNodesAndHomeegramsAndGroups;
	private View rootView;
	/**
	 * Taken from the arguments with 0 as the default, and passed with every stored selection so
	 * entries are tied to this widget.
	 */
	private int widgetID;
	private SharedPreferences pref;
	private PopupWindow noLoginDataPopUpWindow;

	public SelectNodesAndHomeegramsAndGroupsListFragment() {
		// Empty constructor required for fragment subclasses
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_list_with_floating_button_and_progressbar, container, false);

		// Mode 0 is Context.MODE_PRIVATE; this file is expected to hold uid, user_id and
		// access_token.
		pref = getActivity().getSharedPreferences("MyPrefsFile", 0);
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
		// getArguments() must be non-null, so the fragment needs an arguments Bundle when it is
		// created.
		widgetID = getArguments().getInt("widget_id", 0);

		FloatingActionButton groupNodesCommitButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_with_floating_button);
		groupNodesCommitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("MyPrefsFile", 0);
				// The click does anything only when the "activity_name" argument equals the simple
				// name of the widget configuration activity; a missing argument defaults to "" and
				// never matches.
				if(getArguments().getString("activity_name", "").equalsIgnoreCase(HomescreenWidgetFirstConfigurationActivity.class.getSimpleName())){
					int amountOfSelectedItems = 0;
					// Selections are counted first so that nothing is written when none is chosen.
					for (GroupAndNodeAndHomeegramListViewElement item : recyclerviewNodesAndHomeegramsAndGroups){
						if(item.isSelected()){
							amountOfSelectedItems++;
						}
					}
					if(amountOfSelectedItems == 0){
						showNoItemSelectedPopUpWindow();
					}else{
						// Both uid and user_id must be present; if either is missing, the login
						// popup is shown and nothing is stored.
						if(pref.contains("uid") && pref.contains("user_id")){
							APIHomescreenControlWidgetDatabase homescreenControlWidgetDatabaseAPI = APIHomescreenControlWidgetDatabase.getHomescreenControlWidgetDatabaseAPIServiceInstance(getActivity().getApplicationContext());

							// One addObject call is made per selected element, all with the same
							// uid, widget ID and user ID. After the loop the host is cast to
							// HomescreenWidgetFirstConfigurationActivity, so the fragment must be
							// hosted by that activity.
							for (GroupAndNodeAndHomeegramListViewElement item : recyclerviewNodesAndHomeegramsAndGroups){
								if(item.isSelected()){
									// user_id is stored as a string, with "0" as the default, and
									// is converted to an int here.
									homescreenControlWidgetDatabaseAPI.addObject(item, pref.getString("uid", ""), widgetID, Functions.stringToIntReturnInt(pref.getString("user_id", "0")));
								}
							}
							((HomescreenWidgetFirstConfigurationActivity)getActivity()).commitAndSaveWidgetFirstConfigurationActivity();
						}else{
							//SHOW POPUP needs login
							showNoLoginDataPopUpWindow();
						}
					}
				}
			}
		});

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
		// Created here rather than in onCreateView, so the view exists before the list and adapter
		// are bound.
		recyclerviewNodesAndHomeegramsAndGroups = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
		mAdapter = new GroupAndNodesAndHomeegramsListAdapter(recyclerviewNodesAndHomeegramsAndGroups, this, true);
		mRecyclerView.setAdapter(mAdapter);

		// The list is still empty here, so nothing counts as selected and the rebuild always runs.
		updateRecyclerViewItemsContent();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Waits one second off the UI thread, then checks the login. The popup is posted
				// back with runOnUiThread because views may only be touched on the UI thread.
				// A screen left within that second has no activity any more and shows nothing.
				try { Thread.sleep(1000); } catch (InterruptedException e) { Log.e("SelectNodesAndHomeegrams", Log.getStackTraceString(e)); } //catch
				Activity activity = getActivity();
				if (activity == null) return;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// isAdded() is checked again because the fragment can be detached between
						// posting this runnable and running it. This check looks at access_token,
						// while committing checks uid and user_id.
						if(isAdded() && !pref.contains("access_token")){
							showNoLoginDataPopUpWindow();
						}
					} //run
				}); //runOnUiThread
			} //run
		}; //thread
		Thread thread = new Thread(runnable);
		thread.start();

	}



	@SuppressLint("InflateParams")
	private void showNoLoginDataPopUpWindow(){
		// A new popup is built only when none exists or the previous one is no longer showing, so
		// repeated calls never stack windows.
		if (noLoginDataPopUpWindow == null || (noLoginDataPopUpWindow != null && !noLoginDataPopUpWindow.isShowing())){
			LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = vi.inflate(R.layout.popup_warning_layout, null);
			((TextView) popupView.findViewById(R.id.popup_warning_header_text)).setText(getString(R.string.WIDGET_ANDROID_ERROR_NOTLOGGEDIN_HEADER));
			((TextView) popupView.findViewById(R.id.popup_warning_body_text)).setText(getString(R.string.WIDGET_ANDROID_ERROR_NOTLOGGEDIN_DESCRIPTION));
			// INVISIBLE keeps the button's space in the layout, while GONE below removes the
			// cancel layout completely.
			popupView.findViewById(R.id.popup_warning_more_informations_button).setVisibility(View.INVISIBLE); //make invisible
			popupView.findViewById(R.id.popup_warning_cancel_button_layout).setVisibility(View.GONE); //make invisible

			noLoginDataPopUpWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			noLoginDataPopUpWindow.setContentView(popupView);
			noLoginDataPopUpWindow.showAsDropDown(popupView);

			// These flags are set after showing; update() applies them to the window that is
			// already on screen.
			noLoginDataPopUpWindow.setFocusable(false);
			noLoginDataPopUpWindow.setOutsideTouchable(true);
			noLoginDataPopUpWindow.update();
		}
	}

	/**
	 * Created lazily by showNoItemSelectedPopUpWindow and kept so its isShowing() state can stop
	 * duplicates.
	 */
	private PopupWindow noItemSelectedPopUpWindow;

	@SuppressLint("InflateParams")
	private void showNoItemSelectedPopUpWindow(){
		if (noItemSelectedPopUpWindow == null || (noItemSelectedPopUpWindow != null && !noItemSelectedPopUpWindow.isShowing())){
			LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = vi.inflate(R.layout.popup_warning_layout, null);
			((TextView) popupView.findViewById(R.id.popup_warning_header_text)).setText(getString(R.string.WIDGET_ANDROID_ERROR_NOITEMS_HEADER));
			((TextView) popupView.findViewById(R.id.popup_warning_body_text)).setText(getString(R.string.WIDGET_ANDROID_ERROR_NOITEMS_DESCRIPTION));
			// Both this OK button and the cancel layout dismiss the same window.
			Button okButton = (Button) popupView.findViewById(R.id.popup_warning_commit_button);
			okButton.setText(getString(R.string.GENERAL_CONFIRM));
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noItemSelectedPopUpWindow.dismiss();
				}
			});
			popupView.findViewById(R.id.popup_warning_more_informations_button).setVisibility(View.INVISIBLE); //make invisible
			popupView.findViewById(R.id.popup_warning_cancel_button_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noItemSelectedPopUpWindow.dismiss();
				}
			});

			noItemSelectedPopUpWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			noItemSelectedPopUpWindow.setContentView(popupView);
			noItemSelectedPopUpWindow.showAsDropDown(popupView);

			noItemSelectedPopUpWindow.setFocusable(false);
			noItemSelectedPopUpWindow.setOutsideTouchable(true);
			noItemSelectedPopUpWindow.update();
		}
	}

	/**
	 * Rebuilds the list only while no element is selected, so a rebuild can never discard choices
	 * the user has made. When something is selected, the list is left as it is and only the
	 * progress bar check runs.
	 */
	public void updateRecyclerViewItemsContent(){
		//rebuild the content only while nothing is selected
		int amountOfSelectedItems = 0;
		for (GroupAndNodeAndHomeegramListViewElement item : recyclerviewNodesAndHomeegramsAndGroups){
			if(item.isSelected()){
				amountOfSelectedItems++;
			}
		}
		if(amountOfSelectedItems == 0){
			recyclerviewNodesAndHomeegramsAndGroups.clear();

			// A header element always comes first, before the sorted items.
			GroupAndNodeAndHomeegramListViewElement item = new GroupAndNodeAndHomeegramListViewElement();
			item.setGeneralListViewHeader(true);
			recyclerviewNodesAndHomeegramsAndGroups.add(item);

			APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext());
			ArrayList<Node> tempNodes = new ArrayList<Node>();
			ArrayList<Group> tempGroups = new ArrayList<Group>();
			ArrayList<Homeegram> tempHomeegrams = new ArrayList<Homeegram>();

			for (Homeegram homeegram : apiLocalData.getHomeegrams()){
				tempHomeegrams.add(homeegram);
			}

			// Each section is shown only when its list has entries.
			boolean showNodes = !tempNodes.isEmpty();
			boolean showHomeegrams = !tempHomeegrams.isEmpty();
			boolean showGroups = !tempGroups.isEmpty();

			boolean firstIsActive = false;
			boolean secondIsActive = false;
			boolean thirdIsActive = false;

			// At most one flag becomes true: the first non-empty list in the order groups,
			// homeegrams, nodes. For example, with no groups and three homeegrams, secondIsActive
			// is true and the other two stay false; if all lists are empty, none is set.
			if(!tempGroups.isEmpty()){
				firstIsActive = true;
			}else if(!tempHomeegrams.isEmpty()){
				secondIsActive = true;
			}else if(!tempNodes.isEmpty()){
				thirdIsActive = true;
			}

			// Arguments are passed per section in the order groups, homeegrams, nodes, each with
			// its show and active flag. The result is appended after the header.
			recyclerviewNodesAndHomeegramsAndGroups.addAll(HelperFunctions.getSortedNodeAndHomeegramAndGroupItems(tempGroups, tempHomeegrams, tempNodes, showGroups, firstIsActive, showHomeegrams, secondIsActive, showNodes, thirdIsActive, getActivity().getApplicationContext()));

			mAdapter.notifyDataSetChanged();
		}
		// The progress bar is hidden only once at least one entry follows the header; with only
		// the header present, it stays visible.
		if(recyclerviewNodesAndHomeegramsAndGroups.size() > 1){
			rootView.findViewById(R.id.frgment_list_with_floating_button_and_progressbar_progressbar).setVisibility(View.GONE);
		}

	}

}
