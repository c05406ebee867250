/*
 * Shows the scenario plans, filtered out of all locally stored plans by PlanManager.getScenarios,
 * as a RecyclerView list. It also shows an empty-state layout when there are none and an add
 * button gated by user role. Whenever the list is non-empty a hint entry with plan ID -1 named
 * "scenarios" is appended to it. The update methods rebuild or patch recyclerviewPlans, the list
 * the adapter was built with, and then notify the adapter or rebind one holder. They dereference
 * mAdapter, noPlansLayout and mItemTouchHelper, so onActivityCreated must run before any of them.
 */
package com.torvevan.homee.smartphone.fragments.scenarios;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.PlanListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperCallback;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Objects;

/**
 * Acts as the adapter's drag listener so a row can hand its holder to the ItemTouchHelper.
 */
public class ScenariosListFragment extends Fragment implements RecyclerviewOnStartDragListener {
    
    
    // Layout Designables
    private FloatingActionButton addButton;
    /**
     * Static, so it is shared by every instance of this fragment; onDestroy clears it together
     * with mAdapter.
     */
    public static RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView mRecyclerView;
    /**
     * Static like mLayoutManager, so a newer instance's onActivityCreated overwrites the adapter
     * an older instance set.
     */
    private static RecyclerView.Adapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private RelativeLayout noPlansLayout;
    
    // Class Variables
    public static final int ARG_TAB_BAR_SECTION_NUMBER = 2;
    /**
     * Handed to the adapter by reference, which is why most methods below refill it with
     * clear/addAll instead of assigning a new list.
     */
    private ArrayList<Plan> recyclerviewPlans;
    public int activatePlanID = 0;
    View rootView;
    
    private static final String TAG = "ScenariosListFragment";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        rootView = inflater.inflate(
                R.layout.fragment_list_scenarios, container, false);
        
        /* Setup views and make references */
        noPlansLayout = rootView.findViewById(R.id.fragment_no_groups_layout);
        
