package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Plans.PlanDailyScheduleOverviewFragment;

/**
 * Hosts PlanDailyScheduleOverviewFragment, the weekly schedule of a plan, with the extras "planID" and
 * "dayValue". The title is the plan's name.
 */
public class PlanDailyScheduleOverviewFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new PlanDailyScheduleOverviewFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getPlanName(R.string.GENERAL_PLAN);
    }
}
