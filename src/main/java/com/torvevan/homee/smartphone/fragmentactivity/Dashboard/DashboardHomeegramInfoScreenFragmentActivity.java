/*
 * Shows the info screen for one homeegram. onCreate places a DashboardHomeegramInfoScreenFragment
 * in frame_layout, passing it the name and ID from the launching intent. It also looks the
 * homeegram up in APILocalData by that ID. The action bar gets an up button, the homeegram color
 * and the decoded name as its title, both in onCreate and again in onResume, and on API 21 and
 * above the status bar is tinted too. Back and up close the screen with a slide-out, and the edit
 * action opens HomeegramDetailScreenFragmentActivity for the same ID.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardHomeegramInfoScreenFragment;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.helperclasses.Functions;

public class DashboardHomeegramInfoScreenFragmentActivity extends AppCompatActivity
{

    DashboardHomeegramInfoScreenFragment dashboardHomeegramInfoScreenFragment;
    String homeegramName;
    Homeegram homeegram;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);


        if (findViewById(R.id.frame_layout) != null)
        {

            // The name is read before the restore check, so the title set below and in onResume
            // has it even when a restored fragment is reused and no new one is built.
            this.homeegramName = getIntent().getStringExtra("homeegramName");

            // However, if we're being restored from a previous state,
            // then we must not add the fragment again or else
            // we could end up with overlapping fragments.
            if (savedInstanceState == null)
            {
            //Create the detail fragment
            dashboardHomeegramInfoScreenFragment = new DashboardHomeegramInfoScreenFragment();

            //Add arguments to fragment
            Bundle args = new Bundle();
            args.putString("homeegramName", this.homeegramName);
            // A missing extra gives ID 0. The fragment, the lookup below and the edit intent all
            // use that same default, so they always agree on which ID they use.
            args.putInt("homeegramID", getIntent().getIntExtra("homeegramID", 0));

            dashboardHomeegramInfoScreenFragment.setArguments(args);

            //Add fragment to activity layout
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, dashboardHomeegramInfoScreenFragment).commit();
            }

        }

        // This runs on every creation, restored or not, because it sits outside both checks above.
        this.homeegram = APILocalData.getAPILocalDataReference(this.getApplicationContext()).getHomeegram(getIntent().getIntExtra("homeegramID", 0));

        ActionBar myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
            // The title comes from the intent's name passed through Functions.decodeUTF, not from
            // the looked-up homeegram.
            myActionbar.setTitle(Functions.decodeUTF(homeegramName));
        }


        //Color the status bar - only available on API 21 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect,
            // so both calls go together.
            Window window = getWindow();

            // let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(this.getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));
        }
    }

    @Override
    protected void onResume()
    {
        // This repeats the onCreate styling before super.onResume, so the bar is set up again each
        // time the screen returns to the front.
        ActionBar myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
            myActionbar.setTitle(Functions.decodeUTF(homeegramName));

        }

        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        // Back finishes directly and plays the reverse of the forward slide: the previous screen
        // enters from the left while this one exits to the right.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        //Handle action bar item clicks here.


        switch (item.getItemId())
        {
            // The up button behaves exactly like back.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

                break;
            case R.id.actionbar_edit_button:
                Intent explicitIntent = new Intent(this, HomeegramDetailScreenFragmentActivity.class);
                // The ID is forwarded from this activity's own intent with the same default of 0,
                // not taken from the looked-up homeegram.
                explicitIntent.putExtra("homeegramID", getIntent().getIntExtra("homeegramID", 0));
                // This passes the activity's simple class name, whereas the node info screen
                // passes its fragment's name.
                explicitIntent.putExtra("fragmentName",this.getClass().getSimpleName());
                startActivity(explicitIntent);
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                break;
        }

        // Every item is reported as handled, including ids that match neither case.
        return true;
    }
}
