/*
 * Lets the user pick groups for dashboard tiles from all groups with no category, with groups that
 * already have a saved tile preselected. onActivityCreated opens a per-homee preferences file and
 * calls getSharedPreferences. That method parses the "savedTiles" JSON and collects the IDs of
 * tile groups that have no category. setRecyclerViewContent filters the stored groups the same
 * way, flags each as selected when its ID was collected, and appends a footer.
 * getSharedPreferences must run first, since the flags come from selecteGroupIDs. The floating
 * button only finishes the activity with a backward slide and writes nothing itself.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists all groups of category 0 to add to the dashboard; groups that already have a tile are preselected.
 */

public class DashboardSelectGroupsFragment extends Fragment {

    private RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    public ArrayList<DashboardGroupElement> recyclerviewGroups;
    public APILocalData apiLocalData;
    View rootView;
    SharedPreferences tiles;
    /**
     * Groups taken from saved tiles; their IDs are copied into selecteGroupIDs for the membership
     * check.
     */
    ArrayList<Group>arraySelectedGroups = new ArrayList<>();
    ArrayList<Integer> selecteGroupIDs = new ArrayList<>();
    /**
     * Starts empty, so a missing or empty "savedTiles" entry leaves no group preselected.
     */
    List<TileElement> allTiles = new ArrayList<>();

    /**
     * Constructor
     */
    public DashboardSelectGroupsFragment() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_with_floating_button, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The preferences file name is the homee UID followed by "allTiles", the same file the
        // node list reads.
        String completeName = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getUid() + "allTiles";
        tiles = getActivity().getSharedPreferences(completeName, Context.MODE_PRIVATE);


        // Fills selecteGroupIDs before the list is built, so the selection flags reflect saved
        // tiles.
        getSharedPreferences();

        recyclerviewGroups = new ArrayList<>();
        recyclerviewGroups = setRecyclerViewContent();

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new DashboardGroupAndNodesListAdapter(recyclerviewGroups, this,true);
        try {
            // The adapter bound to the list is the one built inside the try; if building it
            // throws, the trace is printed and the list stays without an adapter.
            mAdapter = new DashboardGroupAndNodesListAdapter(recyclerviewGroups, this,true);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_with_floating_button);
        fab.setVisibility(View.VISIBLE);
        fab.setColorNormal(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color));
        fab.setColorPressed(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes first and then applies the left-to-right transition, so leaving this
                // screen looks like going back.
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
     * Returns an arrayList with all group elements
     */
    private ArrayList<DashboardGroupElement> setRecyclerViewContent() {
        ArrayList<Group> groupArray = new ArrayList<>();
        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext());
        ArrayList<Group> groups = apiLocalData.getGroups();

        // Only groups whose category equals CAGroupCategoryNone are listed; for example, of groups
        // with categories None, None and some other category, two rows appear.
        for (Group group : groups){
            if (group.getCategory() == Defines.CAGroupCategoryNone){
                groupArray.add(group);
            }

        }

        ArrayList<DashboardGroupElement> groupListViewElements = new ArrayList<>();

        ArrayList<DashboardGroupElement> groupsElementsOrderedByCategories = new ArrayList<>();

        // If no group passes the filter, the result is empty and has no footer.
        if (!groupArray.isEmpty()) {
            for (Group group : groupArray) {
                DashboardGroupElement element = new DashboardGroupElement();
                element.setGroupID(group.getGroupID());
                element.setName(Functions.decodeUTF(group.getGroupName()));
                element.setGroupToAdd(true);
                element.setGroup(group);
                // An element is selected exactly when its group ID appears among the saved tile
                // groups.
                if (selecteGroupIDs!=null && selecteGroupIDs.contains(group.getGroupID())){
                    element.setSelected(true);
                }else {
                    element.setSelected(false);
                }
                groupListViewElements.add(element);
            }

            //Footer element at the end of the list
            DashboardGroupElement element = new DashboardGroupElement();
            element.setFooter(true);
            groupListViewElements.add(element);

            groupsElementsOrderedByCategories.addAll(groupListViewElements);
        }


        return groupsElementsOrderedByCategories;
    }

    private void getSharedPreferences(){
        // An empty default means no saved tiles, which skips the JSON conversion.
        String jsonTiles = tiles.getString("savedTiles", "");

        if (jsonTiles.length() >0) {
            allTiles = DashboardManager.convertJSON(jsonTiles);
        }

        if (allTiles.size() != 0){
            for (TileElement tile : allTiles){
                // Keeps tiles whose group is present, has a nonzero ID and has no category,
                // matching the filter used for the list rows.
                if (tile.getGroup() != null && tile.getGroup().getGroupID() != 0 && tile.getGroup().getCategory() == Defines.CAGroupCategoryNone){
                    arraySelectedGroups.add(tile.getGroup());
                }
            }
        }


        // IDs are copied in tile order; a group saved in several tiles appears more than once,
        // which does not change the contains check.
        for (Group group: arraySelectedGroups){
            selecteGroupIDs.add(group.getGroupID());
        }


    }
}
