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
import com.torvevan.homee.smartphone.fragments.Settings.SettingsTroubleshootingSupportPasswordFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/** This class defines the control logic(listeners, updateUI, ...) for the block - Settings - troubleshooting - Support password
 *
 */
public class SettingsTroubleshootingSupportPasswordFragmentActivity extends AppCompatActivity {

    //region -Variables-
    SettingsTroubleshootingSupportPasswordFragment settingsTroubleshootingSupportPasswordFragment;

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
                // another would stack a duplicate. The return also skips the action bar setup
                // below, which onResume repeats.
                return;
            }
            // Create fragments to display them in this activity
            settingsTroubleshootingSupportPasswordFragment = new SettingsTroubleshootingSupportPasswordFragment();
            // add the fragments to display them in the activity
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsTroubleshootingSupportPasswordFragment).commit();
        }

        // Same setup as in onResume; on a first start both run, and onResume's values stay in
        // effect.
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

        // Every item returns true and is therefore consumed; only the home item finishes the
        // screen.
        if (id == android.R.id.home) {
            finish();
            // Placed right after finish() so the exit slides out to the right rather than using
            // the default animation.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }
    //endregion

    //region -onResume-
    @Override
    protected void onResume() {
        // Repeated here because onCreate returns early when restoring and skips this setup;
        // onResume runs every time the screen comes to the front.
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
        // super.onBackPressed() is not called; back always finishes with the same slide transition
        // as Up.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
    //endregion
    //endregion
}
