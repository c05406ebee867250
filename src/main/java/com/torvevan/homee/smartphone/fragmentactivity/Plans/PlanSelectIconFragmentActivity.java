package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Plans.PlanSelectIconFragment;

/**
 * Hosts PlanSelectIconFragment with the extras "planID" and "detailScreen". A detail screen edits
 * the icon of an existing plan, otherwise the icon is the last step of creating one.
 */
public class PlanSelectIconFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new PlanSelectIconFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(getIntent().getBooleanExtra("detailScreen", false) ? R.string.GENERAL_EDITICON_TITLE : R.string.GENERAL_NEWICON_TITLE);
    }
}
