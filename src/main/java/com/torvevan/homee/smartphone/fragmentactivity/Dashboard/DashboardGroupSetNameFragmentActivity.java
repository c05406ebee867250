package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeeSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardSmartWidgetSetNameFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * Hosts DashboardSmartWidgetSetNameFragment for naming a new smart widget from the selected nodes.
 * The latest instance is exposed through a static field.
 */
public class DashboardGroupSetNameFragmentActivity extends AppCompatActivity {



    /**
     * Refers to the most recently created instance. This class assigns it in onCreate and
     * clears it in onDestroy while it still refers to that instance and the instance finishes.
     */
    public static Activity activity;

    /**
     * Create view, activity, init all and set all for start run
     *
     * @param savedInstanceState - save Instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //START SECTION INITIALIZE ALL
        setContentView(R.layout.activity_fragment_screen);
        // Assigned before the recreation check, so a restored instance also replaces the
        // reference.
        activity = this;
        //init fragment and set id
        if (findViewById(R.id.frame_layout) != null) {

            // A recreated activity gets its fragment back from the fragment manager, so adding one
            // here would duplicate it.
            if (savedInstanceState != null) {
                return;
            }

            DashboardSmartWidgetSetNameFragment setNameFragment = new DashboardSmartWidgetSetNameFragment();

            Bundle args = new Bundle();
            // The fragment is told its caller is HomeeSelectIconFragmentActivity, not this class.
            args.putString("activity_name", HomeeSelectIconFragmentActivity.class.getSimpleName());
            args.putIntegerArrayList("selected_nodes", getIntent().getIntegerArrayListExtra("selected_nodes"));
            // isChecked defaults to true when the extra is absent.
            args.putBoolean("isChecked", getIntent().getBooleanExtra("isChecked" , true));

            setNameFragment.setArguments(args);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, setNameFragment)
                    .commit();

        }

        //SET ACTIONBAR
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            //actionbar color depended on colored images
            actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            actionBar.setTitle(getString(R.string.GENERAL_NEWNAME_TITLE));

        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
    }

    /**
     * close all and go to the last activity
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        // Every item also reaches the superclass after the home handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        //SET ACTIONBAR
        ActionBar actionBar = getSupportActionBar();

        // Repeats the onCreate setup so colour and title are applied again on every resume.
        if (actionBar != null) {


            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            //actionbar color depended on colored images
            actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"")));
            actionBar.setTitle(getString(R.string.GENERAL_NEWNAME_TITLE));

        }

        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {
        if (activity == this && isFinishing()) {
            activity = null;
        }
        super.onDestroy();
    }
}