        // Only references are taken here; the list itself is set up in onActivityCreated.
        mRecyclerView =  rootView.findViewById(R.id.my_recycler_view);
        
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Must be found before showCommmitButton, which sets its visibility and listener.
        addButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_groups_add_button);
        
        showCommmitButton();
        
        // False because items are added, removed and reordered at runtime.
        mRecyclerView.setHasFixedSize(false);
        
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    
        ArrayList<Plan> allPlans = APILocalData.getAPILocalDataReference(getContext()).getPlans();
    
        ArrayList<Plan> allScenarios = PlanManager.getScenarios(allPlans);
    
    
        recyclerviewPlans = new ArrayList<>();
    
        try {
            // With no scenarios the adapter is still created, but over an empty list and without
            // the hint entry.
            if (allScenarios.size() == 0) {
                noPlansLayout.setVisibility(View.VISIBLE);
            }else{
                noPlansLayout.setVisibility(View.GONE);
                recyclerviewPlans.addAll(allScenarios);
                //plan add for scenarios hint
                Plan scenarioPlan=new Plan();
        
                // ID -1 is how addOneRecyclerViewItem finds the hint row.
                scenarioPlan.setPlanID(-1);
                scenarioPlan.setName("scenarios");
                // Order is the count of all plans, not just scenarios; e.g. with 7 plans the hint
                // gets order 7, so sortPlanItems puts it after any scenario with a lower order.
                scenarioPlan.setOrder(allPlans.size());
                recyclerviewPlans.add(scenarioPlan);
            }
    
            // The adapter keeps recyclerviewPlans, this fragment as drag listener and the layout
            // manager.
            mAdapter = new PlanListAdapter(getContext(), recyclerviewPlans, this, mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
     
    
            // Only the adapter argument is supplied; the four other callback arguments are null.
            ItemTouchHelper.Callback callback = new RecyclerviewItemTouchHelperCallback(null, null, null, null,
                    (PlanListAdapter) mAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    
    
        }catch (Exception e){
            // Any failure here is only logged, leaving whatever setup had completed.
            Log.e(TAG, Log.getStackTraceString(e));
        }
        
    }
    
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The statics are cleared only if this fragment's RecyclerView still shows the shared
        // adapter, so an instance that has since replaced mAdapter keeps its own.
        if (mRecyclerView != null && mRecyclerView.getAdapter() == mAdapter) {
            mAdapter = null;
            mLayoutManager = null;
        }
    }
    
    public static final int DELETE_ANIMATION_DELAY_TIME_IN_MILLISECOUNS   = 300; // milliseconds
    
    
    /*
     * Check the rights of the currently logged user for adding a plan
     * and show the commit button according to that
     */
    private void showCommmitButton(){
        // compare user rights
        User currentUser = HelperFunctions.getCurrentLogedUser(getContext());
        
        // && binds tighter than ||, so simulation mode shows the button for any user, a null user
        // included; otherwise a logged-in user whose role is not limited is needed.
        if (currentUser != null && currentUser.getRole() != Defines.CAUserRoleLimited || AppSettings.getSettingsRef().getIsSimulationMode()) {
            addButton.setVisibility(View.VISIBLE);
            
        }else{
            addButton.setVisibility(View.INVISIBLE);
        }
    
        // The listener is attached even when the button is invisible.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add screen opens only while the websocket is connected or in simulation
                // mode.
                if (APICoreCommunication.getAPIReference(getContext()).isConnected() == APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED || AppSettings.getSettingsRef().getIsSimulationMode()) {
                    Intent intent = new Intent(getActivity(), AddNewScenarioFragmentActivity.class);
                    startActivity(intent);
                    // Throws if the fragment has been detached by the time of the click.
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                } else {
                    // Show connection notification in red color
                    String stringContent = getString(R.string.GENERAL_CONNECTION_REQUIRED);
                    // The cast on the next line assumes the host activity is MainFragmentActivity.
                    int color = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                    ((MainFragmentActivity) getActivity()).noConnectionSnackbar(stringContent, color);
                }
            }
        });
        
        
    }
    
    /*--------------------------------- Recyclerview Drag ---------------------------------*/
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // mItemTouchHelper is assigned in onActivityCreated, so drags before that would throw.
        mItemTouchHelper.startDrag(viewHolder);
    }
    
    /*--------------------------------- Public Methods ---------------------------------*/
    
    /*
     * Update recyclerview content according to PlanID.
     * if planID is found, it updates existing cardview.
     * else it adds a new cardview in RecyclerView
     */
    public void updateRecyclerViewItem(Plan planNeedsUpdation){
        // 1 means add a new row, 2 means update values in place, 3 means the order changed; 1
        // stays when no plan ID matches.
        int RECYCLER_VIEW_ACTION = 1;
        // Counts entries before the match, so after the break it is the matched index; e.g. a
        // match at the third entry leaves 2.
        int planPostion = 0;
        // A null plan or null list falls to action 1; a null list is replaced with a new empty
        // one.
        if (recyclerviewPlans != null && planNeedsUpdation != null) {
            
            for (Plan plan : recyclerviewPlans) {
                // Matched by plan ID alone; the stored order is then compared with the incoming
                // one.
                if (plan.getPlanID() == planNeedsUpdation.getPlanID()) {
                    
                    int goalPosition = plan.getOrder();
                    int newPosition  = planNeedsUpdation.getOrder();
                    if(goalPosition != newPosition){
                        // Order of plan changed
                        RECYCLER_VIEW_ACTION = 3;
                    }else {
                        //Perform update on plan details
                        RECYCLER_VIEW_ACTION = 2;
                    }
                    // Stops counting so planPostion points at the matched entry.
                    break;
                }
                planPostion ++;
            }
        }else{
            RECYCLER_VIEW_ACTION = 1;
            recyclerviewPlans = new ArrayList<>();
        }
    
        switch (RECYCLER_VIEW_ACTION){
            case 1:
                //                New Plan Is added, Add plan to recyclerview
    
                ArrayList<Plan> allPlans = APILocalData.getAPILocalDataReference(getContext()).getPlans();
    
                ArrayList<Plan> allScenarios = PlanManager.getScenarios(allPlans);
    
                // Hides the empty layout when a plan arrives or the list is at least as long as
                // the stored scenarios; e.g. 3 scenarios plus the hint makes 3 - 4 = -1, below 1.
                if(planNeedsUpdation != null || allScenarios.size() - recyclerviewPlans.size() < 1){
                    noPlansLayout.setVisibility(View.GONE);
                }
                // Does nothing when the plan is null.
                addOneRecyclerViewItem(planNeedsUpdation);

                break;
            case 3:
                noPlansLayout.setVisibility(View.GONE);
    
               // The values are copied as in case 2, then the list is re-sorted by order.
               updateOneRecyclerViewItemValues(planNeedsUpdation, planPostion);
               // The updated entry may now belong elsewhere, so the whole list is re-sorted by
               // order and refilled in place.
               ArrayList<Plan> sortedPlans = sortPlanItems(recyclerviewPlans);
               recyclerviewPlans.clear();
               recyclerviewPlans.addAll(sortedPlans);
               // A full refresh is needed because rows other than the updated one may have moved.
               mAdapter.notifyDataSetChanged();
        
                break;
            
            case 2:
                noPlansLayout.setVisibility(View.GONE);
                // No adapter notify here; only the holder found in dictPlanIDAndHolder is rebound.
                updateOneRecyclerViewItemValues(planNeedsUpdation, planPostion);
                break;
                
            default:
                updateAllViews();
                break;
        }
    
    }
    
    /**
     * Delegates straight to updateAllViews.
     */
    public void replaceAllRecyclerViewItems(){
        //Update all views
        updateAllViews();
    }
    
