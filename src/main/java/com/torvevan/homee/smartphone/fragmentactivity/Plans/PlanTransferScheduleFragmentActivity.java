package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Plans.PlanTransferScheduleFragment;

/**
 * Hosts PlanTransferScheduleFragment, which copies one day's schedule to other days, with the extras
 * "planID" and "dayValue".
 */
public class PlanTransferScheduleFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new PlanTransferScheduleFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.GENERAL_DAY);
    }
}
