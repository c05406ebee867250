/*
 * Lets the user pick groups for the dashboard by placing a DashboardSelectGroupsFragment in
 * frame_layout on a fresh start only. The action bar gets an up button, the groups selection title
 * and a color from HelperFunctions based on the homee image, and the status bar is colored the
 * same way. onCreate applies this styling and onResume applies it again each time the screen comes
 * back. Back and up both close the screen with a slide-out to the right.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardSelectGroupsFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class DashboardSelectGroupsFragmentActivity extends AppCompatActivity
{
    final Context context = this;
    /**
     * This stays null after a restore, since the fragment is created only on a fresh start.
     */
    DashboardSelectGroupsFragment dashboardSelectGroupsFragment;
    ActionBar myActionbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null)
        {

            // However, if we're being restored from a previous state,
            // then we don't need to do anything and should return or else
            // we could end up with overlapping fragments.
            if (savedInstanceState != null)
            {
                // Returning here also skips the styling below, so on a restore only onResume sets
                // up the bars.
                return;
            }

            //Create DashboardSelectGroupsFragment
            dashboardSelectGroupsFragment = new DashboardSelectGroupsFragment();

            //Add fragment to activity layout
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, dashboardSelectGroupsFragment).commit();


        }

        myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.DASHBOARD_SCREEN_SELECTELEMENTS_TITLE_GROUPS));
        }

        // The status bar is colored apart from the action bar check, so it is tinted even when
        // there is no action bar.
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Only the up button is acted on; any other item is still reported as handled.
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
        // The same styling as in onCreate is re-applied on each resume, before super.onResume.
        myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setTitle(getString(R.string.DASHBOARD_SCREEN_SELECTELEMENTS_TITLE_GROUPS));
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getApplicationContext(), "")));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        // Back finishes directly and plays the reverse slide: the previous screen enters from the
        // left while this one exits to the right.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
