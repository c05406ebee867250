/*
 * Hosts the core license fragment in the single-frame layout and gives the screen the licenses
 * title, an action bar colour from HelperFunctions and a matching status bar. onCreate creates and
 * adds the fragment only when there is no saved state; after recreation the fragment manager
 * restores it and onCreate returns early. onResume applies the bar setup again before
 * super.onResume(), so the bar is styled in both cases. The home arrow and the back key both
 * finish with the left-in, right-out slide animations.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsCoreLicenseFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsCoreLicenseFragmentActivity extends AppCompatActivity{

    final Context context = this;
    SettingsCoreLicenseFragment settingsCoreLicenseFragment;
    ActionBar myActionbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // The fragment is added only when frame_layout exists; the bar setup below runs either
        // way.
        if (findViewById(R.id.frame_layout) != null) {
            // A restored instance already has its fragment back, so adding one would stack a
            // second; the bar setup skipped by this return is done in onResume.
            if (savedInstanceState != null) return;
            settingsCoreLicenseFragment = new SettingsCoreLicenseFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsCoreLicenseFragment).commit();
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
        // Every item returns true; only android.R.id.home closes the screen.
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
        // Recomputes the bar colour and title each time the screen comes back to the front.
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
        // Same exit as the home arrow.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
