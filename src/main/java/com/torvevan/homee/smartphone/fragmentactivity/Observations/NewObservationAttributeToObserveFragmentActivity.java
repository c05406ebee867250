/*
 * Hosts a NewObservationAttributeToObserveFragment in frame_layout and forwards it five integers
 * from the launching intent: node ID, cube type, attribute ID, attribute type and selected node
 * ID. The fragment is added only on a fresh start; after recreation the fragment manager's
 * restored copy is used. onResume colors the action bar and status bar by cube type and sets the
 * title. The up button and back both finish with a slide-out animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Observations;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Observations.NewObservationAttributeToObserveFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;

public class NewObservationAttributeToObserveFragmentActivity extends AppCompatActivity {
    /**
     * Getting the Toolbar at Activity
     */
    ActionBar myActionbar;

    /**
     * Fragment shown in this activity.
     */
    private NewObservationAttributeToObserveFragment newObservationAttributeToObserveFragment;

    /**
     * Cubetype integer.
     */
    int cubeType = 0;

    /**
     * NodeID from the node you opened the activity.
     */
    int nodeID = 0;

    /**
     * Attribute ID passed in the intent
     */
    int attributeID = 0;

    /**
     * Attribute Type passed in the intent
     */
    int attributeType = 0;

    /**
     * NodeID of selected node attribute
     */
    int selectedNodeID = 0;

    /**
     * Creating the activity.
     * @param savedInstanceState same savedInstanceState as in super call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // Each extra defaults to 0 when missing, and the same key names are reused for the
        // fragment arguments below.
        cubeType = this.getIntent().getIntExtra("cube_type", 0);
        nodeID = this.getIntent().getIntExtra("nodeID", 0);
        attributeID = this.getIntent().getIntExtra("attributeID", 0);
        attributeType = this.getIntent().getIntExtra("attribute_type", 0);
        selectedNodeID = this.getIntent().getIntExtra("selected_nodeID", 0);

        if (findViewById(R.id.frame_layout) != null) {
            // A non-null saved state means the fragment manager restores the earlier fragment, so
            // none is added here and the field stays unassigned.
            if (savedInstanceState != null) {
                return;
            }
            newObservationAttributeToObserveFragment = new NewObservationAttributeToObserveFragment();
            Bundle args = new Bundle();
            args.putInt("nodeID", nodeID);
            args.putInt("cube_type", cubeType);
            args.putInt("attributeID", attributeID);
            args.putInt("attribute_type", attributeType);
            args.putInt("selected_nodeID", selectedNodeID);

            newObservationAttributeToObserveFragment.setArguments(args);
            // commit() schedules the add rather than running it at once; the fragment reads its
            // values from the arguments attached just before.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, newObservationAttributeToObserveFragment).commit();
        }
    }

    /**
     * Setting up the Toolbar.
     */
    @Override
    protected void onResume() {
        myActionbar = getSupportActionBar();

        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            // The background color comes from the helper for cubeType, so this screen matches the
            // color of the node type it was opened for.
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(cubeType, getApplicationContext())));
            myActionbar.setTitle(getString(R.string.DEVICES_SCREEN_ADDLINK_TITLE));
        }
        // Called whether or not an action bar exists.
        HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(cubeType, this);
        super.onResume();
    }

    /**
     * Back click.
     * @param item menu item
     * @return result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }
        // Returns the superclass result for the home item too, after finish has already been
        // requested.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back button Android
     */
    @Override
    public void onBackPressed() {
        // Does not call super; finishing directly lets the custom exit animation replace the
        // default back transition.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
