/*
 * Opens the settings fragment of one homeegram and colours its bars by where it was opened from.
 * onCreate reads the "fragmentName" extra once and uses it twice: for the action bar background
 * and for the status bar. The homeegram ID, fragmentName and the caller's "activity_name" are
 * forwarded unchanged as fragment arguments. This screen does no local-data lookup of its own.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Homeegrams;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramDetailScreenFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * Settings of one homeegram: hosts HomeegramDetailScreenFragment for the "homeegramID" extra. The
 * fragment closes the screen itself when that homeegram is not in local data. Opened from the
 * dashboard ("fragmentName" names a Dashboard class) the bars take the homee image colour.
 */
public class HomeegramDetailScreenFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        String fragmentName = getIntent().getStringExtra("fragmentName");
        // This is a case-sensitive substring test: a name such as "MainDashboardFragment" counts,
        // while "dashboard" or an absent extra does not.
        boolean fromDashboard = fragmentName != null && fragmentName.contains("Dashboard");

        ActionBar myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            if (fromDashboard) {
                myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            } else {
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
            }
            myActionbar.setTitle(R.string.GENERAL_HOMEEGRAM);
        }
        // The API 21 check guards only the fixed colour; the dashboard branch calls the helper on
        // any version.
        if (fromDashboard) {
            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));
        }

        if (findViewById(R.id.frame_layout) != null) {
            // A restored instance already has its fragment back from the fragment manager, so only
            // a first creation adds one.
            if (savedInstanceState != null) {
                return;
            }
            HomeegramDetailScreenFragment fragment = new HomeegramDetailScreenFragment();
            Bundle b = new Bundle();
            // Forwarded unchecked; a missing extra arrives as 0.
            b.putInt("homeegramID", getIntent().getIntExtra("homeegramID", 0));
            // May be null when the caller gave no fragmentName.
            b.putString("fragmentName", fragmentName);
            // Passes the caller's value through instead of naming this class, so it may be null
            // too.
            b.putString("activity_name", getIntent().getStringExtra("activity_name"));
            fragment.setArguments(b);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // Up finishes the screen and still passes the item to the superclass, returning its
        // result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back skips the default handling and always finishes with the same slide as Up.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
