/*
 * Hosts the backup fragment, styles the action bar and status bar, and passes a runtime permission
 * result back to the fragment. onCreate keeps a reference to the fragment, either newly added or
 * found again in the fragment manager after recreation, so onRequestPermissionsResult can call the
 * fragment's alertDialogForBackup once the permission is granted. onResume repeats the bar setup
 * that onCreate skips after recreation. The home arrow and the back key both finish with the same
 * slide animations.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsBackupFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsBackupFragmentActivity extends AppCompatActivity{

    final Context context = this;
    SettingsBackupFragment settingsBackupFragment;
    ActionBar myActionbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {
            if (savedInstanceState != null) {
                // The field is pointed at the restored fragment so the permission callback below
                // reaches the instance on screen; the early return leaves the bar setup to
                // onResume.
                settingsBackupFragment = (SettingsBackupFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                return;
            }
            // Fresh start: the fragment is created, kept in the field and added to frame_layout.
            settingsBackupFragment = new SettingsBackupFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsBackupFragment).commit();
        }

        myActionbar = this.getSupportActionBar();

        if(myActionbar!=null){
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_BACKUP));

        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true; only the home arrow closes the activity.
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
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 125 is handled; any other code is ignored.
        if(requestCode == 125){
            // The dialog opens only when at least one result came back and the first one is
            // PERMISSION_GRANTED; an empty array, as on a cancelled request, or a denial leaves
            // the screen unchanged.
            if ( (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // The prompt header and description are read from string resources here and passed
                // to the fragment, which shows the create-backup dialog.
                settingsBackupFragment.alertDialogForBackup(getString(R.string.SETTINGS_SCREEN_BACKUP_PROMPT_CREATEBACKUP_HEADER),getString(R.string.SETTINGS_SCREEN_BACKUP_PROMPT_CREATEBACKUP_DESCRIPTION));
            } else if (grantResults.length > 0) {
                // permission denied
            }
        }
    }

    @Override
    protected void onResume() {
        // Recomputes the bar colour and title before super.onResume() on every return, which also
        // covers the early return in onCreate.
        myActionbar = this.getSupportActionBar();

        if(myActionbar!=null){
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_BACKUP));

        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Back press takes the same exit as the home arrow.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }


}
