/*
 * Hosts a DiaryFilterScreenFragment in the shared frame layout and styles the screen as a white
 * page titled "Filter". onCreate adds the fragment only on a fresh start and then styles the
 * action bar and status bar. onResume repeats the same styling, so it is reapplied each time the
 * screen comes back to the foreground. The menu shows a text action labelled "Anwenden". Both
 * exits, up and back, finish with a slide-to-the-right animation and then call the static
 * DiaryScreenFragment.reloadAll.
 */
package com.torvevan.homee.smartphone.fragmentactivity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.DiaryFilterScreenFragment;
import com.torvevan.homee.smartphone.fragments.DiaryScreenFragment;

public class DiaryFiltersScreenFragmentActivity extends AppCompatActivity {

    //ActionBar
    ActionBar myActionbar;

    //fragments
    DiaryFilterScreenFragment diaryFilterScreenFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        // The fragment is added only when the inflated layout contains frame_layout. Without it
        // the activity still goes on to style the bars.
        if (findViewById(R.id.frame_layout) != null) {

            // With a saved state, the fragment manager restores the fragment that was added
            // before, so adding a new one would stack a second copy. Returning here also skips the
            // bar styling below, which onResume applies anyway.
            if (savedInstanceState != null) {
                return;
            }

            diaryFilterScreenFragment = new DiaryFilterScreenFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, diaryFilterScreenFragment)
                    .commit();
        }

        myActionbar = this.getSupportActionBar();

        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.white)));

            String screenTitle = "Filter";

            myActionbar.setTitle(screenTitle);
        }

        // The light-status-bar flag exists only from API 23, which matches the @RequiresApi on
        // setDarkStatusBarIcons.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setDarkStatusBarIcons();
        }

        setStatusBarColor();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_diary_filter, menu);

        MenuItem applySearchFilter = menu.findItem(R.id.diary_filter);

        // A plain TextView replaces the item's default icon or title as its action view, so the
        // item shows as text in the normal text colour.
        TextView applySearchFilterButton = new TextView(DiaryFiltersScreenFragmentActivity.this);
        applySearchFilterButton.setText("Anwenden");
        applySearchFilterButton.setTextColor(this.getResources().getColor(R.color.normal_text));

        applySearchFilter.setActionView(applySearchFilterButton);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up is handled exactly like back: finish, play the slide-right exit animation, then
        // reload the diary.
        if (item.getItemId() == android.R.id.home) {

            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            DiaryScreenFragment.reloadAll();

            return true;
        }

        // Any other item is also reported as handled.
        return true;
    }

    @Override
    protected void onResume() {

        // This repeats the styling from onCreate. After a recreation, onCreate returns early, so
        // this is the only place where the bars get styled in that case.
        myActionbar = this.getSupportActionBar();

        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.white)));

            String screenTitle = "Filter";

            myActionbar.setTitle(screenTitle);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            setDarkStatusBarIcons();
        }

        setStatusBarColor();

        super.onResume();
    }

    /**
     * The flag makes the status bar icons dark so they stay visible on the white status bar.
     * setSystemUiVisibility replaces the whole visibility value, so any other system UI flags are
     * cleared.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setDarkStatusBarIcons() {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * From API 23 the status bar is white, to pair with the dark icons. On API 21 and 22, which
     * cannot darken the icons, it is web_app_grey instead. Below API 21 nothing changes.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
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

        // overridePendingTransition is called right after finish so that the slide animation
        // replaces the default close transition.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        DiaryScreenFragment.reloadAll();
    }
}
