/*
 * Robolectric tests that drive the support-access and installer-access pages of the settings
 * overview against a HubStandIn and check the page, the commands the hub received and the hub's
 * JSON state. Each test gets its own hub from HubTestSupport.startHub in start() and stops it in
 * stopHub(). The tests log in with startMain, move between screens with the statically imported
 * SettingsNav helpers (openSettings, open, follow, waitCommand), then read the shown one-time
 * password through password() and the hub's user records through user().
 */
package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.SettingsNav.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hubstandin.HubStandIn;

/** Support and installer access from the settings overview. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAccessJobsTest {

    /**
     * Hub for the current test. Tests read the commands it received and also read and change its
     * JSON state directly.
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
     * Scans the hub's "users" array in order and returns the first entry whose username equals
     * name exactly (case-sensitive), or null if none does. optString gives "" for an entry without
     * a username, so such entries never match a non-empty name. A null result makes the caller's
     * getInt throw.
     */
    private JSONObject user(String name) throws Exception {
        JSONArray users = hub.state().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).optString("username").equals(name)) return users.getJSONObject(i);
        }
        return null;
    }

    /**
     * Joins the text of the five digit views in order from one to five. For example, digits
     * showing 4, 8, 2, 1 and 3 give "48213". The tests match the result against \d{5}, so a blank
     * or non-digit view fails the check.
     */
    private static String password(Activity page) {
        StringBuilder digits = new StringBuilder();
        for (int id : new int[]{R.id.fragment_settings_troubleshooting_support_password_number_one, R.id.fragment_settings_troubleshooting_support_password_number_two,
                R.id.fragment_settings_troubleshooting_support_password_number_three, R.id.fragment_settings_troubleshooting_support_password_number_four,
                R.id.fragment_settings_troubleshooting_support_password_number_five}) {
            digits.append(((TextView) page.findViewById(id)).getText());
        }
        return digits.toString();
    }

    /** Granting support access creates the support user with a shown one-time password; revoking sets its access to 0. */
    @Test
    public void grantAndRevokeSupportAccess() throws Exception {
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        Activity support = open(openSettings(main), R.id.activity_settings_support_troubleshooting);
        ((Switch) support.findViewById(R.id.fragment_settings_troubleshooting_support_access_row_toggle_button)).setChecked(true);
        Activity passwordPage = follow(support);
        // The password is also the failure message, so a failed match shows the digits that were
        // actually shown.
        assertTrue(password(passwordPage), password(passwordPage).matches("\\d{5}"));
        // The user is created asynchronously, so this polls for up to 5000 ms for a POST whose
        // query begins with username=homeesupport before it reads the hub state.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("POST:users?username=homeesupport")), 5000));
        JSONObject created = user("homeesupport");
        assertEquals(1, created.getInt("role"));

        // A newly opened support page must show the switch as checked. That checked state is
        // rebuilt from scratch and is not left over from the page toggled above.
        Activity again = open(openSettings(main), R.id.activity_settings_support_troubleshooting);
        Switch toggle = again.findViewById(R.id.fragment_settings_troubleshooting_support_access_row_toggle_button);
        assertTrue(toggle.isChecked());
        toggle.setChecked(false);
        // The revoke must use the id the hub assigned when it created the user. If the created id
        // were 5, the expected command is PUT:users/5?access=0.
        assertTrue(waitCommand(hub, "PUT:users/" + created.getInt("id") + "?access=0"));
        assertEquals(0, user("homeesupport").getInt("access"));
    }

    /** With an installer on the hub, the admin grants it access (a new password is set) and the overview shows it. */
    @Test
    public void grantInstallerAccess() throws Exception {
        // Puts the installer record with id 3 and access 0 into the hub state before the app logs
        // in, so the app finds it when it loads the users. The command checks below match on
        // PUT:users/3.
        hub.state().getJSONArray("users").put(new JSONObject().put("id", 3).put("username", "Installer").put("role", 1).put("access", 0)
                .put("forename", "").put("surname", "").put("devices", new JSONArray()));
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        Activity settings = openSettings(main);
        Activity installer = open(settings, R.id.activity_settings_installer_access);
        Switch toggle = installer.findViewById(R.id.fragment_settings_installer_access_row_toggle_button);
        // Unlike the support test, this taps the switch instead of calling setChecked, so the
        // click path is exercised.
        HubTestSupport.tap(toggle);
        Activity passwordPage = follow(installer);
        assertTrue(password(passwordPage).matches("\\d{5}"));
        // The PUT may carry other parameters in any order, so it is matched by prefix plus
        // contains. The same kind of PUT is checked for password= below.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:users/3?") && c.contains("access=1")), 5000));
        assertEquals(1, user("Installer").getInt("access"));
        // The list of received commands is the failure message, so a failure shows every request
        // the hub got.
        assertTrue(hub.receivedCommands().toString(), hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:users/3?") && c.contains("password=")));
    }
}
