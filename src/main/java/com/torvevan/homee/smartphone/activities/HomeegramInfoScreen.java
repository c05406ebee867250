/*
 * Shows one homeegram, read from local data by the ID in the launching intent: its name goes in
 * the action bar and its trigger, condition and action elements in a recycler view. onCreate loads
 * the homeegram, registers a receiver for websocket notifications and fills the list. onResume
 * reloads the homeegram by ID and rebuilds the list. The receiver rebuilds on an edit payload for
 * this homeegram and closes the screen once it is gone from local data. The static homeegram and
 * activity fields give other code the current object and instance through static getters.
 */
package com.torvevan.homee.smartphone.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.TriggerConditionActionListAdapter;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramScreens;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.toolbar.ObservableRecyclerView;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HomeegramInfoScreen extends AppCompatActivity{

    /**
     * Static so getHomeegram can return it without an instance; onCreate, onResume and the
     * receiver all replace it, so a reader sees whatever any instance of this screen loaded last.
     */
    private static Homeegram homeegram;
    /**
     * Assigned in onCreate and cleared in onDestroy only while it still points at the instance
     * being destroyed, so an older instance's teardown does not null out a newer one.
     */
    public static Activity activity;


    private ActionBar actionBar;
    ObservableRecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    private TriggerConditionActionListAdapter mAdapter;
    /**
     * Backing list for the adapter; each refresh clears it and refills it in place instead of
     * creating a new list.
     */
    private ArrayList<TriggerConditonActionVirtualElement> triggerConditonActionVirtualElements;
    private TextView groupsTextView;
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeegram_info_screen_test);
        // The launching intent must carry extras; a missing ID falls back to 0, and a lookup that
        // finds nothing leads to the else branch, which closes the screen.
        homeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(getIntent().getExtras().getInt("homeegramID",0));
        activity = this;
        if(homeegram != null){
            // Registered only when a homeegram was found; the not-exported flag limits delivery to
            // broadcasts from this app.
            ContextCompat.registerReceiver(this, notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);

            //Set the header, infos : getSupportActionBar is for the compat support library
            actionBar = getSupportActionBar();
            if(actionBar != null){
                actionBar.setTitle(Functions.decodeUTF(homeegram.getName()));
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }

        /* content */
            mRecyclerView = (ObservableRecyclerView) findViewById(R.id.my_recycler_view);
            mRecyclerView.setHasFixedSize(false);
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Must exist before setRecyclerViewContent, which only appends to it.
            triggerConditonActionVirtualElements = new ArrayList<TriggerConditonActionVirtualElement>();

            // If building the content or the adapter throws, the screen closes with the backward
            // slide instead of showing a partial list.
            try{
                setRecyclerViewContent();
                // The class simple name passed here is the same tag given to the content builder
                // in setRecyclerViewContent.
                mAdapter = new TriggerConditionActionListAdapter(triggerConditonActionVirtualElements,null, this.getClass().getSimpleName(), getApplicationContext());
                mRecyclerView.setAdapter(mAdapter);

                // set the statusbar color for lollipop devices
                if ( Build.VERSION.SDK_INT >= 21) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(this.getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));
                }
            }catch (Exception e){
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left,R.anim.activity_exit_out_right);
            }

            // set the statusbar color for lollipop devices
            if ( Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));
            }
        }else{
            // No homeegram with that ID exists in local data, so the screen closes at once, using
            // the same transition as back and up.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left,R.anim.activity_exit_out_right);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // can edit,move and remove
        if(HelperFunctions.objectCanEdit(homeegram.getRestriction())){
            inflater.inflate(R.menu.actionbar_with_edit_button, menu);
        }
        return true;
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Unregisters before registering again so only one registration is active; the empty catch
        // covers the case where it was not registered, for example because onCreate found no
        // homeegram.
        if(notificationsFromWebsocketsBroadcastReseiver != null){
            try {
                unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
            } catch (Exception e) {
            }
            ContextCompat.registerReceiver(this, notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        //Repair the object again, so changes will take effect when the dialogs/functions are opened
        homeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(homeegram.getHomeegramID());
        //update informations in header container
        setActivityScreenHeaderContentInformations();
        //update content in recyclerview
        triggerConditonActionVirtualElements.clear();
        // The list is cleared first because setRecyclerViewContent only appends; without the
        // clear, every resume would duplicate all entries.
        setRecyclerViewContent();
        // Hands the refilled list to the adapter before the full redraw below.
        mAdapter.updateAdapter(triggerConditonActionVirtualElements);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.clearDisappearingChildren();

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Throws when the receiver was never registered, as when onCreate finished early; the
        // trace is printed and teardown continues.
        try {
            unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow just finishes this screen, with the same left-to-right transition as
            // back.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left,R.anim.activity_exit_out_right);
                break;
            case R.id.actionbar_edit_button:
                // Passes this screen's simple name and the homeegram ID; on return, onResume
                // reloads the homeegram from local data by that ID and rebuilds the list.
                Intent intent = new Intent (this,HomeegramDetailScreenFragmentActivity.class);
                intent.putExtra("activity_name", HomeegramInfoScreen.class.getSimpleName());
                intent.putExtra("homeegramID", homeegram.getHomeegramID());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_out_left);
                break;
        }
        // Returns true for every item, so ids not handled above are reported as consumed too.
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left,R.anim.activity_exit_out_right);
    }


    public static Homeegram getHomeegram(){
        return homeegram;
    }
    public static Activity getActivity() { return activity; }

    /*-----------------------------  HEADER SHORT INFORMATIONS CONTAINER FOR THE HOMEEGRAM INFO SCREEN ---------*/
    /**
     * Method to set the header informations like homeegram name and the nodes, groups and homeegrams it uses
     */
    private void setActivityScreenHeaderContentInformations(){

        // The receiver can replace the homeegram, so the null check guards both the title and the
        // used-items text.
        if(homeegram != null){

            if(actionBar != null){

                actionBar.setTitle(Functions.decodeUTF(homeegram.getName()));
            }

            HelperFunctionsForHomeegrams.setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(homeegram, null,groupsTextView, true, true, true, getApplicationContext());


        }
    }

    /*------------------------------------------>  RECYCERVIEW CONTENT FOR THE HOMEEGRAM INFO SCREEN <------------------------------------------*/
    private void setRecyclerViewContent(){
        //Add RecyclerView content
        triggerConditonActionVirtualElements.addAll(HelperFunctionsForHomeegramScreens.getHomeegramRecyclerViewContent(homeegram, HomeegramInfoScreen.class.getSimpleName(), getApplicationContext()));
    }

    /*-----------------------------------> CHANGE FOOTER STRINGS <------------------------*/
    /**
     * String representation of the homeegramAddedDate
     * @param developedTimeStamp timestamp in seconds
     * @param context context used to read the homee settings
     * @return the formatted date in the timezone of the homee
     */
    public static String getHomeegramAddedDate(long developedTimeStamp, Context context) {
        // Day.month.year, then a separator bar and 24-hour time, using the device locale for
        // formatting.
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy | HH:mm", Locale.getDefault());
        // add timezone from the homee
        formatter.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));
        // The timestamp is in seconds and Date expects milliseconds, so 90 becomes 90000. The zone
        // comes from the homee settings; TimeZone.getTimeZone falls back to GMT for an id it does
        // not recognise.
        return formatter.format(new Date(developedTimeStamp*1000));
    }
    
    /*----------------------------------------> WEBSOCKET NOTIFICATION BROADCASTRECEIVER FROM SERVICE <-----------------------*/

    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                // The whole body sits in a try block, so a null action, missing extras or an
                // unparsable payload only ends in the log line at the bottom.
                if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
                    // A missing type defaults to an empty string and matches nothing; the null
                    // check below catches a type stored explicitly as null.
                    String notificationMessageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE,"");
                    //Only payload notifications are handled here
                    if(notificationMessageType != null){
                        // Only payload notifications carry JSON; the message type is read from
                        // that JSON to choose between the edit and delete branches.
                        if(notificationMessageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            //Get messtype for json
                            int messageType = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            //build json object out of String
                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                            // 12: homeegram edited
                            if(messageType == 12){
                                //create posted homeegram object
                                Homeegram edittedHomeegram = jsonObjectBuilder.createHomeegram(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // realtime update
                                //  if there is a change to the homeegram, which is being show in this screen
                                if(edittedHomeegram.getHomeegramID() == homeegram.getHomeegramID()){
                                    // Matched by ID, so an edit to any other homeegram leaves the
                                    // list untouched.
                                    if(triggerConditonActionVirtualElements != null && triggerConditonActionVirtualElements.size() > 0){
                                        triggerConditonActionVirtualElements.clear();
                                    }
                                    // set new Root Element in homeegram activity variable (copy)
                                    homeegram = edittedHomeegram.getDeepValueCopy();
                                    //setup new
                                    setRecyclerViewContent();
                                    // Refreshes the header from the copied object before the
                                    // adapter redraws the rebuilt list.
                                    setActivityScreenHeaderContentInformations();
                                    // final update
                                    mAdapter.notifyDataSetChanged();
                                }
                                // Runs for every edit message, whether or not the ID matched, so
                                // on a match the header is refreshed twice.
                                setActivityScreenHeaderContentInformations();
                            // 22: homeegram deleted
                            }else if(messageType == 22){
                                //Check in localdata if homeegram id still exists
                                Homeegram deletedHomeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(homeegram.getHomeegramID());
                                // The delete message is not checked against this homeegram's ID,
                                // so the current ID is looked up again in local data: if it is
                                // still there, another homeegram was deleted, and the list and
                                // header are rebuilt from the stored object.
                                if(deletedHomeegram != null) {
                                    // since the update comes from a websocket message, it could be that another user deleted another homeegram from homee
                                    homeegram = deletedHomeegram;
                                    // -> reinitialize recyclerview content and header informations
                                    if(triggerConditonActionVirtualElements != null){
                                        triggerConditonActionVirtualElements.clear();
                                    }
                                    setRecyclerViewContent();
                                    setActivityScreenHeaderContentInformations();
                                    // Redraws after the clear and refill above, so the adapter
                                    // shows the rebuilt list.
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    //close activity
                                    finish();
                                    // This homeegram no longer exists locally, so the screen
                                    // closes with the backward transition.
                                    overridePendingTransition(R.anim.activity_enter_from_left,R.anim.activity_exit_out_right);
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
                // Any exception is logged under this screen's name; steps already done, such as
                // clearing the list, are not undone.
                Log.e("HomeegramInfoScreen"," Websocket Broadcast receiver exception");
            }
        }
    };

}
