package com.torvevan.homee.smartphone.fragmentactivity.scenarios;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanFragmentHostActivity;
import com.torvevan.homee.smartphone.fragments.scenarios.AddNewScenarioFragment;

/**
 * Hosts AddNewScenarioFragment, the first step of creating a scenario (wind, sun or dawn). It has no
 * extras.
 */
public class AddNewScenarioFragmentActivity extends PlanFragmentHostActivity {

    /**
     * The latest instance. Later steps of the flow finish this screen through it.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        return new AddNewScenarioFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.GENERAL_SCENARIO);
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
