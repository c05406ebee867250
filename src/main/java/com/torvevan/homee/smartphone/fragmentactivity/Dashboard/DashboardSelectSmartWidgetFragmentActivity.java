/*
 * Hosts a single DashboardSelectSmartWidgetFragment in the shared fragment-screen layout and gives
 * the action bar an up button, the smart-widget selection title and colors from the helper.
 * onCreate adds the fragment only on a fresh start. onResume applies the action bar and status bar
 * styling again each time the screen comes back to the front. The static activity field holds the
 * running instance: onCreate sets it, and onDestroy clears it only if no newer instance has
 * replaced it. Leaving through the up button or back plays a slide-out-to-the-right transition.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardSelectSmartWidgetFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class DashboardSelectSmartWidgetFragmentActivity extends AppCompatActivity {

    final Context context = this;

    ActionBar myActionbar;

    /**
     * Set to the newest instance in onCreate and cleared in onDestroy while it still refers to it.
     */
    public static Activity activity;

    DashboardSelectSmartWidgetFragment dashboardSelectSmartWidgetFragment;

    //##############################################################################################
    //################################# ACTIVITY LIFE CYCLE ########################################
    //##############################################################################################
    //region ACTIVITY LIFE CYCLE

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Assigned before the layout is set and before the early return below, so a restored
        // instance also registers itself in the static field.
        activity = this;

        setContentView(R.layout.activity_fragment_screen);


        // The fragment is added only when the layout contains the frame_layout container; if it
        // does not, the action bar setup below still runs.
        if (this.findViewById(R.id.frame_layout) != null) {

            // On recreation the fragment manager restores the earlier fragment itself, so adding
            // another here would stack a second copy. This return also skips the action bar and
            // status bar setup, which onResume then performs.
            if (savedInstanceState != null) {

                return;
            }

            dashboardSelectSmartWidgetFragment = new DashboardSelectSmartWidgetFragment();

            // commit() schedules the transaction, so the fragment is attached on the main thread
            // after onCreate returns rather than immediately.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, dashboardSelectSmartWidgetFragment).commit();
        }

        myActionbar = getSupportActionBar();

        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));

            myActionbar.setTitle(getString(R.string.DASHBOARD_SCREEN_SELECTELEMENTS_TITLE_SMARTWIDGETS));
        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // True is returned for every item, so items that match no case are also reported as
        // handled.
        switch (item.getItemId()) {

            case android.R.id.home:

                // Up closes this activity rather than navigating to a parent. The pending
                // transition is overridden right after finish so the exit slides to the right.
                finish();
                // Animation
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {

        // Repeats the onCreate styling so that the restore path, which returned early in onCreate,
        // still gets its title and colors, and so the colors are read again on every resume.
        myActionbar = getSupportActionBar();

        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setTitle(getString(R.string.DASHBOARD_SCREEN_SELECTELEMENTS_TITLE_SMARTWIDGETS));

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
        }
        //StatusBar //Actionbar Color
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();
    }


    @Override
    public void onBackPressed() {

        // Looks at the back stack of getFragmentManager(). With no entries, the default back
        // handling runs and the activity finishes with the slide-out animation. Otherwise only the
        // top entry is popped and the activity stays open.
        if (getFragmentManager().getBackStackEntryCount() == 0) {

            super.onBackPressed();

            finish();
            // Animation
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        } else {

            getFragmentManager().popBackStack();
        }
    }


    @Override
    protected void onDestroy() {

        // Comparing against this instance means a newer instance, created before this one is
        // destroyed, keeps its reference.
        if (activity == this) {

            activity = null;
        }
        super.onDestroy();
    }


    //endregion
}
