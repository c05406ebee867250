package com.torvevan.homee.smartphone.fragmentactivity.scenarios;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanFragmentHostActivity;
import com.torvevan.homee.smartphone.fragments.scenarios.AddSlatTrackingFragment;

/**
 * Hosts AddSlatTrackingFragment, the slat tracking of a sun scenario. The fragment reads "planID",
 * "isDetailScreen" and "compassValue" from this activity's intent. Its camera permission request
 * (code 125) and the compass screen it starts from this activity (request code 2) both answer
 * here and are handed to the fragment.
 */
public class AddSlatTrackingFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new AddSlatTrackingFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.SCENARIOS_SCREEN_SUNRECEIVERS_BLINDS_SECTION_TITLE);
    }

    /**
     * The compass screen returns the facade's direction in whole degrees in "compassValue". It is
     * also kept in this activity's intent, which a recreated fragment reads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            getIntent().putExtra("compassValue", data.getIntExtra("compassValue", 0));
            ((AddSlatTrackingFragment) fragment).updateFacadeValue(String.valueOf(data.getIntExtra("compassValue", 0)));
        }
    }

    /**
     * Once the camera may be used, the fragment opens the compass screen, or manual entry when a
     * sensor is missing. A refusal shows the fragment's permission notice.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 125 && grantResults.length > 0) {
            AddSlatTrackingFragment slatTrackingFragment = (AddSlatTrackingFragment) fragment;
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                slatTrackingFragment.allPersmissionsGranted = slatTrackingFragment.hasAccelerometer && slatTrackingFragment.hasCamera && slatTrackingFragment.hasCompass;
                slatTrackingFragment.nextScreen();
            } else {
                slatTrackingFragment.showPermissionError();
            }
        }
    }
}
