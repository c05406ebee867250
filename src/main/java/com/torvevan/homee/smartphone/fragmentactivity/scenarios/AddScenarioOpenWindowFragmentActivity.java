package com.torvevan.homee.smartphone.fragmentactivity.scenarios;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanFragmentHostActivity;
import com.torvevan.homee.smartphone.fragments.scenarios.AddOpenWindowFragment;

/**
 * Hosts AddOpenWindowFragment, the open-window event of a sun scenario. The fragment reads "planID"
 * and "isDetailScreen" from this activity's intent. It starts
 * AddTempDeviceSelectionFragmentActivity from this activity with request code 2; the sensors
 * chosen there come back here and are handed to the fragment.
 */
public class AddScenarioOpenWindowFragmentActivity extends PlanFragmentHostActivity {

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
        return new AddOpenWindowFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.SCENARIOS_EVENT_OPENWINDOW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            ((AddOpenWindowFragment) fragment).updateTextViewAndVariables(data.getIntegerArrayListExtra("attributeIDs"));
        }
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
