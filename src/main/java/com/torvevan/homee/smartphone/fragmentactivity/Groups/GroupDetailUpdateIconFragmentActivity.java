/*
 * Lets the user change the icon of one existing group. onCreate resolves the group from local data
 * using the "groupID" extra, sets the edit-icon title and group colours, and adds an icon fragment
 * on a fresh start. The fragment arguments carry this class's simple name and the group's ID. Back
 * and up both finish with a slide-out-to-the-right transition.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Groups;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Groups.GroupSelectIconFragment;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;

/**
 * Hosts GroupSelectIconFragment to change the icon of an existing group; the fragment updates the
 * group when it sees this class's name as activity_name. The screen closes at once if the group
 * from the "groupID" extra is not in local data.
 */
public class GroupDetailUpdateIconFragmentActivity extends AppCompatActivity {

    /**
     * This stays null only on the early-finish path, and that path returns before anything reads
     * it.
     */
    private Group group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // A missing extra becomes ID 0, which goes through the same lookup. Only a null group
        // stops the screen.
        group = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(getIntent().getIntExtra("groupID", 0));
        if (group == null) {
            // The screen closes before any view setup when the group is unknown, and the return
            // keeps the null group from being dereferenced below.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            return;
        }

        ActionBar myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.group_main_color)));
            myActionbar.setTitle(R.string.GENERAL_EDITICON_TITLE);
        }
        // Both window calls are Lollipop APIs, and the bar colour shows only with the
        // system-bar-background flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.group_main_statusbar_color));
        }

        if (findViewById(R.id.frame_layout) != null) {
            // A recreated activity already has its fragment back from the fragment manager, so a
            // second add is skipped.
            if (savedInstanceState != null) {
                return;
            }
            GroupSelectIconFragment fragment = new GroupSelectIconFragment();
            Bundle b = new Bundle();
            b.putString("activity_name", GroupDetailUpdateIconFragmentActivity.class.getSimpleName());
            // The ID comes from the resolved group, so it is one that local data knows.
            b.putInt("groupID", group.getGroupID());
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
        // Any menu item counts as handled because true is returned unconditionally.
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
