package com.torvevan.homee.smartphone.fragmentactivity.Users;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.User.UserNotificationSettingsDescriptionFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * Hosts one UserNotificationSettingsDescriptionFragment in the shared frame_layout container, with
 * the home-image action bar color and a help title.
 */
public class UserNotificationSettingsDescriptionFragmentActivity extends AppCompatActivity {

    ActionBar myActionbar;
    UserNotificationSettingsDescriptionFragment userNotificationSettingsDescriptionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        //Setup fragment container if there is no further space for new fragments
        if (findViewById(R.id.frame_layout) != null) {

            //If we're being restored from a previous state, then don't add the fragment again
            //or else we could get overlapping fragments
            if (savedInstanceState == null) {
                // On restore the fragment manager re-adds the fragment; the action bar styling
                // below still runs.

            //Create a new fragment on the screen that is to be displayed
            userNotificationSettingsDescriptionFragment = new UserNotificationSettingsDescriptionFragment();

            //Pass arguments to the added fragment
            Bundle information_from_last_fragment = new Bundle();
            // The fragment is told it came from UserAddUserFragmentActivity, not from this class.
            information_from_last_fragment.putString("activity_name", UserAddUserFragmentActivity.class.getSimpleName());
            userNotificationSettingsDescriptionFragment.setArguments(information_from_last_fragment);

            //Add the content of the new fragment in the container in this activity
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, userNotificationSettingsDescriptionFragment).commit();
            }
        }

        //Set up the custom actionbar
        myActionbar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so all bar styling is
        // skipped then.
        if (myActionbar != null) {
            //Dont show home, use custom navigation button
            myActionbar.setDisplayHomeAsUpEnabled(true);
            //True if activity has its up button enabled, false otherwise.
            myActionbar.setHomeButtonEnabled(true);
            //Set and background color
            int actionbarColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"");
            myActionbar.setBackgroundDrawable(new ColorDrawable(actionbarColor));
            //Set the name of the page
            myActionbar.setTitle(getString(R.string.SETTINGS_SCREEN_EDITUSER_CHANGENOTIFICATIONS_HELP_TITLE));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The previous screen slides in from the left while this one leaves to the right.
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Back leaves with the same animation as the up button.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
