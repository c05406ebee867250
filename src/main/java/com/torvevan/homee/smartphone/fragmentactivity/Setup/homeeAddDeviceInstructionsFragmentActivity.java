/*
 * Hosts the device-instructions screen: on first creation it chooses one of two fragments by the
 * "cube_type" intent extra, type 8 getting the HTTP device instructions and every other value,
 * including a missing extra read as 0, getting the general instructions. On each resume it
 * installs a custom action bar with a black back arrow, a dimmed bold title and a white
 * background, and colours the status bar. The back arrow's handler uses the "setup" extra: in
 * setup mode it closes the ID screen via its static reference and opens the main screen with setup
 * set before finishing, otherwise it just finishes.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Setup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Setup.homeeAddDeviceInstructionsFragment;
import com.torvevan.homee.smartphone.fragments.Setup.homeeAddHTTPDeviceInstructionsFragment;

public class homeeAddDeviceInstructionsFragmentActivity extends AppCompatActivity {
    /**
     * Only one of these two fields is assigned, chosen in onCreate; after a recreation both stay
     * null because the restored fragment is left to the fragment manager.
     */
    homeeAddHTTPDeviceInstructionsFragment httpInstructions;
    homeeAddDeviceInstructionsFragment instructionsFragment;
    /**
     * Read from the launching intent; decides whether the back arrow ends the whole setup flow.
     */
    boolean setup = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set fitting layout
        setContentView(R.layout.activity_fragment_screen);

        try {
            setup = getIntent().getBooleanExtra("setup", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Check if we already have saved instances of our fragment
        if (findViewById(R.id.frame_layout) != null) {
            // On recreation the fragment manager restores whichever fragment was added before, so
            // adding again here would duplicate it.
            if (savedInstanceState != null) {
                return;
            }

            // If not, create the fragment (cube type 8 gets the HTTP device instructions)

            if (getIntent().getIntExtra("cube_type", 0) == 8) {
                // Example: cube_type 8 lands here, while cube_type 3 or no extra at all takes the
                // else branch.
                httpInstructions = new homeeAddHTTPDeviceInstructionsFragment();
                // Add the fragment
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, httpInstructions)
                        .commit();
            } else {
                instructionsFragment = new homeeAddDeviceInstructionsFragment();
                // Add the fragment
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, instructionsFragment)
                        .commit();
            }


        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Returns true for every item, so no menu item reaches the superclass handler.
        return true;
    }

    @Override
    protected void onResume() {
        // Get alternative action bar
        final ActionBar ab = getSupportActionBar();

        // If alternative action bar is present
        if (null != ab) {
            // Layout parameter
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

            // Set correct layout
            View customActionBarView = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.actionbar_setup_complete, null);
            final TextView mActionBarTitle = (TextView) customActionBarView.findViewById(R.id.action_bar_title);

            // Set back button in the alternative action bar
            ImageView backButton = (ImageView) customActionBarView.findViewById(R.id.cancel_button);
            // The slot's own background is replaced by the back_button drawable tinted black,
            // turning the cancel slot of the shared layout into a back arrow.
            Drawable back = getResources().getDrawable(R.drawable.back_button);
            back.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            backButton.setBackground(back);

            backButton.setAlpha(1f);

            // Set title of action bar
            mActionBarTitle.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICESELECT_TITLE));
            // Title is drawn black at 60% opacity in bold.
            mActionBarTitle.setAlpha(0.6f);
            mActionBarTitle.setTextColor(getResources().getColor(R.color.black));
            mActionBarTitle.setTypeface(Typeface.DEFAULT_BOLD);

            // Set background color
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

            // Actionbar options
            ab.setDisplayShowCustomEnabled(true);
            // The custom view has no parent, so these MATCH_PARENT params make it fill the bar; a
            // fresh view is inflated and installed on every resume.
            ab.setCustomView(customActionBarView, lp);
            try {
                // Drops the shadow under the bar; a failure is only printed.
                ab.setElevation(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set on click listener to back button
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In setup mode the ID screen is closed, the main screen is started with
                    // setup=true and a forward slide; in either mode this screen then finishes.
                    if (setup) {
                        try {
                            // A null static reference throws here; it is caught and printed so the
                            // main screen still opens.
                            homeeIDScreenFragmentActivity.activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(homeeAddDeviceInstructionsFragmentActivity.this, MainFragmentActivity.class);
                        intent.putExtra("setup", true);
                        startActivity(intent);

                        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                    finish();
                }
            });
        }

        // Set status bar color
        setStatusBarColor();
        super.onResume();
    }

    public void setStatusBarColor() {
        // API 23 and up get a white status bar, API 21 to 22 get web_app_grey instead; below 21
        // nothing changes.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        } else if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.web_app_grey));
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the Up button, finishing with the slide-to-right exit whatever the
        // setup flag says.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
