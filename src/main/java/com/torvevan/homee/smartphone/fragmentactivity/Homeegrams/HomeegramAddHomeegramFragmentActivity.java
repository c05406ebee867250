/*
 * Shows the homeegram screen in homeegram colours. On a fresh start it adds a homeegram fragment
 * with the "homeegramID" extra and this class's simple name. Unlike the editor screens, it does no
 * local-data lookup before showing the fragment. Back and up finish with a fade and slide-down
 * animation.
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
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramAddHomeegramFragment;

/**
 * First step of creating a homeegram: hosts HomeegramAddHomeegramFragment, which creates the new
 * homeegram on the server and lists its triggers, conditions and actions.
 */
public class HomeegramAddHomeegramFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        ActionBar myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
            myActionbar.setTitle(R.string.GENERAL_HOMEEGRAM);
        }
        // Both window calls need Lollipop, and the flag must be set for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.homeegram_main_statusbar_color));
        }

        if (findViewById(R.id.frame_layout) != null) {
            // A restored fragment keeps the arguments it was first given, so no new one is added
            // after recreation.
            if (savedInstanceState != null) {
                return;
            }
            HomeegramAddHomeegramFragment fragment = new HomeegramAddHomeegramFragment();
            Bundle b = new Bundle();
            // No homeegramID (0) makes the fragment create a new homeegram.
            b.putInt("homeegramID", getIntent().getIntExtra("homeegramID", 0));
            b.putString("activity_name", HomeegramAddHomeegramFragmentActivity.class.getSimpleName());
            fragment.setArguments(b);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
        }
        // All menu items are consumed, because true is returned unconditionally.
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // This must come right after finish() to override the default exit transition.
        overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
    }
}
