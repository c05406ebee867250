/*
 * Hosts a detail fragment for one device. It passes the fragment the device and user IDs from the
 * launching intent and shows the intent's device name as the action bar title. onCreate builds the
 * fragment only on a fresh start. onResume re-reads the name and recolors the action bar and
 * status bar, so the screen is styled even when onCreate returns early. Up and Back both finish
 * with the same slide animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsHomeeInHomeeDetailFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsHomeeInHomeeDetailFragmentActivity extends AppCompatActivity {

    /** Eigene Activity als Context */
    final Context context = this;

    /** Action Bar dieser FragmentActivity */
    ActionBar myActionbar;

    /**
     * Assigned only on a fresh start; after recreation this field stays null while the fragment
     * manager restores the fragment itself.
     */
    SettingsHomeeInHomeeDetailFragment settingsHomeeInHomeeDetailFragment;

    /**
     * Action bar title; empty until the "deviceName" extra is read, and null if the intent carries
     * no such extra.
     */
    String title = "";

    /** Erstellt die FragmentActivity und setzt das Layout mit ihrem Fragment */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {

            if (savedInstanceState != null) {
                // Returning here also skips the action bar setup below; onResume repeats that
                // setup, so nothing is lost after recreation.
                return;
            }

            settingsHomeeInHomeeDetailFragment = new SettingsHomeeInHomeeDetailFragment();


            title = getIntent().getStringExtra("deviceName");

            Bundle args = new Bundle();
            // A missing extra becomes 0; for example, an intent without "userID" hands the
            // fragment userID 0.
            args.putInt("deviceID", getIntent().getIntExtra("deviceID", 0));
            args.putInt("userID", getIntent().getIntExtra("userID", 0));
            settingsHomeeInHomeeDetailFragment.setArguments(args);

            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsHomeeInHomeeDetailFragment).commit();

        }


        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();

        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(title);

        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);



    }


    /** Activity beenden und Sliding Animation ausführen */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Returns true for every item, consuming it even when it is not the Up button.
        return true;
    }


    /** Activity wieder herstellen und Action Bar sowie Statusbar neu einfärben */
    @Override
    protected void onResume() {
        /* Applies action bar color and statusbar color (depending on colored homee image) */
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            // Reading the extra here gives the title after recreation, when onCreate returned
            // before setting it.
            title = getIntent().getStringExtra("deviceName");
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));

            myActionbar.setTitle(title);

        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);



        super.onResume();
    }


    /** Gibt das sliding Animation beim zurück klicken aus (ZURÜCK) */
    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish() so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
