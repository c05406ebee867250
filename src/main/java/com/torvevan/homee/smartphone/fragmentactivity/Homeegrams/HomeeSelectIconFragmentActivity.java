/*
 * Hosts a fragment for choosing a user's homee image, then sends the chosen image to the server
 * through updateUser and closes. onCreate adds the fragment only on a fresh start and passes the
 * user_id extra on to it. onResume repeats the action bar and status bar styling, so a restored
 * screen still gets it even though onCreate returns early. Each exit path finishes with the same
 * left-to-right slide animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Homeegrams;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeeSelectIconFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.User;

// Fragment Screen which contains a Fragment to select the homee image of a user
//
// Passed Parameter:
// int - user_id

public class HomeeSelectIconFragmentActivity extends AppCompatActivity{

    /**
     * Reassigned in onResume; it only holds the latest support action bar.
     */
    ActionBar myActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        // Show the right fragment to work with
        if (findViewById(R.id.frame_layout) != null) {
            // However, if we're being restored from a previous state, then we don't need to do anything and should return or else we could end up with overlapping fragments.
            if (savedInstanceState != null) {
                return;
            }


            HomeeSelectIconFragment homeeSelectIconFragment = new HomeeSelectIconFragment();

            Bundle bundle = new Bundle();
            bundle.putString("activity_name", HomeeSelectIconFragmentActivity.class.getSimpleName());
            // A missing user_id extra reaches the fragment as 0.
            bundle.putInt("user_id", getIntent().getIntExtra("user_id", 0));

            homeeSelectIconFragment.setArguments(bundle);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame_layout, homeeSelectIconFragment)
                    .commit();
        }

        // Reached on a fresh start, or when the frame layout is absent; a restore returns before
        // this point, which is why onResume sets the bar up again.
        myActionbar = getSupportActionBar();

        if(myActionbar != null){

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.SETTINGS_SCREEN_CHANGEICON_TITLE));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow closes the screen the same way as the back button; after the break the
            // item still goes to super.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        // Runs on every resume, including the first one after onCreate, before super.onResume is
        // called.
        myActionbar = getSupportActionBar();

        if(myActionbar != null){

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getString(R.string.SETTINGS_SCREEN_CHANGEICON_TITLE));
        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();
    }

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    /**
     * Only the homee image, access, role and type come from the user; the other text arguments are
     * empty strings, and the simulation flag comes from AppSettings. A null user skips the server
     * call, but the screen still closes.
     */
    public void updateHomeeImage(User user) {

        if(user != null)
            APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(user.getUserID(), "", "", "", "", user.getHomeeImage(), "", "", "", user.getAccess(), "", user.getRole(), user.getType(), AppSettings.getSettingsRef().getIsSimulationMode(), getApplicationContext());

        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
