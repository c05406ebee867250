/*
 * Lets the user pick homeegrams for the dashboard by placing a DashboardSelectHomeegramsFragment
 * in frame_layout on a fresh start only. The action bar gets an up button, the homeegrams
 * selection title and a color from HelperFunctions based on the homee image, and the status bar is
 * tinted to match. onCreate applies this styling, and onResume applies it again whenever the
 * screen returns. Back and up both close the screen with a slide-out to the right.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardSelectHomeegramsFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class DashboardSelectHomeegramsFragmentActivity extends AppCompatActivity
{

    /**
     * This stays null after a restore, because the fragment is only created on a fresh start.
     */
    DashboardSelectHomeegramsFragment dashboardSelectHomeegramsFragment;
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
                // Returning here also skips the bar styling below, so on a restore only onResume
                // applies it.
                return;
            }

            //Create DashboardSelectHomeegramsFragment
            dashboardSelectHomeegramsFragment = new DashboardSelectHomeegramsFragment();

            //Add fragment to activity layout
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, dashboardSelectHomeegramsFragment).commit();


        }

        myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.DASHBOARD_SCREEN_SELECTELEMENTS_TITLE_HOMEEGRAMS));
        }

        // This runs even when the action bar is null, so the status bar color does not depend on
        // an action bar.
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
        // This repeats the onCreate styling on every resume, before super.onResume.
        myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setTitle(getString(R.string.DASHBOARD_SCREEN_SELECTELEMENTS_TITLE_HOMEEGRAMS));
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getApplicationContext(), "")));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        // This plays the reverse of the forward slide: the previous screen enters from the left
        // while this one exits to the right.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
