/*
 * shows reset instructions as rendered markdown without a fragment: onCreate builds a ScrollView
 * inside frame_layout and puts a MarkdownView in it, which renders a string resource styled by a
 * stylesheet from the app assets. onResume sets the action bar title and colors each time the
 * screen returns, and the up button and back key both close it with a slide-out animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Settings;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

import us.feras.mdv.MarkdownView;

/**
 * this fragment activity displays a markdown view
 * it shows the instructions for resetting the brain cube
 */
public class SettingsResetBrainCubeFragmentActivity extends AppCompatActivity {

    /**
     * refreshed in every onResume; null when the theme provides no support action bar.
     */
    ActionBar myActionbar   = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_layout);

        // add scroll view to frame layout
        ScrollView scrollView = new ScrollView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(layoutParams);
        frameLayout.addView(scrollView);

        // create markdown view and add it to scroll view
        MarkdownView markdownView = new MarkdownView(this);
        LinearLayout.LayoutParams markDownLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        markdownView.setLayoutParams(markDownLP);
        scrollView.addView(markdownView);
        // the first argument is the markdown text from the string resource, the second the
        // stylesheet applied while rendering it.
        markdownView.loadMarkdown(getString(R.string.SETTINGS_SCREEN_RESETBRAIN_INSTRUCTIONS), "file:///android_asset/github-markdown.css");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            // overridePendingTransition right after finish replaces the default exit animation for
            // this close.
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // true for every item, so menu handling ends here.
        return true;

    }

    @Override
    protected void onResume() {
        // get actionbar reference
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            myActionbar.setTitle(getResources().getString(R.string.SETTINGS_SCREEN_CUBE_RESETBRAIN));
        }
        // set statusbar color depandent of background image
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }


}
