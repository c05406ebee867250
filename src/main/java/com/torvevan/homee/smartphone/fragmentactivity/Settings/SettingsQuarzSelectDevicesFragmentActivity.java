/*
 * Shows the Quarz device-selection fragment in the shared fragment screen layout. onCreate adds
 * the fragment once per fresh start and does no bar styling. onResume sets the up arrow, the
 * colored action bar, the "devices" title and the status bar color, and because it follows every
 * onCreate, the bars are styled both on a fresh start and after a recreation. Leaving through the
 * arrow or the back key uses the same animation pair.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsQuarzSelectDevicesFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsQuarzSelectDevicesFragmentActivity extends AppCompatActivity{

    Context context = this;
    ActionBar myActionbar;
    /**
     * Set only on a fresh start, never after a recreation, so it cannot be used to reach a
     * restored fragment.
     */
    SettingsQuarzSelectDevicesFragment settingsQuarzSelectDevicesFragment;
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {

            // The fragment manager brings back the earlier fragment from saved state, so nothing
            // is added here.
            if (savedInstanceState != null) {
                return;
            }

            settingsQuarzSelectDevicesFragment = new SettingsQuarzSelectDevicesFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsQuarzSelectDevicesFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is acted on, but the true return consumes every item.
        if(item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }

    @Override
    protected void onResume() {

        // Handles all bar styling for this screen on each resume, including the first after
        // onCreate, with a generic devices title.
        myActionbar = getSupportActionBar();
        if(myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.GENERAL_DEVICES));
        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // No default back behavior runs; the animation override must immediately follow finish.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
