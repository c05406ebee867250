package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsHomeeLocationFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsHomeeLocationFragmentActivity extends AppCompatActivity {

    /** Eigene Activity als Context */
    final Context context = this;

    /** Action Bar dieser FragmentActivity */
    ActionBar myActionbar;

    SettingsHomeeLocationFragment settingsHomeeLocationFragment;

    /** Erstellt die FragmentActivity und setzt das Layout mit ihrem Fragment */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_fragment_screen);

        // Without frame_layout no fragment is added.
        if (findViewById(R.id.frame_layout) != null) {

            // The fragment restored by the fragment manager is kept. Adding another would create a
            // duplicate, and returning skips the action bar setup, which onResume repeats.
            if (savedInstanceState != null) {
                return;
            }

            settingsHomeeLocationFragment = new SettingsHomeeLocationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsHomeeLocationFragment).commit();

        }


        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();

        // getSupportActionBar() is null when the theme has no action bar.
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(R.string.SETTINGS_SCREEN_POSITION_TITLE);

        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);



    }


    /** Activity beenden und Sliding Animation ausführen */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The method always returns true, so only Up has an effect and no item reaches the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Must be called after finish() to override the closing animation.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }


    /** Activity wieder herstellen und Action Bar sowie Statusbar neu einfärben */
    @Override
    protected void onResume() {
        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();
        // Repeated on each resume, so the title and colors are also set after recreation and
        // follow a changed homee image.
        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(R.string.SETTINGS_SCREEN_POSITION_TITLE);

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
