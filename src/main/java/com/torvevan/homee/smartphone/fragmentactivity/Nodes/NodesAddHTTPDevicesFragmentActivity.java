/*
 * Hosts a NodesAddHTTPDevicesFragment and controls how the user leaves it. onCreate reads the
 * protocol type and prompt ID from the intent and styles the action bar. On first creation it
 * copies the intent extras into the fragment's arguments. The toolbar home button and the back key
 * both go through backClick. For protocol type 21, backClick sends a cancel for the open prompt
 * before finishing.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Nodes.NodesAddHTTPDevicesFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APICoreCommunication;

/**
 * This fragmentactivity attaches the NodesAddHTTPDevices fragment.
 *
 */
public class NodesAddHTTPDevicesFragmentActivity extends AppCompatActivity {

    private int cubeType;
    /**
     * Read by backClick to decide whether a prompt cancel is sent.
     */
    private int protocolType;
    private int nodeProfile;

    /**
     * These defaults stay in place when the extras are absent or the reads below fail.
     */
    private boolean addNewHomee = false;
    private int promptID = 0;

    /**
     * OnCreate function
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set the layout
        setContentView(R.layout.activity_fragment_screen);

        //get relevant information passed in through
        cubeType = getIntent().getIntExtra("cube_type", 0);
        protocolType = getIntent().getIntExtra("node_protocol", 0);
        nodeProfile = getIntent().getIntExtra("node_profile", 0);

        // An exception here is only printed, so onCreate carries on with the default values.
        try{
            addNewHomee = getIntent().getBooleanExtra("add_new_homee", false);
            promptID = getIntent().getIntExtra("prompt_id", 0);
        }catch (Exception e){
            e.printStackTrace();
        }



        // setup action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The background uses the fixed cube type 8, while the status bar below uses the
            // cube_type extra.
            actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(8, getApplicationContext())));
            actionBar.setTitle(getString(R.string.DEVICES_SCREEN_ADDDEVICE_HTTP_SELECTION_TITLE));
        }

        // set statusbar color
        HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(getIntent().getExtras().getInt("cube_type", 0), this);


        // Where we find the fragment container
        if (findViewById(R.id.frame_layout) != null) {
            // If we are returning from a configuration change, return!
            if (savedInstanceState != null) {
                // On recreation the fragment manager restores the fragment itself, so adding it
                // again would duplicate it. The action bar setup above still runs on every
                // creation.
                return;
            }

            // Create a new Fragment to be placed in the activity layout
            NodesAddHTTPDevicesFragment nodesAddHTTPDevicesFragment = new NodesAddHTTPDevicesFragment();


            // Forwards the caller's extras one by one; a string extra that was not passed arrives
            // in the fragment as null.
            Bundle args = new Bundle();
            args.putString("activity_name", getIntent().getExtras().getString("activity_name"));
            args.putInt("cube_type", getIntent().getExtras().getInt("cube_type"));
            args.putInt("node_protocol", getIntent().getExtras().getInt("node_protocol"));
            args.putInt("node_profile", getIntent().getExtras().getInt("node_profile"));
            args.putString("product_name", getIntent().getExtras().getString("product_name"));
            args.putString("product_adding_description", getIntent().getExtras().getString("product_adding_description"));
            args.putString("product_adding_description_short", getIntent().getExtras().getString("product_adding_description_short"));
            args.putString("password", getIntent().getExtras().getString("password"));
            args.putString("json_string", getIntent().getExtras().getString("json_string"));

            args.putString("username", getIntent().getExtras().getString("username"));

            // Uses the values parsed above rather than the raw extras, so the defaults apply here
            // too.
            args.putBoolean("add_new_homee", addNewHomee);
            args.putInt("prompt_id", promptID);


            // The fragment is then placed with replace and a back stack entry. Because
            // onBackPressed is overridden, the back key finishes the activity instead of popping
            // that entry.
            nodesAddHTTPDevicesFragment.setArguments(args);

            // Add the fragment to the 'frame_layout' FrameLayout
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, nodesAddHTTPDevicesFragment).addToBackStack(null).commit();


        }
    }

    /**
     * Options item Selected
     * @param item item
     * @return returns true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item still returns true below, so the superclass never handles menu items
        // here.
        switch (item.getItemId()) {
            case android.R.id.home:
                backClick();
                break;
        }
        return true;
    }

    /**
     * OnBackPressed function
     */
    @Override
    public void onBackPressed(){
        // super is not called, so the default back handling never runs.
        backClick();
    }


    /**
     * Both branches finish with the same animation; the only difference is the prompt cancel for
     * protocol type 21.
     */
    public void backClick(){
        //respond to certain protocol types
        if(protocolType == 9 || protocolType == 21){
            //cancel the open prompt for protocol type 21
            if(protocolType == 21) {
                // promptID is 0 when the caller passed no "prompt_id" extra.
                APICoreCommunication.getAPIReference(getApplicationContext()).sendCancelPrompt(promptID);
            }
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        } else {
            //normal actions
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

        }
    }

}
