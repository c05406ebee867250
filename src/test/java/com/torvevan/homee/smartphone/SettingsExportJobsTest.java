/*
 * Robolectric tests for the settings pages that configure hub extensions: the FTP server, history
 * export and reset, a voice assistant, the status rows on the overview, and cloud storage. Each
 * test seeds settings.extensions in the hub state through extensions() before startMain, so the
 * app loads the seeded values when it starts. The test then drives the page with the SettingsNav
 * helpers and answers confirmation dialogs with dialogButton(BUTTON_POSITIVE). Commands are
 * strings of the form METHOD:path?query, so they are checked with startsWith and contains.
 * Requests complete asynchronously, which is why checks poll with waitFor or waitCommand for up to
 * 5000 ms.
 */
package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.SettingsNav.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.smartphone.library.api.APILocalData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hubstandin.HubStandIn;

/** FTP, history export, voice assistant, HomeKit/AXA status, Dropbox. */
@RunWith(RobolectricTestRunner.class)
public class SettingsExportJobsTest {

    /**
     * A fresh hub is built for each test by start() and stopped by stopHub().
     */
    private HubStandIn hub;

    @Before
    public void start() throws Exception {
        hub = HubTestSupport.startHub(true);
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /**
     * Returns the hub's own settings.extensions JSONObject as org.json stores it. Putting a key
     * into it changes the hub state that the app will later read.
     */
    private JSONObject extensions() throws Exception {
        return hub.state().getJSONObject("settings").getJSONObject("extensions");
    }

    /** An empty host name is put back; a host name is sent to the hub's FTP extension; Test asks the hub to test it. */
    @Test
    public void ftpHostname() throws Exception {
        // FTP starts enabled with an empty hostname, port 21 and an empty path.
        extensions().put("ftp", new JSONObject().put("enabled", 1).put("hostname", "").put("port", 21).put("path", ""));
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        Activity ftp = open(openSettings(main), R.id.activity_settings_ftp_row_layout);
        EditText host = ftp.findViewById(R.id.activity_settings_homee_ftp_server_hostname_edit_text);
        host.setText("");
        // Committing an empty host must send nothing. The assertion below rules out any PUT to the
        // ftp extension, not only one carrying an empty hostname.
        click(ftp, R.id.hostname_edittextcommitbutton);
        assertFalse(hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:settings/extensions/ftp")));
        HubTestSupport.tap(host); // focusing the field shows its commit button again
        host.setText("nas.local");
        // Committing "nas.local" must send it as hostname=nas.local, and the hub then stores it.
        click(ftp, R.id.hostname_edittextcommitbutton);
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:settings/extensions/ftp?") && c.contains("hostname=nas.local")), 5000));
        assertEquals("nas.local", extensions().getJSONObject("ftp").getString("hostname"));
        View test = ftp.findViewById(R.id.activity_settings_homeeftp_server_test_row_name_text);
        // Touch-target check: the Test row must be at least 48 dp high, converted with the display
        // density. At density 1.5 that means at least 72 px.
        assertTrue("Test is " + test.getHeight() + " px high", test.getHeight() >= 48 * ftp.getResources().getDisplayMetrics().density);
        HubTestSupport.tap(test);
        // Tapping Test sends testing=1 to the same extension path.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:settings/extensions/ftp?") && c.contains("testing=1")), 5000));
    }

    /** History export cannot be switched on without a destination; resetting the history is sent. */
    @Test
    public void historyExportAndReset() throws Exception {
        // FTP is seeded with a hostname this time. The history destination still has to be chosen
        // on its own page.
        extensions().put("ftp", new JSONObject().put("enabled", 1).put("hostname", "nas.local").put("port", 21).put("path", ""));
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        Activity history = open(openSettings(main), R.id.activity_settings_homee_history_row_layout);
        Activity config = open(history, R.id.activity_settings_homee_history_state_row_layout);
        ((Switch) config.findViewById(R.id.activity_settings_homee_history_config_state_switch)).setChecked(true);
        click(config, R.id.add_history_button);
        assertTrue(text(config), text(config).contains(config.getString(R.string.SETTINGS_SCREEN_EXTENSIONS_HISTORY_NOTIFICATION_DESTINATION_REQUIRED)));
        assertFalse(hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:settings/extensions/history")));
        Activity destination = open(config, R.id.activity_settings_homee_history_config_destination_row_layout);
        // Ticking the destination checkbox must send destination=1 on its own.
        HubTestSupport.tap(destination.findViewById(R.id.activity_settings_homee_backup_destination_checkbox));
        assertTrue(waitCommand(hub, "PUT:settings/extensions/history?destination=1"));
        // Waits until the app's local copy of the settings also holds destination 1, so the next
        // tap on the config page happens after the app has taken in the new destination.
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(config).getHomeeSettings().getHistoyDestination() == 1, 5000));
        HubTestSupport.tap(config.findViewById(R.id.add_history_button));
        // With a destination set, the same button now sends enabled=1.
        assertTrue(waitCommand(hub, "PUT:settings/extensions/history?enabled=1"));
        // The reset row is on the history page, not the config page, and it needs the dialog's
        // positive button before history=0 is sent.
        click(history, R.id.activity_settings_homee_history_reset_row_layout);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitCommand(hub, "PUT:settings?history=0"));
    }

