/*
 * Hosts the Wi-Fi connection step of setup: it places one homeeConnectToWifiFragment in
 * frame_layout, installs a white action bar with a cancel cross on each resume, and colours the
 * status bar. A public static field holds the live instance from onCreate to onDestroy so that
 * code outside this class can reach it. The cross closes the screen with the default animation,
 * while Back and Up close it with a slide to the right.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Setup;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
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
import com.torvevan.homee.smartphone.fragments.Setup.homeeConnectToWifiFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class homeeConnectToWifiFragmentActivity extends AppCompatActivity {
    /**
     * Set to the live instance in onCreate and cleared in onDestroy only if it still points to
     * that instance.
     */
    public static Activity activity;
    /**
     * Assigned only on first creation; after a recreation it stays null.
     */
    homeeConnectToWifiFragment homeeConnectToWifi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Set fitting layout
        setContentView(R.layout.activity_fragment_screen);

        // Check if we already have saved instances of our fragment
        if (findViewById(R.id.frame_layout) != null) {
            // On recreation the fragment manager has already restored the fragment, so adding it
            // again would duplicate it.
            if (savedInstanceState != null) {
                return;
            }

            // If not, create the fragment
            homeeConnectToWifi = new homeeConnectToWifiFragment();
            // Add fragment
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, homeeConnectToWifi)
                    .commit();
        }
        // Skipped by the early return on recreation; onResume later runs setStatusBarColor, which
        // sets the status bar white on API 21 and up.
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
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
    protected void onResume(){
        // Get alternative action bar
        final ActionBar ab = getSupportActionBar();

        // If alternative action bar is present
        if(null!=ab){
            // Layout parameter
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

            // Set correct layout
            View customActionBarView = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.actionbar_setup_complete, null);
            final TextView mActionBarTitle = (TextView)customActionBarView.findViewById(R.id.action_bar_title);

            // Set tiny cross in the alternative action bar
            ImageView checkMark = (ImageView)customActionBarView.findViewById(R.id.cancel_button);
            // Tints the cross's existing background drawable black in place.
            checkMark.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            checkMark.setAlpha(1f);

            // Set title of action bar
            mActionBarTitle.setText(getString(R.string.SETUP_BUTTON_CANCEL));

            // Set background color
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

            // Actionbar options
            ab.setDisplayShowCustomEnabled(true);
            // The custom view has no parent, so these MATCH_PARENT params make it fill the bar;
            // each resume installs a freshly inflated view.
            ab.setCustomView(customActionBarView, lp);
            try{
                // Drops the shadow under the bar; a failure is only printed.
                ab.setElevation(0);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Set on click listener to checkmark
            checkMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only finishes; with no overridePendingTransition call the default exit
                    // animation plays, unlike Back and Up.
                    finish();
                }
            });
        }

        // Set status bar color
        setStatusBarColor();
        super.onResume();
    }

    public void setStatusBarColor(){
        // Both branches set a white status bar; below API 21 the colour is left as it is.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }else if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points to this instance, so a newer instance that has
        // already taken the slot keeps it when an older one is destroyed.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
