/*
 * Shows a DiarySelectFilterScreenFragment. On every resume, it picks the action bar title and the
 * fragment's content loader from the static DiarySelectFilterScreenFragment.layoutValue. That
 * value is read here but never set here, so it has to hold the wanted value before this activity
 * resumes. Unlike the other diary screens, onCreate does no bar styling; all of it happens in
 * onResume. Up and back both finish with a slide-right animation and do not touch the diary
 * filters.
 */
package com.torvevan.homee.smartphone.fragmentactivity;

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
import com.torvevan.homee.smartphone.fragments.DiarySelectFilterScreenFragment;

public class DiarySelectFiltersScreenFragmentActivity extends AppCompatActivity {

    //ActionBar
    ActionBar myActionbar;

    //fragments
    DiarySelectFilterScreenFragment selectFilterScreenFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {

            // On recreation, the restored fragment is looked up again, because onResume calls its
            // content loaders through this field.
            if (savedInstanceState != null) {
                selectFilterScreenFragment = (DiarySelectFilterScreenFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.frame_layout);
                return;
            }

            selectFilterScreenFragment = new DiarySelectFilterScreenFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, selectFilterScreenFragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only up finishes the activity, but every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {

            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        return true;
    }

    @Override
    protected void onResume() {

        // All styling and content loading happen here rather than in onCreate, so the chosen list
        // is loaded again on each return to this screen.
        myActionbar = this.getSupportActionBar();

        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.white)));

            // A layoutValue with no matching case, such as 0 or 2, leaves this empty title in
            // place and loads no content.
            String screenTitle = "";

            // Each case pairs a title string with the fragment method that fills the list. For
            // example, layoutValue 5 sets the group title and calls getGroupsFilterContent, and 9
            // uses the general homee string with getHomeeNodeContent.
            switch (DiarySelectFilterScreenFragment.layoutValue) {

                case 1:

                    screenTitle = getString(R.string.DIARY_SCREEN_FILTERDETAIL_TITLE_SYSTEMEVENT);
                    selectFilterScreenFragment.getEventFilterContent();
                    break;

                case 3:

                    screenTitle = getString(R.string.DIARY_SCREEN_FILTERDETAIL_TITLE_DEVICE);
                    selectFilterScreenFragment.getDevicesFilterContent();
                    break;

                case 4:

                    screenTitle = getString(R.string.DIARY_SCREEN_FILTERDETAIL_TITLE_HOMEEGRAM);
                    selectFilterScreenFragment.getHomeegramsFilterContent();
                    break;

                case 5:

                    screenTitle = getString(R.string.DIARY_SCREEN_FILTERDETAIL_TITLE_GROUP);
                    selectFilterScreenFragment.getGroupsFilterContent();
                    break;

                case 6:

                    screenTitle = getString(R.string.DIARY_SCREEN_FILTERDETAIL_TITLE_SMARTWIDGET);
                    selectFilterScreenFragment.getSmartWidgetsFilterContent();
                    break;

                case 7:

                    screenTitle = getString(R.string.DIARY_SCREEN_FILTERDETAIL_TITLE_USER);
                    selectFilterScreenFragment.getUserFilterContent();
                    break;

                case 8:

                    screenTitle = getString(R.string.DIARY_SCREEN_FILTERDETAIL_TITLE_PLAN);
                    selectFilterScreenFragment.getPlansFilterContent();
                    break;

                case 9:

                    screenTitle = getString(R.string.GENERAL_HOMEE);
                    selectFilterScreenFragment.getHomeeNodeContent();
                    break;

                case 10:

                    screenTitle = getString(R.string.DIARY_SCREEN_FILTERDETAIL_TITLE_SCENARIO);
                    selectFilterScreenFragment.getScenariosFilterContent();
                    break;
            }


            // The title is set after the switch, so the content loader has already been called
            // when the title changes.
            myActionbar.setTitle(screenTitle);
        }

        // Dark status bar icons are available only from API 23.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            setDarkStatusBarIcons();
        }

        setStatusBarColor();

        super.onResume();
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR turns the status bar icons dark and replaces any other
     * system UI visibility flags.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setDarkStatusBarIcons() {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * White from API 23 to match the dark icons; web_app_grey on API 21 and 22; no change below
     * API 21. The drawing flag is required for the colour to apply.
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

        // Back behaves the same as up: finish, then the slide-right exit animation.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
