/*
 * hosts SettingsSetHomeeTimeFragment in frame_layout, passing it this class's simple name as the
 * activity_name argument. The action bar is set up only in onResume, which also colors the status
 * bar each time the screen returns. The up button and back key both finish the activity with the
 * same slide-out animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsSetHomeeTimeFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * this fragment activity lets the user set homee time
 */
public class SettingsSetHomeeTimeFragmentActivity extends AppCompatActivity {

    ActionBar myActionbar = null;

    SettingsSetHomeeTimeFragment settingsSetHomeeTimeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {
            // on recreation the fragment manager has already restored the fragment, so returning
            // early avoids a duplicate; the fragment field then stays null.
            if (savedInstanceState != null) {
                return;
            }
            settingsSetHomeeTimeFragment = new SettingsSetHomeeTimeFragment();
            Bundle arguments = new Bundle();
            arguments.putString("activity_name", SettingsSetHomeeTimeFragmentActivity.class.getSimpleName());
            settingsSetHomeeTimeFragment.setArguments(arguments);

            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsSetHomeeTimeFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // the home item also goes on to the superclass after finishing; other items get the
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * the action bar is styled only here, so it is set on first show and again on every return.
     */
    @Override
    protected void onResume() {
        // get actionbar reference
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(R.string.SETTINGS_SCREEN_CHANGETIME_TITLE);
        }
        // set statusbar color depandent of background image
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    /**
     * only calls through to the superclass; there is no extra cleanup here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
