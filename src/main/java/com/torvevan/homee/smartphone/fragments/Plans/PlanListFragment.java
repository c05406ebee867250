/*
 * Lists the locally stored plans in a RecyclerView with drag support, an empty-state layout and a
 * button that opens plan creation. onCreateView finds the views and onActivityCreated builds the
 * list, the adapter and the ItemTouchHelper, so the public update methods depend on both having
 * run. Full refreshes refill recyclerviewPlans and append a placeholder plan with ID -1; all of
 * them except updateAllFilteredViews add it only when at least one plan is listed. Single-plan
 * updates either insert the plan and re-sort by order, or copy values into the matching entry and
 * rebind its cached holder. The adapter and layout manager are static, so all instances share them
 * and the latest onActivityCreated replaces them.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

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
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddNewPlanFragmentActivity;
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

public class PlanListFragment extends Fragment implements RecyclerviewOnStartDragListener {
    private static final String TAG = "PlanListFragment";
    public static final int ARG_TAB_BAR_SECTION_NUMBER = 1;
    public static final int DELETE_ANIMATION_DELAY_TIME_IN_MILLISECOUNS = 300;

    private ItemTouchHelper mItemTouchHelper;
    public RecyclerView mRecyclerView;
    private FloatingActionButton addButton;
    View rootView;
    public static RecyclerView.LayoutManager mLayoutManager;
    private static RecyclerView.Adapter mAdapter;
    private RelativeLayout noPlansLayout;

    /**
     * The list object handed to the adapter. Update methods mutate it in place (clear, add, set
     * fields) instead of replacing it, so the adapter keeps seeing the current contents. Its last
     * entry is the ID -1 placeholder whenever it was built non-empty.
     */
    private ArrayList<Plan> recyclerviewPlans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_list_plans, container, false);
        noPlansLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_no_groups_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_groups_add_button);
        // Must run after addButton is found, because it sets that button's visibility and click
        // listener.
        showCommmitButton();

        mRecyclerView.setHasFixedSize(false);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // adding animations
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();

        mRecyclerView.setItemAnimator(animator);

        ArrayList<Plan> allPlans = APILocalData.getAPILocalDataReference(getContext()).getPlans();
        // allPlans is kept unfiltered because its size becomes the placeholder's order below,
        // while only filteredPlans are shown.
        ArrayList<Plan> filteredPlans = PlanManager.getPlans(allPlans);

        // specify an adapter
        recyclerviewPlans = new ArrayList<Plan>();
        // Everything from filling the list to attaching the touch helper is inside this try, so an
        // exception is only logged and leaves mItemTouchHelper unset.
        try{
            // With no plans the adapter still gets the empty list, without a placeholder, so later
            // inserts go through the same list object.
            if (filteredPlans.size() == 0){
                noPlansLayout.setVisibility(View.VISIBLE);
            }else {
                noPlansLayout.setVisibility(View.GONE);

                recyclerviewPlans.addAll(filteredPlans);

                //Adding the dummy plan at the end of the list
                Plan lastPlan = new Plan();
                lastPlan.setPlanID(-1); // Take -1 as the flag
                // Ordering the placeholder at the count of all local plans puts it after every
                // plan with a lower order when addOneRecyclerViewItem sorts. For example, with 5
                // local plans the placeholder gets order 5, and a new plan with order 2 sorts
                // ahead of it.
                lastPlan.setOrder(allPlans.size());

                recyclerviewPlans.add(lastPlan);

            }
            mAdapter = new PlanListAdapter(getContext(), recyclerviewPlans, PlanListFragment.this, mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);

            RecyclerviewItemTouchHelperCallback callback = new RecyclerviewItemTouchHelperCallback(null, null, null,
                    null, (PlanListAdapter) mAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        }catch (Exception e){
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Besides the limited-role rule, having no logged-in user also shows the button only in
     * simulation mode. Any other logged-in user always sees it.
     */
    private void showCommmitButton(){
        // The add button is hidden for users with role 4 unless the app runs in simulation mode
        User currentLogedUser = HelperFunctions.getCurrentLogedUser(getContext());
        if (currentLogedUser != null){
            if (currentLogedUser.getRole() == Defines.CAUserRoleLimited && !AppSettings.getSettingsRef().getIsSimulationMode()){
                addButton.setVisibility(View.INVISIBLE);
            }else {
                addButton.setVisibility(View.VISIBLE);
            }
        }else {
            if (AppSettings.getSettingsRef().getIsSimulationMode()){
                addButton.setVisibility(View.VISIBLE);
            }else {
                addButton.setVisibility(View.INVISIBLE);
            }
        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the creation screen needs a connected websocket unless simulation mode
                // is on. Otherwise a snackbar is shown through the host activity, which this cast
                // requires to be a MainFragmentActivity.
                if (APICoreCommunication.getAPIReference(getContext()).isConnected() != APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED && !AppSettings.getSettingsRef().getIsSimulationMode()) {
                    String text = getString(R.string.GENERAL_CONNECTION_REQUIRED);
                    int backColour = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                    ((MainFragmentActivity) getActivity()).noConnectionSnackbar(text, backColour);
                } else {
                    Intent intent = new Intent(getActivity(), PlanAddNewPlanFragmentActivity.class);
                    startActivity(intent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // mItemTouchHelper is set only in onActivityCreated, after the adapter exists, so a drag
        // can start only once that has completed.
        mItemTouchHelper.startDrag(holder);
    }

    /**
     * Picks a merge action by plan ID. Action 1 means no entry has the ID (insert), 2 means an
     * entry has the same order (update in place), and 3 means its order differs (update in place,
     * without re-sorting). index ends at the matching position. Example: entries with IDs 4, 7, -1
     * and an incoming plan 7 whose order changed from 1 to 3 give action 3 and index 1.
     */
    public void updateRecyclerViewItem(Plan plan){
        int action = 1;
        int index = 0;
        if (recyclerviewPlans != null && plan != null){
            for (Plan existingPlan : recyclerviewPlans) {
                if (existingPlan.getPlanID() == plan.getPlanID()) {
                    if (existingPlan.getOrder() != plan.getOrder()) {
                        action = 3;
                    } else {
                        action = 2;
                    }
                    break;
                }
                index++;
            }
        }else {
            // A null list is recreated empty and action stays 1, so the plan is added.
            recyclerviewPlans = new ArrayList<Plan>();
        }

        switch (action){
            case 1: //Add a new
                //Remove the empty view
                int isNoEmpty = APILocalData.getAPILocalDataReference(getContext()).getPlans().size() - recyclerviewPlans.size();
                if (isNoEmpty < 2) {
                    noPlansLayout.setVisibility(View.GONE);
                }
                addOneRecyclerViewItem(plan);
                break;
            case 2: //Update the existing one
                noPlansLayout.setVisibility(View.GONE);
                updateOneRecyclerViewItemValues(plan, index);
                break;
            case 3: //Update the one, with different order
                updateOneRecyclerViewItemValues(plan, index);
                break;
            default: // Reload all data
                updateAllViews();
                break;
        }
    }

    public void replaceAllRecyclerViewItems(){
        updateAllViews();
    }

    /**
     * Rebuilds the list from local data. It clears cached holders and entries, keeps the plans
     * that pass the type filter, and appends the placeholder, ordered at the local plan count,
     * only when something passed. Exceptions are printed and leave the list as far as it got.
     */
    public void updateAllViews() {
        try {
            if (mAdapter != null) {
                ((Hashtable)((PlanListAdapter)mAdapter).dictPlanIDAndHolder).clear();
            }
            if (recyclerviewPlans != null) {
                recyclerviewPlans.clear();
            } else {
                recyclerviewPlans = new ArrayList<>();
            }
            ArrayList<Plan> allPlans = APILocalData.getAPILocalDataReference(getContext()).getPlans();
            for (Plan element : allPlans) {
                // Only plans with a type below 50 are listed
                if (element != null) {
                    if (element.getType() < 50) {
                        recyclerviewPlans.add(element);
                    }
                }
            }
            if (recyclerviewPlans != null && recyclerviewPlans.size() == 0) {
                noPlansLayout.setVisibility(View.VISIBLE);
            } else if (recyclerviewPlans != null) {
                noPlansLayout.setVisibility(View.GONE);

                //Adding the dummy plan
                Plan lastPlan = new Plan();
                lastPlan.setPlanID(-1); // Take -1 as the flag
                lastPlan.setOrder(allPlans.size());
                recyclerviewPlans.add(lastPlan);
            }
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The placeholder and the button visibility update only happen when at least one plan
     * passes the type filter. Otherwise the cleared list is shown with the empty view.
     */
    public void updateListForGetAll(ArrayList<Plan> allListOfPlans){
        // Does nothing until onActivityCreated has built the list. Unlike updateAllPlans, it keeps
        // the holder cache and gives the placeholder no order.
        if (recyclerviewPlans != null) {
            if (recyclerviewPlans.size() != 0) {
                recyclerviewPlans.clear();
            }
            for (Plan element : allListOfPlans) {
                // Only plans with a type below 50 are listed
                if (element != null) {
                    if (element.getType() < 50) {
                        recyclerviewPlans.add(element);
                    }
                }
            }
            if (recyclerviewPlans.size() > 0) {
                noPlansLayout.setVisibility(View.GONE);

                //Adding the dummy plan
                Plan lastPlan = new Plan();
                lastPlan.setPlanID(-1); // Take -1 as the flag
                recyclerviewPlans.add(lastPlan);
                mAdapter.notifyDataSetChanged();
                // Re-evaluates addButton so it reflects the current user and simulation mode.
                showCommmitButton();
            }else {
                noPlansLayout.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same rebuild as updateAllViews, but from the passed list, and the placeholder's order is not
     * set here.
     */
    public void updateAllPlans(ArrayList<Plan> allPlanList) {
        try {
            if (mAdapter != null) {
                ((Hashtable)((PlanListAdapter)mAdapter).dictPlanIDAndHolder).clear();
            }
            if (recyclerviewPlans != null) {
                recyclerviewPlans.clear();
            } else {
                recyclerviewPlans = new ArrayList<>();
            }
            for (Plan element : allPlanList) {
                // Only plans with a type below 50 are listed
                if (element != null) {
                    if (element.getType() < 50) {
                        recyclerviewPlans.add(element);
                    }
                }
            }
            if (recyclerviewPlans != null && recyclerviewPlans.size() == 0) {
                noPlansLayout.setVisibility(View.VISIBLE);
            } else if (recyclerviewPlans != null) {
                noPlansLayout.setVisibility(View.GONE);

                //Adding the dummy plan
                Plan lastPlan = new Plan();
                lastPlan.setPlanID(-1); // Take -1 as the flag
                recyclerviewPlans.add(lastPlan);
            }
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the given plans without the type filter and always appends the placeholder, even for
     * an empty list; the empty view is left as it was. Nothing is null-checked, so a call before
     * onActivityCreated ends in the catch.
     */
    public void updateAllFilteredViews(ArrayList<Plan> filteredPlans) {
        try {
            ((Hashtable)((PlanListAdapter)mAdapter).dictPlanIDAndHolder).clear();
            recyclerviewPlans.clear();
            mAdapter.notifyDataSetChanged();
            recyclerviewPlans.addAll(filteredPlans);

            Plan lastPlan = new Plan();
            lastPlan.setPlanID(-1); // Take -1 as the flag

            recyclerviewPlans.add(lastPlan);
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inserts the plan before the placeholder and re-sorts by order. The loop keeps the last index
     * whose ID is -1; when that index is 0 or no placeholder exists, the plan goes to the front.
     * Example: entries A, B and the placeholder put the new plan at index 2, then sorting moves it
     * by its order among A and B.
     */
    private void addOneRecyclerViewItem(Plan newItem){
        if (newItem != null){
            int lastItemIndex = 0;
            for (Plan plan : recyclerviewPlans) {
                if (plan.getPlanID() == -1){
                    lastItemIndex = recyclerviewPlans.indexOf(plan);
                }
            }
            if (lastItemIndex != 0){
                recyclerviewPlans.add(lastItemIndex, newItem);
            }else {
                recyclerviewPlans.add(0, newItem);
            }

            // sortPlanItems returns a new list, so its content is copied back into the list the
            // adapter holds.
            ArrayList<Plan> sortedPlans = sortPlanItems(recyclerviewPlans);
            recyclerviewPlans.clear();
            recyclerviewPlans.addAll(sortedPlans);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies each field into the existing entry instead of replacing it, so the object the adapter
     * references stays the same. The view is rebound only when the adapter has a holder cached
     * under the plan ID; otherwise no redraw is requested here.
     */
    private void updateOneRecyclerViewItemValues(Plan planWithValuesToUpdate, int atIndex){
        if (planWithValuesToUpdate != null){
            recyclerviewPlans.get(atIndex).setAdded(planWithValuesToUpdate.getAdded());
            recyclerviewPlans.get(atIndex).setImageName(planWithValuesToUpdate.getImageName());
            recyclerviewPlans.get(atIndex).setEnablead(planWithValuesToUpdate.isEnablead());
            recyclerviewPlans.get(atIndex).setPlanID(planWithValuesToUpdate.getPlanID());
            recyclerviewPlans.get(atIndex).setName(planWithValuesToUpdate.getName());
            recyclerviewPlans.get(atIndex).setOrder(planWithValuesToUpdate.getOrder());
            recyclerviewPlans.get(atIndex).setType(planWithValuesToUpdate.getType());
            recyclerviewPlans.get(atIndex).setActiveVariable(planWithValuesToUpdate.getActiveVariable());
            recyclerviewPlans.get(atIndex).setActiveEvent(planWithValuesToUpdate.getActiveEvent());
            recyclerviewPlans.get(atIndex).setActiveSchedule(planWithValuesToUpdate.getActiveSchedule());

            PlanListAdapter.PlanObject holder = (PlanListAdapter.PlanObject)((PlanListAdapter)mAdapter).dictPlanIDAndHolder.get(planWithValuesToUpdate.getPlanID());
            if (holder != null) {
                ((PlanListAdapter) mAdapter).setViewData(holder, recyclerviewPlans.get(atIndex));
            }
        }
    }

    /**
     * Returns a sorted copy and leaves the input untouched. Collections.sort is stable, so plans
     * with equal order keep their current relative positions. Lists of 0 or 1 entries are returned
     * as copied.
     */
    private ArrayList<Plan> sortPlanItems(ArrayList<Plan> inputListOfPlans) {
        ArrayList<Plan> copyOfInputlist = new ArrayList<>();
        copyOfInputlist.addAll(inputListOfPlans);

        // Sort by order
        if (copyOfInputlist.size() > 1) {
            Collections.sort(copyOfInputlist, new Comparator<Plan>() {
                @Override
                public int compare(Plan planObject, Plan planObject2) {
                    return (planObject.getOrder() < planObject2.getOrder() ? -1 : (planObject.getOrder() == planObject2.getOrder() ? 0 : 1));
                }
            });
        }

        return copyOfInputlist;
    }
}
