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
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragments.Nodes.ShowNodeUsedInGroupsAndHomeegramsFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

/**
 * This fragmentactivity attaches the ShowNodeUsedInGroupsAndHomeegramsFragment fragment.
 *
 */
public class NodeShowPlansFragmentActivity extends AppCompatActivity {
    //Current activity node
    private Node node;

    //Recyclerview variables
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewGroups;
    /**
     * Created on a first creation and looked up again after recreation. updateList calls
     * updateAdapter on it, so it must be set before any list refresh.
     */
    private ShowNodeUsedInGroupsAndHomeegramsFragment showNodeUsedInGroupsAndHomeegramsFragment;

    //type of fragmentactivity 0= show plans, 50 show scenario
    int planType =0;
    /**
     * OnCreate function
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //attach layout to activity
        setContentView(R.layout.activity_fragment_screen);

        // get the and check nodeid
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID"));

        // A missing extra gives 0, which shows plans. Any value below 50 lists plans and 50 or
        // more lists scenarios, so 49 still shows plans.
        planType = getIntent().getIntExtra("planType", 0);
        // With no node the activity finishes and the receiver is never registered. That is why
        // onDestroy guards the unregister.
        if (node != null) {

            // set the fragment
            if (findViewById(R.id.frame_layout) != null) {
                // If we are returning from a configuration change, reuse the restored fragment
                if (savedInstanceState != null) {
                    // On recreation the fragment manager restores the fragment itself.
                    showNodeUsedInGroupsAndHomeegramsFragment = (ShowNodeUsedInGroupsAndHomeegramsFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                } else {
                    // Create a new Fragment to be placed in the activity layout
                    showNodeUsedInGroupsAndHomeegramsFragment = new ShowNodeUsedInGroupsAndHomeegramsFragment();
                    // Add the fragment to the 'frame_layout' FrameLayout
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, showNodeUsedInGroupsAndHomeegramsFragment).commit();
                }
            }

            ArrayList<Plan> planArrayList = PlanManager.plansThatUseThisNode(node,getApplicationContext());
            ArrayList<Plan> scenarioArrayList = PlanManager.scenariosThatUseThisNode(node,getApplicationContext());

            ArrayList<Plan> relevantArrayList = new ArrayList<>();
            // This threshold must match the title choice below and the one in updateList.
            if(planType < 50){
                relevantArrayList.addAll(planArrayList);
            } else {
                relevantArrayList.addAll(scenarioArrayList);
            }


            //get ArrayList filled with group and node items
            ArrayList<GroupAndNodeAndHomeegramListViewElement> groupsToAddArrayList = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(null,null,false,true,false,false,getApplicationContext(),relevantArrayList);


            ArrayList<GroupAndNodeAndHomeegramListViewElement> arrayList = new ArrayList<>();
            arrayList.addAll(groupsToAddArrayList);

            //setup array lists for recyclerview
            recyclerviewGroups = new ArrayList<>();
            // A new list is assigned instead of clearing the old one, so a reference to the
            // previous list keeps its old contents.
            recyclerviewGroups.addAll(arrayList);

            // set actionbar
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
                if(planType < 50){
                    actionBar.setTitle(R.string.GENERAL_PLANS);
                } else {
                    actionBar.setTitle(R.string.GENERAL_SCENARIOS);
                }
            }


            // set statusbar color
            HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), this);

            //register broadcastreceiver
            registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        }
        else{
            // there was a error getting the node. Close activity
            finish();
            // Uses the same exit animation as the back and home actions.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

    }

    // Broadcast receiver for receiving status updates from the websockets service
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception, such as a null action, missing extras or an unparsable payload, is
            // logged and dropped, so onReceive always returns normally.
            try {
                if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
                    String typeOfMessage= intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    // A missing or empty message type is ignored.
                    if(!TextUtils.isEmpty(typeOfMessage)) {
                        if (typeOfMessage.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            //get the type of payload out of the json in
                            int payloadType =  APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                            // Only payload types 14 and 24 are handled; every other type is
                            // ignored.
                            switch (payloadType){
                                case 14:
                                    Relationship relationship = jsonObjectBuilder.createRelationship(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                    // Only relationships of this node matter. The node is reloaded
                                    // from local data first because the plan lookups in updateList
                                    // take the node.
                                    if (relationship.getNodeID() == node.getNodeID()) {
                                        //get the updated node
                                        Node refreshedNode = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(node.getNodeID());
                                        if (refreshedNode != null) {
                                            node = refreshedNode;
                                        }
                                        updateList();
                                    }
                                    break;
                                case 24:
                                    //create an array of relationships
                                    ArrayList<Relationship> relationshipsDeleted = jsonObjectBuilder.createRelationships(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                    //check if one of the relationships belongs to the current node
                                    boolean currentNodeWasDeleted = false;
                                    // No break is needed: a single matching relationship sets the
                                    // flag, and the list is refreshed once however many entries
                                    // match.
                                    for(Relationship r : relationshipsDeleted){
                                        if(r.getNodeID() == node.getNodeID()) currentNodeWasDeleted = true;
                                    }
                                    if(currentNodeWasDeleted){
                                        updateList();
                                    }
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception e){
                Log.e("NodeShowGroupsFr", "Websocketbroadcastreceiver error");
            }
        }
    };

    /**
     * OnDestroy function
     */
    @Override
    protected void onDestroy() {
        // unregister the broadcastreceiver
        try{
            // unregisterReceiver throws if the receiver was never registered, which happens on the
            // null-node path. The catch lets super.onDestroy still run.
            unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        } catch (Exception e){
            e.printStackTrace();

        }
        super.onDestroy();
    }

