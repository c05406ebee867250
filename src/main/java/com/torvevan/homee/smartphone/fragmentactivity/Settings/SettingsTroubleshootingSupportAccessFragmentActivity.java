package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsTroubleshootingSupportAccessFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/** This class defines the control logic(listeners, updateUI, ...) for the block - Settings - troubleshooting - Support access
 *
 */
public class SettingsTroubleshootingSupportAccessFragmentActivity extends AppCompatActivity {

    //region -Variables-
    SettingsTroubleshootingSupportAccessFragment settingsTroubleshootingSupportAccessFragment;

    ActionBar myActionbar;
    AlertDialog alertDialogResetHistory;

    private ImageView imageView;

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
                // another would duplicate it. This return also skips the action bar setup below,
                // which onResume repeats.
                return;
            }
            // Create fragments to display them in this activity
            settingsTroubleshootingSupportAccessFragment = new SettingsTroubleshootingSupportAccessFragment();
            // add the fragments to display them in the activity
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsTroubleshootingSupportAccessFragment).commit();
        }

        // Same setup as in onResume; on a first start both run, and the onResume values are the
        // ones left in place.
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true); //set back button
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(R.string.SETTINGS_SCREEN_SUPPORTACCESS_HEADER);
        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
    }
    //endregion

    //region -Graphical user interface-

    //region --menubutton (arrow in toolbar for returning to the previous screen)--
    @SuppressLint("ResourceType")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        int id = item.getItemId();

        // Every item returns true and is thus consumed; only the home item closes the screen.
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
        // Repeated here because onCreate returns early on restore and skips this setup, while
        // onResume runs on every start and return.
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true); //set back button
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(R.string.SETTINGS_SCREEN_SUPPORTACCESS_HEADER);
        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();
    }
    //endregion

    //region --back button pressed--
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; back always closes with the same slide transition
        // as Up.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
    //endregion
    //endregion
}
