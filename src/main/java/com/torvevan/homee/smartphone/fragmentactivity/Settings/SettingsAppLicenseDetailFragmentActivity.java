/*
 * Shows the detail fragment for one license, named by the "license_name" intent extra, and styles
 * the action bar and status bar. That extra is read in three places: it is copied into the
 * fragment's arguments on a fresh start, and it becomes the action bar title in both onCreate and
 * onResume. After recreation onCreate returns before touching the bar, and onResume sets the title
 * and colours again. The home arrow and the back key both finish with the same slide animation
 * pair.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsAppLicenseDetailFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsAppLicenseDetailFragmentActivity extends AppCompatActivity{

    final Context context = this;
    SettingsAppLicenseDetailFragment settingsAppLicenseFragment;
    ActionBar myActionbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {
            // A restored instance keeps the fragment and the arguments it was first given, so the
            // extra is copied only on a fresh start.
            if (savedInstanceState != null) return;
            settingsAppLicenseFragment = new SettingsAppLicenseDetailFragment();
            Bundle args = new Bundle();
            // Passed on under the same key, so the fragment reads "license_name" from its
            // arguments; if the intent has no such extra, getStringExtra gives null and null is
            // stored.
            args.putString("license_name", getIntent().getStringExtra("license_name"));
            settingsAppLicenseFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsAppLicenseFragment).commit();
        }

        myActionbar = this.getSupportActionBar();
        // The title is the license name itself rather than a string resource, so each license
        // screen carries its own heading.
        String title = getIntent().getStringExtra("license_name");

        if(myActionbar!=null){
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(title);

        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true; only the home arrow finishes the activity.
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        myActionbar = this.getSupportActionBar();
        // getIntent() still returns the launching intent after recreation, so this is the same
        // title onCreate set.
        String title = getIntent().getStringExtra("license_name");

        if(myActionbar!=null){
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(title);

        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back press does the same as the home arrow: it finishes with the slide-out-right
        // transition.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }


}
