/*
 * Lists the homeegrams that contain a given group, all marked selected, for a
 * SelectGroupsListFragment, and keeps that list current from websocket broadcasts. onCreate looks
 * up the group from the intent's "groupID", adds or reuses the fragment, builds recyclerviewGroups
 * and registers the receiver. When a broadcast reports a relationship naming this group,
 * updateList rebuilds recyclerviewGroups the same way and calls updateAdapter on the fragment. A
 * missing group finishes the activity before any receiver is registered, which is why onDestroy
 * accepts a receiver that was never registered.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Groups;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragments.Groups.SelectGroupsListFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.HashSet;

public class GroupsShowHomeegramsFragmentActivity extends AppCompatActivity {

    /**
     * updateList replaces this with a new list object instead of changing it in place, so anyone
     * holding the old list does not see later entries.
     */
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewGroups;

    private SelectGroupsListFragment myGroupsListFragment=null;
    /**
     * Shared by onCreate, the receiver and updateList. The receiver compares group IDs against it,
     * so it must be non-null while the receiver is registered; onCreate ensures this by
     * registering only after the group is found.
     */
    private Group group;

    //this broadcast is used to get the incoming websocket messages
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while reading or parsing the message, such as missing extras or a null
            // action, is caught and logged, so a bad message does not reach the activity.
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    // get type of the incoming websocket message
                    String type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            // get the type of the payload from incoming message
                            int payloadType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            JSONObjectBuilder j = new JSONObjectBuilder();
                            // A payload type of 14 is parsed as one Relationship. If that
                            // relationship names this group, the group is reloaded from local data
                            // before the list is rebuilt.
                            if (payloadType == 14) {

                                Relationship r = j.createRelationship(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                if (r.getGroupID() == group.getGroupID()) {
                                    group = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(group.getGroupID());
                                    updateList();
                                }

                            } else if (payloadType == 24) {//create relationships from raw json
                                // A payload type of 24 is parsed as a list of relationships. The
                                // list is rebuilt once if at least one of them names this group,
                                // and the group object is not reloaded first.
                                ArrayList<Relationship> relationships = j.createRelationships(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                boolean anyRelationshipMatchToThisGroup = false;

                                for (Relationship rIterator : relationships) {
                                    if (rIterator.getGroupID() == group.getGroupID()) {
                                        anyRelationshipMatchToThisGroup = true;
                                    }
                                }
                                if (anyRelationshipMatchToThisGroup) {
                                    updateList();
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                Log.e("NodeShowGroupsFr","Websocketbroadcastreceiver error");
            }
        }
     };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_with_floating_action_button_screen);

        APILocalData localData = APILocalData.getAPILocalDataReference(getApplicationContext());
        // The launching intent must carry extras. An unknown ID gives a null group, and the
        // activity then finishes without registering the receiver.
        group = localData.getGroup(getIntent().getExtras().getInt("groupID"));

        if(group!=null) {
            if (findViewById(R.id.frame_layout) != null) {
                // A restored instance reuses the fragment that the fragment manager restored.
                if (savedInstanceState != null) {
                    // After recreation the fragment restored in frame_layout is kept, so
                    // updateList calls updateAdapter on that instance rather than on a new one.
                    myGroupsListFragment = (SelectGroupsListFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                } else {
                    myGroupsListFragment = new SelectGroupsListFragment();
                    Bundle b = new Bundle();
                    b.putString("activity_name",GroupsShowHomeegramsFragmentActivity.class.getSimpleName());
                    b.putString("fragmentName",getIntent().getStringExtra("fragmentName"));
                    myGroupsListFragment.setArguments(b);
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, myGroupsListFragment).commit();
                }
            }




            //collect the homeegrams containing this group as selected list elements

            HashSet<Homeegram> allHomeegrams = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsInThatThisGroupExists(group.getGroupID(),group);
            // The helper takes an ArrayList, so the unordered set from local data is copied into
            // one first.
            ArrayList<Homeegram> allHomeegramsArrayList = new ArrayList<Homeegram>();
            allHomeegramsArrayList.addAll(allHomeegrams);
            // updateList repeats this exact call: null first argument, flags false, true, false,
            // false. Both paths must pass the same values to build the same list.
            final ArrayList<GroupAndNodeAndHomeegramListViewElement> sortedGroups = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(null,allHomeegramsArrayList, false ,true,false,false,getApplicationContext(),null);
            ArrayList<GroupAndNodeAndHomeegramListViewElement> sortedGroupsToSelectedState = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
            if(sortedGroups!=null){
                for(GroupAndNodeAndHomeegramListViewElement g:sortedGroups){
                    // Every homeegram here contains this group, so each element is marked
                    // selected. A null result from the helper leaves the list empty.
                    g.setSelected(true);
                    sortedGroupsToSelectedState.add(g);
                }
            }


            recyclerviewGroups = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();

            recyclerviewGroups.addAll(sortedGroupsToSelectedState);

            FloatingActionButton commitButton = (FloatingActionButton) findViewById(R.id.activity_fragment_with_floating_button_commit_button);
            // INVISIBLE hides the commit button but keeps its space in the layout.
            commitButton.setVisibility(View.INVISIBLE);

            ActionBar myActionbar = getSupportActionBar();
            if (myActionbar != null) {
                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.group_main_color)));
                myActionbar.setTitle(R.string.GENERAL_HOMEEGRAMS);
            }

            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.group_main_color)));
            // Registered only on the branch where the group is non-null, after the fragment and
            // the list exist, so onReceive can use both.
            registerReceiver(notificationsFromWebsocketsBroadcastReseiver,new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        }else{
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }



    @Override
    protected void onDestroy() {
        //unregister the broadcast; it is not registered on every path through onCreate
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, as on the finishing branch of onCreate. Catching it lets onDestroy still
            // reach super.onDestroy.
            unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (IllegalArgumentException e) {
            Log.e("NodeShowGroupsFr","Websocketbroadcastreceiver was not registered");
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // After finishing on home, the item is still handed to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    /**
     * Reloads the homeegrams for the current group, marks each as selected, swaps in a new
     * recyclerviewGroups and asks the fragment to refresh. It runs from the receiver, so
     * myGroupsListFragment must already be set by onCreate.
     */
    protected void updateList(){
        HashSet<Homeegram> allHomeegrams = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsInThatThisGroupExists(group.getGroupID(),group);
        ArrayList<Homeegram> allHomeegramsArrayList = new ArrayList<Homeegram>();
        allHomeegramsArrayList.addAll(allHomeegrams);
        final ArrayList<GroupAndNodeAndHomeegramListViewElement> sortedGroups = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(null,allHomeegramsArrayList, false ,true,false,false,getApplicationContext(),null);
        ArrayList<GroupAndNodeAndHomeegramListViewElement> sortedGroupsToSelectedState = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
        if(sortedGroups!=null){
            for(GroupAndNodeAndHomeegramListViewElement g:sortedGroups){
                g.setSelected(true);
                sortedGroupsToSelectedState.add(g);
            }
        }
        recyclerviewGroups =new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
        recyclerviewGroups.addAll(sortedGroupsToSelectedState);
        myGroupsListFragment.updateAdapter();
    }
}
