package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Plans.PlanInfoScreenFragment;

/**
 * Hosts PlanInfoScreenFragment, the view of the plan given by the extra "planID". The title is the
 * plan's name.
 */
public class PlanInfoScreenFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new PlanInfoScreenFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getPlanName(R.string.GENERAL_PLAN);
    }
}
