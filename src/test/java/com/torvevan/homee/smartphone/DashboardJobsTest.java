/*
 * Drives the dashboard end to end under Robolectric. Each test starts a local HubStandIn from a
 * copy of a sample hub state, which the test may edit first, then stores a login, launches
 * MainFragmentActivity and waits until nodes, homeegrams, plans, groups and the dashboard grid
 * have loaded. Tests tap views, build the Activity the app started last from its recorded Intent,
 * and return by driving both controllers' lifecycles by hand, because Robolectric does not switch
 * Activities by itself. Results are checked against screen texts, the commands the hub received,
 * and either the hub's own state or the saved tile preferences. The tall w400dp-h3000dp screen
 * lets lists lay out more rows as child views, which is where rowWith searches.
 */
package com.torvevan.homee.smartphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardEditDashboardFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardHomeegramInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardNodeInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectDevicesFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectPlansFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.helperclasses.Settings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import hubstandin.HubStandIn;

/** Dashboard jobs (16-27) from the app's start against the hub stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class DashboardJobsTest {

    /**
     * Hub for the current test, set by startHub. assertSent and the hub state checks read it, and
     * stopHub ends it after each test.
     */
    private HubStandIn hub;
    /**
     * Controller of the launched main Activity. back, next and pickTiles move its lifecycle when
     * another screen opens or closes.
     */
    private ActivityController<MainFragmentActivity> mainCtl;
    /**
     * The live main Activity. It is the context for APILocalData lookups and for the preferences
     * that savedTiles reads.
     */
    private MainFragmentActivity main;

    /**
     * Runs after each test, so a hub does not outlive the test that started it.
     */
    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /** The hub stand-in on a copy of the sample state, changed by edit first. */
    private void startHub(Consumer<JSONObject> edit) throws Exception {
        // Reads the sample file again on every call, so edits made by one test never reach another
        // test's hub.
        JSONObject state = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/hub/state.json")), StandardCharsets.UTF_8));
        // A null edit leaves the sample unchanged. Otherwise edit receives only the object stored
        // under "all".
        if (edit != null) edit.accept(state.getJSONObject("all"));
        // HubStandIn.start takes a File, so the edited state goes to a temp file. deleteOnExit
        // removes it when the JVM ends, not when the test ends.
        File file = File.createTempFile("hub-state", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), state.toString().getBytes(StandardCharsets.UTF_8));
        hub = HubStandIn.start(file, true);
        // Points the app's broadcastAdresse setting at HubStandIn.ADDRESS so the app connects to
        // this hub.
        Settings.getSettingsRef().broadcastAdresse = HubStandIn.ADDRESS;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the shadow ConnectivityManager report a connected Wi-Fi network, so app code that
        // checks the network state finds one.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Logs in, starts the app and waits for the dashboard grid. */
    private void startApp(Consumer<JSONObject> edit) throws Exception {
        // The hub must be running before the login is stored and the Activity is set up.
        startHub(edit);
        HubTestSupport.storeLogin("admin", "Admin-2026");
        // the grid of an earlier test's app must not count as this one's
        DashboardFragment.mAdapter = null;
        // setup() takes the Activity through create, start, resume and visible in one call.
        mainCtl = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        main = mainCtl.get();
        // Polls for up to 30000 ms until node 4, two homeegrams, two plans and two groups are
        // loaded and the dashboard adapter holds at least one tile. The condition becomes either
        // "" or a diagnostic string, and that result is compared with "". On a timeout the failure
        // therefore prints the counts, the adapter and the hub's received commands, which shows
        // which part never arrived.
        assertEquals("", HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(main).getNode(4) != null
                && APILocalData.getAPILocalDataReference(main).getHomeegrams().size() == 2
                && APILocalData.getAPILocalDataReference(main).getPlans().size() == 2
                && APILocalData.getAPILocalDataReference(main).getGroups().size() == 2
                && DashboardFragment.mAdapter != null && DashboardFragment.mAdapter.getItemCount() > 0, 30000)
                ? "" : "data " + APILocalData.getAPILocalDataReference(main).getNodes().size() + " " + APILocalData.getAPILocalDataReference(main).getHomeegrams().size()
                + " " + APILocalData.getAPILocalDataReference(main).getPlans().size() + " " + APILocalData.getAPILocalDataReference(main).getGroups().size() + " " + DashboardFragment.mAdapter + " " + hub.receivedCommands());
    }

    /**
     * Runs every task queued on the main looper, so posted work such as layout passes and
     * RecyclerView binding is done before any views are read.
     */
    private static void layout(Activity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Lets asynchronous hub answers arrive, drains the looper, and returns all of the activity's
     * texts as one string for contains checks. Several callers use it only to settle the UI before
     * they look up views.
     */
    private static String screen(Activity activity) throws Exception {
        // The condition is always false, so waitFor serves here only for its 200 ms wait.
        HubTestSupport.waitFor(() -> false, 200);
        layout(activity);
        return AppStartTest.texts(activity).toString();
    }

    /** The Activity the app started last, built and shown. */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        // Robolectric records each started Intent instead of launching it. getNextStartedActivity
        // takes that Intent off the record, so a second call does not return the same one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        // Checks the target class before building it. A wrong screen then fails here with both
        // class names instead of failing later on a missing view.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The new Activity receives the app's own Intent, extras included, and is set up to
        // resumed and visible.
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Clicks the view with clickId inside the list row that shows text. */
    private static void clickRow(Activity activity, String text, int clickId) throws Exception {
        // Settles layout first, because rowWith finds only rows that the RecyclerView has laid out
        // as children.
        screen(activity);
        View row = rowWith(activity.getWindow().getDecorView(), text);
        RecyclerView rv = activity.findViewById(R.id.my_recycler_view);
        // On failure the message holds the screen texts. When a list exists it also holds the
        // list's item count, laid-out child count and height, which tells whether the row was
        // missing from the data or only not laid out.
        assertNotNull(text + " in " + AppStartTest.texts(activity) + (rv == null ? "" : rv.getAdapter().getItemCount() + " " + rv.getChildCount() + " " + rv.getHeight()), row);
        // A clickId of 0 taps the row itself. Any other id taps that view inside the row, so the
        // id must exist in that row's layout.
        HubTestSupport.tap(clickId == 0 ? row : row.findViewById(clickId));
        // A short wait for the work the tap triggers.
        HubTestSupport.waitFor(() -> false, 100);
    }

    /**
     * Depth-first search that returns the first RecyclerView child whose texts contain text.
     * AppStartTest.texts returns a List, so contains matches a whole text entry, not a substring.
     */
    private static View rowWith(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) view;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (AppStartTest.texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
            }
        }
        // A RecyclerView with no direct match is also searched as a ViewGroup, so lists nested
        // inside other views are reached.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Returns null when no laid-out row shows the text.
        return null;
    }

    /**
     * The tile list the app stored for this hub, read from the preferences file named HUB_ID plus
     * "allTiles". It is "" when nothing is stored. Tests search it for JSON fragments.
     */
    private String savedTiles() {
        return main.getSharedPreferences(HubTestSupport.HUB_ID + "allTiles", 0).getString("savedTiles", "");
    }

    /** Back from a finished screen to the dashboard. */
    private void back(ActivityController<? extends Activity> from) {
        // Follows Android's order for going back. The top screen pauses, the dashboard restarts
        // and resumes, and only then is the top screen stopped and destroyed.
        from.pause();
        mainCtl.restart().resume();
        from.stop().destroy();
    }

    /** Action bar edit item -> edit screen -> each pick screen; picked rows become dashboard tiles. */
    private ActivityController<DashboardEditDashboardFragmentActivity> pickTiles() throws Exception {
        // Drains the looper first so that the action bar item exists.
        layout(main);
        View editItem = main.getWindow().getDecorView().findViewById(R.id.actionbar_edit_button_dashboard);
        assertNotNull("edit item in the action bar", editItem);
        HubTestSupport.tap(editItem);
        // main pauses before the edit screen is built and stops after it, which is the order
        // Android uses when one Activity starts another.
        mainCtl.pause();
        ActivityController<DashboardEditDashboardFragmentActivity> editCtl = follow(main, DashboardEditDashboardFragmentActivity.class);
        mainCtl.stop();
        Activity edit = editCtl.get();
        // Each row holds an edit-screen button, the pick screen that button must open, and the row
        // names to tick there. Both plans and scenarios open DashboardSelectPlansFragmentActivity.
        Object[][] picks = {
                {R.id.dashboard_edit_dashboard_new_device, DashboardSelectDevicesFragmentActivity.class, new String[]{"Floor lamp", "Ceiling light", "Living room shutter"}},
                {R.id.dashboard_edit_dashboard_new_homeegram, DashboardSelectHomeegramsFragmentActivity.class, new String[]{"Good night"}},
                {R.id.dashboard_edit_dashboard_new_group, DashboardSelectGroupsFragmentActivity.class, new String[]{"Living room"}},
                {R.id.dashboard_edit_dashboard_new_plans, DashboardSelectPlansFragmentActivity.class, new String[]{"Bedroom heating"}},
                {R.id.dashboard_edit_dashboard_new_scenario, DashboardSelectPlansFragmentActivity.class, new String[]{"Storm protection"}},
        };
        for (Object[] pick : picks) {
            HubTestSupport.tap(edit.findViewById((Integer) pick[0]));
            editCtl.pause();
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> selectCtl = follow(edit, (Class<? extends Activity>) pick[1]);
            editCtl.stop();
            // Ticks each named row by tapping its check box layout.
            for (String name : (String[]) pick[2]) clickRow(selectCtl.get(), name, R.id.list_row_icon_and_text_and_check_box_layout);
            // The floating button confirms the picks and must finish the pick screen, which the
            // next line checks.
            HubTestSupport.tap(selectCtl.get().findViewById(R.id.fragment_list_with_floating_button));
            assertTrue(selectCtl.get().isFinishing());
            // Returns to the edit screen in the same pause, restart-resume, stop-destroy order
            // that back uses.
            selectCtl.pause();
            editCtl.restart().resume();
            selectCtl.stop().destroy();
        }
        // On return the edit screen is resumed and main is stopped. Callers either pass the
        // controller to back or keep editing.
        return editCtl;
    }

    @Test
    public void pickedTilesAreListedAndShownOnTheDashboard() throws Exception {
        startApp(null);
        // From a fresh install: only the built-in homee mode tile
        assertEquals(1, DashboardFragment.mAdapter.getItemCount());
        ActivityController<DashboardEditDashboardFragmentActivity> editCtl = pickTiles();
        // The edit screen must list every picked tile by name.
        String edit = screen(editCtl.get());
        for (String name : new String[]{"Floor lamp", "Ceiling light", "Living room shutter", "Good night", "Living room", "Bedroom heating", "Storm protection"}) {
            assertTrue(name + " in " + edit, edit.contains(name));
        }
        back(editCtl);
        String dash = screen(main);
        for (String name : new String[]{"Floor lamp", "Ceiling light", "Living room shutter", "Good night", "Living room", "Bedroom heating", "Storm protection"}) {
            assertTrue(name + " in " + dash, dash.contains(name));
        }
        // The stored JSON must hold a tile with nodeID 3 and a tile with planID 2.
        assertTrue(savedTiles().contains("\"nodeID\":3") && savedTiles().contains("\"planID\":2"));
    }

    /** The dashboard tile (card) that shows text. */
    private View tile(String text) throws Exception {
        // Settles the UI, then returns the card view inside the matching row, since the card is
        // the view that takes taps.
        screen(main);
        View row = rowWith(main.getWindow().getDecorView(), text);
        assertNotNull(text + " in " + AppStartTest.texts(main), row);
        return row.findViewById(R.id.card_view_smart);
    }

    private void assertSent(String command) throws Exception {
        // Polls for up to 5000 ms for an exact entry, such as
        // "PUT:nodes/1/attributes/11?target_value=1.0", in the hub's received commands. On failure
        // it prints the whole list.
        assertTrue(command + " in " + hub.receivedCommands(), HubTestSupport.waitFor(() -> hub.receivedCommands().contains(command), 5000));
    }

    /**
     * Collects depth-first, in child order, every shown view of cls, including view itself.
     * Callers take entries by index, so this order decides which control is used.
     */
    private static List<View> views(View view, Class<?> cls) {
        List<View> out = new ArrayList<>();
        // isShown is false for a view that is hidden itself or sits under a hidden parent, so such
        // controls are left out.
        if (cls.isInstance(view) && view.isShown()) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(views(((ViewGroup) view).getChildAt(i), cls));
        }
        return out;
    }

    @Test
    public void homeeModeTileSwitchesTheHubMode() throws Exception {
        startApp(null);
        screen(main);
        // Position 0 of the grid is the hub mode tile, the only tile after a fresh start.
        View modes = DashboardFragment.mRecyclerView.getChildAt(0);
        HubTestSupport.tap(modes.findViewById(R.id.dashboard_modi_night_click_area));
        // Night mode goes out as target value 1.0 for attribute 1 of node -1.
        assertSent("PUT:nodes/-1/attributes/1?target_value=1.0");
        // Waits until the first attribute of the hub node in APILocalData reads 1.
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(main).getHomeeNode().getAttributes().get(0).getCurrentValue() == 1, 5000));
        // the tile is bound anew when the mode comes back: the one on screen now
        HubTestSupport.tap(DashboardFragment.mRecyclerView.getChildAt(0).findViewById(R.id.dashboard_modi_away_click_area));
        assertSent("PUT:nodes/-1/attributes/1?target_value=2.0");
        // The second mode change is checked in the hub's state instead: the first attribute of
        // nodes[0] must have current_value 2.
        assertTrue(HubTestSupport.waitFor(() -> hub.state().optJSONArray("nodes").optJSONObject(0).optJSONArray("attributes").optJSONObject(0).optInt("current_value") == 2, 5000));
    }

    @Test
    public void deviceTilesOpenInfoScreensThatSwitchAndDim() throws Exception {
        // Gives nodes[1] in the sample an added timestamp, so the info screen has an added date to
        // show.
        startApp(all -> {
            try {
                all.getJSONArray("nodes").getJSONObject(1).put("added", 1765900919);
            } catch (Exception e) {
                // Consumer.accept cannot throw the checked JSON exception, so it is rethrown
                // wrapped in a RuntimeException.
                throw new RuntimeException(e);
            }
        });
        // Adds all the picked tiles, then returns to the dashboard.
        back(pickTiles());
        HubTestSupport.tap(tile("Floor lamp"));
        ActivityController<DashboardNodeInfoScreenFragmentActivity> info = follow(main, DashboardNodeInfoScreenFragmentActivity.class);
        assertTrue(screen(info.get()).contains("Floor lamp"));
        // added 16 Dec 2025, 16:01:59 UTC: shown to the second in the hub's zone
        assertTrue(screen(info.get()), screen(info.get()).contains("16.12.2025 | 17:01:59"));
        // The first shown Switch in the control layout is the on/off control.
        HubTestSupport.tap(views(info.get().findViewById(R.id.fragment_node_info_screen_control_layout), android.widget.Switch.class).get(0));
        // Switching on sends target value 1.0 for attribute 11 of node 1.
        assertSent("PUT:nodes/1/attributes/11?target_value=1.0");
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(main).getNode(1).getAttributes().get(0).getCurrentValue() == 1, 5000));
        back(info);
        // After the return, the dashboard tile shows the new state as On.
        assertTrue(screen(main).contains("On"));

        HubTestSupport.tap(tile("Ceiling light"));
        info = follow(main, DashboardNodeInfoScreenFragmentActivity.class);
        screen(info.get());
        // The first shown SeekBar in the control layout is the dimmer.
        android.widget.SeekBar slider = (android.widget.SeekBar) views(info.get().findViewById(R.id.fragment_node_info_screen_control_layout), android.widget.SeekBar.class).get(0);
        // setProgress(30) alone reports fromUser as false, so the test calls the listener's start
        // and stop tracking around it as a real drag would.
        android.widget.SeekBar.OnSeekBarChangeListener listener = shadowOf(slider).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(slider);
        slider.setProgress(30);
        listener.onStopTrackingTouch(slider);
        // Only the command prefix is checked, because the value sent depends on how the app scales
        // progress 30.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:nodes/2/attributes/22?target_value=")), 5000));
    }

    @Test
    public void homeegramTilePlaysAndDisablesTheHomeegram() throws Exception {
        startApp(null);
        back(pickTiles());
        HubTestSupport.tap(tile("Good night"));
        ActivityController<DashboardHomeegramInfoScreenFragmentActivity> info = follow(main, DashboardHomeegramInfoScreenFragmentActivity.class);
        String shown = screen(info.get());
        // The info screen must show the homeegram's name and the name Living room shutter.
        assertTrue(shown, shown.contains("Good night") && shown.contains("Living room shutter"));
        HubTestSupport.tap(info.get().findViewById(R.id.list_row_homeegram_play_button));
        // Play goes out as play=1 on homeegram 1.
        assertSent("PUT:homeegrams/1?play=1");
        List<View> toggles = views(info.get().getWindow().getDecorView(), android.widget.ToggleButton.class);
        // The last shown ToggleButton in the window is the one that turns the homeegram off.
        HubTestSupport.tap(toggles.get(toggles.size() - 1));
        assertSent("PUT:homeegrams/1?active=0");
        // The hub's first homeegram must now have active 0.
        assertTrue(HubTestSupport.waitFor(() -> hub.state().optJSONArray("homeegrams").optJSONObject(0).optInt("active") == 0, 5000));
    }

    /**
     * Builds one attribute for the hub node in the sample's JSON form. It has node_id -1, a range
     * of -50 to 1100, the given value as current, target and last value, and the given unit. Units
     * are percent-encoded, as names in the sample are, for example Desk%20plug.
     */
    private static JSONObject attribute(int id, int type, double value, String unit) throws Exception {
        return new JSONObject().put("id", id).put("node_id", -1).put("instance", 0).put("minimum", -50).put("maximum", 1100)
                .put("current_value", value).put("target_value", value).put("last_value", value).put("unit", unit)
                .put("step_value", 1).put("editable", 0).put("type", type).put("state", 1).put("last_changed", 1765900800)
                .put("changed_by", 1).put("changed_by_id", 0).put("based_on", 1).put("data", "").put("name", "").put("options", new org.json.JSONArray());
    }

    @Test
    public void weatherTileOpensTheWeatherPage() throws Exception {
        startApp(DashboardJobsTest::withWeather);
        // The weather values show on the dashboard right after start.
        assertTrue(screen(main).contains("7.5 °C"));
        // The weather tile is found by its localized title.
        HubTestSupport.tap(tile(main.getString(R.string.DASHBOARD_SMART_WEATHER_TITLE)));
        ActivityController<com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardWeatherFragmentActivity> weather =
                follow(main, com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardWeatherFragmentActivity.class);
        String page = screen(weather.get());
        assertTrue(page, page.contains("7.5 °C") && page.contains("81 %"));
    }

    @Test
    public void presenceTileShowsWhoIsAtHome() throws Exception {
        startApp(all -> {
            try {
                // Turns on presence detection for the first two users, with one present and one
                // absent.
                all.getJSONArray("users").getJSONObject(0).put("presence_detection", true).put("is_present", true);
                all.getJSONArray("users").getJSONObject(1).put("presence_detection", true).put("is_present", false);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // the first dashboard stores the presence tile with the others
        assertTrue(savedTiles(), savedTiles().contains("\"type\":12"));
        mainCtl.pause().resume();
        assertTrue(screen(main).contains("Alex is at home"));
        HubTestSupport.tap(tile(main.getString(R.string.DASHBOARD_SMART_PRESENCE_TITLE)));
        ActivityController<com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardUserPresenceFragmentActivity> presence =
                follow(main, com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardUserPresenceFragmentActivity.class);
        String page = screen(presence.get());
        assertTrue(page, page.contains("Alex") && page.contains("Anna"));
        // Taps the first view that DiaryJobsTest.find returns for the second user's name.
        HubTestSupport.tap(DiaryJobsTest.find(presence.get().getWindow().getDecorView(), "Anna").get(0));
        // The user detail screen must receive the user_id extra 2. The default of 0 would show
        // that the extra is missing.
        assertEquals(2, follow(presence.get(), com.torvevan.homee.smartphone.fragmentactivity.Users.UserDetailFragmentActivity.class).get().getIntent().getIntExtra("user_id", 0));
    }

    /** The hub's weather extension on, with its values on the hub node. */
    private static void withWeather(JSONObject all) {
        // Enables the weather extension in settings and appends five attributes, of types 243,
        // 244, 245, 262 and 263, to nodes[0], the hub node. The values 7.5 in °C and 81 in %
        // appear as "7.5 °C" and "81 %" on screen.
        try {
            all.getJSONObject("settings").getJSONObject("extensions").getJSONObject("weather").put("enabled", 1);
            all.getJSONArray("nodes").getJSONObject(0).getJSONArray("attributes")
                    .put(attribute(2, 243, 1, "")).put(attribute(3, 244, 7.5, "%C2%B0C")).put(attribute(4, 245, 81, "%25"))
                    .put(attribute(5, 262, 1013, "hPa")).put(attribute(6, 263, 7.5, "%C2%B0C"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void editingTheDashboardSwitchesBuiltInTilesRemovesAndReorders() throws Exception {
        startApp(DashboardJobsTest::withWeather);
        ActivityController<DashboardEditDashboardFragmentActivity> editCtl = pickTiles();
        Activity edit = editCtl.get();
        // welcome text off asks first: cancel keeps it, confirm turns it off
        android.widget.Switch text = edit.findViewById(R.id.dashboard_edit_dashboard_text_switch);
        HubTestSupport.tap(text);
        // getLatestDialog returns the dialog shown last, which is the confirm dialog opened by
        // this tap.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Neither cancelling nor dismissing may turn the switch off.
        HubTestSupport.waitFor(() -> false, 100);
        assertTrue(text.isChecked());
        // dismissed with back, the dialog keeps it too
        HubTestSupport.tap(text);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).cancel();
        HubTestSupport.waitFor(() -> false, 100);
        assertTrue(text.isChecked());
        HubTestSupport.tap(text);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        HubTestSupport.waitFor(() -> false, 100);
        // Only the confirm writes false to dashboardText in the welcomeText preferences. Because
        // the default read here is true, an absent value counts as on.
        assertFalse(main.getSharedPreferences("welcomeText", 0).getBoolean("dashboardText", true));
        // weather tile off
        assertTrue(savedTiles().contains("\"weather\""));
        // The weather switch changes the saved tiles at once, without leaving the edit screen.
        HubTestSupport.tap(edit.findViewById(R.id.dashboard_edit_dashboard_weather_switch));
        assertFalse(savedTiles().contains("\"weather\""));
        // remove a picked tile through its row menu
        clickRow(edit, "Living room shutter", R.id.list_row_dashboard_more_button);
        // The row's more button opens a PopupMenu. Its listener is called directly with item menu1
        // instead of a tap on the popup.
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu1));
        assertFalse(screen(edit).contains("Living room shutter"));
        back(editCtl);
        String dash = screen(main);
        // The removed tile and the weather value must both be gone from the dashboard, while the
        // other picks stay.
        assertFalse(dash, dash.contains("Living room shutter") || dash.contains("7.5 °C"));
        assertTrue(dash, dash.contains("Floor lamp") && dash.contains("Good night"));
        // reorder: the grid's touch helper moves "Ceiling light" before "Floor lamp" and saves on release
        RecyclerView grid = DashboardFragment.mRecyclerView;
        // ItemTouchHelper attaches itself as an item decoration, so it is found among the grid's
        // decorations. If several match, the last one is kept.
        androidx.recyclerview.widget.ItemTouchHelper helper = null;
        for (int i = 0; i < grid.getItemDecorationCount(); i++) {
            if (grid.getItemDecorationAt(i) instanceof androidx.recyclerview.widget.ItemTouchHelper) helper = (androidx.recyclerview.widget.ItemTouchHelper) grid.getItemDecorationAt(i);
        }
        // The callback sits in ItemTouchHelper's private field mCallback and is read by
        // reflection. This lets the test call onMove and clearView directly instead of faking a
        // drag gesture.
        java.lang.reflect.Field callbackField = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        androidx.recyclerview.widget.ItemTouchHelper.Callback callback = (androidx.recyclerview.widget.ItemTouchHelper.Callback) callbackField.get(helper);
        // Each ViewHolder is found from the row that shows its name.
        RecyclerView.ViewHolder lamp = grid.findContainingViewHolder(rowWith(grid, "Floor lamp"));
        RecyclerView.ViewHolder light = grid.findContainingViewHolder(rowWith(grid, "Ceiling light"));
        // Ceiling light is the source of the move and Floor lamp the target. clearView then stands
        // for the release.
        callback.onMove(grid, light, lamp);
        callback.clearView(grid, light);
        // Names in the saved tiles are percent-encoded, so the order is checked on Ceiling%20light
        // and Floor%20lamp.
        assertTrue(savedTiles().indexOf("Ceiling%20light") < savedTiles().indexOf("Floor%20lamp"));
        assertTrue(screen(main).indexOf("Ceiling light") < screen(main).indexOf("Floor lamp"));
    }

    /** Step into the screen the app started last, leaving the current one as Android does. */
    private static <T extends Activity> ActivityController<T> next(ActivityController<? extends Activity> from, Class<T> cls) {
        // The current screen pauses, the started screen is built and resumed, and then the current
        // screen stops. from is left stopped, not destroyed, so it can be restarted later.
        from.pause();
        ActivityController<T> to = follow(from.get(), cls);
        from.stop();
        return to;
    }

    /** Edit screen -> smart widgets -> type light -> devices -> name: a light widget of two lamps, then put on the dashboard. */
    private void createLightWidget(ActivityController<DashboardEditDashboardFragmentActivity> editCtl, String name) throws Exception {
        HubTestSupport.tap(editCtl.get().findViewById(R.id.dashboard_edit_dashboard_new_smart_widget));
        ActivityController<com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectSmartWidgetFragmentActivity> widgets =
                next(editCtl, com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectSmartWidgetFragmentActivity.class);
        // The smart widgets entry leads to the widget type picker.
        HubTestSupport.tap(widgets.get().findViewById(R.id.fragment_select_smart_widgets));
        ActivityController<com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectSmartWidgetTypeFragmentActivity> types =
                next(widgets, com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectSmartWidgetTypeFragmentActivity.class);
        HubTestSupport.tap(types.get().findViewById(R.id.fragment_dashboard_select_smart_widget_type_light));
        ActivityController<com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectDevicesForSmartWidgetFragmentActivity> devices =
                next(types, com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectDevicesForSmartWidgetFragmentActivity.class);
        // "all lights" off shows the lights, each picked; the ceiling light is dropped
        assertEquals(devices.get().getString(R.string.ROWS_SELECT_ALL), ((TextView) devices.get().findViewById(R.id.myswitch)).getText().toString());
        HubTestSupport.tap(devices.get().findViewById(R.id.myswitch));
        // Unticks Ceiling light, so only the remaining lights go into the widget.
        clickRow(devices.get(), "Ceiling light", R.id.list_row_icon_and_text_and_check_box_layout);
        // Confirms the picks and moves on to naming the widget.
        HubTestSupport.tap(devices.get().findViewById(R.id.fragment_list_with_floating_button));
        ActivityController<com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardGroupSetNameFragmentActivity> naming =
                next(devices, com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardGroupSetNameFragmentActivity.class);
        ((TextView) naming.get().findViewById(R.id.fragment_group_set_group_name_edittext)).setText(name);
        HubTestSupport.tap(naming.get().findViewById(R.id.fragment_group_set_group_name_with_floating_button));
        // Android destroys a finished screen soon, which may be before the hub's answer
        boolean closed = naming.get().isFinishing();
        // When the naming screen has already finished, it is taken down now, before the hub's
        // answer is awaited.
        if (closed) naming.pause().stop().destroy();
        // The group is created with its name percent-encoded and category 10. Node 1 is then
        // related to group 3, the id that follows the sample's two groups.
        assertSent("POST:groups?name=" + name.replace(" ", "%20") + "&category=10");
        assertSent("POST:relationships?group_id=3&node_id=1");
        // Whichever path was taken, the naming screen must have finished by now.
        assertTrue(naming.get().isFinishing());
        // If the naming screen had not closed earlier, it is taken down in the usual pause,
        // restart, stop-destroy order around resuming the widgets list.
        if (!closed) naming.pause();
        widgets.restart().resume();
        if (!closed) naming.stop().destroy();
        // Ticks the new widget in the widgets list. This list's rows use
        // list_row_icon_text_and_check_box_layout, not the id that the pick screens use.
        clickRow(widgets.get(), name, R.id.list_row_icon_text_and_check_box_layout);
        // Back from the widgets list leads to the edit screen, which is resumed before the list is
        // destroyed.
        widgets.get().onBackPressed();
        widgets.pause();
        editCtl.restart().resume();
        widgets.stop().destroy();
    }

    @Test
    public void smartWidgetIsCreatedShownAndControlsItsDevices() throws Exception {
        startApp(null);
        ActivityController<DashboardEditDashboardFragmentActivity> editCtl = pickTiles();
        createLightWidget(editCtl, "All lamps");
        back(editCtl);
        assertTrue(screen(main).contains("All lamps"));
        HubTestSupport.tap(tile("All lamps"));
        ActivityController<com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardTileOnClickFragmentActivity> widget =
                next(mainCtl, com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardTileOnClickFragmentActivity.class);
        String page = screen(widget.get());
        // The widget lists Floor lamp but not Ceiling light, which createLightWidget unticked.
        assertTrue(page, page.contains("Floor lamp") && !page.contains("Ceiling light"));
        // Floor lamp is switched from the widget's own row button.
        clickRow(widget.get(), "Floor lamp", R.id.list_row_node_switch_one_button);
        assertSent("PUT:nodes/1/attributes/11?target_value=1.0");
        // Edit from the widget screen (turned first), a rename with an empty name is refused, then a new name, then delete
        widget.recreate();
        screen(widget.get());
        // clickMenuItem fires the action bar edit item on the shadow Activity.
        shadowOf(widget.get()).clickMenuItem(R.id.actionbar_edit_button);
        ActivityController<com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardDetailScreenFragmentActivity> detail =
                next(widget, com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardDetailScreenFragmentActivity.class);
        TextView name = detail.get().findViewById(R.id.fragment_dashboard_detail_dashboard_group_name_row_edittext);
        HubTestSupport.tap(name);
        name.setText("");
        HubTestSupport.tap(detail.get().findViewById(R.id.edittextcommitbutton));
        // An empty name is refused: the field returns to the old name, and the check below
        // confirms that no empty rename reached the hub.
        assertEquals("All lamps", name.getText().toString());
        HubTestSupport.tap(name);
        name.setText("Reading lamps");
        HubTestSupport.tap(detail.get().findViewById(R.id.edittextcommitbutton));
        assertSent("PUT:groups/3?name=Reading%20lamps");
        assertTrue(hub.receivedCommands().stream().noneMatch(c -> c.equals("PUT:groups/3?name=")));
        // The hub stores the new name percent-encoded in groups[2], the third group.
        assertTrue(HubTestSupport.waitFor(() -> "Reading%20lamps".equals(hub.state().optJSONArray("groups").optJSONObject(2).optString("name")), 5000));
        HubTestSupport.tap(detail.get().findViewById(R.id.fragmen_dashboard_detail_dashboard_group_delete_button));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertSent("DELETE:groups/3");
        // After the delete the hub is back to the sample's two groups, and the widget's tile is
        // gone from the saved tiles.
        assertEquals(2, hub.state().optJSONArray("groups").length());
        assertFalse(savedTiles().contains("\"groupID\":3"));
        // After the delete, the detail screen starts the edit screen.
        assertEquals(DashboardEditDashboardFragmentActivity.class.getName(), shadowOf(detail.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smartWidgetShowsAnImpulsePlugAmongItsLights() throws Exception {
        startApp(all -> {
            try {
                // Copies nodes[1] through toString, so the original node stays unchanged. The copy
                // becomes node 5, named Desk plug, with profile 42, and its first attribute is
                // renumbered to 51 on node 5.
                JSONObject plug = new JSONObject(all.getJSONArray("nodes").getJSONObject(1).toString()).put("id", 5).put("name", "Desk%20plug").put("profile", 42);
                plug.getJSONArray("attributes").getJSONObject(0).put("id", 51).put("node_id", 5);
                all.getJSONArray("nodes").put(plug);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        ActivityController<DashboardEditDashboardFragmentActivity> editCtl = pickTiles();
        createLightWidget(editCtl, "All lamps");
        back(editCtl);
        HubTestSupport.tap(tile("All lamps"));
        String page = screen(next(mainCtl, com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardTileOnClickFragmentActivity.class).get());
        // The plug must show in the widget next to the lamp, with its name decoded from
        // Desk%20plug.
        assertTrue(page, page.contains("Floor lamp") && page.contains("Desk plug"));
    }

    /** A light widget whose lamp is unavailable counts no light on: its tile reads all off. */
    @Test
    public void lightWidgetOfAnUnavailableLampIsNotAllOn() throws Exception {
        startApp(all -> {
            try {
                // nodes[1] gets state 2 before the app loads it, so the widget is built over that
                // lamp from the start.
                all.getJSONArray("nodes").getJSONObject(1).put("state", 2);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        ActivityController<DashboardEditDashboardFragmentActivity> editCtl = pickTiles();
        createLightWidget(editCtl, "All lamps");
        back(editCtl);
        // The expected text is the localized "all" string with each lowercase a turned into A,
        // followed by a space and the localized off string. For example, "all" becomes "All ".
        // shown.contains needs an exact whole text.
        String all = main.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " ";
        List<String> shown = AppStartTest.texts(tile("All lamps"));
        assertTrue(shown.toString(), shown.contains(all + main.getString(R.string.DASHBOARD_BRICK_OFF)));
    }

    @Test
    public void groupTileOpensTheGroupWithItsDevices() throws Exception {
        startApp(null);
        back(pickTiles());
        HubTestSupport.tap(tile("Living room"));
        ActivityController<com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardGroupInfoScreenFragmentActivity> group =
                next(mainCtl, com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardGroupInfoScreenFragmentActivity.class);
        String page = screen(group.get());
        // The group page must list Floor lamp, Living room shutter and Good night.
        assertTrue(page, page.contains("Floor lamp") && page.contains("Living room shutter") && page.contains("Good night"));
        // one lamp on, one off: the group's switch shows off, as a tap switches the group on
        assertFalse(((android.widget.Switch) group.get().findViewById(R.id.group_switch)).isChecked());
        // a member device is switched from the group's screen
        HubTestSupport.waitFor(() -> com.torvevan.smartphone.library.api.APICoreCommunication.getAPIReference(group.get()).isConnected() == 1, 5000);
        clickRow(group.get(), "Floor lamp", R.id.list_row_node_switch_one_button);
        assertSent("PUT:nodes/1/attributes/11?target_value=1.0");
        // The hub's nodes[1] must now have current_value 1 on its first attribute.
        assertTrue(HubTestSupport.waitFor(() -> hub.state().optJSONArray("nodes").optJSONObject(1).optJSONArray("attributes").optJSONObject(0).optInt("current_value") == 1, 5000));
    }
}
