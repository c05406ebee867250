package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Common container of the plan and scenario screens: the action bar and status bar take the
 * automation colours, Up and Back close the screen, and the one fragment in frame_layout gets all
 * extras of the starting intent as its arguments ("planID", "dayValue", "detailScreen", ...).
 * Fragments that read the intent itself see the same values.
 */
public abstract class PlanFragmentHostActivity extends AppCompatActivity {

    /**
     * The hosted fragment. After a restore it is the one the fragment manager brought back.
     */
    protected Fragment fragment;

    protected abstract Fragment createFragment();

    protected abstract CharSequence getScreenTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
        }
        // The status bar colour only takes effect once the window draws the system bar backgrounds.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.homeegram_main_statusbar_color));

        // A restored instance keeps its fragment with the arguments it was first created with.
        if (savedInstanceState == null) {
            fragment = createFragment();
            Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        }
    }

    /**
     * The title is set on every return, so a plan renamed on a later screen shows its new name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getScreenTitle());
        }
    }

    /**
     * Name of the plan given by the extra "planID", or the fallback string when it is not stored.
     */
    protected CharSequence getPlanName(int fallbackStringID) {
        Plan plan = APILocalData.getAPILocalDataReference(getApplicationContext()).getPlan(getIntent().getIntExtra("planID", 0));
        return plan != null ? Functions.decodeUTF(plan.getName()) : getString(fallbackStringID);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
