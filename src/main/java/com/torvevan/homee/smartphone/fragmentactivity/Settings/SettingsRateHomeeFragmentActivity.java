/*
 * shows the rate screen by hosting SettingsRateHomeeFragment in frame_layout and styling the
 * action bar and status bar around it. onCreate adds the fragment, reads the isUpdate extra and
 * styles the action bar, swapping the up arrow for a close icon when that flag is true. onResume
 * reapplies the colors and title each time the screen returns, and the up button and back key both
 * finish with the same slide-out animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsRateHomeeFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsRateHomeeFragmentActivity extends AppCompatActivity {

    final Context context     = this;
    ActionBar     myActionbar = null;

    boolean isUpdateScreen             = false;
    SettingsRateHomeeFragment settingsRateHomeeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {
            // on recreation the fragment manager restores the earlier fragment itself, so adding
            // one here as well would stack a second copy; in that case the field stays unassigned.
            if (savedInstanceState == null) {
                settingsRateHomeeFragment = new SettingsRateHomeeFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsRateHomeeFragment).commit();
            }
        }

        Bundle extras = getIntent().getExtras();
        // getBoolean gives false when the key is absent, so the close icon only appears when a
        // caller passes isUpdate as true.
        isUpdateScreen = extras.getBoolean("isUpdate");

        // get actionbar reference
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.SETTINGS_SCREEN_RATE_TITLE));

            if (this.isUpdateScreen) {
                // only the icon changes; the item still reaches onOptionsItemSelected as
                // android.R.id.home and closes the screen.
                myActionbar.setHomeAsUpIndicator(R.drawable.icon_close_white);
            }
        }

        // set statusbar color depandent of background image
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // true is returned for every item, so no item falls through to default handling.
        return true;
    }

    @Override
    protected void onResume() {
        // get actionbar reference
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.SETTINGS_SCREEN_RATE_TITLE));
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
}
