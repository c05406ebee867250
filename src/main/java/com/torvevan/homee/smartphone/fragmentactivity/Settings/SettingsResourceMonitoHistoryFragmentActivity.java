/*
 * hosts SettingsResourceMonitorHistoryScreenFragment in frame_layout and publishes the running
 * instance through the static activity field so other code can reach it. The field is set at the
 * start of onCreate and cleared in onDestroy only while it still points at this instance. onResume
 * styles the action bar and status bar on each return, and the up button and back key both finish
 * with a slide-out animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsResourceMonitorHistoryScreenFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * this fragment activity displays the resource monitor history
 */
public class SettingsResourceMonitoHistoryFragmentActivity extends AppCompatActivity {

    ActionBar myActionbar = null;
    SettingsResourceMonitorHistoryScreenFragment settingsResourceMonitorHistoryScreenFragment;
    /**
     * public and static, so any class can read the current instance; it is set in onCreate and
     * cleared in onDestroy
     */
    public static Activity activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // assigned on every creation, recreation included, so the field follows the newest
        // instance.
        activity = this;

        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {
            // after recreation the fragment manager has restored the fragment already; returning
            // here avoids adding a duplicate and leaves the fragment field unset.
            if (savedInstanceState != null) {
                return;
            }
            settingsResourceMonitorHistoryScreenFragment = new SettingsResourceMonitorHistoryScreenFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsResourceMonitorHistoryScreenFragment).commit();
        }
    }


    @Override
    protected void onResume() {
        // get actionbar reference
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.DEVICES_SCREEN_CHARTS_TITLE));
        }

        // set statusbar color depandent of background image
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // the home item still reaches the superclass after finishing, and other items get its
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {
        // a newer instance may already have replaced the field before this one is destroyed, so it
        // is cleared only when it still holds this instance.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
