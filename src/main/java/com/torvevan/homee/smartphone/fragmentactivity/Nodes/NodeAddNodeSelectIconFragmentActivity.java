package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeSelectIconFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;

/**
 * Add-node step for picking the node's icon. Selection happens in the fragment, so the commit
 * button of the shared layout is hidden.
 */
public class NodeAddNodeSelectIconFragmentActivity extends AppCompatActivity {

    //Reference for all node items
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewNodes = null;

    //The node to edit
    private Node node;

    //Icon fragment
    private NodeSelectIconFragment  myIconFragment;

    /**
     * Set in onCreate so the groups step can finish this screen when the flow completes. It holds
     * the most recently created instance.
     */
    static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_with_floating_action_button_screen);
        activity = this;

        //Get the node id of the device to edit
        int node_id = getIntent().getExtras().getInt("nodeID");

        //Get the node data
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(node_id);

        //only if the node was fond and is still available
        if (node != null) {

            //Fragment
            if (findViewById(R.id.frame_layout) != null) {
                // A restored fragment already exists, so a new one is only added on a fresh start.
                if (savedInstanceState == null) {

                //Create and add the Fragment to the container
                myIconFragment = new NodeSelectIconFragment();

                //Set identifier
                Bundle args = new Bundle();
                args.putString("activity_name", NodeAddNodeSelectIconFragmentActivity.class.getSimpleName());
                // The fragment gets only the node ID and the activity name, not the node object.
                args.putInt("nodeID", node.getNodeID());

                //Set finished bundle
                myIconFragment.setArguments(args);

                //Add the fragment
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, myIconFragment).commit();
                }
            }

            //Hide floating action button
            findViewById(R.id.activity_fragment_with_floating_button_commit_button).setVisibility(View.GONE);

            //Actionbar
            ActionBar actionbar = getSupportActionBar();
            if (actionbar != null) {
                actionbar.setDisplayHomeAsUpEnabled(true);
                actionbar.setHomeButtonEnabled(true);

                //set cube type dependent color
                actionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
                actionbar.setTitle(R.string.GENERAL_EDITICON_TITLE);
            }

            //Set status bar color
            HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), this);
        }
        else
        {
            // The node is no longer in the local data, so the screen closes with the slide-down
            // animation.
            finish();

            //perform slide down animation
            overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:

                //all done, close this activity and slide back
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
