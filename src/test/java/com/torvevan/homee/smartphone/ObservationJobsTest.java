/*
 * Tests attribute observations, where one device attribute follows another, from the device info,
 * edit and links screens. Setup clones the sample's fifth node into a thermometer with one
 * temperature value and lets the radiator's target observe that type. Extra links are added,
 * chosen by test-method name, before the app starts. Each test drives the screens, then checks the
 * commands the hub recorded and the observes and observed_by lists in the hub's state, which hold
 * the two sides of a link.
 */
package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.DiaryJobsTest.commandSent;
import static com.torvevan.homee.smartphone.DiaryJobsTest.follow;
import static com.torvevan.homee.smartphone.DiaryJobsTest.shown;
import static com.torvevan.homee.smartphone.DiaryJobsTest.shows;
import static com.torvevan.homee.smartphone.DiaryJobsTest.startApp;
import static com.torvevan.homee.smartphone.DiaryJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Observations.NewObservationNodeFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Observations.ObservationsOverviewFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Observations.ObservationsOverviewSensorFragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hubstandin.HubStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ObservationJobsTest {

    private HubStandIn hub;
    /**
     * The launcher activity, started once per test after setup has edited the state.
     */
    private MainFragmentActivity main;

    @Rule
    public TestName test = new TestName();

    /**
     * The radiator's target temperature (attribute 42) can follow a temperature (type 5); a hall
     * thermometer (node 5, attribute 51) is added; the radiator's target already
     * follows the thermometer.
     */
    @Before
    public void start() throws Exception {
        hub = HubTestSupport.startHub(true);
        JSONArray nodes = hub.state().getJSONArray("nodes");
        // The node at index 4 is the radiator with id 4, as the command paths nodes/4/... show.
        JSONObject radiator = nodes.getJSONObject(4);
        // Cloning through toString gives an independent copy, so changing the id and name leaves
        // the radiator as it was.
        JSONObject thermometer = new JSONObject(radiator.toString()).put("id", 5).put("name", "Hall%20thermometer").put("profile", 3001);
        JSONObject temperature = new JSONObject(radiator.getJSONArray("attributes").getJSONObject(0).toString()).put("id", 51).put("node_id", 5);
        thermometer.put("attributes", new JSONArray().put(temperature));
        nodes.put(thermometer);
        // The attribute at index 1 is the target, id 42, as the command paths show.
        radiator.getJSONArray("attributes").getJSONObject(1).put("can_observe", new JSONArray().put(5));
        // Only tests named "sensor…" get the existing link and a second radiator that could follow
        // but doesn't. The observers screen must then list just the bedroom radiator.
        if (test.getMethodName().startsWith("sensor")) {
            // a bathroom radiator could follow the thermometer too, but doesn't
            JSONObject bathroomTarget = new JSONObject(radiator.getJSONArray("attributes").getJSONObject(1).toString()).put("id", 62).put("node_id", 6);
            nodes.put(new JSONObject(radiator.toString()).put("id", 6).put("name", "Bathroom%20radiator").put("attributes", new JSONArray().put(bathroomTarget)));
            // Both sides of the link are written, as the hub's state keeps them: 51 is observed by
            // 42, and 42 observes 51.
            temperature.put("observed_by", new JSONArray().put(42));
            radiator.getJSONArray("attributes").getJSONObject(1).put("observes", new JSONArray().put(51));
        }
        if (test.getMethodName().startsWith("deleteOneOfTwo")) {
            // The copy with id 53 is taken before observed_by is set, so it stays unlinked. The
            // copy with id 52 is taken after, so it carries observed_by [42].
            JSONObject unlinked = new JSONObject(temperature.toString()).put("id", 53);
            temperature.put("observed_by", new JSONArray().put(42));
            thermometer.getJSONArray("attributes").put(new JSONObject(temperature.toString()).put("id", 52)).put(unlinked);
            radiator.getJSONArray("attributes").getJSONObject(1).put("observes", new JSONArray().put(51).put(52));
            // Once the radiator's first attribute is removed, the target moves to index 0, so
            // attribute(4, 1) does not reach it in this test.
            radiator.getJSONArray("attributes").remove(0); // only the target left: its links screen lists what it follows
        }
        main = startApp(hub, "admin", "Admin-2026");
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /**
     * node is a position in the nodes array, not a node id. attribute(5, 0) reaches the
     * thermometer only because it was appended at index 5.
     */
    private JSONObject attribute(int node, int index) throws Exception {
        return hub.state().getJSONArray("nodes").getJSONObject(node).getJSONArray("attributes").getJSONObject(index);
    }

    /** Devices tab ▸ the thermometer's info ▸ observations shows the radiator that follows it, and so does its edit screen. */
    @Test
    public void sensorShowsItsObservers() throws Exception {
        main.navigationView.setSelectedItemId(R.id.navigation_devices);
        HubTestSupport.waitFor(() -> false, 1000);
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        int at = list.getChildAdapterPosition(GroupJobsTest.row(list, "Hall thermometer"));
        list.requestLayout(); // back to its size on screen, then scrolled to the row as a finger does
        list.scrollToPosition(at);
        HubTestSupport.waitFor(() -> false, 300);
        // Opens the row's detail button, not the row itself, which leads to the device's info
        // screen.
        HubTestSupport.tap(list.getLayoutManager().findViewByPosition(at).findViewById(R.id.list_row_node_detail_button));
        NodeInfoScreen info = follow(main, NodeInfoScreen.class);
        HubTestSupport.tap(info.findViewById(R.id.activity_node_info_observations_row_layout));
        ObservationsOverviewSensorFragmentActivity sensor = follow(info, ObservationsOverviewSensorFragmentActivity.class);
        assertTrue(shown(sensor), shows(sensor, "Bedroom radiator", 3000));
        // its edit screen lists the radiator that follows it
        shadowOf(sensor).clickMenuItem(R.id.actionbar_edit_button);
        ObservationsOverviewFragmentActivity links = follow(sensor, ObservationsOverviewFragmentActivity.class);
        assertTrue(shown(links), shows(links, "Bedroom radiator", 3000));
    }

    /** From the thermometer's edit screen the radiator's target follows it; then the link goes again. */
    @Test
    public void addAndDeleteAnObservation() throws Exception {
        // The edit screen is opened directly for node 5, the thermometer.
        NodeDetailScreenFragmentActivity edit = Robolectric.buildActivity(NodeDetailScreenFragmentActivity.class,
                new Intent(main, NodeDetailScreenFragmentActivity.class).putExtra("nodeID", 5)).setup().get();
        HubTestSupport.waitFor(() -> false, 300);
        tap(edit, edit.getString(R.string.DEVICES_LINKS));
        ObservationsOverviewFragmentActivity links = follow(edit, ObservationsOverviewFragmentActivity.class);
        HubTestSupport.tap(links.findViewById(R.id.observation_overview_add_new_observation));
        NewObservationNodeFragmentActivity nodes = follow(links, NewObservationNodeFragmentActivity.class);
        assertTrue(shown(nodes), shows(nodes, "Hall thermometer", 3000));
        tap(nodes, "Hall thermometer");
        // Choosing the thermometer makes the radiator's target (node 4, attribute 42) observe the
        // thermometer's value 51.
        assertTrue(HubTestSupport.waitFor(() -> commandSent(hub, "POST:nodes/4/attributes/42/options?observes=51"), 3000));
        // After the command, the hub's state holds both sides of the new link.
        assertEquals("[51]", attribute(4, 1).getJSONArray("observes").toString());
        assertEquals("[42]", attribute(5, 0).getJSONArray("observed_by").toString());
        assertTrue(shown(links), shows(links, "Bedroom radiator", 3000));
        tap(links, "Bedroom radiator");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(HubTestSupport.waitFor(() -> commandSent(hub, "DELETE:nodes/4/attributes/42/options?observes=51"), 3000));
        // Only the thermometer's side is checked once the link has been removed.
        assertEquals("[]", attribute(5, 0).getJSONArray("observed_by").toString());
    }

    /** The radiator's target follows two thermometer values; deleting the second link removes that one. */
    @Test
    public void deleteOneOfTwoObservations() throws Exception {
        // This time the edit screen is opened for node 4, the radiator.
        NodeDetailScreenFragmentActivity edit = Robolectric.buildActivity(NodeDetailScreenFragmentActivity.class,
                new Intent(main, NodeDetailScreenFragmentActivity.class).putExtra("nodeID", 4)).setup().get();
        HubTestSupport.waitFor(() -> false, 300);
        tap(edit, edit.getString(R.string.DEVICES_LINKS));
        ObservationsOverviewFragmentActivity links = follow(edit, ObservationsOverviewFragmentActivity.class);
        ViewGroup rows = links.findViewById(R.id.observation_overview_parent_layout);
        // Two rows are expected, for values 51 and 52. Value 53 is not followed, so it gets no
        // row.
        assertTrue(HubTestSupport.waitFor(() -> rows.getChildCount() == 2, 3000));
        // The second row is the link to 52, so only that link is removed.
        HubTestSupport.tap(rows.getChildAt(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(HubTestSupport.waitFor(() -> commandSent(hub, "DELETE:nodes/4/attributes/42/options?observes=52"), 3000));
    }
}
