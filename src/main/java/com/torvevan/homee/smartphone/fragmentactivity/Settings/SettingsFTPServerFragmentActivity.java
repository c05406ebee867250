package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsFTPServerFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/** Activity für die Einstellungen des FTP-Servers.
 *
 */

public class SettingsFTPServerFragmentActivity extends AppCompatActivity {

    final Context context = this;
    ActionBar myActionbar;
    SettingsFTPServerFragment settingsFTPServerFragment;

    /**
     * Hosts the FTP server fragment. It styles the bars here and again in onResume with the same
     * title and colours.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {
            // With restored state the fragment manager has already re-attached the fragment, so
            // adding another would duplicate it.
            if (savedInstanceState != null) {
                return;
            }
            settingsFTPServerFragment = new SettingsFTPServerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsFTPServerFragment).commit();
        }

        // Styling here takes effect before the first frame. onResume repeats it so the colours
        // follow the homee image after returning to this screen.
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            // Hauptactionbar dem homee Image anpassen
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_EXTENSIONS_FTP));

        }

        // Hauptstatusbar dem homee Image anpassen
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(SettingsFTPServerFragmentActivity.this);

    }

    /**
     * Up arrow behaves like back. Returns true for every item, so none reaches the superclass.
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
     * Runs on every return to the foreground and reapplies the title and bar colours.
     */
    @Override
    protected void onResume() {
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            // Hauptactionbar dem homee Image anpassen
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_EXTENSIONS_FTP));

        }

        // Hauptstatusbar dem homee Image anpassen
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(SettingsFTPServerFragmentActivity.this);

        super.onResume();
    }

    /**
     * Methode für das Auslösen des zurück-Button. Damit die Animation ausgeführt wird, müssen alle Möglichkeiten der Rückabbildung in diese Methode gelegt werden.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back always finishes with the slide transition
        // below.
        finish(); // close this activity and return to preview activity (if there is any)
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
