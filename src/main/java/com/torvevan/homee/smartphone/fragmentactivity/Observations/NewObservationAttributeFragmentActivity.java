/*
 * Hosts a single NewObservationAttributeFragment in frame_layout and passes it the node ID and
 * cube type from the launching intent. onCreate reads these values and adds the fragment only on a
 * fresh start. onResume tints the action bar and status bar from the cube type and sets the title.
 * The up button and back both close the screen with a slide-out animation, and the running
 * instance sits in a public static field from onCreate until its own onDestroy.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Observations;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Observations.NewObservationAttributeFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;

public class NewObservationAttributeFragmentActivity extends AppCompatActivity {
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
    private NewObservationAttributeFragment newObservationAttributeFragment;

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
        // Set right after super.onCreate, so the static reference exists as soon as the instance
        // does; onDestroy clears it again.
        activity = this;
        setContentView(R.layout.activity_fragment_screen);

        // A missing extra falls back to 0, and that 0 is passed on to the fragment unchanged.
        cubeType = this.getIntent().getIntExtra("cube_type", 0);
        nodeID = this.getIntent().getIntExtra("nodeID", 0);

        if (findViewById(R.id.frame_layout) != null) {
            // On recreation the fragment manager restores the fragment that was already added, so
            // adding another would put a second copy in frame_layout; the field stays unassigned
            // on this path.
            if (savedInstanceState != null) {
                return;
            }
            newObservationAttributeFragment = new NewObservationAttributeFragment();
            Bundle args = new Bundle();
            args.putInt("nodeID", nodeID);
            args.putInt("cube_type", cubeType);

            newObservationAttributeFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, newObservationAttributeFragment).commit();
        }
    }

    /**
     * Setting up the Toolbar.
     */
    @Override
    protected void onResume() {
        // Runs on every resume, so the toolbar look is applied again each time the screen returns
        // to the front.
        myActionbar = getSupportActionBar();

        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(cubeType, getApplicationContext())));
            myActionbar.setTitle(getString(R.string.DEVICES_SCREEN_ADDLINK_TITLE));
        }
        // Sits outside the null check, so the status bar is tinted even when there is no action
        // bar.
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
                // Called right after finish so the screen closes with the slide-to-the-right
                // animation instead of the default one.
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
        // Clears the field only if it still points to this instance, so a newer instance that has
        // already assigned itself keeps its reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
