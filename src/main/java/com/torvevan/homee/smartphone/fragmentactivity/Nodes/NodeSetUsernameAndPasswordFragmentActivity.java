/*
 * Hosts NodeSetUserameAndPasswordFragment for entering credentials. On first creation with intent
 * extras, it copies cube_type, node_profile, node_protocol, learn_mode and three product texts
 * into the fragment arguments, together with this activity's simple class name. On recreation the
 * fragment manager restores the fragment, and only the three ints are read again. Without
 * frame_layout or extras the screen closes. The status bar color, set in onCreate, and the action
 * bar color, set in onResume, both use the fixed cube type value 8, and onResume also picks the
 * title from cubeType and nodeProtocol. When the "activity_name" extra names one of the two
 * node-adding activities, Up and back start NodeAddNodeSelectNodeProfilFragmentActivity before
 * finishing.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeSetUserameAndPasswordFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;

/**
 *
 * An activity to show the fragment where you can enter the username and password for interfaces.
 *
 */
public class NodeSetUsernameAndPasswordFragmentActivity extends AppCompatActivity {

    //--------------------------------------------------------------------------------------------------------------
    //--------------------Activity lifecycle methods------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------

    int cubeType, nodeProfile, nodeProtocol;

    /**
     * Overwritten by every onCreate, so it refers to the most recently created instance. It is
     * cleared when that instance is destroyed.
     */
    public static Activity activity;
    /**
     * Kept as a field because onResume recolors and retitles the bar each time the screen comes
     * back to the foreground.
     */
    private ActionBar myActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);
        activity = this;

        if (findViewById(R.id.frame_layout) != null) {
            // On recreation the fragment is restored by the fragment manager, so only cubeType,
            // nodeProfile and nodeProtocol are read again from the intent.
            if (savedInstanceState != null) {
                // getIntExtra returns 0 for a missing key, which matches none of the title cases
                // in onResume.
                cubeType = getIntent().getIntExtra("cube_type", 0);
                nodeProfile = getIntent().getIntExtra("node_profile", 0);
                nodeProtocol = getIntent().getIntExtra("node_protocol", 0);
            } else if (getIntent().getExtras() != null) {
                // node adding process
                cubeType = getIntent().getExtras().getInt("cube_type", 0);
                nodeProfile = getIntent().getExtras().getInt("node_profile", 0);
                // These three values are kept in fields because onResume reads cubeType and
                // nodeProtocol to choose the title.
                nodeProtocol = getIntent().getExtras().getInt("node_protocol", 0);

                NodeSetUserameAndPasswordFragment usernameAndPasswordFragment = new NodeSetUserameAndPasswordFragment();

                Bundle myArguments = new Bundle();
                myArguments.putString("activity_name", NodeSetUsernameAndPasswordFragmentActivity.class.getSimpleName());
                myArguments.putInt("cube_type", cubeType);
                myArguments.putInt("node_profile", nodeProfile);
                myArguments.putInt("node_protocol", nodeProtocol);
                // learn_mode is forwarded straight from the intent, defaulting to 0, and is not
                // stored in a field.
                myArguments.putInt("learn_mode", getIntent().getExtras().getInt("learn_mode", 0));

                // getString with a default returns "" when the key is missing or holds null, so
                // the fragment always receives non-null product strings.
                myArguments.putString("product_name", getIntent().getExtras().getString("product_name", ""));
                myArguments.putString("product_adding_description", getIntent().getExtras().getString("product_adding_description", ""));
                myArguments.putString("product_adding_description_short", getIntent().getExtras().getString("product_adding_description_short", ""));
                usernameAndPasswordFragment.setArguments(myArguments);

                // commit() only schedules the transaction, so the fragment is attached after
                // onCreate returns.
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, usernameAndPasswordFragment).commit();
            } else {
                // close activity
                finish();
                // A fresh start with no extras cannot supply the fragment arguments, so the screen
                // closes.
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            }
        } else {
            // close activity
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        // set up the action bar
        myActionbar = getSupportActionBar();

        // finish() does not end onCreate, so the action bar setup below also runs on the closing
        // paths above.
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
        }

        // set the status bar color
        HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(8, this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        if(myActionbar != null){
            // The fixed value 8 is used here instead of cubeType, so the bar color does not depend
            // on the intent.
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(8, getApplicationContext())));
            // Each title needs cubeType 1000. With protocol 9, 8 or 13, the matching string is
            // set; for example, cubeType 1000 with protocol 5 sets no title, and the current label
            // stays.
            if (cubeType == 1000 && nodeProtocol == 9){
                myActionbar.setTitle(getString(R.string.DEVICES_NETATMO_HEADER));
            }else if(cubeType == 1000 && nodeProtocol == 8){
                myActionbar.setTitle(getString(R.string.DEVICES_AVM_SMARTHOME_NAME));
            }else if(cubeType == 1000 && nodeProtocol == 13){
                myActionbar.setTitle(getString(R.string.DEVICES_HOMEMATIC_CCU2_NAME));
            }
        }
    }

    //--------------------------------------------------------------------------------------------------------------
    //-------------------Actioin menu button when pressed----------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The first class name must match exactly, the second matches ignoring case. A missing
            // key yields "", which matches neither, so the screen just finishes.
            if (getIntent().getExtras().getString("activity_name", "").equals(NodeAddNodeAddingProcessFragmentActivity.class.getSimpleName()) || getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(NodeAddNodeSelectNodeProfilFragmentActivity.class.getSimpleName())) {
                Intent backToAddNodeItent = new Intent(getApplicationContext(), NodeAddNodeSelectNodeProfilFragmentActivity.class);
                backToAddNodeItent.putExtra("activity_name", NodeAddNodeSelectNodeProfilFragmentActivity.class.getSimpleName());
                // The cube_type extra is forwarded, with 0 as the default, so the profile
                // selection screen opens for the same cube type.
                backToAddNodeItent.putExtra("cube_type", getIntent().getExtras().getInt("cube_type", 0));
                startActivity(backToAddNodeItent);
            }

            // close activity
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        // true is returned for every item, so super.onOptionsItemSelected is never called.
        return true;
    }

    //--------------------------------------------------------------------------------------------------------------
    //-------------------When back button is pressed---------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        // This repeats the Up logic so that the back key returns to the profile selection in the
        // same cases, without calling super.onBackPressed().
        if (getIntent().getExtras().getString("activity_name", "").equals(NodeAddNodeAddingProcessFragmentActivity.class.getSimpleName()) || getIntent().getExtras().getString("activity_name", "").equalsIgnoreCase(NodeAddNodeSelectNodeProfilFragmentActivity.class.getSimpleName())) {
            Intent backToAddNodeItent = new Intent(getApplicationContext(), NodeAddNodeSelectNodeProfilFragmentActivity.class);
            backToAddNodeItent.putExtra("activity_name", NodeAddNodeSelectNodeProfilFragmentActivity.class.getSimpleName());
            backToAddNodeItent.putExtra("cube_type", getIntent().getExtras().getInt("cube_type", 0));
            startActivity(backToAddNodeItent);
        }

        // close activity
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance's reference when an older instance is
        // destroyed after the newer one was created.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
