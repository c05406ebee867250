/*
 * Shows the electricity price screen. The activity puts an ElectricityMainPageFragment into its
 * frame_layout container once, then on every resume styles the action bar as a white bar with an
 * up button and the price title, and tints the status bar. The up button and the hardware back key
 * both finish the activity with the same left-to-right slide animation.
 */
package com.torvevan.homee.smartphone.fragments.ElectricityPrice;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;

public class ElectricityPriceFragmentActivity extends AppCompatActivity {
    ActionBar myActionbar;
    ElectricityMainPageFragment electricityMainPageFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);
        // Check that the activity is using the layout version with
        // the frame_layout FrameLayout
        if(findViewById(R.id.frame_layout) != null) {
            // After a recreation the fragment manager has already restored the fragment into the
            // container, so adding it again would stack a second copy. In that case
            // electricityMainPageFragment stays null.
            if(savedInstanceState != null) {
                return;
            }
            // Create a new Fragment to be placed in the activity layout
            electricityMainPageFragment = new ElectricityMainPageFragment();
            // Add the fragment to the 'frame_layout' FrameLayout
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, electricityMainPageFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item, so menu items other than up are consumed without any
        // action.
        if(item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action bar is fetched and styled on each resume. If the theme gives no action bar,
        // only the status bar is styled.
        myActionbar = getSupportActionBar();
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setDarkStatusBarIcons();
        }
        if(myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            try {
                // A failure of the elevation call is only logged, so the title below is still set.
                myActionbar.setElevation(0);
            } catch(Exception e) {
                e.printStackTrace();
            }
            String title = getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_TITLE);
            myActionbar.setTitle(title);
        }
        setStatusBarColor();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setDarkStatusBarIcons() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setStatusBarColor() {
        // From API 23 the bar is white, which stays readable because setDarkStatusBarIcons
        // switched to dark icons. On API 21 and 22 dark icons are not available, so grey is used.
        // Below 21 the theme's status bar is left untouched.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        } else if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.web_app_grey));
        }
    }

    //BackButton on Phone (hardware button)
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
