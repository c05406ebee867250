/*
 * Lists the homee's plans or scenarios so they can be chosen for dashboard tiles, preselecting
 * those a saved tile already uses. onActivityCreated first reads the saved tiles from a per-homee
 * SharedPreferences file and collects their plan IDs. It then builds the list from the local
 * plans, filtered by the activity's "plans" extra, and hands it to the adapter. The tick button
 * only closes the activity.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.DashboardGroupAndNodesListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.elements.TileElement;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list with the Plans or the Scenarios from the Homee.
 * Select the ones which should be added to a tile.
 */
public class DashboardSelectPlansFragment extends Fragment {
    ActionBar actionbar;
    View rootView;
    private RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    public ArrayList<DashboardGroupElement> recyclerviewPlans;
    /**
     * Plans of the saved tiles, filled by getSharedPreferences. selectedPlanIDs holds just their
     * IDs for the membership test in setRecyclerViewContent.
     */
    ArrayList<Plan> arraySelectedPlans = new ArrayList<Plan>();
    ArrayList<Integer> selectedPlanIDs = new ArrayList<Integer>();
    /**
     * Stays empty when no tiles are saved, since convertJSON is only called on a non-empty string.
     */
    List<TileElement> allTiles = new ArrayList<TileElement>();
    SharedPreferences tiles;
    public APILocalData apiLocalData;
    /**
     * Replaced by the intent's value when the list is built: true lists plans, false lists
     * scenarios.
     */
    boolean showPlans = true;



    /**
     * overrides the onCreateView method at Fragment.java
     * @param inflater inflates fragments xml
     * @return the inflated fragments xml rootView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_list_with_floating_button, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        apiLocalData = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext());
        return rootView;
    }

    /**
     * Gets called when the Acitvity in which the fragment is included in is created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The preferences file name is the homee UID followed by "allTiles", so each homee keeps
        // its own saved tiles.
        String allTilesFromSharedPrefs = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getUid() + "allTiles";
        tiles = getActivity().getSharedPreferences(allTilesFromSharedPrefs, Context.MODE_PRIVATE);
        // This must run before setRecyclerViewContent, which uses selectedPlanIDs to
        // preselect entries.
        getSharedPreferences();

        recyclerviewPlans = new ArrayList<DashboardGroupElement>();
        recyclerviewPlans = setRecyclerViewContent();

        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        try {
            mAdapter = new DashboardGroupAndNodesListAdapter(recyclerviewPlans, DashboardSelectPlansFragment.this, true);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FloatingActionButton tickFab = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_with_floating_button);
        tickFab.setVisibility(View.VISIBLE);
        tickFab.setColorNormal(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color));
        tickFab.setColorPressed(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color));

        tickFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // overridePendingTransition, called right after finish, sets the animation used
                // for leaving.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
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
     * creates the list with the Plans or the Scenarios.
     * @return arraylist for the RecyclerView
     */
    private ArrayList<DashboardGroupElement> setRecyclerViewContent() {
        Intent intent = getActivity().getIntent();
        // A missing extra defaults to true, so plans are shown unless the caller asks for
        // scenarios.
        showPlans = intent.getBooleanExtra("plans", true);
        final ArrayList<Plan> allPlans = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getPlans();
        ArrayList<Plan> filteredPlans = new ArrayList<Plan>();

        if(showPlans) {
            filteredPlans.addAll(PlanManager.getPlans(allPlans));
        } else {
            filteredPlans.addAll(PlanManager.getScenarios(allPlans));
        }

        ArrayList<DashboardGroupElement> elements = new ArrayList<>();
        ArrayList<DashboardGroupElement> returnElements = new ArrayList<>();

        // With no matching plans the returned list is empty, without even the footer.
        if(!filteredPlans.isEmpty()) {
            for (Plan plan : filteredPlans) {
                DashboardGroupElement element = new DashboardGroupElement();
                element.setPlanID(plan.getPlanID());
                element.setName(plan.getName());
                element.setPlanToAdd(true);
                element.setPlan(plan);

                if(selectedPlanIDs!=null) {
                    // A plan is preselected when a saved tile already uses its ID. Example: tiles
                    // using plans 3 and 0 give selectedPlanIDs [3]; plans 3 and 4 then become row
                    // 3 selected, row 4 unselected and a footer.
                    if (selectedPlanIDs.contains(plan.getPlanID())) {
                        element.setSelected(true);
                    } else {
                        element.setSelected(false);
                    }
                } else {
                    element.setSelected(false);
                }
                elements.add(element);
            }
            // A footer row closes the list and carries no plan.
            DashboardGroupElement footerElement = new DashboardGroupElement();
            footerElement.setFooter(true);
            elements.add(footerElement);
            returnElements.addAll(elements);
        }
        return returnElements;
    }

    /**
     * get the saved tiles from the shared prefs and collect the ids of the plans they contain.
     */
    private void getSharedPreferences() {
        // Tiles are stored as one JSON string under "savedTiles". The empty-string default leaves
        // allTiles empty.
        String sharedPrefs = tiles.getString("savedTiles", "");

        if (sharedPrefs.length() > 0) {
            allTiles =  DashboardManager.convertJSON(sharedPrefs);
        }

        if(allTiles.size()!=0) {
            for(TileElement el: allTiles) {
                // Tiles without a plan, or with plan ID 0, are skipped.
                if(el.getPlan()!=null && el.getPlanID()!=0) {
                    arraySelectedPlans.add(el.getPlan());
                }
            }
        }

        //just get the ids
        for(Plan plan: arraySelectedPlans) {
            selectedPlanIDs.add(plan.getPlanID());
        }
    }
}
