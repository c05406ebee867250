/*
 * Guides the user through joining the open setup Wi-Fi network whose name ends in homeeID, then
 * hands over to homeeSetupManager to check the device. Each resume either goes straight to that
 * check, if the current SSID already contains homeeID, or checks location permission and starts a
 * Wi-Fi scan. Scan results reach WifiReceiver, which matches them on a worker thread and calls
 * startWifiChange. On Android 10 and later, startWifiChange shows manual instructions; on earlier
 * versions it adds and enables the network while monitorWifiChange polls the SSID. Progress and
 * failures appear in one bottom sheet held in mBottomSheetDialog, and error buttons choose their
 * action by comparing the sheet's header text with string resources.
 */
package com.torvevan.homee.smartphone.fragments.Setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.homeeSetupManager;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Fields are shared between the UI thread and the scan, connect and monitor threads started below;
 * they are plain fields and are read and written without synchronization.
 */
public class homeeConnectTohomeeWifiFragment extends Fragment {

    //region members
    private View rootView;
    /**
     * Request code passed to requestPermissions for fine location, which Android requires before
     * scan results are returned.
     */
    private static final int REQUEST_LOCATION_CODE = 125;
    /**
     * Non-null while a scan receiver is registered with the activity; wifiScan replaces it, and
     * onReceive and onDestroy unregister it and set it back to null.
     */
    private WifiReceiver wifiReceiver;
    /**
     * Assigned only in wifiScan, before any receiver is created, so the receiver and the retry
     * paths always find it set.
     */
    private WifiManager wifiManager;
    /**
     * Holds only the most recently shown info or error sheet; each show call overwrites it, so
     * cancelInfoLayout can close only that latest sheet.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Reset to false when the buttons are wired and again each time an error sheet's contents are
     * filled in.
     */
    public boolean isError = false;
    private LinearLayout homeeMainButtonLayout;
    /**
     * Empty until onCreateView reads the "homeeID" extra from the hosting activity's intent; it is
     * used to build the expected SSID and to fill the {{homeeID}} placeholder.
     */
    private String homeeID = "";
    private PopupWindow homeeIconsPopUpWindow;
    ConnectivityManager.NetworkCallback callback;
    /**
     * Raw SSID of the first matching open network from a scan; startWifiChange and the quoted
     * comparison against configured networks both read it.
     */
    private String homeeWifi = "";
    /**
     * Number of polling rounds monitorWifiChange makes before giving up.
     */
    private final static int TIME_MONITORE_WIFI_CHANGE_PERIODE_COUNT = 4;
    /**
     * Seconds slept per round; with 4 rounds the monitor waits at most 4 × 5 = 20 seconds.
     */
    private final static int TIME_MONITORE_WIFI_CHANGE_PERIODE_IN_SEC = 5;
    //endregion

