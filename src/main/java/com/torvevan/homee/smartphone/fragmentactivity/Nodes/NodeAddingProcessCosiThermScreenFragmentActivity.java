package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeAddingProcessCosiThermScreenFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

/**
 * Hosts the CosiTherm adding-process fragment for the node passed as "nodeID". That ID defaults to
 * 0 when the extra is absent.
 */
public class NodeAddingProcessCosiThermScreenFragmentActivity extends AppCompatActivity {

    //Access to the actionbar
    ActionBar myActionbar;

    //Fragments to show
    NodeAddingProcessCosiThermScreenFragment nodeAddingProcessCosiThermScreenFragment;

    //The node to setup
    private Node node;

    //activity context
    final Context context = this;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        //Get actionbar reference
        ActionBar actionbar = getSupportActionBar();

        //Get the node id of the device to connect
        int nodeID = getIntent().getExtras().getInt("nodeID", 0);

        //Get the node
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(nodeID);

        //Fragment
        if (findViewById(R.id.frame_layout) != null) {

            //Check if saved instance state available
            // The fragment manager restores the fragment, so none is added again. The action
            // bar and status bar setup below still runs.
            if (savedInstanceState == null) {

                //Create the add cosiconnect fragment; this shows the intro
                nodeAddingProcessCosiThermScreenFragment = new NodeAddingProcessCosiThermScreenFragment();

                Bundle args = new Bundle();
                // The fragment receives only the node ID and looks the node up itself.
                args.putInt("nodeID", node.getNodeID());

                //Set finished bundle
                nodeAddingProcessCosiThermScreenFragment.setArguments(args);

                //Add the fragment
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, nodeAddingProcessCosiThermScreenFragment).commit();
            }
        }

        //Actionbar
        if (actionbar != null) {

            //Enable back navigation
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setHomeButtonEnabled(true);

            //set cube type dependant color
            actionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
            actionbar.setTitle(R.string.DEVICES_SCREEN_COSICONNECT_TITLE);
        }

        //Set status bar color
        HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home: {

                // Home closes with the slide-back animation. Every item returns true without
                // reaching super.
                finish();

                //perform slide animation
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            }
        }

        //everyone could select this
        return true;
    }

    /**
     * Pressing back button closes the activity with a slide animation
     */
    @Override
    public void onBackPressed() {

        // Matches the home button: close and slide back, without calling super.
        finish();

        //perform slide animation
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
