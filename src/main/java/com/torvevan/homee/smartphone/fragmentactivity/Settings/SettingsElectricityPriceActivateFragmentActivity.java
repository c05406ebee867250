package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsElectricityPriceActivateFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/** Activity für die Einstellungen der Extensions Strompreis.
 *
 */

public class SettingsElectricityPriceActivateFragmentActivity extends AppCompatActivity {
    ActionBar myActionbar;
    SettingsElectricityPriceActivateFragment settingsElectricityPriceActivateFragment;

    /**
     * Hosts the activation fragment. The action bar and status bar are styled in onResume only.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {
            // With restored state the fragment manager re-attaches the existing fragment, so
            // adding one here would put two in the container.
            if (savedInstanceState != null) {
                settingsElectricityPriceActivateFragment = (SettingsElectricityPriceActivateFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                return;
            }
            settingsElectricityPriceActivateFragment = new SettingsElectricityPriceActivateFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsElectricityPriceActivateFragment).commit();
        }
    }

    /**
     * Returns true for every item, so nothing is passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The fragment's websocket receiver is unregistered before finishing. onBackPressed
            // does the same, so both exit paths must stay in step.
            unregisterReceiver(settingsElectricityPriceActivateFragment.notificationsFromWebsocketsBroadcastReseiver); //broadcast unregistrieren
            finish(); // close this activity and return to preview activity (if there is any)
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }

    /**
     * Reapplies the title and the bar colours for the homee image each time the activity comes to
     * the front.
     */
    @Override
    protected void onResume() {
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            // Hauptactionbar dem homee Image anpassen
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_EXTENSIONS_ELECTRICITYPRICE));

        }

        // Hauptstatusbar dem homee Image anpassen
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(SettingsElectricityPriceActivateFragmentActivity.this);

        super.onResume();
    }

    /**
     * Methode für das Auslösen des zurück-Button. Damit die Animation ausgeführt wird, müssen alle Möglichkeiten der Rückabbildung in diese Methode gelegt werden.
     */
    @Override
    public void onBackPressed() {
        // Mirrors the up-arrow path: unregister the fragment's receiver, then finish with the
        // slide transition.
        unregisterReceiver(settingsElectricityPriceActivateFragment.notificationsFromWebsocketsBroadcastReseiver); //broadcast unregistrieren
        finish(); // close this activity and return to preview activity (if there is any)
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
