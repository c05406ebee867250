package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Plans.PlanDetailScreenFragment;

/**
 * Hosts PlanDetailScreenFragment, the settings of the plan given by the extra "planID". The title is
 * the plan's name.
 */
public class PlanDetailScreenFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new PlanDetailScreenFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getPlanName(R.string.GENERAL_PLAN);
    }
}
