/*
 * Shows the info fragment for one group and passes it the group name and id from the launching
 * intent. The name is read before the fresh-start check, so it is set even when the activity is
 * recreated and onResume can always use it as the title. onResume gives the action bar the fixed
 * group colour rather than the image-based colour used by the other dashboard screens. It also
 * decodes the stored name for the title.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardGroupInfoScreenFragment;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.helperclasses.Functions;

public class DashboardGroupInfoScreenFragmentActivity extends AppCompatActivity {



    DashboardGroupInfoScreenFragment dashboardGroupInfoScreenFragment;
    Group group;
    String groupName;

    /**
     * Create view, activity, init all and set all for start run
     *
     * @param savedInstanceState - save Instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);


        // Kept exactly as received; it is decoded only when shown as the title.
        groupName = getIntent().getStringExtra("groupname");
        //Load GroupInfo Fragment
        if (findViewById(R.id.frame_layout) != null) {

            if (savedInstanceState != null) {
                // Returning here also skips the group lookup at the end of onCreate, so group
                // stays null on a recreated screen.
                return;
            }
            dashboardGroupInfoScreenFragment = new DashboardGroupInfoScreenFragment();

            Bundle args = new Bundle();

            args.putString("groupname" , groupName);
            // A missing groupID extra is passed on as 0.
            args.putInt("groupID" , getIntent().getIntExtra("groupID" , 0));

            dashboardGroupInfoScreenFragment.setArguments(args);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, dashboardGroupInfoScreenFragment)
                    .commit();
        }

        // Uses the same default of 0 as the fragment arguments when the extra is missing.
        group = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(getIntent().getIntExtra("groupID" , 0));
    }

    @Override
    protected void onResume() {

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.group_main_color)));
            actionBar.setTitle( Functions.decodeUTF(groupName) );

        }

        super.onResume();
    }

    /**
     * back button and go to the last activity
     */
    @Override
    public void onBackPressed() {

        DashboardGroupInfoScreenFragmentActivity.this.finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * close all and go to the last screen
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Every item counts as handled; only the home arrow finishes the screen.
        return true;
    }
}
