package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeSetNameFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

/**
 * Add-node step for naming the node. Entering the name happens in the fragment.
 */
public class NodeAddNodeSetNodeNameFragmentActivity extends AppCompatActivity {

    //Actionbar
    private ActionBar myActionbar;

    private Node node;

    //activity
    static Activity activity;

    private NodeSetNameFragment  nodeSetNameFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);
        // Set before any early return so the groups step can finish this screen. It holds the most
        // recently created instance.
        activity = this;

        //Get the node id of the device to home
        int node_id = getIntent().getExtras().getInt("nodeID");

        //Get the node form library
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(node_id);

        //no node? -> finish the activity
        if (node == null)
        {
            finish();
            // Returns before node is used for the fragment arguments and the status bar colour.
            return;
        }

        //Fragment
        if (findViewById(R.id.frame_layout) != null) {
            // A restored fragment already exists, so only create it on a fresh start.
            if (savedInstanceState == null) {

            //Create
            nodeSetNameFragment = new NodeSetNameFragment();

            //Set identifier
            Bundle args = new Bundle();
            args.putString("activity_name", NodeAddNodeSetNodeNameFragmentActivity.class.getSimpleName());
            args.putInt("nodeID", node.getNodeID());

            //Set finished bundle
            nodeSetNameFragment.setArguments(args);

            //Add the fragment
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, nodeSetNameFragment).commit();
            }
        }
        else
        {
            // Without the container the screen closes, but the code below still runs and uses
            // node.
            finish();

            //perform slide down animation
            overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
        }

        //Actionbar
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
        }

        //Set status bar color
        HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Colour and title are set on every resume rather than once, so they are reapplied when
        // the screen returns to the front.
        if (myActionbar != null)
        {
            //set cube type dependent color
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
            myActionbar.setTitle(getString(R.string.DEVICES_SCREEN_ADDDEVICE_NAME_HEADER));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:

                //done, go back
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }

        //everyone could select this
        return true;
    }
}
