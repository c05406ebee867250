package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Plans.PlanChangeTempValuesFragment;

/**
 * Hosts PlanChangeTempValuesFragment, which edits the temperature values of the plan given by the
 * extra "planID".
 */
public class PlanChangeTempValuesFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new PlanChangeTempValuesFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.GENERAL_UPDATEVALUES);
    }
}
