/*
 * Shows one homeegram's details as a list of trigger, condition and action rows, with a header
 * strip of play and switch controls above the list. onCreateView looks up the homeegram from the
 * "homeegramID" argument and stores it in the static field homeegram. onActivityCreated builds the
 * list and registers the websocket receiver. onResume and that receiver both reload the homeegram
 * from APILocalData, refill the list and rebuild the header. If the lookup fails or setup throws,
 * the hosting activity is finished with a slide-out animation.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.TriggerConditionActionListAdapter;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramScreens;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.toolbar.ObservableRecyclerView;
import com.torvevan.homee.smartphone.toolbar.ObservableScrollViewCallbacks;
import com.torvevan.homee.smartphone.toolbar.ScrollState;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

public class DashboardHomeegramInfoScreenFragment  extends Fragment {

    /**
     * Inflated layout; the header and color methods look up their views through it, so it must be
     * set before they run.
     */
    View rootView;

    /**
     * Header control view, inflated again on every header rebuild: by setColors when the homeegram
     * has a trigger switch, otherwise inline.
     */
    View controlView;

    //for scroll view / recyclerview
    public RecyclerView.LayoutManager mLayoutManager;

    /**
     * Rows shown by the adapter; they are always refilled in place by setRecyclerViewContent,
     * never by assigning a new list.
     */
    private ArrayList<TriggerConditonActionVirtualElement> triggerConditonActionVirtualElements;

    /**
     * Stays null when the homeegram was missing or setup threw; onResume uses that as its signal
     * to do nothing.
     */
    private TriggerConditionActionListAdapter mAdapter;

    ObservableRecyclerView mRecyclerView;

    /**
     * Static, so every instance of this fragment shares one displayed homeegram, and opening
     * another one replaces it for all of them.
     */
    public static Homeegram homeegram;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dashboard_homeegram_info_screen, container, false);

        // A missing "homeegramID" argument falls back to id 0; if no homeegram is found, the else
        // branch below closes the screen.
        homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(this.getArguments().getInt("homeegramID", 0));

        if (homeegram != null) {

            // The recycler view is only looked up when the homeegram exists; onActivityCreated
            // only touches it under the same check.
            mRecyclerView = (ObservableRecyclerView) rootView.findViewById(R.id.my_recycler_view);

            triggerConditonActionVirtualElements = new ArrayList<>();

        } else {

            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

        }

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Checks again because the static field may be null here, after onCreateView has already
        // started finishing the activity.
        if (homeegram != null) {

            mRecyclerView.setHasFixedSize(false);

            mLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(mLayoutManager);

            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            // Replaces the list from onCreateView, so the adapter built below receives this
            // instance.
            triggerConditonActionVirtualElements = new ArrayList<>();

            // An exception anywhere from filling the list to attaching the callbacks leaves
            // mAdapter unset where it failed and closes the screen.
            try {

                setRecyclerViewContent();

                mAdapter = new TriggerConditionActionListAdapter(triggerConditonActionVirtualElements, null, getClass().getSimpleName(), getActivity().getApplicationContext());

                mRecyclerView.setAdapter(mAdapter);

                // All three handlers are empty, so scrolling the list does nothing beyond the
                // recycler view's own behaviour.
                ObservableScrollViewCallbacks scrollCallbacks = new ObservableScrollViewCallbacks() {
                    @Override
                    public void onScrollChanged(int i, boolean b, boolean b1) {

                    }

                    @Override
                    public void onDownMotionEvent() {

                    }

                    @Override
                    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

                    }
                };

                // The header is not built here; it is first drawn by onResume, which runs after
                // this method.
                mRecyclerView.setScrollViewCallbacks(scrollCallbacks);

            } catch (Exception ex) {

                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

            }

        } else {

            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

        }

        //register the broadcasts receivers

        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

    }

    /**
     * Adds the edit button only for users whose role is not CAUserRoleLimited; with no logged-in
     * user the menu gets nothing.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        User currentUser = HelperFunctions.getCurrentLogedUser(getActivity().getApplicationContext());

        if (currentUser != null) {

            if (currentUser.getRole() != Defines.CAUserRoleLimited) {

                menuInflater.inflate(R.menu.actionbar_with_edit_button, menu);

            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Returns early when setup failed or the homeegram was missing, so none of the calls below
        // can reach a null adapter or view.
        if (mAdapter == null) {
            return;
        }

        try {

            // Reloads by the id of the homeegram already shown, so edits made on another screen
            // appear on return; a failure is only logged and the old object stays.
            homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(DashboardHomeegramInfoScreenFragment.homeegram.getHomeegramID());

        } catch (Exception ex) {

            Log.e("DashboardHomeegram", "no homeegram found");

        }

        // Rebuilds the header before the list, both from the freshly reloaded homeegram.
        setActivityScreenHeaderContentInformations();

        triggerConditonActionVirtualElements.clear();

        setRecyclerViewContent();

        // Hands the refilled list to the adapter before notifying it, so the whole list is
        // redrawn.
        mAdapter.updateAdapter(triggerConditonActionVirtualElements);

        mAdapter.notifyDataSetChanged();

        // Drops views still running disappear animations from the previous content.
        mRecyclerView.clearDisappearingChildren();

    }

    /**
     * Unregisters the receiver registered in onActivityCreated; that registration happens in every
     * branch, so this call has a matching receiver.
     */
    @Override
    public void onDestroy() {

        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }

    /**
     * Clears and refills the shared list from the static homeegram, passing this class's simple
     * name to the helper that builds the rows.
     */
    private void setRecyclerViewContent() {

        triggerConditonActionVirtualElements.clear();

        triggerConditonActionVirtualElements.addAll(HelperFunctionsForHomeegramScreens.getHomeegramRecyclerViewContent(DashboardHomeegramInfoScreenFragment.homeegram, DashboardHomeegramInfoScreenFragment.class.getSimpleName(), getActivity().getApplicationContext()));

    }

    /**
     * Gives other code the homeegram currently shown; it is null if the last lookup found nothing.
     */
    public static Homeegram getHomeegram() {
        return homeegram;
    }

    /**
     * Rebuilds the header in the expandable area: old views are removed, a new controlView is
     * chosen by whether the homeegram has a trigger switch, its play button state is set, and it
     * is added back. Does nothing when the homeegram is null.
     */
    private void setActivityScreenHeaderContentInformations() {

        if (DashboardHomeegramInfoScreenFragment.homeegram != null) {

            LinearLayout expandableAreaLayout = (LinearLayout) rootView.findViewById(R.id.list_row_homeegram_expandable_area);

            expandableAreaLayout.removeAllViews();

            if (DashboardHomeegramInfoScreenFragment.homeegram.getTriggerSwitch() != null) {

                // Must run first, because it inflates the controlView that the two lookups below
                // read.
                setColors();

                Button playButton = (Button) controlView.findViewById(R.id.list_row_homeegram_play_button);

                ToggleButton toogleButtonOne = (ToggleButton) controlView.findViewById(R.id.list_row_homeegram_switch_one);

                // Stop icon only when the homeegram is active, executing and has a delay; for
                // example, active 1 and executing without a delay falls to the plain play selector
                // below.
                if (DashboardHomeegramInfoScreenFragment.homeegram.getActive() == 1 && DashboardHomeegramInfoScreenFragment.homeegram.getState() == Defines.CAHomeegramStateExecuting && HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(DashboardHomeegramInfoScreenFragment.homeegram)) {

                    playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_stop);

                    playButton.setClickable(true);

                } else if (DashboardHomeegramInfoScreenFragment.homeegram.getActive() == 1) {

                    playButton.setBackgroundResource(R.drawable.button_play_homeegram_selector);

                    playButton.setClickable(true);

                } else if (DashboardHomeegramInfoScreenFragment.homeegram.getActive() == 0) {

                    playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_disabled);

                    playButton.setClickable(false);

                }

                // The helper gets the play button and toggle and is passed null in the other view
                // slots.
                HelperFunctionsForHomeegrams.setHomeegramAdapterViewControles(DashboardHomeegramInfoScreenFragment.homeegram, null, null, playButton, toogleButtonOne, null, getActivity(), false);

            } else {

                // Homeegrams without a trigger switch use the one-switch layout, with its toggle
                // area hidden unless the case below shows it.
                controlView = LayoutInflater.from(getContext()).inflate(R.layout.homeegram_list_control_layout_one_switch, null, false);

                LinearLayout mainLayoutOneSwitchBackground = (LinearLayout) controlView.findViewById(R.id.homeegram_one_switch_linearlayout_background);

                mainLayoutOneSwitchBackground.setBackgroundColor(getResources().getColor(R.color.white));

                Button playButton = (Button) controlView.findViewById(R.id.list_row_homeegram_play_button);

                RelativeLayout toggleLayout = (RelativeLayout) controlView.findViewById(R.id.togglebuttonsLayout);

                ToggleButton toogleButtonOne = (ToggleButton) controlView.findViewById(R.id.list_row_homeegram_switch_one);

                toggleLayout.setVisibility(View.INVISIBLE);

                // Executing with a delay shows the toggle area and the stop icon; active with a
                // delay but not executing removes the toggle area from layout with GONE.
                if (DashboardHomeegramInfoScreenFragment.homeegram.getActive() == 1 && DashboardHomeegramInfoScreenFragment.homeegram.getState() == Defines.CAHomeegramStateExecuting && HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(DashboardHomeegramInfoScreenFragment.homeegram)) {

                    toggleLayout.setVisibility(View.VISIBLE);

                    playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_stop);

                    playButton.setClickable(true);

                } else if (DashboardHomeegramInfoScreenFragment.homeegram.getActive() == 1 && HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(DashboardHomeegramInfoScreenFragment.homeegram)) {

                    toggleLayout.setVisibility(View.GONE);

                }

                HelperFunctionsForHomeegrams.setHomeegramAdapterViewControles(DashboardHomeegramInfoScreenFragment.homeegram, null, null, playButton, toogleButtonOne, null, getActivity(), false);

            }

            // Both branches assign controlView before this point, so the freshly inflated view is
            // what gets added.
            expandableAreaLayout.addView(controlView);

        }

    }

    /**
     * Inflates the one-switch-and-one-button control layout into controlView and sets it and the
     * root's frame, expandable area, main layout and recycler view to white.
     */
    public void setColors() {

        controlView = LayoutInflater.from(getContext()).inflate(R.layout.homeegram_list_control_layout_one_switch_and_one_button, null, false);

        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.fragment_deshboard_homeegram_info_screen);

        LinearLayout expandableAreaLayout =  (LinearLayout) rootView.findViewById(R.id.list_row_homeegram_expandable_area);

        RelativeLayout mainLayoutOneSwitchBackground = (RelativeLayout) rootView.findViewById(R.id.fragment_deshboard_homeegram_info_screen_layout);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);

        controlView.setBackgroundColor(getResources().getColor(R.color.white));

        frameLayout.setBackgroundColor(getResources().getColor(R.color.white));

        expandableAreaLayout.setBackgroundColor(getResources().getColor(R.color.white));

        mainLayoutOneSwitchBackground.setBackgroundColor(getResources().getColor(R.color.white));

        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /*
            BROADCAST RECEIVER HANDELING NOTIFICATION FROM WEBSOCKET BROADCAST RECEIVER
            handels the notifications/translates the notifications. All UI updates are called from here
    */

    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        // Any exception, such as missing extras or a null action, is caught below and only logged,
        // so a bad message never reaches the UI.
        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    //respond only to messages of type 'payload' -> other type are used in service to control the connection and connectivity

                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                        APICoreCommunication api = APICoreCommunication.getAPIReference(getActivity().getApplicationContext());

                        // The payload JSON string is classified by APICoreCommunication into an
                        // int; only 12 and 22 are handled, and any other value is ignored.
                        int messageWebsocketType =   api.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        switch (messageWebsocketType) {

                            case 12:

                                //fetch json content changed to the onler homeegram object. Update the list and the objects info layouts

                                Homeegram newHomeegramObjectWithNewContent = jsonObjectBuilder.createHomeegram(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                // Only the id of the parsed object is used; on a match the
                                // homeegram is reloaded from APILocalData instead of replaced by
                                // the parsed object.
                                if (newHomeegramObjectWithNewContent.getHomeegramID() == DashboardHomeegramInfoScreenFragment.homeegram.getHomeegramID())  {

                                    DashboardHomeegramInfoScreenFragment.homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(DashboardHomeegramInfoScreenFragment.homeegram.getHomeegramID());

                                    setRecyclerViewContent();

                                    mAdapter.notifyDataSetChanged();

                                    setActivityScreenHeaderContentInformations();

                                }
                                // Runs for every message of type 12, so the header is rebuilt even
                                // when the ids differ, and twice when they match.
                                setActivityScreenHeaderContentInformations();

                                break;
                            // This local variable hides the static field, so the field is written
                            // through the class name.
                            case 22:

                                //reload the homeegram and refresh the list and the header controls

                                Homeegram homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(DashboardHomeegramInfoScreenFragment.homeegram.getHomeegramID());

                                // Keeps the old homeegram and leaves the screen unchanged when the
                                // reload finds nothing.
                                if (homeegram != null) {

                                    DashboardHomeegramInfoScreenFragment.homeegram = homeegram;

                                    setRecyclerViewContent();

                                    mAdapter.notifyDataSetChanged();

                                    setActivityScreenHeaderContentInformations();

                                }

                                break;

                        }

                    }

                }

            } catch (Exception e) {

                Log.e("HomeegramInfoScreen", " Websocket Broadcast receiver exception");

            }

        }

    };

}
