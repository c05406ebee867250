/*
 * Shows the dashboard edit fragment in the single-frame layout, adding it only on a fresh start so
 * that a recreated screen keeps the restored fragment. onCreate does no styling. Instead, onResume
 * sets up the whole action bar and the status bar, so colours and title are applied each time the
 * screen comes to the foreground, including after recreation. Leaving by back or the home arrow
 * ends with the left-to-right slide.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardEditDashboardFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class DashboardEditDashboardFragmentActivity extends AppCompatActivity {



    DashboardEditDashboardFragment dashboardEditDashboardFragment;
    /**
     * Holds the action bar fetched in the latest onResume and is null before the first resume.
     */
    ActionBar myActionbar;

    /**
     * Create view, activity, init all and set all for start run
     *
     * @param savedInstanceState - save Instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);


        //Load Edit Dashboard Fragment
        if (findViewById(R.id.frame_layout) != null) {

            if (savedInstanceState != null) {
                // A saved state means the fragment manager has already restored the fragment, so
                // adding another here would put a second copy in the frame.
                return;
            }
            dashboardEditDashboardFragment = new DashboardEditDashboardFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, dashboardEditDashboardFragment)
                    .commit();
        }


    }

    /**
     * close all and go to the last activity
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Every item is reported as handled, so none reaches the base class.
        return true;
    }



    @Override
    protected void onResume() {

        myActionbar = getSupportActionBar();

        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            //actionbar color depended on colored images
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(getString(R.string.DASHBOARD_SCREEN_EDIT_TITLE));

        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();
    }

    /**
     * set back animation and close this activity
     */
    @Override
    public void onBackPressed() {

        // The default back handling runs first; finish and the slide override follow it.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
