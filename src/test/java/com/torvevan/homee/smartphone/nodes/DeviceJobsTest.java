/*
 * Robolectric tests of the app's device screens, each driven against a HubStandIn: listing,
 * searching and reordering devices, controlling them from list rows, info and chart screens,
 * editing, groups, configuration values, calibration, cameras, and adding devices from the
 * catalogue, by barcode, by learn mode, by network search or by account. A test may first seed the
 * hub's JSON through node() or addAttribute(). The main activity starts only on the first
 * openDevices() call, so seeding happens before the app loads the hub's data. Results are checked
 * both as commands the hub received and as its state afterwards.
 */
package com.torvevan.homee.smartphone.nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.view.View;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvevan.homee.smartphone.HubTestSupport;
import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.fragmentactivity.ChartFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeEanCodeScanFragmentActivity;
import com.torvevan.homee.smartphone.barcodescanner.BarcodeViewActivity;
import android.view.SurfaceView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import org.robolectric.shadows.ShadowActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceInstructionsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.VideoViewFullScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddingProcessCosiThermScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeAddingProcessFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSetNodeNameFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSelectGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeEndConfigurationBottomFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeEndConfigurationTopFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeUpdateNodeConfigurationItemsFragmentActivity;
import com.torvevan.homee.smartphone.activities.ExpertModeActivity;
import com.torvevan.homee.smartphone.activities.ColorPickerActivity;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowPlansFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.activities.GroupNodesAndHomeegramsInGroupScreen;
import com.torvevan.homee.smartphone.activities.HomeegramInfoScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailUpdateIconFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Nodes.NodesListFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hubstandin.HubStandIn;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * The qualifiers give a tall 400 by 2000 dp screen, so more list rows are laid out as child views
 * that row() can find.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DeviceJobsTest {

    private HubStandIn hub;
    /**
     * Stays null until openDevices calls startMain, which lets each test seed the hub first and
     * start the app only once.
     */
    private MainFragmentActivity main;

    /**
     * Only the hub and the login are prepared here. Building the activity is left to startMain so
     * that a test can change the hub's data first, as listSearchAndReorderDevices does with node
     * 1.
     */
    @Before
    public void startApp() throws Exception {
        hub = HubTestSupport.startHub(true);
        HubTestSupport.storeLogin("admin", "Admin-2026");
    }

    /**
     * Builds the main activity and waits up to ten seconds for node 4 in the app's local data, the
     * sign that the hub's devices have been loaded.
     */
    private void startMain() throws Exception {
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getNode(4) != null, 10000));
    }

    /** Follows the app's own navigation: the activity the given one started last, built from that intent. */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        // Consumes a started intent without waiting, so this must be called after the app has
        // started the screen. The class check fails at once if the app went somewhere else.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** As next, then turns the screen: the activity is rebuilt from its saved state. */
    private <T extends Activity> T nextRotated(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // recreate() destroys the built activity and builds a new one from its saved instance
        // state, as a screen rotation does, and that rebuilt instance is returned.
        return Robolectric.buildActivity(expected, intent).setup().recreate().get();
    }

    /**
     * Opens the devices tab, taps the row's detail button, builds the info screen it starts, and
     * pauses briefly so the screen can fill.
     */
    private NodeInfoScreen openInfo(String name) throws Exception {
        RecyclerView rv = openDevices();
        HubTestSupport.tap(row(rv, name).findViewById(R.id.list_row_node_detail_button));
        NodeInfoScreen info = next(main, NodeInfoScreen.class);
        HubTestSupport.waitFor(() -> false, 300);
        return info;
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /**
     * Collects, depth first and in child order, the text of each TextView that is shown, meaning
     * it and all its ancestors are visible, so hidden labels add nothing. Callers use contains on
     * the list for an exact whole-text match and contains on toString() for a substring.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * Starts the app on first use, then selects the devices tab and pauses a second (the condition
     * never holds) before returning the list. Tests read that list again after each action.
     */
    private RecyclerView openDevices() throws Exception {
        if (main == null) startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_devices);
        HubTestSupport.waitFor(() -> false, 1000);
        return main.findViewById(R.id.my_recycler_view);
    }

    /** The view with that id that the screen gave a click listener (flat layouts may hold the id more than once). */
    static View clickable(View view, int id) {
        // A view with the id but no click listener is passed over and its children searched. The
        // first match in depth-first order wins, and null means none was found.
        if (view.getId() == id && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = clickable(((ViewGroup) view).getChildAt(i), id);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /**
     * Searches only laid-out children, so a row scrolled out of view must first be brought in, as
     * the camera test does with scrollToPosition. The match is on a whole text.
     */
    private View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(name)) return rv.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + texts(rv));
    }

    /**
     * Waits up to five seconds for a command with the prefix, then returns the latest match, or
     * null. The wait ends at once if an older match already exists, so a caller that expects a
     * newer command must wait for it separately, as changeConfigurationParameter does by counting.
     */
    private String command(String prefix) throws Exception {
        HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith(prefix)), 5000);
        return hub.receivedCommands().stream().filter(c -> c.startsWith(prefix)).reduce((a, b) -> b).orElse(null);
    }

    /**
     * Tests also put fields into the returned object to seed the hub's data. For an unknown id a
     * new empty object comes back, so has("id") tells whether the hub holds that node.
     */
    private JSONObject node(int id) {
        JSONArray nodes = hub.state().optJSONArray("nodes");
        for (int i = 0; i < nodes.length(); i++) if (nodes.optJSONObject(i).optInt("id") == id) return nodes.optJSONObject(i);
        return new JSONObject();
    }

    /**
     * Reads current_value of the attribute, and the node must exist with an attributes array. A
     * missing attribute gives NaN, which equals no number, so a waitFor on it keeps polling until
     * its timeout.
     */
    private double value(int node, int attribute) {
        JSONArray attributes = node(node).optJSONArray("attributes");
        for (int i = 0; i < attributes.length(); i++) if (attributes.optJSONObject(i).optInt("id") == attribute) return attributes.optJSONObject(i).optDouble("current_value");
        return Double.NaN;
    }

    private NodesListFragment nodesList() {
        // Finds the devices list among the main activity's fragments, and fails if the devices tab
        // has not been shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof NodesListFragment) return (NodesListFragment) f;
        throw new AssertionError("no devices list");
    }

    private ItemTouchHelper touchHelper() throws Exception {
        // Reads the list's private ItemTouchHelper so that a drag can be driven through its
        // callback instead of touch events.
        return (ItemTouchHelper) field(NodesListFragment.class, nodesList(), "mItemTouchHelper");
    }

    static Object field(Class<?> cls, Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared by cls itself. The class that declares the
        // field must therefore be passed even when owner is a subclass, as with
        // BarcodeViewActivity for the scanner.
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void slide(SeekBar bar, int progress) {
        // Replays a user's drag on the seek bar's listener: the start, the new progress, a change
        // flagged as coming from the user, and the release.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onProgressChanged(bar, progress, true);
        l.onStopTrackingTouch(bar);
    }

    /** The devices tab lists the hub's devices, the search filters them, a drag sends the new order. */
    @Test
    public void listSearchAndReorderDevices() throws Exception {
        // Seeded before the app starts so that the later checks can show the reorder PUT leaves
        // the phonetic name and the note untouched.
        node(1).put("phonetic_name", "coffee%20maker").put("note", "Dim%20to%2050%25");
        RecyclerView rv = openDevices();
        String shown = texts(rv).toString();
        // All four seeded devices must be listed, and each row must have an icon background.
        for (String name : new String[]{"Floor lamp", "Ceiling light", "Living room shutter", "Bedroom radiator"}) assertTrue(shown, shown.contains(name));
        for (String name : new String[]{"Floor lamp", "Ceiling light", "Living room shutter", "Bedroom radiator"}) assertNotNull(name, row(rv, name).findViewById(R.id.list_row_node_icon).getBackground());

        // The query filters by name, so only the radiator remains. A query that matches nothing
        // empties the list, and the empty query restores the full list before the drag.
        main.getSearchView().setQuery("radiator", false);
        HubTestSupport.waitFor(() -> false, 500);
        assertTrue(texts(rv).toString(), texts(rv).contains("Bedroom radiator") && !texts(rv).contains("Floor lamp"));
        main.getSearchView().setQuery("nothing like it", false);
        HubTestSupport.waitFor(() -> false, 500);
        assertFalse(texts(rv).toString(), texts(rv).contains("Bedroom radiator"));
        main.getSearchView().setQuery("", false);
        HubTestSupport.waitFor(() -> false, 500);

        // long press on the lamp's header starts the drag; two steps down, then the drop
        View lamp = row(rv, "Floor lamp");
        lamp.findViewById(R.id.list_row_node_not_expandable_layout).performLongClick();
        // The helper's private callback is fetched so that onMove and clearView can be called as a
        // real drag would call them.
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field(ItemTouchHelper.class, touchHelper(), "mCallback");
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(lamp);
        // Each onMove moves the lamp past one row, and clearView is the drop that sends the order.
        // Two steps give order=3.
        callback.onMove(rv, holder, rv.getChildViewHolder(row(rv, "Ceiling light")));
        callback.onMove(rv, holder, rv.getChildViewHolder(row(rv, "Living room shutter")));
        callback.clearView(rv, holder);
        assertEquals("PUT:nodes/1?order=3", command("PUT:nodes/1"));
        // The hub must store the new order while phonetic_name and note keep their encoded values.
        assertTrue(HubTestSupport.waitFor(() -> node(1).optInt("order") == 3, 5000));
        assertEquals("coffee%20maker", node(1).optString("phonetic_name"));
        assertEquals("Dim%20to%2050%25", node(1).optString("note"));
    }
    /** Switch the plug, dim the light, drive the shutter and set the thermostat from the list rows. */
    @Test
    public void controlDevicesFromTheList() throws Exception {
        node(1).getJSONArray("attributes").getJSONObject(0).put("data", "1"); // unchanged data is not sent again
        RecyclerView rv = openDevices();
        // The switch sends target_value 1.0 to attribute 11. Once the hub's new value comes back,
        // the row must read On.
        HubTestSupport.tap(row(rv, "Floor lamp").findViewById(R.id.list_row_node_switch_one_button));
        assertEquals("PUT:nodes/1/attributes/11?target_value=1.0", command("PUT:nodes/1/"));
        assertTrue(HubTestSupport.waitFor(() -> value(1, 11) == 1 && texts(row(rv, "Floor lamp")).contains("On"), 5000));

        // 25 on the light's slider must reach attribute 22 as 25 and be shown in the row.
        slide(row(rv, "Ceiling light").findViewById(R.id.list_row_node_slider), 25);
        // command() is evaluated first, as the failure message, and already waits for the PUT. The
        // value is polled after that.
        assertTrue(command("PUT:nodes/2/attributes/22"), HubTestSupport.waitFor(() -> value(2, 22) == 25, 5000));
        assertTrue(texts(row(rv, "Ceiling light")).toString(), HubTestSupport.waitFor(() -> texts(row(rv, "Ceiling light")).toString().contains("25"), 5000));

        // The shutter's right and then middle buttons set attribute 31 to 1 and then to 2.
        HubTestSupport.tap(row(rv, "Living room shutter").findViewById(R.id.right_imageview));
        assertTrue(command("PUT:nodes/3/attributes/31"), HubTestSupport.waitFor(() -> value(3, 31) == 1, 5000));
        HubTestSupport.tap(row(rv, "Living room shutter").findViewById(R.id.middle_imageview));
        assertTrue(HubTestSupport.waitFor(() -> value(3, 31) == 2, 5000));

        SeekBar target = row(rv, "Bedroom radiator").findViewById(R.id.list_row_node_slider);
        // The radiator's slider at its maximum must reach attribute 42 as 28 and be shown in the
        // row.
        slide(target, target.getMax());
        assertTrue(command("PUT:nodes/4/attributes/42"), HubTestSupport.waitFor(() -> value(4, 42) == 28, 5000));
        assertTrue(texts(row(rv, "Bedroom radiator")).toString(), HubTestSupport.waitFor(() -> texts(row(rv, "Bedroom radiator")).toString().contains("28"), 5000));
    }

    /** A device's info screen shows its name, groups and attributes. */
    @Test
    public void viewOneDevice() throws Exception {
        // The note holds an encoded line break (%0A). Only the text before it is expected in the
        // note row, as the check below shows.
        node(2).put("note", "Radiator%20under%20the%20window%2C%0Asecond%20line").put("added", 1765900919);
        NodeInfoScreen info = openInfo("Ceiling light");
        // Texts are read from the whole window, and each expected string must equal one shown text
        // exactly, including the value formatted as "60.00 %".
        List<String> shown = texts(info.getWindow().getDecorView());
        // added 16 Dec 2025, 16:01:59 UTC: in the hub's zone
        for (String text : new String[]{"Ceiling light", "Living room", "Good night", "On/off", "On", "Dimming level", "60.00 %", "16.12.2025 | 17:01"}) assertTrue(shown.toString(), shown.contains(text));
        assertEquals("Radiator under the window,", ((TextView) info.findViewById(R.id.activity_node_inforomation_note_row_description)).getText().toString());
        // After the screen has only been viewed, the hub's dimming value is still 60.
        assertEquals(60, value(2, 22), 0);
    }

    /** The chart screen asks the hub for the day's history of the target temperature and draws the changes made. */
    @Test
    public void attributeHistoryChart() throws Exception {
        JSONObject target = node(4).getJSONArray("attributes").getJSONObject(1);
        // The radiator's second attribute gets history flags for day, week and month, and the
        // node's history is switched on.
        target.put("history_day", true).put("history_week", true).put("history_month", true);
        node(4).put("history", 1);
        SeekBar slider = row(openDevices(), "Bedroom radiator").findViewById(R.id.list_row_node_slider);
        // Two changes, to the maximum and to 0, arrive as 28 and 4 and give the history the points
        // that the chart must later contain.
        slide(slider, slider.getMax());
        assertTrue(HubTestSupport.waitFor(() -> value(4, 42) == 28, 5000));
        slide(slider, 0);
        assertTrue(HubTestSupport.waitFor(() -> value(4, 42) == 4, 5000));

        NodeInfoScreen info = openInfo("Bedroom radiator");
        HubTestSupport.tap(info.findViewById(R.id.activity_node_info_chart_fullscreen_button));
        ChartFragmentActivity chart = next(info, ChartFragmentActivity.class);
        // The history request must carry both a from and a till bound. The message argument also
        // waits for the request.
        assertTrue(command("GET:nodes/4/attributes/42/history?from="), command("GET:nodes/4/attributes/42/history").contains("&till="));
        LineChartView view = chart.findViewById(R.id.fragment_chart_chart_view);
        assertTrue(HubTestSupport.waitFor(() -> view.getVisibility() == View.VISIBLE, 5000));
        List<Float> points = new ArrayList<>();
        // The y values of the chart's first line are collected, and both targets set above must be
        // among them.
        for (PointValue point : view.getLineChartData().getLines().get(0).getValues()) points.add(point.getY());
        assertTrue(points.toString(), points.containsAll(Arrays.asList(28f, 4f)));
        assertTrue(texts(chart.getWindow().getDecorView()).toString(), texts(chart.getWindow().getDecorView()).contains("Target temperature (Bedroom radiator)"));
    }
    /**
     * Opens the info screen, picks its edit menu item, builds the edit screen, and pauses briefly
     * for it to fill.
     */
    private NodeDetailScreenFragmentActivity openEdit(String name) throws Exception {
        NodeInfoScreen info = openInfo(name);
        shadowOf(info).clickMenuItem(R.id.actionbar_edit_button);
        NodeDetailScreenFragmentActivity edit = next(info, NodeDetailScreenFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        return edit;
    }

    /** Rename (an empty name keeps the old one), change the icon, add a note, switch its history on, then delete the device. */
    @Test
    public void editAndDeleteDevice() throws Exception {
        // Seeds a history flag and a phonetic name, and the phonetic name must survive every edit
        // below.
        node(1).getJSONArray("attributes").getJSONObject(0).put("history_day", true);
        node(1).put("phonetic_name", "study%20heater");
        NodeDetailScreenFragmentActivity edit = openEdit("Floor lamp");
        EditText name = edit.findViewById(R.id.activity_node_detail_node_name_row_edittext);
        HubTestSupport.tap(name);
        name.setText("");
        // Committing an empty name restores the old text and sends no PUT for node 1.
        HubTestSupport.tap(edit.findViewById(R.id.edittextcommitbutton));
        assertEquals("Floor lamp", name.getText().toString());
        assertFalse(hub.receivedCommands().toString(), hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:nodes/1")));
        HubTestSupport.tap(name);
        name.setText("Reading lamp");
        HubTestSupport.tap(edit.findViewById(R.id.edittextcommitbutton));
        // The new name is stored URL-encoded, with %20 for the space.
        assertTrue(command("PUT:nodes/1?"), HubTestSupport.waitFor(() -> node(1).optString("name").equals("Reading%20lamp"), 5000));

        HubTestSupport.tap(edit.findViewById(R.id.activity_node_detail_icon_row_layout));
        NodeDetailUpdateIconFragmentActivity icons = next(edit, NodeDetailUpdateIconFragmentActivity.class);
        GridLayout grid = icons.findViewById(R.id.fragment_group_select_icon_grid_layout);
        // Child 1 is the second icon in the grid. Any image other than "default" counts, and the
        // icon screen must close itself.
        HubTestSupport.tap(grid.getChildAt(1).findViewById(R.id.grid_view_icon_element_layout));
        assertTrue(command("PUT:nodes/1?"), HubTestSupport.waitFor(() -> !node(1).optString("image").equals("default"), 5000));
        assertTrue(icons.isFinishing());

        HubTestSupport.tap(edit.findViewById(R.id.activity_node_detail_note_row_layout));
        NodeDetailAddNoteFragmentActivity note = next(edit, NodeDetailAddNoteFragmentActivity.class);
        ((EditText) note.findViewById(R.id.edit_text_note)).setText("Next to the sofa, 50% dimmed");
        HubTestSupport.tap(note.findViewById(R.id.fragment_node_add_note_commit_button));
        // The comma and the percent sign arrive encoded as %2C and %25.
        assertTrue(command("PUT:nodes/1?"), HubTestSupport.waitFor(() -> node(1).optString("note").equals("Next%20to%20the%20sofa%2C%2050%25%20dimmed"), 5000));
        // The wait ends when the note row no longer shows the fallback text, and then the exact
        // note is compared.
        assertTrue(HubTestSupport.waitFor(() -> !((TextView) edit.findViewById(R.id.activity_node_detail_note_row_text)).getText().toString().equals(edit.getString(R.string.GENERAL_NOTE_FALLBACK)), 5000));
        assertEquals("Next to the sofa, 50% dimmed", ((TextView) edit.findViewById(R.id.activity_node_detail_note_row_text)).getText().toString());

        // Switching history on is sent at once. Switching it off asks for confirmation, and only
        // the dialog's positive button sends history 0.
        HubTestSupport.tap(edit.findViewById(R.id.activity_node_detail_store_history_row_toggle_button));
        assertTrue(command("PUT:nodes/1?"), HubTestSupport.waitFor(() -> node(1).optInt("history") == 1, 5000));
        HubTestSupport.tap(edit.findViewById(R.id.activity_node_detail_store_history_row_toggle_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(command("PUT:nodes/1?"), HubTestSupport.waitFor(() -> node(1).optInt("history") == 0, 5000));
        // None of the edits may have sent phonetic_name, and the hub keeps the seeded value and
        // the new note.
        assertFalse(hub.receivedCommands().toString(), hub.receivedCommands().stream().anyMatch(c -> c.contains("phonetic_name")));
        assertEquals("study%20heater", node(1).optString("phonetic_name"));
        assertEquals("Next%20to%20the%20sofa%2C%2050%25%20dimmed", node(1).optString("note"));

        // Deleting also needs the dialog's confirmation. Afterwards node 1 must be gone both from
        // the hub and from the app's local data.
        HubTestSupport.tap(edit.findViewById(R.id.activity_node_detail_delete_node_button));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("DELETE:nodes/1", command("DELETE:nodes/"));
        assertTrue(HubTestSupport.waitFor(() -> !node(1).has("id") && APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getNode(1) == null, 5000));
    }
    /** Emptying the note box character by character and committing clears the note. */
    @Test
    public void clearNoteByDeletingIt() throws Exception {
        node(1).put("note", "Dim%20to%2050%25");
        NodeDetailScreenFragmentActivity edit = openEdit("Floor lamp");
        HubTestSupport.tap(edit.findViewById(R.id.activity_node_detail_note_row_layout));
        NodeDetailAddNoteFragmentActivity note = next(edit, NodeDetailAddNoteFragmentActivity.class);
        EditText box = note.findViewById(R.id.edit_text_note);
        // The box gets two edits instead of one, going from one character to empty, as when the
        // last character is deleted by hand.
        box.setText("D");
        box.setText("");
        HubTestSupport.tap(note.findViewById(R.id.fragment_node_add_note_commit_button));
        // The empty note is sent as an empty query value, and the hub then holds an empty note.
        assertEquals("PUT:nodes/1?note=", command("PUT:nodes/1?"));
        assertTrue(HubTestSupport.waitFor(() -> node(1).optString("note").isEmpty(), 5000));
    }
    /**
     * True when the hub's relationships hold that pair, with the group and node ids compared as
     * numbers.
     */
    private boolean related(int groupId, int nodeId) {
        JSONArray relationships = hub.state().optJSONArray("relationships");
        for (int i = 0; i < relationships.length(); i++) {
            JSONObject r = relationships.optJSONObject(i);
            if (r.optInt("group_id") == groupId && r.optInt("node_id") == nodeId) return true;
        }
        return false;
    }

    /** The lamp leaves the living room and joins the bedroom. */
    @Test
    public void assignDeviceToGroups() throws Exception {
        NodeDetailScreenFragmentActivity edit = openEdit("Floor lamp");
        HubTestSupport.tap(edit.findViewById(R.id.activity_node_detail_groups_in_that_this_node_exist_row_layout));
        NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity groups = next(edit, NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity.class);
        RecyclerView rv = groups.findViewById(R.id.my_recycler_view);
        HubTestSupport.waitFor(() -> rv.getChildCount() >= 2, 2000);
        // Both taps toggle. The lamp is in the living room, so the first tap unticks it and the
        // second ticks the bedroom.
        HubTestSupport.tap(row(rv, "Living room").findViewById(R.id.list_row_text_and_check_box_check_box));
        HubTestSupport.tap(row(rv, "Bedroom").findViewById(R.id.list_row_text_and_check_box_check_box));
        // clickable picks the commit button that has a listener, since the window may hold that id
        // more than once.
        HubTestSupport.tap(clickable(groups.getWindow().getDecorView(), R.id.activity_fragment_with_floating_button_commit_button));
        // Relationship changes go out as POST:relationships. Afterwards group 2 must hold node 1
        // and group 1 must no longer hold it.
        assertTrue(command("POST:relationships"), HubTestSupport.waitFor(() -> related(2, 1) && !related(1, 1), 5000));
        // The edit screen must then list Bedroom among the device's groups.
        assertTrue(HubTestSupport.waitFor(() -> texts(edit.getWindow().getDecorView()).contains("Bedroom"), 5000));
    }
    /** The device's groups with a turn of the screen: the rebuilt group editor still sends the groups ticked. */
    @Test
    public void assignDeviceToGroupsAfterRotation() throws Exception {
        NodeDetailScreenFragmentActivity edit = openEdit("Floor lamp");
        HubTestSupport.tap(edit.findViewById(R.id.activity_node_detail_groups_in_that_this_node_exist_row_layout));
        // nextRotated rebuilds the group editor from saved state before anything is ticked, so the
        // ticking and the commit both run on the recreated instance.
        NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity groups = nextRotated(edit, NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity.class);
        RecyclerView rv = groups.findViewById(R.id.my_recycler_view);
        HubTestSupport.waitFor(() -> rv.getChildCount() >= 2, 2000);
        HubTestSupport.tap(row(rv, "Bedroom").findViewById(R.id.list_row_text_and_check_box_check_box));
        HubTestSupport.tap(clickable(groups.getWindow().getDecorView(), R.id.activity_fragment_with_floating_button_commit_button));
        assertTrue(command("POST:relationships"), HubTestSupport.waitFor(() -> related(2, 1), 5000));
    }

    /** Where a device is used, with a turn of the screen: the rebuilt used-in lists still show the radiator's group, automation and plan. */
    @Test
    public void whereADeviceIsUsedAfterRotation() throws Exception {
        NodeInfoScreen radiator = openInfo("Bedroom radiator");
        // The three arrays are index-aligned: row i opens screen i, which must show name i.
        int[] rows = {R.id.activity_node_info_groups_row_layout, R.id.activity_node_info_homeegrams_row_layout, R.id.activity_node_info_plans_row_layout};
        List<Class<? extends Activity>> screens = Arrays.asList(NodeShowGroupsFragmentActivity.class, NodeShowHomeegramsFragmentActivity.class, NodeShowPlansFragmentActivity.class);
        String[] names = {"Bedroom", "Warm morning", "Bedroom heating"};
        for (int i = 0; i < rows.length; i++) {
            HubTestSupport.tap(radiator.findViewById(rows[i]));
            RecyclerView rv = nextRotated(radiator, screens.get(i)).findViewById(R.id.my_recycler_view);
            // Copied to a local because the lambda below may only capture effectively final
            // variables, which the loop index is not.
            String name = names[i];
            assertTrue(name + " not in " + texts(rv), HubTestSupport.waitFor(() -> texts(rv).contains(name), 2000));
        }
    }

    /** Opens a used-in row of the info screen, taps the named element (checking the screen it starts) and returns the names the list shows. */
    private List<String> usedIn(NodeInfoScreen info, int rowId, Class<? extends Activity> screen, String open, Class<? extends Activity> opens) throws Exception {
        HubTestSupport.tap(info.findViewById(rowId));
        Activity list = next(info, screen);
        RecyclerView rv = list.findViewById(R.id.my_recycler_view);
        // The list is given up to two seconds to bind rows. Its texts are taken before the tap,
        // and the started screen is only checked by class, not built.
        HubTestSupport.waitFor(() -> rv.getChildCount() > 0, 2000);
        List<String> shown = texts(rv);
        HubTestSupport.tap(row(rv, open).findViewById(R.id.list_row_icon_text_and_toggle_button_name_text));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return shown;
    }

    /** Where the radiator and the shutter are used: groups, automations, plans and scenarios, each opening its own screen. */
    @Test
    public void whereADeviceIsUsed() throws Exception {
        hub.state().getJSONArray("plans").getJSONObject(1).getJSONArray("node_ids").put(3); // the storm scenario drives the shutter
        NodeInfoScreen radiator = openInfo("Bedroom radiator");
        // The plans row of the info screen already names the plan in its description.
        String plans = ((TextView) radiator.findViewById(R.id.activity_node_info_plans_row_description)).getText().toString();
        assertTrue(plans, plans.contains("Bedroom heating"));
        assertTrue(usedIn(radiator, R.id.activity_node_info_groups_row_layout, NodeShowGroupsFragmentActivity.class, "Bedroom", GroupNodesAndHomeegramsInGroupScreen.class).contains("Bedroom"));
        assertTrue(usedIn(radiator, R.id.activity_node_info_homeegrams_row_layout, NodeShowHomeegramsFragmentActivity.class, "Warm morning", HomeegramInfoScreen.class).contains("Warm morning"));
        assertTrue(usedIn(radiator, R.id.activity_node_info_plans_row_layout, NodeShowPlansFragmentActivity.class, "Bedroom heating", PlanDetailScreenFragmentActivity.class).contains("Bedroom heating"));
        NodeInfoScreen shutter = openInfo("Living room shutter");
        // Scenarios open the same list activity as plans. The shutter's list must show the storm
        // scenario but not the radiator's plan.
        List<String> scenarios = usedIn(shutter, R.id.activity_node_info_scenarios_row_layout, NodeShowPlansFragmentActivity.class, "Storm protection", ScenarioInfoScreenFragmentActivity.class);
        assertTrue(scenarios.toString(), scenarios.contains("Storm protection") && !scenarios.contains("Bedroom heating"));
    }
    /** Gives a node of the hub state one more attribute, as a device that reports it would. */
    private void addAttribute(int nodeId, int id, int type, double value, double min, double max) throws Exception {
        // The first attribute is copied through a JSON round trip, so the new one starts complete
        // but is a separate object. Its id, type, the three values, the range and editable are
        // then overwritten.
        JSONObject attribute = new JSONObject(node(nodeId).getJSONArray("attributes").getJSONObject(0).toString());
        attribute.put("id", id).put("type", type).put("current_value", value).put("target_value", value).put("last_value", value)
                .put("minimum", min).put("maximum", max).put("editable", 1);
        node(nodeId).getJSONArray("attributes").put(attribute);
    }

    /**
     * Waits up to five seconds for the name to appear in the configuration block, then returns the
     * first direct child whose visible texts include it. If none does, it fails and reports all
     * texts.
     */
    private View configurationRow(Activity edit, String name) throws Exception {
        ViewGroup rows = edit.findViewById(R.id.activity_node_detail_configuration_values_layout);
        HubTestSupport.waitFor(() -> texts(rows).contains(name), 5000);
        for (int i = 0; i < rows.getChildCount(); i++) if (texts(rows.getChildAt(i)).contains(name)) return rows.getChildAt(i);
        throw new AssertionError(name + " not in " + texts(rows));
    }

    /** The plug's LED mode is picked from the configuration list and sent to the hub. */
    @Test
    public void changeConfigurationParameter() throws Exception {
        // Attribute 12, of type 47, holds value 0 in the range 0 to 9, and its row is found by the
        // label for value 0.
        addAttribute(1, 12, 47, 0, 0, 9);
        NodeDetailScreenFragmentActivity edit = openEdit("Floor lamp");
        Context c = RuntimeEnvironment.getApplication();
        HubTestSupport.tap(configurationRow(edit, c.getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_0)));
        NodeUpdateNodeConfigurationItemsFragmentActivity items = next(edit, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
        ViewGroup choices = items.findViewById(R.id.fragment_select_node_configuration_items_choose_color);
        // Child 2 is the third choice, which goes out as target_value 2.0 and is then shown with
        // the label for value 2.
        HubTestSupport.tap(choices.getChildAt(2));
        HubTestSupport.tap(items.findViewById(R.id.fragment_select_node_configuration_items_commit_button));
        assertEquals("PUT:nodes/1/attributes/12?target_value=2.0", command("PUT:nodes/1/attributes/12"));
        assertTrue(HubTestSupport.waitFor(() -> value(1, 12) == 2, 5000));
        assertTrue(HubTestSupport.waitFor(() -> texts(edit.findViewById(R.id.activity_node_detail_configuration_values_layout)).contains(c.getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_2)), 5000));
        // opened again and committed unchanged: the shown value is sent, not 0
        HubTestSupport.tap(configurationRow(edit, c.getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_2)));
        NodeUpdateNodeConfigurationItemsFragmentActivity again = next(edit, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
        // The PUTs so far are counted because command() would return at once on the earlier match.
        // The wait below is for a new PUT.
        long puts = hub.receivedCommands().stream().filter(x -> x.startsWith("PUT:nodes/1/attributes/12")).count();
        HubTestSupport.tap(again.findViewById(R.id.fragment_select_node_configuration_items_commit_button));
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().filter(x -> x.startsWith("PUT:nodes/1/attributes/12")).count() > puts, 5000));
        assertEquals("PUT:nodes/1/attributes/12?target_value=2.0", command("PUT:nodes/1/attributes/12"));
    }

    /** The plug's mode 3, picked from the configuration list, is sent as 3. */
    @Test
    public void changeConfigurationMode() throws Exception {
        // With minimum 1, the third choice (index 2) must go out as 3.0, where the same index gave
        // 2.0 for the range starting at 0 above.
        addAttribute(1, 13, 72, 1, 1, 3);
        NodeDetailScreenFragmentActivity edit = openEdit("Floor lamp");
        HubTestSupport.tap(configurationRow(edit, edit.getString(R.string.ATTRIBUTE_MODE_VALUE_1)));
        NodeUpdateNodeConfigurationItemsFragmentActivity mode = next(edit, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
        HubTestSupport.tap(((ViewGroup) mode.findViewById(R.id.fragment_select_node_configuration_items_choose_color)).getChildAt(2));
        HubTestSupport.tap(mode.findViewById(R.id.fragment_select_node_configuration_items_commit_button));
        assertEquals("PUT:nodes/1/attributes/13?target_value=3.0", command("PUT:nodes/1/attributes/13"));
    }

    /** The display temperature option and a typed value are sent and shown; a lone minus sign sends nothing. */
    @Test
    public void configurationOptionAndTypedValue() throws Exception {
        // Attribute 15 is a two-way option from 0 to 1, and attribute 16 takes a typed value from
        // 0 to 100, starting at 10.
        addAttribute(1, 15, 346, 0, 0, 1);
        addAttribute(1, 16, 88, 10, 0, 100);
        NodeDetailScreenFragmentActivity edit = openEdit("Floor lamp");
        // The second check box stands for the option's value 1, which is sent as 1.0.
        HubTestSupport.tap(configurationRow(edit, edit.getString(R.string.ATTRIBUTE_DISPLAYTEMPERATURESELECTION_NAME)).findViewById(R.id.list_row_text_and_expandable_two_check_box_check_box_two_layout));
        assertEquals("PUT:nodes/1/attributes/15?target_value=1.0", command("PUT:nodes/1/attributes/15"));
        assertTrue(HubTestSupport.waitFor(() -> value(1, 15) == 1, 5000));
        // A half-second pause before the typed-value row is looked up.
        HubTestSupport.waitFor(() -> false, 500);
        View typed = configurationRow(edit, edit.getString(R.string.ATTRIBUTE_POLLINGINTERVAL_NAME));
        EditText field = typed.findViewById(R.id.list_row_text_and_expandable_edittext_edittext);
        // A lone minus sign is committed first. The following commit of 25 is what the shown value
        // and the last PUT must reflect.
        field.setText("-");
        HubTestSupport.tap(typed.findViewById(R.id.configuration_detail_commit_button));
        field.setText("25");
        HubTestSupport.tap(typed.findViewById(R.id.configuration_detail_commit_button));
        assertEquals("25", ((TextView) typed.findViewById(R.id.list_row_text_and_expandable_edittext_current_value_text)).getText().toString());
        assertEquals("PUT:nodes/1/attributes/16?target_value=25.0", command("PUT:nodes/1/attributes/16"));
    }

    private static void hold(View button, long millis) throws Exception {
        // Sends a touch down, holds it for millis of real time on this thread, then sends the up
        // event with that later event time, so the button sees a press that lasts.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The shutter's end positions: start, drive up and store the top, drive down and store the bottom, finish. */
    @Test
    public void calibrateShutterEndPositions() throws Exception {
        // Attribute 33, of type 325, holds value 2 in the range 0 to 255. Its row label comes from
        // the app's own naming helper, so the lookup matches whatever name the app gives the
        // attribute.
        addAttribute(3, 33, 325, 2, 0, 255);
        NodeDetailScreenFragmentActivity edit = openEdit("Living room shutter");
        HubTestSupport.tap(configurationRow(edit, HelperFunctionsForAttributes.getAttributeName(APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getAttribute(33), edit)));
        NodeEndConfigurationTopFragmentActivity top = next(edit, NodeEndConfigurationTopFragmentActivity.class);
        // Opening the top screen by itself sends 64.
        assertEquals("PUT:nodes/3/attributes/33?target_value=64.0", command("PUT:nodes/3/attributes/33"));
        hold(top.findViewById(R.id.up_layout), 400);
        // Holding up for 0.4 seconds sends a series whose latest value is 67 and which includes
        // 65.
        assertEquals("PUT:nodes/3/attributes/33?target_value=67.0", command("PUT:nodes/3/attributes/33"));
        assertTrue(hub.receivedCommands().contains("PUT:nodes/3/attributes/33?target_value=65.0"));
        HubTestSupport.tap(top.findViewById(R.id.commit_button));
        NodeEndConfigurationBottomFragmentActivity bottom = next(top, NodeEndConfigurationBottomFragmentActivity.class);
        hold(bottom.findViewById(R.id.down_layout), 400);
        // Holding down on the bottom screen sends 66 among its values.
        assertTrue(hub.receivedCommands().contains("PUT:nodes/3/attributes/33?target_value=66.0"));
        HubTestSupport.tap(bottom.findViewById(R.id.commit_button));
        // The last commit leaves 69 stored and closes both screens.
        assertTrue(HubTestSupport.waitFor(() -> value(3, 33) == 69 && bottom.isFinishing() && top.isFinishing(), 5000));
        List<String> sent = hub.receivedCommands();
        // 68 must have been sent exactly twice during the whole calibration.
        assertEquals(2, sent.stream().filter(c -> c.equals("PUT:nodes/3/attributes/33?target_value=68.0")).count());
    }

    /** Expert mode sends a Z-Wave parameter; an empty value is refused with a toast. */
    @Test
    public void expertModeParameter() throws Exception {
        NodeDetailScreenFragmentActivity edit = openEdit("Ceiling light");
        HubTestSupport.tap(configurationRow(edit, edit.getString(R.string.DEVICES_SCREEN_EDITDEVICE_EXPERTMODE)));
        ExpertModeActivity expert = next(edit, ExpertModeActivity.class);
        ((EditText) expert.findViewById(R.id.activity_expert_mode_parameter_edittext)).setText("7");
        HubTestSupport.tap(expert.findViewById(R.id.activity_expert_mode_commit_fab));
        // A parameter without a value is refused: the toast shows the empty-field text and the
        // screen stays open.
        assertEquals(expert.getString(R.string.ERROR_EMPTYFIELD_DESCRIPTION), ShadowToast.getTextOfLatestToast());
        assertFalse(expert.isFinishing());
        ((EditText) expert.findViewById(R.id.activity_expert_mode_value_edittext)).setText("300");
        ((Spinner) expert.findViewById(R.id.activity_expert_mode_byte_size_spinner)).setSelection(1);
        HubTestSupport.tap(expert.findViewById(R.id.activity_expert_mode_commit_fab));
        // Spinner position 1 must go out as byte_size=2, together with parameter 7 and value 300,
        // in one PUT on node 2. The screen then closes.
        assertEquals("PUT:nodes/2?configure=1&parameter=7&byte_size=2&value=300", command("PUT:nodes/2?"));
        assertTrue(expert.isFinishing());
    }
    /** The second favourite colour of the light is picked anew and stored in the attribute's data. */
    @Test
    public void favouriteColours() throws Exception {
        addAttribute(2, 23, 23, 0, 0, 0);
        // The data, four entries joined by %3B (the URL encoding of ';'), is put on the attribute
        // at index 2, the same one the final check reads.
        node(2).getJSONArray("attributes").getJSONObject(2).put("data", "16711680%3B65280%3B255%3B16777215");
        NodeDetailScreenFragmentActivity edit = openEdit("Ceiling light");
        View favourite = configurationRow(edit, edit.getString(R.string.ATTRIBUTE_COLOR_FAVOURITE_1));
        ViewGroup rows = (ViewGroup) favourite;
        View second = null;
        // The favourite block holds one child per colour. The loop keeps the last child labelled
        // as the second favourite, and that child is tapped.
        for (int i = 0; i < rows.getChildCount(); i++) if (texts(rows.getChildAt(i)).contains(edit.getString(R.string.ATTRIBUTE_COLOR_FAVOURITE_2))) second = rows.getChildAt(i);
        HubTestSupport.tap(second);
        ColorPickerActivity picker = next(edit, ColorPickerActivity.class);
        ((ColorPicker) picker.findViewById(R.id.activity_color_picker_picker)).setColor(0xFF0080FF);
        // The picked colour 0xFF0080FF is expected back without its alpha byte, as 0x0080FF =
        // 33023, and it replaces only the second entry.
        HubTestSupport.tap(picker.findViewById(R.id.color_picker_commit_button));
        assertTrue(command("PUT:nodes/2/attributes/23"), HubTestSupport.waitFor(() ->
                java.net.URLDecoder.decode(node(2).optJSONArray("attributes").optJSONObject(2).optString("data")).equals("16711680;33023;255;16777215"), 5000));
        assertTrue(picker.isFinishing());
    }
    /** A camera whose local address does not answer streams from its online address, full screen. */
    @Test
    public void cameraStreamFullScreen() throws Exception {
        // Node 1's JSON is reused as a template for node 5, which gets its own name, profile and
        // order.
        JSONObject camera = new JSONObject(node(1).toString()).put("id", 5).put("name", "Door%20camera").put("profile", 3026).put("order", 5);
        // The attribute data carries a local and an online base URL plus command paths, and the
        // local one points at the hub's own HTTP port.
        String manual = new JSONObject().put("baseUrlLocal", "http://" + HubStandIn.ADDRESS + ":" + HubStandIn.HTTP_PORT).put("baseUrlOnline", "http://camera.example")
                .put("commands", new JSONObject().put("ping", "/ping").put("video", "/live.mp4").put("image", "/still.jpg")).toString();
        camera.put("attributes", new JSONArray().put(camera.getJSONArray("attributes").getJSONObject(0)
                .put("id", 51).put("node_id", 5).put("type", 179).put("current_value", 1).put("target_value", 1).put("data", manual)));
        hub.state().getJSONArray("nodes").put(camera);
        RecyclerView rv = openDevices();
        // Position 4 is the fifth row. Scrolling lays it out so that row() can find it.
        rv.scrollToPosition(4);
        HubTestSupport.waitFor(() -> false, 300);
        View fullScreen = row(rv, "Door camera").findViewById(R.id.activity_node_info_chart_fullscreen_button);
        // The full-screen button is polled until it is shown and has a click listener.
        assertTrue(HubTestSupport.waitFor(() -> fullScreen.isShown() && shadowOf(fullScreen).getOnClickListener() != null, 5000));
        HubTestSupport.tap(fullScreen);
        VideoViewFullScreenFragmentActivity video = next(main, VideoViewFullScreenFragmentActivity.class);
        // The expected address is the online base URL joined with the video path. It is checked
        // both in the intent extra and on the video view.
        assertEquals("http://camera.example/live.mp4", video.getIntent().getStringExtra("vidAddress"));
        assertEquals("http://camera.example/live.mp4", String.valueOf(shadowOf((android.widget.VideoView) video.findViewById(R.id.videoView)).getVideoURIString()));
    }
    private homeeAddDeviceFragmentActivity openCatalogue() throws Exception {
        openDevices();
        // the add button opens the catalogue only while the app is connected
        HubTestSupport.waitFor(() -> com.torvevan.smartphone.library.api.APICoreCommunication.getAPIReference(main).isConnected() == 1, 5000);
        HubTestSupport.tap(main.findViewById(R.id.fragment_list_nodes_add_button));
        homeeAddDeviceFragmentActivity add = next(main, homeeAddDeviceFragmentActivity.class);
        // A short pause so the catalogue can bind its group rows.
        HubTestSupport.waitFor(() -> false, 300);
        return add;
    }

    /**
     * Expands the group row, pauses, and returns the product row's clickable layout without
     * tapping it.
     */
    private View product(homeeAddDeviceFragmentActivity add, String group, String product) throws Exception {
        RecyclerView rv = add.findViewById(R.id.recyclerView);
        HubTestSupport.tap(row(rv, group));
        HubTestSupport.waitFor(() -> false, 300);
        return row(rv, product).findViewById(R.id.clickable_layout);
    }

    /** A Z-Wave plug from the catalogue: its instructions, connect, the hub's new device gets the product as note. */
    @Test
    public void addDeviceFromTheCatalogue() throws Exception {
        homeeAddDeviceFragmentActivity add = openCatalogue();
        HubTestSupport.tap(product(add, "Plugs", "Z-Wave plug"));
        homeeAddDeviceInstructionsFragmentActivity instructions = next(add, homeeAddDeviceInstructionsFragmentActivity.class);
        assertTrue(texts(instructions.getWindow().getDecorView()).toString().contains(instructions.getString(R.string.DEVICES_PRODUCT_ZWAVE_PLUG_PROCESS)));
        HubTestSupport.tap(clickable(instructions.getWindow().getDecorView(), R.id.homee_setup_main_button_layout));
        // The catalogue entry's protocol and cube type are sent together, and both screens then
        // close.
        assertEquals("POST:nodes?protocol=1&cube_type=1", command("POST:nodes"));
        assertTrue(HubTestSupport.waitFor(() -> instructions.isFinishing() && add.isFinishing(), 5000));
        // The hub stores "# " plus the product name as the note, URL-encoded: %23 for '#' and %20
        // for the space.
        assertEquals("%23%20Z-Wave%20plug", node(5).optString("note"));
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getNode(5) != null, 5000));
    }

    /** Shows the scanner's camera a frame holding the EAN-13 code, lying level on the screen as the scanner reads it. */
    private static void showBarcode(homeeEanCodeScanFragmentActivity scan, String code) throws Exception {
        // The scanner's first content child is its preview surface. surfaceCreated is called
        // directly, and after it the preview size and the camera are read from fields that
        // BarcodeViewActivity declares.
        SurfaceView preview = (SurfaceView) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        scan.surfaceCreated(preview.getHolder());
        int width = (int) field(BarcodeViewActivity.class, scan, "previewWidth");
        int height = (int) field(BarcodeViewActivity.class, scan, "previewHeight");
        // The width passed is the preview height and the height is half the preview width, because
        // the code is laid across the frame turned a quarter round.
        BitMatrix bars = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, height, width / 2);
        // width * height * 3 / 2 bytes is the size of a 4:2:0 frame: a full luminance plane plus
        // two quarter-size chroma planes. Only the first width * height luminance bytes are
        // written, and the chroma part stays 0.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Frame pixel (x, y) takes bar column height-1-y and row x, so frame row 0 shows
                // the code's last column. Only frame columns below the matrix height, half the
                // width, carry bars. Dark bars are luminance 0 and everything else is 255.
                boolean dark = x < bars.getHeight() && bars.get(height - 1 - y, x);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // The frame goes straight to the preview callback together with the scanner's own camera
        // object.
        scan.onPreviewFrame(frame, (android.hardware.Camera) field(BarcodeViewActivity.class, scan, "camera"));
    }

    /** The plug's EAN code, scanned, finds it in the catalogue and opens its instructions; an unknown code finds nothing. */
    @Test
    public void findDeviceByEan() throws Exception {
        // The camera permission is granted up front, before the scanner is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        homeeAddDeviceFragmentActivity add = openCatalogue();
        // The unknown code runs first and must leave the catalogue list empty. The known code then
        // leads to the product's instructions.
        for (String code : new String[]{"5901234123457", "4006381333931"}) {
            HubTestSupport.tap(add.findViewById(R.id.barcode_scanner_image_layout));
            // The scanner is started for a result. Its intent is consumed here, and the scanner is
            // built from it.
            ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
            assertEquals(homeeEanCodeScanFragmentActivity.class.getName(), request.intent.getComponent().getClassName());
            homeeEanCodeScanFragmentActivity scan = Robolectric.buildActivity(homeeEanCodeScanFragmentActivity.class, request.intent).setup().get();
            showBarcode(scan, code);
            assertTrue(scan.isFinishing());
            // The scanner's result code and intent are delivered back to the catalogue by hand, as
            // the system would do on return.
            shadowOf(add).receiveResult(request.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            HubTestSupport.waitFor(() -> false, 300);
            if (code.startsWith("59")) assertTrue(texts(add.findViewById(R.id.recyclerView)).isEmpty());
        }
        homeeAddDeviceInstructionsFragmentActivity instructions = next(add, homeeAddDeviceInstructionsFragmentActivity.class);
        assertEquals("Z-Wave plug", instructions.getIntent().getStringExtra("deviceName"));
        HubTestSupport.tap(clickable(instructions.getWindow().getDecorView(), R.id.homee_setup_main_button_layout));
        assertEquals("POST:nodes?protocol=1&cube_type=1", command("POST:nodes"));
    }
    /** A network device from the catalogue is paired in learn mode, then named, given an icon and a group. */
    @Test
    public void pairDeviceByProfile() throws Exception {
        homeeAddDeviceFragmentActivity add = openCatalogue();
        HubTestSupport.tap(product(add, "Various", "AVM smart home"));
        // The controller is kept so that the finished screen can be taken through pause, stop and
        // destroy later.
        org.robolectric.android.controller.ActivityController<NodeAddNodeAddingProcessFragmentActivity> addingScreen = Robolectric.buildActivity(NodeAddNodeAddingProcessFragmentActivity.class, shadowOf(add).getNextStartedActivity()).setup();
        NodeAddNodeAddingProcessFragmentActivity adding = addingScreen.get();
        assertTrue(texts(adding.getWindow().getDecorView()).toString(), texts(adding.getWindow().getDecorView()).contains(adding.getString(R.string.DEVICES_AVM_SMARTHOME_PROCESS)));
        HubTestSupport.tap(adding.findViewById(R.id.fragment_node_adding_process_start_adding_button));
        // Learn mode is posted for protocol 8, and the wait is for the hub to create node 5.
        assertTrue(command("POST:nodes?protocol=8"), HubTestSupport.waitFor(() -> node(5).has("id"), 5000));
        assertTrue(HubTestSupport.waitFor(() -> shadowOf(adding).peekNextStartedActivity() != null, 5000));
        NodeAddNodeSetNodeNameFragmentActivity name = next(adding, NodeAddNodeSetNodeNameFragmentActivity.class);
        // the learn-mode screen finished itself; Android destroys it
        assertTrue(adding.isFinishing());
        addingScreen.pause().stop().destroy();
        ((EditText) name.findViewById(R.id.fragment_node_set_node_name_edittext)).setText("Network hub");
        HubTestSupport.tap(name.findViewById(R.id.fragment_node_set_node_name_commit_button));
        assertTrue(command("PUT:nodes/5?"), HubTestSupport.waitFor(() -> node(5).optString("name").equals("Network%20hub"), 5000));
        // The icon step may or may not follow the name. When it does, the first icon is picked and
        // the next intent is read from the icon screen.
        Intent nextStep = shadowOf(name).getNextStartedActivity();
        NodeAddNodeSelectIconFragmentActivity icons = null;
        if (nextStep.getComponent().getClassName().equals(NodeAddNodeSelectIconFragmentActivity.class.getName())) {
            icons = Robolectric.buildActivity(NodeAddNodeSelectIconFragmentActivity.class, nextStep).setup().get();
            HubTestSupport.tap(((GridLayout) icons.findViewById(R.id.fragment_group_select_icon_grid_layout)).getChildAt(0).findViewById(R.id.grid_view_icon_element_layout));
            nextStep = shadowOf(icons).getNextStartedActivity();
        }
        // The group screen is built from whichever intent came last.
        NodeAddNodeSelectGroupsFragmentActivity groups = Robolectric.buildActivity(NodeAddNodeSelectGroupsFragmentActivity.class, nextStep).setup().get();
        RecyclerView rv = groups.findViewById(R.id.my_recycler_view);
        HubTestSupport.waitFor(() -> rv.getChildCount() >= 2, 2000);
        HubTestSupport.tap(row(rv, "Bedroom").findViewById(R.id.list_row_text_and_check_box_check_box));
        HubTestSupport.tap(clickable(groups.getWindow().getDecorView(), R.id.activity_fragment_with_floating_button_commit_button));
        assertTrue(command("POST:relationships"), HubTestSupport.waitFor(() -> related(2, 5), 5000));
        // The commit closes the group screen and the icon screen left open for it.
        assertTrue(groups.isFinishing());
        assertTrue(icons == null || icons.isFinishing());
    }
    /** A network search finds two devices of the interface; ticking none hides the commit, the one ticked is added. */
    @Test
    public void addNetworkDeviceFoundBySearch() throws Exception {
        homeeAddDeviceFragmentActivity add = openCatalogue();
        HubTestSupport.tap(product(add, "Various", "Belkin wemo"));
        Activity search = next(add, com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeSetUsernameAndPasswordFragmentActivity.class);
        // The search button sends learn mode for protocol 14, and the found list opens once the
        // hub answers.
        HubTestSupport.tap(search.findViewById(R.id.fragment_connect_fronius_search_device_button));
        assertEquals("POST:nodes?protocol=14", command("POST:nodes"));
        assertTrue(HubTestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null, 5000));
        Activity found = next(search, com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodesAddHTTPDevicesFragmentActivity.class);
        RecyclerView rv = found.findViewById(R.id.my_recycler_view);
        HubTestSupport.waitFor(() -> rv.getChildCount() == 2, 2000);
        View commit = found.findViewById(R.id.addDevicesCommitButton);
        HubTestSupport.tap(row(rv, "Hall socket").findViewById(R.id.list_row_icon_text_and_check_box_layout));
        // Ticking a row shows the commit, and unticking the only ticked row hides it again.
        assertEquals(View.VISIBLE, commit.getVisibility());
        HubTestSupport.tap(row(rv, "Hall socket").findViewById(R.id.list_row_icon_text_and_check_box_layout));
        assertEquals(View.INVISIBLE, commit.getVisibility());
        HubTestSupport.tap(row(rv, "Desk socket").findViewById(R.id.list_row_icon_text_and_check_box_layout));
        HubTestSupport.tap(commit);
        // Only the desk socket is sent, as socket-1.
        assertEquals("POST:nodes?protocol=14&ids=socket-1", command("POST:nodes?protocol=14&"));
        assertTrue(HubTestSupport.waitFor(() -> found.isFinishing(), 5000));
        assertEquals("Desk%20socket", node(5).optString("name"));
        assertFalse(node(6).has("id"));
        assertTrue(texts(openDevices()).contains("Desk socket"));
    }

    /** A cloud account: the search asks for it in the hub's prompt; without a password the hub refuses, with one the account's device is added. */
    @Test
    public void addCloudDeviceWithAccount() throws Exception {
        homeeAddDeviceFragmentActivity add = openCatalogue();
        HubTestSupport.tap(product(add, "Various", "Netatmo"));
        NodeAddNodeAddingProcessFragmentActivity adding = next(add, NodeAddNodeAddingProcessFragmentActivity.class);
        // The search posts device discovery, and the hub's prompt appears in a popup window.
        HubTestSupport.tap(adding.findViewById(R.id.search_devices_layout));
        assertEquals("POST:nodes?protocol=9&device_discovery=1", command("POST:nodes"));
        assertTrue(HubTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000));
        View prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The fields are found by tag inside the prompt, and the first child of the confirmation
        // layout is the send button.
        EditText user = prompt.findViewWithTag("username").findViewById(R.id.edittext);
        EditText password = prompt.findViewWithTag("password").findViewById(R.id.edittext);
        View send = ((ViewGroup) prompt.findViewById(R.id.confirmationLayout)).getChildAt(0);
        password.setText("Secret-1");
        HubTestSupport.tap(send);
        // Sending with only the password posts it to prompt 1. The adding screen then shows the
        // authentication error, and no node is created.
        assertTrue(command("PUT:prompt/1").startsWith("PUT:prompt/1?password="));
        HubTestSupport.waitFor(() -> false, 300);
        assertTrue(texts(adding.getWindow().getDecorView()).contains(adding.getString(R.string.ERROR_LEARNMODEFAILED_REASON_HOMEEINHOMEE_USERAUTHENTICATION)));
        assertFalse(node(5).has("id"));
        user.setText("anna@example.org");
        HubTestSupport.tap(send);
        // With the user name filled in too, both go out in one PUT, and the account's device
        // becomes node 5.
        assertTrue(command("PUT:prompt/1?username=anna@example.org&password="), HubTestSupport.waitFor(() -> "Weather%20station".equals(node(5).optString("name")), 5000));
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getNode(5) != null, 5000));
        assertTrue(adding.isFinishing());
        assertTrue(texts(openDevices()).contains("Weather station"));
    }
    /** A heating channel the hub found but could not register yet is linked from its row and then shows its info screen. */
    @Test
    public void finishPairingSpecialDevice() throws Exception {
        // A copy of node 1 becomes node 5, with state 6 and no attributes, and its row opens the
        // linking screen.
        hub.state().getJSONArray("nodes").put(new JSONObject(node(1).toString()).put("id", 5).put("order", 5)
                .put("name", "Heating%20channel%203").put("profile", 3018).put("state", 6).put("attributes", new JSONArray()));
        RecyclerView rv = openDevices();
        rv.scrollToPosition(4);
        HubTestSupport.waitFor(() -> false, 300);
        HubTestSupport.tap(row(rv, "Heating channel 3").findViewById(R.id.list_row_node_not_expandable_layout));
        NodeAddingProcessCosiThermScreenFragmentActivity link = next(main, NodeAddingProcessCosiThermScreenFragmentActivity.class);
        // The linking screen shows the channel label followed by " 3".
        assertTrue(texts(link.getWindow().getDecorView()).toString(), texts(link.getWindow().getDecorView()).contains(link.getString(R.string.GENERAL_CHANNEL) + " 3"));
        // The link is tapped only once the linking screen reports a connection.
        HubTestSupport.waitFor(() -> com.torvevan.smartphone.library.api.APICoreCommunication.getAPIReference(link).isConnected() == 1, 5000);
        HubTestSupport.tap(link.findViewById(R.id.fragment_node_adding_cositherm_link));
        assertEquals("PUT:nodes/5?command=cosiconnect", command("PUT:nodes/5"));
        // The hub sets state 1, and then the info screen is started for the same device.
        assertTrue(HubTestSupport.waitFor(() -> node(5).optInt("state") == 1 && shadowOf(link).peekNextStartedActivity() != null, 5000));
        NodeInfoScreen info = next(link, NodeInfoScreen.class);
        assertTrue(texts(info.getWindow().getDecorView()).contains("Heating channel 3"));
    }
    /** A device the hub has no radio for explains itself in a sheet; this app's flavour offers no shop there. */
    @Test
    public void unavailableDeviceSheetWithoutShop() throws Exception {
        homeeAddDeviceFragmentActivity add = openCatalogue();
        HubTestSupport.tap(product(add, "Plugs", "Zigbee plug"));
        // The product opens a dialog sheet rather than a screen.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View content = sheet.findViewById(R.id.bottomsheet_title).getRootView();
        assertTrue(texts(content).contains(add.getString(R.string.DEVICES_SCREEN_ADDDEVICESELECT_SHEET_GREYDEVICES_TITLE)));
        // The sheet's main button is gone. Tapping the icon closes the sheet without starting any
        // activity.
        assertEquals(View.GONE, sheet.findViewById(R.id.homee_setup_main_button_layout).getVisibility());
        HubTestSupport.tap(sheet.findViewById(R.id.bottomsheet_icon));
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(add).getNextStartedActivity());
    }
}
