/*
 * Lists where one homeegram is used. onCreate resolves it from the "homeegramID" extra, and the
 * "showHomeegram" flag chooses between the homeegrams that contain it and the groups it belongs
 * to. HelperFunctionsForGroups sorts the chosen items into allSortedGroups, and they are then
 * copied into the public recyclerviewGroups list. A websocket receiver watches relationship
 * messages of types 14 and 24. When any relationship names this homeegram, it calls updateList,
 * which rebuilds both lists and then asks the hosted ShowElementsUsedInHomeegramFragment to
 * refresh through updateAdapter. Up and back finish with a left-to-right slide.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Homeegrams;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragments.Homeegrams.ShowElementsUsedInHomeegramFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

/*  HomeegramShowUsageFragmentActivity activity container for the ShowElementsUsedInHomeegramFragment fragment */

public class HomeegramShowUsageFragmentActivity extends AppCompatActivity {

    private Homeegram homeegram;
    /**
     * Replaced by a fresh list built from allSortedGroups in onCreate and in updateList, so a
     * reference kept to an older instance does not see later changes.
     */
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewGroups;
    /**
     * Read once from the intent; it decides which lookup feeds the list and which title the action
     * bar shows.
     */
    boolean showHomeegrams = false;
    /**
     * Starts empty so it is non-null before onCreate; replaced by the sorted result each time the
     * list is built.
     */
    ArrayList<GroupAndNodeAndHomeegramListViewElement> allSortedGroups = new ArrayList<>();
    /**
     * Held so updateList can call updateAdapter; on a restored instance it is recovered from the
     * container instead of created.
     */
    private ShowElementsUsedInHomeegramFragment showElementsUsedInHomeegramFragment;

