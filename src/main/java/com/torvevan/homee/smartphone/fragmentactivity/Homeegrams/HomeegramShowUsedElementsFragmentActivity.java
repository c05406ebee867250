/*
 * Shows one homeegram's devices, the homeegrams linked to it, or its groups, chosen by the
 * element_type extra (1, 2 or 3). onCreate resolves the homeegram from the homeegramID extra,
 * attaches or recovers the list fragment, builds allSortedGroups and its copy recyclerviewGroups,
 * styles the bars and registers a websocket receiver. When a relationship message names this
 * homeegram, the receiver calls updateList, which repeats the list building and asks the fragment
 * to redraw. onDestroy unregisters the receiver only if onCreate registered it.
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
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

public class HomeegramShowUsedElementsFragmentActivity extends AppCompatActivity {

    /**
     * Null until onCreate looks it up; if local data has no homeegram for the ID, onCreate
     * finishes the activity without registering the receiver.
     */
    private Homeegram homeegram = null;
    private ShowElementsUsedInHomeegramFragment showElementsUsedInHomeegramFragment;
    /**
     * Sorted rows for the selected element type; this stays the initial empty list when
     * element_type is not 1, 2 or 3, since no branch assigns it.
     */
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> allSortedGroups = new ArrayList<>();
    /**
     * Rebuilt as a new list holding the same row objects as allSortedGroups each time the lists
     * are built.
     */
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewGroups;
    /**
     * Read once from the element_type extra, defaulting to 0; 1 selects devices, 2 homeegrams and
     * 3 groups, both for the list and for the action bar title.
     */
    int elementType = 0;
    /**
     * Records whether onCreate got as far as registering the receiver, so onDestroy unregisters
     * only in that case; finishing early leaves it false.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // getExtras() is dereferenced directly, so the intent must carry extras; homeegramID is
        // read with getInt, which gives 0 if the key is absent.
        homeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(getIntent().getExtras().getInt("homeegramID"));
        elementType = getIntent().getIntExtra("element_type", 0);
        if(homeegram != null) {
            if (findViewById(R.id.frame_layout) != null) {

                // After recreation the fragment manager restores the fragment, so it is looked up
                // instead of added again.
                if (savedInstanceState != null) {
                    showElementsUsedInHomeegramFragment = (ShowElementsUsedInHomeegramFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                } else {
                    showElementsUsedInHomeegramFragment = new ShowElementsUsedInHomeegramFragment();
                    Bundle args = new Bundle();
                    args.putString("activity_name", HomeegramShowUsedElementsFragmentActivity.class.getSimpleName());
                    showElementsUsedInHomeegramFragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, showElementsUsedInHomeegramFragment).commit();
                }
            }

            /* Get all things from current homeegram */
            ArrayList<Node> nodesInHomeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllNodesWhichAreUsedInThisHomeegram(homeegram.getHomeegramID());
            // The homeegram list merges two sources: homeegrams that contain this one, followed by
            // each homeegram whose ID this one uses, resolved one at a time through getHomeegram.
            // For example, with containers [A] and used IDs [5, 7], the list becomes A, homeegram
            // 5, homeegram 7.
            ArrayList<Homeegram> homeegramsInHomeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsInThatThisHomeegramExists(homeegram.getHomeegramID());
            ArrayList<Integer> allHomeegramIdsWhichAreUsedInThisHomeegram = new ArrayList<>(APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsWhichAreUsedinThisHomeegram(homeegram.getHomeegramID()));
            for (int homeegramID : allHomeegramIdsWhichAreUsedInThisHomeegram)
                homeegramsInHomeegram.add(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(homeegramID));

            // Groups are fetched for every element type but used only when element_type is 3.
            ArrayList<Group> allGroupsInThisHomeegram = HelperFunctionsForHomeegrams.getGroupsFromHomeegram(homeegram,getApplicationContext());
            // Each type passes only its own source and null for the other; the four false flags
            // and the trailing null are passed the same way in updateList, so both build identical
            // lists from identical data.
            if(elementType==1)
                allSortedGroups = HelperFunctionsForGroups.getSortedNodeAndHomeegramItems(nodesInHomeegram, null, false, false,false, false, getApplicationContext());
            else if(elementType==2)
                allSortedGroups = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(null, homeegramsInHomeegram, false, false,false, false,getApplicationContext(),null);
            else if(elementType==3)
                allSortedGroups = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(allGroupsInThisHomeegram, null, false, false,false, false,getApplicationContext(),null);

            // A separate list instance, so replacing or clearing allSortedGroups later does not
            // change these rows.
            recyclerviewGroups = new ArrayList<>();
            recyclerviewGroups.addAll(allSortedGroups);

            ActionBar myActionbar = getSupportActionBar();
            if (myActionbar != null) {
                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
                // Titles follow the same 1/2/3 mapping as the list; any other type leaves the
                // default title in place.
                if(elementType==1)
                myActionbar.setTitle(R.string.GENERAL_DEVICES);
                else if(elementType==2)
                    myActionbar.setTitle(R.string.GENERAL_HOMEEGRAMS);
                else if(elementType==3)
                    myActionbar.setTitle(R.string.GENERAL_GROUPS);
            }
            // setStatusBarColor exists from API 21, and the window needs
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for the color to be drawn.
            if (Build.VERSION.SDK_INT >= 21) {
                Window statusbarWindow = getWindow();
                statusbarWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                statusbarWindow.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));
            }
            // Registered only after the lists exist and the fragment is in place, because a
            // broadcast triggers updateList, which needs homeegram and the fragment.
            registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
            receiverRegistered = true;
        }else
        {
            // Without a homeegram nothing is built, and the activity closes with the same slide
            // animation used for back navigation.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is only registered when onCreate ran through completely
        if (receiverRegistered) {
            unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button closes the activity like back, but the event is still passed to super,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition( R.anim.activity_enter_from_left,  R.anim.activity_exit_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called; finishing here lets the slide-out animation be set immediately
        // afterwards.
        finish();
        overridePendingTransition( R.anim.activity_enter_from_left,  R.anim.activity_exit_out_right);
    }

    /**
     * Reloads the sources and rebuilds both lists before asking the fragment to redraw. It needs
     * homeegram and the fragment to be set, which holds only when onCreate added or found the
     * fragment and registered the receiver.
     */
    protected void updateList()
    {
        ArrayList<Node> nodesInHomeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllNodesWhichAreUsedInThisHomeegram(homeegram.getHomeegramID());
        ArrayList<Homeegram> homeegramsInHomeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsInThatThisHomeegramExists(homeegram.getHomeegramID());
        ArrayList<Integer> allHomeegramIdsWhichAreUsedInThisHomeegram = new ArrayList<>(APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsWhichAreUsedinThisHomeegram(homeegram.getHomeegramID()));
        for (int homeegramID : allHomeegramIdsWhichAreUsedInThisHomeegram)
            homeegramsInHomeegram.add(APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(homeegramID));

        ArrayList<Group> allGroupsInWichThisHomeegramIs = HelperFunctionsForHomeegrams.getGroupsFromHomeegram(homeegram,getApplicationContext());

        if(elementType==1)
            allSortedGroups = HelperFunctionsForGroups.getSortedNodeAndHomeegramItems(nodesInHomeegram, null, false, false,false, false, getApplicationContext());
        else if(elementType==2)
            allSortedGroups = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(null, homeegramsInHomeegram, false, false,false, false,getApplicationContext(),null);
        else if(elementType==3)
            allSortedGroups = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(allGroupsInWichThisHomeegramIs, null, false, false,false, false,getApplicationContext(),null);

        // A fresh list instance replaces the old one before updateAdapter runs, so anything still
        // holding the previous recyclerviewGroups reference keeps the old rows.
        recyclerviewGroups = new ArrayList<>();
        recyclerviewGroups.addAll(allSortedGroups);
        showElementsUsedInHomeegramFragment.updateAdapter();
    }
//Broadcastreceiver that reloads the list when relationships of this homeegram change
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any exception in this handler, such as a null action, missing extras or
                // unparsable JSON, is caught below and only logged.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    // Only payload messages are parsed; TextUtils.isEmpty guards against a missing
                    // or empty message type before the comparison.
                    if ((!TextUtils.isEmpty(messageType)) && (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))) {
                        // The payload JSON is classified by the API layer; only type codes 14 and
                        // 24 are handled, and any other code leaves the switch with no effect.
                        int type = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                        switch (type) {
                            // single relationship
                            case 14: {
                                Relationship relationship = jsonObjectBuilder.createRelationship(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // Only relationships of the shown homeegram matter; the homeegram
                                // object is reloaded from local data before the list is rebuilt.
                                if (relationship.getHomeegrammID() == homeegram.getHomeegramID()) {

                                    homeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(homeegram.getHomeegramID());
                                    updateList();
                                }
                            }
                            break;
                            // several relationships
                            case 24:

                                ArrayList<Relationship> relationships = jsonObjectBuilder.createRelationships(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // Set when at least one relationship matches, so the list is
                                // rebuilt once per message however many match; with three
                                // relationships of which two match, updateList runs once. Unlike
                                // the single case, the homeegram object is not reloaded here.
                                boolean update = false;
                                for (Relationship relationship : relationships) {
                                    if (relationship.getHomeegrammID() == homeegram.getHomeegramID()) {
                                        update = true;
                                    }
                                }
                                if (update)
                                    updateList();
                                break;
                        }
                    }
                }
            }catch(Exception ex)
            {
                Log.e("NodeShowGroupsFr", "Websocketbroadcastreceiver error");
            }
        }
    };
}
