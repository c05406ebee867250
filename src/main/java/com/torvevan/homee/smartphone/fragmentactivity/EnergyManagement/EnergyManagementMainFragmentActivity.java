/*
 * Colours the bar and status bar with the node colours, then adds the energy manager page fragment
 * only on the first creation. The History page writes globalFrom, so the value lives as long as
 * this activity does. Up and back both finish with a slide to the right.
 */
package com.torvevan.homee.smartphone.fragmentactivity.EnergyManagement;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.EnergyManagement.EnergyMainPageFragment;

/**
 * Hosts the energy manager pages (EnergyMainPageFragment). The bar has no elevation so it joins
 * the fragment's tab strip, which takes the same node colour.
 */
public class EnergyManagementMainFragmentActivity extends AppCompatActivity {

    /**
     * Start of the window the History page shows, in seconds; History writes it on every change.
     */
    public long globalFrom;

    /**
     * Only onCreate uses it here.
     */
    ActionBar myActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.node_main_color)));
            // Elevation 0 removes the bar's shadow, so the bar and the tab strip below it read as
            // one surface.
            myActionbar.setElevation(0);
            myActionbar.setTitle(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_NAME);
        }
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Without this flag the window ignores the status bar colour.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.node_main_statusbar_color));
        }

        if (findViewById(R.id.frame_layout) != null) {
            // A restored fragment is already attached; adding it again would put two copies in the
            // frame.
            if (savedInstanceState != null) {
                return;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, EnergyMainPageFragment.newInstance()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            // The up press is consumed; any other menu item falls through to the default handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity the same way as the up button.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
