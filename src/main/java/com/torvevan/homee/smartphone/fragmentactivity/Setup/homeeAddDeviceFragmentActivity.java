/*
 * Hosts the add-device screen: it places a single homeeAddDeviceFragment in frame_layout, dresses
 * the action bar with a cancel cross and white colours on each resume, and passes results that
 * arrive at the activity on to that fragment. A camera-permission result with code 125 either
 * starts the fragment's scanner or shows its error, and a scanner result with code 1 is typed into
 * the fragment's search view and submitted. The "setup" intent extra decides what the cross does:
 * in setup mode it also closes the ID screen through its static reference and opens the main
 * screen with setup set, otherwise it only closes this screen.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Setup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Setup.homeeAddDeviceFragment;

public class homeeAddDeviceFragmentActivity extends AppCompatActivity {
    /**
     * Points at the live instance from onCreate until onDestroy, letting code outside this class
     * reach and finish it without a reference of its own.
     */
    public static Activity activity;
    /**
     * Fragment shown in frame_layout; onActivityResult and onRequestPermissionsResult call
     * straight into it, so it must be set before either of them runs.
     */
    public homeeAddDeviceFragment addDeviceFragment;
    /**
     * True only when the launching intent carried setup=true; read once in onCreate and used by
     * the cross's click handler.
     */
    boolean setup = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Set fitting layout
        setContentView(R.layout.activity_fragment_screen);

        try{
            // A missing extra yields false; any failure here is printed and leaves setup false.
            setup = getIntent().getBooleanExtra("setup", false);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Check if we already have saved instances of our fragment
        if (findViewById(R.id.frame_layout) != null) {
            // On recreation the fragment manager has already restored the fragment into
            // frame_layout, so only the reference is fetched; adding another would stack a second
            // copy.
            if (savedInstanceState != null) {
                addDeviceFragment = (homeeAddDeviceFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                return;
            }

            // If not, create the fragment
            addDeviceFragment = new homeeAddDeviceFragment();
            // Add fragment
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, addDeviceFragment)
                    .commit();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Close first, then replace the default animation with a slide to the right, the same
            // exit that onBackPressed uses.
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
            checkMark.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            checkMark.setAlpha(1f);

            // Set title of action bar
            mActionBarTitle.setText(getString(R.string.DEVICES_ADDDEVICE_CANCEL));

            // Set background color
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

            // Actionbar options
            ab.setDisplayShowCustomEnabled(true);
            // The custom view is inflated without a parent, so the MATCH_PARENT params given here
            // are what make it fill the bar; each resume inflates and installs a fresh view in
            // place of the last.
            ab.setCustomView(customActionBarView, lp);
            try{
                // Drops the shadow under the bar; a failure is only printed and the rest of the
                // setup still runs.
                ab.setElevation(0);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Set on click listener to checkmark
            checkMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In setup mode the cross ends the whole flow: the ID screen is closed, the
                    // main screen is started with setup=true and a forward slide, and in either
                    // mode this screen then finishes.
                    if(setup){
                        try{
                            // If the static reference is null the NullPointerException is caught
                            // and printed, and the flow continues to the main screen.
                            homeeIDScreenFragmentActivity.activity.finish();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(homeeAddDeviceFragmentActivity.this, MainFragmentActivity.class);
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

    public void setStatusBarColor(){
        // API 23 and up and API 21 to 22 both draw the system bar background and set it white;
        // below 21 the status bar colour is left as it is.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // Reads the "homeeID" string from the returned extras; the flag is set before
                // setQuery so it is already true when the query is submitted, since passing true
                // to setQuery submits at once.
                String homeeId = data.getExtras().getString("homeeID");
                addDeviceFragment.isBarcode = true;


                addDeviceFragment.searchView.setQuery(homeeId, true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only request code 125 is answered and only the first grant result is read; an empty
        // array, as when the request is interrupted, does nothing.
        if (requestCode == 125) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addDeviceFragment.startScannerActivity();
            }
            // If permission is denied
            else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Both strings are the camera-permission error for the barcode scan, passed to the
                // fragment to show.
                addDeviceFragment.permissionError(getString(R.string.SETUP_SCREEN_ENTERUID_ERROR_CAMERAPERMISSION_TITLE), getString(R.string.SETUP_SCREEN_ENTERUID_ERROR_CAMERAPERMISSION_TEXT_BARCODE));
            }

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
