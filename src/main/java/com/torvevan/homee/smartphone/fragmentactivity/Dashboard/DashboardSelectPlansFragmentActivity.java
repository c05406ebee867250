/*
 * Lets the user pick plans or scenarios for the dashboard by placing a
 * DashboardSelectPlansFragment in frame_layout on a fresh start only. All bar styling happens in
 * onResume. The action bar gets an up button and the fixed homeegram color, and its title depends
 * on the intent's "plans" flag. The status bar is tinted with the homeegram status bar color. Back
 * and up both close the screen with a slide-out to the right.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardSelectPlansFragment;

public class DashboardSelectPlansFragmentActivity extends AppCompatActivity
{
    final Context context = this;
    /**
     * This holds the DashboardSelectPlansFragment added on a fresh start and stays null after a
     * restore.
     */
    DashboardSelectPlansFragment dashboardSelectHomeegramsFragment;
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
                // The early return costs no styling here, because all action bar and status bar
                // work is in onResume.
                return;
            }

            //Create DashboardSelectPlansFragment
            dashboardSelectHomeegramsFragment = new DashboardSelectPlansFragment();

            //Add fragment to activity layout
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, dashboardSelectHomeegramsFragment).commit();


        }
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
        myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            // This uses the fixed homeegram color, unlike the other selection screens, which take
            // their color from the homee image.
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));

            // A missing extra counts as true, so a caller that sets nothing gets the plans title;
            // only an explicit false shows the scenarios title.
            if (getIntent().getBooleanExtra("plans", true))
            {
                myActionbar.setTitle(getString(R.string.DASHBOARD_SCREEN_SELECTELEMENTS_TITLE_PLANS));
            }
            else
            {
                myActionbar.setTitle(getString(R.string.DASHBOARD_SCREEN_SELECTELEMENTS_TITLE_SCENARIOS));
            }

        }

        // The status bar is tinted on every resume, outside the action bar check, with the same
        // color resource the homeegram info screen uses.
        Window window = getWindow();
        // let the window draw the system bar backgrounds:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(this.getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));

        // The superclass resume runs only after both bars are styled.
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
