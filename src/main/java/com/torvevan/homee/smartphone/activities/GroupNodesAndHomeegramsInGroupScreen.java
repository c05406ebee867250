/*
 * Shows one group's nodes and homeegrams, plus usage and information rows, in a RecyclerView. The
 * rows come from a flat list of row elements that setRecyclerViewContent builds from APILocalData.
 * onCreate loads the group named by the "groupID" extra, builds that list, hands it to
 * NodesAndHomeegramListAdapter and registers a websocket broadcast receiver; onResume reloads the
 * group and rebuilds. Each incoming broadcast does one of three things: it rebuilds everything
 * through updateAllViews, it patches one node row through updateRecyclerViewItem, or it closes the
 * screen when the group is no longer in local data. The list instance is shared with the adapter,
 * so after creation it is refilled rather than replaced, and each change is followed by an adapter
 * notify call.
 */
package com.torvevan.homee.smartphone.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.NodesAndHomeegramListAdapter;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.toolbar.ObservableRecyclerView;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * Activity which shows the nodes and homeegrams of one group
 */

public class GroupNodesAndHomeegramsInGroupScreen extends AppCompatActivity {

    /**
     * Activity reference
     */
    private static Activity activty;
    /**
     * Node/homeegram adapter used to feed the recycler view
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Layout manager of the recycler view
     */
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * All cells and headers to display in the recycler view
     */
    @SuppressWarnings("WeakerAccess")
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewNodesAndHomeegrams;
    /**
     * Current group object to display
     */
    public Group group;
    /**
     * Recycler view reference
     */
    ObservableRecyclerView mRecyclerView;
    /**
     * All homeegrams which contain this group
     */
    HashSet<Homeegram> filteredHomeegrams = new HashSet<>();
    /**
     * Long press setting from the preferences
     */
    public boolean longPress;
    /**
     * Broadcastreceiver for the websocket push notification messages
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        // Dispatches each websocket notification on an integer payload type that the API derives
        // from the JSON string extra. The same extra is then parsed again by the branch that
        // handles that type. Any exception thrown inside, such as a missing extra or a failed
        // parse, is caught and only logged, so one bad message leaves the screen as it was.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The receiver is registered for this action only, and the check also filters
                // anything else that reaches it.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    // Missing or empty message types are ignored; only payload messages carry JSON
                    // that the branches below parse.
                    if (!TextUtils.isEmpty(messageType)) {
                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            // The returned integer picks the branch: 11, 14, 13 and the pair 24/21
                            // each take a different path, and any other value does nothing.
                            int payloadType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                            // For type 11 the payload is parsed as a group, and only a group whose
                            // ID equals this screen's group ID is used.
                            if (payloadType == 11) {
                                Group notificationGroup = jsonObjectBuilder.createGroup(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (notificationGroup != null) {
                                    if (notificationGroup.getGroupID() == group.getGroupID()) {

                                        // Name and note are captured before the field is replaced,
                                        // because the comparison below needs both the old and the
                                        // new values.
                                        String oldNote = group.getNote();
                                        String oldName = group.getGroupName();
                                        group = notificationGroup.getDeepValueCopy();
                                        // The list is rebuilt only when the name or note differs.
                                        // For example, a message that keeps both unchanged
                                        // replaces the group field but leaves the rows untouched.
                                        // TextUtils.equals also treats two null notes as equal.
                                        if (!TextUtils.equals(oldNote, group.getNote()) || !TextUtils.equals(oldName, group.getGroupName())) {
                                            updateAllViews();
                                        }
                                    }
                                }
                            } else if (payloadType == 14) {
                                // For type 14 the payload is parsed as a relationship, and only
                                // its group ID is compared with this screen's group.
                                Relationship notificationRelationship = jsonObjectBuilder.createRelationship(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (notificationRelationship != null) {

                                    if (notificationRelationship.getGroupID() == group.getGroupID()) {

                                        // The group is reloaded from local data rather than from
                                        // the payload, and then every row is rebuilt from the
                                        // current node and homeegram lists.
                                        group = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(group.getGroupID()).getDeepValueCopy();
                                        updateAllViews();
                                    }
                                }
                            }  else if (payloadType == 24) {
                                // Types 24 and 21 are handled the same way: the group is re-read
                                // from local data, and this branch refreshes only the field, not
                                // the rows. When the group is no longer found, the screen closes
                                // with the slide-out animation used everywhere else.
                                Group notificationGroup = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(group.getGroupID());
                                if (notificationGroup != null) {

                                    group = notificationGroup.getDeepValueCopy();
                                } else{

                                    finish();
                                    overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                                }
                            } else if (payloadType == 21) {
                                Group notificationGroup = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(group.getGroupID());
                                if (notificationGroup != null) {

                                    group = notificationGroup.getDeepValueCopy();
                                } else{

                                    finish();
                                    overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                                }
                            }  else if (payloadType == 13) {

                                // For type 13 the payload is parsed as an attribute. Its node is
                                // fetched by node ID from local data and compared against the
                                // nodes currently in this group.
                                Attribute notificationAttribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (notificationAttribute != null) {

                                    Node notificationNode = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(notificationAttribute.getNodeID());

                                    ArrayList<Node> nodesInGroup = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllNodesFromOneGroup(group.getGroupID());

                                    boolean nodeFound = false;
                                    // Linear scan by node ID. For example, with group nodes 4 and
                                    // 7 and an attribute belonging to node 7, the loop stops at
                                    // node 7 and sets nodeFound.
                                    for(Node node : nodesInGroup){

                                        if(node.getNodeID() == notificationNode.getNodeID()){
                                            nodeFound = true;
                                            break;
                                        }
                                    }

                                    if(nodeFound){

                                        // Passing null for the homeegram makes
                                        // updateRecyclerViewItem treat this as a node update and
                                        // match rows by node ID.
                                        updateRecyclerViewItem(null, notificationNode);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // The exception is swallowed after logging; the receiver stays registered and
                // handles the next message normally.
                Log.e("GroupNodesAndHomeegrmas", "Websocket Broadcast exception");
            }
        }
    };
    /**
     * Actionbar
     */
    ActionBar actionBar;

