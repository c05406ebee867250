/*
 * Shows the LED brightness fragment in an activity whose action bar and status bar colours follow
 * the homee image. The colours and the title are applied in onResume, not in onCreate. As a result
 * they also reach a restored instance, which returns early from onCreate.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsLEDBrightnessFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * Hosts SettingsLEDBrightnessFragment, the hub LED brightness slider.
 */
public class SettingsLEDBrightnessFragmentActivity extends AppCompatActivity {

    /**
     * Refreshed from getSupportActionBar on each onResume; it may be null.
     */
    ActionBar myActionbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {
            // The restored fragment is re-attached by the fragment manager; onResume sets the bar.
            if (savedInstanceState != null) {
                return;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new SettingsLEDBrightnessFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            // The background colour is computed again from the homee image on each resume.
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(R.string.ATTRIBUTE_LEDBRIGHTNESS_NAME);
        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        // super.onResume runs after the bars are styled, and it must be called or the framework
        // throws.
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Every item is reported as handled, whether it is Up or not.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes with the same slide as Up instead of the default Back handling.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
