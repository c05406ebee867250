/*
 * Opens a note screen for one group by looking up the intent's "groupID" in APILocalData and
 * adding a GroupAddNoteFragment with that ID and the caller's "activity_name". The shared layout's
 * floating commit button is hidden. The action bar colour depends on whether "activity_name"
 * contains "Dashboard". If no group matches the ID, the activity finishes at once with the
 * slide-out animation and sets up nothing else. Back and home both finish with that same
 * animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Groups;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragments.Groups.GroupAddNoteFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;

import java.util.ArrayList;

public class GroupDetailAddNoteFragmentActivity extends AppCompatActivity {


    private GroupAddNoteFragment addNoteFragment=null;
    private FloatingActionButton commitButton;
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewNodes;
    private Group group;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_with_floating_action_button_screen);

        APILocalData localData = APILocalData.getAPILocalDataReference(getApplicationContext());
        // The launching intent must carry extras. A "groupID" with no matching group gives null
        // and sends onCreate to the finishing branch below.
        group = localData.getGroup(getIntent().getExtras().getInt("groupID"));
        String activityName=getIntent().getStringExtra("activity_name");
        if(group!=null) {

            if (findViewById(R.id.frame_layout) != null) {
                // A restored instance keeps its restored fragment and does not add a new one.
                if (savedInstanceState == null) {
                addNoteFragment = new GroupAddNoteFragment();
                Bundle b = new Bundle();
                b.putInt("groupID", group.getGroupID());
                b.putString("activity_name",getIntent().getStringExtra("activity_name"));


                addNoteFragment.setArguments(b);
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, addNoteFragment).commit();
                }
            }

            commitButton = (FloatingActionButton) findViewById(R.id.activity_fragment_with_floating_button_commit_button);
            // The layout has a floating commit button this screen does not use, so GONE also
            // removes the space it would take.
            commitButton.setVisibility(View.GONE);

            ActionBar myActionbar = getSupportActionBar();
            if (myActionbar != null) {
                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);

                // The "activity_name" extra must be present here, because contains is called on
                // it. A name containing "Dashboard" takes its colour from HelperFunctions with an
                // empty second argument. Any other name uses the fixed group colour.
                if(activityName.contains("Dashboard")) {
                    myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
                }else {
                    myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.group_main_color)));
                }
                myActionbar.setTitle(R.string.GENERAL_NOTE);
            }

            Window window = getWindow();
            // The window must draw the system bar backgrounds for a status bar colour to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(activityName.contains("Dashboard")) {
                HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
            }else {
                HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
            }
        }else{
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // After finishing on home, the item is still handed to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back skips the superclass and finishes directly, so it uses the same slide-out animation
        // as the home button.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
