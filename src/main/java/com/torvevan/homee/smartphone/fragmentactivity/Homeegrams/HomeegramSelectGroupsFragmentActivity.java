/*
 * Lets the user tick which groups a homeegram belongs to, and turns the ticks into relationship
 * removals and additions on the server. onCreate looks the homeegram up by the homeegramID extra
 * and closes at once if local data does not have it. Otherwise it adds the list fragment, builds
 * recyclerviewGroups from all sorted groups with the current memberships pre-selected, and wires
 * the commit button to updateRelationships. A websocket receiver is registered in onCreate and
 * released in onDestroy; it closes the screen when an update shows the homeegram is gone.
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
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragments.Groups.SelectGroupsListFragment;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramAddHomeegramFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;

// Fragment Screen which contains a Fragment to select the groups of a homeegram
//
// Passed Parameter:
// String - Activity-Name
// String - Fragment-Name
// int - HomeegramID


public class HomeegramSelectGroupsFragmentActivity extends AppCompatActivity{

    /**
     * Loaded once in onCreate; the receiver and updateRelationships use its ID to query local data
     * again.
     */
    private Homeegram homeegram;
    /**
     * Stays empty when the sorted group list comes back null. The commit button passes it to
     * updateRelationships.
     */
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewGroups;
    /**
     * Becomes true at the end of every onCreate, including the path where a missing homeegram
     * already called finish.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_with_floating_action_button_screen);

        homeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(getIntent().getExtras().getInt("homeegramID"));

        if(homeegram != null) {

            // Show the right fragment to work with
            if (findViewById(R.id.frame_layout) != null) {
                // However, if we're being restored from a previous state, then we don't need to add the fragment again or else we could end up with overlapping fragments.
                if (savedInstanceState == null) {
                    // On restore only the fragment creation is skipped; the group list, the commit
                    // button and the receiver registration still run.


                SelectGroupsListFragment selectGroupsListFragment = new SelectGroupsListFragment();

                Bundle bundle = new Bundle();
                bundle.putString("activity_name", HomeegramSelectGroupsFragmentActivity.class.getSimpleName());
                bundle.putString("activity_name_called_fragment_activity", getIntent().getExtras().getString("activity_name"));
                bundle.putString("fragmentName", getIntent().getStringExtra("fragmentName"));

                selectGroupsListFragment.setArguments(bundle);

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.frame_layout, selectGroupsListFragment)
                        .commit();
                }
            }

            // groups holds the homeegram's current memberships, while tempList holds every group
            // as sorted list items built from the full group list.
            ArrayList<Group> groups = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllGroupsInWichThisHomeegramIs(homeegram.getHomeegramID());
            ArrayList<GroupAndNodeAndHomeegramListViewElement> tempList = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(APILocalData.getAPILocalDataReference(getApplicationContext()).getGroups(), null, false, true, false, false, getApplicationContext(), null);

            recyclerviewGroups = new ArrayList<>();

            if (tempList != null) {
                // An item is marked selected when its group ID appears in the membership list; for
                // memberships 2 and 4 and items 1, 2 and 4, items 2 and 4 end up selected. Items
                // are only ever set to true here, never cleared.
                for (GroupAndNodeAndHomeegramListViewElement eachGroup : tempList) {
                    for (Group eachTempGroup : groups) {
                        if (eachTempGroup.getGroupID() == eachGroup.getGroupID())
                            eachGroup.setSelected(true);
                    }
                }

                // A new list is created on each onCreate and filled in place; the commit listener
                // reads the field when it is clicked, not when it is built.
                recyclerviewGroups.addAll(tempList);

            }

            FloatingActionButton commitButton = findViewById(R.id.activity_fragment_with_floating_button_commit_button);
            commitButton.setColorNormal(getResources().getColor(R.color.fragment_list_homeegram_floating_action_button_state_normal_color));
            commitButton.setColorPressed(getResources().getColor(R.color.fragment_list_homeegram_floating_action_button_state_pressed_color));

            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // updateRelationships already calls finish; closeActivity on the add-homeegram
                    // fragment runs after it.
                    updateRelationships(recyclerviewGroups);
                    HomeegramAddHomeegramFragment.closeActivity();
                }
            });

            ActionBar myActionbar = getSupportActionBar();

            if (myActionbar != null) {

                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);

                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
                myActionbar.setTitle(R.string.HOMEEGRAMS_SCREEN_EDITGROUPS_TITLE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color
                window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));
            }
        }
        else{
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        // Register Receiver for Websocket notifications
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        // Registration runs on both paths, so even an activity that finished for a missing
        // homeegram holds a receiver that onDestroy releases.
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
                // Any exception in here, such as a null action or missing extras, lands in the
                // catch below and is only logged.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String webSocketNotificationType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if (webSocketNotificationType != null && webSocketNotificationType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                        String json = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                        // The API classifies the JSON payload; only messages of type 22 lead to
                        // the existence check.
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

                // No exception details are logged, and the notification is dropped.
                Log.e("HomeegramSelectGroupsFragmentActivity", "WebsocketHandler");
            }

        }
    };

    /**
     * Compares each list item with the homeegram's existing relationships. A selected item with no
     * matching relationship is queued for adding, a deselected item with a match is queued for
     * removal, and all others are left alone. Removals are sent before additions, both with the
     * simulation flag from AppSettings, and then the screen closes. Example: relationships for
     * groups 3 and 5, with item 3 selected, 5 deselected and 7 selected, give one removal for 5
     * and one addition for 7.
     */
    private void updateRelationships(ArrayList<GroupAndNodeAndHomeegramListViewElement> selectedGroups){

        ArrayList<Relationship> relations = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllRelationshipsFromThisHomeegram(homeegram.getHomeegramID());

        ArrayList<Relationship> relationsToAdd = new ArrayList<>();
        ArrayList<Relationship> relationsToRemove = new ArrayList<>();

        Relationship newRelationShip = new Relationship();

        for(GroupAndNodeAndHomeegramListViewElement eachSelectedGroup : selectedGroups){

            boolean alreadyExists = false;
            boolean removed = false;

            // The scan stops at the first relationship with the item's group ID.
            for(Relationship eachRelationship : relations){

                if(eachRelationship.getGroupID() == eachSelectedGroup.getGroupID()){

                    // For group ID 0 the matching relationship is skipped and the scan goes on.
                    // Such an item never counts as existing or removed, so it is queued for adding
                    // whenever it is selected.
                    if(eachSelectedGroup.getGroupID() == 0){
                        continue;
                    }

                    if(!eachSelectedGroup.isSelected()) {

                        removed = true;
                        // Holds the matched relationship until the removal is queued below.
                        newRelationShip = eachRelationship;
                    }
                    else {

                        alreadyExists = true;
                    }
                    break;
                }
            }

            // Items that are neither selected nor matched fall through both branches and change
            // nothing.
            boolean added = !alreadyExists && !removed && eachSelectedGroup.isSelected();

            if(added){

                // Relationship existiert noch nicht also zum adden pushen
                Relationship relationship = new Relationship();
                relationship.setHomeegrammID(homeegram.getHomeegramID());
                relationship.setGroupID(eachSelectedGroup.getGroupID());

                relationsToAdd.add(relationship);
            }
            else if(removed){

                // A deep value copy is queued, and the holder is replaced with a fresh
                // Relationship before the next item is checked.
                relationsToRemove.add(newRelationShip.getDeepValueCopy());
                newRelationShip = new Relationship();
            }
        }

        for(Relationship eachRelToRemove : relationsToRemove){

            APICoreCommunication.getAPIReference(getApplicationContext()).removeRelationship(eachRelToRemove, AppSettings.getSettingsRef().getIsSimulationMode());
        }
        for(Relationship eachRelToAdd : relationsToAdd){

            APICoreCommunication.getAPIReference(getApplicationContext()).addRelationship(eachRelToAdd, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
