/*
 * Lists every group from local data whose category is not Defines.CAGroupCategoryNone, marks as
 * selected the groups already used by a saved dashboard tile, and opens the smart widget type
 * screen when the layout is tapped. onActivityCreated reads the tile JSON from a per-uid
 * SharedPreferences file before it builds rows, because getSharedPreferences fills
 * selectedDashboardGroupsIDs and setRecyclerViewContent checks each group against it. A broadcast
 * receiver is registered in onActivityCreated and unregistered in onDestroy; it rebuilds the list
 * through updateRecyclerview when a websocket payload of message type 11 arrives. The selected IDs
 * are read only once, so later rebuilds pick up new groups but keep the selection read at
 * creation.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.DashboardSelectAndShowDashboardElementsAdapter;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.elements.TileElement;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectSmartWidgetTypeFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class DashboardSelectSmartWidgetFragment extends Fragment implements RecyclerviewOnStartDragListener {
    public static final String TAG = "DashboardOnTileClick";

    public SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    DashboardGroupElement dashboardGroupElement;
    public ArrayList<DashboardGroupElement> dashboardGroupElements;
    RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapterOne;
    private ItemTouchHelper mItemTouchHelper;
    private View rootView;
    /**
     * Filled only by getSharedPreferences from the saved tiles; setRecyclerViewContent tests each
     * group against the ID list.
     */
    ArrayList<Group> arraySelectedDashboardGroups = new ArrayList<>();
    ArrayList<Integer> selectedDashboardGroupsIDs = new ArrayList<>();
    SharedPreferences tiles;
    List<TileElement> allTiles = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_dashboard_select_smart_widget, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RelativeLayout backGroundlayout = (RelativeLayout) rootView.findViewById(R.id.dashboard_tablet_device_list_background);

        backGroundlayout.setBackgroundColor(getResources().getColor(R.color.white));

        // register broadcast reseiver
        getActivity().registerReceiver((notificationsFromWebsocketsBroadcastReseiver),
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        mRecyclerView = rootView.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(this.getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        dashboardGroupElements = new ArrayList<>();

        // The preferences file name is the homee uid with "allTiles" appended, so uid "abc" reads
        // "abcallTiles" and each homee keeps its own tile set.
        String tileSavePath = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getUid() + "allTiles";
        // If opening or parsing the tiles throws, the trace is printed and the selection lists
        // stay empty, so every row is shown unselected.
        try {
            tiles = getActivity().getSharedPreferences(tileSavePath, Context.MODE_PRIVATE);
            getSharedPreferences();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dashboardGroupElements.clear();
        // Rows must be built after getSharedPreferences, or no group could be marked selected; the
        // returned list replaces the one just created.
        dashboardGroupElements = setRecyclerViewContent();
        mAdapterOne = new DashboardSelectAndShowDashboardElementsAdapter(dashboardGroupElements, this, true);
        mRecyclerView.setAdapter(mAdapterOne);

        RelativeLayout layout = rootView.findViewById(R.id.fragment_select_smart_widgets);
        // Tapping anywhere on this layout opens the widget type screen only when the websocket
        // reports connected or the app runs in simulation mode; otherwise a snackbar asks for a
        // connection.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((APICoreCommunication.getAPIReference(getContext()).isConnected() == APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED) || (AppSettings.getSettingsRef().getIsSimulationMode())) {

                    Intent nextScreen = new Intent(getActivity(), DashboardSelectSmartWidgetTypeFragmentActivity.class);
                    startActivity(nextScreen);
                    // The slide animation is set right after startActivity, which is when
                    // overridePendingTransition applies to the new screen.
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                } else {
                    String notificationText = getString( R.string.GENERAL_CONNECTION_REQUIRED);
                    int backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                    noConnectionSnackbar(notificationText, backgroundColor);
                }
            }
        });
    }

    /**
     * Shows a long snackbar inside the coordinatorLayout view with the given text and background
     * colour, and sets its text to 16sp and centred.
     */
    public void  noConnectionSnackbar(String text, int color) {
        // Show Snackbar
        Snackbar snackbar = Snackbar.make((CoordinatorLayout)rootView.findViewById(R.id.coordinatorLayout), text, Snackbar.LENGTH_LONG);

        // Get snackbar view
        View snackbarView = snackbar.getView();

        // Get text view in snackbar
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);

        // Get snackbar layout params
        CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();

        // Get text view layout params
        ViewGroup.LayoutParams params = textView.getLayoutParams();


        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // Set new layout params
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);

        //create background for snackbar
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();

    }

    /**
     * Rebuilds rows from the groups now in local data and installs a new adapter instead of
     * notifying the old one; the selection still comes from the IDs read in onActivityCreated.
     */
    public void updateRecyclerview() {
        dashboardGroupElements.clear();
        dashboardGroupElements = setRecyclerViewContent();
        mAdapterOne = new DashboardSelectAndShowDashboardElementsAdapter(dashboardGroupElements, this, true);
        mRecyclerView.setAdapter(mAdapterOne);
    }

    /**
     * Parses the saved tile JSON into allTiles, then collects the groups and group IDs of the
     * tiles that point at a real group.
     */
    private void getSharedPreferences() {
        String saved = tiles.getString("savedTiles", "");

        // With no saved tiles the default "" has length zero, so allTiles keeps its empty initial
        // list and no group is selected.
        if (saved.length() > 0) {
            allTiles = DashboardManager.convertJSON(saved);
        }

        // get all selected groups from tiles
        if (allTiles.size() != 0) {
            for (TileElement tile : allTiles) {
                // A tile counts only if it has a group whose ID is not 0 and whose category is not
                // none; a tile whose group ID is 0 is skipped.
                if (tile.getGroup() != null && ((tile.getGroup().getGroupID() != 0) && (tile.getGroup().getCategory() != Defines.CAGroupCategoryNone))) {
                    arraySelectedDashboardGroups.add(tile.getGroup());
                }
            }
        }
        // Several tiles sharing one group add its ID more than once; the contains check in
        // setRecyclerViewContent gives the same result with duplicates.
        for (Group g : arraySelectedDashboardGroups) {
            selectedDashboardGroupsIDs.add(g.getGroupID());
        }
    }

    /**
     * Returns one row per group whose category is not none, in the order local data gives them,
     * each with view type 11 and the group name.
     */
    private ArrayList<DashboardGroupElement> setRecyclerViewContent() {

        ArrayList<DashboardGroupElement> allItems = new ArrayList<>();

        for (Group group : APILocalData.getAPILocalDataReference(getContext()).getGroups()) {
            if (group.getCategory() != Defines.CAGroupCategoryNone) {
                dashboardGroupElement = new DashboardGroupElement();
                dashboardGroupElement.setViewType(11);
                dashboardGroupElement.setGroup(group);
                dashboardGroupElement.setName(group.getGroupName());
                // Each row starts unselected, so a group that no saved tile uses stays off.
                dashboardGroupElement.setSelected(false);
                /** if the group is on the dashboard and selected, set the boolean isSelected to true */
                if (selectedDashboardGroupsIDs != null && selectedDashboardGroupsIDs.contains(group.getGroupID())) {
                    dashboardGroupElement.setSelected(true);
                }
                allItems.add(dashboardGroupElement);
            }
        }
        return allItems;
    }

    /**
     * Receiver for the websocket notification broadcasts
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        // Only payload broadcasts of the websocket notification action are parsed; other message
        // types fall through without effect.
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // A missing action or missing extras throws inside the try and ends in the log
                // line below, so a malformed broadcast never reaches the list.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if (!TextUtils.isEmpty(messageType)) {

                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            // extract the message from the intent extras
                            String message = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);

                            // parse the message to get the message type as integer
                            int messageTypeInt = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(message);

                            // refresh the list when the model changed
                            if (messageTypeInt == 11) {
                                // The receiver is registered without a handler, so it runs on the
                                // main thread and can replace the adapter directly.
                                updateRecyclerview();
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e("DashboardSmartWidget", "Websocket Broadcast exception");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onActivityCreated, so the destroyed fragment stops
        // getting refresh broadcasts.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The fragment is passed to the adapter as this listener; a drag start is handed on to
        // mItemTouchHelper.
        mItemTouchHelper.startDrag(viewHolder);
    }

}
