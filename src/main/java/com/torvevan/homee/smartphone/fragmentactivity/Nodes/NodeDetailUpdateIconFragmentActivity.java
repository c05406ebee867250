/*
 * Looks up the node named by the "nodeID" intent extra in APILocalData and, if it is found, shows
 * NodeSelectIconFragment in frame_layout on a screen whose action bar and status bar take the
 * color of the node's cube type. The fragment is given this activity's simple class name and the
 * node id, so it knows which screen hosts it and which node to edit. The floating commit button
 * gets node-dependent colors but is hidden. If no node is found, the activity finishes at once.
 * The Up arrow and the back key both finish with the same slide animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeSelectIconFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;

/**
 *
 * This activity show the fragment to update the icon of the node.
 *
 * The activity is a container for the fragment. The fragment gets the class name of this activity
 * and the node id as arguments.
 *
 */
public class NodeDetailUpdateIconFragmentActivity extends AppCompatActivity {

    //--------------------------------------------------------------------------------------------------------------
    //-------------------Activity lifecycle methods--------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------
    private NodeSelectIconFragment myIconFragment;
    /**
     * Read once in onCreate and used for the fragment arguments, the button colors and the bar
     * colors; a null value sends onCreate to its closing branch.
     */
    private Node node;
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewNodes;

    private FloatingActionButton commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_with_floating_action_button_screen);

        // getInt yields 0 when the "nodeID" key is absent, so the lookup then asks for node 0; a
        // null result reaches the else branch below, which closes the screen.
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID"));

        if (node != null) {

            // Without frame_layout in the layout, no fragment is added, but the button and bar
            // setup below still runs.
            if (findViewById(R.id.frame_layout) != null) {
                // On recreation the fragment manager restores the fragment added earlier, so
                // adding another here would stack a second copy. Only the fragment creation is
                // skipped; the button, action bar and status bar setup below still runs.
                if (savedInstanceState == null) {
                myIconFragment = new NodeSelectIconFragment();

                Bundle myArguments = new Bundle();
                // The fragment receives the plain name "NodeDetailUpdateIconFragmentActivity",
                // which it can compare against to tell which activity started it.
                myArguments.putString("activity_name", NodeDetailUpdateIconFragmentActivity.class.getSimpleName());
                myArguments.putInt("nodeID", node.getNodeID());
                myIconFragment.setArguments(myArguments);

                // commit() schedules the transaction, so the fragment is attached after this point
                // rather than right away.
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, myIconFragment).commit();
                }
            }

            commitButton = (FloatingActionButton) this.findViewById(R.id.activity_fragment_with_floating_button_commit_button);
            // Unlike the bar colors, which use only the cube type, both button colors are derived
            // from the whole node object.
            commitButton.setColorNormal(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonNotPressedColorResourceID(node, getApplicationContext()));
            commitButton.setColorPressed(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonPressedColorResourceID(node, getApplicationContext()));
            // GONE also removes the button from the layout, so its colors take effect only if
            // other code makes it visible again.
            commitButton.setVisibility(View.GONE);


            // set the action bar title
            ActionBar myActionbar = getSupportActionBar();
            // getSupportActionBar returns null when the theme has no action bar; the status bar is
            // colored either way.
            if (myActionbar != null) {
                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);

                // The helper's return value is used directly as the ColorDrawable color.
                myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
                myActionbar.setTitle(R.string.GENERAL_EDITICON_TITLE);
            }

            HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), this);

        } else {
            // close activity
            finish();
            // Called after finish() so that the previous screen slides in from the left while this
            // one slides out to the right.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    //--------------------------------------------------------------------------------------------------------------
    //----------------------Actionbar menu item selection methods---------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the Up arrow the screen finishes with the slide animation, and the call still falls
        // through to the superclass result.
        if (item.getItemId() == android.R.id.home) {
            // close activity
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        return super.onOptionsItemSelected(item);
    }

    //--------------------------------------------------------------------------------------------------------------
    //----------------------back button pressed--------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed(){
        // super.onBackPressed() is not called, so the back key always goes through this
        // finish-and-animate path.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