    /**
     * Options item Selected
     * @param item item
     * @return returns true or false
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
            // This item exists only when onCreateOptionsMenu inflated the edit menu.
            case R.id.actionbar_edit_button:
                //start fragmentactivity where the user can edit the groups of the node
                Intent updateDetailFragment = new Intent(this, NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity.class);
                // Passes the node under the same "nodeID" key this activity reads in onCreate.
                updateDetailFragment.putExtra("nodeID", node.getNodeID());
                startActivity(updateDetailFragment);
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                break;
        }
        // super is called even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * OnBackPressed function
     */
    @Override
    public void onBackPressed(){
        // Back behaves the same as the home button: finish with the reverse slide animation.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }


    /**
     * Populate the menu with options.
     * @param menu the menu
     * @return returns true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        User currentUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());
        // Users with role 4, and the case with no logged-in user, get no edit button. The method
        // returns true either way, so the menu is still shown.
        if(currentUser!= null && currentUser.getRole() != Defines.CAUserRoleLimited) {
            // Inflate the menu items for use in the action bar
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.actionbar_with_edit_button, menu);
        }
        return true;
    }

    /**
     * Rebuilds the list the same way onCreate does, after a relationship change for this node.
     */
    protected void updateList(){
        ArrayList<Plan> planArrayList = PlanManager.plansThatUseThisNode(node,getApplicationContext());
        ArrayList<Plan> scenarioArrayList = PlanManager.scenariosThatUseThisNode(node,getApplicationContext());

        ArrayList<Plan> relevantArrayList = new ArrayList<>();
        if(planType < 50){
            relevantArrayList.addAll(planArrayList);
        } else {
            relevantArrayList.addAll(scenarioArrayList);
        }
        ArrayList<GroupAndNodeAndHomeegramListViewElement> groupsToAddArrayList = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(null,null,false,true,false,false,getApplicationContext(),relevantArrayList);


        ArrayList<GroupAndNodeAndHomeegramListViewElement> arrayList = new ArrayList<>();
        arrayList.addAll(groupsToAddArrayList);

        //setup array lists for recyclerview
        recyclerviewGroups = new ArrayList<>();
        recyclerviewGroups.addAll(arrayList);

        //notify the recyclerviewadapter to update itself
        showNodeUsedInGroupsAndHomeegramsFragment.updateAdapter();
    }


}
