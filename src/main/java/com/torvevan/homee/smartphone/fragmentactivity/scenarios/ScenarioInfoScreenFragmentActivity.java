package com.torvevan.homee.smartphone.fragmentactivity.scenarios;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanFragmentHostActivity;
import com.torvevan.homee.smartphone.fragments.scenarios.ScenarioInfoScreenFragment;

/**
 * Hosts ScenarioInfoScreenFragment, the view of the scenario given by the extra "planID". The title
 * is the scenario's name.
 */
public class ScenarioInfoScreenFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new ScenarioInfoScreenFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getPlanName(R.string.GENERAL_SCENARIO);
    }
}
