package com.torvevan.homee.smartphone.fragmentactivity.Setup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Setup.homeeIDScreenFragment;

/**
 * Hosts homeeIDScreenFragment, the first setup screen. It runs the scanner for the ID and hands a
 * scanned ID to the fragment, which submits it like a typed one. homeeSetupManager reaches the
 * fragment through the public field.
 */
public class homeeIDScreenFragmentActivity extends AppCompatActivity {
    /**
     * Holds the most recently created instance so that later setup screens can finish it.
     */
    public static Activity activity;
    public homeeIDScreenFragment homeeIDScreenFragment;
    /**
     * The fragment asks for the camera with this code; the answer arrives here.
     */
    private static final int REQUEST_CAMERA_CODE = 125;
    /**
     * homeeIDScanFragmentActivity returns the scanned ID under this code in the "homeeID" extra.
     */
    private static final int REQUEST_SCAN_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_fragment_screen);
        setSetupActionBar();

        if (findViewById(R.id.frame_layout) != null) {
            // After recreation the fragment manager restores the fragment; the field must still
            // point at it because other classes read it.
            if (savedInstanceState != null) {
                homeeIDScreenFragment = (homeeIDScreenFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                return;
            }
            homeeIDScreenFragment = new homeeIDScreenFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, homeeIDScreenFragment)
                    .commit();
        }
    }

    /**
     * Opens the scanner. The typed ID is not needed there: the field keeps it while the scanner is
     * open and only a scanned ID replaces it.
     */
    public void startScannerActivity(String homeeID) {
        Intent intent = new Intent(this, homeeIDScanFragmentActivity.class);
        startActivityForResult(intent, REQUEST_SCAN_CODE);
        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK && data != null) {
            homeeIDScreenFragment.textInputEditText.setText(data.getStringExtra("homeeID"));
            homeeIDScreenFragment.handleTextview();
            homeeIDScreenFragment.handleButtonClick(homeeIDScreenFragment.progressBar);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScannerActivity(homeeIDScreenFragment.textInputEditText.getText().toString());
            } else {
                homeeIDScreenFragment.showErrorLayout();
            }
        }
    }

    /**
     * White bar with the cancel cross of the other setup screens, white status bar.
     */
    private void setSetupActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            View customActionBarView = getLayoutInflater().inflate(R.layout.actionbar_setup_complete, null);
            ((TextView) customActionBarView.findViewById(R.id.action_bar_title)).setText(getString(R.string.SETUP_BUTTON_CANCEL));
            ImageView cancelButton = (ImageView) customActionBarView.findViewById(R.id.cancel_button);
            cancelButton.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            ab.setDisplayShowCustomEnabled(true);
            ab.setCustomView(customActionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            ab.setElevation(0);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
