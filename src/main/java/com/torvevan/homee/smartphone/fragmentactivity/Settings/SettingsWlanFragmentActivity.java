package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsWlanFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/** This class defines the control logic(listeners, updateUI, ...) for the block - Settings - Homee - systemInfo - SettingsWlanFragment
 *
 */
public class SettingsWlanFragmentActivity extends AppCompatActivity {

    //region -Variables-
    SettingsWlanFragment settingsWlanFragment;

    ActionBar myActionbar;

    //endregion

    //region -Activity life cycle-
    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // ensure the activity is in one screen
        if (findViewById(R.id.frame_layout) != null) {

            // if the activity is restored from previous state, then don't create the fragments again
            if (savedInstanceState != null) {
                // After recreation the fragment manager restores the fragment itself, and adding
                // another would show it twice. The return skips the bar setup below, which
                // onResume repeats.
                settingsWlanFragment = (SettingsWlanFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                return;
            }

            // create fragments to display them in this activity
            settingsWlanFragment = new SettingsWlanFragment();
            // add the fragments to display them in the activity
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsWlanFragment).commit();
        }
        // Same setup as in onResume; on a first start both run, and onResume's values stay in
        // place.
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true); //set back button
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(R.string.SETTINGS_SCREEN_WLAN_TITLE_CLIENT);
        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
    }
    //endregion

    //region -Graphical user interface-

    //region --menubutton (arrow in toolbar for returning to the previous screen)--
    @SuppressLint("ResourceType")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        int id = item.getItemId();

        // Every item returns true and is consumed; only the home item closes the screen.
        if (id == android.R.id.home) {
            finish();
            // Called right after finish() so the screen slides out to the right instead of the
            // default animation.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }
    //endregion

    //region -onResume-
    @Override
    protected void onResume() {
        // Repeated because onCreate skips this setup on restore; onResume runs on every start and
        // return.
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true); //set back button
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(R.string.SETTINGS_SCREEN_WLAN_TITLE_CLIENT);
        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        // Refreshes the fragment's content each time the screen comes to the front, using the
        // field assigned in onCreate when the fragment is added or restored.
        settingsWlanFragment.updateScreen();
        super.onResume();
    }
    //endregion

    //region --back button pressed--
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; back always closes with the same slide transition
        // as Up.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
    //endregion

    //endregion
}
