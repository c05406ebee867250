/*
 * Plugs the block-time editor and its title into PlanFragmentHostActivity. The base class styles
 * the bars, copies all intent extras into the fragment's arguments and handles Up and Back.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Plans.PlanAddNewBlocktimeFragment;

/**
 * Hosts PlanAddNewBlocktimeFragment with the extras "planID", "dayValue" (1 = Monday .. 7 =
 * Sunday), "isEdit" and "scheduleIDs".
 */
public class PlanAddNewBlocktimeFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        // The base class calls this only on first creation, not after a restore.
        return new PlanAddNewBlocktimeFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.PLANS_SCREEN_BLOCKINGTIME);
    }
}
