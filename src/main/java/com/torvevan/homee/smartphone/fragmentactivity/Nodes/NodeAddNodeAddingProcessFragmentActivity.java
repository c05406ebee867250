/*
 * Hosts one step of adding a device, with learn_mode 2 switching to the reset title. onCreate
 * builds three fragments that share one argument bundle copied from the intent extras, and shows
 * one of them chosen by node_protocol. onResume sets the action bar color from cube_type and the
 * title from learn_mode. A static field exposes the current instance until that instance is
 * destroyed.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeAddHTTPDeviceSelectionScreenFragment;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeAddHTTPNodeFragment;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeAddingProcessFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;

public class NodeAddNodeAddingProcessFragmentActivity extends AppCompatActivity {

    private ActionBar myActionbar;
    NodeAddingProcessFragment nodeAddingProcessFragment;
    NodeAddHTTPNodeFragment nodeAddHTTPNodeFragment;
    NodeAddHTTPDeviceSelectionScreenFragment nodeAddHTTPDeviceSelectionScreenFragment;
    /**
     * Defaults to 1; onResume sets the add-device title for 1 and the reset title for 2, and
     * leaves the bar untouched for any other value.
     */
    private int learnMode = 1;
    private int cubeType = 0;
    /**
     * Holds the most recently created instance of this activity, assigned at the start of
     * onCreate and cleared when that instance is destroyed.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_fragment_screen);
        // Every extras read dereferences getExtras() directly, so the launching intent must carry
        // extras.
        learnMode = getIntent().getExtras().getInt("learn_mode", 1);
        if (findViewById(R.id.frame_layout) != null) {
            // On recreation the fragment manager restores the shown fragment, so setup returns
            // here. The three fragment fields then stay null, and the action bar and status bar
            // setup below is skipped for that instance, while onResume still styles the bar.
            if (savedInstanceState != null)
                return;
            nodeAddingProcessFragment = new NodeAddingProcessFragment();
            nodeAddHTTPNodeFragment = new NodeAddHTTPNodeFragment();
            nodeAddHTTPDeviceSelectionScreenFragment = new NodeAddHTTPDeviceSelectionScreenFragment();
            cubeType = getIntent().getExtras().getInt("cube_type", 0);
            // The same bundle instance is given to all three fragments; string extras default to
            // empty strings and ints to 0, except learn_mode, which defaults to 1.
            Bundle arguments = new Bundle();
            arguments.putString("activity_name", NodeAddNodeAddingProcessFragmentActivity.class.getSimpleName());
            arguments.putInt("cube_type", cubeType);
            arguments.putInt("node_profile", getIntent().getExtras().getInt("node_profile", 0));
            arguments.putInt("node_protocol", getIntent().getExtras().getInt("node_protocol", 0));
            arguments.putInt("learn_mode", getIntent().getExtras().getInt("learn_mode", 1));
            arguments.putString("product_name", getIntent().getExtras().getString("product_name", ""));
            arguments.putString("product_adding_description",  getIntent().getExtras().getString("product_adding_description", ""));
            arguments.putString("product_adding_description_short",  getIntent().getExtras().getString("product_adding_description_short", ""));
            arguments.putString("loginname",  getIntent().getExtras().getString("loginname", ""));
            arguments.putString("password",  getIntent().getExtras().getString("password", ""));
            arguments.putString("username",  getIntent().getExtras().getString("username", ""));
            arguments.putString("port",  getIntent().getExtras().getString("port", ""));
            arguments.putString("id",  getIntent().getExtras().getString("id", ""));

            nodeAddingProcessFragment.setArguments(arguments);
            nodeAddHTTPNodeFragment.setArguments(arguments);
            nodeAddHTTPDeviceSelectionScreenFragment.setArguments(arguments);

            int protocol = getIntent().getExtras().getInt("node_protocol", 0);
            // Protocol 20 opens the HTTP node fragment, 21, 9 and 24 open the HTTP device
            // selection screen, and any other value, including the default 0, opens the general
            // adding process fragment.
            if(protocol == 20)
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, nodeAddHTTPNodeFragment).addToBackStack(null).commit();
            else if(protocol == 21 ||protocol == 9||protocol == 24)
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, nodeAddHTTPDeviceSelectionScreenFragment).addToBackStack(null).commit();
            else
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, nodeAddingProcessFragment).addToBackStack(null).commit();
        } else {
            finish();
            // No return follows, so the action bar and status bar setup below still runs before
            // the activity closes.
            overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
        }
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
        }
        HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(getIntent().getExtras().getInt("cube_type",0),this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        myActionbar = getSupportActionBar();
        if (learnMode == 1) {
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionBarColor(getIntent().getExtras().getInt("cube_type", 0), getApplicationContext())));
            myActionbar.setTitle(getString(R.string.DEVICES_SCREEN_ADDDEVICE_START_TITLE));
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
        } else if (learnMode == 2) {
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionBarColor(getIntent().getExtras().getInt("cube_type", 0), getApplicationContext())));
            myActionbar.setTitle(getString(R.string.SETTINGS_SCREEN_RESET_START_TITLE));
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition( R.anim.activity_enter_from_left,  R.anim.activity_exit_out_right);
        }
        // Returns true for every item, so no menu event reaches the superclass.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The back key finishes the activity outright instead of popping the fragment back stack,
        // and super is not called.
        finish();
        overridePendingTransition( R.anim.activity_enter_from_left,  R.anim.activity_exit_out_right);
    }

    public void updateActionBarTitle(String title) {
        // Uses the action bar reference last stored by onCreate or onResume.
        myActionbar.setTitle(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if the field still points to this instance: if instance A is followed by B,
        // destroying A leaves activity pointing at B.
        if (activity == this)
            activity = null;
    }
}
