/*
 * Hosts the dashboard detail fragment in the shared single-frame layout and styles the action bar
 * and status bar around it. On a fresh start, onCreate copies the launching intent's selected node
 * ids, group id and fragment name into the fragment's arguments. After recreation the fragment
 * manager restores the existing fragment instead. The action bar is set up in both onCreate and
 * onResume, so its colour and title are reapplied whenever the screen comes back to the
 * foreground. Back and the home arrow both finish with the same left-to-right slide.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardDetailScreenFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class DashboardDetailScreenFragmentActivity extends AppCompatActivity {



    /**
     * Assigned only on a fresh start; after recreation it stays null because the early return
     * skips the assignment.
     */
    DashboardDetailScreenFragment dashboardDetailScreenFragment;

    /**
     * Create view, activity, init all and set all for start run
     *
     * @param savedInstanceState - save Instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);


        if (findViewById(R.id.frame_layout) != null) {

            // On recreation only the status bar colour is reapplied before returning; the action
            // bar setup below is skipped here but still runs in onResume.
            if (savedInstanceState != null) {
                HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
                return;
            }

            //Set Dashboard Detail Screen Fragment
            dashboardDetailScreenFragment = new DashboardDetailScreenFragment();

            Bundle args = new Bundle();

            args.putIntegerArrayList("selected_nodes", getIntent().getIntegerArrayListExtra("selected_nodes"));
            // A missing groupID extra reaches the fragment as 0.
            args.putInt("groupID" , getIntent().getIntExtra("groupID" , 0));
            args.putString("fragmentName", getIntent().getStringExtra("fragmentName"));

            dashboardDetailScreenFragment.setArguments(args);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, dashboardDetailScreenFragment)
                    .commit();
        }


        //Configure Actionbar
       final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            //actionbar color depended on colored images
            actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            actionBar.setTitle(getString(R.string.DASHBOARD_SCREEN_SMARTWIDGET_EDIT_TITLE));

        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

    }

    @Override
    protected void onResume() {

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            //actionbar color depended on colored images
            actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            actionBar.setTitle(getString(R.string.DASHBOARD_SCREEN_SMARTWIDGET_EDIT_TITLE));

        }

        super.onResume();
    }

    /**
     * set back animation and go to last activity
     */
    @Override
    public void onBackPressed() {

        // The base back handling is not called, so finish is what closes the screen, and the
        // transition override must come after finish to replace the default exit animation.
        DashboardDetailScreenFragmentActivity.this.finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // Returns true for every item, not only the home arrow, so no menu item falls through to
        // the base handling.
        return true;
    }
}
