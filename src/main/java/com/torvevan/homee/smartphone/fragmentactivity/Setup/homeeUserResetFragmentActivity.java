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
import com.torvevan.homee.smartphone.fragments.Setup.homeeUserResetFragment;

/**
 * Hosts homeeUserResetFragment, which reads "homeeID" from this activity's intent. The fragment
 * opens homeeIDScanFragmentActivity without asking for a result; that scanner writes the scanned
 * ID into the fragment's field through the static activity and the public field. The cancel cross
 * finishes this screen.
 */
public class homeeUserResetFragmentActivity extends AppCompatActivity {
    /**
     * Holds the most recently created instance for the scanner.
     */
    public static Activity activity;
    public homeeUserResetFragment userResetFragment;
    /**
     * The fragment asks for the camera with this code; the answer arrives here.
     */
    private static final int REQUEST_CAMERA_CODE = 125;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_fragment_screen);
        setSetupActionBar();

        if (findViewById(R.id.frame_layout) != null) {
            // After recreation the fragment manager restores the fragment; the field must still
            // point at it because the scanner reads it.
            if (savedInstanceState != null) {
                userResetFragment = (homeeUserResetFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                return;
            }
            userResetFragment = new homeeUserResetFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, userResetFragment)
                    .commit();
        }
    }

    /**
     * Once the camera is granted the scanner opens as the fragment opens it when the permission is
     * already there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, homeeIDScanFragmentActivity.class);
            intent.putExtra("activityName", getLocalClassName());
            startActivity(intent);
            overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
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
