/*
 * Shows homeeWorld as the only content of a plain activity, with the node colours in its action
 * bar and status bar. onCreate adds the fragment once into frame_layout, and both the Up button
 * and Back finish the activity with the slide back out to the right.
 */
package com.torvevan.homee.smartphone.fragmentactivity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.homeeWorld;

/**
 * Shows the shop web page (homeeWorld) on its own, opened from the add-device sheet. The bar takes
 * the colours the main screen uses for its shop tab.
 */
public class shopFragmentActivity extends AppCompatActivity {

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
            myActionbar.setTitle(R.string.DEVICES_SCREEN_ADDDEVICESELECT_SHEET_GREYDEVICES_BUTTON_SHOP);
        }
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.node_main_statusbar_color));
        }

        // Only a layout that has frame_layout gets the fragment. After a recreation the fragment
        // manager restores the earlier homeeWorld by itself, so adding one here again would stack
        // a second copy.
        if (findViewById(R.id.frame_layout) != null) {
            if (savedInstanceState != null) {
                return;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, homeeWorld.newInstance()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Every item counts as handled, so none is passed to the superclass; only Up closes the
        // screen.
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
