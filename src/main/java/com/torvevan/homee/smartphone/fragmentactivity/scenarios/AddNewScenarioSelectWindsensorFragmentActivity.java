package com.torvevan.homee.smartphone.fragmentactivity.scenarios;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanFragmentHostActivity;
import com.torvevan.homee.smartphone.fragments.scenarios.AddNewScenarioSelectWindsensorFragment;

/**
 * Hosts AddNewScenarioSelectWindsensorFragment, the wind or sun sensor of a scenario. The fragment
 * reads "planID", "isDetailScreen" and "attributeID" from this activity's intent.
 */
public class AddNewScenarioSelectWindsensorFragmentActivity extends PlanFragmentHostActivity {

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
        return new AddNewScenarioSelectWindsensorFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.SCENARIOS_SCREEN_EDIT_SENSOR);
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
