package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsHistoryDestinationFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * FragmentActivity für die Auswahl der Destination für historische Daten.
 */
public class SettingsHistoryDestinationFragmentActivity extends AppCompatActivity {

    /** Eigene Activity als Context */
    final Context context = this;

    /** Action Bar für die Konfiguration Ansicht */
    ActionBar myActionbar;

    SettingsHistoryDestinationFragment settingsHistoryDestinationFragment;


    /** Erstellt die FragmentActivity und setzt das Layout mit ihrem Fragment */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_fragment_screen);

        // Without frame_layout in the layout no fragment is added, and the screen shows only the
        // action bar.
        if (findViewById(R.id.frame_layout) != null) {

            // After recreation the fragment manager has already restored the fragment, so a second
            // one must not be added.
            if (savedInstanceState != null) {
                return;
            }

            settingsHistoryDestinationFragment = new SettingsHistoryDestinationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsHistoryDestinationFragment).commit();

        }

    }


    /** Activity beenden und Sliding Animation ausführen */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than Up is swallowed too, since the method always returns true.
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Must follow finish() to override the default exit transition with the sliding one.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }


    /** Activity wieder herstellen und Action Bar sowie Statusbar neu einfärben */
    @Override
    protected void onResume() {
        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();

        // onCreate does no action bar setup, so title, Up button and colors come only from here,
        // including after recreation.
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(getResources().getString(R.string.GENERAL_DESTINATION));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);



        super.onResume();
    }


    /** Gibt das sliding Animation beim zurück klicken aus (ZURÜCK) */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
