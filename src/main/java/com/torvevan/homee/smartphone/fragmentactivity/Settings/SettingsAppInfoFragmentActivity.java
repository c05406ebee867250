/*
 * Hosts the app-info settings fragment in the shared single-frame layout and styles the support
 * action bar and the status bar around it. onCreate adds a new fragment only on a fresh start, and
 * onResume repeats the whole bar and status-bar setup, so the styling is in place even when
 * onCreate returns early after recreation. The home arrow and the back key both close the screen
 * with the same left-in, right-out slide animations.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsAppInfoFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsAppInfoFragmentActivity extends AppCompatActivity{

    final Context context = this;
    SettingsAppInfoFragment settingsAppInfoFragment;
    ActionBar myActionbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // The fragment is added only when the inflated layout contains frame_layout; without it no
        // fragment is shown, but the bars below are still styled.
        if (findViewById(R.id.frame_layout) != null) {
            // After recreation the fragment manager restores the earlier fragment, so adding
            // another here would put a second one in the container; returning also skips the bar
            // setup, which onResume performs instead.
            if (savedInstanceState != null) return;
            settingsAppInfoFragment = new SettingsAppInfoFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsAppInfoFragment).commit();
        }

        myActionbar = this.getSupportActionBar();

        if(myActionbar!=null){
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(getResources().getString(R.string.GENERAL_APP));

        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);


    }

    /**
     * Returns true for every item, so all selections count as handled here; only the home arrow
     * has an effect.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                finish();
                // Called right after finish() so the closing transition uses this enter-from-left
                // and exit-out-right pair instead of the default one.
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }
        return true;
    }


    @Override
    protected void onResume() {
        // Runs before super.onResume() on every return to the front, so the action bar colour from
        // HelperFunctions is worked out again each time.
        myActionbar = this.getSupportActionBar();

        if(myActionbar!=null){
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(getResources().getString(R.string.GENERAL_APP));

        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Same two steps as the home arrow, so both ways out look alike.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
