package com.torvevan.homee.smartphone.fragmentactivity.scenarios;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanFragmentHostActivity;
import com.torvevan.homee.smartphone.fragments.scenarios.AddScenarioActionLightFragment;

/**
 * Hosts AddScenarioActionLightFragment, what a sun scenario does when it gets bright. The fragment
 * reads "planID" and "isDetailScreen" from this activity's intent.
 */
public class AddScenarioActionLighttFragmentActivity extends PlanFragmentHostActivity {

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
        return new AddScenarioActionLightFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.SCENARIOS_EVENT_BRIGHT);
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
