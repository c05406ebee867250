/*
 * Drives a login screen in a setup flow: it fills an ID field from the launching Intent, collects
 * user name and password, and on the login button runs an authentication request on a background
 * thread. A 200 answer stores the returned values in the "MyPrefsFile" preferences and in a new
 * Homee record, clears the local cached data, starts the websocket and opens either the Wi-Fi
 * setup screen or the main screen. Failures are reported in a bottom sheet posted to the UI
 * thread. A 401 that carries a block time also starts a countdown, which the sheet's buttons, its
 * dismissal and onDestroy can cancel. The fields timeInSeconds, bodyText, errorCode and timer are
 * shared between the worker thread, the sheet and the countdown.
 */
package com.torvevan.homee.smartphone.fragments.Setup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.application.MyApplication;
import com.torvevan.homee.smartphone.elements.Homee;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeConnectToWifiFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeUserResetFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.CountDownTimer;
import com.torvevan.homee.smartphone.helperclasses.homeeSetupManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class homeeLoginFragment extends Fragment {

    /**
     * Starts as an empty string but is replaced by the "homeeID" extra in homeeIDInput.
     * getStringExtra returns null when the extra is absent, and the login click handles that case
     * by reading the ID field instead.
     */
    private String                  homeeID = "";
    /**
     * username and password are filled by checkEditTexts on each login click, before their lengths
     * are tested, and stay null until the first click.
     */
    private String                  username;
    private String                  password;

    /**
     * Bound in homeeIDInput. On login its text replaces homeeID whenever the two differ, ignoring
     * case.
     */
    TextInputEditText               homeeIDInputEdittext;
    private TextInputEditText       usernameInputText;
    private TextInputEditText       passwordInputText;

    private TextInputLayout         inputLayoutUsername;
    private TextInputLayout         inputLayoutPassword;

    //Bottom Sheet XML Variables
    int                             timeInSeconds;
    /**
     * Set only when a 401 carries a detail message that none of the known cases handles. The
     * generic error dialog appends it to its text when it is non-zero.
     */
    int                             errorCode;
    /**
     * Written on the worker thread (on the UI thread for the login-disabled case) and read by the
     * UI runnable that builds the sheet.
     */
    private String                  bodyText;
    private String                  errorDetailMessageString;
    /**
     * Filled from the "activity_name" extra. homeeSetup checks whether it contains "Main" to
     * decide between opening the ID screen and finishing.
     */
    private String activityName = "";
    private View rootView;
    /**
     * The most recently built error sheet. The backup button and the end of the countdown cancel
     * whichever sheet this field holds at that moment.
     */
    private BottomSheetDialog mBottomSheetDialog;


    //Timer

    boolean                         timerRunning            = false;
    /**
     * Holds the latest countdown created by startTimer. It is null until the first 401 with a
     * block time.
     */
    CountDownTimer                  timer;
    /**
     * Pause that the worker thread sleeps after posting the generic error dialog: 3 * 1000 = 3000
     * ms.
     */
    private static int TIME_BETWEEN_DIALOG_IN_MSEC          = 3 * 1000;

    /**
     * Read from the "wifi" extra. When true, a successful login opens the Wi-Fi connection screen
     * instead of the main screen and does not finish this activity.
     */
    boolean                         goToWifiScreen          = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching. It is kept in rootView because every setup method below
        // looks up its views from it.
        rootView = inflater.inflate(R.layout.homee_login_screen, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // homeeIDInput reads the Intent extras (homeeID, wifi, activity_name) that the login and
        // setup click handlers use later, at click time.
        homeeIDInput();
        usernameInput();
        passwordInput();
        loginButton();
        homeeSetup();
        resetUserLayout();
    }


    private void homeeIDInput() {
        // The ID, user name and password blocks each use the same inner view IDs, so every lookup
        // is scoped to its own container layout.
        LinearLayout homee_login_homee_id_layout = (LinearLayout) rootView.findViewById(R.id.homee_login_homee_id_layout);

        homeeIDInputEdittext = (TextInputEditText) homee_login_homee_id_layout.findViewById(R.id.homee_setup_textlayout_editetxt);
        TextInputLayout loginLayoutInputLayoutHomeeId = (TextInputLayout) homee_login_homee_id_layout.findViewById(R.id.homee_setup_textlayout);

        // A failure while reading the Intent is only printed. Any values already read are kept,
        // and the others keep their defaults.
        try {
            homeeID = getActivity().getIntent().getStringExtra("homeeID");

            if (getActivity().getIntent().hasExtra("wifi")) {
                goToWifiScreen = getActivity().getIntent().getBooleanExtra("wifi", false);
            }
            if(getActivity().getIntent().hasExtra("activity_name"))
            {
                activityName = getActivity().getIntent().getStringExtra("activity_name");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A null homeeID leaves the field empty, because TextView shows null text as an empty
        // string.
        homeeIDInputEdittext.setText(homeeID);
        homeeSetupManager.homeeEnterIDEdittext(loginLayoutInputLayoutHomeeId, homeeIDInputEdittext, getContext());

        // After the helper has styled the field, it is enabled and drawn black so the user can
        // type or correct the ID.
        homeeIDInputEdittext.setEnabled(true);
        homeeIDInputEdittext.setTextColor(getResources().getColor(R.color.black));
    }

    private void usernameInput() {

        LinearLayout homee_login_username_layout = (LinearLayout) rootView.findViewById(R.id.homee_login_username_layout);

        usernameInputText = (TextInputEditText) homee_login_username_layout.findViewById(R.id.homee_setup_textlayout_editetxt);
        inputLayoutUsername = (TextInputLayout) homee_login_username_layout.findViewById(R.id.homee_setup_textlayout);

        // Labels the field with the user name title. The next call hands focus handling to
        // homeeSetupManager together with the placeholder text.
        homeeSetupManager.normalEdittext(inputLayoutUsername, usernameInputText, getContext(), getString(R.string.GENERAL_USERNAME));

        homeeSetupManager.onFocusChangeListener(usernameInputText, getString(R.string.GENERAL_USERNAME_PLACEHOLDER), null, getActivity(), false, inputLayoutUsername, null);
    }

    private void passwordInput() {

        LinearLayout homee_login_password_layout = (LinearLayout) rootView.findViewById(R.id.homee_login_password_layout);

        passwordInputText = (TextInputEditText) homee_login_password_layout.findViewById(R.id.homee_setup_textlayout_editetxt);
        inputLayoutPassword = (TextInputLayout) homee_login_password_layout.findViewById(R.id.homee_setup_textlayout);

        // Password styling and focus handling are both delegated to homeeSetupManager, mirroring
        // usernameInput.
        homeeSetupManager.homeeEnterPasswordEdittext(inputLayoutPassword,  passwordInputText, getContext());

        homeeSetupManager.onFocusChangeListener(passwordInputText, getString(R.string.GENERAL_PASSWORD_PLACEHOLDER), null, getActivity(), false, inputLayoutPassword, null);
    }

    private void loginButton() {

        LinearLayout homee_setup_main_button_layout = (LinearLayout) rootView.findViewById(R.id.homee_setup_main_button_layout);

        ImageView homee_setup_main_button_arrow = (ImageView) homee_setup_main_button_layout.findViewById(R.id.homee_setup_main_button_icon);
        TextView homee_setup_main_button_text = (TextView) homee_setup_main_button_layout.findViewById(R.id.homee_setup_main_button_text);

        int black       = getResources().getColor(R.color.black);
        Drawable bg     = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        // SRC_ATOP tints only the shape's own pixels, so the button keeps its outline and turns
        // black. The arrow is then hidden and the label set in white.
        bg.setColorFilter(black, PorterDuff.Mode.SRC_ATOP);
        homee_setup_main_button_layout.setBackground(bg);

        int white       = getResources().getColor(R.color.white);
        homee_setup_main_button_arrow.setVisibility(View.INVISIBLE);

        homee_setup_main_button_text.setText(getString(R.string.SETUP_SCREEN_LOGIN_BUTTON_LOGIN));
        homee_setup_main_button_text.setTextColor(white);

        // Each tap re-reads the fields, resolves the ID, and starts a new authentication thread
        // only when all three values are present.
        homee_setup_main_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //read the inputs and mark empty fields
                checkEditTexts();

                //check if homeeID is already setted
                if(homeeID == null)
                {
                    // With no ID from the Intent, the typed ID is used.
                    homeeID = "";
                    homeeID = homeeIDInputEdittext.getText().toString();
                }
                else
                {
                    // A typed ID that differs from the Intent's, ignoring case, replaces it. For
                    // example, extra "ABC" with typed "abc" keeps "ABC".
                    if(!homeeID.equalsIgnoreCase(homeeIDInputEdittext.getText().toString()))
                        homeeID = homeeIDInputEdittext.getText().toString();
                }


                // Empty fields were already marked by checkEditTexts, so when any value is empty
                // the tap just ends here.
                if(homeeID.length() != 0
                        && username.length() != 0
                        && password.length() != 0) {

                    startAuthentificationProcess(homeeID, username, password);
                }


            }
        });
    }

    /**
     * Copies both fields into username and password. Each field gets the error layout with its
     * "empty" message when blank, or is restored to the normal layout otherwise. It must run
     * before the length test in the click handler, which dereferences both values.
     */
    private void checkEditTexts() {

        username = usernameInputText.getText().toString();
        LinearLayout reset_user_username_inputlayout = (LinearLayout) rootView.findViewById(R.id.homee_login_username_layout);
        ImageView reset_user_username_inputlayout_error_border = (ImageView) reset_user_username_inputlayout.findViewById(R.id.inputlayout_error_border);
        if (username.length() == 0) {

            homeeSetupManager.errorLayoutForText(reset_user_username_inputlayout_error_border, inputLayoutUsername, usernameInputText, getContext(), getString(R.string.GENERAL_USERNAME_ERROR_EMPTY));

        } else {

            homeeSetupManager.backToNormalLayoutForText(reset_user_username_inputlayout_error_border, inputLayoutUsername, usernameInputText);
        }

        password = passwordInputText.getText().toString();
        LinearLayout reset_user_password_inputlayout_error_border = (LinearLayout) rootView.findViewById(R.id.homee_login_password_layout);
        ImageView reset_user_password_inputlayout = (ImageView) reset_user_password_inputlayout_error_border.findViewById(R.id.inputlayout_error_border);
        if (password.length() == 0) {

            homeeSetupManager.errorLayoutForText(reset_user_password_inputlayout, inputLayoutPassword, passwordInputText, getContext(), getString(R.string.GENERAL_PASSWORD_ERROR_EMPTY));

        } else {

            homeeSetupManager.backToNormalLayoutForText(reset_user_password_inputlayout, inputLayoutPassword, passwordInputText);
        }
    }

    /**
     * Runs the whole authentication on a new thread so the network call stays off the UI thread.
     * Every sheet is shown through runOnUiThread.
     */
    private void startAuthentificationProcess(final String uid, final String username, final String password){

        final Runnable runnable = new Runnable() {
            public void run() {

                // True means the generic error dialog still has to be shown. Success and the three
                // recognised 401 messages set it false; an exception, a null answer or any other
                // code leave it true.
                boolean errorShowed = true;
                // A block time from an earlier attempt must not start a countdown for this one.
                timeInSeconds = 0;
                try {

                    // The stored push registration ID is sent with the request, and is an empty
                    // string when none was saved.
                    SharedPreferences myPrefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    String gcm_reg_id = myPrefs.getString("gcm_reg_id", "");

                    // The answer is a list of strings. Entries are read below by skipping the key
                    // plus one more character: for an entry "code:401", substring(5) gives "401".
                    final ArrayList<String> list = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).authentification(uid, "", "homee", username, password, "", gcm_reg_id, AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone"), false);

                    // A null list skips to the generic error dialog with errorShowed still true.
                    if(list != null) {

                        int error_code = 0;
                        String errorDetailMessage = "";
                        int blockedSeconds = 0;

                        Iterator<String> iter = list.iterator();
                        while (iter.hasNext()) {
                            String stringToShow = iter.next();
                            // contains matches "code" anywhere in an entry, so the last matching
                            // entry decides error_code.
                            if (stringToShow.contains("code")) {
                                error_code = Functions.stringToIntReturnInt(stringToShow.substring("code".length() + 1));

                                // For 401, the last two entries are taken as the detail message
                                // and the block time in seconds. A non-numeric last entry throws
                                // NumberFormatException, and the outer catch turns that into the
                                // generic dialog.
                                if (error_code == 401) {
                                    errorDetailMessage = list.get(list.size()-2);
                                    blockedSeconds = Integer.valueOf(list.get(list.size()-1));
                                }
                            }
                        }

                        // On 200, each recognised entry is written both to the preferences and to
                        // the new Homee record.
                        if (error_code == 200) {

                            Homee newHomee = new Homee();

                            //den access token updaten
                            Iterator<String> iter2 = list.iterator();
                            while (iter2.hasNext()) {
                                String stringToShow = iter2.next();
                                // An entry goes to the first key it contains, checked in the order
                                // access_token, user_id, device_id, expires. For example,
                                // "access_token:abc" yields substring(13) = "abc".
                                if (stringToShow.contains("access_token")) {
                                    editor.putString("access_token", stringToShow.substring("access_token".length() + 1, stringToShow.length()));
                                    editor.apply();
                                    newHomee.setAccessToken(stringToShow.substring("access_token".length() + 1, stringToShow.length()));
                                } else if (stringToShow.contains("user_id")) {
                                    editor.putString("user_id", stringToShow.substring("user_id".length() + 1, stringToShow.length()));
                                    editor.apply();
                                    // parseInt throws on a non-numeric user_id or expires value.
                                    // That abandons the success path in the outer catch, after the
                                    // preference writes made so far.
                                    newHomee.setUserID(Integer.parseInt(stringToShow.substring("user_id".length() + 1, stringToShow.length())));
                                } else if (stringToShow.contains("device_id")) {
                                    editor.putString("device_id", stringToShow.substring("device_id".length() + 1, stringToShow.length()));
                                    editor.apply();
                                    newHomee.setDeviceID(stringToShow.substring("device_id".length() + 1, stringToShow.length()));
                                } else if (stringToShow.contains("expires")) {
                                    editor.putString("expires", stringToShow.substring("expires".length() + 1, stringToShow.length()));
                                    editor.apply();
                                    newHomee.setExpires(Integer.parseInt(stringToShow.substring("expires".length() + 1, stringToShow.length())));
                                }
                            }
                            // The timestamp is seconds since the epoch: a string in the
                            // preferences and an int in the record.
                            editor.putString("get_access_token_timestamp_in_sec", Long.valueOf(System.currentTimeMillis() / 1000).toString());
                            editor.apply();
                            newHomee.setGetAccessTokenTimestampInSec((int) (System.currentTimeMillis() / 1000));


                            editor.putString("user_name", username);
                            editor.apply();
                            newHomee.setUserName(username);


                            editor.putString("uid", uid);
                            editor.apply();
                            editor.putInt("device_app", AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone"));
                            editor.apply();
                            newHomee.setUid(uid);


                            // The record is saved once all its fields are set. The local caches of
                            // groups, homeegrams, nodes, relationships and users are then cleared,
                            // so no data from an earlier login remains.
                            APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(getActivity().getApplicationContext()).addHomee(newHomee);

                            APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).clearGroupsLocal();
                            APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).clearHomeegramsLocal();
                            APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).clearNodesLocal();
                            APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).clearRelationshipsLocal();
                            APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).clearUsersLocal();

                            ((MyApplication) getActivity().getApplicationContext()).startWebsocketConnection(myPrefs.getString("access_token",""),myPrefs.getString("uid",""));

                            //geht zu mainfragmentActivity
                            AppSettings.getSettingsRef().setIsSimulationMode(false);
                            // Static flag on MainFragmentActivity, set before either target screen
                            // starts.
                            MainFragmentActivity.hideDrawer = true;

                            // The Wi-Fi branch passes homeeID on and keeps this activity running;
                            // the main branch finishes it. overridePendingTransition follows
                            // startActivity (and finish) so the fade applies to that switch.
                            if(goToWifiScreen == true) {
                                Intent connectToWifi = new Intent(getContext(), homeeConnectToWifiFragmentActivity.class);
                                connectToWifi.putExtra("homeeID", homeeID);
                                startActivity(connectToWifi);
                                getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
                            }
                            else
                            {
                                //Main
                                Intent main = new Intent(getActivity().getApplicationContext(), MainFragmentActivity.class);
                                startActivity(main);
                                getActivity().finish();
                                getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
                            }

                            // Reached only when the success path ran without throwing.
                            errorShowed = false;
                        }
                        else if (error_code == 401) {

                            // Set before the sheet is posted. descriptionLayout reads it on the UI
                            // thread and starts the countdown when it is above zero.
                            timeInSeconds = blockedSeconds;

                            // The detail text is compared, ignoring case, against three fixed
                            // messages. Each one gets its own sheet; the wrong-credentials and
                            // login-disabled sheets also offer a user-reset button.
                            if (errorDetailMessage.equalsIgnoreCase("invalid username or password.")) {
                                bodyText = getString(R.string.SETUP_SCREEN_LOGIN_ERROR_WRONGCREDENTIALS_TEXT) + getString(R.string.SETUP_SCREEN_LOGIN_ERROR_RECOVERY);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        showErrorLayout(getString(R.string.SETUP_SCREEN_LOGIN_ERROR_WRONGCREDENTIALS_TITLE), bodyText, getString(R.string.SETUP_SCREEN_LOGIN_ERROR_WRONGCREDENTIALS_BUTTON_RETRY),getString(R.string.SETUP_SCREEN_LOGIN_ERROR_WRONGCREDENTIALS_BUTTON_DELETEUSERS),"");
                                    }
                                });
                                errorShowed = false;
                            } else if (errorDetailMessage.equalsIgnoreCase("Deactivated user.")) {
                                bodyText = getString(R.string.SETUP_SCREEN_LOGIN_ERROR_USERDEACTIVATED_TEXT);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        showErrorLayout(getString(R.string.SETUP_SCREEN_LOGIN_ERROR_USERDEACTIVATED_TITLE), bodyText, getString(R.string.SETUP_SCREEN_LOGIN_ERROR_USERDEACTIVATED_BUTTON_RETRY),"","");
                                    }
                                });
                                errorShowed = false;
                            } else if (errorDetailMessage.equalsIgnoreCase("Login temporary disabled.")) {

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        bodyText = getString(R.string.SETUP_SCREEN_LOGIN_ERROR_LOGINDISABLED_TEXT) + getString(R.string.SETUP_SCREEN_LOGIN_ERROR_RECOVERY);

                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                showErrorLayout(getString(R.string.SETUP_SCREEN_LOGIN_ERROR_LOGINDISABLED_TITLE), bodyText, getString(R.string.SETUP_SCREEN_LOGIN_ERROR_LOGINDISABLED_BUTTON_RETRY),getString(R.string.SETUP_SCREEN_LOGIN_ERROR_LOGINDISABLED_BUTTON_DELETEUSERS),"");
                                            }
                                        });
                                    }
                                });
                                errorShowed = false;
                            }else {
                                // Kept in fields because the generic dialog's runnable reads them
                                // later on the UI thread. For example, a 401 with detail "Other."
                                // shows the generic text followed by "(401 Other.)".
                                errorCode = error_code;
                                errorDetailMessageString = errorDetailMessage;
                            }
                        }
                    }

                }
                catch (Exception e2){
                    //falls through to the generic error dialog below
                }


                // Once the user has left the screen getActivity() is null and no dialog is shown.
                if(errorShowed && getActivity() != null)
                {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String generic = getString(R.string.SETUP_SCREEN_LOGIN_ERROR_GENERIC_TEXT);
                            // errorCode 0 shows the plain generic text. Otherwise, errorCode 401
                            // with detail "X" appends "(401 X)", and an empty detail appends
                            // "(401)".
                            if(errorCode != 0) {
                                String codePart = "(" + errorCode;

                                if(errorDetailMessageString.length() > 0) {
                                    codePart += " " + errorDetailMessageString;
                                }

                                codePart +=  ")";

                                generic += codePart;
                            }

                            showErrorLayout(getString(R.string.SETUP_SCREEN_LOGIN_ERROR_GENERIC_TITLE), generic, getString(R.string.SETUP_SCREEN_LOGIN_ERROR_GENERIC_BUTTON_RETRY),"","");
                        }
                    });
                    try {
                        // After posting the dialog, the worker thread waits
                        // TIME_BETWEEN_DIALOG_IN_MSEC before it ends. An interruption is only
                        // logged.
                        Thread.sleep(TIME_BETWEEN_DIALOG_IN_MSEC);
                    } catch (InterruptedException e) {
                        Log.e("auth progress", Log.getStackTraceString(e));
                    }
                }
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Sets up the second link below the login button. Its behaviour depends on activityName, which
     * homeeIDInput filled from the Intent.
     */
    private void homeeSetup() {

            RelativeLayout homee_setup_layout = (RelativeLayout) rootView.findViewById(R.id.homee_setup_layout);
            TextView homee_setup_textview = (TextView) rootView.findViewById(R.id.homee_setup_textview);


            homee_setup_textview.setText(getString(R.string.SETUP_SCREEN_LOGIN_BUTTON_SETUP));

            homee_setup_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The check is case-sensitive and matches "Main" anywhere. Otherwise the
                    // activity is finished without starting anything.
                    if(activityName.contains("Main")) {
                        Intent scanActivity = new Intent(getActivity(), homeeIDScreenFragmentActivity.class);
                        startActivity(scanActivity);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
                    }
                    else {
                        getActivity().finish();
                    }

                }
            });
    }








    //Error Response Dialog

    public void showErrorLayout(String title, String description, String mainButtonText, String backupButtonText, String infoText){

        // Below Android 6.0 (API 23) nothing is shown, so no sheet appears and no countdown
        // starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Each call builds a new sheet and stores it in mBottomSheetDialog, replacing the
            // reference to any earlier one.
            mBottomSheetDialog   = new BottomSheetDialog(getActivity(), R.style.SheetDialog);

            final View current = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_error, null);
            mBottomSheetDialog.setContentView(current);
            // The sheet is shown before its texts and listeners are set. Both steps happen in the
            // same UI-thread call.
            mBottomSheetDialog.show();
            setErrorTexts(current, mBottomSheetDialog, title, description, mainButtonText, backupButtonText, infoText);
        }
    }

    /*
        XML error dialog
     */
    private void setErrorTexts(final View current, final BottomSheetDialog bottomSheetDialog, String title, String description, String mainButtonText, String backupButtonText, String infoText) {

        //dialog cancelable false
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        // headerLayout and descriptionLayout both look up their views in the inflated sheet view,
        // current.
        headerLayout(current, bottomSheetDialog);

        //Body Layout
        descriptionLayout(current, bottomSheetDialog, title, description, mainButtonText, backupButtonText, infoText);

    }

    /**
     * Tints the header's parent background with the warning colour and the cancel icon white.
     * Tapping cancel stops a running countdown and then cancels this sheet.
     */
    private void headerLayout(final View current, final BottomSheetDialog bottomSheetDialog) {
        LinearLayout error_bottom_sheet_cancel_layout = (LinearLayout) current.findViewById(R.id.error_bottom_sheet_cancel_layout);
        LinearLayout error_bottom_sheet_cancel_layout_parent = (LinearLayout) error_bottom_sheet_cancel_layout.getParent();
        Drawable bg1 = error_bottom_sheet_cancel_layout_parent.getBackground();
        bg1.setColorFilter(getResources().getColor(R.color.warning_main_color), PorterDuff.Mode.SRC_ATOP);


        ImageView error_bottomsheet_cancel_icon = (ImageView) current.findViewById(R.id.error_bottomsheet_cancel_icon);
        Drawable bg = getResources().getDrawable(R.drawable.cancel);
        bg.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        error_bottomsheet_cancel_icon.setBackground(bg);


        error_bottom_sheet_cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // timerRunning only becomes true on the first tick. The dismiss listener that
                // descriptionLayout sets also stops this sheet's timer when the sheet is
                // cancelled.
                if(timerRunning)
                {
                    timer.cancel();
                }

                bottomSheetDialog.cancel();
            }
        });
    }

    /**
     * Fills the sheet body: the title in the header, infoText and description in two white text
     * views, the main button label and the optional backup button.
     */
    private void descriptionLayout(final View current, final BottomSheetDialog bottomSheetDialog, String title, String description, String mainButtonText, String backupButtonText, String infoText) {

        int white = getResources().getColor(R.color.white);

        ImageView error_bottomsheet_info_icon = (ImageView) current.findViewById(R.id.error_bottomsheet_info_icon);
        Drawable bg = getResources().getDrawable(R.drawable.alert);
        bg.setColorFilter(white, PorterDuff.Mode.SRC_ATOP);
        error_bottomsheet_info_icon.setBackground(bg);

        TextView error_bottomsheet_info_header = (TextView) current.findViewById(R.id.error_bottomsheet_info_header);
        error_bottomsheet_info_header.setText(title);
        error_bottomsheet_info_header.setTextColor(white);

        TextView error_bottomsheet_description_info_text = (TextView) current.findViewById(R.id.error_bottomsheet_description_info_text);
        error_bottomsheet_description_info_text.setTextColor(white);
        // Every caller in this class passes "" as infoText, so this view stays empty.
        error_bottomsheet_description_info_text.setText(infoText);

        TextView error_bottomsheet_description_detail_text = (TextView) current.findViewById(R.id.error_bottomsheet_description_detail_text);
        error_bottomsheet_description_detail_text.setTextColor(white);
        error_bottomsheet_description_detail_text.setText(description);


        //MainButton Layout
        LinearLayout homee_setup_main_button_layout = (LinearLayout) current.findViewById(R.id.homee_setup_main_button_layout);

        Drawable bg2 = getResources().getDrawable(R.drawable.homee_setup_main_button_shape_border);
        homee_setup_main_button_layout.setBackground(bg2);

        ImageView homee_setup_main_button_icon = (ImageView) current.findViewById(R.id.homee_setup_main_button_icon);
        homee_setup_main_button_icon.setVisibility(View.INVISIBLE);

        TextView homee_setup_main_button_text = (TextView) current.findViewById(R.id.homee_setup_main_button_text);
        homee_setup_main_button_text.setTextColor(white);

        homee_setup_main_button_text.setText(mainButtonText);

        // timeInSeconds is above zero only after a 401 that carried a block time. The countdown
        // ends with its sheet, however the sheet is closed.
        if (timeInSeconds > 0) {
            startTimer(error_bottomsheet_description_detail_text, description);
            // sheetTimer captures this sheet's own countdown. Dismissing the sheet therefore stops
            // that countdown even after timer has moved on to a newer one.
            final CountDownTimer sheetTimer = timer;
            bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    sheetTimer.cancel();
                }
            });
        }


        // The main (retry) button only closes the sheet, stopping a running countdown first. The
        // user then taps login again.
        homee_setup_main_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(timerRunning)
                {
                    timer.cancel();
                }

                bottomSheetDialog.cancel();

            }
        });


        TextView homee_setup_backup_button_text = (TextView) current.findViewById(R.id.homee_setup_backup_button_text);
        // An empty backup label hides the text and sets no click handler on the troubleshooting
        // layout.
        if(backupButtonText.length() == 0)
            homee_setup_backup_button_text.setVisibility(View.GONE);
        else {
            homee_setup_backup_button_text.setTextColor(white);
            homee_setup_backup_button_text.setText(backupButtonText);

            RelativeLayout troubleshooting_layout = (RelativeLayout) current.findViewById(R.id.troubleshooting_layout);
            troubleshooting_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancels the sheet held in mBottomSheetDialog, then opens the user reset
                    // screen.
                    mBottomSheetDialog.cancel();
                    userResetScreen();

                }
            });
        }
    }

    private void resetUserLayout() {

        //Relative Layout that has the Reset User Clickability
        RelativeLayout reset_user_layout = (RelativeLayout) rootView.findViewById(R.id.homee_reset_user_layout);

        // Opens the same reset screen as the sheet's backup button, without closing anything
        // first.
        reset_user_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                userResetScreen();

            }
        });
    }

    private void userResetScreen() {

        Intent scanActivity = new Intent(getActivity(), homeeUserResetFragmentActivity.class);
        // homeeID is passed as it stands. It is null when the Intent had no ID and no login has
        // been tried yet.
        scanActivity.putExtra("homeeID", homeeID);

        startActivity(scanActivity);
        getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
    }

    public void startTimer(final TextView textView, final String description){

        // Converted to milliseconds in place, so 30 becomes 30000. The value stays in milliseconds
        // until the next login attempt sets it back to 0.
        timeInSeconds = timeInSeconds*1000;

        // Counts down the block time in steps of 1000 ms, updating the sheet's detail text.
        timer = new CountDownTimer(timeInSeconds, 1000) {

            public void onTick(long millisUntilFinished) {

                // The flag is set on the first tick, so the sheet buttons treat the countdown as
                // running only from then on.
                timerRunning = true;

                String stringToChange = getString(R.string.SETUP_SCREEN_LOGIN_ERROR_LOGINBLOCKED);
                // Whole seconds left replace {{duration}}: 29000 ms left gives "29" plus the
                // seconds word, appended to the description after a space.
                String seconds = String.valueOf(millisUntilFinished/1000) + " " + getString(R.string.CALENDAR_SECONDS);
                String changedString = stringToChange.replace("{{duration}}",seconds);
                String showThis = description + " " + changedString;
                textView.setText(showThis);

            }

            public void onFinish() {

                // When the countdown ends, the flag is cleared and the latest sheet held in
                // mBottomSheetDialog is cancelled.
                timerRunning = false;

                if(mBottomSheetDialog != null)
                    mBottomSheetDialog.cancel();

                String stringToChange = getString(R.string.SETUP_SCREEN_LOGIN_ERROR_LOGINNOLONGERBLOCKED);
                String showThis = description + " " + stringToChange;

            }
        }.start();


    }

    @Override
    public void onDestroy() {
        // A countdown still running would tick and end on a screen that is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
