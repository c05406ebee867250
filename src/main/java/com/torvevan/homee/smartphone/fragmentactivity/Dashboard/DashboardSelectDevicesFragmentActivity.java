/*
 * Lets the user pick a device for the dashboard by placing a DashboardSelectDevicesFragment, with
 * no arguments, in frame_layout. The fragment is added only on a fresh start, so a restore does
 * not add a second copy. The action bar gets an up button, the select-device header as its title
 * and a color from HelperFunctions based on the homee image, and the status bar is colored the
 * same way. Back and up both close the screen with a slide-out to the right.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardSelectDevicesFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class DashboardSelectDevicesFragmentActivity extends AppCompatActivity
{


    /**
     * This holds the fragment only when this instance created it; after a restore it stays null.
     */
    DashboardSelectDevicesFragment dashboardSelectDevicesFragment;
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
                // This early return also skips the action bar and status bar setup below, so on a
                // restore only onResume styles them.
                return;
            }

            //Create the DashboardSelectDevicesFragment
            dashboardSelectDevicesFragment = new DashboardSelectDevicesFragment();

            //Add fragment to activity layout
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, dashboardSelectDevicesFragment).commit();


        }

        myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getApplicationContext(), "")));
            // onResume re-applies these settings, including the title.
            myActionbar.setTitle(getString(R.string.DEVICES_SCREEN_ADDDEVICE_SELECTDEVICE_HEADER));
        }

        // The helper receives the activity itself because it changes this activity's window.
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
        // Restores the up button, the title and the image-dependent colors on each resume.
        myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.DEVICES_SCREEN_ADDDEVICE_SELECTDEVICE_HEADER));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        // The styling is applied before the superclass resume runs.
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
