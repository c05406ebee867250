/*
 * Shows the groups that contain one node, taken from the local data store, in a list fragment, and
 * keeps that list current while the screen is open. onCreate resolves the node from the intent
 * extra, attaches or recovers the fragment, builds recyclerviewGroups, tints the bars by the
 * node's cube type and registers a receiver for websocket notifications. When a relationship
 * notification names this node, the receiver calls updateList, which rebuilds recyclerviewGroups
 * the same way and asks the fragment to refresh. If the node can't be found, the activity finishes
 * at once, and onDestroy copes with the receiver never having been registered.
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
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragments.Nodes.ShowNodeUsedInGroupsAndHomeegramsFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

public class NodeShowGroupsFragmentActivity extends AppCompatActivity {


    /**
     * Resolved in onCreate and later replaced by the receiver with a fresh copy from local data.
     * The receiver and updateList dereference it, and they run only after onCreate found a node,
     * which is the only path that registers the receiver.
     */
    private Node node;
    /**
     * Public list of rows for the fragment. Each build assigns a new ArrayList instead of clearing
     * the old one, so code holding an earlier reference keeps the stale rows and must read the
     * field again.
     */
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewGroups;
    /**
     * Set only when frame_layout exists. On recreation it is the fragment restored by the fragment
     * manager rather than a new instance.
     */
    private ShowNodeUsedInGroupsAndHomeegramsFragment showNodeUsedInGroupsAndHomeegramsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // getExtras() is read without a null check, so the intent must carry extras. A missing
        // nodeID key reads as 0 through Bundle.getInt, and a null node sends control to the finish
        // branch.
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID"));

        if (node != null) {

            if (findViewById(R.id.frame_layout) != null) {

                // On recreation the fragment manager restores the fragment that was added before,
                // so adding another one here would stack a second copy in frame_layout. The
                // restored fragment is looked up instead.
                if (savedInstanceState != null) {
                    showNodeUsedInGroupsAndHomeegramsFragment = (ShowNodeUsedInGroupsAndHomeegramsFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                } else {
                    showNodeUsedInGroupsAndHomeegramsFragment = new ShowNodeUsedInGroupsAndHomeegramsFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, showNodeUsedInGroupsAndHomeegramsFragment).commit();
                }
            }


            // Two inputs: the groups that contain this node, and display rows for all stored
            // groups built by the helper. The nested loop below narrows those rows to the node's
            // groups.
            ArrayList<Group> groups = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllGroupsInWichThisNodeIs(node.getNodeID());
            ArrayList<GroupAndNodeAndHomeegramListViewElement> list = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(APILocalData.getAPILocalDataReference(getApplicationContext()).getGroups(), null, false, true, false, false, getApplicationContext(), APILocalData.getAPILocalDataReference(getApplicationContext()).getPlans());

            ArrayList<GroupAndNodeAndHomeegramListViewElement> filteredList = new ArrayList<>();

            if (list != null) {
                for (GroupAndNodeAndHomeegramListViewElement element : list) {

                    for (Group group : groups) {
                        // A row is kept when its group ID belongs to one of the node's groups and
                        // that group's category is CAGroupCategoryNone. Example: the node is in
                        // groups 3 and 7, and group 7 has another category, so only the row for 3
                        // survives, with group 3 attached. A row is added once per matching group,
                        // so a repeated group in groups would repeat the row.
                        if (group.getGroupID() == element.getGroupID() && group.getCategory() == Defines.CAGroupCategoryNone) {

                            element.setGroup(group);
                            filteredList.add(element);
                        }
                    }

                }
            }

            recyclerviewGroups = new ArrayList<>();
            recyclerviewGroups.addAll(filteredList);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // The bar color comes from the node's cube type, and the status bar below is
                // tinted from the same cube type.
                ColorDrawable colorDrawable = new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext()));
                actionBar.setBackgroundDrawable(colorDrawable);

                actionBar.setTitle(R.string.GENERAL_GROUPS);
            }

            HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), NodeShowGroupsFragmentActivity.this);


            // The filter matches only the broadcast action; the receiver sorts out message types
            // itself.
            IntentFilter filter = new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
            // Registered only on this path, where a node was found.
            registerReceiver(notificationsFromWebsocketsBroadcastReseiver, filter);
        } else {
            // Closes with the same slide pair as the back and Up handlers, so each of the three
            // finishing paths animates alike.
            finish();
            NodeShowGroupsFragmentActivity.this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, which happens when onCreate took the finish branch.
            // The catch lets onDestroy still reach super.onDestroy().
            unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up finishes with the reverse slide. The edit case has no break but is the last case, so
        // nothing falls through; both cases still reach super.onOptionsItemSelected.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                NodeShowGroupsFragmentActivity.this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;

            case R.id.actionbar_edit_button: {
                // Opens the membership editor with the same nodeID extra while this activity stays
                // on the stack. There is no onResume refresh here, so changes reach this list only
                // through the receiver.
                Intent editNodeIntent = new Intent(NodeShowGroupsFragmentActivity.this, NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity.class);
                editNodeIntent.putExtra("nodeID", node.getNodeID());
                startActivity(editNodeIntent);
                NodeShowGroupsFragmentActivity.this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so closing uses the same slide as the Up button.
        finish();
        NodeShowGroupsFragmentActivity.this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The edit item is inflated only when a user is logged in and that user's role is not
        // limited. With no user the menu stays empty, and returning true still shows it.
        User user = HelperFunctions.getCurrentLogedUser(getApplicationContext());

        if(user != null) {

            if (user.getRole() != Defines.CAUserRoleLimited) {
                getMenuInflater().inflate(R.menu.actionbar_with_edit_button, menu);
            }
        }

        return true;
    }


    /**
     * Rebuilds the rows with the same filter as onCreate and then tells the fragment to refresh.
     * Within this class only the receiver calls it, after onCreate has set node and the fragment;
     * anything thrown here ends in the receiver's catch.
     */
    protected void updateList() {

        ArrayList<Group> groups = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllGroupsInWichThisNodeIs(node.getNodeID());
        ArrayList<GroupAndNodeAndHomeegramListViewElement> list = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(APILocalData.getAPILocalDataReference(getApplicationContext()).getGroups(), null, false, true, false, false, getApplicationContext(), APILocalData.getAPILocalDataReference(getApplicationContext()).getPlans());

        ArrayList<GroupAndNodeAndHomeegramListViewElement> filteredList = new ArrayList<>();

        if (list != null) {
            for (GroupAndNodeAndHomeegramListViewElement element : list) {

                for (Group group : groups) {
                    if (group.getGroupID() == element.getGroupID() && group.getCategory() == Defines.CAGroupCategoryNone) {

                        element.setGroup(group);
                        filteredList.add(element);
                    }
                }

            }
        }

        recyclerviewGroups = new ArrayList<>();
        recyclerviewGroups.addAll(filteredList);

        // Runs after recyclerviewGroups has been reassigned, so the refresh comes after the new
        // list is in place.
        showNodeUsedInGroupsAndHomeegramsFragment.updateAdapter();

    }

    /**
     * Registered in onCreate only when a node was found, and unregistered in onDestroy.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // A null action, extras bundle or message type string throws here or below and
                // lands in the catch, so a malformed broadcast is only logged.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if (!TextUtils.isEmpty(messageType)) {

                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            // The payload JSON is read from the extras twice: once here to
                            // classify the message, then again in the chosen branch to parse it.
                            int websocketMessageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                            // 14: single relationship payload, 24: list of relationships
                            if(websocketMessageType == 14) {

                                Relationship relationship = jsonObjectBuilder.createRelationship(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // Only relationships for this node cause work. The node is
                                // reloaded first; if it is gone from local data, the old object is
                                // kept and the list is still rebuilt.
                                if(relationship.getNodeID() == node.getNodeID()) {

                                    Node refreshedNode = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(node.getNodeID());
                                    if (refreshedNode != null) {
                                        node = refreshedNode;
                                    }
                                    updateList();
                                }

                            }
                            else if(websocketMessageType == 24) {

                                ArrayList<Relationship> relationships = jsonObjectBuilder.createRelationships(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                boolean nodeRelationshipFound = false;

                                // The loop keeps scanning after a match, and any match in the
                                // batch causes a single rebuild. Unlike the single-relationship
                                // case, the node object is not reloaded here.
                                for(Relationship relationship : relationships) {
                                    if(relationship.getNodeID() == node.getNodeID()) {
                                        nodeRelationshipFound = true;
                                    }
                                }

                                if(nodeRelationshipFound == true) {
                                    updateList();
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
              // Every failure in handling, including one from updateList, is swallowed here; only
              // a fixed message is logged, not the exception.
              Log.e("NodeShowGroupsFr", "Websocketbroadcastreceiver error");
            }
        }
    };

}
