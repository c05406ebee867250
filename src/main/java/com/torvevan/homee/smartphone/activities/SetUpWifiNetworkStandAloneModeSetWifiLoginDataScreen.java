/*
 * Collects a Wi-Fi name and a password typed twice, checks them, and passes them to
 * APICoreCommunication's connect-or-hotspot call, then sends the user on to the main screen and
 * the system Wi-Fi picker. onCreate reads which screen launched it, colours the action and status
 * bars to match, and wires the save, rules and focus listeners. The edit texts are looked up there
 * and are read later by the click handlers. Each result of the save check opens one of six
 * full-screen PopupWindows held in fields. onBackPressed and the popup buttons share those fields,
 * so back closes whichever are open before it closes the screen.
 */
package com.torvevan.homee.smartphone.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsWlanFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;

/**
 * All popup state lives in this activity; it only reaches other code through the API call and the
 * intents it starts on success.
 */
public class SetUpWifiNetworkStandAloneModeSetWifiLoginDataScreen extends AppCompatActivity {
    //Popup windows
    private PopupWindow wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow;
    /**
     * Each popup field stays null until its show method first runs, and that method assigns a new
     * instance every time it builds one.
     */
    private PopupWindow passwordNotRightPopUpWindow;
    private PopupWindow notAllFilledOutErrorPopUpWindow;
    private PopupWindow wifiPasswordAndWifiNameRulesNotificationPopUpWindow;
    private PopupWindow setUpWifiErrorPopUpWindow;
    /**
     * The only popup whose confirm or back press leaves the screen, because it is shown after a
     * successful connect call.
     */
    private PopupWindow changeToTheNewWifiNotificationPopUpWindow;

    /**
     * These are assigned in onCreate after the save listener is registered. The listener reads
     * them only when clicked, and onCreate has finished by then, so they are set.
     */
    private EditText wifiNameEditText, wifiPasswordEditText, wifiPasswordRepeatEditText;
    /**
     * Simple class name of the launching screen, taken from the "activity_name" extra. It is null
     * when the extra is absent or reading it throws, and null selects the default colours.
     */
    String activityName;
    /**
     * Coloured strips under each edit text. The focus listeners switch them between green and
     * list_view_underline_color.
     */
    private LinearLayout wifiNameEditTextUnderline, wifiPasswordEditTextUnderline, wifiPasswordRepeatEditTextUnderline;
    /**
     * Becomes true only when activityName equals SettingsWlanFragmentActivity's simple name,
     * ignoring case, and it hides the rules button. It is set inside the action bar null check, so
     * with no action bar it stays false even for that caller.
     */
    boolean settingsWlanFragment;

    /* Activity gets called */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Get the informations from the previous activity
        try {
            // Any exception while reading the extra is printed and ignored, which leaves
            // activityName null.
            final Intent intent = getIntent();
            if (intent != null) {
                activityName = intent.getStringExtra("activity_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The content view must be set before the findViewById calls below, because before it they
        // find nothing.
        setContentView(R.layout.activity_set_up_wifi_network_stand_alone_mode_set_wifi_login_data_screen);
        wifiNameEditTextUnderline = (LinearLayout) findViewById(R.id.aactivity_set_up_wifi_network_stand_alone_mode_set_wifi_login_data_wifi_name_edittext_underline);
        wifiPasswordEditTextUnderline = (LinearLayout) findViewById(R.id.activity_set_up_wifi_network_stand_alone_mode_set_wifi_login_data_wifi_password_edittext_underline);
        wifiPasswordRepeatEditTextUnderline = (LinearLayout) findViewById(R.id.activity_set_up_wifi_network_stand_alone_mode_set_wifi_login_data_wifi_name_repeat_edittext_underline);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The case-insensitive match against the settings screen's simple name chooses the
            // themed colours. Any other or missing caller gets node_main_color.
            if (activityName != null && activityName.equalsIgnoreCase(SettingsWlanFragmentActivity.class.getSimpleName())) {
                // For the settings caller the bar colour comes from HelperFunctions, the same
                // helper family that sets the status bar below.
                actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
                settingsWlanFragment = true;
            } else {
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.node_main_color)));
            }

            actionBar.setTitle(R.string.SETTINGS_SCREEN_STANDALONE_TITLE);
            actionBar.setDisplayShowHomeEnabled(false);

