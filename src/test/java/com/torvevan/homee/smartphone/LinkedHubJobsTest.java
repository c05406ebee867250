/*
 * Runs the settings screen for hubs linked into this hub against a HubStandIn whose users gain a
 * service user that holds the linked hub as its only device. The test opens the list, follows the
 * linked hub's row to its detail and confirms the deletion. It then checks both that the hub
 * recorded the DELETE and that its state lost the device.
 */
package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.SettingsNav.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hubstandin.HubStandIn;

/** Hubs linked into this hub (through the hub's service user for them). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class LinkedHubJobsTest {

    private HubStandIn hub;

    @Before
    public void start() throws Exception {
        // The service user is appended after the sample's users. The final assertion reads it back
        // by index 2, so it relies on the sample state holding two users before it.
        hub = HubTestSupport.startHub(true);
        // a second hub is linked in: the hub holds its service user with the linked hub as device
        hub.state().getJSONArray("users").put(new JSONObject().put("id", 5).put("username", "External_Homee_Service_User").put("role", 5)
                .put("access", 1).put("forename", "").put("surname", "").put("devices", new JSONArray()
                        .put(new JSONObject().put("id", 9).put("user_id", 5).put("name", "Garden%20shed").put("connected", 1)
                                .put("hardware_id", "garden").put("last_connected", 1765900800).put("push_registration_id", ""))));
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /** The linked hub is listed, its detail opens and it is disconnected after the confirmation. */
    @Test
    public void disconnectLinkedHub() throws Exception {
        MainFragmentActivity main = startMain(hub, "admin", "Admin-2026");
        Activity overview = open(openSettings(main), R.id.activity_settings_homee_in_homee_row_layout);
        LinearLayout hubs = overview.findViewById(R.id.activity_settings_homees_layout);
        // Passing the screen text as the message makes a failure print what was actually shown.
        // The name is stored percent-encoded, so the app is expected to show it decoded.
        assertTrue(text(overview), text(overview).contains("Garden shed"));
        HubTestSupport.tap(hubs.getChildAt(0));
        Activity detail = follow(overview);
        assertEquals("Garden shed", ((TextView) detail.findViewById(R.id.fragment_homee_in_homee_device_name_row_text)).getText().toString());
        click(detail, R.id.fragment_homee_in_homee_delete_device_button);
        // The dialog's positive button confirms the disconnect. Nothing is sent before it.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The path carries the ids set up above: user 5, device 9.
        assertTrue(waitCommand(hub, "DELETE:users/5/devices/9"));
        assertEquals(0, hub.state().getJSONArray("users").getJSONObject(2).getJSONArray("devices").length());
    }
}
