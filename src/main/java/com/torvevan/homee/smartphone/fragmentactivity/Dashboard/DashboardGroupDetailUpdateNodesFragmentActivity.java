/*
 * Opens the node selection list for one group, identified by the groupID extra, so that the
 * group's nodes can be edited. The group is looked up in local data first. If it is not found, the
 * screen finishes at once with the slide animation and nothing else is set up. Otherwise the list
 * fragment receives the group's id and the caller's fragment name. The action bar and status bar
 * are styled in onCreate on every creation, including recreation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardSelectNodesListFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;

public class DashboardGroupDetailUpdateNodesFragmentActivity extends AppCompatActivity {


    private Group group;


    /**
     *
     * Initiate everything and load views etc.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //START SECTION INITIALIZE ALL
        setContentView(R.layout.activity_fragment_screen);

        // The intent must carry extras; a missing groupID key reads as 0 and is looked up like any
        // other id.
        group = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(getIntent().getExtras().getInt("groupID"));

        if (group != null) {
            //init fragment and set id
            if (findViewById(R.id.frame_layout) != null) {

                // The fragment is added only on a fresh start, and a recreated screen keeps the
                // restored one; the action bar setup below runs in both cases.
                if (savedInstanceState == null) {

                DashboardSelectNodesListFragment listFragment = new DashboardSelectNodesListFragment();

                Bundle args = new Bundle();
                // The id is taken from the group that was found, so the fragment only starts for a
                // group that exists in local data at this point.
                args.putInt("groupID", group.getGroupID());
                args.putString("fragmentName", getIntent().getStringExtra("fragmentName"));
                listFragment.setArguments(args);

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.frame_layout, listFragment)
                        .commit();
                }

            }


            //SET ACTIONBAR
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {

                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                //actionbar color depended on colored images
                actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
                actionBar.setTitle(R.string.GROUPS_SCREEN_EDITDEVICES_TITLE);

            }

            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
            //END SECTION INITIALIZE ALL
        }else{
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

    }



    /**
     * Back button in actionbar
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

        // After the home arrow finishes the screen, the item still goes to the base handling and
        // that result is returned.
        return super.onOptionsItemSelected(item);

    }

    /**
     * back button on device
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
