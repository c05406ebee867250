/*
 * Hosts a DashboardUserPresenceFragment in the shared fragment-screen layout, under an up-enabled
 * action bar titled for user presence. onCreate attaches the fragment only on a fresh start.
 * onResume applies the title and the helper-supplied action bar and status bar colors on every
 * return to the foreground. Up and back both close the screen with a slide-out-to-the-right
 * transition.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardUserPresenceFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class DashboardUserPresenceFragmentActivity extends AppCompatActivity {

    final Context context = this;

    ActionBar myActionbar;

    DashboardUserPresenceFragment dashboardUserPresenceFragment;

    //##############################################################################################
    //################################# ACTIVITY LIFE CYCLE ########################################
    //##############################################################################################
    //region ACTIVITY LIFE CYCLE

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {

            // On recreation the fragment manager brings back the earlier fragment, so returning
            // here avoids a second copy in frame_layout.
            if (savedInstanceState != null) {

                return;
            }

            dashboardUserPresenceFragment = new DashboardUserPresenceFragment();

            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, dashboardUserPresenceFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item is reported as handled, whether or not it matches a case.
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

        // All styling happens here rather than in onCreate, so fresh and restored instances both
        // get it, and the colors are read again on each resume.
        myActionbar = getSupportActionBar();

        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setTitle(getString(R.string.DASHBOARD_SMART_PRESENCE_TITLE));

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
        }
        //StatusBar //Actionbar Color
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // Finishes directly without checking any fragment back stack.
        finish();
        // Animation
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

    }

    //endregion
}
