/*
 * Hosts a NewObservationNodeFragment in frame_layout and hands it the node ID and cube type from
 * the launching intent. onCreate adds the fragment only on a fresh start, and onResume tints the
 * action bar and status bar by cube type. Up or back closes the screen with a slide-out animation.
 * The running instance is published in a public static field between onCreate and its own
 * onDestroy.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Observations;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Observations.NewObservationNodeFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;

public class NewObservationNodeFragmentActivity extends AppCompatActivity {
    /**
     * Reference to the running activity instance.
     */
    public static Activity activity;

    /**
     * Getting the Toolbar at Activity
     */
    ActionBar myActionbar;

    /**
     * Fragment shown in this activity.
     */
    NewObservationNodeFragment newObservationNodeFragment;

    /**
     * Cubetype integer.
     */
    int cubeType = 0;

    /**
     * NodeID from the node you opened the activity.
     */
    int nodeID = 0;


    /**
     * Creating the activity.
     * @param savedInstanceState same savedInstanceState as in super call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // Assigned after setContentView; only the instance the static field refers to clears it
        // again in onDestroy.
        activity = this;

        cubeType = this.getIntent().getIntExtra("cube_type", 0);
        // A missing extra becomes 0 and is passed on to the fragment as 0.
        nodeID = this.getIntent().getIntExtra("nodeID", 0);

        if (findViewById(R.id.frame_layout) != null) {
            // After recreation the restored fragment is already in frame_layout, and returning
            // here avoids adding a second one; newObservationNodeFragment stays null on this path.
            if (savedInstanceState != null) {
                return;
            }
            newObservationNodeFragment = new NewObservationNodeFragment();
            Bundle args = new Bundle();
            args.putInt("nodeID", nodeID);
            args.putInt("cube_type", cubeType);

            newObservationNodeFragment.setArguments(args);
            // The arguments are attached before the transaction so the fragment can read nodeID
            // and cube_type once it is created.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, newObservationNodeFragment).commit();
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
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(cubeType, getApplicationContext())));
            myActionbar.setTitle(getString(R.string.DEVICES_SCREEN_ADDLINK_TITLE));
        }
        // Tints the status bar even if getSupportActionBar returned null.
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
                // Must follow finish so the slide to the right replaces the default close
                // animation.
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back button Android
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {
        // A second instance that assigned itself before this one is destroyed keeps its reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
