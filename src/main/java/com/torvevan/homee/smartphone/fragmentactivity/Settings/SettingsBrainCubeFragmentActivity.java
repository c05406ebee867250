/*
 * Hosts the homee brain settings fragment, styles the action bar and status bar, and asks the
 * fragment to refresh each time the screen resumes. onCreate keeps the fragment in a field, either
 * newly added or taken back from the fragment manager after recreation, and onResume uses that
 * field to call updateScreen. onResume also applies the bar setup again, so the bar is styled even
 * when onCreate returns early. The home arrow and the back key both finish with the same slide
 * animation pair.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Settings.SettingsBrainCubeFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class SettingsBrainCubeFragmentActivity extends AppCompatActivity{

    final Context context = this;
    SettingsBrainCubeFragment settingsBrainCubeFragment;
    ActionBar myActionbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {
            // After recreation the restored fragment is kept and the field is set to it.
            if (savedInstanceState != null) {
                // findFragmentById gives the fragment restored into frame_layout, and the cast
                // expects it to be this screen's SettingsBrainCubeFragment.
                settingsBrainCubeFragment = (SettingsBrainCubeFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                return;
            }
            // On a fresh start the new fragment is stored before it is added, so onResume can
            // reach it on the first resume.
            settingsBrainCubeFragment = new SettingsBrainCubeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, settingsBrainCubeFragment).commit();
        }

        myActionbar = this.getSupportActionBar();

        if(myActionbar!=null){
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(getResources().getString(R.string.GENERAL_HOMEEBRAIN));

        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for any item; only the home arrow finishes.
        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }
        return true;
    }


    @Override
    protected void onResume() {
        // Bar styling comes first, then the fragment refresh, and super.onResume() last.
        myActionbar = this.getSupportActionBar();

        if(myActionbar!=null){
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            myActionbar.setTitle(getResources().getString(R.string.GENERAL_HOMEEBRAIN));

        }
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        // The field is null when frame_layout was missing, so no
        // refresh is requested then. When set, the refresh runs before super.onResume().
        if (settingsBrainCubeFragment != null){
            settingsBrainCubeFragment.updateScreen();
        }
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Back press mirrors the home arrow, finishing with the same transition.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }


}
