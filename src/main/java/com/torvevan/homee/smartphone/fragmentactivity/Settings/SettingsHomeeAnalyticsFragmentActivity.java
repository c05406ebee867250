package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsHomeeAnalyticsFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsHomeeAnalyticsFragmentActivity extends AppCompatActivity {

    /** Eigene Activity als Context */
    final Context context = this;

    /** Action Bar dieser FragmentActivity */
    ActionBar myActionbar;

    SettingsHomeeAnalyticsFragment settingsHomeeAnalyticsFragment;

    /** Erstellt die FragmentActivity und setzt das Layout mit ihrem Fragment */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_fragment_screen);

        // No frame_layout means no fragment is ever added here.
        if (findViewById(R.id.frame_layout) != null) {

            // The fragment manager restores the fragment on recreation. Adding one again would
            // place two instances in frame_layout. Action bar setup is skipped by this return and
            // done in onResume.
            if (savedInstanceState != null) {
                return;
            }

            settingsHomeeAnalyticsFragment = new SettingsHomeeAnalyticsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsHomeeAnalyticsFragment).commit();

        }


        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();

        // Setup runs only if the theme supplies an action bar.
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(R.string.SETTINGS_SCREEN_ANALYTICS_TITLE);

        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);



    }


    /** Activity beenden und Sliding Animation ausführen */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up closes the activity, but every item counts as handled because true is always
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Must come after finish() to replace the default closing transition.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }


    /** Activity wieder herstellen und Action Bar sowie Statusbar neu einfärben */
    @Override
    protected void onResume() {
        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();
        // Reapplied on each resume so the colors and title are also present after a recreation
        // that skipped the onCreate setup.
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(R.string.SETTINGS_SCREEN_ANALYTICS_TITLE);

        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);



        super.onResume();
    }


    /** Gibt das sliding Animation beim zurück klicken aus (ZURÜCK) */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
