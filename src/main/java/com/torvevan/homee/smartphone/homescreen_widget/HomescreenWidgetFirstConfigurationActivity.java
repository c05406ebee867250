/*
 * Reads the widget ID from the launcher's intent, shows the homeegram picker in the homeegram
 * colours, and reports the outcome back to the launcher. The fragment receives the ID and this
 * activity's simple name as arguments, so it can store the picks under that ID and then call back
 * into this activity.
 */
package com.torvevan.homee.smartphone.homescreen_widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.SelectNodesAndHomeegramsAndGroupsListFragment;

/**
 * Configuration screen the launcher opens (APPWIDGET_CONFIGURE) when a homescreen widget is
 * placed. The hosted list stores the picked homeegrams for the widget ID and then calls
 * commitAndSaveWidgetFirstConfigurationActivity. Leaving without a pick cancels the widget.
 */
public class HomescreenWidgetFirstConfigurationActivity extends AppCompatActivity {

    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until the picks are saved, backing out tells the launcher not to place the widget.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_fragment_screen);

        // With no extras or no ID key, appWidgetId stays INVALID_APPWIDGET_ID and the activity
        // closes with the canceled result already set.
        if (getIntent().getExtras() != null) {
            appWidgetId = getIntent().getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.homeegram_main_color)));
            actionBar.setTitle(R.string.DASHBOARD_SCREEN_SELECTELEMENTS_TITLE_HOMEEGRAMS);
        }
        // Colouring the status bar needs API 21; older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.homeegram_main_statusbar_color));
        }

        if (findViewById(R.id.frame_layout) != null) {
            // After recreation the fragment manager restores the earlier list, so adding another
            // would stack a second one in frame_layout.
            if (savedInstanceState != null) {
                return;
            }
            SelectNodesAndHomeegramsAndGroupsListFragment fragment = new SelectNodesAndHomeegramsAndGroupsListFragment();
            Bundle args = new Bundle();
            // The fragment reads these two keys; the name tells it which screen hosts it and so
            // which callback to use.
            args.putString("activity_name", HomescreenWidgetFirstConfigurationActivity.class.getSimpleName());
            args.putInt("widget_id", appWidgetId);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
        }
    }

    /**
     * Called once the picks are in the widget database: draws the widget and hands it to the
     * launcher.
     */
    public void commitAndSaveWidgetFirstConfigurationActivity() {
        // The explicit broadcast carries only this ID, so HomescreenWidgetProvider draws just the
        // new widget before the launcher gets RESULT_OK.
        Intent updateIntent = new Intent(this, HomescreenWidgetProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        sendBroadcast(updateIntent);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes like back, so the result stays RESULT_CANCELED unless the picks
        // were committed; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
