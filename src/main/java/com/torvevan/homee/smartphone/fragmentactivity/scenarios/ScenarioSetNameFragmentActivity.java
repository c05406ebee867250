package com.torvevan.homee.smartphone.fragmentactivity.scenarios;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanFragmentHostActivity;
import com.torvevan.homee.smartphone.fragments.scenarios.ScenarioSetNameFragment;

/**
 * Hosts ScenarioSetNameFragment. "planID" reaches it as an argument; "isDetailScreen" and "name"
 * it reads from this activity's intent.
 */
public class ScenarioSetNameFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new ScenarioSetNameFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.GENERAL_NEWNAME_TITLE);
    }
}
