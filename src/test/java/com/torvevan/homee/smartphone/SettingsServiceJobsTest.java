/*
 * Drives the service pages of the settings overview (radio stick, hub location, backup and
 * privacy) against a HubStandIn that the app reaches over the network. Before each test, start()
 * brings up a hub and logs in through startMain, so the main screen has already loaded the hub's
 * data. Each test then walks the app's own navigation with the SettingsNav helpers. Assertions
 * read the hub's command log or its JSON state, so renaming a request path or parameter breaks
 * them. Two tests tear a page down while its request is still running, to check that late answers
 * neither crash the app nor get lost.
 */
package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.SettingsNav.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import hubstandin.HubStandIn;

/** Radio stick, hub location, backup and privacy from the settings overview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SettingsServiceJobsTest {

    /**
     * Replaced by start() before every test, so each test reads only a hub it started itself.
     */
    private HubStandIn hub;
    private MainFragmentActivity main;

    @Before
    public void start() throws Exception {
        // The argument true is used wherever a test logs in with existing accounts; the setup
        // tests pass false for a hub that has no users yet.
        hub = HubTestSupport.startHub(true);
        // Returns only after GET:all has reached the hub and both node 2 and the hub's uid are in
        // the local data, so the settings pages open on loaded data.
        main = startMain(hub, "admin", "Admin-2026");
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /** The Z-Wave stick's page shows its data and re-initialises a device. */
    @Test
    public void radioStickReinitialisesDevice() throws Exception {
        Activity settings = openSettings(main);
        // The radio stick's row is the first child of the cubes layout; follow() then builds the
        // Activity that this tap started.
        HubTestSupport.tap(((LinearLayout) settings.findViewById(R.id.activity_settings_cubes_layout)).getChildAt(0));
        Activity cube = follow(settings);
        assertEquals("standin-cube-1", ((TextView) cube.findViewById(R.id.fragment_settings_cube_serial_number_description_text)).getText().toString());
        Activity init = open(cube, R.id.fragment_settings_cube_initialize_device_layout);
        RecyclerView list = init.findViewById(R.id.my_recycler_view);
        // The list fills after layout, so the test waits up to 3 s for exactly four rows before
        // searching them.
        assertTrue(HubTestSupport.waitFor(() -> list.getChildCount() == 4, 3000));
        View row = null;
        // Keeps the last row whose texts contain "Floor lamp"; if no row matches, row stays null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStartTest.texts(list.getChildAt(i)).toString().contains("Floor lamp")) row = list.getChildAt(i);
        }
        HubTestSupport.tap(row);
        // Confirms the re-initialisation in the dialog the row tap opened.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitCommand(hub, "PUT:nodes/1?refresh_node=1"));
        // The hub's state keeps names percent-encoded, so "Floor lamp" reads as Floor%20lamp; the
        // second entry of nodes must still carry that name after the refresh.
        assertEquals("Floor%20lamp", hub.state().getJSONArray("nodes").getJSONObject(1).getString("name"));
    }

    /** The phone's position is taken only with the location permission; a too short latitude and a comma longitude are refused; a manual position is saved and shown on the map; then automatic detection is switched on. */
    @Test
    public void hubLocation() throws Exception {
        Activity location = open(openSettings(main), R.id.activity_settings_homee_location_row_layout);
        EditText latitude = location.findViewById(R.id.fragment_settings_location_latitdude_edittext);
        EditText longitude = location.findViewById(R.id.fragment_settings_location_longitude_edittext);
        // A last known GPS fix of 50.1/8.7 lets the test see whether the app copied the phone's
        // position into the latitude field.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.1);
        here.setLongitude(8.7);
        shadowOf((LocationManager) location.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click(location, R.id.activity_settings_location_manual_row_layout); // the phone's position needs the permission first
        assertNotEquals("50.1", latitude.getText().toString());
        // The same click as before, now with the permission granted, must fill in 50.1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(location, R.id.activity_settings_location_manual_row_layout);
        assertEquals("50.1", latitude.getText().toString());
        // Per this test, 52.5 counts as too short; the same kind of value with five decimals,
        // 48.13700, is accepted below.
        latitude.setText("52.5");
        click(location, R.id.edittextcommitbutton_latitude);
        assertEquals(location.getString(R.string.ERROR_POSITION_NOTVALID), ShadowToast.getTextOfLatestToast());
        latitude.setText("48.13700");
        click(location, R.id.edittextcommitbutton_latitude);
        // Only the toast count is checked for the comma longitude: exactly one more toast means it
        // was refused.
        int toasts = ShadowToast.shownToastCount();
        longitude.setText("11,575");
        click(location, R.id.edittextcommitbuttonLongitude);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        longitude.setText("11.57500");
        click(location, R.id.edittextcommitbuttonLongitude);
        click(location, R.id.fragment_settings_location_save_location);
        // The saved request carries the values without trailing zeros, 48.13700 becoming 48.137,
        // so the match uses contains on each command.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.contains("latitude=48.137") && c.contains("longitude=11.575")), 5000));
        // String.valueOf on both sides turns the double 48.137 and the stored JSON value into the
        // same text "48.137".
        assertState(hub, "latitude", 48.137);
        click(location, R.id.activity_settings_location_show_google_maps_layout);
        // The map link is a geo URI holding the coordinates twice, once as the position and once
        // in the query, with the latitude as the label.
        assertEquals("geo:48.137,11.575?q=48.137,11.575(48.137)", shadowOf(location).getNextStartedActivity().getDataString());
        ((Switch) location.findViewById(R.id.activity_node_detail_store_history_row_toggle_button)).setChecked(true);
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.contains("automatic_location_detection=1")), 5000));
        assertState(hub, "automatic_location_detection", 1);
    }

    /** Create a backup; the hub makes it, the app downloads it and offers to share it; then automatic backup goes on. */
    @Test
    public void backup() throws Exception {
        Activity backup = open(openSettings(main), R.id.activity_settings_homee_backup_row_layout);
        click(backup, R.id.activity_settings_homee_backup_create_backup_row_layout);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitCommand(hub, "GET:backup"));
        // A one-element array lets the lambda keep the Intent it polls, because captured locals
        // must be effectively final.
        Intent[] share = new Intent[1];
        assertTrue(HubTestSupport.waitFor(() -> (share[0] = shadowOf(backup).getNextStartedActivity()) != null, 5000));
        // The share goes through a chooser; the wrapped Intent must have the gzip MIME type.
        assertEquals(Intent.ACTION_CHOOSER, share[0].getAction());
        Intent send = share[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/gzip", send.getType());
        // The download has to leave at least one file in the app's files directory.
        assertTrue(backup.getFilesDir().list().length > 0);

        Activity config = open(backup, R.id.activity_settings_homee_backup_auto_backup_row_layout);
        ((Switch) config.findViewById(R.id.activity_settings_homee_backup_config_state_switch)).setChecked(true);
        // The auto-backup switch has to send enabled=1 on the backup extension's settings path,
        // and the hub must then store 1.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:settings/extensions/backup?") && c.contains("enabled=1")), 5000));
        assertEquals(1, hub.state().getJSONObject("settings").getJSONObject("extensions").getJSONObject("backup").getInt("enabled"));
    }

    /** A backup download that ends after its page was left ends quietly. */
    @Test
    public void backupPageLeftDuringDownload() throws Exception {
        // Set before the page opens, so the backup is still downloading when the page is left.
        hub.slowBackups = true;
        Activity settings = openSettings(main);
        click(settings, R.id.activity_settings_homee_backup_row_layout);
        Intent next = shadowOf(settings).getNextStartedActivity();
        // Built by hand instead of with follow(), because the test needs the controller to pause,
        // stop and destroy the page itself.
        ActivityController<? extends Activity> backup = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        click(backup.get(), R.id.activity_settings_homee_backup_create_backup_row_layout);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitCommand(hub, "GET:backup"));
        // CopyOnWriteArrayList because the handler may add from a background thread while the test
        // thread reads the list.
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Replaces the default handler so that an exception thrown on a background thread after
        // the page is gone is recorded instead of lost.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            HubTestSupport.waitFor(() -> false, 700); // the download has begun
            backup.get().onBackPressed();
            backup.pause().stop().destroy();
            // A condition that never holds, used only to give the slow download 3 s to finish
            // after the page was destroyed.
            HubTestSupport.waitFor(() -> false, 3000);
        } finally {
            // Restored in finally, so later tests get the original handler back even when a step
            // above throws.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // On failure the message lists every recorded crash.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** The privacy page switches the weather service on. */
    @Test
    public void privacyWeather() throws Exception {
        Activity privacy = open(openSettings(main), R.id.activity_settings_privacy_settings_layout);
        ((Switch) privacy.findViewById(R.id.activity_settings_privacy_weather_row_toggle_button)).setChecked(true);
        // A fixed 700 ms pause before the check; waitCommand then waits up to 5 s more.
        HubTestSupport.waitFor(() -> false, 700);
        assertTrue(waitCommand(hub, "PUT:settings/extensions/weather?enabled=1"));
    }

    /** The weather switch flipped just before going back still reaches the hub. */
    @Test
    public void privacyWeatherThenBack() throws Exception {
        Activity settings = openSettings(main);
        click(settings, R.id.activity_settings_privacy_settings_layout);
        Intent next = shadowOf(settings).getNextStartedActivity();
        ActivityController<? extends Activity> privacy = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        ((Switch) privacy.get().findViewById(R.id.activity_settings_privacy_weather_row_toggle_button)).setChecked(true);
        // Back and full teardown follow the switch flip at once, with no pause, so the request has
        // to be sent even though its page is already gone.
        privacy.get().onBackPressed();
        privacy.pause().stop().destroy();
        assertTrue(waitCommand(hub, "PUT:settings/extensions/weather?enabled=1"));
    }
}
