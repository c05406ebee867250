/*
 * Shows a DashboardWeatherFragment for one node, passing the nodeID and fragmentName intent extras
 * to it as fragment arguments inside the shared fragment-screen layout. On a fresh start, onCreate
 * sets the action bar title, up button and colors plus the status bar color. onResume sets the
 * action bar styling again and updates the status bar color only when an action bar exists. Up and
 * back both finish the activity with a slide-out-to-the-right transition.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardWeatherFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class DashboardWeatherFragmentActivity extends AppCompatActivity {

    private static final String TAG = "DashboardWeatherFragmentActivity";

    ActionBar myActionbar;

    DashboardWeatherFragment dashboardWeatherFragment;


    //##############################################################################################
    //################################# ACTIVITY LIFE CYCLE ########################################
    //##############################################################################################
    //region ACTIVITY LIFE CYCLE


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {

            // A restored activity already gets its fragment and arguments back from the fragment
            // manager. This early return also skips the styling below, which onResume then covers.
            if (savedInstanceState != null) {

                return;
            }

            dashboardWeatherFragment = new DashboardWeatherFragment();

            Bundle args = new Bundle();

            // A missing nodeID falls back to 0, and a missing fragmentName is passed on as null.
            args.putInt("nodeID", getIntent().getIntExtra("nodeID", 0));
            args.putString("fragmentName", getIntent().getStringExtra("fragmentName"));

            dashboardWeatherFragment.setArguments(args);

            // commit() schedules the addition, so the fragment attaches after onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, dashboardWeatherFragment).commit();
        }

        myActionbar = getSupportActionBar();

        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.DASHBOARD_SMART_WEATHER_TITLE));
        }

        //StatusBar  //Actionbar Color
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // True is returned for every item, so unmatched items are also reported as handled.
        switch (item.getItemId()) {

            case android.R.id.home:

                finish();
                // Animation
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }

        return true;
    }

    @Override
    protected void onResume() {

        // Applied again on every resume, which also covers the restore path where onCreate
        // returned before styling.
        myActionbar = getSupportActionBar();

        // The status bar color call sits inside this check, so without an action bar onResume
        // leaves the status bar unchanged.
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setTitle(getString(R.string.DASHBOARD_SMART_WEATHER_TITLE));

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));

            //StatusBar  //Actionbar Color
            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        }

        super.onResume();
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back always closes the activity with the slide-out animation, without looking at any
        // fragment back stack.
        finish();
        // Animation
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    //endregion
}
