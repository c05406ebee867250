/*
 * Lists every homeegram from local data as a selectable row, with those already placed on the
 * dashboard pre-checked, and appends one footer row. onActivityCreated opens a SharedPreferences
 * file keyed by the homee's uid, and getSharedPreferences parses its saved tiles into
 * selectedHomeegramIDs. setRecyclerViewContent then builds the row elements from those IDs, and
 * the rows go to DashboardGroupAndNodesListAdapter together with this fragment. The order matters:
 * tiles must be assigned before getSharedPreferences runs, and the IDs must be collected before
 * the rows are built. The floating button only closes the hosting activity.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.content.Context;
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
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.List;

public class DashboardSelectHomeegramsFragment extends Fragment {

    /* ########################################## start: view declarations ##########################################*/

    private RecyclerView mRecyclerView;
    /**
     * Built with the row list, this fragment and the flag true; stays null if construction throws.
     */
    RecyclerView.Adapter mAdapter;
    ActionBar actionbar;
    View rootView;

    /**
     * Homeegrams taken from saved tiles; a homeegram placed in several tiles is added once per
     * tile, which does not affect the contains check on the IDs.
     */
    ArrayList<Homeegram> arraySelectedHomeegrams = new ArrayList<>();
    /**
     * Filled from arraySelectedHomeegrams and read by setRecyclerViewContent to set each row's
     * selected flag.
     */
    ArrayList<Integer> selectedHomeegramIDs = new ArrayList<>();

    /**
     * Starts empty so the size check in getSharedPreferences is safe when no tiles JSON was saved.
     */
    List<TileElement> allTiles = new ArrayList<>();
    /**
     * Public list handed to the adapter; it is the same instance returned by
     * setRecyclerViewContent.
     */
    public ArrayList<DashboardGroupElement> recyclerviewHomeegrams;

    /**
     * Preferences file named uid plus "allTiles", e.g. uid "abc" gives the file "abcallTiles", so
     * each homee keeps its own tiles.
     */
    SharedPreferences tiles;


    /* ########################################## end: view declarations ##########################################*/


    /* ########################################## start: general declarations ##########################################*/

    public APILocalData apiLocalData;

    /* ########################################## end: general declarations ##########################################*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_with_floating_button, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);

        apiLocalData = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext());

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        String registerKey = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getUid();
        String key = registerKey + "allTiles";

         tiles = getActivity().getSharedPreferences(key, Context.MODE_PRIVATE);

        // Must run after tiles is assigned and before setRecyclerViewContent, otherwise no row
        // would come out pre-checked.
        getSharedPreferences();

        recyclerviewHomeegrams = new ArrayList<>();

        recyclerviewHomeegrams = setRecyclerViewContent();

        // Tells the RecyclerView that item changes never resize it, so it can skip re-measuring
        // itself.
        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // A failing adapter is only logged; the list then shows no rows, but the button below is
        // still set up.
        try {
            mAdapter = new DashboardGroupAndNodesListAdapter(recyclerviewHomeegrams, this, true);
            mRecyclerView.setAdapter(mAdapter);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        //Show Floating Button.
        FloatingActionButton button = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_with_floating_button);
        button.setVisibility(View.VISIBLE);

        button.setColorNormal(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color));
        button.setColorPressed(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // overridePendingTransition after finish sets the exit animation for this closing
                // activity.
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

    /* Returns the recyclerview content for the homeegram list with footer */
    private ArrayList<DashboardGroupElement> setRecyclerViewContent() {
        // Get all homeegrams from local data

        ArrayList<Homeegram> allHomeegrams = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegrams();

        ArrayList<DashboardGroupElement> onlyHomeegrams = new ArrayList<DashboardGroupElement>();
        ArrayList<DashboardGroupElement> composedArray = new ArrayList<DashboardGroupElement>();

        // Null or empty local data yields an empty list, with no footer either.
        if (allHomeegrams != null && !allHomeegrams.isEmpty()) {

            for (Homeegram homeegram : allHomeegrams) {

                DashboardGroupElement homeegramElement = new DashboardGroupElement();

                homeegramElement.setHomeegramID(homeegram.getHomeegramID());
                homeegramElement.setName(Functions.decodeUTF(homeegram.getName()));
                // Marks each row as a candidate to add, as opposed to a row already on the
                // dashboard.
                homeegramElement.setHomeegramToAdd(true);
                homeegramElement.setHomeegram(homeegram);

                // If the iteration element is in selectedHomeegramsIDs array mark as checked to be checked in view
                if (selectedHomeegramIDs != null && selectedHomeegramIDs.contains(homeegram.getHomeegramID()))
                    homeegramElement.setSelected(true);
                else
                    homeegramElement.setSelected(false);

                onlyHomeegrams.add(homeegramElement);
            }

            // The footer is always the last element and is only added when at least one homeegram
            // exists.
            DashboardGroupElement footerElement = new DashboardGroupElement();
            footerElement.setFooter(true);
            onlyHomeegrams.add(footerElement);

            composedArray.addAll(onlyHomeegrams);
        }

        return composedArray;
    }

    /*
    // Get all selected (added to the dashboard) homeegrams
    */
    private void getSharedPreferences()
    {
        // A missing key returns "", which skips parsing and leaves allTiles as the empty initial
        // list.
        String jsonTiles = tiles.getString("savedTiles", "");

        if(jsonTiles.length() > 0)
        {
            allTiles = DashboardManager.convertJSON(jsonTiles);
        }


        // Tiles without a homeegram, or whose homeegram ID is 0, are not counted as selected.
        if(allTiles.size() != 0)
        {
            for(TileElement t: allTiles)
                if(t.getHomeegram() != null && t.getHomeegram().getHomeegramID() != 0)
                    arraySelectedHomeegrams.add(t.getHomeegram());
        }


        // IDs are collected in the same order as arraySelectedHomeegrams.
        for(Homeegram homeegram : arraySelectedHomeegrams)
            selectedHomeegramIDs.add(homeegram.getHomeegramID());

    }
}
