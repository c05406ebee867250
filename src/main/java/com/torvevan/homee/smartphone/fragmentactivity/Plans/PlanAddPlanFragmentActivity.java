package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Plans.PlanAddPlanFragment;

/**
 * Hosts PlanAddPlanFragment, the device selection of a plan, with the extras "planID" and, from the
 * detail screens, "detailScreen".
 */
public class PlanAddPlanFragmentActivity extends PlanFragmentHostActivity {

    /**
     * The latest instance. Later steps of the flow finish this screen through it.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        return new PlanAddPlanFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.GENERAL_DEVICES);
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
