package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Plans.PlanBlockTimeOverviewFragment;

/**
 * Hosts PlanBlockTimeOverviewFragment, the block times of an energy plan, with the extras "planID" and
 * "dayValue".
 */
public class PlanBlockTimeOverviewFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new PlanBlockTimeOverviewFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.PLANS_SCREEN_BLOCKINGTIME);
    }
}
