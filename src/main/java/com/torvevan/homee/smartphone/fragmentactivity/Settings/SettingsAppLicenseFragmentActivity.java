/*
 * Hosts the license list fragment in the single-frame layout and gives the screen the licenses
 * title, an action bar colour from HelperFunctions and a matching status bar. onCreate adds the
 * fragment only on a fresh start. onResume applies the same bar setup again before
 * super.onResume(), which covers the early return in onCreate after recreation. The home arrow and
 * the back key both close the screen with the left-in, right-out slide animations.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsAppLicenseFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsAppLicenseFragmentActivity extends AppCompatActivity{

    final Context context = this;
    SettingsAppLicenseFragment settingsAppLicenseFragment;
    ActionBar myActionbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // No fragment is added when frame_layout is missing from the layout; the bar styling below
        // still runs.
        if (findViewById(R.id.frame_layout) != null) {
            // A non-null state means the fragment manager restores the old fragment itself, so
            // adding one here would duplicate it; the skipped bar setup is done in onResume.
            if (savedInstanceState != null) return;
            settingsAppLicenseFragment = new SettingsAppLicenseFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsAppLicenseFragment).commit();
        }

        myActionbar = this.getSupportActionBar();

        if(myActionbar!=null){
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_LICENSES));

        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for any item; only android.R.id.home finishes the screen.
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                finish();
                // Follows finish() so the exit uses this animation pair.
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }
        return true;
    }


    @Override
    protected void onResume() {
        // Repeats the onCreate styling on every resume, so the colour is computed again whenever
        // the screen comes back to the front.
        myActionbar = this.getSupportActionBar();

        if(myActionbar!=null){
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_LICENSES));

        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Mirrors the home arrow, closing with the same transition.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
