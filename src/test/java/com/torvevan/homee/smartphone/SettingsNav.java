package com.torvevan.homee.smartphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.smartphone.library.api.APILocalData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import hubstandin.HubStandIn;

/** Test helpers for the settings, geofence, push, widget and prompt jobs: the app's own way from its start. */
final class SettingsNav {

    private SettingsNav() {
    }

    /** Starts the launcher with a stored login and waits until the hub's data has arrived. */
    static MainFragmentActivity startMain(HubStandIn hub, String user, String password) throws Exception {
        HubTestSupport.storeLogin(user, password);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("GET:all"), 10000));
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getNode(2) != null
                && APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getHomeeSettings().getUid().length() > 0, 10000));
        return main;
    }

    /** Main ▸ drawer ▸ Settings. */
    static Activity openSettings(MainFragmentActivity main) throws Exception {
        HubTestSupport.tap(settingsRow(main));
        return follow(null);
    }

    /** Opens the main screen's drawer and returns its Settings row. */
    static View settingsRow(Activity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        View settingsRow = main.getWindow().getDecorView().findViewWithTag("drawer_settings_tag");
        assertNotNull(settingsRow);
        assertTrue("Settings row is " + settingsRow.getHeight() + " px high", settingsRow.getHeight() >= 48 * main.getResources().getDisplayMetrics().density);
        return settingsRow;
    }

    /** Builds the Activity the app started last (from any context) with the app's own intent. */
    static Activity follow(Activity from) throws Exception {
        Intent next = from != null ? shadowOf(from).getNextStartedActivity() : null;
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        HubTestSupport.waitFor(() -> false, 300);
        return activity;
    }

    /** Clicks the view with that id, follows the Activity it starts, then turns the phone: the system builds that Activity again from its saved state. */
    static Activity openTurned(Activity from, int id) throws Exception {
        click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        ActivityController<? extends Activity> turned = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().recreate();
        HubTestSupport.waitFor(() -> false, 300);
        return turned.get();
    }

    /** Clicks the view with that id, then follows the Activity it starts. */
    static Activity open(Activity from, int id) throws Exception {
        click(from, id);
        return follow(from);
    }

    static void click(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        HubTestSupport.tap(view);
        HubTestSupport.waitFor(() -> false, 200);
    }

    /** Presses a button of the newest dialog. */
    static void dialogButton(int which) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((android.app.AlertDialog) dialog).getButton(which).performClick();
        HubTestSupport.waitFor(() -> false, 200);
    }

    static boolean waitCommand(HubStandIn hub, String command) throws InterruptedException {
        boolean seen = HubTestSupport.waitFor(() -> hub.receivedCommands().contains(command), 5000);
        assertTrue(command + " not in " + hub.receivedCommands(), seen);
        return seen;
    }

    static String text(Activity activity) {
        return AppStartTest.texts(activity).toString();
    }

    static void assertState(HubStandIn hub, String key, Object expected) {
        assertEquals(String.valueOf(expected), String.valueOf(hub.state().optJSONObject("settings").opt(key)));
    }
}
