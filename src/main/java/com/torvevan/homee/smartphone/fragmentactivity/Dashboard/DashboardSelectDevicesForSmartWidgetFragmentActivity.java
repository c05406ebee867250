package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardSelectDevicesForSmartWidgetFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * Hosts DashboardSelectDevicesForSmartWidgetFragment. The action bar and status bar are styled
 * only in onResume, never in onCreate.
 */
public class DashboardSelectDevicesForSmartWidgetFragmentActivity extends AppCompatActivity
{

    /**
     * Holds the most recently created instance of this screen; each onCreate overwrites it, and
     * onDestroy clears it while it still holds that instance and the instance finishes.
     */
    public static Activity activity;
    DashboardSelectDevicesForSmartWidgetFragment dashboardSelectDevicesForSmartWidgetFragment;
    ActionBar myActionbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Assigned before the restore check below, so it is also set when the activity is
        // recreated.
        activity = this;
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null)
        {

            // However, if we're being restored from a previous state,
            // then we don't need to do anything and should return or else
            // we could end up with overlapping fragments.
            if (savedInstanceState != null)
            {
                return;
            }

            //Create the dashboardSelectDevicesForSmartWidgetFragment
            dashboardSelectDevicesForSmartWidgetFragment = new DashboardSelectDevicesForSmartWidgetFragment();

            //Add arguments to fragment
            Bundle args = new Bundle();
            // getExtras() must return a non-null Bundle here or this line throws. A missing
            // "groupID" gives 0, and a missing "activity_name" gives null.
            args.putInt("groupID",getIntent().getExtras().getInt("groupID"));
            args.putString("activity_name",getIntent().getExtras().getString("activity_name"));

            dashboardSelectDevicesForSmartWidgetFragment.setArguments(args);

            //Add fragment to activity layout
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, dashboardSelectDevicesForSmartWidgetFragment).commit();


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        int id = item.getItemId();
        // Only the home button is handled, and every item is still reported as consumed.
        if (id == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        return true;
    }

    @Override
    protected void onResume()
    {
        // The title and colors are set on every resume, so they also apply after a restore, where
        // onCreate returns early.
        myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setTitle(getString(R.string.DASHBOARD_SCREEN_NEWSMARTWIDGETCONTENT_TITLE));
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getApplicationContext(), "")));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy()
    {
        if (activity == this && isFinishing())
        {
            activity = null;
        }
        super.onDestroy();
    }

}
