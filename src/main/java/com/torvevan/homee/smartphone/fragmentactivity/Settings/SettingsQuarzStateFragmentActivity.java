/*
 * Hosts the Quarz state settings fragment in the shared fragment screen layout. onCreate adds the
 * fragment only on a fresh start, so a restored fragment is not duplicated, and leaves all styling
 * to onResume. onResume sets the up arrow, bar color, title and status bar on every resume, which
 * covers both fresh and recreated starts. The arrow and the back key finish with the same pair of
 * custom animations.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsQuarzStateFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsQuarzStateFragmentActivity extends AppCompatActivity {

    Context context = this;
    ActionBar myActionbar;
    /**
     * Refers to the fragment only after a fresh start; a recreated activity never sets it.
     */
    SettingsQuarzStateFragment settingsQuarzStateFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {

            // Saved state means the fragment is already restored; adding here would put two copies
            // in the container.
            if (savedInstanceState != null) {
                return;
            }

            settingsQuarzStateFragment = new SettingsQuarzStateFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsQuarzStateFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true even when no branch runs, so all menu items count as handled.
        if(item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }

    @Override
    protected void onResume() {

        // The only bar styling for this screen, repeated on each resume; the title is the same
        // resource as the Quarz connect screen.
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
        // Skips the default back handling; calling overridePendingTransition right after finish
        // swaps in the custom exit animation.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
