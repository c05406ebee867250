package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsHomeeVersionFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * Zeigt die Update Übersicht eines homees an.
 */
public class SettingsHomeeVersionFragmentActivity extends AppCompatActivity {

    /** Eigene Activity als Context */
    final Context context = this;

    /** Action Bar dieser FragmentActivity */
    ActionBar myActionbar;

    SettingsHomeeVersionFragment settingsHomeeVersionFragment;

    /** Erstellt die FragmentActivity und setzt das Layout mit ihrem Fragment */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_fragment_screen);

        // No frame_layout means no fragment, and the lookup in onResume then finds nothing.
        if (findViewById(R.id.frame_layout) != null) {

            // The fragment manager restores the fragment itself, so adding one here would
            // duplicate it. This field then stays null until onResume looks the fragment up.
            if (savedInstanceState != null) {
                return;
            }

            settingsHomeeVersionFragment = new SettingsHomeeVersionFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsHomeeVersionFragment).commit();

        }


        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();

        // Skipped entirely when the theme has no action bar.
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(R.string.SETTINGS_SCREEN_UPDATE_TITLE);
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);



    }


    /** Activity beenden und Sliding Animation ausführen */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item; only Up closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Placed after finish() so the sliding animation replaces the default one.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }


    /** Activity wieder herstellen, Action Bar sowie Statusbar neu einfärben und Update-Prüfung starten */
    @Override
    protected void onResume() {
        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(R.string.SETTINGS_SCREEN_UPDATE_TITLE);

        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        /* After recreation the fragment is restored by the fragment manager, not created in onCreate */
        if (settingsHomeeVersionFragment == null) {
            // The cast relies on frame_layout holding a SettingsHomeeVersionFragment, which is the
            // only fragment this activity adds there.
            settingsHomeeVersionFragment = (SettingsHomeeVersionFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        }
        // Still null when the layout has no frame_layout.
        if (settingsHomeeVersionFragment != null) {
            // Runs on every resume, not only on first display, so coming back to this screen
            // repeats the update check.
            settingsHomeeVersionFragment.updateCheck();
        }

        super.onResume();
    }


    /** Gibt das sliding Animation beim zurück klicken aus (ZURÜCK) */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
