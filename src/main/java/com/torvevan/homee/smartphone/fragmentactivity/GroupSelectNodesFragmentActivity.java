/*
 * Shows the group-creation node selection screen in the group colours. onCreate stores the running
 * instance in the static activity field and styles the action bar and, from Lollipop on, the
 * status bar. On a fresh start it then adds one selection fragment tagged with this class's simple
 * name. Back and the up button both finish the screen with a fade and slide-down animation.
 * onDestroy clears the static field only while it still points at this instance.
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
import com.torvevan.homee.smartphone.fragments.Nodes.SelectNodesListFragment;

/**
 * First step of creating a group: hosts SelectNodesListFragment, which hands the chosen nodes on
 * to GroupSelectHomeegramsFragmentActivity.
 */
public class GroupSelectNodesFragmentActivity extends AppCompatActivity {

    /**
     * The most recent instance. GroupSelectIconFragment finishes it once the new group exists.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);
        // This is set before the restore check below, so the static reference also exists when the
        // fragment is restored rather than added.
        activity = this;

        ActionBar myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.group_main_color)));
            myActionbar.setTitle(R.string.GENERAL_DEVICES);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect once the window draws system bar backgrounds, so
            // the flag is added first; both APIs exist only from Lollipop, hence the version
            // check.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.group_main_statusbar_color));
        }

        // The fragment is added only when the layout contains the frame_layout container;
        // otherwise the screen stays empty.
        if (findViewById(R.id.frame_layout) != null) {
            // On restore the fragment manager re-creates the saved fragment itself, so adding one
            // here would stack a duplicate.
            if (savedInstanceState != null) {
                return;
            }
            SelectNodesListFragment selectNodesListFragment = new SelectNodesListFragment();
            Bundle b = new Bundle();
            // SelectNodesListFragment compares this name to pass the selection on instead of
            // writing relationships.
            b.putString("activity_name", GroupSelectNodesFragmentActivity.class.getSimpleName());
            selectNodesListFragment.setArguments(b);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, selectNodesListFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // This must follow finish() to replace the default closing transition.
            overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
        }
        // Every item is consumed, not just home.
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
    }

    @Override
    protected void onDestroy() {
        // An older instance can be destroyed after a newer one has taken the field; clearing it
        // without this check would drop the live screen.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
