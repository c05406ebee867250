package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Plans.PlanAddNewPlanFragment;

/**
 * Hosts PlanAddNewPlanFragment, the first step of creating a plan (heating or energy). It has no extras.
 */
public class PlanAddNewPlanFragmentActivity extends PlanFragmentHostActivity {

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
        return new PlanAddNewPlanFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.GENERAL_PLAN);
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
