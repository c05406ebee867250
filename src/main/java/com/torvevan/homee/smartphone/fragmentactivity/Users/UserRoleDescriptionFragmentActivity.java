package com.torvevan.homee.smartphone.fragmentactivity.Users;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.User.UserRoleDescriptionFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * Help screen describing user roles. It shows a close icon and leaves by fading and sliding down,
 * unlike the sibling user screens that slide sideways.
 */
public class UserRoleDescriptionFragmentActivity extends AppCompatActivity
{
    ActionBar myActionbar;
    UserRoleDescriptionFragment userRoleDescriptionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        //Setup fragment container if there is no further space for new fragments
        if (findViewById(R.id.frame_layout) != null) {

            //If we're being restored from a previous state, take the restored fragment
            //or else we could get overlapping fragments
            if (savedInstanceState != null) {
                userRoleDescriptionFragment = (UserRoleDescriptionFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            } else {

            //Create a new fragment on the screen that is to be displayed
            userRoleDescriptionFragment = new UserRoleDescriptionFragment();

            //Pass arguments to the added fragment
            Bundle information_from_last_fragment = new Bundle();
            // Unlike the sibling screens, this passes its own class name as "activity_name".
            information_from_last_fragment.putString("activity_name", UserRoleDescriptionFragmentActivity.class.getSimpleName());
            userRoleDescriptionFragment.setArguments(information_from_last_fragment);

            //Add the content of the new fragment in the container in this activity
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, userRoleDescriptionFragment).commit();
            }
        }

        //Set up the custom actionbar
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            //Dont show home, use custom navigation button
            myActionbar.setDisplayHomeAsUpEnabled(true);
            //True if activity has its up button enabled, false otherwise.
            myActionbar.setHomeButtonEnabled(true);
            //Set and background color
            int actionbarColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"");
            myActionbar.setBackgroundDrawable(new ColorDrawable(actionbarColor));

            //set the title
            myActionbar.setTitle(getString(R.string.SETTINGS_SCREEN_EDITUSER_CHANGEROLE_HELP_TITLE));

            // Replaces the up arrow with a close icon, matching the downward dismiss animation.
            myActionbar.setHomeAsUpIndicator(R.drawable.icon_close_white);
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                // The previous screen fades in while this one slides down.
                overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        finish();
        // Back leaves the same way as the close button.
        overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
    }
}
