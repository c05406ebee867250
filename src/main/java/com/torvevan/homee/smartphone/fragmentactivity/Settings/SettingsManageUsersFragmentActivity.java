/*
 * Opens the manage-users settings fragment in the shared fragment screen and styles the action bar
 * and status bar. Unlike the sibling screens, onCreate styles the bars only inside the fresh-start
 * branch, and finishes the activity at once if the layout lacks its container. On a recreation,
 * onCreate returns early, and onResume then supplies all the bar styling. Closing the screen,
 * through the arrow or the back key, uses the same slide animations.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsManageUsers;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.smartphone.library.elements.User;

public class SettingsManageUsersFragmentActivity extends AppCompatActivity {

    ActionBar myActionbar;
    /**
     * Non-null only when this instance added the fragment; after a recreation the restored
     * fragment is not stored here.
     */
    SettingsManageUsers settingsManageUsers;
    User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {
            // The fragment manager restores the earlier fragment from saved state, so adding one
            // would duplicate it. The bar styling sits after this return, so a recreated activity
            // is styled only in onResume.
            if (savedInstanceState != null) {
                return;
            }

            settingsManageUsers = new SettingsManageUsers();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsManageUsers).commit();

            // Styling here is reached only on a fresh start with the container present.
            myActionbar = getSupportActionBar();
            if(myActionbar != null) {
                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);
                myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
                myActionbar.setTitle(getString(R.string.SETTINGS_SCREEN_MANAGEUSERS_TITLE));
            }
            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        } else {
            // Without frame_layout there is nothing to show, so the activity closes immediately
            // with the exit animation, before any bar styling.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        // Unlike the other settings screens, the result comes from the superclass, even after
        // finish has run for the up arrow.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        // The only bar styling on the recreation path. It also runs right after a fresh onCreate,
        // so the colors are set twice on a first start.
        myActionbar = getSupportActionBar();
        if(myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.SETTINGS_SCREEN_MANAGEUSERS_TITLE));
        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back handling is replaced; the animation call must follow finish directly to
        // change the exit transition.
        finish();

        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
