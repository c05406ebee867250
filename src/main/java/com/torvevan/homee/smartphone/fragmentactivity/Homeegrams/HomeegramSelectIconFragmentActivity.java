/*
 * Hosts a fragment for choosing a homeegram's icon, passing it the homeegram ID, this class's name
 * and the caller's activity_name. onCreate looks the homeegram up from the homeegramID extra and
 * closes at once when local data lacks it. Otherwise it adds the fragment on a fresh start, hides
 * the floating commit button and applies the homeegram action bar and status bar colours. A
 * websocket receiver, registered in onCreate and released in onDestroy, closes the screen when an
 * update shows the homeegram has been deleted.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Homeegrams;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramSelectIconFragment;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.helperclasses.Defines;

// Fragment Screen which contains a Fragment to select the icon of a homeegram
//
// Passed Parameter:
// String - Activity-Name
// int - HomeegramID


public class HomeegramSelectIconFragmentActivity extends AppCompatActivity{

    /**
     * Looked up once in onCreate; the receiver uses only its ID to check local data again.
     */
    private Homeegram homeegram;
    /**
     * Becomes true at the end of every onCreate, including the path where a missing homeegram
     * already called finish.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_with_floating_action_button_screen);

        // An ID that local data cannot find leads to the else branch, which closes the screen.
        homeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(getIntent().getExtras().getInt("homeegramID"));

        if(homeegram != null){

            // Show the right fragment to work with
            if (findViewById(R.id.frame_layout) != null) {
                // However, if we're being restored from a previous state, then we don't need to add the fragment again or else we could end up with overlapping fragments.
                if (savedInstanceState == null) {

                HomeegramSelectIconFragment selectIconFragment = new HomeegramSelectIconFragment();

                Bundle bundle = new Bundle();
                // The fragment gets two names: this activity's class name under activity_name, and
                // the caller's activity_name under activity_name_called_fragment_activity.
                bundle.putString("activity_name", HomeegramSelectIconFragmentActivity.class.getSimpleName());
                bundle.putString("activity_name_called_fragment_activity", getIntent().getExtras().getString("activity_name"));
                bundle.putInt("homeegramID", homeegram.getHomeegramID());

                selectIconFragment.setArguments(bundle);

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.frame_layout, selectIconFragment)
                        .commit();
                }
            }


            FloatingActionButton commitButton = (FloatingActionButton) findViewById(R.id.activity_fragment_with_floating_button_commit_button);
            // The button is coloured and then hidden; this activity attaches no click listener to
            // it.
            commitButton.setColorNormal(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color));
            commitButton.setColorPressed(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color));

            commitButton.setVisibility(View.GONE);


            ActionBar myActionbar = getSupportActionBar();

            if(myActionbar != null){

                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);

                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
                myActionbar.setTitle(R.string.GENERAL_EDITICON_TITLE);
            }

            // Status bar colouring needs Lollipop or newer; older devices keep their default
            // status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color
                window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));
            }
        }
        else{
            // finish is called inside onCreate, yet the receiver is still registered below, so
            // onDestroy still has a registration to release.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        // Register Receiver for Websocket notifications
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        receiverRegistered = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {

        // only unregister the receiver if onCreate registered it
        if (receiverRegistered)
            unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    // Websocket Notification BroadcastReseiver
    //
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // Exceptions from a null action, missing extras or the API calls are caught below
                // and only logged.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String webSocketNotificationType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if (webSocketNotificationType != null && webSocketNotificationType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                        String json = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                        // Only messages that the API classifies as type 22 lead to the existence
                        // check.
                        int websocketMessageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(json);

                        if (websocketMessageType == 22) {

                            // close this screen if the homeegram no longer exists
                            if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(homeegram.getHomeegramID()) == null) {

                                finish();
                                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                            }
                        }
                    }
                }
            } catch (Exception ignore) {

                // Only a fixed message is logged, and the notification is dropped.
                Log.e("HomeegramSelectIconFragmentActivity", "WebsocketHandler");
            }

        }
    };
}
