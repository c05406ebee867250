/*
 * Hosts the LAN settings fragment in the shared fragment screen layout and sets up the action bar
 * and status bar colors. The fragment is added only on a fresh creation, since a recreated
 * activity gets its fragment back from the fragment manager. The bar styling runs in onCreate and
 * again in every onResume, so it is present even when onCreate leaves early. Both the up arrow and
 * the back key finish with the same custom animations.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsLanFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsLanFragmentActivity extends AppCompatActivity {

    Context context = this;
    ActionBar myActionbar;
    /**
     * Assigned only on a fresh start, so after a recreation it is null even though the fragment is
     * on screen.
     */
    SettingsLanFragment settingsLanFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // Without the frame_layout container, adding the fragment is skipped, but the bar setup
        // below is not.
        if (findViewById(R.id.frame_layout) != null) {

            // Prevents a second copy of the restored fragment; returning here also bypasses the
            // bar setup, which onResume then performs.
            if (savedInstanceState != null) {
                return;
            }

            settingsLanFragment = new SettingsLanFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsLanFragment).commit();
        }

        myActionbar = getSupportActionBar();
        if(myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            // The title is resolved to a string here, whereas some other settings screens pass the
            // resource id directly; both show the same text.
            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_LAN));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned even when this branch does not match, so no menu item falls through to
        // other handlers.
        if(item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }

    @Override
    protected void onResume() {

        // Runs after onCreate on every start and on each return to the screen, so the bar always
        // gets freshly computed colors.
        myActionbar = getSupportActionBar();
        if(myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_LAN));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();
    }

    /**
     * Skips the default back handling; finish and then overridePendingTransition, in that order,
     * so the custom exit animation replaces the default.
     */
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
