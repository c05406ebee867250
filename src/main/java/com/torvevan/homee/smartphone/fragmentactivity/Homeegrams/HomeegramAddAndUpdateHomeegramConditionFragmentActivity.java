/*
 * Opens the condition editor for one homeegram. onCreate looks the homeegram up by the
 * "homeegramID" extra and finishes straight away if it is unknown. Otherwise it applies homeegram
 * colours and the condition title and adds the condition fragment on a fresh start. The fragment's
 * arguments are the homeegram's ID plus the "activity_name", "conditionID" and "condition_type"
 * extras forwarded from the intent. Back and up leave with a slide-out-to-the-right transition.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Homeegrams;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramAddAndUpdateHomeegramConditionFragment;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;

/**
 * Hosts HomeegramAddAndUpdateHomeegramConditionFragment to add a condition to the homeegram from
 * the "homeegramID" extra or to change one. Closes at once if that homeegram is not in local data.
 */
public class HomeegramAddAndUpdateHomeegramConditionFragmentActivity extends AppCompatActivity {

    /**
     * This is resolved in onCreate and serves only to supply the ID passed to the fragment.
     */
    private Homeegram homeegram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // A missing extra yields 0, and a null lookup result for any ID ends the screen below.
        homeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(getIntent().getIntExtra("homeegramID", 0));
        if (homeegram == null) {
            // The early return is required because the homeegram is dereferenced further down.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            return;
        }

        ActionBar myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
            myActionbar.setTitle(R.string.HOMEEGRAMS_CONDITION);
        }
        // setStatusBarColor and the bar-background flag are Lollipop APIs, and without the flag
        // the colour is not drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));
        }

        if (findViewById(R.id.frame_layout) != null) {
            // The fragment manager brings back the existing fragment after recreation, so adding
            // would duplicate it.
            if (savedInstanceState != null) {
                return;
            }
            HomeegramAddAndUpdateHomeegramConditionFragment fragment = new HomeegramAddAndUpdateHomeegramConditionFragment();
            Bundle b = new Bundle();
            // The ID is read from the resolved homeegram, not from the raw extra.
            b.putInt("homeegramID", homeegram.getHomeegramID());
            // The caller passes the name of the screen it was opened from.
            b.putString("activity_name", getIntent().getStringExtra("activity_name"));
            // Without "conditionID" and "condition_type" the fragment adds a new condition, with
            // them it replaces that condition.
            b.putInt("conditionID", getIntent().getIntExtra("conditionID", 0));
            // When the extras are absent both IDs arrive in the fragment as 0.
            b.putInt("condition_type", getIntent().getIntExtra("condition_type", 0));
            fragment.setArguments(b);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Every menu item is treated as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
