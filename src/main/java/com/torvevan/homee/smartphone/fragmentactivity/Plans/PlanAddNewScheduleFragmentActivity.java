/*
 * Plugs the schedule-adding fragment and the "add" title into PlanFragmentHostActivity. The base
 * class does the bar styling, the argument copying and the Up and Back handling.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Plans.PlanAddNewScheduleFragment;

/**
 * Hosts PlanAddNewScheduleFragment with the extras "planID" and "dayValue" (0 = Monday .. 6 = Sunday).
 */
public class PlanAddNewScheduleFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new PlanAddNewScheduleFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        // The base class reads this title on every onResume.
        return getString(R.string.GENERAL_ADD);
    }
}
