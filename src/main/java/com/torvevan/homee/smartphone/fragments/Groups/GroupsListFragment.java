package com.torvevan.homee.smartphone.fragments.Groups;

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
import com.torvevan.homee.smartphone.adapter.GroupsListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.GroupSelectNodesFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperCallback;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shows the normal groups in a RecyclerView with a trailing footer entry (group ID -10), an empty
 * view and an add button. Rows can be dragged through an ItemTouchHelper.
 */
public class GroupsListFragment extends Fragment implements RecyclerviewOnStartDragListener {


    // empty view, shown when there are no groups
    public RelativeLayout noGroupsLayout;

    // Represents the Desired time in in milli seconds For The scroll animation Of The RecyclerView (EXAMPLE 500ms)
    private static final int SCROLL_ANIMATION_DELAY_TIME_IN_MILLISECOUNS = 500;

    // Represents the Desired time in in milli seconds For The delete animation Of The RecyclerView Item (EXAMPLE 300ms)
    public static final int DELETE_ANIMATION_DELAY_TIME_IN_MILLISECOUNS = 300;

    private static final String TAG = "GroupsListFragment";
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private ArrayList<Group> recyclerviewGroups;
    public FloatingActionButton addButton;
    View rootView;

    // helper for dragging and swiping the recyclerview items
    private ItemTouchHelper mItemTouchHelper;

    public static GroupsListFragment newInstance() {
        return new GroupsListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_list_groups, container, false);

        noGroupsLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_no_groups_layout);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        // addButton must be looked up before showCommitButton runs, because that method sets the
        // button's listener and visibility.
        addButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_groups_add_button);

        // initialize addButton on click listener.
        showCommitButton();

        // Only the platform action bar is touched. When getActionBar returns null, the elevation
        // is left unchanged.
        if (getActivity().getActionBar() != null) {
            getActivity().getActionBar().setElevation(8f);
        }

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // use this setting to improve Recyclerview performance, if your change Recyclerview content, it will not
        // change the size of the RecyclerView to set this true and hide changes ability or default it false and
        // make dynamic RecyclerView size to Add/Remove Rows.
        mRecyclerView.setHasFixedSize(false);

        // use a LinearLayoutManager for Recyclerview Rows
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // set the default ItemAnimator, (Pre Set Animation Class if you want to customize it in the future)
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // A new list is built each time the activity is created. Later methods mutate this object
        // in place.
        recyclerviewGroups = new ArrayList<>();

        // add the groups items
        try {
            // Any exception in this block is only logged. mAdapter and mItemTouchHelper then stay
            // unset.
            ArrayList<Group> tmpGroups =
                    HelperFunctionsForGroups.getNormalGroups(APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getGroups());
            recyclerviewGroups.addAll(tmpGroups);

            if (recyclerviewGroups.size() == 0) {
                // make the no groups image visible
                noGroupsLayout.setVisibility(View.VISIBLE);
            } else {
                // make the no groups image gone
                noGroupsLayout.setVisibility(View.GONE);
                // Footer entry, recognised by ID -10. It is appended only when at least one real
                // group exists.
                Group fakeLastItem = new Group();
                fakeLastItem.setGroupID(-10);
                recyclerviewGroups.add(fakeLastItem);
            }

            // This list object is the one the update methods below clear and refill in place.
            mAdapter = new GroupsListAdapter(recyclerviewGroups, this, getClass().getSimpleName(), this);
            mRecyclerView.setAdapter(mAdapter);

            // set the move and swape from right to left functionality
            ItemTouchHelper.Callback callback = new RecyclerviewItemTouchHelperCallback(null, (GroupsListAdapter) mAdapter, null, null, null);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }// ends Catch
    }

    /**
     * Sets the add action and the button visibility. It is called again from updateListForGetAll,
     * so it must tolerate running more than once.
     */
    public void showCommitButton() {
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Adding needs a connection state of exactly 1, or simulation mode. Otherwise the
                // hosting activity, which must be a MainFragmentActivity, shows a snackbar.
                if (APICoreCommunication.getAPIReference(getContext()).isConnected() == APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED
                        || AppSettings.getSettingsRef().getIsSimulationMode()) {
                    // start the Activity to add a new Group
                    Intent addNewNodeIntent = new Intent(getActivity(), GroupSelectNodesFragmentActivity.class);
                    startActivity(addNewNodeIntent);

                    // make the entry animation for the activity
                    getActivity().overridePendingTransition(R.anim.bottom_up_animation, android.R.anim.fade_out);
                } else {
                    String message = getString(R.string.GENERAL_CONNECTION_REQUIRED);
                    int backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                    ((MainFragmentActivity) getActivity()).noConnectionSnackbar(message, backgroundColor);
                }
            }
        });

        // show the FAB button for a logged in user whose role is not 4, or in simulation mode
        User loggedInUser = HelperFunctions.getCurrentLogedUser(getActivity().getApplicationContext());
        if (loggedInUser != null && loggedInUser.getRole() != Defines.CAUserRoleLimited || AppSettings.getSettingsRef().getIsSimulationMode()) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout.
            addButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Classifies the incoming group by ID: not found means add, found with a different order means
     * order change, found otherwise means update.
     */
    public void updateRecyclerViewItem(Group group) {
        // 1: add one item, 2: update one item, 3: orders changed
        int updateType = 1;

        // 1. if the new added group is not existing, then add it to the arrray list
        // 2. if the new added group is existing , updated it from the array list
        int mCurrentItemIndex = 0;

        if (recyclerviewGroups != null && group != null) {
            // get the add/update/orders type
            for (Group tmpItem : recyclerviewGroups) {
                // Matching is by ID only. Because the loop breaks on a match, mCurrentItemIndex is
                // that row's position.
                if (tmpItem.getGroupID() == group.getGroupID()) {

                    if (tmpItem.getGroupOrder() != group.getGroupOrder()) {
                        updateType = 3;
                    } else {
                        updateType = 2;
                    }
                    break;
                }
                mCurrentItemIndex++;
            }
        } else {
            // A null list or null group resets the list and leaves updateType at 1.
            // addOneRecyclerViewItem then does nothing for a null group.
            recyclerviewGroups = new ArrayList<>();
        }

        switch (updateType) {
            case 1:

                // add only one item, to the array list, and make the recyclerview scroll to the added item
                // make no groups layout gone
                int numberOfLocalNormalGroups = HelperFunctionsForGroups.getNormalGroups(APILocalData.getAPILocalDataReference(getContext()).getGroups()).size();
                int numberOfNormalGroups = recyclerviewGroups.size();

                // Local normal groups minus list size, footer included. With 2 local normal groups
                // and a list of [A, footer], 2 - 2 = 0, so the empty view is hidden.
                if (numberOfLocalNormalGroups - numberOfNormalGroups < 2) {
                    noGroupsLayout.setVisibility(View.GONE);
                }

                addOneRecyclerViewItem(group);
                break;
            case 2:

                // update the one item values
                // make no groups layout gone
                noGroupsLayout.setVisibility(View.GONE);

                // Types 2 and 3 both copy values into the existing row. An order change does not
                // move the row here.
                updateOneRecyclerViewItemValues(group, mCurrentItemIndex);
                break;
            case 3:
                // orders only need to change the items orders
                updateOneRecyclerViewItemValues(group, mCurrentItemIndex);

                break;
            default:
                updateAllViews();
                break;
        }
    }


    /**
     * Handles only the one-group-removed case. Any other size change leaves the list untouched.
     */
    public void updateRecyclerViewItems(ArrayList<Group> groups) {
        // keep the normal groups only
        ArrayList<Group> recyclerviewCurrentGroups = new ArrayList<>();

        for (Group items : groups) {
            // Only category 0 groups are kept, and a footer is appended regardless.
            if (items.getCategory() == Defines.CAGroupCategoryNone) {
                recyclerviewCurrentGroups.add(items);
            }
        }

        // add fake last item
        Group fakeLastItem = new Group();
        fakeLastItem.setGroupID(-10);
        recyclerviewCurrentGroups.add(fakeLastItem);

        // if that's a delete operation
        if (recyclerviewGroups != null) {
            // Proceeds only when exactly one row disappeared. For example, old [A, B, C, footer]
            // is 4 and new [A, C, footer] is 3.
            if (recyclerviewGroups.size() == recyclerviewCurrentGroups.size() + 1) {
                // delete one item, update all
                // get the deleted items from the new array of recyclerview items only
                ArrayList<Group> deletedGroups = new ArrayList<>();
                // Every old row whose ID still exists is removed from this copy. Both footers
                // carry -10, so the footer is never counted as deleted.
                deletedGroups.addAll(recyclerviewGroups);

                for (Group currentmGroups : recyclerviewCurrentGroups) {

                    for (Group originalGroups : recyclerviewGroups) {
                        if (currentmGroups.getGroupID() == originalGroups.getGroupID()) {
                            // group still exist
                            deletedGroups.remove(originalGroups);
                            break;
                        }
                    }
                }

                if (deletedGroups.size() == 1) {
                    // one item exist, delete it only
                    removeOneRecyclerViewItem(deletedGroups.get(0));

                    // After the removal both lists have the same length. Orders are then copied by
                    // ID before the full refresh.
                    if (recyclerviewGroups.size() == recyclerviewCurrentGroups.size()) {
                        // we only change the orders
                        int numberOfCurrentRows = recyclerviewCurrentGroups.size();
                        for (Group currentGroups : recyclerviewCurrentGroups) {
                            for (Group mListItems : recyclerviewGroups) {
                                if (currentGroups.getGroupID() == mListItems.getGroupID()) {
                                    // update group position orders
                                    // get the index of the current item
                                    int mCurrentItemIndex = recyclerviewGroups.indexOf(mListItems);
                                    recyclerviewGroups.get(mCurrentItemIndex).setGroupOrder(currentGroups.getGroupOrder());
                                    numberOfCurrentRows -= 1;
                                    break;
                                }
                            }
                        }
                        // update all
                        updateAllViews();
                    } else {
                        // update all
                        updateAllViews();
                    }


                } else {
                    // update all
                    updateAllViews();
                }
            }
        }
    }//ends the function


    /**
     * Replaces the list with the normal groups. If none remain, the list stays cleared and the
     * empty view is shown.
     */
    public void updateListForGetAll(ArrayList<Group> groups) {
        if (recyclerviewGroups != null) {
            // clear current array and map
            if (recyclerviewGroups.size() > 0) {
                recyclerviewGroups.clear();
            }
            // add the new items
            recyclerviewGroups.addAll(HelperFunctionsForGroups.getNormalGroups(groups));

            if (recyclerviewGroups.size() > 0) {
                // update the view
                noGroupsLayout.setVisibility(View.GONE);

                // add the fake last item
                Group fakeLastItem = new Group();
                fakeLastItem.setGroupID(-10);
                recyclerviewGroups.add(fakeLastItem);

                // notify change
                mAdapter.notifyDataSetChanged();

                // make the commit button visible/invisible
                showCommitButton();
            } else {
                // make the no groups image visible
                noGroupsLayout.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    // update all the views
    public void updateAllViews() {

        try {
            // Holders are dropped from the ID map because every row is rebound after
            // notifyDataSetChanged.
            if (mAdapter != null) {
                ((GroupsListAdapter) mAdapter).dictGroupIDAndHolder.clear();
            }

            if (recyclerviewGroups != null) {
                // The list is cleared in place so it stays the object handed to the adapter.
                recyclerviewGroups.clear();
            } else {
                recyclerviewGroups = new ArrayList<>();
            }

            ArrayList<Group> tmpGroups =
                    HelperFunctionsForGroups.getNormalGroups(APILocalData.getAPILocalDataReference(getContext()).getGroups());
            recyclerviewGroups.addAll(tmpGroups);

            if (recyclerviewGroups != null && recyclerviewGroups.size() == 0) {
                // make the no groups image visible
                noGroupsLayout.setVisibility(View.VISIBLE);
            } else if (recyclerviewGroups.size() > 0) {
                // make the no groups image gone
                noGroupsLayout.setVisibility(View.GONE);
                Group fakeLastItem = new Group();
                fakeLastItem.setGroupID(-10);
                recyclerviewGroups.add(fakeLastItem);
            }

            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the given groups filtered to category 0 and sorted by order. The footer is added even
     * when the filtered result is empty, and the empty view is not changed.
     */
    public void updateAllFilteredViews(ArrayList<Group> groups) {
        try {
            ((GroupsListAdapter) mAdapter).dictGroupIDAndHolder.clear();
            recyclerviewGroups.clear();
            // The first notification reflects the cleared list before it is refilled.
            mAdapter.notifyDataSetChanged();

            // sort the groups depends on the groups assemble order
            recyclerviewGroups.addAll(sortGroupItems(groups));


            // add fake last item
            Group fakeLastItem = new Group();
            fakeLastItem.setGroupID(-10);
            recyclerviewGroups.add(fakeLastItem);

            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // add one items to the recyclerview
    private void addOneRecyclerViewItem(final Group group) {
        // add only one item, to the array list, and make the recyclerview scroll to the added item
        if (group != null) {
            int indexOfFooterGroup;

            // The new group is always placed directly before the footer, so the footer stays last.
            if (recyclerviewGroups == null) {
                recyclerviewGroups = new ArrayList<>();
            }

            // get the index of the last emtpy item
            if (recyclerviewGroups.size() > 1
                    || (recyclerviewGroups.size() == 1 && recyclerviewGroups.get(0).getGroupID() == -10)) {
                // get the last item index
                indexOfFooterGroup = getLastItemIndex();
            } else {

                // add a new line (footer) item to the recyclerview
                Group fakeLastItem = new Group();
                fakeLastItem.setGroupID(-10);
                recyclerviewGroups.add(fakeLastItem);

                // get the number of items
                indexOfFooterGroup = getLastItemIndex();
            }


            // add the new items to the array at the footer position
            if (indexOfFooterGroup != 0) {
                // check the number of items in the array
                recyclerviewGroups.add(indexOfFooterGroup, group);
            } else {
                // With the list [A, B, footer], the footer index is 2. Inserting there gives [A,
                // B, new, footer].
                recyclerviewGroups.add(0, group);
            }
            // notify that new data added
            mAdapter.notifyDataSetChanged();

            // the footer moved one position down after the insert
            final int indexOfFooterGroupForScrollAnimation = indexOfFooterGroup + 1;

            // scroll the recyclerview to the last element
            try {
                // Scrolls to the footer's new position, one past its old index (3 in the example
                // above). The delay of SCROLL_ANIMATION_DELAY_TIME_IN_MILLISECOUNS lets the scroll
                // run after the data change.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (indexOfFooterGroupForScrollAnimation != 0) {
                            mRecyclerView.smoothScrollToPosition(indexOfFooterGroupForScrollAnimation);
                        } else {
                            // scroll to the added item
                            mRecyclerView.smoothScrollToPosition(recyclerviewGroups.indexOf(group));
                        }
                    }
                }, SCROLL_ANIMATION_DELAY_TIME_IN_MILLISECOUNS);
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
    }


    // remove one recyclerview item from the list and animate it
    private void removeOneRecyclerViewItem(final Group group) {
        // The position is read before removal so notifyItemRemoved gets the old index. The group
        // must be the same object held in the list, since indexOf and remove use equals.
        if (group != null) {

            // get the view holder of the group
            RecyclerView.ViewHolder viewHolderItem = (RecyclerView.ViewHolder) ((GroupsListAdapter) mAdapter).dictGroupIDAndHolder.get(group.getGroupID());

            // if the holder is not null, then make the view reusable
            if (viewHolderItem != null) {
                // mark the view as can reuse
                viewHolderItem.setIsRecyclable(true);
            }

            // get the index of the item to remove
            final int deletedItemPossitionToUpdate = recyclerviewGroups.indexOf(group);

            // remove the item
            recyclerviewGroups.remove(group);

            // notify the adapter to update the view
            mAdapter.notifyItemRemoved(deletedItemPossitionToUpdate);

            // hide the removed row
            if (viewHolderItem != null) {
                // The removed row's holder is kept non-recyclable and hidden. Its map entry is
                // then dropped so later ID lookups miss it.
                viewHolderItem.setIsRecyclable(false);
                ((GroupsListAdapter.GroupsAbstarctViewHolder) viewHolderItem).rowViewLayout.setVisibility(View.INVISIBLE);
            }

            // remove the group from the map
            if (((GroupsListAdapter) mAdapter).dictGroupIDAndHolder.get(group.getGroupID()) != null) {
                ((GroupsListAdapter) mAdapter).dictGroupIDAndHolder.remove(group.getGroupID());
            }
        }
    }

    // update a one item values
    private void updateOneRecyclerViewItemValues(Group group, int mCurrentItemIndex) {
        // Copies the fields into the existing row object rather than replacing it. The ID is not
        // copied, since rows are matched by ID.
        if (group != null) {
            recyclerviewGroups.get(mCurrentItemIndex).setGroupAdded(group.getGroupAdded());
            recyclerviewGroups.get(mCurrentItemIndex).setGroupImage(group.getGroupImage());
            recyclerviewGroups.get(mCurrentItemIndex).setState(group.getState());
            recyclerviewGroups.get(mCurrentItemIndex).setCategory(group.getCategory());
            recyclerviewGroups.get(mCurrentItemIndex).setGroupName(group.getGroupName());
            recyclerviewGroups.get(mCurrentItemIndex).setGroupOwner(group.getGroupOwner());
            recyclerviewGroups.get(mCurrentItemIndex).setGroupOrder(group.getGroupOrder());

            // update the holder values
            RecyclerView.ViewHolder viewHolderItem = (RecyclerView.ViewHolder) ((GroupsListAdapter) mAdapter).dictGroupIDAndHolder.get(group.getGroupID());

            // Only a mapped holder is rebound directly. No adapter notification is sent.
            if (viewHolderItem != null) {
                ((GroupsListAdapter) mAdapter).setViewData(((GroupsListAdapter.GroupsAbstarctViewHolder) viewHolderItem), recyclerviewGroups.get(mCurrentItemIndex));
            }
        }
    }


    // get the last item index
    private int getLastItemIndex() {
        // Returns the position of the last -10 entry, or 0 when there is none. A footer at
        // position 0 gives the same result.
        int indexOfFooterGroupForScrollAnimation = 0;

        for (Group item : recyclerviewGroups) {
            if (item.getGroupID() == -10) {
                // get the group index
                indexOfFooterGroupForScrollAnimation = recyclerviewGroups.indexOf(item);
            }
        }

        return indexOfFooterGroupForScrollAnimation;
    }


    private ArrayList<Group> sortGroupItems(ArrayList<Group> groups) {
        // This local list shadows the field of the same name. A null input returns an empty list.
        ArrayList<Group> recyclerviewGroups = new ArrayList<>();
        ArrayList<Group> groupsTMP = new ArrayList<>();

        // get the normal category items only
        if (groups != null) {
            for (Group item : groups) {
                if (item.getCategory() == Defines.CAGroupCategoryNone) {
                    groupsTMP.add(item);
                }
            }
        }

        if (groups != null) {
            recyclerviewGroups.addAll(groupsTMP);

            if (recyclerviewGroups.size() > 1) {
                // user sorting keyword
                Collections.sort(recyclerviewGroups,
                        new Comparator<Group>() {
                            public int compare(Group groupNode,
                                               Group groupNode2) {

                                // Sorts ascending by group order. Collections.sort is stable, so
                                // equal orders keep their input order.
                                return (groupNode.getGroupOrder() < groupNode2.getGroupOrder() ? -1 :
                                        (groupNode.getGroupOrder() == groupNode2.getGroupOrder() ? 0 : 1));

                            }
                        });
            }
        }

        return recyclerviewGroups;
    }

    @Override
    // recyclerview interface
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // mItemTouchHelper is set only in onActivityCreated, so a drag started before then has no
        // helper.
        mItemTouchHelper.startDrag(viewHolder);
    }

}
