package com.torvevan.homee.smartphone.fragmentactivity.Setup;

import android.content.Intent;

import com.torvevan.homee.smartphone.barcodescanner.BarcodeViewActivity;

/**
 * Scans the EAN barcode of a device for homeeAddDeviceFragment. The code goes back in the "homeeID"
 * result extra, which homeeAddDeviceFragmentActivity reads for request code 1.
 */
public class homeeEanCodeScanFragmentActivity extends BarcodeViewActivity {

    @Override
    protected void onCodeScanned(String code) {
        Intent data = new Intent();
        data.putExtra("homeeID", code);
        setResult(RESULT_OK, data);
        finish();
    }
}
