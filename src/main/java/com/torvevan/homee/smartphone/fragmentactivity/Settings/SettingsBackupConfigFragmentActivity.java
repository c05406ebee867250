/*
 * Hosts the backup configuration fragment in the single-frame layout and styles the action bar and
 * status bar with the backup-extension title and colours from HelperFunctions. The fragment is
 * created and added only when there is no saved state; on recreation the fragment manager restores
 * it and onCreate stops early. onResume applies the bar setup again on every return to the front,
 * so the bar is styled in both cases. The home arrow and the back key both finish with the same
 * slide animations.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsBackupConfigFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsBackupConfigFragmentActivity extends AppCompatActivity{

    final Context context = this;
    SettingsBackupConfigFragment settingsBackupConfigFragment;
    ActionBar myActionbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // The fragment is added only if frame_layout exists in the inflated layout; the bar setup
        // further down does not depend on it.
        if (findViewById(R.id.frame_layout) != null) {
            // With saved state the earlier fragment comes back on its own; another add would put
            // two in the container, and the bar setup skipped here happens in onResume.
            if (savedInstanceState != null) return;
            settingsBackupConfigFragment = new SettingsBackupConfigFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsBackupConfigFragment).commit();
        }

        myActionbar = this.getSupportActionBar();

        if(myActionbar!=null){
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_EXTENSIONS_BACKUP));

        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item returns true; only the home arrow closes the activity.
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                finish();
                // Placed after finish() so the exit plays the left-in, right-out pair.
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }
        return true;
    }


    @Override
    protected void onResume() {
        // Runs before super.onResume() and recomputes the bar colour on each resume, not just on
        // creation.
        myActionbar = this.getSupportActionBar();

        if(myActionbar!=null){
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_EXTENSIONS_BACKUP));

        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Back press matches the home arrow: finish plus the same transition.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }


}