    /** The connected voice assistant's page disconnects it. */
    @Test
    public void disconnectVoiceAssistant() throws Exception {
        // The voice-assistant extension is seeded as enabled, so its page opens showing the
        // connected state.
        extensions().put("amazon_alexa", new JSONObject().put("enabled", 1));
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        Activity assistant = open(openSettings(main), R.id.activity_settings_alexa_row_layout);
        assertEquals(assistant.getString(R.string.GENERAL_CONNECTION_CONNECTED), ((TextView) assistant.findViewById(R.id.fragment_settings_extension_state_text_value)).getText().toString());
        // The text is the failure message, shown when the search row is visible.
        assertFalse("the sync row shows on this page", assistant.findViewById(R.id.fragment_settings_extension_search).isShown());
        click(assistant, R.id.fragment_settings_extension_disconnect);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Disconnecting sends enabled=0, matched by prefix and contains. The hub state must then
        // hold 0.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:settings/extensions/amazon_alexa?") && c.contains("enabled=0")), 5000));
        assertEquals(0, extensions().getJSONObject("amazon_alexa").getInt("enabled"));
    }

    /** HomeKit shows as connected while AXA, not in use, stays hidden. */
    @Test
    public void homekitAndAxaStatus() throws Exception {
        // Only the homekit key is seeded. The AXA row must therefore be GONE, and the HomeKit row
        // must be VISIBLE with the connected text.
        extensions().put("homekit", new JSONObject().put("enabled", 1));
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        Activity settings = openSettings(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.activity_settings_apple_homekit_row_layout).getVisibility());
        assertEquals(settings.getString(R.string.GENERAL_CONNECTION_CONNECTED), ((TextView) settings.findViewById(R.id.activity_settings_apple_homekit_row_description_text)).getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.activity_settings_axa_row_layout).getVisibility());
    }

    /** A connected Dropbox is disconnected after the confirmation. */
    @Test
    public void disconnectDropbox() throws Exception {
        // Both enabled and connected are 1 before the app starts.
        extensions().put("dropbox", new JSONObject().put("enabled", 1).put("connected", 1));
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        Activity dropbox = open(openSettings(main), R.id.activity_settings_dropbox_row_layout);
        click(dropbox, R.id.fragment_dropbox_disconnect_layout);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The disconnect must send exactly enabled=0 as its query, and the hub state must then
        // hold 0.
        assertTrue(waitCommand(hub, "PUT:settings/extensions/dropbox?enabled=0"));
        assertEquals(0, extensions().getJSONObject("dropbox").getInt("enabled"));
    }
}
