/*
 * Hosts a GroupSelectIconFragment and passes it the intent's selected node IDs, selected homeegram
 * IDs and group name, together with this class's simple name. The action bar is tinted with the
 * group colour before the fragment is added. From Lollipop on, the status bar is tinted as well.
 * Home and back both finish with the slide-out animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Groups;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Groups.GroupSelectIconFragment;

public class GroupSelectIconFragmentActivity extends AppCompatActivity {


    GroupSelectIconFragment groupSelectIconFragment=null;
    ActionBar myActionbar=null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        myActionbar = getSupportActionBar();
        if(myActionbar!=null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            int color = getResources().getColor(R.color.group_main_color);
            myActionbar.setBackgroundDrawable(new ColorDrawable(color));
            myActionbar.setTitle(com.torvevan.homee.smartphone.R.string.GENERAL_EDITICON_TITLE);
        }
        //if Android version is lollipop then change the status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.group_main_statusbar_color));
        }


        if(findViewById(R.id.frame_layout)!=null){
            if(savedInstanceState!=null){
                // Returning here keeps the fragment that the fragment manager restored as the only
                // one in the container, and leaves groupSelectIconFragment null.
                return;
            }

            groupSelectIconFragment = new GroupSelectIconFragment();
            Bundle b = new Bundle();
            b.putString("activity_name",GroupSelectIconFragmentActivity.class.getSimpleName());

            // The launching intent must carry extras. A missing list or name is passed on to the
            // fragment as null.
            b.putIntegerArrayList("selected_nodes", getIntent().getExtras().getIntegerArrayList("selected_nodes"));
            b.putIntegerArrayList("selected_homeegrams", getIntent().getExtras().getIntegerArrayList("selected_homeegrams"));
            b.putString("group_name", getIntent().getExtras().getString("group_name"));
            groupSelectIconFragment.setArguments(b);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, groupSelectIconFragment).commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            finish();
        }

        // Returns true for every item, so any menu selection counts as handled here.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the superclass first, and then the activity finishes with the same
        // slide-out animation as the home button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