            // setElevation and setStatusBarColor exist only from API 21 (Lollipop), hence the
            // version checks. Elevation 0 removes the shadow under the bar.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                actionBar.setElevation(0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = this.getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (activityName != null && activityName.equalsIgnoreCase(SettingsWlanFragmentActivity.class.getSimpleName())) {
                HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
            } else {
                window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.node_main_statusbar_color));
            }
        }

        final Button rulesForWifiNameAndWifiPasswordButton = (Button) findViewById(R.id.activity_set_up_wifi_network_stand_alone_mode_set_wifi_login_data_rules_for_wifi_login_data_button);
        // When opened from WLAN settings the rules button becomes INVISIBLE, keeping its layout
        // space. The next check reads that visibility.
        if(settingsWlanFragment){
            rulesForWifiNameAndWifiPasswordButton.setVisibility(View.INVISIBLE);
        }
        // The listener is attached only if the button is still visible at this point, so the
        // hidden button gets none.
        if (rulesForWifiNameAndWifiPasswordButton.getVisibility() == View.VISIBLE) {
            rulesForWifiNameAndWifiPasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showWifiPasswordAndWifiNameRulesNotificationPopUpWindow();
                }
            });
        }

        final Button saveDataButton = (Button) findViewById(R.id.activity_set_up_wifi_network_stand_alone_mode_set_wifi_login_data_save_data_button);
        saveDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int retValue;
                // Checks run in a fixed order and only the first failing one shows its popup:
                // mismatch, then empty, then length. Example: password "abc" with an empty repeat
                // differs, so the mismatch popup shows rather than the empty-field one. Both
                // fields empty are equal and fall through to the empty check.
                if (!wifiPasswordEditText.getText().toString().equals(wifiPasswordRepeatEditText.getText().toString())){
                    showPasswordAndPasswordCommitNotEqualPopUpWindow();
                } else if (TextUtils.isEmpty(wifiPasswordEditText.getText().toString()) || TextUtils.isEmpty(wifiNameEditText.getText().toString())) {
                    showNotAllFilledOutErrorPopUpWindow();
                } else { //Everything is filled out
                    // Only the password length is checked; the name has no length rule here.
                    // Example: "abcd1234" (8 chars) passes, while "abcd123" (7) opens the
                    // not-right popup.
                    if (wifiPasswordEditText.getText().toString().length() < 8) { //To short for the homee to accept it
                        showWifiPasswordOrWifiNameNotRightPopUpWindow();
                    } else { //All is OK, accepted, continuing
                        // Called from the click handler on the UI thread, with the password before
                        // the name, the simulation flag from AppSettings and a fixed last argument
                        // of 1.
                        retValue = APICoreCommunication.getAPIReference(getApplicationContext()).connectToWifiNetworkOrOpenHotspotWithPassword(wifiPasswordEditText.getText().toString(), wifiNameEditText.getText().toString(), AppSettings.getSettingsRef().getIsSimulationMode(), 1);
                        // Only a return of exactly 0 counts as success. Any other value opens the
                        // generic setup error.
                        if (retValue != 0) {
                            showSetUpWifiNetworkErrorPopUpWindow();
                        } else {
                            showChangeToTheNewWifiNotificationPopUpWindow();
                        }
                    }
                }
            }
        });

        wifiPasswordRepeatEditText = (EditText) findViewById(R.id.activity_set_up_wifi_network_stand_alone_mode_set_wifi_login_data_wifi_password_repeat_edittext);
        // Gaining focus turns this field's underline green, and losing it restores
        // list_view_underline_color.
        wifiPasswordRepeatEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    wifiPasswordRepeatEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    wifiPasswordRepeatEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.list_view_underline_color));
                }
            }
        });

        // The name and password fields use the same focus colouring, each with its own underline.
        wifiNameEditText = (EditText) findViewById(R.id.activity_set_up_wifi_network_stand_alone_mode_set_wifi_login_data_wifi_name_edittext);
        wifiNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    wifiNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    wifiNameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.list_view_underline_color));
                }
            }
        });
        wifiPasswordEditText = (EditText) findViewById(R.id.activity_set_up_wifi_network_stand_alone_mode_set_wifi_login_data_wifi_password_edittext);
        wifiPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    wifiPasswordEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    wifiPasswordEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.list_view_underline_color));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Records whether this press closed at least one popup.
        boolean windowActive = false;

        // The success popup is checked first. Back on it acts like its confirm button: it opens
        // the main screen with an activity_name extra naming this class, finishes this screen,
        // then opens the system Wi-Fi picker. The confirm button's intent carries no such extra.
        if (changeToTheNewWifiNotificationPopUpWindow != null && changeToTheNewWifiNotificationPopUpWindow.isShowing()) {
            changeToTheNewWifiNotificationPopUpWindow.dismiss();
            final Intent intent = new Intent(getApplicationContext(), MainFragmentActivity.class);
            intent.putExtra("activity_name", SetUpWifiNetworkStandAloneModeSetWifiLoginDataScreen.class.getSimpleName());
            startActivity(intent);
            finish();
            // Started last, so the picker opens over the main screen started just before it.
            startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
            windowActive = true;
        }
        // These are separate ifs, not else-ifs, so one back press dismisses every popup that is
        // open.
        if (wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow != null && wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow.isShowing()) {
            wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow.dismiss();
            windowActive = true;
        }
        if (passwordNotRightPopUpWindow != null && passwordNotRightPopUpWindow.isShowing()) {
            passwordNotRightPopUpWindow.dismiss();
            windowActive = true;
        }
        if (setUpWifiErrorPopUpWindow != null && setUpWifiErrorPopUpWindow.isShowing()) {
            setUpWifiErrorPopUpWindow.dismiss();
            windowActive = true;
        }
        if (notAllFilledOutErrorPopUpWindow != null && notAllFilledOutErrorPopUpWindow.isShowing()) {
            notAllFilledOutErrorPopUpWindow.dismiss();
            windowActive = true;
        }
        if (wifiPasswordAndWifiNameRulesNotificationPopUpWindow != null && wifiPasswordAndWifiNameRulesNotificationPopUpWindow.isShowing()) {
            wifiPasswordAndWifiNameRulesNotificationPopUpWindow.dismiss();
            windowActive = true;
        }

        // Only when no popup was open does back close the screen, using the slide-out-to-the-right
        // transition. The closing is done here with finish(), and super.onBackPressed is not
        // called.
        if (!windowActive) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The Up arrow finishes directly with the same animation as back, without going through
        // onBackPressed's popup checks.
        if (itemId == android.R.id.home) {
            super.finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Returns true for every item, so no item falls through to the superclass.
        return true;
    }

    @SuppressLint("InflateParams")
    private void showPasswordAndPasswordCommitNotEqualPopUpWindow() { //Pop up window the two password are not equal
        // A new window is built only when none exists or the last one is closed, so repeated taps
        // don't stack copies. The field always points to the newest window.
        if (wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow == null || !wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow.isShowing()) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the name field's window token. All the fields share
            // the activity window, so this works whichever field had focus.
            imm.hideSoftInputFromWindow(wifiNameEditText.getWindowToken(), 0);

            final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The view is inflated with a null root, hence the InflateParams suppression. The XML
            // root's layout params are therefore dropped, and the PopupWindow size set below
            // applies.
            final View popupView = layoutInflater.inflate(R.layout.popup_warning_layout, null);

            final TextView popUpTextView = (TextView) popupView.findViewById(R.id.popup_warning_header_text);
            popUpTextView.setText(getString(R.string.GENERAL_ERROR));

            final TextView popUpTextViewInfoView = (TextView) popupView.findViewById(R.id.popup_warning_body_text);
            popUpTextViewInfoView.setText(getString(R.string.ERROR_PASSWORD_MISMATCH));

            final Button commitButtonPopUp = (Button) popupView.findViewById(R.id.popup_warning_commit_button);
            commitButtonPopUp.setText(getString(R.string.GENERAL_CONFIRM));
            // Confirm and cancel both just dismiss. The field is read at click time, after it has
            // been assigned below.
            commitButtonPopUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow.dismiss();
                }
            });

            final Button moreInfoCommitButtonPopUp = (Button) popupView.findViewById(R.id.popup_warning_more_informations_button);
            moreInfoCommitButtonPopUp.setText(getString(R.string.GENERAL_MORE));
            moreInfoCommitButtonPopUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // More opens the rules popup at once and closes this one about 200 ms later
                    // from a background thread. The dismiss is posted back with runOnUiThread
                    // because PopupWindow must be changed on the UI thread, so the rules popup is
                    // already up when this one disappears.
                    final Runnable showMoreWifiHintWhenPasswordsNotEqual = new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                // An interrupt is only logged, and the dismiss below still runs.
                                Log.e("SetUpWifiNetwork", "Thread sleep");
                            }
                            SetUpWifiNetworkStandAloneModeSetWifiLoginDataScreen.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow.dismiss();
                                }
                            });
                        }
                    };
                    (new Thread(showMoreWifiHintWhenPasswordsNotEqual)).start();
                    // Runs on the UI thread immediately, before the delayed dismiss of this popup.
                    showWifiPasswordAndWifiNameRulesNotificationPopUpWindow();
                }
            });

            final View cancelButton = popupView.findViewById(R.id.popup_warning_cancel_button_layout);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow.dismiss();
                }
            });

            // MATCH_PARENT in both directions makes the popup cover the whole screen.
            wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow.setContentView(popupView);
            wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow.showAsDropDown(popupView);
            // Focusable and outside-touch are changed after showing, and update() then applies
            // them to the visible window. Because the window is not focusable, key events
            // including back still reach the activity, which lets onBackPressed dismiss it.
            wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow.setFocusable(false);
            wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow.setOutsideTouchable(true);
            wifiPasswordAndWifiPasswordRepeatNotEqualPopUpWindow.update();
        }
    }

    @SuppressLint("InflateParams")
    private void showNotAllFilledOutErrorPopUpWindow() { //Error pop up if not all fields are filled out
        // Same guard as the other show methods: nothing new is built while this warning is
        // visible.
        if (notAllFilledOutErrorPopUpWindow == null || !notAllFilledOutErrorPopUpWindow.isShowing()) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(wifiNameEditText.getWindowToken(), 0);

            final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View popupView = layoutInflater.inflate(R.layout.popup_warning_layout, null);

            final TextView popUpTextView = (TextView) popupView.findViewById(R.id.popup_warning_header_text);
            popUpTextView.setText(getString(R.string.ERROR_EMPTYFIELD_HEADER));

            final TextView popUpTextViewInfoView = (TextView) popupView.findViewById(R.id.popup_warning_body_text);
            popUpTextViewInfoView.setText(getString(R.string.ERROR_EMPTYFIELD_DESCRIPTION));

            final Button commitButtonPopUp = (Button) popupView.findViewById(R.id.popup_warning_commit_button);
            commitButtonPopUp.setText(getString(R.string.GENERAL_CONFIRM));
            commitButtonPopUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notAllFilledOutErrorPopUpWindow.dismiss();
                }
            });

            final View noMoreInfoButtonPopUp = popupView.findViewById(R.id.popup_warning_more_informations_button);
            // More-info is hidden with INVISIBLE, so it keeps its space but gets no clicks.
            // Confirm or cancel are the only buttons left.
            noMoreInfoButtonPopUp.setVisibility(View.INVISIBLE);

            final View cancelButton = popupView.findViewById(R.id.popup_warning_cancel_button_layout);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notAllFilledOutErrorPopUpWindow.dismiss();
                }
            });

            notAllFilledOutErrorPopUpWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            notAllFilledOutErrorPopUpWindow.setContentView(popupView);
            notAllFilledOutErrorPopUpWindow.showAsDropDown(popupView);
            notAllFilledOutErrorPopUpWindow.setFocusable(false);
            notAllFilledOutErrorPopUpWindow.setOutsideTouchable(true);
            notAllFilledOutErrorPopUpWindow.update();
        }
    }

    @SuppressLint("InflateParams")
    private void showWifiPasswordOrWifiNameNotRightPopUpWindow() { //Shows error pop up if password or wifiname is not right (too short)
        // Reached only from the save handler's length check, that is, a password shorter than 8
        // characters.
        if (passwordNotRightPopUpWindow == null || !passwordNotRightPopUpWindow.isShowing()) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(wifiNameEditText.getWindowToken(), 0);

            final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View popupView = layoutInflater.inflate(R.layout.popup_warning_layout, null);

            final TextView popUpTextView = (TextView) popupView.findViewById(R.id.popup_warning_header_text);
            popUpTextView.setText(getString(R.string.ERROR_HOMEEWIFISELECTION_HEADER));

            final TextView popUpTextViewInfoView = (TextView) popupView.findViewById(R.id.popup_warning_body_text);
            popUpTextViewInfoView.setText(getString(R.string.ERROR_HOMEEWIFISELECTION_DESCRIPTION));

            final Button commitButtonPopUp = (Button) popupView.findViewById(R.id.popup_warning_commit_button);
            commitButtonPopUp.setText(getString(R.string.GENERAL_CONFIRM));
            commitButtonPopUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    passwordNotRightPopUpWindow.dismiss();
                }
            });

            final Button moreInfoCommitButtonPopUp = (Button) popupView.findViewById(R.id.popup_warning_more_informations_button);
            moreInfoCommitButtonPopUp.setText(getString(R.string.GENERAL_MORE));
            moreInfoCommitButtonPopUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same delayed-dismiss pattern as the mismatch popup's More button, but here
                    // it closes passwordNotRightPopUpWindow.
                    final Runnable showMoreWifiHintWhenPasswordsNotEqual = new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                Log.e("SetUpWifiNetwork", "Thread sleep");
                            }
                            SetUpWifiNetworkStandAloneModeSetWifiLoginDataScreen.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    passwordNotRightPopUpWindow.dismiss();
                                }
                            });
                        }
                    };
                    (new Thread(showMoreWifiHintWhenPasswordsNotEqual)).start();
                    showWifiPasswordAndWifiNameRulesNotificationPopUpWindow();
                }
            });

            final View cancelButton = popupView.findViewById(R.id.popup_warning_cancel_button_layout);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    passwordNotRightPopUpWindow.dismiss();
                }
            });

            passwordNotRightPopUpWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            passwordNotRightPopUpWindow.setContentView(popupView);
            // Shown full-screen like the other warnings, then made non-focusable so back still
            // reaches onBackPressed.
            passwordNotRightPopUpWindow.showAsDropDown(popupView);
            passwordNotRightPopUpWindow.setFocusable(false);
            passwordNotRightPopUpWindow.setOutsideTouchable(true);
            passwordNotRightPopUpWindow.update();
        }
    }

    @SuppressLint("InflateParams")
    private void showSetUpWifiNetworkErrorPopUpWindow() { //Error pop up occuring when an error occurs tring to setup the wifi netork
        // Opened only when the connect call returns non-zero. It has no More button, so confirm,
        // cancel or back close it.
        if (setUpWifiErrorPopUpWindow == null || !setUpWifiErrorPopUpWindow.isShowing()) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(wifiNameEditText.getWindowToken(), 0);

            final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View popupView = layoutInflater.inflate(R.layout.popup_warning_layout, null);

            final TextView popUpTextView = (TextView) popupView.findViewById(R.id.popup_warning_header_text);
            popUpTextView.setText(getString(R.string.GENERAL_ERROR));

            final TextView popUpTextViewInfoView = (TextView) popupView.findViewById(R.id.popup_warning_body_text);
            popUpTextViewInfoView.setText(getString(R.string.ERROR_GENERAL_DESCRIPTION));

            final Button commitButtonPopUp = (Button) popupView.findViewById(R.id.popup_warning_commit_button);
            commitButtonPopUp.setText(getString(R.string.GENERAL_CONFIRM));
            commitButtonPopUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setUpWifiErrorPopUpWindow.dismiss();
                }
            });

            final View noMoreInfoButtonPopUp = popupView.findViewById(R.id.popup_warning_more_informations_button);
            noMoreInfoButtonPopUp.setVisibility(View.INVISIBLE);

            final View cancelButton = popupView.findViewById(R.id.popup_warning_cancel_button_layout);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setUpWifiErrorPopUpWindow.dismiss();
                }
            });

            setUpWifiErrorPopUpWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setUpWifiErrorPopUpWindow.setContentView(popupView);
            setUpWifiErrorPopUpWindow.showAsDropDown(popupView);
            setUpWifiErrorPopUpWindow.setFocusable(false);
            setUpWifiErrorPopUpWindow.setOutsideTouchable(true);
            setUpWifiErrorPopUpWindow.update();
        }
    }

    @SuppressLint("InflateParams")
    private void showChangeToTheNewWifiNotificationPopUpWindow() { //Pop up notifying the user that the wifi network has been set up, user is redirected to the wifi network picker
        // Opened only after the connect call returns 0.
        if (changeToTheNewWifiNotificationPopUpWindow == null || !changeToTheNewWifiNotificationPopUpWindow.isShowing()) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(wifiNameEditText.getWindowToken(), 0);

            final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Uses the information layout rather than the warning layout, so its view ids carry
            // the popup_information prefix.
            final View popupView = layoutInflater.inflate(R.layout.popup_information_layout, null);

            final TextView popUpTextView = (TextView) popupView.findViewById(R.id.popup_information_header_text);
            popUpTextView.setText(getString(R.string.GENERAL_WIFISETTINGS));

            final TextView popUpTextViewInfoView = (TextView) popupView.findViewById(R.id.popup_information_body_text);
            // The body starts with the typed network name. Example: the name "Garden" gives
            // "Garden, " followed by the client description string.
            popUpTextViewInfoView.setText(wifiNameEditText.getText().toString() + ", " + getString(R.string.SETTINGS_SCREEN_CLIENT_DESCRIPTION));

            final Button commitButtonPopUp = (Button) popupView.findViewById(R.id.popup_information_commit_button);
            commitButtonPopUp.setText(getString(R.string.GENERAL_CONFIRM));
            // Confirm dismisses, opens the main screen, finishes this screen and opens the system
            // Wi-Fi picker last, the same order as back on this popup.
            commitButtonPopUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeToTheNewWifiNotificationPopUpWindow.dismiss();
                    final Intent intent = new Intent(getApplicationContext(), MainFragmentActivity.class);
                    startActivity(intent);
                    finish();
                    startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                }
            });

            final View moreInfoCommitButtonPopUp = popupView.findViewById(R.id.popup_information_more_informations_button);
            moreInfoCommitButtonPopUp.setVisibility(View.INVISIBLE);

            final View cancelButton = popupView.findViewById(R.id.popup_information_cancel_button_layout);
            // The cancel area is hidden, leaving confirm or back as the ways on from here.
            cancelButton.setVisibility(View.INVISIBLE);

            changeToTheNewWifiNotificationPopUpWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            changeToTheNewWifiNotificationPopUpWindow.setContentView(popupView);
            // Unlike the others, this popup is placed with showAtLocation, centred on the decor
            // view, rather than with showAsDropDown.
            changeToTheNewWifiNotificationPopUpWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            changeToTheNewWifiNotificationPopUpWindow.setFocusable(false);
            changeToTheNewWifiNotificationPopUpWindow.setOutsideTouchable(true);
            changeToTheNewWifiNotificationPopUpWindow.update();
        }
    }

    @SuppressLint("InflateParams")
    private void showWifiPasswordAndWifiNameRulesNotificationPopUpWindow() { //Shows rules popup for the wifiname and wifipasword
        // Opened from the rules button, or from More on the mismatch and not-right popups. The
        // guard keeps a second copy from opening while one is showing.
        if (wifiPasswordAndWifiNameRulesNotificationPopUpWindow == null || !wifiPasswordAndWifiNameRulesNotificationPopUpWindow.isShowing()) {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(wifiNameEditText.getWindowToken(), 0);

            final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View popupView = layoutInflater.inflate(R.layout.popup_information_layout, null);

            final TextView popUpTextView = (TextView) popupView.findViewById(R.id.popup_information_header_text);
            popUpTextView.setText(getString(R.string.SETTINGS_SCREEN_STANDALONE_HELP_HEADER));

            final TextView popUpTextViewInfoView = (TextView) popupView.findViewById(R.id.popup_information_body_text);
            popUpTextViewInfoView.setText(getString(R.string.SETTINGS_SCREEN_STANDALONE_HELP_DESCRIPTION));

            final Button commitButtonPopUp = (Button) popupView.findViewById(R.id.popup_information_commit_button);
            commitButtonPopUp.setText(getString(R.string.GENERAL_CONFIRM));
            commitButtonPopUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wifiPasswordAndWifiNameRulesNotificationPopUpWindow.dismiss();
                }
            });

            final View moreInfoCommitButtonPopUp = popupView.findViewById(R.id.popup_information_more_informations_button);
            // Only confirm and cancel remain active, and both simply dismiss the help text.
            moreInfoCommitButtonPopUp.setVisibility(View.INVISIBLE);

            final View cancelButton = popupView.findViewById(R.id.popup_information_cancel_button_layout);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wifiPasswordAndWifiNameRulesNotificationPopUpWindow.dismiss();
                }
            });

            wifiPasswordAndWifiNameRulesNotificationPopUpWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            wifiPasswordAndWifiNameRulesNotificationPopUpWindow.setContentView(popupView);
            // It opens over any warning still fading out after More, because that warning's
            // dismiss comes about 200 ms later.
            wifiPasswordAndWifiNameRulesNotificationPopUpWindow.showAsDropDown(popupView);
            wifiPasswordAndWifiNameRulesNotificationPopUpWindow.setFocusable(false);
            wifiPasswordAndWifiNameRulesNotificationPopUpWindow.setOutsideTouchable(true);
            wifiPasswordAndWifiNameRulesNotificationPopUpWindow.update();
        }
    }
}
