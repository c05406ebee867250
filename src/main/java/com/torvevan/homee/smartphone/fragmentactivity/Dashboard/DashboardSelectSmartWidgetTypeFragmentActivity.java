/*
 * Shows a DashboardSelectSmartWidgetTypeFragment in the shared fragment-screen layout, under an
 * up-enabled action bar titled for choosing a new smart widget category. onCreate only attaches
 * the fragment. All action bar and status bar styling happens in onResume, so it is applied on
 * first start and on every return. The static activity field tracks the newest instance and is
 * cleared in onDestroy only when that instance is both still referenced and finishing. Up and back
 * both finish with a slide-out-to-the-right transition.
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
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardSelectSmartWidgetTypeFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class DashboardSelectSmartWidgetTypeFragmentActivity extends AppCompatActivity {

    final Context context = this;
    ActionBar myActionbar;

    /**
     * Set to the newest instance in onCreate and cleared in onDestroy if it still points to it
     * and it finishes.
     */
    public static Activity activity;

    DashboardSelectSmartWidgetTypeFragment dashboardSelectSmartWidgetTypeFragment;


    //##############################################################################################
    //################################# ACTIVITY LIFE CYCLE ########################################
    //##############################################################################################
    //region ACTIVITY LIFE CYCLE

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set before any early return so a restored instance also registers itself.
        activity = this;

        setContentView(R.layout.activity_fragment_screen);


        if (findViewById(R.id.frame_layout) != null) {

            // A restored activity gets its fragment back from the fragment manager, so only a
            // fresh start creates one.
            if (savedInstanceState != null) {

                return;
            }

            dashboardSelectSmartWidgetTypeFragment = new DashboardSelectSmartWidgetTypeFragment();

            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, dashboardSelectSmartWidgetTypeFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // True is returned for any item, matched or not.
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

        // Styling is done only here, not in onCreate, so it runs after every onCreate path,
        // including the restore return.
        myActionbar = getSupportActionBar();

        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setTitle(getString(R.string.DASHBOARD_SCREEN_NEWSMARTWIDGETCATEGORY_TITLE));

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
        }
        //StatusBar  //Actionbar Color
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // Back always closes this activity without looking at any fragment back stack.
        finish();
        // Animation
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {

        // A destroy caused by a configuration change is not finishing, so the reference survives
        // until the recreated instance overwrites it in onCreate. A finishing destroy clears it
        // only if no newer instance has replaced it.
        if (activity == this && isFinishing()) {
            activity = null;
        }
        super.onDestroy();
    }

    //endregion



}
