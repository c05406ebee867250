/*
 * Sets up the bar first, then the status bar, whose colouring depends on the API level, and adds
 * the detail fragment only when the activity is first created. Both the up button and back finish
 * the activity with the same slide-out animation, so the two exits look alike.
 */
package com.torvevan.homee.smartphone.fragmentactivity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.DiaryDetailScreenFragment;

/**
 * Hosts DiaryDetailScreenFragment, which reads the "diaryElement" extra from this activity's
 * intent itself. Bar and status bar are white like the diary list.
 */
public class DiaryDetailScreenFragmentActivity extends AppCompatActivity {

    /**
     * Kept as a field, though only onCreate uses it here.
     */
    ActionBar myActionbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            // Elevation 0 drops the bar's shadow, so the white bar has no visible edge above the
            // content.
            myActionbar.setElevation(0);
            myActionbar.setTitle(R.string.DIARY_SCREEN_MAIN_TITLE);
        }

        // White status bar with dark icons from API 23; API 21 and 22 get grey as in the diary list.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so the flag is set first in both branches.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.web_app_grey));
        }

        // If the layout has no frame_layout, nothing is added.
        if (findViewById(R.id.frame_layout) != null) {
            // After recreation the fragment manager restores the fragment itself; adding it again
            // would stack a second copy.
            if (savedInstanceState != null) {
                return;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new DiaryDetailScreenFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            // The up press is consumed here; any other item goes to the default handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes with the reverse slide instead of the default transition, matching the up
        // button.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
