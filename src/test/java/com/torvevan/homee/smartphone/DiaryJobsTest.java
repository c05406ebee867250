/*
 * Job tests for the diary, plus helpers that EnergyJobsTest imports statically. startApp stores a
 * login, builds MainFragmentActivity and waits for node 2 in APILocalData. follow takes the
 * activity the previous one started and builds it, while tap and menu drive views and options
 * items as a user would. shown, shows and commandSent read the screen and the hub's received
 * commands. The diary tests seed the hub's JSON state with addDiary before the app starts, open
 * the diary from the main menu, and follow the app from screen to screen, asserting on visible
 * texts.
 */
package com.torvevan.homee.smartphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Window;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.fragmentactivity.DiaryDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.DiaryFiltersScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.DiaryScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.DiarySelectFiltersScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardNodeInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserDetailFragmentActivity;
import com.torvevan.smartphone.library.api.APILocalData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import hubstandin.HubStandIn;

/**
 * The tall screen keeps more rows laid out and shown, which find and tap depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DiaryJobsTest {

    private HubStandIn hub;

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    // ------------------------------------------------------------ steps shared by the F job tests

    /** Logs in as the user, starts the app and waits until the hub's state is loaded. */
    static MainFragmentActivity startApp(HubStandIn hub, String user, String password) throws Exception {
        HubTestSupport.storeLogin(user, password);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Node 2 in the app's local data is taken as the sign that the hub's state has arrived,
        // whichever screen is showing. The wait fails after 10 s.
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getNode(2) != null, 10000));
        return main;
    }

    /** The activity the app started last from the given one, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        // Robolectric records each activity start, and this call consumes one. A second follow
        // from the same activity therefore needs a second start, as the detail screen's two taps
        // provide.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        // The started class is compared by name, so a start of the wrong screen fails here rather
        // than at a later lookup.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        // A short pause lets the new activity's loads and layouts settle before callers assert on
        // it.
        HubTestSupport.waitFor(() -> false, 300);
        return activity;
    }

    /** The shown views whose text contains the text. */
    static List<View> find(View root, String text) {
        List<View> out = new ArrayList<>();
        // Only TextViews that are shown count, buttons included, so a view under a hidden ancestor
        // never matches. The search is depth-first in child order.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }

    /** Taps the first row or button showing the text (exactly, else containing it) that reacts to a tap (the view or a parent with a click listener). */
    static void tap(Activity activity, String text) throws InterruptedException {
        List<View> views = find(activity.getWindow().getDecorView(), text);
        // Exact matches move to the front: the key is "not equal", and false sorts before true.
        // List.sort is stable, so views keep their tree order within each group; a view reading
        // exactly "Floor lamp" wins over one that only contains it.
        views.sort((a, b) -> Boolean.compare(!((TextView) a).getText().toString().equals(text), !((TextView) b).getText().toString().equals(text)));
        // A row's label often has no listener of its own, so the walk climbs to the nearest
        // ancestor that has one and stops at the view root.
        for (View view : views) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
            if (view.hasOnClickListeners()) {
                HubTestSupport.tap(view);
                HubTestSupport.waitFor(() -> false, 200);
                return;
            }
        }
        // The message lists every shown text of the activity, so a failure shows what was on
        // screen.
        throw new AssertionError("nothing to tap showing '" + text + "' in " + AppStartTest.texts(activity));
    }

    /** Chooses an options-menu item as the user does: its own click listener, else the activity's and fragments' handlers. */
    static void menu(Activity activity, int id) throws InterruptedException {
        // A fresh MenuBuilder is filled by the activity's own create and prepare callbacks, so
        // items added or hidden at runtime match what the user would see.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        assertNotNull("no menu item " + id, menu.findItem(id));
        // performIdentifierAction runs the item's own click listener and reports whether anything
        // handled it. Only if nothing did is onMenuItemSelected called, so the item is not handled
        // twice.
        if (!menu.performIdentifierAction(id, 0)) activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
        HubTestSupport.waitFor(() -> false, 200);
    }

    static String shown(Activity activity) {
        return AppStartTest.texts(activity).toString();
    }

    static boolean commandSent(HubStandIn hub, String start) {
        // Matches by prefix, because commands carry query values such as the diary's from time
        // that a test cannot know.
        for (String command : hub.receivedCommands()) if (command.startsWith(start)) return true;
        return false;
    }

    static boolean shows(Activity activity, String text, long millis) throws InterruptedException {
        // Polls the whole visible text, so the text may appear anywhere on the screen.
        return HubTestSupport.waitFor(() -> shown(activity).contains(text), millis);
    }

    // ------------------------------------------------------------ diary data

    /**
     * Diary entries as the hub logs them (dates in milliseconds, as the app reads them): 20 in
     * the last hour and 40 older ones, switching the floor lamp (node 1) and the ceiling light
     * (node 2) by user 1 (cause 40) or by the automation "Good night" (action 1, cause 12).
     */
    static void addDiary(HubStandIn hub) throws Exception {
        JSONArray entries = new JSONArray();
        long now = System.currentTimeMillis();
        // Entry i is dated 3i + 1 minutes ago: i = 0 gives 1 minute, i = 19 gives 58 and i = 20
        // gives 61. So i 0 to 19 fall in the last hour and 20 to 59 before it, and the entries are
        // put oldest first.
        for (int i = 59; i >= 0; i--) {
            // Even i gives the lamp's entry with cause 40, odd i the light's with cause 12.
            boolean lamp = i % 2 == 0;
            entries.put(new JSONObject().put("date", now - (i * 3 + 1) * 60000L).put("event_type", 1).put("event_id", lamp ? 1 : 2)
                    .put("event_value", 1).put("cause_type", lamp ? 40 : 12).put("cause_id_general", 1).put("cause_id_specific", 0));
        }
        // Replaces any diary already in the hub state, so it must run before the app asks for the
        // diary.
        hub.state().put("diary", new JSONObject().put("entries", entries));
    }

    static DiaryScreenFragmentActivity openDiary(MainFragmentActivity main) throws Exception {
        // The diary opens from the main activity's options menu, not from a view.
        menu(main, R.id.actionbar_diary_button);
        DiaryScreenFragmentActivity diary = follow(main, DiaryScreenFragmentActivity.class);
        // A lamp row on screen also shows that the first page of entries arrived.
        assertTrue(shown(diary), shows(diary, "Floor lamp", 10000));
        return diary;
    }

    static RecyclerView diaryList(Activity diary) {
        return diary.findViewById(R.id.fragment_settings_extension_available_objects_listview);
    }

    // ------------------------------------------------------------ jobs

    /** The diary opens from the dashboard with the last hour, and scrolling down pages back to its first entry. */
    @Test
    public void diaryShowsTheLastHourAndPagesBackToItsStart() throws Exception {
        hub = HubTestSupport.startHub(true);
        addDiary(hub);
        MainFragmentActivity main = startApp(hub, "admin", "Admin-2026");
        DiaryScreenFragmentActivity diary = openDiary(main);
        // The first load asks for entries from a point in time.
        assertTrue(commandSent(hub, "GET:diary?from="));
        RecyclerView list = diaryList(diary);
        // Only the 20 entries of the last hour come first, not all 60.
        assertTrue(HubTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20, 5000));
        assertTrue(shown(diary), shown(diary).contains("Ceiling light"));
        // Each pass scrolls far past the end so the list asks for older entries. It makes up to
        // three passes and stops early once all 60 are there.
        for (int page = 0; page < 3 && list.getAdapter().getItemCount() < 60; page++) {
            list.scrollBy(0, 100000);
            HubTestSupport.waitFor(() -> false, 1000);
        }
        // Paging back asks for at most 50 entries up to a date; the 40 older entries fit in one
        // such page, giving 60.
        assertTrue(commandSent(hub, "GET:diary?limit=50&till="));
        assertTrue(HubTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 60, 5000));
    }

    /** An entry for an attribute deleted since does not cost the diary its other entries. */
    @Test
    public void diaryShowsItsEntriesBesideOneOfADeletedAttribute() throws Exception {
        hub = HubTestSupport.startHub(true);
        addDiary(hub);
        // Adds an entry 30 s old with event_type 2 and event_id 999. The test's only check is
        // openDiary's own wait for a lamp row.
        hub.state().getJSONObject("diary").getJSONArray("entries").put(new JSONObject().put("date", System.currentTimeMillis() - 30000L)
                .put("event_type", 2).put("event_id", 999).put("event_value", 1).put("cause_type", 40).put("cause_id_general", 1).put("cause_id_specific", 0));
        openDiary(startApp(hub, "admin", "Admin-2026"));
    }

    /** A device filter chosen in the filter screens leaves only that device's entries. */
    @Test
    public void filterByDeviceLeavesItsEntries() throws Exception {
        hub = HubTestSupport.startHub(true);
        addDiary(hub);
        MainFragmentActivity main = startApp(hub, "admin", "Admin-2026");
        DiaryScreenFragmentActivity diary = openDiary(main);
        menu(diary, R.id.diary_filter);
        DiaryFiltersScreenFragmentActivity filters = follow(diary, DiaryFiltersScreenFragmentActivity.class);
        TextView apply = filters.findViewById(R.id.diary_filter);
        // A luminance below 0.2 means dark text, which stays readable on the light bar; the
        // message gives the colour in hex.
        assertTrue("the action word on the white bar is " + Integer.toHexString(apply.getCurrentTextColor()), Color.luminance(apply.getCurrentTextColor()) < 0.2f);
        HubTestSupport.tap(filters.findViewById(R.id.fragment_diary_filter_devices_row_layout));
        DiarySelectFiltersScreenFragmentActivity select = follow(filters, DiarySelectFiltersScreenFragmentActivity.class);
        assertTrue(shown(select), shows(select, "Ceiling light", 3000));
        // Choosing the lamp and going back twice returns to the diary. Once the filter applies,
        // the diary must drop the light's entries.
        tap(select, "Floor lamp");
        select.onBackPressed();
        filters.onBackPressed();
        assertTrue(shown(diary), HubTestSupport.waitFor(() -> !shown(diary).contains("Ceiling light"), 5000));
        assertTrue(shown(diary).contains("Floor lamp"));
    }

    /** The device filter with the phone turned on the device list of the filter screens: the list still shows. */
    @Test
    public void filterListSurvivesTurningThePhone() throws Exception {
        hub = HubTestSupport.startHub(true);
        addDiary(hub);
        DiaryScreenFragmentActivity diary = openDiary(startApp(hub, "admin", "Admin-2026"));
        menu(diary, R.id.diary_filter);
        DiaryFiltersScreenFragmentActivity filters = follow(diary, DiaryFiltersScreenFragmentActivity.class);
        HubTestSupport.tap(filters.findViewById(R.id.fragment_diary_filter_devices_row_layout));
        // The selection activity is built straight from the recorded intent, and recreate()
        // destroys and rebuilds it as turning the phone does. Its list must then come back in the
        // rebuilt activity.
        DiarySelectFiltersScreenFragmentActivity select = Robolectric.buildActivity(DiarySelectFiltersScreenFragmentActivity.class, shadowOf(filters).getNextStartedActivity()).setup().recreate().get();
        assertTrue(shown(select), shows(select, "Ceiling light", 3000));
    }

    /** An entry's detail names device and user; its rows lead to the device and the user. */
    @Test
    public void entryDetailJumpsToDeviceAndUser() throws Exception {
        hub = HubTestSupport.startHub(true);
        addDiary(hub);
        MainFragmentActivity main = startApp(hub, "admin", "Admin-2026");
        DiaryScreenFragmentActivity diary = openDiary(main);
        tap(diary, "Floor lamp");
        DiaryDetailScreenFragmentActivity detail = follow(diary, DiaryDetailScreenFragmentActivity.class);
        assertTrue(shown(detail), shows(detail, "Floor lamp", 3000));
        // The detail's device row must lead to the device info screen.
        tap(detail, "Floor lamp");
        DashboardNodeInfoScreenFragmentActivity device = follow(detail, DashboardNodeInfoScreenFragmentActivity.class);
        assertTrue(shown(device), shows(device, "Floor lamp", 3000));
        // The detail stays the starting point, so the next follow reads its second start, made by
        // the user row.
        tap(detail, "Alex");
        UserDetailFragmentActivity user = follow(detail, UserDetailFragmentActivity.class);
        // The user screen is recognised by the login name shown on it.
        assertTrue(shown(user), shows(user, "admin", 3000));
    }

    /** An entry caused by an automation's condition or trigger names that automation, or the trigger's, in its detail. */
    @Test
    public void entryDetailNamesTheAutomationOfItsCause() throws Exception {
        hub = HubTestSupport.startHub(true);
        addDiary(hub);
        // Adds two conditions, ids 5 and 6, to the second automation, and a trigger, id 7, to the
        // first. The trigger's source_homeegram_id 2 points at another automation.
        hub.state().getJSONArray("homeegrams").getJSONObject(1).getJSONArray("conditions")
                .put(new JSONObject().put("id", 5).put("type", 1).put("dtstart", "20261224T180000").put("rrule", "").put("duration", "PT3600S"))
                .put(new JSONObject().put("id", 6).put("type", 5).put("source_plan_id", 1).put("plan_event", 1));
        hub.state().getJSONArray("homeegrams").getJSONObject(0).getJSONArray("triggers")
                .put(new JSONObject().put("id", 7).put("type", 5).put("source_homeegram_id", 2).put("homeegram_event", 3));
        // Three entries whose cause_id_general values 5, 6 and 7 match the ids added above. Dated
        // 30, 20 and 10 s ago, they are the newest in the diary.
        hub.state().getJSONObject("diary").getJSONArray("entries").put(new JSONObject().put("date", System.currentTimeMillis() - 30000L)
                .put("event_type", 1).put("event_id", 3).put("event_value", 1).put("cause_type", 11).put("cause_id_general", 5).put("cause_id_specific", 0))
                .put(new JSONObject().put("date", System.currentTimeMillis() - 20000L)
                .put("event_type", 1).put("event_id", 4).put("event_value", 1).put("cause_type", 11).put("cause_id_general", 6).put("cause_id_specific", 0))
                .put(new JSONObject().put("date", System.currentTimeMillis() - 10000L)
                .put("event_type", 101).put("event_id", 1).put("cause_type", 10).put("cause_id_general", 7).put("cause_id_specific", 0));
        DiaryScreenFragmentActivity diary = openDiary(startApp(hub, "admin", "Admin-2026"));
        // Each entry's detail must name the same automation, whether its cause is one condition,
        // the other condition or the trigger. Each detail is opened from the diary, so each follow
        // reads a new start from it.
        tap(diary, "Living room shutter");
        DiaryDetailScreenFragmentActivity detail = follow(diary, DiaryDetailScreenFragmentActivity.class);
        assertTrue(shown(detail), shows(detail, "Warm morning", 3000));
        tap(diary, "Bedroom radiator");
        detail = follow(diary, DiaryDetailScreenFragmentActivity.class);
        assertTrue(shown(detail), shows(detail, "Warm morning", 3000));
        tap(diary, "Good night");
        detail = follow(diary, DiaryDetailScreenFragmentActivity.class);
        assertTrue(shown(detail), shows(detail, "Warm morning", 3000));
    }
}
