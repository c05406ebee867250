/*
 * Opens the icon picker for a group, or for a smart widget that is still being named, in the
 * layout that also carries a floating button. The screen opens when the groupID extra matches a
 * stored group or when the activity_name extra names the smart widget set-name fragment; otherwise
 * it finishes at once. On both paths, onCreate registers a receiver for websocket notifications;
 * onResume registers it again and onDestroy removes it. While the screen lives, that receiver
 * closes it once its group disappears from local data. The action bar and status bar are styled in
 * onCreate and again in onResume.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardSelectIconFragment;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardSmartWidgetSetNameFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.helperclasses.Defines;

public class DashboardGroupSelectIconFragmentActivity extends AppCompatActivity {


    /**
     * Holds the activity_name extra, read before the group check and compared with the set-name
     * fragment's simple name.
     */
    private String fragmentName;


    /**
     * Null when no stored group matches the groupID extra; the receiver reads its id to look the
     * group up again.
     */
    private Group group;

    /**
     *
     * Initiate everything and load views etc.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //START SECTION INITIALIZE ALL
        setContentView(R.layout.activity_fragment_with_floating_action_button_screen);

        group = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(getIntent().getExtras().getInt("groupID"));

        fragmentName = getIntent().getExtras().getString("activity_name");

        // The second condition lets the picker open without a stored group; when group is null,
        // fragmentName must be non-null here because it is dereferenced.
        if (group != null || fragmentName.equalsIgnoreCase(DashboardSmartWidgetSetNameFragment.class.getSimpleName())) {
            //init fragment and set id
            if (findViewById(R.id.frame_layout) != null) {

                if (savedInstanceState == null) {

                DashboardSelectIconFragment selectIconFragment = new DashboardSelectIconFragment();

                Bundle args = new Bundle();
                // Always passes the set-name fragment's simple name, whatever activity_name the
                // caller sent.
                args.putString("activity_name", DashboardSmartWidgetSetNameFragment.class.getSimpleName());
                args.putIntegerArrayList("selected_nodes", getIntent().getIntegerArrayListExtra("selected_nodes"));
                // groupID and subType read as 0 when absent, while selected_nodes and groupName
                // arrive as null.
                args.putInt("groupID", getIntent().getExtras().getInt("groupID"));
                args.putInt("subType", getIntent().getExtras().getInt("subType"));
                args.putString("groupName", getIntent().getExtras().getString("groupName"));

                selectIconFragment.setArguments(args);

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.frame_layout, selectIconFragment)
                        .commit();
                }

            }

            FloatingActionButton fabButton = (FloatingActionButton) findViewById(R.id.activity_fragment_with_floating_button_commit_button);
            fabButton.setColorNormal(this.getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color));
            fabButton.setColorPressed(this.getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color));
            // The button is coloured and then hidden, so it takes no space on this screen.
            fabButton.setVisibility(View.GONE);

            //SET ACTIONBAR
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {

                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                //actionbar color depended on colored images
                actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
                actionBar.setTitle(R.string.GENERAL_NEWICON_TITLE);

            }

            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        } else {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        //INIT BROADCAST RECEIVER WHICH RECEIVE NOTIFICATIONS FROM WEBSOCKET
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

    }



    /**
     * Back button in actionbar
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * back button on device
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {

        // Pairs with the registration that onCreate makes on both paths, including the one that
        // finishes immediately.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }


    //Broadcast
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        /**
         * This function is called on receive of the notifications from websockets with information about changing something
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                // Only the websocket notification action is handled; any other intent passes
                // through without effect.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    // The if has no braces and covers only the nested check below: the payload
                    // JSON is classified through the API reference, and only type 22 leads to the
                    // group lookup.
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))

                        if (APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 22) {

                            //close the screen when the group no longer exists
                            Group group = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(DashboardGroupSelectIconFragmentActivity.this.group.getGroupID());

                            // A fresh lookup by the stored group's id found nothing, so the group
                            // has been removed and the screen closes with the slide. When the
                            // stored group itself is null, reading its id throws and the catch
                            // below keeps the screen open.
                            if (group == null) {
                                finish();
                                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                            }
                        }
                }

            } catch (Exception e) {

                // Any failure while handling a notification, such as missing extras or a null
                // action, is logged with a fixed tag and message; the exception itself is not
                // recorded.
                Log.e("DashboardGroupIcon", "WebsocketHandler");

            }
        }
    };

    @Override
    protected void onResume() {

        //INIT BROADCAST RECEIVER WHICH RECEIVE NOTIFICATIONS FROM WEBSOCKET
        try {
            // Removing the receiver first keeps a single registration across repeated resumes; the
            // exception thrown when it is not registered is ignored.
            unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
        }
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // Same styling as in onCreate, reapplied so that it is current each time the screen
            // returns.
            actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            actionBar.setTitle(R.string.GENERAL_NEWICON_TITLE);

        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();
    }
}
