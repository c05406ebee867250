package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsUpdateChannelFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/** This class defines the control logic(listeners, updateUI, ...) for the block - Settings - Homee - System Information - UpdateProcess - UpdateChannel
 *
 */
public class SettingsUpdateChannelFragmentActivity extends AppCompatActivity {

    //region -Variables-
    SettingsUpdateChannelFragment settingsUpdateChannelFragment;

    ActionBar myActionbar;

    final Context context = this;

    //endregion

    //region -Activity life cycle-
    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // ensure the activity is in one screen
        if (findViewById(R.id.frame_layout) != null) {

            // if the activity is restored from previous state, then don't create the fragments again
            if (savedInstanceState != null) {
                // After recreation the fragment manager restores the fragment itself, and adding
                // another would show it twice.
                return;
            }

            // Create fragments to display them in this activity
            settingsUpdateChannelFragment = new SettingsUpdateChannelFragment();
            // add the fragments to display them in the activity
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsUpdateChannelFragment).commit();
        }
    }
    //endregion

    //region -Graphical user interface-

    //region --menubutton (arrow in toolbar for returning to the previous screen)--
    @SuppressLint("ResourceType")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        int id = item.getItemId();

        // Every item returns true and is consumed; only the home item closes the screen.
        if (id == android.R.id.home) {
            finish();
            // Called right after finish() so the screen slides out to the right instead of the
            // default animation.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }
    //endregion

    //region -onResume-
    @Override
    protected void onResume() {
        // The action bar and status bar are set up only here, so they are styled on first start,
        // after restore, and on every return.
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true); //set back button
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_SCREEN_UPDATECHANNEL_TITLE));
        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();
    }
    //endregion

    //region --back button pressed--
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; back always closes with the same transition as Up.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
    //endregion

    //endregion
}
