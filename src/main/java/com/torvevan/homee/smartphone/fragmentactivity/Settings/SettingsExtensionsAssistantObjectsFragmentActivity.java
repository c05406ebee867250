package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsExtensionsAssistantObjectsFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/** Activity für die Objekte des Extensions Assistenten.
 *
 */

public class SettingsExtensionsAssistantObjectsFragmentActivity extends AppCompatActivity {

    final Context context = this;
    ActionBar myActionbar;
    SettingsExtensionsAssistantObjectsFragment settingsExtensionsAssistantObjectsFragment;
    String title; // Titel für die Actionbar, wird per Intent übergeben

    /**
     * Styles the bars here and again in onResume, both times using the title passed in the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {
            // With restored state the fragment manager re-attaches the existing fragment, so
            // adding one here would put two in the container.
            if (savedInstanceState == null) {
                settingsExtensionsAssistantObjectsFragment = new SettingsExtensionsAssistantObjectsFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsExtensionsAssistantObjectsFragment).commit();
            }
        }

        // Eventuellen Intent auslesen
        title = getIntent().getExtras().getString("title");



        // The title read above needs the launching intent to carry extras. If the "title" key is
        // missing, the title stays null and the bar shows none.
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            // Hauptactionbar dem homee Image anpassen
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(title);
        }

        // Hauptstatusbar dem homee Image anpassen
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(SettingsExtensionsAssistantObjectsFragmentActivity.this);

    }

    /**
     * Up arrow behaves like back. Returns true for every item, so nothing is passed on to the
     * superclass.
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
     * Reapplies the title and the homee image colours every time the activity comes to the front.
     */
    @Override
    protected void onResume() {
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            // Hauptactionbar dem homee Image anpassen
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(title);
        }

        // Hauptstatusbar dem homee Image anpassen
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(SettingsExtensionsAssistantObjectsFragmentActivity.this);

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
