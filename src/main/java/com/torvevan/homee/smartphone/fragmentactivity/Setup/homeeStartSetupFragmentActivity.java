/*
 * Puts homeeStartSetupFragment into the shared setup layout under a white bar with a cancel cross.
 * The bar is set up first. The fragment is added only on a first start, because after recreation
 * the fragment manager restores it, and no reference to it is kept. Both the cross and the back
 * key finish the screen with a slide to the right.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Setup;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Setup.homeeStartSetupFragment;

/**
 * Hosts homeeStartSetupFragment, which reads "homeeID" from this activity's intent. The cancel
 * cross finishes this screen.
 */
public class homeeStartSetupFragmentActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment container frame_layout comes from this layout.
        setContentView(R.layout.activity_fragment_screen);
        setSetupActionBar();

        // After recreation the fragment manager restores the fragment it already holds.
        if (findViewById(R.id.frame_layout) != null && savedInstanceState == null) {
            // Committed asynchronously, so the fragment is not attached yet when onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new homeeStartSetupFragment())
                    .commit();
        }
    }

    /**
     * White bar with the cancel cross of the other setup screens, white status bar.
     */
    private void setSetupActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // No parent here; the bar adopts the view through setCustomView below.
            View customActionBarView = getLayoutInflater().inflate(R.layout.actionbar_setup_complete, null);
            ((TextView) customActionBarView.findViewById(R.id.action_bar_title)).setText(getString(R.string.SETUP_BUTTON_CANCEL));
            ImageView cancelButton = (ImageView) customActionBarView.findViewById(R.id.cancel_button);
            // The black tint keeps the cross visible on the white bar.
            cancelButton.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cross shares the back key's exit path.
                    onBackPressed();
                }
            });
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            ab.setDisplayShowCustomEnabled(true);
            ab.setCustomView(customActionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            // Elevation 0 means no shadow between the bar and the white status bar.
            ab.setElevation(0);
        }
        // The status bar colour needs API 21 together with the system-bar-backgrounds flag;
        // earlier devices keep the default colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, and the previous screen slides in from the left.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
