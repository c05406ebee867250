package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsHomeeInHomeeOverviewFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * FragmentActivity mit dem {@link SettingsHomeeInHomeeOverviewFragment}.
 */
public class SettingsHomeeInHomeeOverviewFragmentActivity extends AppCompatActivity {

    /** Eigene Activity als Context */
    final Context context = this;

    /** Action Bar dieser FragmentActivity */
    ActionBar myActionbar;

    SettingsHomeeInHomeeOverviewFragment settingsHomeeInHomeeOverviewFragment;

    /** Erstellt die FragmentActivity und setzt das Layout mit ihrem Fragment */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_fragment_screen);

        // The fragment is only added if the layout contains frame_layout.
        if (findViewById(R.id.frame_layout) != null) {

            // After recreation the fragment manager has put the old fragment back. A new add would
            // duplicate it, and this early return also bypasses the action bar setup that onResume
            // performs.
            if (savedInstanceState != null) {
                return;
            }

            settingsHomeeInHomeeOverviewFragment = new SettingsHomeeInHomeeOverviewFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsHomeeInHomeeOverviewFragment).commit();

        }


        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();

        // Null when the theme has no action bar; the status bar is colored either way.
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(getResources().getString(R.string.DEVICES_HOMEE_NAME));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);



    }


    /** Activity beenden und Sliding Animation ausführen */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity. Any other item is swallowed too, since true is returned for
        // all of them.
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Follows finish() so the sliding transition replaces the default one.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }


    /** Activity wieder herstellen und Action Bar sowie Statusbar neu einfärben */
    @Override
    protected void onResume() {
        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();
        // Runs on every resume, so title and colors are in place after recreation and reflect the
        // current homee image.
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(getResources().getString(R.string.DEVICES_HOMEE_NAME));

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
