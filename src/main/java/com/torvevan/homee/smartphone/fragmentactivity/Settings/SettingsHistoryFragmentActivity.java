package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsHistoryFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * FragmentActivity für die Anzeige der Einstellungen bzgl. historischer Daten.
 */
public class SettingsHistoryFragmentActivity extends AppCompatActivity {

    /** Eigene Activity als Context */
    final Context context = this;

    /** Action Bar dieser FragmentActivity */
    ActionBar myActionbar;

    SettingsHistoryFragment settingsHistoryFragment;


    /** Erstellt die FragmentActivity und setzt das Layout mit ihrem Fragment */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        // The fragment is added only when frame_layout exists in the layout.
        if (findViewById(R.id.frame_layout) != null) {

            // On recreation the previous fragment is restored by the fragment manager. Returning
            // here prevents a duplicate and also skips the action bar setup, which onResume makes
            // up for.
            if (savedInstanceState != null) {
                return;
            }

            settingsHistoryFragment = new SettingsHistoryFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsHistoryFragment).commit();

        }


        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();

        // Null when the theme provides no action bar; the status bar coloring below runs
        // regardless.
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_HISTORY));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);



    }


    /** Activity beenden und Sliding Animation ausführen */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true is returned for every item, so only Up leads to finish() and nothing reaches the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Placed after finish() so the sliding animation is used instead of the default one.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }


    /** Activity wieder herstellen und Action Bar sowie Statusbar neu einfärben */
    @Override
    protected void onResume() {
        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();

        // Repeated on every resume so the title and colors are applied even when onCreate returned
        // early after recreation.
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_HISTORY));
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
