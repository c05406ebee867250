package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeEndConfigurationTopFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

/**
 * Activity that shows the node end configuration fragment for the top cubes.
 */
public class NodeEndConfigurationTopFragmentActivity extends AppCompatActivity {

    //--------------------------------------------------------------------------------------------------------------
    //-------------------Activity lifecycle methods--------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------
    private NodeEndConfigurationTopFragment configurationTopFragment;
    public static Activity activity;

    private int attributeID, nodeID;
    boolean firstScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);
        // Overwritten by every onCreate, so it refers to the most recently created instance. It is
        // cleared when that instance is destroyed.
        activity = this;

        // get input data from the activity and create the fragments
        attributeID = getIntent().getExtras().getInt("attributeID");
        nodeID = getIntent().getExtras().getInt("nodeID");
        firstScreen = getIntent().getExtras().getBoolean("firstScreen");

        // getInt returns 0 when "attributeID" is missing, so 0 counts as no attribute and the
        // screen closes.
        if (attributeID != 0) {
            if (findViewById(R.id.frame_layout) != null) {
                // The fragment manager restores the earlier fragment on recreation, so it is not
                // added twice. On recreation configurationTopFragment stays null.
                if (savedInstanceState == null) {
                configurationTopFragment = new NodeEndConfigurationTopFragment();

                Bundle myArguments = new Bundle();
                myArguments.putInt("attributeID", attributeID);
                myArguments.putInt("nodeID", nodeID);
                // The fragment receives the same three values this activity read from its intent.
                myArguments.putBoolean("firstScreen", firstScreen);
                configurationTopFragment.setArguments(myArguments);

                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, configurationTopFragment).commit();
                }
            }

            // set the action bar title
            ActionBar myActionbar = getSupportActionBar();

            // get the node object
            Node myNode = APILocalData.getAPILocalDataReference(this.getApplicationContext()).getNode(nodeID);

            // change action bar and status bar color dependant on cube type
            if (myActionbar != null) {
                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);

                myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(myNode.getCubeType(), this.getApplicationContext())));
                myActionbar.setTitle(R.string.DEVICES_SCREEN_CONFIGURATION_TITLE);
            }
            HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(myNode.getCubeType(), this);

        } else {
            // close activity
            finish();
            // Applied right after finish so the closing slides out to the right instead of using
            // the default animation.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    //--------------------------------------------------------------------------------------------------------------
    //-----------------------------Actionbar menu item selection-----------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // cancel task if still running
            try{
                // cancel() and purge() on the fragment's t run before closing. Any exception, for
                // example when the fragment field was never set after recreation, is printed, and
                // the screen still closes.
                configurationTopFragment.t.cancel();
                configurationTopFragment.t.purge();
            }catch(Exception e){
                e.printStackTrace();
            }

            // close activity
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    //--------------------------------------------------------------------------------------------------------------
    //----------------------When back button is pressed------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {

            // cancel task if still running
            try{
                // Same cleanup as for Up. A failure here must not stop the activity from
                // finishing.
                configurationTopFragment.t.cancel();
                configurationTopFragment.t.purge();
            }catch(Exception e){
                e.printStackTrace();
            }

            // close activity
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