//    Recyclerview Adapter Methods
    
    /*
     * Reload all scenarios from local data and refresh the recyclerview.
     */
    public void updateAllViews(){
        ArrayList<Plan> allPlans = APILocalData.getAPILocalDataReference(getContext()).getPlans();

        ArrayList<Plan> allScenarios = PlanManager.getScenarios(allPlans);

        try {
    
        // The plan-ID-to-holder map is emptied before a full reload so it holds no holders from
        // the old contents.
        if (mAdapter != null) {
            ((Hashtable) ((PlanListAdapter) mAdapter).dictPlanIDAndHolder).clear();
    
        }
        if(recyclerviewPlans!=null) {
    
            recyclerviewPlans.clear();
            recyclerviewPlans.addAll(allScenarios);
        }else{
            recyclerviewPlans = new ArrayList<>();
            recyclerviewPlans.addAll(allScenarios);
        }
    
        // An empty result shows the empty layout and adds no hint.
        if(recyclerviewPlans!=null && recyclerviewPlans.size()==0){
            
            noPlansLayout.setVisibility(View.VISIBLE);
        }else if(recyclerviewPlans!=null){
            noPlansLayout.setVisibility(View.GONE);
            Plan scenarioPlan=new Plan();
            scenarioPlan.setPlanID(-1);
            scenarioPlan.setName("scenarios");
            // As in onActivityCreated, the hint's order is the total plan count.
            scenarioPlan.setOrder(allPlans.size());
    
            recyclerviewPlans.add(scenarioPlan);
        }
    
        // If mAdapter is null this throws, and the catch only prints the trace.
        mAdapter.notifyDataSetChanged();
    
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /*
     * Update Lists for Scenarios and update views according to it
     *
     */
    public void updateListForGetAll(ArrayList<Plan> plansList){
        
        // Does nothing until recyclerviewPlans exists.
        if(recyclerviewPlans!=null) {
            if(recyclerviewPlans.size()!=0)
                recyclerviewPlans.clear();
    
            // The passed list is filtered to scenarios here, unlike updateAllFilteredViews.
            ArrayList<Plan> allScenarios = PlanManager.getScenarios(plansList);
            recyclerviewPlans.addAll(allScenarios);
            if(recyclerviewPlans.size() > 0) {
                noPlansLayout.setVisibility(View.GONE);
                Plan planHint = new Plan();
                planHint.setPlanID(-1);
                planHint.setName("scenarios");
                // Hint order comes from the passed list's full size.
                planHint.setOrder(plansList.size());
                recyclerviewPlans.add(planHint);
                mAdapter.notifyDataSetChanged();
                // Re-checks user role and simulation mode and reattaches the click listener, but
                // only when the list is non-empty.
                showCommmitButton();
            }else{
                // In this branch the list has been cleared but the adapter is not notified.
                noPlansLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
    
    /**
     * Update scenario list with new ArrayList
     */
    public void updateAllPlans(ArrayList<Plan> plans) {
        try {
            // The holder map is cleared only when an adapter exists; the notify further down has
            // no such check.
            if (mAdapter != null) {
                ((Hashtable) ((PlanListAdapter) mAdapter).dictPlanIDAndHolder).clear();
                
            }
            if(recyclerviewPlans!=null) {
                
                recyclerviewPlans.clear();
                recyclerviewPlans.addAll(PlanManager.getScenarios(plans));
            }else{
                recyclerviewPlans = new ArrayList<>();
                recyclerviewPlans.addAll(PlanManager.getScenarios(plans));
            }
    
            // recyclerviewPlans is non-null here, so only the size decides between empty layout
            // and hint.
            if(recyclerviewPlans!=null && recyclerviewPlans.size()==0){
                noPlansLayout.setVisibility(View.VISIBLE);
            }else{
                noPlansLayout.setVisibility(View.GONE);
                //plan hint for scenarios
                Plan scenarioPlan=new Plan();
                scenarioPlan.setPlanID(-1);
                scenarioPlan.setName("scenarios");
                // Hint order is the size of the passed plans list, scenarios and non-scenarios
                // alike.
                scenarioPlan.setOrder(plans.size());
                recyclerviewPlans.add(scenarioPlan);
            }
    
            mAdapter.notifyDataSetChanged();
    
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Shows the passed plans as given, with no scenario filtering and no hint row; a null
     * mAdapter, list or argument is caught and printed.
     */
    public void updateAllFilteredViews(ArrayList<Plan> plans) {
        try{
            ((Hashtable) ((PlanListAdapter) mAdapter).dictPlanIDAndHolder).clear();
            // The cleared list is announced before the new plans are added, so the adapter is
            // notified twice.
            recyclerviewPlans.clear();

            // Notify recycler view that we have changed dataset
            mAdapter.notifyDataSetChanged();

            recyclerviewPlans.addAll(plans);

            // Notify recycler view that we have changed dataset
            mAdapter.notifyDataSetChanged();

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    
    
    /*--------------------------------- Private Methods ---------------------------------*/
    
    /**
     * This is method adds one item in the  array list of recyclerview plans
     */
    private void addOneRecyclerViewItem(Plan newPlanAdded){
        // A null plan leaves the list and the view unchanged.
        if(newPlanAdded != null) {
            // The loop keeps the index of the last entry with ID -1.
            int postionOfHintItem = 0;
            for (Plan plan : recyclerviewPlans) {
                if (plan.getPlanID() == -1) {
                    postionOfHintItem = recyclerviewPlans.indexOf(plan);
                }
            }
            // Index 0 covers both no hint found and a hint at the front; either way the plan goes
            // in at 0, e.g. a list holding only the hint becomes [new plan, hint].
            if (postionOfHintItem != 0)  {
                recyclerviewPlans.add(postionOfHintItem, newPlanAdded);
            }else{
    
                // Add at position 0
                recyclerviewPlans.add(0, newPlanAdded);
            }
            // sortPlanItems returns a new list; its contents are copied back so recyclerviewPlans
            // stays the same ArrayList instance the adapter holds.
            ArrayList<Plan> sortedPlans = sortPlanItems(recyclerviewPlans);
            recyclerviewPlans.clear();
            recyclerviewPlans.addAll(sortedPlans);
            // Notify recycler view that we have changed dataset
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * This is method updates one item in the  array list of recyclerview plans
     */
    public void updateOneRecyclerViewItemValues(Plan updatedPlan, int position){
        // position must be a valid index; updateRecyclerViewItem passes the index whose plan ID
        // matched.
        if(updatedPlan != null) {
            recyclerviewPlans.get(position).setAdded(updatedPlan.getAdded());
            recyclerviewPlans.get(position).setImageName(updatedPlan.getImageName());
            recyclerviewPlans.get(position).setEnablead(updatedPlan.isEnablead());
            // Unchanged when called from updateRecyclerViewItem, since the entry was matched by
            // this ID.
            recyclerviewPlans.get(position).setPlanID(updatedPlan.getPlanID());
            recyclerviewPlans.get(position).setName(updatedPlan.getName());
            recyclerviewPlans.get(position).setOrder(updatedPlan.getOrder());
            recyclerviewPlans.get(position).setType(updatedPlan.getType());
            recyclerviewPlans.get(position).setActiveVariable(updatedPlan.getActiveVariable());
            recyclerviewPlans.get(position).setActiveEvent(updatedPlan.getActiveEvent());
            recyclerviewPlans.get(position).setActiveSchedule(updatedPlan.getActiveSchedule());
            // Looks up the view holder by plan ID; null means no holder is recorded and only the
            // data is changed.
            PlanListAdapter.PlanObject holder = (PlanListAdapter.PlanObject) ((PlanListAdapter) mAdapter).dictPlanIDAndHolder.get(updatedPlan.getPlanID());
            if (holder != null) {
                ((PlanListAdapter) mAdapter).setViewData(holder, recyclerviewPlans.get(position));
            }
        }
    }
    
    /**
     * Sorts a copy, so the list passed in is left unchanged.
     */
    private ArrayList<Plan> sortPlanItems(ArrayList<Plan> plans){
        ArrayList<Plan> arrayList = new ArrayList<>();
        arrayList.addAll(plans);
        if (arrayList.size() > 1) {
            // Collections.sort is stable, so plans with equal order keep their relative positions.
            Collections.sort(arrayList, new Comparator<Plan>() {
                @Override
                public int compare(Plan s1, Plan s2) {
                    // Ascending by order using comparisons rather than subtraction, so large order
                    // values cannot overflow the result.
                    return s1.getOrder()<s2.getOrder() ? -1 : (s1.getOrder()==s2.getOrder() ? 0 : 1);
                }
            });
        }
        return arrayList;
    }
    
    
}
