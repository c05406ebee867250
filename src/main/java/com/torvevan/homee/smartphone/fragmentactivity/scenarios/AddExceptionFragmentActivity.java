package com.torvevan.homee.smartphone.fragmentactivity.scenarios;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanFragmentHostActivity;
import com.torvevan.homee.smartphone.fragments.scenarios.AddExceptionFragment;

/**
 * Hosts AddExceptionFragment (what a sun scenario does when away or on vacation). The fragment reads
 * "planID" and "isDetailScreen" from this activity's intent.
 */
public class AddExceptionFragmentActivity extends PlanFragmentHostActivity {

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
        return new AddExceptionFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.SCENARIOS_EVENT_AWAY);
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