    /**
     * Setup order matters here: the group must be loaded before any view code reads it. If
     * getGroup returns null for the requested ID, the screen finishes at once without an adapter
     * or receiver. InlinedApi is suppressed because the status bar calls below are made without a
     * version check.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_nodes_and_homeegrams_in_group_screen);

        // A missing "groupID" extra falls back to 0, and that value is passed straight to
        // getGroup.
        group = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(getIntent().getExtras().getInt("groupID", 0));

        // Static reference used by closeActivity; it points to the instance that most recently ran
        // onCreate until onDestroy clears it.
        activty = this;

        SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
        // The long press setting is read once here; a later change to the preference is not picked
        // up by this instance.
        this.longPress = settings.getBoolean("longPress", false);

        if (group != null) {

            // Recycler and layout setup happen only for a found group; the else branch below
            // finishes without touching the views.
            mRecyclerView = (ObservableRecyclerView) findViewById(R.id.my_recycler_view);

            /**
             * RecyclerView size is not fixed; items can be added dynamically
             */
            mRecyclerView.setHasFixedSize(false);

            /**
             * Specify list layout
             */
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);

            /**
             * Specify the default animator
             */
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerviewNodesAndHomeegrams = new ArrayList<>();

            try {

                recyclerviewNodesAndHomeegrams.clear();

                // actionBar is still unassigned at this point, so the title step inside
                // setRecyclerViewContent is skipped; the title is set further down instead.
                recyclerviewNodesAndHomeegrams = setRecyclerViewContent();

                /**
                 * Specify your RecyclerView.Adapter
                 */
                mAdapter = new NodesAndHomeegramListAdapter(recyclerviewNodesAndHomeegrams, this, getClass().getSimpleName(), null);
                // The adapter receives this exact list instance. updateAllViews relies on that by
                // clearing and refilling the same list, so the adapter keeps reading current rows.
                mRecyclerView.setAdapter(mAdapter);

                /**
                 * Register websocket message broadcasreceiver for dynamic incoming message updates
                 */
                registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

                /**
                 * Set title of toolbar
                 */
                actionBar = getSupportActionBar();
                // getSupportActionBar can be null when the theme has no action bar, in which case
                // title, up button and colour are skipped.
                if (actionBar != null) {

                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                    // The stored group name goes through Functions.decodeUTF before display;
                    // setRecyclerViewContent applies the same decoding on every rebuild.
                    actionBar.setTitle(Functions.decodeUTF(group.getGroupName()));
                    actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.group_main_color)));
                }

                /**
                 * Update statusbar
                 */
                Window window = getWindow();
                // setStatusBarColor only takes effect when the window draws the system bar
                // backgrounds, so the flag is added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.group_main_statusbar_color));
            } catch (Exception e) {

                // Any failure while building the list, adapter, receiver or bars closes the
                // screen. The receiver may then be unregistered or not, which onDestroy tolerates.
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            }

        } else {

            // No group was found for the ID, so nothing was set up and the screen closes straight
            // away.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    /**
     * Static entry point that finishes whichever instance is held in activty, using the same exit
     * animation. It does nothing when no instance is alive, because onDestroy resets the
     * reference.
     */
    public static void closeActivity(){

        if (activty != null) {

            activty.finish();
            activty.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();

        // The edit button is inflated only when HelperFunctions.objectCanEdit accepts the group's
        // restriction value. Returning true still shows the menu, which is then empty.
        if (HelperFunctions.objectCanEdit(group.getRestriction())) {
            inflater.inflate(R.menu.actionbar_with_edit_button, menu);
        }

        return true;
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again each time the screen returns to the front, for example
        // after GroupDetailScreen closes. The group is therefore re-read and every row rebuilt on
        // each resume.
        super.onResume();

        // The first lookup only checks existence; the second fetches the group again to copy it
        // into the field.
        if (APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(group.getGroupID()) != null) {

            group = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(group.getGroupID()).getDeepValueCopy();
            updateAllViews();
        } else {

            // The group has disappeared from local data while the screen was away, so the screen
            // closes instead of showing stale rows.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    /**
     * Unregistering throws when the receiver was never registered, as when onCreate returned early
     * or failed before registerReceiver. That case is caught and logged.
     */
    @Override
    protected void onDestroy() {

        try {

            if(notificationsFromWebsocketsBroadcastReseiver != null) {

                unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
            }
        } catch (Exception e) {

            Log.e("GroupScreen", "no receiver registered");
        }
        // The static reference is cleared only when it still points to this instance, so a newer
        // instance created in the meantime stays reachable by closeActivity.
        if (activty == this) {
            activty = null;
        }
        super.onDestroy();
    }

    /**
     * Back closes the screen with the left-to-right animation, the reverse of the right-to-left
     * one used when opening GroupDetailScreen.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    /**
     * The home (up) button behaves like back. The edit button opens GroupDetailScreen for the same
     * group ID. Every item returns true, including ones not handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        } else if (id == R.id.actionbar_edit_button) {

            Intent intent = new Intent(GroupNodesAndHomeegramsInGroupScreen.this, GroupDetailScreen.class);
            intent.putExtra("groupID", group.getGroupID());
            startActivity(intent);

            overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
        }

        return true;
    }

    /**
     * Builds the full row list in a fixed order: a devices section with node rows or a fallback
     * row, a homeegrams section with homeegram rows or a fallback row, an optional general section
     * for the phonetic name, a usage section, information rows, and a closing footer. For example,
     * a group with 2 nodes, no homeegrams, no phonetic name, a null note, restriction 0 and owner
     * -1 yields 10 rows: devices header, 2 nodes, homeegrams header, fallback, usage header, usage
     * row, information header, added row, footer.
     */
    private ArrayList<GroupAndNodeAndHomeegramListViewElement> setRecyclerViewContent() {

        // On rebuilds after onCreate the action bar exists, so a renamed group also gets its title
        // refreshed here.
        if (actionBar != null) {
            actionBar.setTitle(Functions.decodeUTF(group.getGroupName()));
        }

        ArrayList<GroupAndNodeAndHomeegramListViewElement> groupsRecyclerViewItems = new ArrayList<>();

        boolean headerSectionNodes = false;
        // Local data is queried separately for the loop and for the emptiness check below, so the
        // two calls together decide between node rows and the fallback.
        for (Node node : APILocalData.getAPILocalDataReference(getApplicationContext()).getAllNodesFromOneGroup(group.getGroupID())) {

            // The devices header is added once, before the first node row only.
            if (!headerSectionNodes) {

                GroupAndNodeAndHomeegramListViewElement generalNodeHeader = new GroupAndNodeAndHomeegramListViewElement();
                generalNodeHeader.setIsEmptyObject(true);
                generalNodeHeader.setHeader(true);
                generalNodeHeader.setName(getString(R.string.GENERAL_DEVICES));

                groupsRecyclerViewItems.add(generalNodeHeader);

                headerSectionNodes = true;
            }

            // A node with an empty name gets the restricted label. This sets the name on the node
            // object from the returned list, and that node is what the row shows.
            if (node.getName().length() == 0) {
                node.setName(getString(R.string.GENERAL_DEVICE_RESTRICTED));
            }

            GroupAndNodeAndHomeegramListViewElement nodeListViewElement = new GroupAndNodeAndHomeegramListViewElement();
            nodeListViewElement.setNodeObject(true);
            nodeListViewElement.setNode(node);
            groupsRecyclerViewItems.add(nodeListViewElement);
        }

        // With no nodes in the group, the devices header is added with its arrow hidden, followed
        // by a single fallback row that is not a node object.
        if (APILocalData.getAPILocalDataReference(getApplicationContext()).getAllNodesFromOneGroup(group.getGroupID()).size() == 0) {

            if (!headerSectionNodes) {

                GroupAndNodeAndHomeegramListViewElement generalNodeHeader = new GroupAndNodeAndHomeegramListViewElement();
                generalNodeHeader.setIsEmptyObject(true);
                generalNodeHeader.setHeader(true);
                generalNodeHeader.setName(getString(R.string.GENERAL_DEVICES));

                generalNodeHeader.setShowArrowIcon(false);

                groupsRecyclerViewItems.add(generalNodeHeader);
            }

            GroupAndNodeAndHomeegramListViewElement emptyNode = new GroupAndNodeAndHomeegramListViewElement();
            emptyNode.setIsEmptyObject(true);
            emptyNode.setName(this.getResources().getString(R.string.GENERAL_DEVICES_FALLBACK));
            emptyNode.setShowArrowIcon(false);

            groupsRecyclerViewItems.add(emptyNode);
        }

        boolean headerSecionHomeegrams = false;
        // Homeegram section built the same way as the devices section: a header before the first
        // item, then one row per homeegram.
        for (Homeegram homeegram : APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsFromOneGroup(group.getGroupID())) {

            if (!headerSecionHomeegrams) {

                GroupAndNodeAndHomeegramListViewElement generalHomeegramHeader = new GroupAndNodeAndHomeegramListViewElement();
                generalHomeegramHeader.setHeader(true);
                generalHomeegramHeader.setName(getString(R.string.GENERAL_HOMEEGRAMS));

                groupsRecyclerViewItems.add(generalHomeegramHeader);

                headerSecionHomeegrams = true;
            }

            // Same empty-name fallback as for nodes, using the homeegram restricted label.
            if (homeegram.getName().length() == 0) {
                homeegram.setName(getString(R.string.GENERAL_HOMEEGRAM_RESTRICTED));
            }

            GroupAndNodeAndHomeegramListViewElement homeegramListViewElement = new GroupAndNodeAndHomeegramListViewElement();
            homeegramListViewElement.setHomeegramObject(true);
            homeegramListViewElement.setHomeegram(homeegram);
            groupsRecyclerViewItems.add(homeegramListViewElement);
        }

        // With no homeegrams, a header with the arrow hidden and a fallback row take the place of
        // the list.
        if (APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsFromOneGroup(group.getGroupID()).size() == 0) {

            if (!headerSecionHomeegrams) {

                GroupAndNodeAndHomeegramListViewElement generalHomeegramHeader = new GroupAndNodeAndHomeegramListViewElement();
                generalHomeegramHeader.setIsEmptyObject(true);
                generalHomeegramHeader.setHeader(true);
                generalHomeegramHeader.setName(getString(R.string.GENERAL_HOMEEGRAMS));
                generalHomeegramHeader.setShowArrowIcon(false);

                groupsRecyclerViewItems.add(generalHomeegramHeader);
            }

            GroupAndNodeAndHomeegramListViewElement emptyHomeegram = new GroupAndNodeAndHomeegramListViewElement();
            emptyHomeegram.setIsEmptyObject(true);
            emptyHomeegram.setName(this.getResources().getString(R.string.GENERAL_HOMEEGRAMS_FALLBACK));
            emptyHomeegram.setShowArrowIcon(false);

            groupsRecyclerViewItems.add(emptyHomeegram);
        }

        // The general section with the phonetic name row appears only when the phonetic name is
        // non-empty; its value is decoded like the group name.
        if (group.getPhoneticName().length() != 0) {

            GroupAndNodeAndHomeegramListViewElement generalHeader = new GroupAndNodeAndHomeegramListViewElement();
            generalHeader.setIsEmptyObject(true);
            generalHeader.setHeader(true);
            generalHeader.setName(this.getResources().getString(R.string.GENERAL_GENERAL));

            groupsRecyclerViewItems.add(generalHeader);

            GroupAndNodeAndHomeegramListViewElement phoneticName = new GroupAndNodeAndHomeegramListViewElement();
            phoneticName.setIsEmptyObject(true);
            phoneticName.setGroupID(group.getGroupID());
            phoneticName.setName(this.getResources().getString(R.string.GENERAL_PHONETICNAME));
            phoneticName.setValues(Functions.decodeUTF(group.getPhoneticName()));
            phoneticName.setShowArrowIcon(false);

            groupsRecyclerViewItems.add(phoneticName);
        }

        // The usage header is always present, whatever the group contains.
        GroupAndNodeAndHomeegramListViewElement usage = new GroupAndNodeAndHomeegramListViewElement();
        usage.setIsEmptyObject(true);
        usage.setHeader(true);
        usage.setName(this.getResources().getString(R.string.GENERAL_USAGE));

        groupsRecyclerViewItems.add(usage);

        // The previous set is emptied and then replaced by the set that local data returns for
        // this group.
        if (filteredHomeegrams != null) {
            filteredHomeegrams.clear();
        }
        filteredHomeegrams = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsInThatThisGroupExists(group.getGroupID(), group);

        // When at least one homeegram uses this group, the row shows summary text from
        // HomeegramsInGroupText with an arrow. Otherwise it shows the fallback text and no arrow.
        if (filteredHomeegrams != null && filteredHomeegrams.size() != 0) {

            GroupAndNodeAndHomeegramListViewElement homeegrams = new GroupAndNodeAndHomeegramListViewElement();
            homeegrams.setIsEmptyObject(true);
            homeegrams.setGroupID(group.getGroupID());
            homeegrams.setName(this.getResources().getString(R.string.GENERAL_HOMEEGRAMS));
            homeegrams.setShowArrowIcon(true);
            homeegrams.setValues(HelperFunctionsForHomeegrams.HomeegramsInGroupText(filteredHomeegrams));

            groupsRecyclerViewItems.add(homeegrams);
        } else {

            GroupAndNodeAndHomeegramListViewElement homeegrams = new GroupAndNodeAndHomeegramListViewElement();
            homeegrams.setIsEmptyObject(true);
            homeegrams.setGroupID(group.getGroupID());
            homeegrams.setName(this.getResources().getString(R.string.GENERAL_HOMEEGRAMS));
            homeegrams.setValues(this.getResources().getString(R.string.GENERAL_HOMEEGRAMS_FALLBACK));
            homeegrams.setShowArrowIcon(false);

            groupsRecyclerViewItems.add(homeegrams);
        }

        // The information header is always added, followed by the note, restriction, added and
        // owner rows that apply.
        GroupAndNodeAndHomeegramListViewElement information = new GroupAndNodeAndHomeegramListViewElement();
        information.setIsEmptyObject(true);
        information.setHeader(true);
        information.setName(getString(R.string.GENERAL_INFORMATION));
        information.setShowArrowIcon(false);

        groupsRecyclerViewItems.add(information);

        // The note row is added for any non-null note, including an empty one.
        if (group.getNote() != null) {

            GroupAndNodeAndHomeegramListViewElement noteElement = new GroupAndNodeAndHomeegramListViewElement();
            noteElement.setInformationObject(true);
            noteElement.setShowArrowIcon(true);
            noteElement.setNote(true);
            noteElement.setGroup(group);
            noteElement.setName(this.getResources().getString(R.string.GENERAL_NOTE));

            groupsRecyclerViewItems.add(noteElement);
        }

        // The restriction row appears only for a positive restriction value; 0 or negative values
        // add no row.
        if (group.getRestriction() > 0) {

            GroupAndNodeAndHomeegramListViewElement restrictionElement = new GroupAndNodeAndHomeegramListViewElement();
            restrictionElement.setInformationObject(true);
            restrictionElement.setShowArrowIcon(false);
            restrictionElement.setRestriction(true);
            restrictionElement.setGroup(group);
            restrictionElement.setName(this.getResources().getString(R.string.GENERAL_RESTRICTIONS));

            groupsRecyclerViewItems.add(restrictionElement);
        }

        // The added row is always present and gets its value from the group object.
        GroupAndNodeAndHomeegramListViewElement addedElement = new GroupAndNodeAndHomeegramListViewElement();
        addedElement.setInformationObject(true);
        addedElement.setGroup(group);
        addedElement.setName(this.getResources().getString(R.string.GENERAL_ADDED));
        addedElement.setShowArrowIcon(false);

        groupsRecyclerViewItems.add(addedElement);

        // The owner row is skipped only when the owner value is -1.
        if (group.getGroupOwner() != -1) {

            GroupAndNodeAndHomeegramListViewElement ownerElement = new GroupAndNodeAndHomeegramListViewElement();
            ownerElement.setInformationObject(true);
            ownerElement.setGroup(group);
            ownerElement.setOwner(true);
            ownerElement.setName(this.getResources().getString(R.string.GENERAL_OWNER));
            ownerElement.setShowArrowIcon(false);

            groupsRecyclerViewItems.add(ownerElement);
        }

        // The footer is always the last row; addOneRecyclerViewItem inserts a new homeegrams
        // header directly before it.
        GroupAndNodeAndHomeegramListViewElement footerElement = new GroupAndNodeAndHomeegramListViewElement();
        footerElement.setFooter(true);

        groupsRecyclerViewItems.add(footerElement);

        return groupsRecyclerViewItems;
    }

    /**
     * Finds the row for the given homeegram, or else the given node, by ID and records its index.
     * A missing row is added through addOneRecyclerViewItem; a found row has its values updated in
     * place, whether or not its order changed. For example, node 7 stored at index 3 with order 2
     * receiving order 5 gives search 3 and updates index 3, so the row is not moved.
     */
    public void updateRecyclerViewItem(Homeegram homeegram, Node node) {

        // Local marker whose flags record which argument was passed; a non-null homeegram wins
        // when both are given.
        GroupAndNodeAndHomeegramListViewElement group = new GroupAndNodeAndHomeegramListViewElement();
        if (homeegram != null) {
            group.setHomeegramObject(true);
            group.setHomeegram(homeegram);
        } else if (node != null) {
            group.setNodeObject(true);
            group.setNode(node);
        }

        // indexOfItem grows only for rows that do not match, so after a break it is the matching
        // row's position. If nothing matches, it ends up equal to the list size.
        int indexOfItem = 0;
        int search = 1; // 1 = not found
        for (GroupAndNodeAndHomeegramListViewElement element : recyclerviewNodesAndHomeegrams) {

            // Rows are matched by type flag and then ID; an equal order yields search 2, a
            // different order yields search 3.
            if (homeegram != null  && element.isHomeegramObject() && element.getHomeegram().getHomeegramID() == homeegram.getHomeegramID()) {

                if (element.getHomeegram().getOrder() == homeegram.getOrder()) {

                    search = 2;
                    break;
                }

                search = 3; // found homeegram and order changed
                break;
            } else if (node != null && element.isNodeObject() && element.getNode().getNodeID() == node.getNodeID()) {

                if (element.getNode().getOrder() == node.getOrder()) {

                    search = 2;
                    break;
                }

                search = 3; // found node and order changed
                break;
            }

            indexOfItem++;
        }

        switch (search) {

            // Not found: the item is added to its section, creating the section header when
            // needed.
            case 1:
                if (group.isHomeegramObject()) {

                    addOneRecyclerViewItem(homeegram, null);
                } else if (group.isNodeObject()) {

                    addOneRecyclerViewItem(null, node);
                }

                break;

            // Found with the same order: the existing row's fields are overwritten at its current
            // index.
            case 2:
                if (group.isHomeegramObject()) {

                    updateOneRecyclerViewItemValues(homeegram, null, indexOfItem);
                } else if (group.isNodeObject()) {

                    updateOneRecyclerViewItemValues(null, node, indexOfItem);
                }
                break;

            // Found with a changed order: the fields are overwritten at the same index, and the
            // row keeps its current position.
            case 3:

                if (group.isHomeegramObject()) {

                    updateOneRecyclerViewItemValues(homeegram, null, indexOfItem);
                } else if (group.isNodeObject()) {

                    updateOneRecyclerViewItemValues(null, node, indexOfItem);
                }
                break;

            default:
                // update all views

                updateAllViews();

                break;
        }
    }

    /**
     * Public entry point that rebuilds every row through updateAllViews.
     */
    public void replaceAllRecyclerViewItems() {

        updateAllViews();
    }

    /**
     * Clears the adapter's two ID-to-holder tables, which refer to rows of the old content. It
     * then refills the shared list from setRecyclerViewContent and notifies a full data change.
     */
    private void updateAllViews() {

        ((Hashtable<?, ?>) ((NodesAndHomeegramListAdapter)mAdapter).dictNodeIDAndHolder).clear();
        ((Hashtable<?, ?>) ((NodesAndHomeegramListAdapter)mAdapter).dictHomeegramIDAndHolder).clear();

        // The list is cleared and refilled instead of reassigned, because the adapter holds this
        // same instance.
        recyclerviewNodesAndHomeegrams.clear();

        recyclerviewNodesAndHomeegrams.addAll(setRecyclerViewContent());

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one homeegram or node row. It first looks for that section's header by comparing header
     * names with the localized section title, then inserts and notifies the adapter of each
     * insertion.
     */
    private void addOneRecyclerViewItem(Homeegram homeegram, Node node) {

        boolean sectionFound = false;
        if (homeegram != null) {

            for (GroupAndNodeAndHomeegramListViewElement header : recyclerviewNodesAndHomeegrams) {

                if (header.isHeader()) {

                    if (header.getName().equalsIgnoreCase(getString(R.string.GENERAL_HOMEEGRAMS))) {

                        sectionFound = true;
                        break;
                    }
                }
            }

            // Without a homeegrams header, a new header is inserted at the footer's index, which
            // pushes the footer down one place. The item is then placed right after that header.
            if (!sectionFound) { // header not found, item not in that section. we create the header

                GroupAndNodeAndHomeegramListViewElement header = new GroupAndNodeAndHomeegramListViewElement();
                header.setHeader(true);
                header.setName(getString(R.string.GENERAL_HOMEEGRAMS));

                for (GroupAndNodeAndHomeegramListViewElement footer : recyclerviewNodesAndHomeegrams) {

                    if (footer.isFooter()) {

                        recyclerviewNodesAndHomeegrams.add(recyclerviewNodesAndHomeegrams.indexOf(footer), header);
                        mAdapter.notifyItemInserted(recyclerviewNodesAndHomeegrams.indexOf(header));
                        break;
                    }
                }

                GroupAndNodeAndHomeegramListViewElement element = new GroupAndNodeAndHomeegramListViewElement();
                element.setHomeegramObject(true);
                element.setHomeegram(homeegram);
                // indexOf runs after the header insertion, so the new row lands directly below the
                // header and above the footer.
                recyclerviewNodesAndHomeegrams.add(recyclerviewNodesAndHomeegrams.indexOf(header) + 1, element);
                mAdapter.notifyItemInserted(recyclerviewNodesAndHomeegrams.indexOf(element));
            } else {  // add item to section

                GroupAndNodeAndHomeegramListViewElement sectionHeaderElement = new GroupAndNodeAndHomeegramListViewElement();

                // The loop keeps the last homeegram row it meets, so the new row goes after the
                // final existing homeegram.
                for (GroupAndNodeAndHomeegramListViewElement element : recyclerviewNodesAndHomeegrams) {

                    if (element.isHomeegramObject()) {

                        sectionHeaderElement = element;
                    }
                }

                GroupAndNodeAndHomeegramListViewElement element = new GroupAndNodeAndHomeegramListViewElement();
                element.setHomeegramObject(true);
                element.setHomeegram(homeegram);
                recyclerviewNodesAndHomeegrams.add(recyclerviewNodesAndHomeegrams.indexOf(sectionHeaderElement) + 1, element);
                mAdapter.notifyItemInserted(recyclerviewNodesAndHomeegrams.indexOf(element));
            }
        } else if (node != null) {

            for (GroupAndNodeAndHomeegramListViewElement header : recyclerviewNodesAndHomeegrams) {

                if (header.isHeader()) {

                    if (header.getName().equalsIgnoreCase(getString(R.string.GENERAL_DEVICES))) {

                        sectionFound = true;
                        break;
                    }
                }
            }

            // Without a devices header, a new one is inserted two places after the first element
            // flagged by isGeneralListViewHeader. For example, a flagged element at index 0 places
            // the header at index 2. The node row then goes directly below that header.
            if (!sectionFound) { // header not found, item not in that section. we create the header

                GroupAndNodeAndHomeegramListViewElement header = new GroupAndNodeAndHomeegramListViewElement();
                header.setHeader(true);
                header.setName(getString(R.string.GENERAL_DEVICES));

                for (GroupAndNodeAndHomeegramListViewElement footer : recyclerviewNodesAndHomeegrams) {

                    if (footer.isGeneralListViewHeader()) {

                        recyclerviewNodesAndHomeegrams.add(recyclerviewNodesAndHomeegrams.indexOf(footer) + 2, header);
                        mAdapter.notifyItemInserted(recyclerviewNodesAndHomeegrams.indexOf(header));
                        break;
                    }
                }

                GroupAndNodeAndHomeegramListViewElement element = new GroupAndNodeAndHomeegramListViewElement();
                element.setNodeObject(true);
                element.setNode(node);
                recyclerviewNodesAndHomeegrams.add(recyclerviewNodesAndHomeegrams.indexOf(header) + 1, element);
                mAdapter.notifyItemInserted(recyclerviewNodesAndHomeegrams.indexOf(element));
            } else { // add item to section

                GroupAndNodeAndHomeegramListViewElement sectionHeaderElement = new GroupAndNodeAndHomeegramListViewElement();

                // The loop keeps the last node row, so the new node is placed after the final
                // existing one.
                for (GroupAndNodeAndHomeegramListViewElement element : recyclerviewNodesAndHomeegrams) {

                    if (element.isNodeObject()) {

                        sectionHeaderElement = element;
                    }
                }

                // When the section holds no node row, for example only the fallback row, the
                // placeholder is not in the list and indexOf returns -1. The whole list is rebuilt
                // instead of guessing a position.
                if (recyclerviewNodesAndHomeegrams.indexOf(sectionHeaderElement) == -1) {

                    updateAllViews();
                    return;
                }

                GroupAndNodeAndHomeegramListViewElement element = new GroupAndNodeAndHomeegramListViewElement();
                element.setNodeObject(true);
                element.setNode(node);
                recyclerviewNodesAndHomeegrams.add(recyclerviewNodesAndHomeegrams.indexOf(sectionHeaderElement) + 1, element);
                mAdapter.notifyItemInserted(recyclerviewNodesAndHomeegrams.indexOf(element));
            }
        }
    }

    /**
     * Removes the matching homeegram or node row. Without a break, the last matching row is the
     * one chosen. The view holder currently registered for that ID is fetched from the adapter's
     * table.
     */
    private void removeOneRecyclerViewItem(Homeegram homeegram, Node node) {

        GroupAndNodeAndHomeegramListViewElement removeElement = null;
        RecyclerView.ViewHolder holder = null;

        if (homeegram != null) {

            for (GroupAndNodeAndHomeegramListViewElement element : recyclerviewNodesAndHomeegrams) {

                if (element.isHomeegramObject() && element.getHomeegram().getHomeegramID() == homeegram.getHomeegramID()) {

                    holder = (RecyclerView.ViewHolder) ((NodesAndHomeegramListAdapter)mAdapter).dictHomeegramIDAndHolder.get(homeegram.getHomeegramID());
                    removeElement = element;
                }
            }
        } else if (node != null) {

            for (GroupAndNodeAndHomeegramListViewElement element : recyclerviewNodesAndHomeegrams) {

                if (element.isNodeObject() && element.getNode().getNodeID() == node.getNodeID()) {

                    holder = (RecyclerView.ViewHolder) ((NodesAndHomeegramListAdapter)mAdapter).dictNodeIDAndHolder.get(node.getNodeID());
                    removeElement = element;
                }
            }
        }

        if (removeElement != null) {

            // The holder is made recyclable only while the removal is notified; afterwards it is
            // pinned as not recyclable and its row view is hidden.
            if (holder != null) {

                holder.setIsRecyclable(true);
            }

            // The index is taken before removal, because notifyItemRemoved needs the position the
            // row had.
            int indexOfRemoveElement = recyclerviewNodesAndHomeegrams.indexOf(removeElement);

            recyclerviewNodesAndHomeegrams.remove(removeElement);
            mAdapter.notifyItemRemoved(indexOfRemoveElement);

            if (holder != null) {

                holder.setIsRecyclable(false);
                ((NodesAndHomeegramListAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder) holder).rowViewLayout.setVisibility(View.INVISIBLE);
            }

            // The holder table entry for the removed ID is dropped, so later value updates no
            // longer reach the detached holder.
            if (removeElement.isNodeObject()) {

                if (((NodesAndHomeegramListAdapter)mAdapter).dictNodeIDAndHolder.get(node.getNodeID()) != null) {

                    ((NodesAndHomeegramListAdapter)mAdapter).dictNodeIDAndHolder.remove(node.getNodeID());
                }
            } else {

                if (homeegram != null) {

                    if (((NodesAndHomeegramListAdapter)mAdapter).dictHomeegramIDAndHolder.get(homeegram.getHomeegramID()) != null) {

                        ((NodesAndHomeegramListAdapter)mAdapter).dictHomeegramIDAndHolder.remove(homeegram.getHomeegramID());
                    }
                }
            }
        }
    }

    /**
     * Copies fields from the incoming object onto the row's existing homeegram or node object at
     * the given index, keeping that object in the shared list. It then rebinds the holder
     * registered for that ID directly through setViewData instead of calling an adapter notify
     * method.
     */
    private void updateOneRecyclerViewItemValues(Homeegram homeegram, Node node, int indexInRecyclerView) {

        if (homeegram != null) {

            // The row element carries its own name apart from the wrapped object, so both are set.
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).setName(homeegram.getName());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getHomeegram().setAdded(homeegram.getAdded());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getHomeegram().setActive(homeegram.getActive());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getHomeegram().setImage(homeegram.getImage());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getHomeegram().setName(homeegram.getName());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getHomeegram().setFavorite(homeegram.getFavorite());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getHomeegram().setOrder(homeegram.getOrder());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getHomeegram().setPlay(homeegram.getPlay());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getHomeegram().setState(homeegram.getState());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getHomeegram().setTriggerSwitch(homeegram.getTriggerSwitch());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getHomeegram().setVisible(homeegram.getVisible());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getHomeegram().setOwner(homeegram.getOwner());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getHomeegram().setLastTriggered(homeegram.getLastTriggered());

            // No registered holder means that ID has no bound view at present; the updated values
            // remain in the shared list for the adapter.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) ((NodesAndHomeegramListAdapter) mAdapter).dictHomeegramIDAndHolder.get(homeegram.getHomeegramID());
            if (holder != null) {

                ((NodesAndHomeegramListAdapter) mAdapter).setViewData((NodesAndHomeegramListAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder) holder, recyclerviewNodesAndHomeegrams.get(indexInRecyclerView));
            }
        } else if (node != null) {

            // Node rows get the same treatment: element name, the listed node fields, and the
            // attribute list replaced with the incoming node's attributes.
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).setName(node.getName());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getNode().setAdded(node.getAdded());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getNode().setImage(node.getImage());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getNode().setName(node.getName());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getNode().setOwner(node.getOwner());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getNode().setOrder(node.getOrder());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getNode().setFavorite(node.getFavorite());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getNode().setProfile(node.getProfile());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getNode().setProtocol(node.getProtocol());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getNode().setRouting(node.getRouting());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getNode().setStatus(node.getStatus());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getNode().setStatusChanged(node.getStatusChanged());
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getNode().getAttributes().clear();
            recyclerviewNodesAndHomeegrams.get(indexInRecyclerView).getNode().setAttributes(node.getAttributes());

            // The holder is looked up by node ID; when one is registered, it is redrawn
            // immediately with the updated element.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) ((NodesAndHomeegramListAdapter) mAdapter).dictNodeIDAndHolder.get(node.getNodeID());
            if (holder != null) {

                ((NodesAndHomeegramListAdapter) mAdapter).setViewData((NodesAndHomeegramListAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder) holder, recyclerviewNodesAndHomeegrams.get(indexInRecyclerView));
            }
        }
    }
}
