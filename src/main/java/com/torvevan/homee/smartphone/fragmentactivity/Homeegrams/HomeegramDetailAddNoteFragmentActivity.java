package com.torvevan.homee.smartphone.fragmentactivity.Homeegrams;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramAddNoteFragment;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;

import java.util.ArrayList;

// Fragment Screen which contains a Fragment to add a homeegram note
//
// Passed Parameter:
// String - Activity-Name
// int - HomeegramID


public class HomeegramDetailAddNoteFragmentActivity extends AppCompatActivity{

    HomeegramAddNoteFragment addNoteFragment;
    Homeegram homeegram;
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewNodes;

    FloatingActionButton commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_with_floating_action_button_screen);

        // getExtras must not be null. A missing homeegramID reads as 0, and if no homeegram is
        // found the else branch closes the screen.
        homeegram = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeegram(getIntent().getExtras().getInt("homeegramID"));

        if(homeegram != null){

            // Show the right fragment to work with
            if (findViewById(R.id.frame_layout) != null) {
                // However, if we're being restored from a previous state, then we must not add the fragment again or else we could end up with overlapping fragments.
                if (savedInstanceState == null) {
                    // Hiding the commit button and the action bar and status bar setup below
                    // run on every start, including a restore.

                addNoteFragment = new HomeegramAddNoteFragment();

                Bundle bundle = new Bundle();
                // The fragment gets the id of the homeegram just loaded from local data, not the
                // raw extra.
                bundle.putInt("homeegramID", homeegram.getHomeegramID());
                bundle.putString("activity_name", getIntent().getStringExtra("activity_name"));

                addNoteFragment.setArguments(bundle);

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.frame_layout, addNoteFragment)
                        .commit();
                }
            }

            commitButton = findViewById(R.id.activity_fragment_with_floating_button_commit_button);
            // The floating button from the shared layout is not used on this screen and stays
            // hidden.
            commitButton.setVisibility(View.GONE);

            ActionBar myActionbar = getSupportActionBar();

            if(myActionbar != null){

                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);


                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
                myActionbar.setTitle(R.string.GENERAL_NOTE);
            }

            // setStatusBarColor exists from API 21, and the flag must be set for the window to
            // paint the status bar colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color
                window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));
            }
        }
        else{
            // The activity finishes before any fragment is added, so nothing is shown for an
            // unknown id.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