    //region lifecycles
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.homee_connect_to_homee_wifi_screen, container,
                false);
        try {
            // getActivity() can be null here and getStringExtra returns null when the extra is
            // absent; any exception is only logged, and homeeID then keeps its earlier value.
            homeeID = getActivity().getIntent().getStringExtra("homeeID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Runs after onCreateView, so rootView exists, and before onResume, so the buttons are wired
     * before onResume may start a scan on its own.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        welcomeText();
        backgroundLayout();
        autoConnect();
        manualConnect();
    }

    /**
     * Called from every onResume, so the three progress cards are rebuilt each time the screen
     * comes back.
     */
    private void headerImageLayout() {
        firstLayout();
        secondLayout();
        thirdLayout();
    }
    //endregion

    //region layout settings
    private void firstLayout() {
        // The three progress cards use the same child IDs inside different parents, so each lookup
        // is scoped to its own parent layout and not to rootView.
        RelativeLayout progressPictureLayout = (RelativeLayout) rootView.findViewById(R.id.first_progress_picture);
        CardView cardview = (CardView) progressPictureLayout.findViewById(R.id.small_card_layout);
        ImageView backgroundImage = (ImageView) progressPictureLayout.findViewById(R.id.small_card_background_image);
        TextView stepText = (TextView) progressPictureLayout.findViewById(R.id.step_text);
        ImageView doneIcon = (ImageView) progressPictureLayout.findViewById(R.id.step_text_completed);
        TextView summary = (TextView) progressPictureLayout.findViewById(R.id.step_text_summary);

        // SRC_ATOP tints the card's existing background shape while keeping its alpha, so rounded
        // corners stay transparent.
        cardview.getBackground().setColorFilter(getResources().getColor(R.color.setup_progess_1), PorterDuff.Mode.SRC_ATOP);
        backgroundImage.setBackground(getResources().getDrawable(R.drawable.setup_illustration_1));
        // Builds "1 <of> 4" from a localized word, so only the leading digit is styled by
        // getStepText.
        stepText.setText(getStepText("1 " + getString(R.string.HOMEEGRAMS_LOGIC_OF) + " 4", 2f));
        // Only step one shows the done mark; steps two and three keep theirs INVISIBLE.
        doneIcon.setVisibility(View.VISIBLE);
        summary.setText(getString(R.string.SETUP_STEPS_1_IDENTIFY));
    }

    private void secondLayout() {
        RelativeLayout progressPictureLayout = (RelativeLayout) rootView.findViewById(R.id.second_progress_picture);
        CardView cardview = (CardView) progressPictureLayout.findViewById(R.id.small_card_layout);
        ImageView backgroundImage = (ImageView) progressPictureLayout.findViewById(R.id.small_card_background_image);
        TextView stepText = (TextView) progressPictureLayout.findViewById(R.id.step_text);
        ImageView doneIcon = (ImageView) progressPictureLayout.findViewById(R.id.step_text_completed);
        TextView summary = (TextView) progressPictureLayout.findViewById(R.id.step_text_summary);

        cardview.getBackground().setColorFilter(getResources().getColor(R.color.setup_progess_2), PorterDuff.Mode.SRC_ATOP);
        backgroundImage.setBackground(getResources().getDrawable(R.drawable.setup_illustration_2));
        stepText.setText(getStepText("2 " + getString(R.string.HOMEEGRAMS_LOGIC_OF) + " 4", 2f));
        doneIcon.setVisibility(View.INVISIBLE);
        summary.setText(getString(R.string.SETUP_STEPS_2_CONNECT));
    }

    private void thirdLayout() {
        RelativeLayout progressPictureLayout = (RelativeLayout) rootView.findViewById(R.id.third_progress_picture);
        CardView cardview = (CardView) progressPictureLayout.findViewById(R.id.small_card_layout);
        ImageView backgroundImage = (ImageView) progressPictureLayout.findViewById(R.id.small_card_background_image);
        TextView stepText = (TextView) progressPictureLayout.findViewById(R.id.step_text);
        ImageView doneIcon = (ImageView) progressPictureLayout.findViewById(R.id.step_text_completed);
        TextView summary = (TextView) progressPictureLayout.findViewById(R.id.step_text_summary);

        cardview.getBackground().setColorFilter(getResources().getColor(R.color.setup_progess_3), PorterDuff.Mode.SRC_ATOP);
        backgroundImage.setBackground(getResources().getDrawable(R.drawable.setup_illustration_3));
        stepText.setText(getStepText("3 " + getString(R.string.HOMEEGRAMS_LOGIC_OF) + " 4", 2f));
        doneIcon.setVisibility(View.INVISIBLE);
        summary.setText(getString(R.string.SETUP_STEPS_3_USER));
    }

    /**
     * Styles only the range 0 to 1, the first character, so for "3 of 4" just the 3 is drawn at
     * relSize times the normal size, black and bold; a two-digit step number would have only its
     * first digit styled.
     */
    private SpannableString getStepText(String completeText, float relSize) {
        SpannableString clickedNumerationText = new SpannableString(completeText);
        // A flags value of 0 uses the default span flags for the range.
        clickedNumerationText.setSpan(new RelativeSizeSpan(relSize), 0, 1, 0); // set size
        clickedNumerationText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 1, 0);// set color
        clickedNumerationText.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, 0); // make First char Bold
        return clickedNumerationText;
    }

    /**
     * Sets the fixed title and subtitle for this step from string resources.
     */
    private void welcomeText() {
        TextView headerText = (TextView) rootView.findViewById(R.id.homee_setup_porcess_header_text);
        TextView descriptionText = (TextView) rootView.findViewById(R.id.homee_setup_porcess_description_text);
        headerText.setText(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_TITLE));
        descriptionText.setText(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SUBTITLE));
    }

    private void backgroundLayout() {
        LinearLayout background = (LinearLayout) rootView.findViewById(R.id.connect_with_homee_background);
        Drawable backgroundimg = getResources().getDrawable(R.drawable.homee_id_screen_background);
        // Falls back to 0, a fully transparent colour, if parsing throws, so the tint below always
        // receives a value.
        int color = 0;
        try {
            color = Color.parseColor("#ECF4F0");
        }catch (Exception e) {
            e.printStackTrace();
        }
        backgroundimg.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        background.setBackground(backgroundimg);
    }

    /**
     * Styles the main button as a black pill with a white icon and label; tapping it runs the same
     * permission check and scan that onResume starts.
     */
    private void autoConnect() {

        // Clears the error flag each time the button is wired, which happens once per
        // onActivityCreated.
        isError = false;

        // Add background color to button
        homeeMainButtonLayout = (LinearLayout) rootView.findViewById(R.id.homee_setup_main_button_layout);
        TextView autoButtontext = (TextView) rootView.findViewById(R.id.homee_setup_main_button_text);
        ImageView icon = (ImageView) rootView.findViewById(R.id.homee_setup_main_button_icon);
        int backgroundColor = getResources().getColor(R.color.black);
        Drawable background = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        // The drawable from getDrawable may be shared with other users of the same resource, so
        // this tint can affect other views that use the same shape.
        background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);
        homeeMainButtonLayout.setBackground(background);

        int textColor = getResources().getColor(R.color.white);

        //Add icon and text to button

        icon.setVisibility(View.VISIBLE);
        Drawable iconTextColor = getResources().getDrawable(R.drawable.auto_connect_image);
        iconTextColor.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        icon.setBackground(iconTextColor);
        autoButtontext.setText(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_BUTTON_AUTOCONNECT));
        autoButtontext.setTextColor(textColor);

        homeeMainButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes through the permission check instead of calling wifiScan directly, because
                // scan results need location permission.
                checkLocationPermission();
            }
        });

    }

    /**
     * The backup button skips scanning and opens the manual-connect sheet with step-by-step text.
     */
    private void manualConnect() {
        RelativeLayout manualButtonLayout = (RelativeLayout) rootView.findViewById(R.id.homee_setup_backup_button_layout);
        TextView manualText = (TextView) rootView.findViewById(R.id.homee_setup_backup_button_text);
        manualText.setText(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_BUTTON_MANUALCONNECT));
        manualButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resource text contains {{homeeID}} and {{productName}} placeholders that are
                // filled by plain string replacement; a null homeeID would make replace throw.
                String connectText = getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_MANUALCONNECT_TEXT).replace("{{homeeID}}", homeeID);

                // The product name substituted depends on the value getCADeviceApp returns for the
                // given package name; 13 selects the literal text, any other value the
                // GENERAL_HOMEE resource.
                if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 13) {
                    connectText = connectText.replace("{{productName}}", "homee");
                } else {
                    connectText = connectText.replace("{{productName}}", getString(R.string.GENERAL_HOMEE));
                }

                // Closes any open sheet first, so the manual sheet does not stack on top of an
                // error or progress sheet.
                cancelInfoLayout();
                // Its title doubles as a marker: setTexts compares the header with this same
                // resource to add the open-settings button.
                showInfoLayout(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_MANUALCONNECT_TITLE), connectText);
            }
        });

    }

    //endregion

    //region scan auto connect
    private void checkLocationPermission() {

        // Any exception, for example getContext() returning null after detach, is only logged and
        // leaves the screen unchanged.
        try {
            if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // The connecting sheet is shown before scanning and stays up until a match, an
                // error or the manual sheet replaces it.
                showInfoLayout(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_CONNECTING_TITLE), getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_CONNECTING_TEXT));
                // The first run registers a receiver through wifiScan; later runs keep the
                // registered receiver and only ask for a new scan.
                if (wifiReceiver == null) {
                    wifiScan();
                } else {
                    // wifiManager is non-null here because wifiReceiver is only ever created
                    // inside wifiScan after wifiManager is assigned.
                    wifiManager.startScan();
                }
            } else {
                // No scan starts on this path; once the permission dialog closes, the fragment
                // resumes and onResume runs this check again, which then finds the permission
                // granted.
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_LOCATION_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the application context for WifiManager, so the manager is not tied to the activity's
     * lifetime.
     */
    public void wifiScan() {
        // SCAN  Wifi
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off no scan is attempted; the error sheet's main button is labelled with the
        // same header text, and its click handler matches that header to turn Wi-Fi on.
        if (!(wifiManager.isWifiEnabled())) {
            cancelInfoLayout();
            showErrorLayout(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_DISABLED_WLAN_HEADER),
                    getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_DISABLED_WLAN_DESCRIPTION),
                    getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_DISABLED_WLAN_HEADER),
                    getString(R.string.GENERAL_CANCEL),
                    "");
        } else {
            // Only one receiver may be registered at a time; the else branch unregisters the old
            // one before registering a new one, so a broadcast is not delivered twice.
            if (wifiReceiver == null) {
                wifiReceiver = new WifiReceiver();
                getActivity().registerReceiver(wifiReceiver, new IntentFilter(
                        WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            } else {
                getActivity().unregisterReceiver(wifiReceiver);
                wifiReceiver = new WifiReceiver();
                getActivity().registerReceiver(wifiReceiver, new IntentFilter(
                        WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            }
            // Results arrive asynchronously through SCAN_RESULTS_AVAILABLE_ACTION in
            // WifiReceiver.onReceive; the return value of startScan is not checked.
            wifiManager.startScan();
        }


    }

    /**
     * Inner non-static class, so it reads and writes the fragment's wifiManager, homeeID,
     * homeeWifi and wifiReceiver fields directly.
     */
    class WifiReceiver extends BroadcastReceiver {

        // Called when wifi scan results are available
        public void onReceive(Context c, Intent intent) {

            if (wifiManager != null) {
                // Results are read on the thread that delivers the broadcast, and the list is then
                // handed to a worker thread for matching.
                List<ScanResult> wifiList = wifiManager.getScanResults();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Once the user has left the screen getActivity() is null and the result
                        // is not used.
                        if (getActivity() == null) {
                            return;
                        }
                        for (int i = 0; i < wifiList.size(); i++) {

                            // Expected name is the prefix "homee - " followed by homeeID; when
                            // getCADeviceApp returns 2 the other prefix in the next branch is
                            // used.
                            String ssid = "homee - " + homeeID;

                            if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 2) {//Afriso
                                ssid = "AFRISOhome - " + homeeID;
                            }

                            Log.e("ssid", ssid);
                            // Compared without regard to case, so with homeeID "ab12" the expected
                            // "homee - ab12" matches a scanned SSID "HOMEE - AB12".
                            if (wifiList.get(i).SSID.toLowerCase().equalsIgnoreCase(ssid)) {
                                Log.e("ssidFromList", wifiList.get(i).SSID);
                                // A network counts only if its capabilities string names none of
                                // WEP, PSK, EAP or WPA, which means an open network; the connect
                                // path then configures it without a password.
                                if (!wifiList.get(i).capabilities.contains("WEP") && !wifiList.get(i).capabilities.contains("PSK") && !wifiList.get(i).capabilities.contains("EAP") && !wifiList.get(i).capabilities.contains("WPA")) {
                                    homeeWifi = wifiList.get(i).SSID;
                                    // homeeWifi is a field that is not cleared between scans, so
                                    // once a match has been stored a later scan without a match
                                    // does not reach the not-found sheet below.
                                    if (homeeWifi.length() > 0) {
                                        startWifiChange();
                                        // The receiver is unregistered after the first usable
                                        // match, so later scan broadcasts cannot start a second
                                        // connection attempt. The next scan registers a new one.
                                        getActivity().unregisterReceiver(wifiReceiver);
                                        wifiReceiver = null;
                                        break;
                                    }

                                }
                            }
                        }

                        // No Homee wlan found
                        if (homeeWifi.length() == 0) {
                            // The not-found sheet is built on the UI thread through runOnUiThread
                            // because this code runs on the worker thread.
                            cancelInfoLayout();
                            // Retry calls wifiScan again, and the secondary button swaps this
                            // error for the manual-connect sheet.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cancelInfoLayout();
                                    showErrorLayout(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_WLANNOTFOUND_TITLE),
                                            getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_WLANNOTFOUND_TEXT),
                                            getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_WLANNOTFOUND_BUTTON_RETRY),
                                            getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_WLANNOTFOUND_BUTTON_MANUALCONNECT),
                                            "");
                                }
                            });

                        }
                    }
                };
                // A new thread is started for every broadcast, so overlapping scans can run
                // matching in parallel.
                Thread thread = new Thread(runnable);
                thread.start();
            }
        }
    }


    /**
     * Runs the connection step on its own thread; both branches post UI changes back through
     * runOnUiThread.
     */
    private void startWifiChange() {
        Runnable r = new Runnable() {
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10 and later: ask the user to connect manually to the wifi
                    // Adds the note on mobile data to the manual text, then fills the same
                    // {{homeeID}} and {{productName}} placeholders as the manual button does.
                    String manualConnectText = getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_MANUALCONNECT_TEXT) + "\n\n" + getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_DEACTIVATE_MOBILE_DATA);
                    manualConnectText = manualConnectText.replace("{{homeeID}}", homeeID);


                    if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 13) {
                        manualConnectText = manualConnectText.replace("{{productName}}", "homee");
                    } else {
                        manualConnectText = manualConnectText.replace("{{productName}}", getString(R.string.GENERAL_HOMEE));
                    }

                    // Copied into an effectively final local so the UI-thread Runnable can capture
                    // it.
                    String finalText = manualConnectText;
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            cancelInfoLayout();
                            showInfoLayout(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_MANUALCONNECT_TITLE), finalText);
                        }
                    });


                } else {

                    // The monitor starts before the network is added, so its 20-second window
                    // covers the whole connect attempt; it runs on yet another thread.
                    monitorWifiChange(homeeWifi);
                    WifiConfiguration wifiConfig = new WifiConfiguration();
                    // WifiConfiguration expects the SSID wrapped in double quotes, so "homee -
                    // ab12" is stored as "\"homee - ab12\"", and the loop below compares in the
                    // same quoted form.
                    wifiConfig.SSID = String.format("\"%s\"", homeeWifi);
                    // Key management NONE describes an open network, matching the capability
                    // filter used when the scan result was accepted.
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null) {
                        // The returned network ID is not used; the network is found again by SSID
                        // in the configured list.
                        wifiManager.addNetwork(wifiConfig);
                        try {
                            // getConfiguredNetworks can return null or throw SecurityException;
                            // null ends the attempt silently and the monitor later reports the
                            // failure.
                            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                            if (list == null) {
                                return;
                            }
                            for (WifiConfiguration i : list) {
                                if (i.SSID != null && i.SSID.equals("\"" + homeeWifi + "\"")) {
                                    // only open networks (key management NONE)
                                    if (i.allowedKeyManagement.length() <= 3) {
                                        // allowedKeyManagement is a BitSet, so length() is the
                                        // highest set bit plus one; a BitSet holding only bit 0
                                        // (NONE) has length 1 and prints as "{0}", and characters
                                        // 1 to 2 give "0". The length check keeps the first index
                                        // to one digit.
                                        if (Integer.valueOf(i.allowedKeyManagement.toString().substring(1, 2)) == 0) {

                                            // Dropping the current network, enabling this one with
                                            // attemptConnect true and reconnecting makes the
                                            // device switch over instead of staying on its current
                                            // network.
                                            wifiManager.disconnect();
                                            wifiManager.enableNetwork(i.networkId, true);
                                            wifiManager.reconnect();
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        Thread connectWifiThread = new Thread(r);
        connectWifiThread.start();
    }

    /**
     * Polls up to TIME_MONITORE_WIFI_CHANGE_PERIODE_COUNT times and stops at the first round where
     * the current SSID equals homeeSsi; on success it calls homeeScan from this worker thread,
     * otherwise it shows the connect-failed sheet.
     */
    private void monitorWifiChange(String homeeSsi) {
        Runnable monitorWifiChange = new Runnable() {
            @Override
            public void run() {
                boolean isChanged = false;
                for (int i = 0; i < TIME_MONITORE_WIFI_CHANGE_PERIODE_COUNT; i++) {
                    try {
                        // Sleeps 5 × 1000 = 5000 ms before each check, so the first check happens
                        // 5 seconds after the connect attempt starts.
                        Thread.sleep(TIME_MONITORE_WIFI_CHANGE_PERIODE_IN_SEC * 1000);
                    } catch (Exception e) {
                        Log.e("CreateNewHomee", "Thread sleep");
                    }
                    // Once the user has left the screen getActivity() is null and the monitor ends.
                    if (getActivity() == null) {
                        return;
                    }

                    // Compares without regard to case against the SSID that
                    // Functions.getCurrentSsid reports for the current context.
                    if (homeeSsi.equalsIgnoreCase(Functions.getCurrentSsid(getContext()).toLowerCase())) {
                        isChanged = true;
                        homeeScan();
                        break;
                    }
                }

                // isChanged stays false only when every round ran without a match; leaving the
                // screen returns earlier and shows nothing.
                if (!isChanged) { // 20 sec passed the wifi has not change

                    // Retry in this sheet has no matching branch in the main button handler and
                    // only closes the sheet; the secondary button opens the manual sheet.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelInfoLayout();
                            showErrorLayout(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_CONNECTWLAN_TITLE),
                                    getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_CONNECTWLAN_TEXT),
                                    getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_CONNECTWLAN_BUTTON_RETRY),
                                    getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_CONNECTWLAN_BUTTON_MANUALCONNECT),
                                    "");
                        }
                    });
                }
            }
        };
        Thread monitorWifiChangeThrade = new Thread(monitorWifiChange);
        monitorWifiChangeThrade.start();

    }

    //endregion

    //region error and info dialogs
    private void cancelInfoLayout() {
        // Each check guards its own object, so this can be called when nothing is showing.
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.cancel();
        }
        if (homeeIconsPopUpWindow != null && homeeIconsPopUpWindow.isShowing()) {
            homeeIconsPopUpWindow.dismiss();
        }
    }

    // Info Layout
    public void showInfoLayout(String header, String description) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Below API 23 no sheet is created, so the field keeps its previous value and the user
        // sees no progress or error text.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            // A new dialog is created on every call; where the previous sheet must close, callers
            // run cancelInfoLayout first.
            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            View infoLayoutView = this.getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
            mBottomSheetDialog.setContentView(infoLayoutView);
            mBottomSheetDialog.show();
            setTexts(infoLayoutView, mBottomSheetDialog, null, header, description);

        }
    }

    /**
     * secondaryButtonInfoText fills the small info line above the description, and every caller
     * shown passes an empty string.
     */
    public void showErrorLayout(String header, String description, String buttonTitle, String secondaryButtontitle, String secondaryButtonInfoText) {

        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);

            View errorLayoutView = this.getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_error, null);
            mBottomSheetDialog.setContentView(errorLayoutView);
            mBottomSheetDialog.show();
            setErrorTexts(errorLayoutView, mBottomSheetDialog, header, description, buttonTitle, secondaryButtontitle, secondaryButtonInfoText);

        }
    }

    /**
     * setTexts chooses a branch based on whether the dialog or the popup is non-null;
     * showInfoLayout passes a dialog and null for the popup.
     */
    private void setTexts(@NonNull View infoLayoutView, final BottomSheetDialog bottomSheetDialog, PopupWindow popUpWindows, String headerText, String descriptionText) {

        LinearLayout infoBottomSheetLAyout = (LinearLayout) infoLayoutView.findViewById(R.id.bottomsheet_layout);

        ImageView infoIcon = (ImageView) infoLayoutView.findViewById(R.id.bottomsheet_icon);
        TextView infoheader = (TextView) infoLayoutView.findViewById(R.id.bottomsheet_title);
        TextView infodescription = (TextView) infoLayoutView.findViewById(R.id.bottomsheet_description);

        if (bottomSheetDialog != null) {
            // Info sheets cannot be closed by tapping outside, unlike error sheets, so the
            // progress sheet stays until code replaces it.
            bottomSheetDialog.setCanceledOnTouchOutside(false);
            if (infoheader != null && infodescription != null && infoIcon != null && infoBottomSheetLAyout != null) {

                infoheader.setText(headerText);
                infoheader.setTypeface(Typeface.DEFAULT_BOLD);
                infodescription.setText(descriptionText);
                // Set the icon colour
                int icoColor = this.getResources().getColor(R.color.black);
                Drawable ico = infoIcon.getBackground();
                ico.setColorFilter(icoColor, PorterDuff.Mode.SRC_ATOP);
                infoIcon.setBackground(ico);

                // Branches on the header text: the manual-connect title gets a black "open
                // settings" button, and any other header gets the animated icon from
                // homeeSetupManager.startAnimation.
                if (headerText.equalsIgnoreCase(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_MANUALCONNECT_TITLE))) {

                    LinearLayout lo = (LinearLayout) infoLayoutView.findViewById(R.id.homee_setup_main_button_layout);
                    int def = getResources().getColor(R.color.black);
                    Drawable background = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
                    background.setColorFilter(def, PorterDuff.Mode.SRC_ATOP);
                    lo.setBackground(background);
                    ImageView cornerIcon = (ImageView) infoLayoutView.findViewById(R.id.homee_setup_main_button_icon);
                    cornerIcon.setVisibility(View.INVISIBLE);
                    TextView cornerTxt = (TextView) infoLayoutView.findViewById(R.id.homee_setup_main_button_text);
                    int textColor = getResources().getColor(R.color.white);
                    cornerTxt.setTextColor(textColor);
                    cornerTxt.setText(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_MANUALCONNECT_BUTTON_OPENSETTINGS));
                    lo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the system Wi-Fi settings so the user can join the network by
                            // hand; the sheet stays open behind it.
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    });
                } else {
                    homeeSetupManager.startAnimation(infoIcon);
                }
            }
        } else if (popUpWindows != null) {

            // In this branch the view lookups are not null-checked, unlike the dialog branch
            // above.
            infoheader.setText(headerText);
            infodescription.setText(descriptionText);
            int icoColor = this.getResources().getColor(R.color.black);
            Drawable ico = infoIcon.getBackground();
            ico.setColorFilter(icoColor, PorterDuff.Mode.SRC_ATOP);
            infoIcon.setBackground(ico);
        }
    }

    /**
     * Error sheets can be closed by tapping outside; the header row and the two buttons are wired
     * by the two helpers.
     */
    private void setErrorTexts(@NonNull View errorLayoutView, final BottomSheetDialog bottomSheetDialog, String headerText, String descriptionText, String buttonTitle, String secondaryButtontitle, String secondaryButtonInfoText) {

        bottomSheetDialog.setCanceledOnTouchOutside(true);
        headerLayout(errorLayoutView, bottomSheetDialog);
        descriptionLayout(errorLayoutView, bottomSheetDialog, headerText, descriptionText, buttonTitle, secondaryButtontitle, secondaryButtonInfoText);
        isError = false;

    }

    /**
     * The whole header row acts as the close control, tinted with the warning colour on its
     * parent's background.
     */
    private void headerLayout(@NonNull View errorLayoutView, final BottomSheetDialog bottomSheetDialog) {
        LinearLayout header = (LinearLayout) errorLayoutView.findViewById(R.id.error_bottom_sheet_cancel_layout);
        ((LinearLayout) header.getParent()).getBackground().setColorFilter(getResources().getColor(R.color.warning_main_color), PorterDuff.Mode.SRC_ATOP); //Set color of the header

        ImageView cancelIco = (ImageView) errorLayoutView.findViewById(R.id.error_bottomsheet_cancel_icon);
        Drawable img = getResources().getDrawable(R.drawable.cancel);
        img.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        cancelIco.setBackground(img);

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
            }
        });
    }

    /**
     * Actions depend on text, not on IDs: the main button picks its action from headerTextString,
     * and the secondary button first checks backUpButtonTextString.
     */
    private void descriptionLayout(@NonNull View errorLayoutView, final BottomSheetDialog bottomSheetDialog, final String headerTextString, String detailText, String mainButtonText, final String backUpButtonTextString, String infoText) {

        int textColor = this.getResources().getColor(R.color.white);
        ImageView icoView = (ImageView) errorLayoutView.findViewById(R.id.error_bottomsheet_info_icon);
        Drawable ico = getResources().getDrawable(R.drawable.alert);
        ico.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        icoView.setBackground(ico);
        // header text
        TextView headerTextView = (TextView) errorLayoutView.findViewById(R.id.error_bottomsheet_info_header);
        headerTextView.setText(headerTextString);
        headerTextView.setTextColor(textColor);

        //Description heder text
        TextView infoTextView = (TextView) errorLayoutView.findViewById(R.id.error_bottomsheet_description_info_text);
        infoTextView.setTextColor(textColor);
        infoTextView.setText(infoText);
        // sub description text with color white
        TextView detailTextView = (TextView) errorLayoutView.findViewById(R.id.error_bottomsheet_description_detail_text);
        detailTextView.setTextColor(textColor);
        detailTextView.setText(detailText);

        LinearLayout mainButtonLayout = (LinearLayout) errorLayoutView.findViewById(R.id.homee_setup_main_button_layout);
        mainButtonLayout.setBackground(getResources().getDrawable(R.drawable.homee_setup_main_button_shape_border));
        ImageView cornerIcon = (ImageView) errorLayoutView.findViewById(R.id.homee_setup_main_button_icon);
        cornerIcon.setVisibility(View.INVISIBLE);

        TextView cornerTxt = (TextView) errorLayoutView.findViewById(R.id.homee_setup_main_button_text);
        cornerTxt.setTextColor(textColor);
        cornerTxt.setText(mainButtonText);

        // From Android 10, apps cannot switch Wi-Fi on through setWifiEnabled, so the turn-on
        // button is hidden for the disabled-WLAN error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && headerTextString.equalsIgnoreCase(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_DISABLED_WLAN_HEADER))) {
            mainButtonLayout.setVisibility(View.GONE);
        }


        // Header titles without a branch below, such as the connect-failed title, only close the
        // sheet.
        mainButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wifiManager is set here because the disabled-WLAN error is only raised from
                // wifiScan after it is assigned.
                if (headerTextString.equalsIgnoreCase(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_DISABLED_WLAN_HEADER))) {
                    wifiManager.setWifiEnabled(true);
                } else if (headerTextString.equalsIgnoreCase(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_WLANNOTFOUND_TITLE))) {
                    // Retry calls wifiScan directly and does not show the connecting sheet first,
                    // as checkLocationPermission does.
                    wifiScan();
                } else if (headerTextString.equalsIgnoreCase(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_LOCATIONSERVICES_TITLE))) {
                    // The "package:" URI opens this app's own details page in system settings,
                    // where the user can grant location permission.
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getActivity().getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // Runs after every branch, so the error sheet always closes when the main button
                // is tapped.
                bottomSheetDialog.cancel();
            }
        });

        TextView secondaryButtontext = (TextView) errorLayoutView.findViewById(R.id.homee_setup_backup_button_text);
        secondaryButtontext.setTextColor(textColor);
        secondaryButtontext.setText(backUpButtonTextString);

        RelativeLayout secondaryButton = (RelativeLayout) errorLayoutView.findViewById(R.id.troubleshooting_layout);
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A Cancel label, as used by the disabled-WLAN error, only closes the sheet,
                // whatever the header says.
                if (backUpButtonTextString.equalsIgnoreCase(getString(R.string.GENERAL_CANCEL))) {
                    bottomSheetDialog.cancel();
                } else {
                    // Only these four failure titles switch to the manual-connect sheet; any other
                    // header leaves the secondary button with no effect.
                    if (headerTextString.equalsIgnoreCase(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_WLANNOTFOUND_TITLE)) || headerTextString.equalsIgnoreCase(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_CONNECTWLAN_TITLE)) || headerTextString.equalsIgnoreCase(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_HOMEENOTFOUND_TITLE)) || headerTextString.equalsIgnoreCase(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_LOCATIONSERVICES_TITLE))) {

                        bottomSheetDialog.cancel();
                        String connectText = getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_MANUALCONNECT_TEXT).replace("{{homeeID}}", homeeID);

                        if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 13) {
                            connectText = connectText.replace("{{productName}}", "homee");
                        } else {
                            connectText = connectText.replace("{{productName}}", getString(R.string.GENERAL_HOMEE));
                        }

                        cancelInfoLayout();
                        showInfoLayout(getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_SHEET_MANUALCONNECT_TITLE), connectText);

                    }
                }
            }
        });

    }
    //endregion

    //region connect to homee
    public void homeeScan() {
        // Hands the current activity, homeeID and context to
        // homeeSetupManager.homeeAvailableCheck, passing null for the last two arguments; the next
        // step depends entirely on that helper.
        homeeSetupManager.homeeAvailableCheck(getActivity(), homeeID, getContext(), null, null);
    }

    /**
     * Set to true when onResume finds the device already on the matching network; it is not
     * cleared later.
     */
    boolean alreadyConnected = false;

    @Override
    public void onResume() {
        super.onResume();
        // Resume both redraws the progress header and decides whether to skip scanning, so
        // returning from Wi-Fi settings re-checks the connection.
        headerImageLayout();
        WifiManager manger = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSSID returns the name in quotes, but contains ignores that; for SSID "\"homee -
        // ab12\"" and homeeID "ab12" the scan is skipped and homeeScan runs directly.
        if (manger.getConnectionInfo().getSSID().contains(homeeID)) {
            alreadyConnected = true;
            homeeScan();
        } else {
            // Otherwise each resume checks permission and, if granted, shows the connecting sheet
            // and starts a scan without a button tap.
            checkLocationPermission();
        }

    }

    //endregion

    @Override
    public void onDestroy() {
        // Cancelling here keeps the sheet from outliving the activity window it was attached to.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.cancel();
        }
        // The scan receiver stays registered when no usable network was found; it goes with the
        // screen.
        if (wifiReceiver != null) {
            getActivity().unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        super.onDestroy();
    }

}
