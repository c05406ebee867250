/*
 * Puts the installer-access settings fragment into the shared fragment screen layout, and colors
 * the action bar and status bar around it. onCreate adds the fragment only on a fresh start.
 * onResume repeats all the bar setup, so the title and colors are still set when onCreate returned
 * early after a recreation. The up arrow and the back key both close the screen with the same pair
 * of transition animations.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsInstallerAccessFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsInstallerAccessFragmentActivity extends AppCompatActivity {

    Context context = this;
    ActionBar myActionbar;
    /**
     * Set only on a fresh start. After a recreation it stays null, because the framework brings
     * back the earlier fragment on its own, so code here cannot rely on this field.
     */
    SettingsInstallerAccessFragment settingsInstallerAccessFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // If the layout has no frame_layout container, no fragment is added, but the bar setup
        // below still runs.
        if (findViewById(R.id.frame_layout) != null) {

            // On recreation the fragment manager has already restored the fragment, and adding it
            // again would stack a second copy. This return also skips the bar setup below, which
            // onResume makes up for.
            if (savedInstanceState != null) {
                return;
            }

            settingsInstallerAccessFragment = new SettingsInstallerAccessFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsInstallerAccessFragment).commit();
        }

        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(R.string.SETTINGS_INSTALLERACCESS);
        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow closes the screen, but true is returned for every item, so each menu
        // event counts as handled here.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }

    @Override
    protected void onResume() {

        // Runs on every resume, including the first one after onCreate, so the bar and status bar
        // take the helper's current colors each time the screen comes back.
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(R.string.SETTINGS_INSTALLERACCESS);
        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must come right after finish to replace the default exit
        // animation. The default back handling is never called, so closing the screen is all the
        // back key does.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
