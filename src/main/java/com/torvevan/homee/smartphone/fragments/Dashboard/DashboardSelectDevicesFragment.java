/*
 * Lets the user pick nodes for dashboard tiles, showing every known node with nodes that already
 * have a saved tile preselected. onActivityCreated opens a per-homee preferences file and calls
 * getSharedPreferences. That method parses the "savedTiles" JSON into tiles and collects the IDs
 * of their nodes into selectedNodeIDs. setRecyclerViewContent then marks each node as selected
 * when its ID is in that list and appends a footer element. It must run after
 * getSharedPreferences, since the flags come from selectedNodeIDs. The floating button only
 * finishes the activity with a backward slide and writes nothing itself.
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
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists all nodes to add to the dashboard; nodes that already have a tile are preselected.
 */

public class DashboardSelectDevicesFragment extends Fragment {

    private RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    public ArrayList<DashboardGroupElement> recyclerviewNodes;
    public APILocalData apiLocalData;
    ActionBar actionbar;
    /**
     * Nodes taken from saved tiles; their IDs are copied into selectedNodeIDs for the membership
     * check.
     */
    ArrayList<Node> arraySelectedNodes = new ArrayList<>();
    ArrayList<Integer> selectedNodeIDs = new ArrayList<>();
    /**
     * Starts empty, so a missing or empty "savedTiles" entry leaves no node preselected.
     */
    List<TileElement> allTiles = new ArrayList<>();
    SharedPreferences tiles;

    View rootView;

    /**
     * Constructor
     */
    public DashboardSelectDevicesFragment() {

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

        // The preferences file name is the homee UID followed by "allTiles", so each homee keeps
        // its own saved tiles.
        String completeName = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getUid() + "allTiles";
        try {
            tiles = getActivity().getSharedPreferences(completeName, Context.MODE_PRIVATE);

            // If reading or parsing the saved tiles throws, the catch clears every entry in this
            // preferences file.
            getSharedPreferences();
        }catch (Exception e){
            e.printStackTrace();
            tiles.edit().clear().apply();
        }

        recyclerviewNodes = new ArrayList<>();
        // Runs after getSharedPreferences so the selection flags reflect the saved tiles.
        recyclerviewNodes = setRecyclerViewContent();

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        try {
            mAdapter = new DashboardGroupAndNodesListAdapter(recyclerviewNodes, this, true);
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
     * Returns an arrayList with all node elements
     */
    private ArrayList<DashboardGroupElement> setRecyclerViewContent() {
        ArrayList<Node> nodeArray;
        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext());
        nodeArray = apiLocalData.getNodes();

        ArrayList<DashboardGroupElement> nodeListViewElements = new ArrayList<>();

        ArrayList<DashboardGroupElement> groupsElementsOrderedByCategories = new ArrayList<>();

        // A null or empty node list yields an empty result with no footer.
        if (nodeArray != null && !nodeArray.isEmpty()) {
            for (Node node : nodeArray) {
                DashboardGroupElement element = new DashboardGroupElement();
                element.setNodeID(node.getNodeID());
                element.setName(Functions.decodeUTF(node.getName()));
                element.setNodeToAdd(true);
                // An element is selected exactly when its node ID appears among the saved tile
                // nodes; for example, with saved IDs 4 and 9, node 9 starts selected and node 5
                // does not.
                if (selectedNodeIDs!=null && selectedNodeIDs.contains(node.getNodeID())){
                    element.setSelected(true);
                }else {
                    element.setSelected(false);
                }

                element.setNode(node);
                nodeListViewElements.add(element);
            }

            //Footer element at the end of the list
            DashboardGroupElement element = new DashboardGroupElement();
            element.setFooter(true);
            nodeListViewElements.add(element);

            groupsElementsOrderedByCategories.addAll(nodeListViewElements);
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
                // Skips tiles without a node, nodes with ID 0 or -1, and nodes with the energy
                // manager profile, so none of these are preselected.
                if (tile.getNode() != null && tile.getNode().getNodeID() != 0 && tile.getNode().getNodeID() != -1 && tile.getNode().getProfile() != Defines.CANodeProfileEnergyManager){
                    arraySelectedNodes.add(tile.getNode());
                }
            }
        }


        // IDs are copied in tile order; a node saved in several tiles is added more than once,
        // which does not change the contains check.
        for (Node node: arraySelectedNodes){
            selectedNodeIDs.add(node.getNodeID());
        }


    }
}
