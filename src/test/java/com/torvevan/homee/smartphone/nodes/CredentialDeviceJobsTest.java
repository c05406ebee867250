/*
 * Robolectric tests that add devices whose setup asks for connection details or a server address,
 * driving the real screens against a HubStandIn. Each test starts with the hub running, a stored
 * login and the main activity loaded. next() then follows the app's own navigation by building
 * each started intent into a live activity. command() reads back what the app sent, as
 * "METHOD:path?query" strings, and node() reads the hub's JSON state afterwards, so each step
 * checks both sides.
 */
package com.torvevan.homee.smartphone.nodes;

import static com.torvevan.homee.smartphone.nodes.DeviceJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvevan.homee.smartphone.HubTestSupport;
import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeAddingProcessFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeSetUsernameAndPasswordFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodesAddHTTPDevicesFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceInstructionsFragmentActivity;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import hubstandin.HubStandIn;

/** Interface devices whose adding asks for connection details, and the heating interface that reports to a server of the hub. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CredentialDeviceJobsTest {

    /**
     * Started in startApp and stopped in stopHub around each test.
     */
    private HubStandIn hub;
    private MainFragmentActivity main;

    /**
     * The hub and the stored login are set up before the activity is built. The ten-second wait
     * for node 4 in the app's local data makes sure the hub's devices have loaded before any
     * screen is driven.
     */
    @Before
    public void startApp() throws Exception {
        hub = HubTestSupport.startHub(true);
        HubTestSupport.storeLogin("admin", "Admin-2026");
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getNode(4) != null, 10000));
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /**
     * Unlike the helper of the same name in DeviceJobsTest, this first waits up to five seconds
     * for a started activity, because several screens here open only after the hub answers. The
     * intent is consumed, its target class is checked, and a new activity is built from it.
     */
    private <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        HubTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private RecyclerView openDevices() throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_devices);
        // The condition never holds, so this is a one-second pause that lets the tab bind its
        // rows.
        HubTestSupport.waitFor(() -> false, 1000);
        return main.findViewById(R.id.my_recycler_view);
    }

    /**
     * Matches a row on a whole visible text, not a substring, and only among laid-out child views,
     * so rows off screen cannot be found.
     */
    private View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(name)) return rv.getChildAt(i);
        throw new AssertionError(name + " not in " + texts(rv));
    }

    /** Opens the catalogue from the devices tab and taps the product in the "Various" group. */
    private homeeAddDeviceFragmentActivity tapProduct(String product) throws Exception {
        openDevices();
        // The add button is tapped only once the app reports a connection, isConnected() == 1.
        HubTestSupport.waitFor(() -> APICoreCommunication.getAPIReference(main).isConnected() == 1, 5000);
        HubTestSupport.tap(main.findViewById(R.id.fragment_list_nodes_add_button));
        homeeAddDeviceFragmentActivity add = next(main, homeeAddDeviceFragmentActivity.class);
        RecyclerView rv = add.findViewById(R.id.recyclerView);
        HubTestSupport.waitFor(() -> false, 300);
        // Tapping the group expands it, and the pause lets its product rows appear before they are
        // searched.
        HubTestSupport.tap(row(rv, "Various"));
        HubTestSupport.waitFor(() -> false, 300);
        HubTestSupport.tap(row(rv, product).findViewById(R.id.clickable_layout));
        return add;
    }

    /**
     * Waits up to five seconds for a command with the prefix, then returns the latest one (reduce
     * keeps the last), or null if none came. If "POST:nodes?protocol=16" and then
     * "POST:nodes?protocol=16&ids=socket-2" were received, the prefix "POST:nodes" yields the
     * second.
     */
    private String command(String prefix) throws Exception {
        HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith(prefix)), 5000);
        return hub.receivedCommands().stream().filter(c -> c.startsWith(prefix)).reduce((a, b) -> b).orElse(null);
    }

    /**
     * An unknown id gives an empty object, so has("id") is false and optString returns "". Stored
     * strings keep the hub's URL encoding.
     */
    private JSONObject node(int id) {
        JSONArray nodes = hub.state().optJSONArray("nodes");
        for (int i = 0; i < nodes.length(); i++) if (nodes.optJSONObject(i).optInt("id") == id) return nodes.optJSONObject(i);
        return new JSONObject();
    }

    /** Ticks the named rows of the found-devices screen and commits; the hub's answer closes it. */
    private void addFound(Activity found, String expectedCommand, String... names) throws Exception {
        RecyclerView rv = found.findViewById(R.id.my_recycler_view);
        // Exactly two found devices must be listed before any row is ticked.
        HubTestSupport.waitFor(() -> rv.getChildCount() == 2, 2000);
        for (String name : names) HubTestSupport.tap(row(rv, name).findViewById(R.id.list_row_icon_text_and_check_box_layout));
        HubTestSupport.tap(found.findViewById(R.id.addDevicesCommitButton));
        // The prefix runs through "ids=": "POST:nodes?protocol=16&ids=socket-2" gives
        // "POST:nodes?protocol=16&ids=", so the earlier learn-mode POST cannot satisfy the wait.
        assertEquals(expectedCommand, command(expectedCommand.substring(0, expectedCommand.indexOf("ids=") + 4)));
        assertTrue(HubTestSupport.waitFor(found::isFinishing, 5000));
    }

    /** The interface's host and password: without a password the commit stays hidden and nothing is sent; then learn mode lists the devices it found and the ticked one joins. */
    @Test
    public void addInterfaceDeviceWithCredentials() throws Exception {
        homeeAddDeviceFragmentActivity add = tapProduct("Sems");
        NodeSetUsernameAndPasswordFragmentActivity login = next(add, NodeSetUsernameAndPasswordFragmentActivity.class);
        EditText host = login.findViewById(R.id.fragment_node_set_node_username_and_password_loginname_edittext);
        EditText password = login.findViewById(R.id.fragment_node_set_node_username_and_password_password_edittext);
        View commit = login.findViewById(R.id.fragment_node_set_node_username_and_password_commit_button);
        host.setText("192.168.1.30");
        // With a host but no password the commit stays invisible. The password shows it, clearing
        // the password hides it again, and nothing is posted in the meantime.
        assertEquals(View.INVISIBLE, commit.getVisibility());
        password.setText("Solar-1");
        assertEquals(View.VISIBLE, commit.getVisibility());
        password.setText("");
        assertEquals(View.INVISIBLE, commit.getVisibility());
        assertFalse(hub.receivedCommands().stream().anyMatch(c -> c.startsWith("POST:nodes")));

        password.setText("Solar-1");
        HubTestSupport.tap(commit);
        NodeAddNodeAddingProcessFragmentActivity adding = next(login, NodeAddNodeAddingProcessFragmentActivity.class);
        // The login screen closes itself and hands the host on as the "loginname" extra.
        assertTrue(login.isFinishing());
        assertEquals("192.168.1.30", adding.getIntent().getStringExtra("loginname"));
        HubTestSupport.tap(adding.findViewById(R.id.fragment_node_adding_process_start_adding_button));
        assertEquals("POST:nodes?protocol=16", command("POST:nodes"));
        Activity found = next(adding, NodesAddHTTPDevicesFragmentActivity.class);
        // Only socket-2 is ticked, so the hub creates node 5 for it and no node 6.
        addFound(found, "POST:nodes?protocol=16&ids=socket-2", "Hall socket");
        assertEquals("Hall%20socket", node(5).optString("name"));
        assertFalse(node(6).has("id"));
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getNode(5) != null, 5000));
        assertTrue(texts(openDevices()).contains("Hall socket"));
    }

    /** The heating interface: the hub's server address is shown to be set in the device, then the devices that reported are added. */
    @Test
    public void addHeatingInterfaceDevices() throws Exception {
        homeeAddDeviceFragmentActivity add = tapProduct("Wolf heating");
        // No tap comes before this check: the screen posts learn mode for protocol 20 by itself.
        NodeAddNodeAddingProcessFragmentActivity adding = next(add, NodeAddNodeAddingProcessFragmentActivity.class);
        assertEquals("POST:nodes?protocol=20", command("POST:nodes"));
        TextView description = adding.findViewById(R.id.fragment_node_adding_http_device_description);
        // The description is filled from the hub's answer, so it is polled for the hub's ADDRESS
        // at a line end and then checked for " 5683".
        assertTrue(HubTestSupport.waitFor(() -> description.getText().toString().contains(HubStandIn.ADDRESS + "\n"), 5000));
        assertTrue(description.getText().toString(), description.getText().toString().contains(" 5683"));
        HubTestSupport.tap(adding.findViewById(R.id.node_adding_http_device_next_button));
        // The prefix ending in "&" skips the bare learn-mode POST and waits for the setup=1
        // request.
        assertEquals("POST:nodes?protocol=20&setup=1", command("POST:nodes?protocol=20&"));
        Activity found = next(adding, NodesAddHTTPDevicesFragmentActivity.class);
        // Both ticked rows are sent in list order, and the hub numbers the new nodes 5 and 6 in
        // that order.
        addFound(found, "POST:nodes?protocol=20&ids=socket-1,socket-2", "Desk socket", "Hall socket");
        assertEquals("Desk%20socket", node(5).optString("name"));
        assertEquals("Hall%20socket", node(6).optString("name"));
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getNode(6) != null, 5000));
        // texts gives whole strings, so the joined list is searched for the two names.
        String shown = texts(openDevices()).toString();
        assertTrue(shown, shown.contains("Desk socket") && shown.contains("Hall socket"));
    }

    /** An interface's steps whose button is labelled as a search: tapping it asks the hub to discover devices, whatever the app's language. */
    @Test
    public void searchButtonOfAnInterfaceStepStartsADiscovery() throws Exception {
        // The screen is built from hand-made extras rather than from the catalogue, and the second
        // step of its process list is the search step.
        Intent intent = new Intent(main, homeeAddDeviceInstructionsFragmentActivity.class).putExtra("cube_type", 8).putExtra("deviceName", "Sems")
                .putIntegerArrayListExtra("node_protocols", new ArrayList<>(Arrays.asList(16))).putIntegerArrayListExtra("cubeTypes", new ArrayList<>(Arrays.asList(8)))
                .putStringArrayListExtra("preProcess", new ArrayList<>(Arrays.asList("DEVICES_SEMS_PROCESS")))
                .putStringArrayListExtra("process", new ArrayList<>(Arrays.asList("DEVICES_SEMS_PROCESS", "GENERAL_SEARCHFORDEVICES"))).putStringArrayListExtra("postProcess", new ArrayList<>());
        Activity steps = Robolectric.buildActivity(homeeAddDeviceInstructionsFragmentActivity.class, intent).setup().get();
        // Child 1 of the instruction layout holds the second step, whose main button is the one
        // checked.
        View button = ((ViewGroup) steps.findViewById(R.id.instruction_parent_layout)).getChildAt(1).findViewById(R.id.homee_setup_main_button_layout);
        // The label is compared with the resource in the running locale, so the check holds
        // whatever the app's language.
        assertTrue(texts(button).contains(steps.getString(R.string.GENERAL_SEARCHFORDEVICES)));
        HubTestSupport.tap(button);
        assertEquals("POST:nodes?protocol=16&device_discovery=1", command("POST:nodes"));
    }

    /** The list screen as a linked hub's form opens it, with no device listed: select all, select none and a search keep it open. */
    @Test
    public void emptyFoundListTakesSelectAndSearch() throws Exception {
        // The extras match what the linked hub's form gives, and no found devices are passed, so
        // the list starts empty.
        Intent intent = new Intent(main, NodesAddHTTPDevicesFragmentActivity.class).putExtra("cube_type", 0).putExtra("node_protocol", 21)
                .putExtra("node_profile", 0).putExtra("add_new_homee", true).putExtra("prompt_id", 1);
        Activity found = Robolectric.buildActivity(NodesAddHTTPDevicesFragmentActivity.class, intent).setup().get();
        HubTestSupport.tap(found.findViewById(R.id.add_http_device_select_all));
        HubTestSupport.tap(found.findViewById(R.id.add_http_device_select_none));
        HubTestSupport.tap(found.findViewById(R.id.search));
        ((EditText) found.findViewById(androidx.appcompat.R.id.search_src_text)).setText("hub");
        HubTestSupport.waitFor(() -> false, 300);
        // After all three actions the screen must still show its account view.
        assertTrue(found.findViewById(R.id.fragment_add_new_netatmo_account).isShown());
    }
}
