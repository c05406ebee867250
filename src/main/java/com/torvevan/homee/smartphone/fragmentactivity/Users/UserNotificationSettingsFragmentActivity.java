package com.torvevan.homee.smartphone.fragmentactivity.Users;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.User.UserNotificationSettingsFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

/**
 * Shows the push or e-mail notification settings of one user, taken from the "user_id" and
 * "notification" extras. It keeps the fragment in sync with user updates that arrive as websocket
 * broadcasts.
 */
public class UserNotificationSettingsFragmentActivity extends AppCompatActivity
{
    ActionBar myActionbar;
    UserNotificationSettingsFragment userNotificationSettingsFragment;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // The intent must carry extras; a missing "user_id" falls back to 0. When no user is
        // returned, the else branch below finishes the screen.
        user = APILocalData.getAPILocalDataReference(getApplicationContext()).getUser(getIntent().getExtras().getInt(
                "user_id",0));
        if (user != null)
        {

            //Setup fragment container if there is no further space for new fragments
            if (findViewById(R.id.frame_layout) != null) {

                //If we're being restored from a previous state, reuse the restored fragment instead of adding one,
                //or else we could get overlapping fragments
                if (savedInstanceState != null) {
                    userNotificationSettingsFragment = (UserNotificationSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                } else {

                //Create a new fragment on the screen that is to be displayed
                userNotificationSettingsFragment = new UserNotificationSettingsFragment();

                //Pass arguments to the added fragment
                Bundle information_from_last_fragment = new Bundle();
                information_from_last_fragment.putString("activity_name", UserAddUserFragmentActivity.class.getSimpleName());
                information_from_last_fragment.putInt("user_id",user.getUserID());
                userNotificationSettingsFragment.setArguments(information_from_last_fragment);

                //Add the content of the new fragment in the container in this activity
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, userNotificationSettingsFragment).commit();
                }
            }

            //Set up the custom actionbar
            myActionbar = getSupportActionBar();
            // The comparison with "push" ignores case; any other value selects the e-mail title.
            String notificationType = getIntent().getStringExtra("notification");
            String actionbarTitle = "";
            if(notificationType.equalsIgnoreCase("push")) actionbarTitle = this.getString(R.string.SETTINGS_SCREEN_EDITUSER_CHANGENOTIFICATIONS_TITLE);
            else actionbarTitle = this.getString(R.string.GENERAL_EMAILNOTIFICATION);

            if (myActionbar != null) {
                myActionbar.setDisplayHomeAsUpEnabled(true);
                //True if activity has its up button enabled, false otherwise.
                myActionbar.setHomeButtonEnabled(true);
                //Set and background color
                int actionbarColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"");
                myActionbar.setBackgroundDrawable(new ColorDrawable(actionbarColor));
                //Set the name of the page
                myActionbar.setTitle(actionbarTitle);
            }

            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        }
        else
        {
            // Even on this path the code after the if/else still registers the receiver, and
            // onDestroy unregisters it.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        //register for the broadcastreceiver
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                //If back arrow clicked, return to last activity
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy()
    {
        try
        {
            unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        }
        catch (IllegalArgumentException e)
        {
            //The receiver may not be registered
        }
        super.onDestroy();
    }

    /**
     * Only payload messages whose type is 15 are parsed as a User. Only an update for the user
     * shown here replaces the held user and refreshes the fragment.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {
                    //If the broadcast reveiver received a message
                    String websocketMessageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (websocketMessageType != null && websocketMessageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        //If the message was a payload
                        int type = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        //Construct an object builder
                        JSONObjectBuilder builder = new JSONObjectBuilder();

                        if (type == 15)
                        {
                            //Load and save the user
                            User user = builder.createUser(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (UserNotificationSettingsFragmentActivity.this.user != null)
                            {
                                // Updates for other users are ignored.
                                if (UserNotificationSettingsFragmentActivity.this.user.getUserID() == user.getUserID())
                                {
                                    //Save the user object as a deep copy
                                    UserNotificationSettingsFragmentActivity.this.user = user.getDeepValueCopy();

                                    //Reload the infos in the fragments
                                    userNotificationSettingsFragment.updateScreenContent(UserNotificationSettingsFragmentActivity.this.user);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception while parsing or updating is only logged, so one bad message does
                // not stop later broadcasts from being handled.
                Log.e("UserNotificationSettingsFragmentActivity",""+Log.getStackTraceString(e));
            }
        }
    };

    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
