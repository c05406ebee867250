/*
 * Lets the user pick the Wi-Fi network the homee should join, from a list built out of the locally
 * cached homee settings. onCreate registers a websocket receiver and, one second later, asks the
 * API for the settings if the list is still unbuilt; the first websocket payload of type 1 or 19
 * then builds the list through setScreenContent, and getAllCount keeps that to a single build. The
 * commit button sends the selected row's password and SSID to the API and, on any result but 1,
 * unbinds the process from a specific network, then either shows a popup that leads to the system
 * Wi-Fi picker or, for installers, goes straight to MainFragmentActivity. The activity_name extra
 * switches between the settings flow and the setup flow, changing the title, which rows are listed
 * and the tag given to the adapter.
 */
package com.torvevan.homee.smartphone.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.WifiListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.WifiListViewElement;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsWlanFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class SetUpWifiNetworkScreen extends AppCompatActivity {

    //region local_variables
    public RecyclerView mRecyclerView;
    /**
     * Created in setScreenContent as a WifiListAdapter; the commit handler casts it back to that
     * type to reach the selected row's holder.
     */
    public RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Rows in display order: one header, then one row per SSID (or a single "no networks" footer),
     * then the optional LAN and standalone footers.
     */
    ArrayList<WifiListViewElement> wifiListViewElements;
    public FloatingActionButton commitButton;
    String actionbarName = "";
    String activityName = "";
    /**
     * Read from the "installer" extra; when true a successful commit skips the popup and opens
     * MainFragmentActivity directly.
     */
    boolean isInstaller = false;
    /**
     * Stays null until the first successful commit outside the installer flow; onBackPressed reads
     * it to decide whether to leave the screen.
     */
    private PopupWindow changeToTheNewWifiNotificationPopUpWindow;
    /**
     * Goes from 0 to 1 on the first websocket payload of type 1 or 19, so the list is built once
     * and the delayed settings request is skipped if that payload arrived first.
     */
    int getAllCount = 0;

    //endregion

    //region override_methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up_wifi_network_screen);

        //register websocket receiver
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        // Created on the main thread in onCreate, so the delayed request runs on the UI thread
        // after one second.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only asks for the settings if no websocket payload has built the list yet; the
                // reply is expected to come back through the registered receiver.
                if (getAllCount == 0) {
                    APICoreCommunication.getAPIReference(getApplicationContext()).getHomeeSettings(AppSettings.getSettingsRef().getIsSimulationMode());
                }
            }
        }, 1000L);

        ActionBar actionBar = getSupportActionBar();

        try {
            // getStringExtra returns null when the extra is absent, which the null check on
            // activityName below covers.
            activityName = getIntent().getStringExtra("activity_name");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            isInstaller = getIntent().getBooleanExtra("installer", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the exact simple name of SettingsWlanFragmentActivity, compared ignoring case,
        // selects the settings title; a null, empty or other value falls back to the setup title.
        if (activityName != null && activityName.length() > 0 && activityName.equalsIgnoreCase(SettingsWlanFragmentActivity.class.getSimpleName())) {
            actionbarName = getString(R.string.SETTINGS_SCREEN_CLIENT_TITLE);
        } else {
            actionbarName = getString(R.string.SETUP_SCREEN_HOMEEWIFI_TITLE);
        }

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.node_main_color)));

            actionBar.setTitle(actionbarName);
            actionBar.setDisplayShowHomeEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(0);
            }
        }

        // Colours the status bar, which setStatusBarColor only allows with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence the flag first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.node_main_statusbar_color));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up arrow closes the screen with a left-to-right slide; any other item is also reported
        // as handled.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            return true;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back acts only while the confirmation popup is showing: it closes the popup, opens
        // MainFragmentActivity, finishes this screen and opens the system Wi-Fi picker on top.
        if (changeToTheNewWifiNotificationPopUpWindow != null && changeToTheNewWifiNotificationPopUpWindow.isShowing()) {
            changeToTheNewWifiNotificationPopUpWindow.dismiss();
            Intent intent = new Intent(getApplicationContext(), MainFragmentActivity.class);
            startActivity(intent);
            finish();
            startActivity(new Intent(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK));
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        //Unregister broadcast receiver
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        // Unregisters the receiver that onCreate registered, keeping the two calls paired over the
        // activity's life.
        super.onDestroy();
    }
    //endregion

    //region setup_methods
    public void setScreenContent() {
        // Get a reference to RecyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // The content size may change
        mRecyclerView.setHasFixedSize(false);

        // Use a vertical LinearLayoutManager
        mLayoutManager = new LinearLayoutManager(getApplicationContext());

        mRecyclerView.setLayoutManager(mLayoutManager);

        // Set the Default Item Animator. Can be Replaced with a Custom Item Animator
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        //Create list view Elements

        wifiListViewElements = new ArrayList<>();
        WifiListViewElement headerElement = new WifiListViewElement();
        headerElement.setHeader(true);
        wifiListViewElements.add(headerElement);

        // The SSID the homee is joined to now, used in the settings flow to leave that network out
        // of the list.
        String currentSsid = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getWlanSSID();

        ArrayList<String> allWifiSsids = new ArrayList<>();


        allWifiSsids = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getAvailableSsids();

        // An empty SSID list yields a single "no networks" footer row instead of SSID rows.
        if (allWifiSsids.size() > 0) {
            for (String ssid : allWifiSsids) {
                WifiListViewElement element = new WifiListViewElement();
                element.setSsid(Functions.decodeUTF(ssid));

                // In the settings flow the current network is skipped, comparing the decoded SSID
                // ignoring case, so the user can only pick a different one.
                if (getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(SettingsWlanFragmentActivity.class.getSimpleName())) {
                    if (!Functions.decodeUTF(ssid).equalsIgnoreCase(currentSsid)) {

                        // The SSID text "not supported network name" is swapped for the localized
                        // unsupported-network header and the row is flagged as not supported.
                        if (element.getSsid().equalsIgnoreCase("not supported network name")) {
                            element.setSsid(getString(R.string.ERROR_WIFI_UNSUPPORTED_HEADER));
                            element.setNotSupported(true);
                        }
                        element.setSelected(false);
                        wifiListViewElements.add(element);

                    }
                } else {
                    if (element.getSsid().equalsIgnoreCase("not supported network name")) {
                        element.setSsid(getString(R.string.ERROR_WIFI_UNSUPPORTED_HEADER));
                        element.setNotSupported(true);
                    }
                    element.setSelected(false);
                    wifiListViewElements.add(element);
                }
            }
        } else {
            WifiListViewElement element = new WifiListViewElement();
            element.setSsid(getString(R.string.GENERAL_NOWIFIS));
            element.setSelected(false);
            element.setFooter(true);
            wifiListViewElements.add(element);
        }


        // The LAN footer is added only when getLanEnabled() returns 0 or more and the screen is
        // not in the settings flow.
        if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings().getLanEnabled() > -1) {
            if (!getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(SettingsWlanFragmentActivity.class.getSimpleName())) {
                WifiListViewElement lanEelement = new WifiListViewElement();
                lanEelement.setFooter(true);
                lanEelement.setSsid(getString(R.string.SETUP_SCREEN_HOMEEWIFI_LAN));
                wifiListViewElements.add(lanEelement);
            }

        }


        // The standalone-mode footer is offered only outside the settings flow, and always after
        // the LAN footer.
        if (!getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(SettingsWlanFragmentActivity.class.getSimpleName())) {
            WifiListViewElement standAloneElement = new WifiListViewElement();
            standAloneElement.setFooter(true);
            standAloneElement.setSsid(getString(R.string.SETUP_SCREEN_HOMEEWIFI_STANDALONEMODE));
            wifiListViewElements.add(standAloneElement);
        }


        //Setup adapter


        try {
            // The adapter gets the settings activity's simple name in the settings flow and an
            // empty string otherwise; a failure while building it is only logged, leaving the list
            // without an adapter.
            if (getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(SettingsWlanFragmentActivity.class.getSimpleName())) {
                mAdapter = new WifiListAdapter(wifiListViewElements, SetUpWifiNetworkScreen.this, SettingsWlanFragmentActivity.class.getSimpleName());
            } else {
                mAdapter = new WifiListAdapter(wifiListViewElements, SetUpWifiNetworkScreen.this, "");
            }
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            Log.e("SetUpWifiScreen", "Adapter exception!");
        }


        commitButton = (FloatingActionButton) findViewById(R.id.activity_set_up_wifi_network_button);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the first selected row only, because the loop breaks after it; with
                // nothing selected the tap does nothing.
                for (WifiListViewElement element : wifiListViewElements) {
                    if (element.isSelected()) {
                        WifiListAdapter.WifiListViewHolder holder = ((WifiListAdapter) mAdapter).getSelectedWifiListViewHolder();

                        //Hide keyboard
                        if (holder != null && holder.listRowWifiPasswordEdittext != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(holder.listRowWifiPasswordEdittext.getWindowToken(), 0);
                        }

                        // A holder of view type 1 needs a password; view type 2 needs both
                        // password and SSID. Missing values show the empty-field snackbar and
                        // nothing is sent.
                        if (holder != null && holder.getItemViewType() == 1 && TextUtils.isEmpty(element.getPassword())) {
                            showSnackbar(getString(R.string.ERROR_EMPTYFIELD_DESCRIPTION), 12);
                        } else if (holder != null && holder.getItemViewType() == 2 && (TextUtils.isEmpty(element.getPassword()) || TextUtils.isEmpty(element.getSsid()))) {
                            showSnackbar(getString(R.string.ERROR_EMPTYFIELD_DESCRIPTION), 12);
                        } else {

                            // Sends the row's password and SSID with the simulation flag; a return
                            // of 1 shows the Wi-Fi selection error snackbar and the screen stays
                            // as it is.
                            int success = APICoreCommunication.getAPIReference(getApplicationContext()).connectToWifiNetworkOrOpenHotspotWithPassword(element.getPassword(), element.getSsid(), AppSettings.getSettingsRef().getIsSimulationMode(), 2);

                            if (success == 1) {
                                showSnackbar(getString(R.string.ERROR_HOMEEWIFISELECTION_DESCRIPTION), 12);
                            } else {


                                // Passing null removes any binding of the process to a specific
                                // network so later traffic uses the system default; API 23+ uses
                                // bindProcessToNetwork and API 21–22 the older static
                                // setProcessDefaultNetwork.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    ConnectivityManager connectivityManager =
                                            (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                                    connectivityManager.bindProcessToNetwork(null);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    //This method was deprecated in API level 23
                                    ConnectivityManager.setProcessDefaultNetwork(null);
                                }


                                //Show informationPopup window and redirect to wifi settings
                                if (!isInstaller) {
                                    showChangeToTheNewWifiNotificationPopUpWindow();
                                } else {
                                    //Forward to MainFragmentActivity
                                    Intent intent = new Intent(getApplicationContext(), MainFragmentActivity.class);
                                    startActivity(intent);
                                    finish();
                                }


                            }
                        }
                        break;
                    }
                }
            }
        });
        // The button starts hidden; a later call elsewhere has to make it visible before it can be
        // used.
        commitButton.setVisibility(View.INVISIBLE);
    }

    //endregion setup_methods


    //region show_dialog
    public void showSnackbar(String text, int textSize) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = textView.getLayoutParams();

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Reapplies the unchanged layout params so the view re-lays itself out after the text size
        // change.
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.popup_window_red_color));
        snackbar.show();
    }

    //endregion


    //region popup_window_methods
    @SuppressLint("InflateParams")
    private void showChangeToTheNewWifiNotificationPopUpWindow() {
        // Builds a new popup only if none is showing, so repeated commits do not stack popups.
        if (changeToTheNewWifiNotificationPopUpWindow == null || !changeToTheNewWifiNotificationPopUpWindow.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.popup_information_layout, null);

            TextView headline = (TextView) popupView.findViewById(R.id.popup_information_header_text);
            headline.setText(getString(R.string.SETUP_SCREEN_HOMEEWIFI_PROCESSING_ANDROID_HEADER));

            TextView bodytext = (TextView) popupView.findViewById(R.id.popup_information_body_text);
            bodytext.setText(getString(R.string.SETUP_SCREEN_HOMEEWIFI_PROCESSING_ANDROID_DESCRIPTION));

            Button okButton = (Button) popupView.findViewById(R.id.popup_information_commit_button);
            okButton.setText(getString(R.string.GENERAL_WIFISETTINGS));

            // The OK button opens MainFragmentActivity and then the system Wi-Fi picker on top of
            // it; this screen is not finished here.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Forward to MainFragmentActivity
                    Intent intent = new Intent(getApplicationContext(), MainFragmentActivity.class);
                    startActivity(intent);
                    startActivity(new Intent(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK));
                }
            });

            View showMoreButton = popupView.findViewById(R.id.popup_information_more_informations_button);
            showMoreButton.setVisibility(View.INVISIBLE);

            View dividerView = popupView.findViewById(R.id.popup_information_cancel_button_layout);

            dividerView.setVisibility(View.INVISIBLE);


            // Full-screen popup anchored to the decor view; it is not focusable but accepts
            // outside touches, and update() applies those flags after it is shown.
            changeToTheNewWifiNotificationPopUpWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            changeToTheNewWifiNotificationPopUpWindow.setContentView(popupView);
            changeToTheNewWifiNotificationPopUpWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            changeToTheNewWifiNotificationPopUpWindow.setFocusable(false);
            changeToTheNewWifiNotificationPopUpWindow.setOutsideTouchable(true);
            changeToTheNewWifiNotificationPopUpWindow.update();

        }

    }

    //endregion


    //region broadcast_methods
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Handles only payload messages; other message types and every exception are
                // dropped, the exception being logged.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        APICoreCommunication apiRef = APICoreCommunication.getAPIReference(getApplicationContext());
                        int websocketsState = apiRef.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        // Message types 1 and 19 both trigger the one-time list build; all other
                        // types are ignored.
                        switch (websocketsState) {
                            case 1: {
                                if (getAllCount == 0) {
                                    setScreenContent();
                                    getAllCount++;
                                }
                                break;
                            }
                            case 19: {
                                if (getAllCount == 0) {
                                    setScreenContent();
                                    getAllCount++;
                                }
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("NodeInfoScreen", "Websocket Broadcast receiver Exception");
            }
        }
    };
    //endregion
}
