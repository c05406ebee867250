package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsHistoryConfigFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * FragmentActivity für die Konfiguration historischer Daten.
 */
public class SettingsHistoryConfigFragmentActivity extends AppCompatActivity {

    /** Eigene Activity als Context */
    final Context context = this;

    /** Action Bar für die Konfiguration Ansicht */
    ActionBar myActionbar;

    /** Instanz des {@link SettingsHistoryConfigFragment} */
    SettingsHistoryConfigFragment settingsHistoryConfigFragment;


    /** Erstellt die FragmentActivity und setzt das Layout mit ihrem Fragment */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_fragment_screen);

        // The fragment is only added when the layout provides frame_layout. Without it the screen
        // stays empty and only the action bar below is set up.
        if (findViewById(R.id.frame_layout) != null) {

            // On recreation the fragment manager restores the fragment added earlier, so adding
            // another would stack a second instance. This return also skips the action bar setup
            // below; onResume applies it anyway.
            if (savedInstanceState != null) {
                return;
            }

            settingsHistoryConfigFragment = new SettingsHistoryConfigFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsHistoryConfigFragment).commit();

        }


        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();

        // getSupportActionBar() returns null when the theme has no action bar. All action bar
        // setup is then skipped, but the status bar is still colored.
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_EXTENSIONS_HISTORY));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);



    }


    /** Activity beenden und Sliding Animation ausführen */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button closes the screen. Every other item is also reported as handled,
        // because true is returned unconditionally.
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Called right after finish() so the sliding animation replaces the default exit
            // transition.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }


    /** Activity wieder herstellen und Action Bar sowie Statusbar neu einfärben */
    @Override
    protected void onResume() {
        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();

        // The same setup as in onCreate is repeated on every resume, so the colors follow a
        // changed homee image when returning to this screen.
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_EXTENSIONS_HISTORY));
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
