package com.torvevan.homee.smartphone.fragmentactivity.Observations;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Observations.ObservationOverviewFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;

/**
 * Overview for one node. Besides node ID and cube type, it forwards the "sensorScreen" flag, which
 * is false when absent.
 */
public class ObservationsOverviewFragmentActivity extends AppCompatActivity {
    /**
     * Reference to the running activity instance.
     */
    public static Activity activity;

    /**
     * Getting the Toolbar at Activity
     */
    ActionBar myActionbar;

    /**
     * Fragment showing the observation overview.
     */
    ObservationOverviewFragment observationOverviewFragment;

    /**
     * Cubetype integer.
     */
    int cubeType = 0;

    /**
     * NodeID from node
     */
    int nodeID = 0;

    /**
     * Creating the activity.
     * @param savedInstanceState same savedInstanceState as in super call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every creation, so the static field refers to the latest instance.
        activity = this;
        setContentView(R.layout.activity_fragment_screen);

        // Missing extras read as 0.
        cubeType = this.getIntent().getIntExtra("cube_type", 0);
        nodeID = this.getIntent().getIntExtra("nodeID", 0);

        // No fragment is added if the layout lacks frame_layout.
        if (findViewById(R.id.frame_layout) != null) {
            // After recreation the fragment manager restores the earlier fragment, so another is
            // not added.
            if (savedInstanceState != null) {
                observationOverviewFragment = (ObservationOverviewFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                return;
            }

            observationOverviewFragment = new ObservationOverviewFragment();
            Bundle args = new Bundle();
            args.putInt("nodeID", nodeID);
            args.putInt("cube_type", cubeType);
            // Read straight from the intent, since only the fragment uses it.
            args.putBoolean("sensorScreen", this.getIntent().getBooleanExtra("sensorScreen", false));

            observationOverviewFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, observationOverviewFragment).commit();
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
            myActionbar.setTitle(getString(R.string.DEVICES_LINKS));
        }

        HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(cubeType, this);

        // observationOverviewFragment is assigned in onCreate, also after recreation. Any exception from
        // updateScreen is printed, and onResume still reaches super.
        try {
            observationOverviewFragment.updateScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Clears the static activity reference when this instance is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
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
                // The transition must directly follow finish to apply to this close.
                finish();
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
}
