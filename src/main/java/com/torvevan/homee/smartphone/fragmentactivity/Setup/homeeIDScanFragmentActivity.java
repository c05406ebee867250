package com.torvevan.homee.smartphone.fragmentactivity.Setup;

import android.content.Intent;

import com.torvevan.homee.smartphone.barcodescanner.BarcodeViewActivity;

/**
 * Scans the code with the ID. homeeIDScreenFragmentActivity starts it for a result and reads the ID
 * from the "homeeID" extra (request code 1). homeeUserResetFragment starts it without a result and
 * passes its host's class name as "activityName"; for that caller the ID goes straight into the
 * fragment's ID field.
 */
public class homeeIDScanFragmentActivity extends BarcodeViewActivity {

    @Override
    protected void onCodeScanned(String code) {
        String activityName = getIntent().getStringExtra("activityName");
        if (activityName != null && activityName.contains("homeeUserResetFragmentActivity")
                && homeeUserResetFragmentActivity.activity != null) {
            ((homeeUserResetFragmentActivity) homeeUserResetFragmentActivity.activity).userResetFragment.textInputEditText.setText(code);
        }
        Intent data = new Intent();
        data.putExtra("homeeID", code);
        setResult(RESULT_OK, data);
        finish();
    }
}
