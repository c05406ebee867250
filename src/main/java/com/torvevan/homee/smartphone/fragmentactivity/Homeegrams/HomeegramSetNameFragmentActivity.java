/*
 * Hosts the screen for renaming one homeegram. onCreate looks it up in the local data by the
 * "homeegramID" intent extra and closes at once if none is found; otherwise it adds a
 * HomeegramSetNameFragment that carries that id and the caller's activity name. A websocket
 * broadcast receiver is registered in onCreate and unregistered in onDestroy. It reads the shared
 * homeegram field and finishes the screen when a message of type 22 arrives and the homeegram is
 * gone from the local data. Up and back both finish with the same left-to-right slide.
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
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramSetNameFragment;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.helperclasses.Defines;

/*  This activity is the container for the HomeegramSetNameFragment, used to set the name of a homeegram.
 */
public class HomeegramSetNameFragmentActivity extends AppCompatActivity{

    /**
     * Set in onCreate and reused by onResume, which sets the bar's colour and title each time the
     * activity comes to the front.
     */
    private ActionBar myActionbar;
    /**
     * Looked up once in onCreate; the receiver later reads its id to check whether it still exists
     * in the local data.
     */
    Homeegram homeegram;

    /* Creates an instance of the HomeegramSetNameFragment and puts it in the fragment container.
    * The homeegram id from the intent extras is needed to get the right homeegram from the local data.
    * If the local data returns no homeegram for that id the activity is closed.
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);
        // The intent must carry extras; Bundle.getInt returns 0 when "homeegramID" is absent, so
        // the lookup then runs for id 0.
        homeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(getIntent().getExtras().getInt("homeegramID"));
        if (homeegram != null) {
            if (findViewById(R.id.frame_layout) != null) {
                // On a restored instance the fragment manager already re-adds the fragment
                if (savedInstanceState == null) {
                    HomeegramSetNameFragment hsf = new HomeegramSetNameFragment();
                    // The fragment receives this activity's simple class name, the name the caller
                    // passed in its own "activity_name" extra, and the id of the homeegram that
                    // was found.
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_name", HomeegramSetNameFragmentActivity.class.getSimpleName());
                    bundle.putString("activity_name_called_fragment_activity", getIntent().getExtras().getString("activity_name"));
                    bundle.putInt("homeegramID", homeegram.getHomeegramID());
                    hsf.setArguments(bundle);
                    // commit schedules the add, so the fragment is attached after this call
                    // returns rather than immediately.
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout,hsf).commit();
                }
            } else {
                // Without the frame_layout container there is nowhere to put the fragment, so the
                // screen closes.
                finish();
            }
            // Only Up navigation is enabled here; colour and title are applied in onResume.
            myActionbar = getSupportActionBar();
            if (myActionbar != null) {
                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);
            }
            // setStatusBarColor exists only from API 21, so older versions skip the tint; the flag
            // is needed for the colour to be drawn.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));
            }
        } else {
            finish();
        }
        // Runs even after finish was called above, matching the unconditional unregister in
        // onDestroy.
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the colour and the new-name header return whenever the
        // activity comes back to the foreground.
        myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
        myActionbar.setTitle(getString(R.string.HOMEEGRAMS_SCREEN_NEWNAME_HEADER));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the Up arrow acts; returning true for every item marks any selection as handled
        // without passing it to the superclass.
        if(id == android.R.id.home ) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super so the reverse slide can be applied right
        // after.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    // BroadcastReceiver for incoming Websockets Massages from the Websockets Service
    // Closes the activity when the edited homeegram no longer exists
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only messages whose type extra equals the payload type are parsed further.
                if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String message_type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if((message_type != null) && message_type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        APICoreCommunication api = APICoreCommunication.getAPIReference(getApplicationContext());
                        // The core API turns the JSON payload into a numeric message type; only
                        // type 22 leads to the existence check.
                        int mess_type = api.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        if (mess_type == 22) {
                            // If the edited homeegram is no longer in the local data this activity will be finished
                            if (APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(homeegram.getHomeegramID()) == null) {
                                finish();
                                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the intent or payload is caught and logged, so
                // onReceive does not throw.
                Log.e("HomeegramSetNameFragmentActivity", "WebsocketHandler");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }
}
