/*
 * Runs the launcher screen against a freshly started hub in three cases: a stored geofence while
 * location permission is missing, filtering the devices tab by search, and a lost and regained hub
 * connection followed by an update notice. Each test stops the app's connection and the hub
 * afterwards. A call such as waitFor(() -> false, 200) never succeeds, so it simply runs the main
 * looper for that many milliseconds; its false result is ignored.
 */
package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.SettingsNav.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hubstandin.HubStandIn;

/** The geofence permission, the search and the connection status on the launcher screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MainScreenJobsTest {

    private HubStandIn hub;

    @Before
    public void start() throws Exception {
        hub = HubTestSupport.startHub(true);
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /** A stored geofence without location permission brings the dialog; "open settings" shows the app's settings, "remove" drops the geofence. */
    @Test
    public void missingLocationPermission() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Storing a geofence for this hub's uid before start-up is what makes the launcher ask
        // about the missing location permission.
        app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putString("geofence_id", HubTestSupport.HUB_ID + ",1,52.53,13.38,150").commit();
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.SETTINGS_SCREEN_GEOFENCE_ERROR_LOCATIONDISABLED_TEXT), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HubTestSupport.waitFor(() -> false, 200);
        // The positive button starts the system screen for this app's details, addressed by a
        // package: URI.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getData().toString());

        // A second launch shows the same dialog again. This time it is answered with the negative
        // button, and the stored geofence key must then be gone.
        MainFragmentActivity again = org.robolectric.Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HubTestSupport.waitFor(() -> false, 200);
        assertFalse(app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).contains("geofence_id"));
        again.finish();
    }

    /** On the devices tab the search keeps the matching devices only; clearing it brings all back. */
    @Test
    public void searchDevices() throws Exception {
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_devices);
        HubTestSupport.waitFor(() -> false, 500);
        RecyclerView list = main.getSupportFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.my_recycler_view);
        // The unfiltered count is taken first, so the filtered and cleared lists can be compared
        // with it.
        int all = list.getAdapter().getItemCount();
        // Passing false only sets the query text without submitting it, as typing does.
        main.searchView.setQuery("ceil", false);
        HubTestSupport.waitFor(() -> false, 300);
        assertTrue(list.getAdapter().getItemCount() < all);
        // "ceil" matches "Ceiling light" but not "Floor lamp", so one sample device stays and
        // another goes.
        assertTrue(text(main), text(main).contains("Ceiling light") && !text(main).contains("Floor lamp"));
        main.searchView.setQuery("", false);
        HubTestSupport.waitFor(() -> false, 300);
        assertEquals(all, list.getAdapter().getItemCount());
    }

    /** When the hub goes away the app says the connection is lost, above the tabs, which still take their taps; "connect" reaches the hub once it is back; its update notice opens the version screen. */
    @Test
    public void connectionLostAndReconnect() throws Exception {
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        // The hub's state is saved under "all" in a temp file before it is closed. A new hub can
        // then start from this state with the same address and ports.
        java.io.File state = java.io.File.createTempFile("hub-state", ".json");
        java.nio.file.Files.write(state.toPath(), new org.json.JSONObject().put("all", hub.state()).toString().getBytes("UTF-8"));
        hub.close();
        String lost = main.getString(R.string.GENERAL_CONNECTION_CONNECTIONLOST);
        assertTrue(HubTestSupport.waitFor(() -> text(main).contains(lost), 10000));
        // The notice lies wholly above the tabs, and a tab takes its tap.
        HubTestSupport.waitFor(() -> false, 500);
        // The snackbar's text view sits two levels inside the bar itself. The bar's full height is
        // needed to compare its bottom edge with the top of the tabs.
        View bar = (View) main.findViewById(com.google.android.material.R.id.snackbar_text).getParent().getParent();
        BottomNavigationView tabs = main.findViewById(R.id.navigationView);
        int[] barAt = new int[2], tabsAt = new int[2];
        bar.getLocationOnScreen(barAt);
        tabs.getLocationOnScreen(tabsAt);
        // The bar's bottom must not pass the top of the tabs. The message prints both values when
        // it does.
        assertTrue(barAt[1] + bar.getHeight() + " > " + tabsAt[1], barAt[1] + bar.getHeight() <= tabsAt[1]);
        HubTestSupport.tap(tabs.findViewById(R.id.navigation_devices));
        assertEquals(R.id.navigation_devices, tabs.getSelectedItemId());
        hub = HubStandIn.start(state, true);
        // A fresh login is taken from the restarted hub before reconnecting. This also clears the
        // app's local hub data.
        HubTestSupport.storeLogin("admin", "Admin-2026");
        // The snackbar's action is the "connect" button of the connection-lost notice.
        HubTestSupport.tap(main.findViewById(com.google.android.material.R.id.snackbar_action));
        // The reconnect is proven by the new hub recording a GET:all command.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("GET:all"), 10000));
        // The hub knows of a release: its version screen asks, and the main screen's notice (warning 400) names the version.
        hub.state().put("update", new org.json.JSONObject().put("version", "2.40.1").put("release_notes", "Fixes"));
        // Settings, then the hub row, then its version row.
        open(open(openSettings(main), R.id.activity_settings_brain_cube_row_layout), R.id.fragment_settings_brain_cube_version_row_layout);
        String notice = main.getString(R.string.UPDATE_AVAILABLE_NOTIFICATION) + ": 2.40.1";
        assertTrue(text(main), HubTestSupport.waitFor(() -> text(main).contains(notice), 5000));
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The notice's action must lead to the version screen. Class names are compared.
        assertEquals(com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsHomeeVersionFragmentActivity.class.getName(), follow(main).getClass().getName());
    }
}
