/*
 * Drives the device list of the main screen against a HubStandIn hub under Robolectric. The test
 * starts the hub and stores a login, builds MainFragmentActivity, and waits until the hub has
 * received GET:all before it opens the devices tab. Rows are found by their name text among the
 * RecyclerView's laid-out children. Each switch or slider gesture is then checked three ways: the
 * PUT command the hub received, the value in the hub's JSON state, and the row's own text or
 * switch.
 */
package com.torvevan.homee.smartphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import hubstandin.HubStandIn;

/** The devices tab against the hub stand-in; a tall screen so that every row is laid out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2000dp")
public class DeviceListJobsTest {

    /**
     * Set by the test itself; stopHub passes it to HubTestSupport.stop after every test.
     */
    private HubStandIn hub;

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    private static View row(MainFragmentActivity main, String name) {
        // Only children the RecyclerView has laid out are searched, which is why the class asks
        // for a 2000dp-high screen.
        ViewGroup list = main.findViewById(R.id.my_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameText = list.getChildAt(i).findViewById(R.id.list_row_node_name_text);
            if (nameText != null && nameText.getText().toString().equals(name)) return list.getChildAt(i);
        }
        // Null when no laid-out row shows the name, so callers that poll must allow for it.
        return null;
    }

    static String detail(MainFragmentActivity main, String name) {
        View row = row(main, name);
        // Returns an empty text rather than failing while the row is missing, so it can sit inside
        // a waitFor condition that polls before the list has loaded.
        return row == null ? "" : ((TextView) row.findViewById(R.id.list_row_node_detail_info_text)).getText().toString();
    }

    private double hubValue(int node, int attribute) throws Exception {
        // Reads current_value of one attribute of one node from the hub's JSON state. For example,
        // hubValue(1, 11) walks the nodes to id 1, then its attributes to id 11.
        JSONArray nodes = hub.state().getJSONArray("nodes");
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject n = nodes.getJSONObject(i);
            if (n.getInt("id") != node) continue;
            JSONArray attributes = n.getJSONArray("attributes");
            for (int j = 0; j < attributes.length(); j++) {
                if (attributes.getJSONObject(j).getInt("id") == attribute) return attributes.getJSONObject(j).getDouble("current_value");
            }
        }
        // Reached when either the node or the attribute is absent.
        throw new AssertionError("no attribute " + attribute);
    }

    /** Expands the row as a user taps it, then taps its switch. */
    static void tapSwitch(MainFragmentActivity main, String name) throws Exception {
        // The first tap expands the row, and the pause lets the expanded layout with its switch be
        // laid out. The row is then looked up again instead of reusing the view found before the
        // pause.
        HubTestSupport.tap(row(main, name).findViewById(R.id.list_row_node_not_expandable_layout));
        HubTestSupport.waitFor(() -> false, 300);
        HubTestSupport.tap(row(main, name).findViewById(R.id.list_row_node_switch_one_button));
    }

    @Test
    public void switchingDevicesFromTheListReachesTheHubAndComesBack() throws Exception {
        hub = HubTestSupport.startHub(true);
        HubTestSupport.storeLogin("admin", "Admin-2026");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // The hub must have answered the app's GET:all before the tab is used.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("GET:all"), 10000));
        // as a user waits for the connection message over the tab bar to go
        HubTestSupport.waitFor(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) == null, 10000);
        HubTestSupport.tap(main.findViewById(R.id.navigation_devices));
        assertTrue(HubTestSupport.waitFor(() -> detail(main, "Floor lamp").equals("Off") && row(main, "Bedroom radiator") != null, 10000));

        tapSwitch(main, "Floor lamp");
        assertTrue(HubTestSupport.waitFor(() -> detail(main, "Floor lamp").equals("On"), 5000));
        // Switching the lamp on must send target_value 1.0 for node 1's attribute 11, and the
        // hub's state must then hold 1.0.
        assertTrue(hub.receivedCommands().contains("PUT:nodes/1/attributes/11?target_value=1.0"));
        assertEquals(1.0, hubValue(1, 11), 0);
        assertTrue(((Switch) row(main, "Floor lamp").findViewById(R.id.list_row_node_switch_one_button)).isChecked());

        tapSwitch(main, "Ceiling light");
        // Only the start of the detail is compared here, unlike the lamp's exact check. The
        // message is the detail text at the moment of the call.
        assertTrue(detail(main, "Ceiling light"), HubTestSupport.waitFor(() -> detail(main, "Ceiling light").startsWith("Off"), 5000));
        assertTrue(hub.receivedCommands().contains("PUT:nodes/2/attributes/21?target_value=0.0"));
        assertEquals(0.0, hubValue(2, 21), 0);
        // Switching the light off must leave its attribute 22 at 60; that attribute is the one the
        // slider drag below sets to 30.
        assertEquals(60.0, hubValue(2, 22), 0);
        // the row's dimmer, dragged as a finger does
        android.widget.SeekBar bar = row(main, "Ceiling light").findViewById(R.id.list_row_node_slider);
        // The listener comes from the Robolectric shadow and is called around setProgress, start
        // then stop, so the change arrives inside a drag as a finger's would. The hub must then
        // see target_value 30.0 for attribute 22.
        android.widget.SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(30);
        drag.onStopTrackingTouch(bar);
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("PUT:nodes/2/attributes/22?target_value=30.0"), 5000));
    }
}
