package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.SettingsNav.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.homescreen_widget.HomescreenWidgetFirstConfigurationActivity;
import com.torvevan.homee.smartphone.homescreen_widget.HomescreenWidgetProvider;
import com.torvevan.homee.smartphone.homescreen_widget_datatabase.APIHomescreenControlWidgetDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import hubstandin.HubStandIn;

/** Configuring a homescreen widget, playing a homeegram from it, cleaning up after its removal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class WidgetJobsTest {

    /**
     * Replaced in start() before every test, so hub state and received commands never carry over
     * from one test to the next.
     */
    private HubStandIn hub;
    /**
     * The Robolectric application context; the widget manager, activities and database helper all
     * use it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        hub = HubTestSupport.startHub(true);
        startMain(hub, "admin", "Admin-2026");
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /** As the launcher does: places a widget of this app, then opens its configuration screen; picks "Good night". */
    private int configureWidget() throws Exception {
        // Creates the widget with the four-column grid layout, then passes the new id to the
        // overload below.
        return configureWidget(shadowOf(AppWidgetManager.getInstance(app)).createWidget(HomescreenWidgetProvider.class, R.layout.homescreen_widget_grid_4_columns_layout));
    }

    /**
     * Expects an id that the shadow widget manager has already bound to this app's provider, and
     * returns that same id once configuration has succeeded.
     */
    private int configureWidget(int widgetId) throws Exception {
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        Activity config = Robolectric.buildActivity(HomescreenWidgetFirstConfigurationActivity.class, configure).setup().get();
        // The condition never holds, so this call only lets 300 ms pass for the list to begin
        // loading.
        HubTestSupport.waitFor(() -> false, 300);
        RecyclerView list = config.findViewById(R.id.my_recycler_view);
        // Fails the test unless the list shows at least one row within 3 seconds.
        assertTrue(HubTestSupport.waitFor(() -> list.getChildCount() > 0, 3000));
        boolean picked = false;
        // The loop does not stop at the first match, so every row whose text contains "Good night"
        // gets its box tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStartTest.texts(list.getChildAt(i)).toString().contains("Good night")) {
                HubTestSupport.tap(checkBox(list.getChildAt(i)));
                picked = true;
            }
        }
        // On failure the message carries all texts in the list, which shows what was offered
        // instead.
        assertTrue(AppStartTest.texts(list).toString(), picked);
        // The floating button confirms the picks, and the checks below require the screen to
        // report RESULT_OK and to finish.
        HubTestSupport.tap(config.findViewById(R.id.fragment_list_with_floating_button));
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertTrue(config.isFinishing());
        return widgetId;
    }

    /**
     * Depth-first search that returns the first CheckBox in child order, or the view itself if it
     * is one; it gives null when the subtree holds none.
     */
    private static CheckBox checkBox(View view) {
        if (view instanceof CheckBox) return (CheckBox) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                CheckBox found = checkBox(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Without a pick the widget is not placed; with "Good night" picked it is stored for the widget. */
    @Test
    public void widgetIsPlacedOnlyWithAPick() throws Exception {
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(HomescreenWidgetProvider.class, R.layout.homescreen_widget_grid_4_columns_layout);
        Activity empty = Robolectric.buildActivity(HomescreenWidgetFirstConfigurationActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        HubTestSupport.waitFor(() -> false, 300);
        // Confirming with nothing picked must cancel the configuration rather than place the
        // widget.
        HubTestSupport.tap(empty.findViewById(R.id.fragment_list_with_floating_button));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        // This configures a second, newly created widget; exactly one database entry must then
        // exist for the hub id and that widget's id.
        int configured = configureWidget();
        assertEquals(1, APIHomescreenControlWidgetDatabase.getHomescreenControlWidgetDatabaseAPIServiceInstance(app)
                .getAllObjectsLinkedToOneHomeeUIDAndOneWidgetIDFromDatabase(HubTestSupport.HUB_ID, configured).size());
    }

    /** A tap on the widget's homeegram plays it on the hub. */
    @Test
    public void playFromWidget() throws Exception {
        int widgetId = configureWidget();
        // the grid's click template, set when the widget was placed, stays mutable for its cells' fill-in intents (Android 12+)
        PendingIntent template = PendingIntent.getBroadcast(app, 0, new Intent(app, HomescreenWidgetProvider.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        assertTrue((shadowOf(template).getFlags() & PendingIntent.FLAG_MUTABLE) != 0);
        // The extras mimic a grid cell's fill-in intent for the widget just configured; object_id
        // 1 is expected to become the play command for homeegram 1.
        Intent tap = new Intent(app, HomescreenWidgetProvider.class).setAction(HomescreenWidgetProvider.HOMESCREEN_WIDGET_CLICK)
                .putExtra("object_type", 2).putExtra("object_id", 1).putExtra("widget_id", widgetId);
        // Calling onReceive directly runs the click handling synchronously, with no broadcast
        // delivery needed.
        new HomescreenWidgetProvider().onReceive(app, tap);
        assertTrue(waitCommand(hub, "PUT:homeegrams/1?play=1"));
        JSONObject dimmer = hub.state().getJSONArray("nodes").getJSONObject(2).getJSONArray("attributes").getJSONObject(0);
        assertEquals(0, dimmer.getInt("target_value"));
    }

    /** When the launcher removes the widget, its picks leave the database. */
    @Test
    public void removedWidgetIsCleanedUp() throws Exception {
        int widgetId = configureWidget();
        // the launcher takes it off the home screen: the id no longer belongs to this app's provider
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(widgetId, new ComponentName(app, "removed.Widget"));
        // The explicit component sends the delete action to this app's provider even though the id
        // is now bound elsewhere.
        Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(new ComponentName(app, HomescreenWidgetProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        new HomescreenWidgetProvider().onReceive(app, deleted);
        // All entries for this widget id must be gone, so the size is 0.
        assertEquals(0, APIHomescreenControlWidgetDatabase.getHomescreenControlWidgetDatabaseAPIServiceInstance(app)
                .getAllObjectsLinkedToOneHomeeUIDAndOneWidgetIDFromDatabase(HubTestSupport.HUB_ID, widgetId).size());
    }

    /** The configuration screen left at once: its login check a second later crashes nothing. */
    @Test
    public void configurationLeftAtOnce() throws Exception {
        // Crash handlers may run on other threads, so the list must tolerate concurrent adds.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Records instead of rethrowing any uncaught exception from any thread that has no handler
        // of its own, so that a late crash becomes a test failure.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(HomescreenWidgetProvider.class, R.layout.homescreen_widget_grid_4_columns_layout);
            ActivityController<HomescreenWidgetFirstConfigurationActivity> config = Robolectric.buildActivity(HomescreenWidgetFirstConfigurationActivity.class,
                    new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup();
            // The activity finishes and is destroyed right after setup, before any delayed work it
            // scheduled has run.
            config.get().finish();
            config.pause().stop().destroy();
            // Waits 1.5 seconds, long enough to cover the login check that the screen runs a
            // second after it opens.
            HubTestSupport.waitFor(() -> false, 1500);
            // Comparing with "[]" makes a failure print every recorded exception.
            assertEquals("[]", crashes.toString());
        } finally {
            // Restores the previous handler even when the assertion fails, so later tests keep
            // normal crash reporting.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
