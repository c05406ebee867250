/*
 * Changes a user's password through a fragment hosted in a single frame. updateUserPassword checks
 * the public password and passwordRepeat fields, sends an update request through
 * APICoreCommunication and sets updateStartedBefore. The outcome arrives later as a websocket
 * broadcast. The receiver, registered in onCreate and unregistered in onDestroy, acts on the
 * success or failure warning only while that flag is set. On success it stores a SHA-512 hex
 * digest of the new password in the locally stored homee record, shows a success snackbar and
 * finishes after a second. On failure it shows an error and clears both fragment fields, so
 * updateUserPassword must run before the warning arrives for anything to happen.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Users;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.Homee;
import com.torvevan.homee.smartphone.fragments.User.UserChangeUserPasswordFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.security.MessageDigest;

public class UserChangePasswordFragmentActivity extends AppCompatActivity {

    /**
     * Start as empty strings so the empty checks in updateUserPassword fail cleanly before any
     * input; the password is also hashed into the database after success.
     */
    public String password = "";
    public String passwordRepeat = "";

    /**
     * Loaded in onCreate from local data by the "user_id" extra, which defaults to 0.
     */
    private User user;
    /**
     * Set in onCreate, either newly created or found again after restoration; used for snackbars
     * and for clearing the input fields.
     */
    UserChangeUserPasswordFragment userChangeUserPasswordFragment;
    /**
     * True from the moment a request is sent until a success or failure warning arrives, so
     * warnings that come without a pending request are ignored.
     */
    private boolean updateStartedBefore;


    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every exception in the handler, for example missing extras or a null action, is
            // caught and only logged.
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        int websocketMessageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonBuilder = new JSONObjectBuilder();

                        // 2: warning message
                        if (websocketMessageType == 2 && updateStartedBefore == true) {

                            Warning warning = jsonBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // 704: password changed
                            if (warning != null && warning.getCode() == Defines.CAWarningCodeUserPasswordChangeSuccessful) {

                                // Cleared first, so a repeated success warning does nothing.
                                updateStartedBefore = false;
                                // The "uid" entry picks the homee record to update; a missing
                                // entry looks up "".
                                SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                                prefs.edit();
                                try {
                                    // Each byte is masked to 0..255, then 256 is added to get
                                    // three hex digits, and substring(1) drops the leading 1. For
                                    // example 0x0a gives 266, "10a", then "0a". The 64-byte digest
                                    // becomes 128 lowercase hex characters. getBytes uses the
                                    // platform default charset.
                                    MessageDigest digest = MessageDigest.getInstance("SHA-512");
                                    digest.update(password.getBytes());
                                    byte messageDigest[] = digest.digest();
                                    StringBuilder hexString = new StringBuilder();
                                    for (byte aMessageDigest : messageDigest) {
                                        hexString.append(Integer.toString((aMessageDigest & 0xff) + 256, 16).substring(1));
                                    }
                                    String pass = hexString.toString();

                                    //set new user password in the database
                                    Homee homee = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(getApplicationContext()).getHomeeFromDatabase(prefs.getString("uid", ""));
                                    if (homee != null) {
                                        // The changed copy and the unchanged original are both
                                        // passed to updateHomeeInDatabase; the original object is
                                        // not modified here.
                                        Homee homeeValueCopy = homee.getDeepValueCopy();
                                        homeeValueCopy.setUserPassword(pass);
                                        APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(getApplicationContext()).updateHomeeInDatabase(homeeValueCopy, homee);
                                    }


                                    userChangeUserPasswordFragment.showSnackbarSuccess(getString(R.string.GENERAL_SUCCESS));
                                    // The activity stays open for 1000 ms after the success
                                    // snackbar, then finishes without the slide-out animation.
                                    new Handler().postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    finish();
                                                }
                                            },
                                            1000);


                                } catch (Exception e) {
                                    // A failure while hashing or updating the database is only
                                    // logged; the activity then stays open.
                                    Log.e("UserChnagePassword", "Userpassword can't update in the database!");
                                }

                            // 703: password not changed
                            } else if (warning != null && warning.getCode() == Defines.CAWarningCodeUserPasswordChangeFailed) {
                                // Cleared on failure too, so a later request starts a new wait.
                                updateStartedBefore = false;

                                userChangeUserPasswordFragment.showSnackbar(getString(R.string.ERROR_PASSWORD_CHANGE_FAILED));
                                try {
                                    // Clears both input views on the fragment; a failure here is
                                    // logged after the error snackbar has already been shown.
                                    userChangeUserPasswordFragment.password.setText("");
                                    userChangeUserPasswordFragment.passwordRepeat.setText("");
                                } catch (Exception e) {
                                    Log.e("UserChangePasswordFr", "Password change was not successful");
                                }
                            }
                        }
                    }

                }
            } catch (Exception e) {
                Log.e("UserDetailFragment", Log.getStackTraceString(e));
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        //get user
        user = APILocalData.getAPILocalDataReference(getApplicationContext()).getUser(getIntent().getExtras().getInt("user_id", 0));

        //check if user exists otherwise close this activity
        if (user != null) {
            // The fragment is set up only when the layout has the frame container.
            if (findViewById(R.id.frame_layout) != null) {
                // On a restored instance the framework re-adds the fragment, so the existing one
                // is looked up instead of adding a new one.
                if (savedInstanceState != null) {
                    userChangeUserPasswordFragment = (UserChangeUserPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                } else {
                userChangeUserPasswordFragment = new UserChangeUserPasswordFragment();
                Bundle bundle = new Bundle();
                bundle.putString("activity_name", UserChangePasswordFragmentActivity.class.getSimpleName());
                bundle.putInt("user_id", user.getUserID());
                userChangeUserPasswordFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, userChangeUserPasswordFragment).commit();
                }
            }

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
                actionBar.setTitle(getResources().getString(R.string.SETTINGS_SCREEN_EDITUSER_CHANGEPASSWORD_TITLE));
            }

            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        } else {
            // With no matching user the activity closes, but the receiver below is still
            // registered and is removed again in onDestroy.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        // Registered whether or not the user was found; it only receives intents whose action is
        // the websocket notification action.
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Up closes at once with the slide-out animation, even while a request is pending.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        return super.onOptionsItemSelected(item);
    }


    public void onBackPressed() {
        // Back mirrors Up.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {
        // unregistering throws if the receiver was never registered
        try {
            unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (IllegalArgumentException e) {
            Log.e("UserChangePasswordFr", "Receiver was not registered");
        }
        super.onDestroy();
    }

    /**
     * Checks run in order and the first failure shows a snackbar and returns without sending. For
     * example "abc" is too short (minimum 8 characters), and "abcdefgh" with a repeat of
     * "abcdefgh1" is a mismatch.
     */
    public void updateUserPassword() {

        if (TextUtils.isEmpty(password)) {
            userChangeUserPasswordFragment.showSnackbar(getString(R.string.ERROR_PASSWORD_EMPTY));
            return;
        }

        if (!TextUtils.isEmpty(password) && password.length() < 8) {
            userChangeUserPasswordFragment.showSnackbar(getString(R.string.ERROR_PASSWORD_TOSHORT));
            return;
        }

        if (TextUtils.isEmpty(passwordRepeat)) {
            userChangeUserPasswordFragment.showSnackbar(getString(R.string.ERROR_PASSWORDREPEAT_EMPTY));
            return;
        }

        if (!password.equals(passwordRepeat)) {
            userChangeUserPasswordFragment.showSnackbar(getString(R.string.ERROR_PASSWORD_MISMATCH_DESCRIPTION));
            return;
        }

        //update user

        //edit User
        APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(user.getUserID(),
                                                                                 "",
                                                                                 "",
                                                                                 "",
                                                                                 "",
                                                                                 "",
                                                                                 "",
                                                                                 "",
                                                                                 "",
                                                                                 1,
                                                                                 password,
                                                                                 user.getRole(),//new role
                                                                                 user.getType(),//new user type
                                                                                 AppSettings.getSettingsRef().getIsSimulationMode(),
                                                                                 getApplicationContext());

        // The request above sends empty strings for the text fields, 1, the new password, and the
        // user's current role and type. It passes the simulation flag from AppSettings. The flag
        // is set only after sending, and the result is handled by the receiver.
        updateStartedBefore = true;
    }

}
