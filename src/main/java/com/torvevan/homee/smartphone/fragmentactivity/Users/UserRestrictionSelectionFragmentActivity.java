package com.torvevan.homee.smartphone.fragmentactivity.Users;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.User.UserRestrictionSelectionFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;

/**
 * Shows the restriction selection for the user given by the "user_id" extra; action and status
 * bars follow the home-image colors.
 */
public class UserRestrictionSelectionFragmentActivity extends AppCompatActivity
{
    ActionBar myActionbar;
    User user;
    UserRestrictionSelectionFragment userRestrictionSelectionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        user = APILocalData.getAPILocalDataReference(getApplicationContext()).getUser(getIntent().getExtras().getInt(
                "user_id",0));
        // If no user is returned, no fragment is added and the screen stays open empty; onResume
        // still styles the bar.
        if (user != null)
        {

            //Setup fragment container if there is no further space for new fragments
            if (findViewById(R.id.frame_layout) != null) {

                //If we're being restored from a previous state, then don't need to do anything and should return
                //or else we could get overlapping fragments
                if (savedInstanceState != null) {
                    // On restore the fragment manager brings the fragment back, and onResume
                    // redoes the bar styling skipped here.
                    return;
                }

                //Create a new fragment on the screen that is to be displayed
                userRestrictionSelectionFragment = new UserRestrictionSelectionFragment();

                //Pass arguments to the added fragment
                Bundle information_from_last_fragment = new Bundle();
                information_from_last_fragment.putString("activity_name", UserAddUserFragmentActivity.class.getSimpleName());
                information_from_last_fragment.putInt("user_id",user.getUserID());
                userRestrictionSelectionFragment.setArguments(information_from_last_fragment);

                //Add the content of the new fragment in the container in this activity
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, userRestrictionSelectionFragment).commit();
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
                //Set the name of the page
                myActionbar.setTitle(getString(R.string.GENERAL_RESTRICTIONS));
            }

            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        }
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
    protected void onResume()
    {
        // Repeats the onCreate styling so it also applies after a restore, where onCreate returned
        // early, and when coming back from another screen.
        myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {
            //Dont show home, use custom navigation button
            myActionbar.setDisplayHomeAsUpEnabled(true);
            //True if activity has its up button enabled, false otherwise.
            myActionbar.setHomeButtonEnabled(true);
            //Set and background color
            int actionbarColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"");
            myActionbar.setBackgroundDrawable(new ColorDrawable(actionbarColor));
            //Set the name of the page
            myActionbar.setTitle(getString(R.string.GENERAL_RESTRICTIONS));
        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
