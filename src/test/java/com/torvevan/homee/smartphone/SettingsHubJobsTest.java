package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.SettingsNav.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torvevan.homee.smartphone.activities.SettingsScreen;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsBrainCubeFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hubstandin.HubStandIn;

/** The settings overview and the hub's own settings pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubJobsTest {

    private HubStandIn hub;
    private MainFragmentActivity main;

    @Before
    public void start() throws Exception {
        hub = HubTestSupport.startHub(true);
        main = startMain(hub, "admin", "Admin-2026");
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    private Activity hubPage() throws Exception {
        Activity settings = openSettings(main);
        Activity page = open(settings, R.id.activity_settings_brain_cube_row_layout);
        assertEquals(SettingsBrainCubeFragmentActivity.class, page.getClass());
        return page;
    }

    /** The drawer opens the overview, which asks the hub for its settings and lists hub and radio stick. */
    @Test
    public void settingsOverviewShowsHubAndCubes() throws Exception {
        Activity settings = openSettings(main);
        assertEquals(SettingsScreen.class, settings.getClass());
        assertTrue(waitCommand(hub, "GET:settings"));
        String shown = text(settings);
        assertTrue(shown, shown.contains("2.39.0"));
        assertEquals(1, ((LinearLayout) settings.findViewById(R.id.activity_settings_cubes_layout)).getChildCount());
    }

    /** Rename the hub (an empty name is put back, nothing sent), restart it, reset the diary. */
    @Test
    public void renameRestartAndResetDiary() throws Exception {
        Activity page = hubPage();
        EditText name = page.findViewById(R.id.fragment_settings_brain_cube_name_editttext);
        assertTrue(name.getText().toString().startsWith("Home"));
        assertEquals("Home hub", name.getText().toString());
        name.requestFocus();
        name.setText("");
        click(page, R.id.edittextcommitbutton);
        assertFalse(hub.receivedCommands().toString(), hub.receivedCommands().stream().anyMatch(c -> c.contains("homee_name")));
        name.requestFocus();
        name.setText("Lake house");
        click(page, R.id.edittextcommitbutton);
        assertTrue(waitCommand(hub, "PUT:settings?homee_name=Lake%20house"));
        assertState(hub, "homee_name", "Lake%20house");

        click(page, R.id.fragment_settings_brain_cube_restart_layout);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitCommand(hub, "PUT:settings?restart_homee=1"));
        click(page, R.id.fragment_settings_brain_cube_reset_diary);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitCommand(hub, "PUT:settings?diary=0"));
        assertEquals(0, hub.state().getJSONArray("diary").length());
    }

    /** The hub page shows the hub's clock; synchronise it with the phone. */
    @Test
    public void setHubTime() throws Exception {
        Activity page = hubPage();
        // the stand-in's hub time 1765900800 in its zone Europe/Berlin
        assertEquals("16.12.25 | 17:00", ((android.widget.TextView) page.findViewById(R.id.fragment_settings_brain_cube_time_row_description_text)).getText().toString());
        Activity time = open(page, R.id.fragment_settings_brain_cube_time_row_layout);
        long before = System.currentTimeMillis() / 1000;
        click(time, R.id.fragment_settings_set_homee_time_synchronize_button);
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:settings?time=")), 5000));
        assertTrue(hub.state().getJSONObject("settings").getLong("time") >= before);
        assertTrue(time.isFinishing());
    }

    /** Choose the hub's language (English is ticked; German is sent). */
    @Test
    public void setHubLanguage() throws Exception {
        Activity language = open(hubPage(), R.id.fragment_settings_brain_cube_language_row_layout);
        LinearLayout rows = language.findViewById(R.id.fragment_settings_set_homee_language_languages_layout);
        assertEquals(14, rows.getChildCount());
        HubTestSupport.tap(rows.findViewWithTag("de"));
        click(language, R.id.activity_fragment_with_floating_button_commit_button);
        // the page sends the hub's address fields along with the language
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:settings?") && c.endsWith("&language=de")), 5000));
        assertState(hub, "language", "de");
    }

    /** The firmware page asks for updates (none); a hub on the beta channel is put to alpha, then back to stable. */
    @Test
    public void firmwareAndUpdateChannel() throws Exception {
        // this flavour offers the channel row only while the hub is on a test channel
        hub.state().getJSONObject("settings").put("beta", 1);
        Activity version = open(hubPage(), R.id.fragment_settings_brain_cube_version_row_layout);
        assertTrue(waitCommand(hub, "GET:update"));
        assertTrue(HubTestSupport.waitFor(() -> text(version).contains(version.getString(R.string.UPDATE_NONEAVAILABLE)), 5000));
        Activity channel = open(version, R.id.fragment_settings_homee_update_channel);
        for (int i = 0; i < 5; i++) click(channel, R.id.version_description_layout); // the fifth tap shows the alpha row
        click(channel, R.id.fragment_settings_update_channel_alpha);
        assertTrue(waitCommand(hub, "PUT:settings?beta=2"));
        click(channel, R.id.fragment_settings_update_channel_stable);
        assertTrue(waitCommand(hub, "PUT:settings?beta=0"));
        assertState(hub, "beta", 0);
    }

    /** The LAN page shows the hub's LAN state; this flavour hides the LAN switch. */
    @Test
    public void lanPage() throws Exception {
        Activity lan = open(hubPage(), R.id.fragment_settings_brain_cube_lan_row_layout);
        assertEquals(View.GONE, lan.findViewById(R.id.fragment_settings_lan).getVisibility());
        assertTrue(lan.findViewById(R.id.fragment_settings_lan_ip_address) != null);
    }

    /** The reset instructions page opens with its title. */
    @Test
    public void resetInstructions() throws Exception {
        Activity reset = open(hubPage(), R.id.fragment_settings_brain_cube_reset_layout);
        assertEquals(reset.getString(R.string.SETTINGS_SCREEN_CUBE_RESETBRAIN), ((androidx.appcompat.app.AppCompatActivity) reset).getSupportActionBar().getTitle().toString());
    }

    /** Force-delete the dimmer; the hub removes it and the list shrinks. */
    @Test
    public void forceDeleteDevice() throws Exception {
        Activity force = open(hubPage(), R.id.fragment_settings_brain_cube_force_delete_layout);
        androidx.recyclerview.widget.RecyclerView list = force.findViewById(R.id.my_recycler_view);
        assertTrue(HubTestSupport.waitFor(() -> list.getChildCount() > 0, 3000));
        int before = list.getAdapter().getItemCount();
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStartTest.texts(list.getChildAt(i)).toString().contains("Ceiling")) row = list.getChildAt(i);
        }
        HubTestSupport.tap(row);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitCommand(hub, "DELETE:nodes/2?force=1"));
        assertTrue(HubTestSupport.waitFor(() -> list.getAdapter().getItemCount() == before - 1, 5000));
        assertTrue(hub.state().getJSONArray("nodes").toString(), !hub.state().getJSONArray("nodes").toString().contains("\"id\":2,"));
    }

    /** The force-delete page turned to landscape still offers its search, which filters the devices. */
    @Test
    public void forceDeletePageTurned() throws Exception {
        Activity force = openTurned(hubPage(), R.id.fragment_settings_brain_cube_force_delete_layout);
        click(force, R.id.search);
        ((EditText) force.findViewById(androidx.appcompat.R.id.search_src_text)).setText("Ceiling");
        androidx.recyclerview.widget.RecyclerView list = force.findViewById(R.id.my_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The hub's licence text is fetched over HTTP and shown. */
    @Test
    public void hubLicence() throws Exception {
        Activity licence = open(hubPage(), R.id.fragment_settings_brain_cube_license_layout);
        android.widget.TextView text = licence.findViewById(R.id.fragment_core_license_text);
        assertTrue(HubTestSupport.waitFor(() -> text.getText().length() > 20, 5000));
    }

    /** Drag the LED brightness to 40 %. */
    @Test
    public void ledBrightness() throws Exception {
        Activity led = open(hubPage(), R.id.fragment_settings_brain_cube_led_brightness_row_layout);
        android.widget.SeekBar bar = led.findViewById(R.id.led_list_row_slider);
        bar.setProgress(40);
        org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("40%", ((android.widget.TextView) led.findViewById(R.id.led_list_row_slider_progress)).getText().toString());
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:settings?") && c.contains("leds=40")), 5000));
        assertState(hub, "leds", 40);
    }
}
