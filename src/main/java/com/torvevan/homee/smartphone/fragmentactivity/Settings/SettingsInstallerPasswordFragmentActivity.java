/*
 * Shows the installer-password settings fragment inside the shared fragment screen, with a colored
 * action bar and status bar. onCreate adds the fragment once, when no saved state exists, and then
 * styles the bars. onResume applies the same styling again, which is the only styling on the
 * recreation path because onCreate returns before reaching it there. Going back, by arrow or by
 * key, finishes the activity with fixed slide animations.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsInstallerPasswordFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsInstallerPasswordFragmentActivity extends AppCompatActivity {

    Context context = this;
    ActionBar myActionbar;
    /**
     * Only holds a reference when this instance created the fragment; on a recreated activity it
     * remains null.
     */
    SettingsInstallerPasswordFragment settingsInstallerPasswordFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // A missing frame_layout skips the fragment entirely, and the activity still stays open
        // with just the bars styled.
        if (findViewById(R.id.frame_layout) != null) {

            // Saved state means the fragment manager restores the previous fragment itself; adding
            // a new one would show it twice.
            if (savedInstanceState != null) {
                return;
            }

            settingsInstallerPasswordFragment = new SettingsInstallerPasswordFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsInstallerPasswordFragment).commit();
        }

        myActionbar = getSupportActionBar();
        if(myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(R.string.SETTINGS_SCREEN_INSTALLERPASSWORD_TITLE);
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item does nothing, yet true is still returned, which consumes the event.
        if(item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }

    @Override
    protected void onResume() {

        // Repeated from onCreate because the early return on recreation skips that block; here it
        // also re-reads the helper's colors each time the screen returns to the foreground.
        myActionbar = getSupportActionBar();
        if(myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(R.string.SETTINGS_SCREEN_INSTALLERPASSWORD_TITLE);
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();
    }

    /**
     * Replaces the default back behavior outright; the animation pair must be set directly after
     * finish to take effect.
     */
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
