/*
 * Hosts the Quarz connect settings fragment in the shared fragment screen layout. onCreate only
 * adds the fragment, and only when there is no saved state. All action bar and status bar styling
 * happens in onResume, which runs after every onCreate and on every return, so the recreation path
 * needs no extra handling. The arrow and back key both finish with the same slide animations.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsQuarzConnectFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsQuarzConnectFragmentActivity extends AppCompatActivity {

    Context context = this;
    ActionBar myActionbar;
    /**
     * Filled in only on a fresh start; after a recreation the framework restores the fragment and
     * this stays null.
     */
    SettingsQuarzConnectFragment settingsQuarzConnectFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {

            // A fresh add on recreation would stack a second copy over the fragment the manager
            // already restored.
            if (savedInstanceState != null) {
                return;
            }

            settingsQuarzConnectFragment = new SettingsQuarzConnectFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsQuarzConnectFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so menu events never reach other handlers, even when
        // nothing happens.
        if(item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }

    @Override
    protected void onResume() {

        // The only place this screen styles its bars; the title uses the same string resource as
        // the Quarz state screen.
        myActionbar = getSupportActionBar();
        if(myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_EXTENSIONS_QUARZ));
        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling; the custom exit animation works only when it is
        // called right after finish.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
