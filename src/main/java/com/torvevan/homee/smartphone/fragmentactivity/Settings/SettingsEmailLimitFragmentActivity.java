package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsEmailLimitFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/** Activity für die Einstellungen einer E-Mail.
 *
 */

public class SettingsEmailLimitFragmentActivity extends AppCompatActivity {
    final Context context = this;
    ActionBar myActionbar;
    SettingsEmailLimitFragment settingsEmailLimitFragment;

    /**
     * Hosts the e-mail limit fragment. The action bar is styled only in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {
            // Restored state means the fragment manager re-attached the fragment already, and
            // adding one here would create a duplicate.
            if (savedInstanceState != null) {
                return;
            }
            settingsEmailLimitFragment = new SettingsEmailLimitFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsEmailLimitFragment).commit();
        }
    }

    /**
     * Up arrow behaves like back. Returns true for every item, so nothing reaches the superclass.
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
     * Reapplies the title and the homee image colours on every resume, including right after
     * creation.
     */
    @Override
    protected void onResume() {
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            // Hauptactionbar dem homee Image anpassen
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_EXTENSIONS_EMAIL));
        }

        // Hauptstatusbar dem homee Image anpassen
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(SettingsEmailLimitFragmentActivity.this);

        super.onResume();
    }

    /**
     * Methode für das Auslösen des zurück-Button. Damit die Animation ausgeführt wird, müssen alle Möglichkeiten der Rückabbildung in diese Methode gelegt werden.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back always leaves with the slide transition.
        finish(); // close this activity and return to preview activity (if there is any)
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
