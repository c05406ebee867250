/*
 * Lists homeegrams in a fragment for either a node or a plan, chosen from the nodeID and planID
 * extras, and uses the node when both are found. In node mode the rows are the homeegrams stored
 * for the node and the bars take the node's cube-type color. In plan mode the rows come straight
 * from what PlanManager returns for the plan, and the bars use the homeegram colors. Both modes
 * register a websocket receiver: relationship notifications that name the node call updateList,
 * which rebuilds recyclerviewElements from node data and refreshes the fragment. With neither
 * found, the activity finishes.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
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
import com.torvevan.homee.smartphone.fragments.Nodes.ShowNodeUsedInGroupsAndHomeegramsFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

public class NodeShowHomeegramsFragmentActivity extends AppCompatActivity {


    /**
     * Resolved from nodeID; a non-null value selects node mode. The receiver may replace it with a
     * reloaded copy.
     */
    private Node node;
    /**
     * Resolved from planID even when node mode wins; its rows are used only when node is null.
     */
    Plan plan;
    /**
     * Rows for the fragment. Each build assigns a new list, so references taken earlier go stale.
     */
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewElements;
    private ShowNodeUsedInGroupsAndHomeegramsFragment showNodeUsedInGroupsAndHomeegramsFragment;

    boolean isPlan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // Both lookups run every time. Missing keys read as 0 through Bundle.getInt, and
        // getExtras() must be non-null.
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID"));
        plan = APILocalData.getAPILocalDataReference(getApplicationContext()).getPlan(getIntent().getExtras().getInt("planID"));

        // The fragment is attached before the mode is known, so it is added even on the finish
        // path.
        if (findViewById(R.id.frame_layout) != null) {

            // On recreation the restored fragment is reused instead of adding a new one.
            if (savedInstanceState != null) {
                showNodeUsedInGroupsAndHomeegramsFragment = (ShowNodeUsedInGroupsAndHomeegramsFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            } else {

            showNodeUsedInGroupsAndHomeegramsFragment = new ShowNodeUsedInGroupsAndHomeegramsFragment();
            // The transaction goes on the back stack, but onBackPressed is overridden to finish
            // without calling super, so a back press never pops it.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, showNodeUsedInGroupsAndHomeegramsFragment).addToBackStack(null).commit();
            }
        }

        if(node != null) {

            ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsInThatThisNodeExist(node.getNodeID());

            // Rows are built only from the node's homeegrams and then matched by ID, so each kept
            // row carries its Homeegram object; a row whose ID matches none of them is dropped.
            ArrayList<GroupAndNodeAndHomeegramListViewElement> list = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(null, homeegrams, false, false, false, false, getApplicationContext(), null);

            ArrayList<GroupAndNodeAndHomeegramListViewElement> filteredList = new ArrayList<>();

            if (list != null) {
                for (GroupAndNodeAndHomeegramListViewElement element : list) {

                    for (Homeegram homeegram : homeegrams) {
                        if (homeegram.getHomeegramID() == element.getHomeegramID()) {

                            element.setHomeegram(homeegram);
                            filteredList.add(element);
                        }
                    }

                }
            }

            recyclerviewElements = new ArrayList<>();
            recyclerviewElements.addAll(filteredList);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // The bar color follows the node's cube type, as does the status bar tint below.
                ColorDrawable colorDrawable = new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext()));
                actionBar.setBackgroundDrawable(colorDrawable);

                actionBar.setTitle(R.string.GENERAL_HOMEEGRAMS);
            }

            HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), NodeShowHomeegramsFragmentActivity.this);
            IntentFilter filter = new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            registerReceiver(notificationsFromWebsocketsBroadcastReseiver, filter);
        } else if (plan != null) {

            // Plan mode skips the helper and builds one row for each non-null homeegram, with its
            // object, its ID and the homeegram flag set; rows keep the order PlanManager returns.
            ArrayList<Homeegram> homeegrams = PlanManager.getHomeegramsWhichThisPlanIsIn(getApplicationContext(), plan);


            ArrayList<GroupAndNodeAndHomeegramListViewElement> filteredList = new ArrayList<>();
            for (Homeegram homeegram : homeegrams) {

                if (homeegram != null) {
                    GroupAndNodeAndHomeegramListViewElement element = new GroupAndNodeAndHomeegramListViewElement();
                    element.setHomeegram(homeegram);
                    element.setHomeegramID(homeegram.getHomeegramID());
                    element.setHomeegramObject(true);

                    filteredList.add(element);
                }
            }


            recyclerviewElements = new ArrayList<>();
            recyclerviewElements.addAll(filteredList);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // Fixed homeegram colors stand in for the cube-type tint because this branch has
                // no node to take it from.
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.homeegram_main_color));
                actionBar.setBackgroundDrawable(colorDrawable);

                actionBar.setTitle(R.string.GENERAL_HOMEEGRAMS);
            }

            // The status bar is set directly, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on for
            // setStatusBarColor to take effect.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));

            IntentFilter filter = new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            registerReceiver(notificationsFromWebsocketsBroadcastReseiver, filter);
        } else {
            // Neither a node nor a plan was found. Closes with the same slide as the back and Up
            // handlers.
            finish();
            NodeShowHomeegramsFragmentActivity.this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

        }
    }

    @Override
    protected void onDestroy() {

        // the receiver is not registered when onCreate finished
        try {
            unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only Up is handled: it finishes with the reverse slide and still falls through to super.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                NodeShowHomeegramsFragmentActivity.this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        NodeShowHomeegramsFragmentActivity.this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }


    /**
     * Rebuilds the node-mode rows and tells the fragment to refresh; within this class only the
     * receiver calls it. When the node is in no homeegrams, the helper is skipped and the list
     * ends up empty.
     */
    protected void updateList() {


        ArrayList<Homeegram> homeegrams = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsInThatThisNodeExist(node.getNodeID());
        PlanManager.getHomeegramsWhichThisPlanIsIn(getApplicationContext(), plan);

        ArrayList<GroupAndNodeAndHomeegramListViewElement> filteredList = new ArrayList<>();

        if (homeegrams.size() > 0) {

            // Unlike onCreate, the rows here come from all stored homeegrams and plans and are
            // then narrowed to the node's homeegrams by ID. Example: the node is in homeegrams 2
            // and 5 and the store holds 1, 2, 5 and 9, so only the rows for 2 and 5 stay.
            ArrayList<GroupAndNodeAndHomeegramListViewElement> list = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(null, APILocalData.getAPILocalDataReference(this).getHomeegrams(), false, true, false, false, getApplicationContext(), APILocalData.getAPILocalDataReference(getApplicationContext()).getPlans());

            if (list != null) {
                for (GroupAndNodeAndHomeegramListViewElement element : list) {

                    for (Homeegram homeegram : homeegrams) {
                        if (homeegram.getHomeegramID() == element.getHomeegramID()) {
                            element.setHomeegram(homeegram);
                            filteredList.add(element);
                        }
                    }

                }
            }
        }

        recyclerviewElements = new ArrayList<>();
        recyclerviewElements.addAll(filteredList);

        // Runs after recyclerviewElements has been reassigned.
        showNodeUsedInGroupsAndHomeegramsFragment.updateAdapter();

    }

    /**
     * Registered in both node mode and plan mode, and unregistered in onDestroy; each branch
     * matches against node's ID.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // A null action, extras bundle or message type string throws and falls to the
                // catch, so a malformed broadcast is only logged.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if (!TextUtils.isEmpty(messageType)) {

                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            int websocketMessageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                            // 14: single relationship payload, 24: list of relationships
                            if (websocketMessageType == 14) {

                                Relationship relationship = jsonObjectBuilder.createRelationship(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // The node is reloaded before the rebuild. A failed reload keeps
                                // the old object, and the list is still rebuilt.
                                if (relationship.getNodeID() == node.getNodeID()) {

                                    Node refreshedNode = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(node.getNodeID());
                                    if (refreshedNode != null) {
                                        node = refreshedNode;
                                    }
                                    updateList();
                                }

                            } else if (websocketMessageType == 24) {

                                ArrayList<Relationship> relationships = jsonObjectBuilder.createRelationships(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                boolean nodeRelationshipFound = false;

                                // Any match in the batch sets the flag, and the rebuild runs once
                                // after the loop, without reloading the node.
                                for (Relationship relationship : relationships) {
                                    if (relationship.getNodeID() == node.getNodeID()) {
                                        nodeRelationshipFound = true;
                                    }
                                }

                                if (nodeRelationshipFound == true) {
                                    updateList();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Swallows every failure in handling, including one from updateList, and logs only
                // a fixed message.
                Log.e("NodeShowGroupsFr", "Websocketbroadcastreceiver error");
            }
        }
    };
}
