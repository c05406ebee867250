package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsDropboxFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/** Activity für die Einstellungen der Extensions Dropbox.
 *
 */

public class SettingsDropboxFragmentActivity extends AppCompatActivity {

    final Context context = this;
    ActionBar myActionbar;
    SettingsDropboxFragment settingsDropboxFragment;

    /**
     * The action bar is styled only in onResume, which also runs right after the first creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {
            // With restored state the fragment manager has already re-attached the fragment, and
            // adding it again would duplicate it.
            if (savedInstanceState != null) {
                return;
            }
            settingsDropboxFragment = new SettingsDropboxFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsDropboxFragment).commit();
        }

    }

    /**
     * Treats the up arrow like back. Returns true for every item, so none reaches the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to preview activity (if there is any)
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }

    /**
     * Bar colours follow the current homee image and are reapplied on every resume, so the screen
     * matches whenever it comes to the front.
     */
    @Override
    protected void onResume() {
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            // Hauptactionbar dem homee Image anpassen
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_EXTENSIONS_DROPBOX));
        }

        // Hauptstatusbar dem homee Image anpassen
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(SettingsDropboxFragmentActivity.this);

        super.onResume();
    }

    /**
     * Methode für das Auslösen des zurück-Button. Damit die Animation ausgeführt wird, müssen alle Möglichkeiten der Rückabbildung in diese Methode gelegt werden.
     */
    @Override
    public void onBackPressed() {
        // Finishes without super.onBackPressed() so the slide transition below applies.
        finish(); // close this activity and return to preview activity (if there is any)
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
