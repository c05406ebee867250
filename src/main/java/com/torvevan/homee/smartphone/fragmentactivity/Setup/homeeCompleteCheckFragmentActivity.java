/*
 * Hosts the setup completion-check screen: it places one homeeCompleteCheckFragment in
 * frame_layout on first creation and, on each resume, installs a white action bar with a cancel
 * cross and colours the status bar. The cross opens the main screen without any extra and closes
 * this screen, while Back only closes it with a slide to the right.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Setup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Setup.homeeCompleteCheckFragment;

public class homeeCompleteCheckFragmentActivity extends AppCompatActivity {

    /**
     * Assigned only on first creation; after a recreation it stays null.
     */
    homeeCompleteCheckFragment checkFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            checkFragment = new homeeCompleteCheckFragment();
            // Add fragment
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, checkFragment)
                    .commit();
        }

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

            // Cancel button in the alternative action bar
            ImageView cancelButton = (ImageView)customActionBarView.findViewById(R.id.cancel_button);
            // Tints the cross's existing background drawable black in place.
            cancelButton.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            cancelButton.setAlpha(1f);

            // Set title of action bar
            mActionBarTitle.setText(getString(R.string.DEVICES_ADDDEVICE_CANCEL));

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

            // Set on click listener to cancelButton
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No setup extra is put on this intent, unlike the cross on the other setup
                    // screens; after the forward slide this screen finishes.
                    Intent intent = new Intent(homeeCompleteCheckFragmentActivity.this, MainFragmentActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    finish();
                }
            });
        }

        // Set status bar color
        setStatusBarColor();
        super.onResume();
    }

    public void setStatusBarColor(){
        // API 23 and up get a white status bar, API 21 to 22 get web_app_grey; below 21 nothing
        // changes.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }else if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.web_app_grey));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes only this screen, with the slide-to-right exit.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
