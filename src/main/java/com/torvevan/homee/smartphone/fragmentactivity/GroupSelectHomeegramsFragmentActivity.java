/*
 * onCreate stores this instance in the static field, colours the bar and status bar in the group
 * colours, and on first creation adds the homeegram list with two arguments. The first is this
 * class's simple name, so the fragment picks its group path. The second is the node list taken
 * unchanged from the intent. The static reference lets a later step finish this screen from
 * outside, and onDestroy clears it only when it still points here.
 */
package com.torvevan.homee.smartphone.fragmentactivity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Homeegrams.SelectHomeegramsListFragment;

/**
 * Second step of creating a group: hosts SelectHomeegramsListFragment with the nodes chosen
 * before ("selected_nodes"), which goes on to GroupSetNameFragmentActivity.
 */
public class GroupSelectHomeegramsFragmentActivity extends AppCompatActivity {

    /**
     * The most recent instance. GroupSelectIconFragment finishes it once the new group exists.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);
        // Each new instance overwrites the field, so it always refers to the newest one.
        activity = this;

        ActionBar myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.group_main_color)));
            myActionbar.setTitle(R.string.GENERAL_HOMEEGRAMS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Read from the application context's resources rather than the activity's.
            window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.group_main_statusbar_color));
        }

        if (findViewById(R.id.frame_layout) != null) {
            if (savedInstanceState != null) {
                // A restored fragment keeps its arguments, so it is neither rebuilt nor added a
                // second time.
                return;
            }
            SelectHomeegramsListFragment selectHomeegramsListFragment = new SelectHomeegramsListFragment();
            Bundle b = new Bundle();
            // SelectHomeegramsListFragment compares this name to pass the selection on to the
            // naming step instead of writing relationships.
            b.putString("activity_name", GroupSelectHomeegramsFragmentActivity.class.getSimpleName());
            // The list is passed on unchanged; if the intent has no "selected_nodes" extra, the
            // fragment receives null.
            b.putIntegerArrayList("selected_nodes", getIntent().getIntegerArrayListExtra("selected_nodes"));
            selectHomeegramsListFragment.setArguments(b);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, selectHomeegramsListFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Returns true for every item, so no menu item reaches the default handling, even when it
        // is not the up button.
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only while it still points here, so destroying an older instance
        // does not drop a newer one. Clearing it also keeps the static field from holding a
        // destroyed activity.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
