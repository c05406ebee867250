/*
 * Hosts the backup destination fragment in the single-frame layout. onCreate only adds the
 * fragment on a fresh start; all action bar and status bar styling is done in onResume, which
 * follows every onCreate, so the bar is styled before the screen shows and again on each return.
 * The home arrow and the back key both finish with the same slide animation pair.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsBackupDestinationFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsBackupDestinationFragmentActivity extends AppCompatActivity{

    ActionBar myActionbar;
    SettingsBackupDestinationFragment settingsBackupDestinationFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // The fragment is added only when frame_layout is present.
        if (findViewById(R.id.frame_layout) != null) {
            // On recreation the fragment manager restores the earlier fragment, so none is added.
            if (savedInstanceState != null) return;
            settingsBackupDestinationFragment = new SettingsBackupDestinationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsBackupDestinationFragment).commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item; only the home arrow finishes.
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        // The only place this screen sets its title, home arrow and colours, so a change to the
        // bar belongs here.
        myActionbar = this.getSupportActionBar();

        if(myActionbar!=null){
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(getResources().getString(R.string.GENERAL_DESTINATION));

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
