/*
 * Shows the locally stored homeegrams in a RecyclerView, with an add button and drag reordering,
 * and keeps that list in step with incoming data. onCreateView binds the views, and
 * onActivityCreated builds the static list and adapter that every later update method and the
 * static updateHomeegramList change in place; until then those methods do nothing or fail inside
 * their catch blocks. Each rebuilt non-empty list ends with a footer placeholder whose ID is -10.
 * Single updates go through updateRecyclerViewItem, which inserts or patches one row, while the
 * reload paths rebuild from APILocalData. After updateAllFilteredViews sets the search flag,
 * updateAllViews and updateRecyclerViewItems stop changing the list, and this class never clears
 * that flag.
 */
package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.app.Activity;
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
import com.torvevan.homee.smartphone.adapter.HomeegramsListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddHomeegramFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperCallback;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;

public class HomeegramsListFragment extends Fragment implements RecyclerviewOnStartDragListener
{
    public static final int ARG_TAB_BAR_SECTION_NUMBER = 0;

    private static final String TAG = HomeegramsListFragment.class.getSimpleName();
    /**
     * Delay before scrolling to a newly inserted row, so the insert animation can start first.
     */
    private static final int SCROLL_ANIMATION_DELAY_TIME_IN_MILLISECOUNS = 500;
    /**
     * Set to true only by updateAllFilteredViews; while true, updateAllViews and
     * updateRecyclerViewItems return without touching the list.
     */
    public static boolean isSearchHomeegram = false;

    View rootView;
    public RecyclerView mRecyclerView;
    /**
     * Static so that the static updateHomeegramList can notify the same adapter the fragment
     * created.
     */
    public static RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    public RelativeLayout noHomeegramLayout;
    /**
     * When true, every rebuild filters through
     * HelperFunctionsForHomeegrams.getAllVisibleHomeegrams; onActivityCreated forces it to true.
     */
    public static boolean showVisibleHomeegrams;
    /**
     * Set by the rebuild methods to true when the visible filter is on and the rebuilt list holds
     * exactly one entry.
     */
    static boolean noVisibleHomeegramsToShow = false;
    /**
     * Backing list shared with the adapter and changed in place, so the adapter sees every edit;
     * it stays null until onActivityCreated, and several methods use that null as a not-ready
     * check.
     */
    private static ArrayList<Homeegram> recyclerviewHomeegrams;
    /**
     * Created in onActivityCreated; onStartDrag needs it, so drags cannot start before that.
     */
    private ItemTouchHelper mItemTouchHelper;
    public FloatingActionButton addButton;
    static boolean isCopy;
    public static boolean isIsCopy() {
        return isCopy;
    }

    public static void setIsCopy(boolean isCopy) {
        HomeegramsListFragment.isCopy = isCopy;
    }

    /**
     * Returns a new instance of this fragment.
     */
    public static HomeegramsListFragment newInstance()
    {
        return new HomeegramsListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment host adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_list_homeegrams, container, false);

        noHomeegramLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_no_homeegram_layout);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);

        addButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_homeegrams_add_button);
        // Must come after addButton is found, because showAddButton sets its listener and
        // visibility.
        showAddButton();

        return rootView;
    }

    /**
     * Sets both the click behaviour and the visibility; updateListForGetAll calls it again so a
     * changed user role takes effect after a full fetch.
     */
    public void showAddButton() {
        addButton.setOnClickListener(v -> {

            // Adding needs a connected websocket unless simulation mode is on; otherwise a
            // snackbar is shown through the host, which must be a MainFragmentActivity for this
            // cast to work.
            if(APICoreCommunication.getAPIReference(getContext()).isConnected() != APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED && ! AppSettings.getSettingsRef().getIsSimulationMode()) {
                String message = getString(R.string.GENERAL_CONNECTION_REQUIRED);
                int color = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                ((MainFragmentActivity) HomeegramsListFragment.this.getActivity()).noConnectionSnackbar(message, color);
            }
            else {
                Intent i = new Intent(HomeegramsListFragment.this.getActivity(), HomeegramAddHomeegramFragmentActivity.class);
                startActivity(i);
                // The add screen slides up from the bottom while this screen fades out.
                getActivity().overridePendingTransition(R.anim.bottom_up_animation, android.R.anim.fade_out);
            }
        });

        User currentUser = HelperFunctions.getCurrentLogedUser(getActivity().getApplicationContext());
        // Logged-in users whose role is not limited can add, and so can anyone in simulation mode;
        // INVISIBLE keeps the button's layout space, unlike GONE.
        if ((currentUser != null && currentUser.getRole() != Defines.CAUserRoleLimited) || AppSettings.getSettingsRef().getIsSimulationMode()) {
            addButton.setVisibility(View.VISIBLE);
        }
        else {
           addButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Row heights can vary, so the fixed-size optimisation is turned off.
        mRecyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerviewHomeegrams = new ArrayList<Homeegram>();

        try{
            ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(HomeegramsListFragment.this.getContext()).getHomeegrams();
            // Each time the activity is created the filter is reset to visible-only, whatever
            // updateHomeegramList stored before.
            HomeegramsListFragment.showVisibleHomeegrams = true;

            // The empty-state layout depends on the unfiltered count, so if every homeegram is
            // hidden the layout stays gone.
            if(homeegrams.size() == 0)
                noHomeegramLayout.setVisibility(View.VISIBLE);
            else
                noHomeegramLayout.setVisibility(View.GONE);

            if(!HomeegramsListFragment.showVisibleHomeegrams)
                recyclerviewHomeegrams.addAll(homeegrams);
            else
                recyclerviewHomeegrams.addAll(HelperFunctionsForHomeegrams.getAllVisibleHomeegrams(homeegrams));

            // Footer placeholder item, marked by the ID -10
            if(recyclerviewHomeegrams.size() > 0) {
                Homeegram lastItem = new Homeegram();
                lastItem.setHomeegramID(- 10);
                recyclerviewHomeegrams.add(lastItem);
            }
            if (HomeegramsListFragment.showVisibleHomeegrams && recyclerviewHomeegrams.size() == 1) {
                noVisibleHomeegramsToShow = true;
            } else {
                noVisibleHomeegramsToShow = false;
            }
            // The adapter gets this same list instance, which is why the later methods can clear
            // and refill it and then just notify.
            mAdapter = new HomeegramsListAdapter(recyclerviewHomeegrams, this, getClass().getSimpleName(), this);
            mRecyclerView.setAdapter(mAdapter);

            // Only the adapter is passed to the touch callback; the other four arguments are null.
            ItemTouchHelper.Callback callback = new RecyclerviewItemTouchHelperCallback(null, null, null, ((HomeegramsListAdapter) mAdapter), null);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        }
        catch(Exception ex){
            // Any failure here is only logged, which can leave the RecyclerView without an
            // adapter.
            Log.e(TAG, Log.getStackTraceString(ex));
        }
    }

    /**
     * Chooses what to do by ID. With a list [id 5 order 1, id 7 order 2, footer], an update for id
     * 7 with order 2 gives scenario 2 at index 1, order 3 gives scenario 3, and id 9 gives
     * scenario 1 (insert). A null argument also gives scenario 1, which hides the empty layout and
     * then adds nothing.
     */
    public void updateRecyclerViewItem(Homeegram homeegram){

        int scenario = 1;

        int index = 0;

        if (homeegram != null && recyclerviewHomeegrams != null){
            for (Homeegram currentHomeegram : recyclerviewHomeegrams){
                if (currentHomeegram.getHomeegramID() == homeegram.getHomeegramID()){

                    if (currentHomeegram.getOrder() == homeegram.getOrder())
                        scenario = 2;
                    else
                        scenario = 3;

                    break;
                }

                // index counts rows before the match, so it is the matched row's position in the
                // list.
                index++;
            }
        }

        switch (scenario){
            case 1:
                noHomeegramLayout.setVisibility(View.GONE);
                addOneRecyclerViewItem(homeegram);
                break;
            case 2:
                noHomeegramLayout.setVisibility(View.GONE);
                updateOneRecyclerViewItemValues(homeegram, index);
                break;
            case 3:
                // A changed order patches the row in place; it does not move the row and leaves
                // the empty layout as it is.
                updateOneRecyclerViewItemValues(homeegram, index);
                break;
            default:
                updateAllViews();
        }
    }

    public void updateListForGetAll(ArrayList<Homeegram> homeegrams){
        // Nothing happens before onActivityCreated. An empty result clears the list and notifies
        // the adapter but does not show the empty-state layout.
        if(recyclerviewHomeegrams != null){
            if(recyclerviewHomeegrams.size() > 0)
                recyclerviewHomeegrams.clear();

            if(!HomeegramsListFragment.showVisibleHomeegrams)
                recyclerviewHomeegrams.addAll(homeegrams);
            else
                recyclerviewHomeegrams.addAll(HelperFunctionsForHomeegrams.getAllVisibleHomeegrams(homeegrams));

            // The footer, the flag and the add-button refresh happen only when the new list is
            // non-empty.
            if(recyclerviewHomeegrams.size() > 0){
                noHomeegramLayout.setVisibility(View.GONE);
                Homeegram lastItem = new Homeegram();
                lastItem.setHomeegramID(- 10);
                recyclerviewHomeegrams.add(lastItem);
                if (HomeegramsListFragment.showVisibleHomeegrams && recyclerviewHomeegrams.size() == 1) {
                    noVisibleHomeegramsToShow = true;
                } else {
                    noVisibleHomeegramsToShow = false;
                }
                showAddButton();
            }
            // Guards against a call made before onActivityCreated has created the adapter.
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * items is treated as the full new set of homeegrams; the footer is appended to the caller's
     * list itself, so the caller sees it afterwards.
     */
    public void updateRecyclerViewItems(ArrayList<Homeegram> items){
        if(isSearchHomeegram == false) {
        Homeegram lastItem = new Homeegram();
        lastItem.setHomeegramID(- 10);
        items.add(lastItem);

        if (recyclerviewHomeegrams != null) {
            // Starts from a copy of the current rows and removes each one whose ID appears in
            // items; the footers share ID -10, so they match each other. Example: current [A, B,
            // C, footer] and items [A, C, footer] leave [B].
            ArrayList<Homeegram> removedItems = new ArrayList<Homeegram>();
            removedItems.addAll(recyclerviewHomeegrams);

            for (Homeegram item : items) {
                for (Homeegram currentHomeegram : recyclerviewHomeegrams) {
                    if (item.getHomeegramID() == currentHomeegram.getHomeegramID()) {
                        removedItems.remove(currentHomeegram);
                        break;
                    }
                }
            }

            // Exactly one missing row is removed with an animation; any other count, including
            // none, falls through to a full reload.
            if (removedItems.size() == 1) {
                boolean updateAll = false;
                Homeegram removedItem = removedItems.get(0);
                removeOneRecyclerViewItem(removedItem);

                // Once the removal leaves both lists the same length, the new order values are
                // copied onto the matching rows by ID.
                if (recyclerviewHomeegrams.size() == items.size()) {
                    int calculateNumberNodes = items.size();
                    for (Homeegram item : items) {
                        for (Homeegram currentHomeegram : recyclerviewHomeegrams) {
                            if (item.getHomeegramID() == currentHomeegram.getHomeegramID()) {
                                Homeegram homeegram = recyclerviewHomeegrams.get(recyclerviewHomeegrams.indexOf(currentHomeegram));
                                homeegram.setOrder(item.getOrder());
                                // Counts down once per matched item; reaching 0 means every item
                                // in the list found a row.
                                calculateNumberNodes--;
                                if (calculateNumberNodes == 0)
                                    updateAll = true;

                                break;
                            }
                        }
                        // Runs once per item in items, and each call rebuilds the list from local
                        // data.
                        updateAllViews();
                    }

                    // If some item found no matching row, one more full reload runs after the
                    // loop.
                    if (!updateAll)
                        updateAllViews();
                } else {
                    updateAllViews();
                }
            } else {
                updateAllViews();
            }
        }
      }
    }

    /**
     * Another name for updateAllViews.
     */
    public void replaceAllRecyclerViewItems(){
        updateAllViews();
    }

    /**
     * Rebuilds the whole list from APILocalData, applying the current filter, the empty-state
     * layout and the footer.
     */
    public void updateAllViews(){
        try {
            if (isSearchHomeegram == false) {
                    ((Hashtable) ((HomeegramsListAdapter) mAdapter).dictHomeegramIDAndHolder).clear();
                    recyclerviewHomeegrams.clear();

                    ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegrams();

                    Log.e("nodes", "update with " + homeegrams.size() + " nodes");

                    if (!HomeegramsListFragment.showVisibleHomeegrams)
                        recyclerviewHomeegrams.addAll(homeegrams);
                    else
                        recyclerviewHomeegrams.addAll(HelperFunctionsForHomeegrams.getAllVisibleHomeegrams(homeegrams));

                    // An empty result shows the empty layout and gets no footer; this includes the
                    // case where the filter hides every homeegram.
                    if (recyclerviewHomeegrams != null && recyclerviewHomeegrams.size() == 0) {
                        noHomeegramLayout.setVisibility(View.VISIBLE);
                    } else if (recyclerviewHomeegrams != null && recyclerviewHomeegrams.size() > 0) {
                        noHomeegramLayout.setVisibility(View.GONE);

                        Homeegram lastItem = new Homeegram();
                        lastItem.setHomeegramID(-10);
                        recyclerviewHomeegrams.add(lastItem);
                    }

                    if (HomeegramsListFragment.showVisibleHomeegrams && recyclerviewHomeegrams.size() == 1) {
                        noVisibleHomeegramsToShow = true;
                    } else {
                        noVisibleHomeegramsToShow = false;
                    }

                    mAdapter.notifyDataSetChanged();

            }
            }catch (Exception e){
             // A null adapter or a missing activity, as before onActivityCreated or after the
             // fragment detaches, raises an exception that is only printed here.
             e.printStackTrace();
            }
    }

    /**
     * Shows a given result set sorted by order, with a footer, and switches on the search flag
     * that blocks later full reloads.
     */
    public void updateAllFilteredViews(ArrayList<Homeegram> items){

        try {
            isSearchHomeegram = true;
                ((Hashtable) ((HomeegramsListAdapter) mAdapter).dictHomeegramIDAndHolder).clear();
                recyclerviewHomeegrams.clear();
                // Notifies once while the list is empty and again after the refill.
                mAdapter.notifyDataSetChanged();
                recyclerviewHomeegrams.addAll(sortHomeegramItems(items));
                Homeegram lastItem = new Homeegram();
                lastItem.setHomeegramID(- 10);
                recyclerviewHomeegrams.add(lastItem);
                mAdapter.notifyDataSetChanged();

            }catch (Exception e){
              e.printStackTrace();
            }
    }

    private void addOneRecyclerViewItem(Homeegram homeegram){

        if (homeegram != null) {

            // The loop keeps the last position whose ID is -10, which is the footer's position; it
            // stays 0 if there is no footer.
            int indexOfFooterHomeegramForScrollAnimation = 0;
            for (Homeegram item : recyclerviewHomeegrams){
                if (item.getHomeegramID() == -10){
                    indexOfFooterHomeegramForScrollAnimation =  recyclerviewHomeegrams.indexOf(item);
                }
            }

            // Inserting at the footer's old position keeps the footer last. Example: [A, B,
            // footer] gives footer index 2, so the list becomes [A, B, new, footer]. With no
            // footer, or a footer at 0, the row goes first.
            if (indexOfFooterHomeegramForScrollAnimation != 0)
            recyclerviewHomeegrams.add(indexOfFooterHomeegramForScrollAnimation, homeegram);
            else
                recyclerviewHomeegrams.add(0, homeegram);

            mAdapter.notifyItemInserted(recyclerviewHomeegrams.indexOf(homeegram));

            mAdapter.notifyDataSetChanged();

            // Old footer index plus one, which is where the footer now sits after the insert; in
            // the example above it is 3.
            final int indexOfFooterHomeegram = indexOfFooterHomeegramForScrollAnimation + 1;

            try {
                // new Handler() uses the calling thread's looper, so this must run on a thread
                // that has one, such as the main thread; the scroll then runs after the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (indexOfFooterHomeegram != 0)
                        mRecyclerView.smoothScrollToPosition(indexOfFooterHomeegram);
                        else
                            mRecyclerView.smoothScrollToPosition(recyclerviewHomeegrams.indexOf(homeegram));
                    }

                }, SCROLL_ANIMATION_DELAY_TIME_IN_MILLISECOUNS);
            }
            catch(Exception ex){
                Log.e(TAG, Log.getStackTraceString(ex));
            }
        }
    }

    /**
     * Takes one row out with a remove animation and drops its entry from the adapter's
     * ID-to-holder map.
     */
    private  void removeOneRecyclerViewItem(Homeegram homeegram){

        if (homeegram != null) {
            RecyclerView.ViewHolder viewHolder = ((HomeegramsListAdapter) mAdapter).dictHomeegramIDAndHolder.get(homeegram.getHomeegramID());
            if(viewHolder != null){
                // The holder is made recyclable for the removal notification and is then pinned as
                // non-recyclable with its row hidden.
                viewHolder.setIsRecyclable(true);
            }

            // The position is read before the removal because notifyItemRemoved needs the old
            // index.
            int indexOfHomeegram = recyclerviewHomeegrams.indexOf(homeegram);
            recyclerviewHomeegrams.remove(homeegram);
            mAdapter.notifyItemRemoved(indexOfHomeegram);

            if(viewHolder != null){
                viewHolder.setIsRecyclable(false);
                ((HomeegramsListAdapter.HomeegramsAbstarctViewHolder)viewHolder).rowViewLayout.setVisibility(View.INVISIBLE);
            }

            if(((HomeegramsListAdapter) mAdapter).dictHomeegramIDAndHolder.get(homeegram.getHomeegramID()) != null){
                ((HomeegramsListAdapter) mAdapter).dictHomeegramIDAndHolder.remove(homeegram.getHomeegramID());
            }
        }
    }

    /**
     * Copies the incoming values onto the existing object at index, keeping the instance the
     * adapter holds, then rebinds the row directly if a holder is on record.
     */
    private  void updateOneRecyclerViewItemValues(Homeegram homeegram, int index){

        if (homeegram != null) {
            RecyclerView.ViewHolder viewHolder = ((HomeegramsListAdapter) mAdapter).dictHomeegramIDAndHolder.get(homeegram.getHomeegramID());

            if(viewHolder != null){
                // When the trigger switch value changes, a tap on the row's non-expandable area is
                // simulated; the log text calls this a collapse.
                if(recyclerviewHomeegrams.get(index).getTriggerSwitch() != homeegram.getTriggerSwitch()){
                    try{
                        (((HomeegramsListAdapter.HomeegramsAbstarctViewHolder)viewHolder)).notExpandableAreaLayout.performClick();
                    }
                    catch(Exception ex){
                       Log.e("HomeegramsListFr", "Error during collaps automatic list view");
                    }
                }
            }
            // Each field is copied on its own instead of replacing the object, because the list
            // entry is the one the adapter already refers to.
            recyclerviewHomeegrams.get(index).setAdded(homeegram.getAdded());
            recyclerviewHomeegrams.get(index).setActive(homeegram.getActive());
            recyclerviewHomeegrams.get(index).setFavorite(homeegram.getFavorite());
            recyclerviewHomeegrams.get(index).setImage(homeegram.getImage());
            recyclerviewHomeegrams.get(index).setName(homeegram.getName());
            recyclerviewHomeegrams.get(index).setOrder(homeegram.getOrder());
            recyclerviewHomeegrams.get(index).setOwner(homeegram.getOwner());
            recyclerviewHomeegrams.get(index).setPlay(homeegram.getPlay());
            recyclerviewHomeegrams.get(index).setState(homeegram.getState());
            recyclerviewHomeegrams.get(index).setTriggerSwitch(homeegram.getTriggerSwitch());
            recyclerviewHomeegrams.get(index).setVisible(homeegram.getVisible());
            recyclerviewHomeegrams.get(index).setLastTriggered(homeegram.getLastTriggered());

            // Rows with no stored holder get no direct rebind; they show the copied values when
            // next bound.
            if(viewHolder != null){
                ((HomeegramsListAdapter) mAdapter).setViewData(((HomeegramsListAdapter.HomeegramsAbstarctViewHolder)viewHolder), recyclerviewHomeegrams.get(index));
            }
        }
    }

    /**
     * Returns a new list sorted by ascending order value and leaves the input unchanged;
     * Collections.sort is stable, so rows with equal order keep their input sequence.
     */
    private static ArrayList<Homeegram> sortHomeegramItems(ArrayList<Homeegram> homeegrams){

        ArrayList<Homeegram> sortedHomeegram = new ArrayList<Homeegram>();
        sortedHomeegram.addAll(homeegrams);
        if(sortedHomeegram.size() > 1) {
            Collections.sort(sortedHomeegram, new Comparator<Homeegram>() {
                @Override
                public int compare(Homeegram homeegram1, Homeegram homeegram2) {
                    return homeegram1.getOrder() < homeegram2.getOrder() ? -1 :
                            homeegram1.getOrder() == homeegram2.getOrder() ? 0 : 1;
                }
            });
        }

        return sortedHomeegram;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder)
    {
        // Called by the adapter when a drag begins, and hands the holder to the ItemTouchHelper
        // set up in onActivityCreated.
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Reloads the list, showing either only the visible homeegrams or all of them.
     */
    public static void updateHomeegramList(boolean showVisibleHomeegrams, Activity activity){
        // Does nothing until some instance has run onActivityCreated and created the shared list.
        if(recyclerviewHomeegrams != null){
            try {
                ((Hashtable) ((HomeegramsListAdapter) mAdapter).dictHomeegramIDAndHolder).clear();
            }catch (Exception e){
                e.printStackTrace();
            }
            recyclerviewHomeegrams.clear();
            // Stored statically so that later rebuilds and the getters use the same filter.
            HomeegramsListFragment.showVisibleHomeegrams = showVisibleHomeegrams;
            ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(activity).getHomeegrams();
            if(!HomeegramsListFragment.showVisibleHomeegrams)
                recyclerviewHomeegrams.addAll(homeegrams);
            else
                recyclerviewHomeegrams.addAll(HelperFunctionsForHomeegrams.getAllVisibleHomeegrams(homeegrams));

            // The footer depends on the unfiltered count, so when the filter hides everything the
            // list is just [footer], its size is 1, and noVisibleHomeegramsToShow becomes true.
            if(homeegrams.size() > 0) {
                Homeegram lastItem = new Homeegram();
                lastItem.setHomeegramID(- 10);
                recyclerviewHomeegrams.add(lastItem);
            }

            if (HomeegramsListFragment.showVisibleHomeegrams && recyclerviewHomeegrams.size() == 1) {
                noVisibleHomeegramsToShow = true;
            } else {
                noVisibleHomeegramsToShow = false;
            }

            // Relies on the static adapter from onActivityCreated; unlike the holder map clear
            // above, this call is not in a try block.
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean getShowVisibleHomeegramsNonStatic(){
        return HomeegramsListFragment.showVisibleHomeegrams;
    }

    /**
     * Static form of getShowVisibleHomeegramsNonStatic; both read the same shared flag.
     */
    public static boolean getShowVisibleHomeegrams(){
        return HomeegramsListFragment.showVisibleHomeegrams;
    }

    public static boolean getNoVisibleHomeegramsToShow(){
        return HomeegramsListFragment.noVisibleHomeegramsToShow;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from local data on every resume with the current filter; the empty-state layout
        // is not updated here.
        if(recyclerviewHomeegrams != null){
            try {
                ((Hashtable) ((HomeegramsListAdapter)mAdapter).dictHomeegramIDAndHolder).clear();
            }catch (Exception e){
                e.printStackTrace();
            }
            recyclerviewHomeegrams.clear();
            ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(this.getContext()).getHomeegrams();
            if(!HomeegramsListFragment.showVisibleHomeegrams)
                recyclerviewHomeegrams.addAll(homeegrams);
            else
                recyclerviewHomeegrams.addAll(HelperFunctionsForHomeegrams.getAllVisibleHomeegrams(homeegrams));

            // As in updateHomeegramList, the footer depends on the unfiltered count, which is what
            // lets noVisibleHomeegramsToShow become true below.
            if(homeegrams.size() > 0) {
                Homeegram lastItem = new Homeegram();
                lastItem.setHomeegramID(-10);
                recyclerviewHomeegrams.add(lastItem);
            }

            if (HomeegramsListFragment.showVisibleHomeegrams && recyclerviewHomeegrams.size() == 1) {
                noVisibleHomeegramsToShow = true;
            } else {
                noVisibleHomeegramsToShow = false;
            }

            mAdapter.notifyDataSetChanged();
        }
    }
}
