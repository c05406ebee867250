/*
 * Places the diary fragment in frame_layout and keeps a reference to it, looking it up again after
 * recreation, so that the exit paths can call into it. onCreate and onResume both style a white
 * action bar with no shadow and a matching status bar. onResume reapplies this styling each time
 * the screen returns. The diary_filter menu item opens DiaryFiltersScreenFragmentActivity, which
 * slides in from the right. That screen calls DiaryScreenFragment.reloadAll when it closes, so
 * this diary is refreshed on return.
 */
package com.torvevan.homee.smartphone.fragmentactivity;

import android.content.Intent;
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
import com.torvevan.homee.smartphone.fragments.DiaryScreenFragment;

/**
 * Hosts the diary fragment. Leaving by back or up clears the static filters and records the close
 * time.
 */
public class DiaryScreenFragmentActivity extends AppCompatActivity {

    //ActionBar
    ActionBar myActionbar;

    //fragments
    DiaryScreenFragment diaryScreenFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {

            // On recreation the framework restores the fragment itself, so only the reference is
            // looked up again for the exit paths below.
            if (savedInstanceState != null) {
                diaryScreenFragment = (DiaryScreenFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                return;
            }

            diaryScreenFragment = new DiaryScreenFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, diaryScreenFragment)
                    .commit();
        }

        // Dark icons need API 23. The status bar colour chosen in setStatusBarColor depends on the
        // same check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setDarkStatusBarIcons();
        }

        myActionbar = this.getSupportActionBar();

        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.white)));

            // remove the action bar shadow
            try {
                // The call is wrapped so that an exception from it is only printed, and the title
                // below is still set.
                myActionbar.setElevation(0);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            // The title comes from a string resource, so it follows the device language.
            String screenTitle = getString(R.string.DIARY_SCREEN_MAIN_TITLE);

            myActionbar.setTitle(screenTitle);
        }

        setStatusBarColor();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id == android.R.id.home) {

            // The fragment reference is null only when frame_layout was missing and no fragment
            // was created. In that case the activity just finishes. resetFilters is static and
            // clears state shared by all diary fragments, while lastTimeClosed is called on this
            // instance.
            if (diaryScreenFragment != null) {

                DiaryScreenFragment.resetFilters();
                // The time is passed as epoch milliseconds.
                diaryScreenFragment.lastTimeClosed(System.currentTimeMillis());
            }

            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

            return true;
        }

        // Opening the filter screen does not finish this activity. The diary stays on the back
        // stack, and the filter screen's up and back both return to it.
        if (id == R.id.diary_filter) {

            Intent intent = new Intent(DiaryScreenFragmentActivity.this, DiaryFiltersScreenFragmentActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

            return true;
        }

        // Items not matched above are still reported as handled, so they are not passed on to the
        // fragment.
        return true;
    }

    @Override
    protected void onResume() {

        // The same styling as in onCreate. It runs again on every resume, including after
        // returning from the filter screen.
        myActionbar = this.getSupportActionBar();

        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.white)));

            // remove the action bar shadow
            try {
                myActionbar.setElevation(0);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            String screenTitle = getString(R.string.DIARY_SCREEN_MAIN_TITLE);

            myActionbar.setTitle(screenTitle);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            setDarkStatusBarIcons();
        }

        setStatusBarColor();

        super.onResume();
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR replaces all other system UI visibility flags on the decor
     * view.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setDarkStatusBarIcons() {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * White status bar from API 23, where the icons can be dark; grey on API 21 and 22; unchanged
     * below that.
     */
    public void setStatusBarColor() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.white));
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.web_app_grey));
        }
    }

    @Override
    public void onBackPressed() {

        // Back mirrors the up path: reset the static filters, record the close time, then finish
        // with the slide-right animation.
        if (diaryScreenFragment != null) {

            DiaryScreenFragment.resetFilters();
            diaryScreenFragment.lastTimeClosed(System.currentTimeMillis());
        }

        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
