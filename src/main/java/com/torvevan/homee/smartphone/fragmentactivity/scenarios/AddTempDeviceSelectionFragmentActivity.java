package com.torvevan.homee.smartphone.fragmentactivity.scenarios;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanFragmentHostActivity;
import com.torvevan.homee.smartphone.fragments.scenarios.AddTempDeviceSelectionFragment;

import java.util.ArrayList;

/**
 * Hosts AddTempDeviceSelectionFragment, which picks the temperature or window sensors of a sun
 * scenario. The fragment reads "planID", "attributeType", "attributeType_second", "attributeIDs"
 * and "isDetailScreen" from this activity's intent. It is started for result (request code 2) and
 * hands the chosen attribute IDs back in the extra "attributeIDs".
 */
public class AddTempDeviceSelectionFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new AddTempDeviceSelectionFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.GENERAL_DEVICES);
    }

    /**
     * Called by the fragment's commit button with the selected attribute IDs.
     */
    public void returnMethod(ArrayList<Integer> attributeIDs) {
        Intent result = new Intent();
        result.putExtra("attributeIDs", attributeIDs);
        setResult(RESULT_OK, result);
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
