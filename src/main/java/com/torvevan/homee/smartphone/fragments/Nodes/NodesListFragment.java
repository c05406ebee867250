/*
 * Shows the locally stored nodes as a drag-sortable RecyclerView list with an add-device button,
 * and keeps that list in step with node changes passed in from outside. The list recyclerviewNodes
 * is handed to NodesListAdapter by reference in onActivityCreated, so each update method changes
 * it in place and then notifies the adapter. The adapter's dictNodeIDAndHolder maps node IDs to
 * bound view holders so single rows can be redrawn or hidden directly. The filling paths append a
 * placeholder node with ID -10 after the real nodes, and single inserts go in front of it.
 * onCreateView must run before onActivityCreated, and most update methods expect the views and
 * adapter created there.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.torvevan.homee.smartphone.adapter.NodesListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperCallback;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NodesListFragment extends Fragment implements RecyclerviewOnStartDragListener {

    private static final String TAG = "NodesListFragment";
    private static final int REOPEN_ACTION_MENU_DELAY_TIME_IN_MILLISECOUNS = 500;
    private static final int SCROLL_ANIMATION_DELAY_TIME_IN_MILLISECOUNS = 500;

    public static final int DELETE_ANIMATION_DELAY_TIME_IN_MILLISECOUNS = 300;

    private View rootView;

    public FloatingActionButton addDeviceButton;

    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;

    /**
     * Same list object the adapter renders; when non-empty it normally ends with the -10
     * placeholder, so its size is the node count plus one.
     */
    private ArrayList<Node> recyclerviewNodes;
    private ItemTouchHelper mItemTouchHelper;

    public RelativeLayout noDeviceLayout;

    /**
     * Static, so it is shared by every instance; updateAllFilteredViews sets it to true when a
     * filtered result is shown.
     */
    public static boolean isSearchNodes = false;


    public static NodesListFragment newInstance() {
        return new NodesListFragment();
    }

    public NodesListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be set before initializeActionMenueCubes runs, because that method looks
        // the button up through it.
        rootView = inflater.inflate(R.layout.fragment_list_devices, container, false);
        noDeviceLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_no_device_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);

        if(getActivity().getActionBar() != null)
            getActivity().getActionBar().setElevation(8);

        initializeActionMenueCubes();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.setHasFixedSize(false);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerviewNodes = new ArrayList<Node>();

        // The adapter is built even when there are no nodes, so later updates always have an
        // adapter to notify once this method has finished.
        ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getContext()).getNodes();

        try {

            // A null result matches neither check, so the no-device view keeps whatever visibility
            // the layout gives it.
            if (nodes != null && nodes.size() == 0) {
                noDeviceLayout.setVisibility(View.VISIBLE);
            }

            if (nodes != null && nodes.size() > 0) {
                noDeviceLayout.setVisibility(View.GONE);
                recyclerviewNodes.addAll(nodes);
                // Placeholder entry with ID -10 closing the list; it is added only when real nodes
                // exist.
                Node node = new Node();
                node.setNodeID(-10);
                recyclerviewNodes.add(node);
            }

            // The fragment is passed both as owner and as RecyclerviewOnStartDragListener, so drag
            // starts from rows come back through onStartDrag.
            mAdapter = new NodesListAdapter(recyclerviewNodes, this, getClass().getSimpleName(), this);
            mRecyclerView.setAdapter(mAdapter);

            // Only the adapter is supplied to the touch callback, which links moves in the list to
            // this adapter.
            ItemTouchHelper.Callback callback = new RecyclerviewItemTouchHelperCallback(null, null,
                                                    (NodesListAdapter) mAdapter, null, null);

            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        } catch (Exception ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @SuppressLint("NewApi")
    public void initializeActionMenueCubes() {

        addDeviceButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_nodes_add_button);
        // Adding a device needs a live websocket connection; otherwise the user only gets the
        // connection snackbar.
        addDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(APICoreCommunication.getAPIReference(getContext()).isConnected() == APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED) {
                    Intent intent = new Intent(getContext(), homeeAddDeviceFragmentActivity.class);
                    intent.putExtra("setup", false);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.bottom_up_animation,android.R.anim.fade_out);
                } else {
                    showNoConnectionSnackbar();
                }
            }
        });

        User user = HelperFunctions.getCurrentLogedUser(getActivity().getApplicationContext());

        // Show the [Add Device] button unless the current user has role 4; always show it in simulation mode.
        if((user != null && user.getRole() != Defines.CAUserRoleLimited) || (AppSettings.getSettingsRef().getIsSimulationMode())) {
            // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
            addDeviceButton.setVisibility(View.VISIBLE);
        } else {
            addDeviceButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showNoConnectionSnackbar() {
        // Casts the host to MainFragmentActivity, so this only works while the fragment sits in
        // that activity.
        String noConnectionMessage = getString(R.string.GENERAL_CONNECTION_REQUIRED);
        int colorMessageBackround = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
        ((MainFragmentActivity)getActivity()).noConnectionSnackbar(noConnectionMessage, colorMessageBackround);
    }



    /*************************************************************************
     *************************************************************************
     *** Refresh ListView Elements Helper
     *************************************************************************
     *************************************************************************/
    public void updateRecyclerViewItem(Node node) {
        // 1: node is new, 2: values changed, 3: order changed
        int updateAct = 1;
        // After the loop, index is the matching node's position; it is used only when a match was
        // found.
        int index = 0;

        if(node != null && recyclerviewNodes != null) {
            for( Node item : recyclerviewNodes ) {
                if(item.getNodeID() == node.getNodeID() ) {

                    if(item.getOrder() != node.getOrder()) {
                        // Node order changed.
                        updateAct = 3;
                    } else {
                        // Only the values changed.
                        updateAct = 2;
                    }
                    break;
                }
                index++;
            }
        }

        switch (updateAct) {
            case 1:
                // The new node is added only if local data is at most one ahead of the shown list.
                // Example: 4 nodes plus placeholder shown (5), local data now 5 nodes, 5 - 5 = 0 <
                // 2, so it is inserted; with 3 local nodes and an empty list, 3 - 0 is not below 2
                // and nothing is added.
                ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getContext()).getNodes();

                if(recyclerviewNodes == null ) {
                    recyclerviewNodes = new ArrayList<>();
                }

                if( (nodes.size() - recyclerviewNodes.size()) < 2) {
                    addOneRecyclerViewItem(node);
                    noDeviceLayout.setVisibility(View.GONE);
                }

                try {
                    /**
                     * For an energy manager add its tile to the dashboard
                     */
                    if(node != null && node.getProfile() == Defines.CANodeProfileEnergyManager) {
                        DashboardFragment.addEManagerTile();
                    }
                } catch (Exception ex){
                    ex.printStackTrace();
                }
                break;

            case 2:
                updateOneRecyclerViewItemValues(node, index);
                break;
            // An order change only copies the new order value into the row; the row's position in
            // the list stays where it is.
            case 3:
                updateOneRecyclerViewItemValues(node, index);
                break;
            default:
                updateAllViews();
                break;
        }
    }

    /**
     * The placeholder is appended to the caller's list, so the list passed in is changed and its
     * size is one larger afterwards.
     */
    public void updateRecyclerViewItems(ArrayList<Node> nodes) {
        Node node =  new Node();
        node.setNodeID(-10);
        nodes.add(node);

        // Acts only when exactly one shown entry is missing from the new data. Example: shown 4
        // nodes plus placeholder (5), incoming 3 nodes plus placeholder (4), 5 == 4 + 1. Any other
        // size difference leaves the view untouched.
        if(recyclerviewNodes != null && recyclerviewNodes.size() == nodes.size() + 1) {

            // Starts from every shown entry and strikes each one whose ID appears in the new list;
            // the placeholders match each other, so only removed nodes remain.
            ArrayList<Node> remainingNodes = new ArrayList<Node>();
            remainingNodes.addAll(recyclerviewNodes);

            for(Node nItem : nodes) {
                for(Node item : recyclerviewNodes) {
                    if(nItem.getNodeID() == item.getNodeID() ) {
                        remainingNodes.remove(item);
                        break;
                    }
                }
            }

            if(remainingNodes.size() == 1) {
                // The leftover entry is taken from recyclerviewNodes itself, so the removal finds
                // it by identity.
                removeOneRecyclerViewItem(remainingNodes.get(0));

                if(recyclerviewNodes.size() == nodes.size()) {

                    int nodeUpdates = nodes.size();

                    /** Take over the order values of the remaining nodes */
                    for(Node nItem : nodes) {
                        for(Node item : recyclerviewNodes) {
                            if(nItem.getNodeID() == item.getNodeID() ) {

                                // Order values are copied by node ID onto the shown objects, then
                                // the whole list is rebuilt from local data anyway.
                                int orderCache = recyclerviewNodes.indexOf(item);
                                recyclerviewNodes.get(orderCache).setOrder(nItem.getOrder());
                                nodeUpdates--;
                                break;
                            }
                        }
                    }
                    updateAllViews();
                }
                else {
                    updateAllViews();
                }

            } else {
                updateAllViews();
            }

        }
    }

    public void updateAllFilteredViews(ArrayList<Node> filteredNodes) {
        try {

            // Clearing the holder map first stops later single-row updates from drawing into
            // holders of the unfiltered list.
            isSearchNodes = true;

            ((NodesListAdapter) mAdapter).dictNodeIDAndHolder.clear();

            recyclerviewNodes.clear();

            // The first notify makes the view drop every old row before the filtered rows are
            // added.
            mAdapter.notifyDataSetChanged();

            // Filtered nodes are shown sorted by order, and the placeholder is appended even when
            // the filter matched nothing.
            recyclerviewNodes.addAll(sortNodeItems(filteredNodes));
            Node node = new Node();
            node.setNodeID(-10);
            recyclerviewNodes.add(node);

            mAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing before onActivityCreated, when recyclerviewNodes is still null.
     */
    public void updateListForGetAll(ArrayList<Node> filteredNodes) {

        if(recyclerviewNodes != null) {

            if(recyclerviewNodes.size() > 0) {
                recyclerviewNodes.clear();
            }

            recyclerviewNodes.addAll(filteredNodes);

            if(recyclerviewNodes.size() > 0) {
                noDeviceLayout.setVisibility(View.GONE);
                Node node = new Node();
                node.setNodeID(-10);
                recyclerviewNodes.add(node);

                mAdapter.notifyDataSetChanged();

                // Re-running the button setup reapplies the click listener and the role-based
                // visibility.
                initializeActionMenueCubes();
            } else {
                noDeviceLayout.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the whole list from local data; before the adapter exists it does nothing at all.
     */
    public void updateAllViews() {
        try {

            if(mAdapter != null) {
                ((NodesListAdapter) mAdapter).dictNodeIDAndHolder.clear();
                recyclerviewNodes.clear();

                ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getContext()).getNodes();
                if(nodes != null) {
                    recyclerviewNodes.addAll(nodes);
                }

                if(recyclerviewNodes != null && recyclerviewNodes.size() == 0) {
                    noDeviceLayout.setVisibility(View.VISIBLE);
                } else if(recyclerviewNodes != null && recyclerviewNodes.size() > 0) {
                    noDeviceLayout.setVisibility(View.GONE);
                    Node node = new Node();
                    node.setNodeID(-10);
                    recyclerviewNodes.add(node);
                }

                mAdapter.notifyDataSetChanged();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void addOneRecyclerViewItem(Node node) {
        if (node != null) {

            if(recyclerviewNodes == null) {
                recyclerviewNodes = new ArrayList<>();
            }

            if(recyclerviewNodes.isEmpty()) {
                // An empty list first gets the placeholder, so the new node always has a
                // placeholder to sit in front of.
                Node footer = new Node();
                footer.setNodeID(-10);
                recyclerviewNodes.add(footer);
                mAdapter.notifyItemInserted(0);
            }

            int indexOfFooterGroup = 0;
            // Takes the index of the last entry with ID -10, which is where the new node is
            // inserted.
            for( Node item : recyclerviewNodes) {
                if(item.getNodeID() == -10) {
                    indexOfFooterGroup = recyclerviewNodes.indexOf(item);
                }
            }

            if(indexOfFooterGroup != 0) {
                // Inserting at the placeholder's index moves the placeholder down by one. Example:
                // [A, B, placeholder] becomes [A, B, N, placeholder], with N at 2.
                recyclerviewNodes.add(indexOfFooterGroup, node);
            } else {
                recyclerviewNodes.add(0, node);
            }

            mAdapter.notifyItemInserted(recyclerviewNodes.indexOf(node));

            /**
             *  Scroll to the new item after [SCROLL_ANIMATION_DELAY_TIME_IN_MILLISECOUNS] milliseconds
             *  so the insert animation can finish first
             */
            indexOfFooterGroup = indexOfFooterGroup +1;
            try {

                final int indexOfFooterGroupForScrollAnimation = indexOfFooterGroup;
                // new Handler() binds to the calling thread's Looper, so this must be called on a
                // thread that has one, normally the main thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if(indexOfFooterGroupForScrollAnimation != 0) {
                            mRecyclerView.smoothScrollToPosition(indexOfFooterGroupForScrollAnimation );
                        } else {
                            mRecyclerView.smoothScrollToPosition(recyclerviewNodes.indexOf(node) );
                        }
                    }
                }, SCROLL_ANIMATION_DELAY_TIME_IN_MILLISECOUNS);

            } catch(Exception ex) {
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }

    }

    /*
        Returns the group with owner 1, or a new empty group if there is none
     */
    public Group getGroup() {
        // Returns the first group whose owner value is 1; the fallback is a fresh Group that is
        // not stored in local data.
        Group groupToChange = null;
        ArrayList<Group> groups = APILocalData.getAPILocalDataReference(getContext()).getGroups();
        for( Group group : groups ){
            if(group.getGroupOwner() == 1){
                groupToChange = group;
                break;
            }
        }

        if(groupToChange == null){
            groupToChange = new Group();
        }

        return groupToChange;
    }

    public void updateNodeRelationship(int nodeId) {

        // The relationship uses whatever ID getGroup returns, including that of the fresh fallback
        // group.
        Group group = getGroup();

        Relationship relationship = new Relationship();
        relationship.setGroupID(group.getGroupID());
        relationship.setNodeID(nodeId);

        // Send the new relationship to the server
        APICoreCommunication.getAPIReference(getContext()).addRelationship(relationship, AppSettings.getSettingsRef().getIsSimulationMode());
    }

    private void removeOneRecyclerViewItem(Node node) {
        if (node != null) {

            // The holder is fetched before removal so it can still be reached through the map
            // after the adapter lets go of the row.
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) ((NodesListAdapter)mAdapter).dictNodeIDAndHolder.get(node.getNodeID());
            if(viewHolder != null) {
                viewHolder.setIsRecyclable(true);
            }

            // The position is read before removing, since notifyItemRemoved needs the index the
            // row had.
            int oldIndex = recyclerviewNodes.indexOf(node);

            recyclerviewNodes.remove(node);
            mAdapter.notifyItemRemoved(oldIndex);

            if(viewHolder != null) {
                // After removal the holder is kept out of recycling and its row hidden, so the
                // removed node's content stays out of sight.
                viewHolder.setIsRecyclable(false);
                ((NodesListAdapter.NodesAbstarctViewHolder) viewHolder).rowViewLayout.setVisibility(View.INVISIBLE);
            }

            // The map entry for the node is dropped so later lookups by this ID find no holder.
            if(((NodesListAdapter) mAdapter).dictNodeIDAndHolder.get(node.getNodeID()) != null) {
                ((NodesListAdapter) mAdapter).dictNodeIDAndHolder.remove(node.getNodeID());
            }
        }
    }

    private void updateOneRecyclerViewItemValues(Node entry, int index) {

        if(entry != null) {

            // Fields are copied onto the Node already in the list instead of replacing it, so the
            // adapter keeps the same object.
            recyclerviewNodes.get(index).setAdded(entry.getAdded());
            recyclerviewNodes.get(index).setImage(entry.getImage());
            recyclerviewNodes.get(index).setName(entry.getName());
            recyclerviewNodes.get(index).setOwner(entry.getOwner());
            recyclerviewNodes.get(index).setOrder(entry.getOrder());
            recyclerviewNodes.get(index).setFavorite(entry.getFavorite());
            recyclerviewNodes.get(index).setProfile(entry.getProfile());
            recyclerviewNodes.get(index).setProtocol(entry.getProtocol());
            recyclerviewNodes.get(index).setRouting(entry.getRouting());
            recyclerviewNodes.get(index).setStatus(entry.getStatus());
            recyclerviewNodes.get(index).setStatusChanged(entry.getStatusChanged());
            // The shown node's attribute list is emptied before it takes the incoming node's
            // attributes.
            recyclerviewNodes.get(index).getAttributes().clear();
            recyclerviewNodes.get(index).setAttributes(entry.getAttributes());

            RecyclerView.ViewHolder viewHolder = null;
            /**
             * The adapter may not exist yet.
             */
            if(mAdapter != null) {
                // The holder is looked up by node ID, not by position, so it is found only while
                // the adapter has it mapped.
                viewHolder = (RecyclerView.ViewHolder) ((NodesListAdapter) mAdapter).dictNodeIDAndHolder.get(entry.getNodeID());
            }

            /**
             * Only update a holder that is currently bound.
             */
            if(viewHolder != null) {
                ((NodesListAdapter) mAdapter).setViewData((NodesListAdapter.NodesAbstarctViewHolder) viewHolder, recyclerviewNodes.get(index));
            }
        }
    }

    /**
     * Works on a copy, so the caller's list keeps its order.
     */
    private ArrayList<Node> sortNodeItems(ArrayList<Node> nodes) {

        ArrayList<Node> newNodes = new ArrayList<Node>();
        newNodes.addAll(nodes);

        /** If there are mor then one item we need to sor the list */
        if(newNodes.size() > 1) {
            /** Sort from min to max by order value */
            Collections.sort(newNodes, new Comparator<Node>() {
                @Override
                public int compare(Node node1, Node node2) {

                    // Ascending by order value; Collections.sort is stable, so nodes with equal
                    // order keep their input order. Example: orders 3, 1, 2 give 1, 2, 3.
                    if(node1.getOrder() < node2.getOrder()) {
                        return -1;
                    } else if(node1.getOrder() == node2.getOrder()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
        return newNodes;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Needs mItemTouchHelper from onActivityCreated; a drag started before that call has no
        // helper to forward to.
        mItemTouchHelper.startDrag(viewHolder);
    }

}
