/*
 * Shows a HistoryFullScreen fragment full-screen in the frame_layout container and passes on the
 * intent's "isProduction" flag as a fragment argument. onCreate reads the intent extras. It then
 * either adds a new fragment or, after recreation, takes the one the fragment manager restored.
 * The home action closes the screen with a slide-out animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.EnergyManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.EnergyManagement.HistoryFullScreen;

public class HistoryFullScreenFragmentActivity extends AppCompatActivity {

    private HistoryFullScreen historyFullScreen=null;
    ActionBar myActionbar=null;
    /**
     * Defaults to true when the launching intent has no "isProduction" extra, and that value is
     * what the fragment receives.
     */
    boolean isProduction=true;
    long from=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        Intent myIntent = getIntent();
        isProduction = myIntent.getBooleanExtra("isProduction",true);
        from = myIntent.getLongExtra("from", 0);

        if (findViewById(R.id.frame_layout) != null) {
            // On recreation the fragment manager restores the fragment it already holds, and
            // adding it again would stack a second copy.
            if (savedInstanceState != null) {
                historyFullScreen = (HistoryFullScreen) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            } else {
            historyFullScreen = new HistoryFullScreen();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isProduction",isProduction);
            historyFullScreen.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, historyFullScreen).commit();
            }
        }

        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setTitle("");
        }

    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Returns true for every item, so any menu selection counts as handled here, whether or
        // not it was the home action.
        return true;
    }


}
