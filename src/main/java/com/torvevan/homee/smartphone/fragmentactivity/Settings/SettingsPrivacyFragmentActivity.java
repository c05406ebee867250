/*
 * Places the privacy settings fragment in the shared fragment screen layout and styles the action
 * bar and status bar. onCreate adds the fragment only when there is no saved state, then sets the
 * up arrow, bar color and title. onResume repeats the up arrow, color and title on every resume,
 * so they are present even when onCreate returned early on recreation. The up arrow and back key
 * both finish with the same custom transition.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsPrivacyFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsPrivacyFragmentActivity extends AppCompatActivity {

    Context context = this;
    ActionBar myActionbar;
    /**
     * Holds the fragment only after a fresh start; a recreated activity leaves it null while the
     * restored fragment is shown.
     */
    SettingsPrivacyFragment settingsPrivacyFragment;
    boolean isUpdateScreen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // The fragment is added only when frame_layout exists; the bar styling afterwards runs
        // either way.
        if (findViewById(R.id.frame_layout) != null) {

            // A recreated activity already has its fragment restored, and another add would stack
            // a copy. This return skips the bar block too, leaving its repeated parts to onResume.
            if (savedInstanceState != null) {
                return;
            }

            settingsPrivacyFragment = new SettingsPrivacyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsPrivacyFragment).commit();
        }

        myActionbar = getSupportActionBar();
        if(myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.SETTINGS_SCREEN_PRIVACYSETTINGS_TITLE));

            if(isUpdateScreen){
                myActionbar.setHomeAsUpIndicator(R.drawable.icon_close_white);
            }
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The activity closes only for the up arrow, but returning true marks every item as
        // handled.
        if(item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }

    @Override
    protected void onResume() {

        // Reapplies the up arrow, bar color and title, because onCreate may have returned before
        // its own bar block, and so the colors are read again on each resume.
        myActionbar = getSupportActionBar();
        if(myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.SETTINGS_SCREEN_PRIVACYSETTINGS_TITLE));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();
    }

    /**
     * Closes the screen instead of running the default back handling; the animation call has to
     * follow finish immediately.
     */
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