    /* Creates an instance of the ShowElementsUsedInHomeegramFragment fragment and puts it in the fragment container of the activity.
    * Reads the homeegram id and the boolean showHomeegram from the intent extras.
    * This data is needed to get the right homeegram from the local data and to show either the groups or the homeegrams in which it is used.
    * If the local data returns no homeegram for that id the activity is closed.
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);
        // Bundle.getInt returns 0 when "homeegramID" is absent, so the lookup then runs for id 0.
        homeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(getIntent().getExtras().getInt("homeegramID"));
        // Defaults to false, so the group list is shown when the extra is absent.
        showHomeegrams = getIntent().getBooleanExtra("showHomeegram",false);
        if(homeegram != null) {
            if (findViewById(R.id.frame_layout) != null) {
                // On a restored instance the fragment manager already re-adds the fragment
                if (savedInstanceState == null) {
                    showElementsUsedInHomeegramFragment = new ShowElementsUsedInHomeegramFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_name", HomeegramShowUsageFragmentActivity.class.getSimpleName());
                    showElementsUsedInHomeegramFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout,showElementsUsedInHomeegramFragment).commit();
                } else {
                    // The existing instance is fetched by its container id so updateList still has
                    // a fragment to refresh.
                    showElementsUsedInHomeegramFragment = (ShowElementsUsedInHomeegramFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                }
            }
            ArrayList<Homeegram> allHomeegramsInThatThisHomeegramExists = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsInThatThisHomeegramExists(homeegram.getHomeegramID());
            ArrayList<Group> allGroupsInWichThisHomeegramIs = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllGroupsInWichThisHomeegramIs(homeegram.getHomeegramID());
            // Only one of the two lookups reaches the sorter: showHomeegrams passes the homeegram
            // list with null groups, otherwise the group list goes in with null homeegrams.
            if(showHomeegrams) {
                // The four boolean flags, the context and the trailing null are the same in both
                // branches and in updateList; only the first two arguments differ.
                allSortedGroups = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(null, allHomeegramsInThatThisHomeegramExists, false, false, false, true, getApplicationContext(), null);
            } else {
                allSortedGroups = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(allGroupsInWichThisHomeegramIs, null, false, false, false, true, getApplicationContext(), null);
            }
            // recyclerviewGroups holds the same items as allSortedGroups but in a separate list
            // object.
            recyclerviewGroups = new ArrayList<>();
            recyclerviewGroups.addAll(allSortedGroups);

            // Colour and title are set once here rather than in onResume; the title follows
            // showHomeegrams.
            ActionBar myActionbar = getSupportActionBar();
            if(myActionbar != null){
                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
                if(showHomeegrams) {
                    myActionbar.setTitle(R.string.GENERAL_HOMEEGRAMS);
                } else {
                    myActionbar.setTitle(R.string.GENERAL_GROUPS);
                }
            }
            // setStatusBarColor exists only from API 21, so older versions skip the tint; the flag
            // is needed for the colour to be drawn.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));
            }
        } else {
            // When the homeegram is missing, the screen closes with the same slide used for Up and
            // back.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Registered on every path because onDestroy always unregisters it
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the end of onCreate and runs before super.onDestroy.
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up finishes the activity, and every item, Up included, is still passed to the superclass
        // for its default handling.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super so the reverse slide can be applied right
        // after.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    // Called from the broadcastReceiver when the data is changing and the list needs a new data source.
    // Copies all relevant data to the "allSortedGroups" and "recyclerviewGroups" variables and calls the "updateAdapter" method.
    protected void updateList() {
        // Reads both usage lists again from the local data, so the rebuild reflects what is stored
        // there now; homeegram and the fragment field must be set before this runs.
        ArrayList<Homeegram> allHomeegramsInThatThisHomeegramExists = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsInThatThisHomeegramExists(homeegram.getHomeegramID());
        ArrayList<Group> allGroupsInWichThisHomeegramIs = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllGroupsInWichThisHomeegramIs(homeegram.getHomeegramID());
        if(showHomeegrams) {
            allSortedGroups = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(null, allHomeegramsInThatThisHomeegramExists, false, false, false, true, getApplicationContext(), null);
        } else {
            allSortedGroups = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(allGroupsInWichThisHomeegramIs, null, false, false, false, true, getApplicationContext(), null);
        }
        recyclerviewGroups = new ArrayList<>();
        recyclerviewGroups.addAll(allSortedGroups);
        // The fragment is told to refresh only after recyclerviewGroups has been replaced, so it
        // sees the new items.
        showElementsUsedInHomeegramFragment.updateAdapter();
    }

    // BroadcastReceiver for incoming Websockets Massages from the Websockets Service
    // Refreshes the list when relationships of this homeegram change
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String message_type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    // TextUtils.isEmpty rejects both a null and an empty type before the
                    // comparison.
                    if ((!TextUtils.isEmpty(message_type)) && message_type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        APICoreCommunication api = APICoreCommunication.getAPIReference(getApplicationContext());
                        int mess_type = api.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        // Parses the same JSON payload into Relationship objects for the id checks
                        // below.
                        JSONObjectBuilder job = new JSONObjectBuilder();
                        // Message type 14 carries a single relationship; the list is rebuilt only
                        // when its homeegram id equals this one.
                        if (mess_type == 14) {
                            boolean updateList  = false;
                            Relationship relationship = job.createRelationship(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if(relationship.getHomeegrammID() == homeegram.getHomeegramID()) {
                                // The homeegram is reloaded from the local data before the
                                // rebuild, so updateList works with the stored copy.
                                homeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(homeegram.getHomeegramID());
                                updateList = true;
                            }
                            if(updateList) {
                                updateList();
                            }
                        } else if(mess_type == 24) {
                            boolean updateList  = false;
                            ArrayList<Relationship> relationships = job.createRelationships(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            for(Relationship relationship: relationships) {
                                if(relationship.getHomeegrammID() == homeegram.getHomeegramID()) {
                                    updateList = true;
                                }
                            }
                            if(updateList) {
                                updateList();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing the payload or rebuilding the list is caught and
                // logged, so onReceive does not throw.
                Log.e("NodeShowGroupsFr", "Websocketbroadcastreceiver error");
            }
        }
    };
}
