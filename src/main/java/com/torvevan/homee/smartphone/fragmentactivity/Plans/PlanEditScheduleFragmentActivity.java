package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Plans.PlanEditScheduleFragment;

/**
 * Hosts PlanEditScheduleFragment with the extras "planID" and "scheduleID" (the caller also passes
 * "variableID", which the fragment does not read).
 */
public class PlanEditScheduleFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new PlanEditScheduleFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.GENERAL_UPDATE);
    }
}
