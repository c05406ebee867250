/*
 * Robolectric tests that drive the app's homeegram screens against a HubStandIn hub and check what
 * the hub received and what its JSON state became. A test that needs seeded data starts the hub
 * itself and edits `hub.state()` before calling `homeegramList`, which builds
 * `MainFragmentActivity` and reuses that hub. A test that needs no seeding lets `homeegramList`
 * start a hub. From the list, helpers such as `detailOf`, `rulesOfGoodNight` and `actionEditor`
 * open deeper screens, and `next` yields each newly started activity. Assertions then check
 * commands through `sent` or `receivedCommands`, or read homeegram 3, the new one, through
 * `created`. The static helpers walk view trees depth-first to find lists, tagged rows, clickable
 * views, checkboxes or views of a class.
 */
package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.GroupJobsTest.check;
import static com.torvevan.homee.smartphone.GroupJobsTest.find;
import static com.torvevan.homee.smartphone.GroupJobsTest.next;
import static com.torvevan.homee.smartphone.GroupJobsTest.popupItem;
import static com.torvevan.homee.smartphone.GroupJobsTest.row;
import static com.torvevan.homee.smartphone.GroupJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.activities.HomeegramInfoScreen;
import com.torvevan.homee.smartphone.adapter.GroupAndNodesAndHomeegramsListAdapter;
import com.torvevan.homee.smartphone.adapter.HomeegramsListAdapter;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.smartphone.library.api.APILocalData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import hubstandin.HubStandIn;

/**
 * Every test runs on Robolectric's simulated main looper. The class-wide qualifiers give a tall
 * 400×2000 dp screen, so a list lays out more of its rows at once. editAHomeegramsRules overrides
 * this with a small screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HomeegramJobsTest {

    /**
     * The hub for the current test. A test sets it directly, or `homeegramList` sets it when it is
     * still null. `sent`, `created` and `goodNightAction` read it, so those helpers need a test
     * that has already started or loaded the app.
     */
    private HubStandIn hub;
    /**
     * Set only by `homeegramList`. Tests read its window, `searchView` and `navigationView`, so
     * any helper that uses it needs `homeegramList` (or `detailOf`) to have run first.
     */
    private MainFragmentActivity main;

    /**
     * Runs after every test, passed or failed, and hands that test's hub to `HubTestSupport.stop`.
     */
    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /** The app started with a stored login, on the automation tab's homeegram page; returns that list. */
    private RecyclerView homeegramList() throws Exception {
        // Reuses a hub that the test has already started. Edits the test made to `hub.state()`
        // before this call are therefore what the app loads on start. Starting a new hub here only
        // happens when the test seeded nothing.
        if (hub == null) hub = HubTestSupport.startHub(true);
        // The login is stored before the activity is built, so the app starts already signed in,
        // as the doc comment describes.
        HubTestSupport.storeLogin("admin", "Admin-2026");
        // a fresh app process: no search from an earlier test holds the list
        com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramsListFragment.isSearchHomeegram = false;
        // `setup()` drives the activity through create, start, resume and visible, so its views
        // exist when the method returns.
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Waits up to 10000 ms until the app's local data holds homeegram 2, the warm morning in
        // these tests. If that never happens, `assertTrue` fails the test here and not in some
        // later lookup.
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getHomeegram(2) != null, 10000));
        HubTestSupport.waitForConnectionNotice(main);
        main.navigationView.setSelectedItemId(R.id.navigation_automation);
        // The condition never holds, so this call simply spends its full 500 ms, giving the tab
        // switch time to show the homeegram list.
        HubTestSupport.waitFor(() -> false, 500);
        // The list is looked up again in the whole window after the tab switch, not kept from
        // earlier.
        return homeegramListIn(main.getWindow().getDecorView());
    }

    /**
     * Depth-first, pre-order search that returns the first `RecyclerView` whose adapter is a
     * `HomeegramsListAdapter`. A `RecyclerView` with another adapter is still a `ViewGroup`, so
     * the search goes on into its children. Returns null when no such list is in the tree. Tests
     * call it again after a toggle or search instead of reusing an older reference.
     */
    static RecyclerView homeegramListIn(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomeegramsListAdapter) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = homeegramListIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * True as soon as any command the hub has received starts with the prefix. Commands in these
     * tests read like "PUT:homeegrams/1?play=1". A prefix lets a check ignore trailing parameters
     * whose values vary, such as a `dtstart`. An empty prefix would match any command at all.
     */
    boolean sent(String prefix) {
        for (String c : hub.receivedCommands()) if (c.startsWith(prefix)) return true;
        return false;
    }

    /**
     * Homeegram 2 is hidden before the app starts. The list first shows only the good night. The
     * action-bar item then reveals hidden ones, a search for "night" filters the warm morning out,
     * and an emptied query brings it back.
     */
    @Test
    public void listShowHiddenAndSearchHomeegrams() throws Exception {
        hub = HubTestSupport.startHub(true);
        // Edited before `homeegramList`, so the app loads homeegram 2 already hidden.
        find(hub.state().getJSONArray("homeegrams"), "id", 2).put("visible", 0);
        RecyclerView list = homeegramList();
        assertNotNull(row(list, "Good night"));
        assertNull(row(list, "Warm morning"));
        assertTrue(MainFragmentActivity.visibleItem.isVisible());
        // The item's declared type has no `invoke`, so the method is looked up by reflection on
        // its runtime class. If that class has no public no-argument `invoke`,
        // `NoSuchMethodException` fails the test.
        MainFragmentActivity.visibleItem.getClass().getMethod("invoke").invoke(MainFragmentActivity.visibleItem); // a tap on the action-bar item
        // Each check looks the list up again through `homeegramListIn` and waits through `until`,
        // since the rows change only after the toggle is handled.
        assertTrue(until(() -> row(homeegramListIn(main.getWindow().getDecorView()), "Warm morning") != null));
        // The second argument, false, filters the list without submitting the query.
        main.searchView.setQuery("night", false);
        assertTrue(until(() -> row(homeegramListIn(main.getWindow().getDecorView()), "Warm morning") == null));
        assertNotNull(row(homeegramListIn(main.getWindow().getDecorView()), "Good night"));
        main.searchView.setQuery("", false);
        assertTrue(until(() -> row(homeegramListIn(main.getWindow().getDecorView()), "Warm morning") != null));
    }

    /**
     * The warm morning is seeded as running before the app starts. Tapping play on each row
     * therefore gives opposite commands: play=1 for the good night and play=0 for the warm
     * morning. The switch in the expanded good-night row then deactivates it.
     */
    @Test
    public void playStopAndDeactivateHomeegrams() throws Exception {
        hub = HubTestSupport.startHub(true);
        // the warm morning is still running
        find(hub.state().getJSONArray("homeegrams"), "id", 2).put("state", 2);
        RecyclerView list = homeegramList();
        // The play button sits inside the row's expandable area, so the row is opened with
        // `expand` before the button is looked up.
        HubTestSupport.tap(expand(list, "Good night").findViewById(R.id.list_row_homeegram_play_button));
        assertTrue(until(() -> sent("PUT:homeegrams/1?play=1")));
        // its actions ran on the hub: the floor lamp is off, the shutter goes up
        assertTrue(until(() -> find(find(hub.state().getJSONArray("nodes"), "id", 3).getJSONArray("attributes"), "id", 31).getDouble("current_value") == 1));
        // `last_triggered` going above 0 shows the hub recorded the play on homeegram 1.
        assertTrue(until(() -> find(hub.state().getJSONArray("homeegrams"), "id", 1).getLong("last_triggered") > 0));
        HubTestSupport.tap(expand(list, "Warm morning").findViewById(R.id.list_row_homeegram_play_button));
        // Because homeegram 2 was seeded with state 2, the same play button now sends play=0.
        assertTrue(until(() -> sent("PUT:homeegrams/2?play=0")));
        // deactivate
        HubTestSupport.tap(expand(list, "Good night").findViewById(R.id.list_row_homeegram_switch_one));
        // The prefix alone would match any PUT on homeegram 1, including the earlier play=1. The
        // `active` value of 0 in the hub's state is what confirms the deactivation.
        assertTrue(until(() -> sent("PUT:homeegrams/1?") && find(hub.state().getJSONArray("homeegrams"), "id", 1).getInt("active") == 0));
    }

    /**
     * Homeegram 2 gets a %20-encoded note, a plan trigger naming plan 9 and a device trigger
     * naming node 9. The app's data has neither, so the info screen must render them as restricted
     * rows, not fail on them. The screen's note row, tapped by its decoded text, then opens the
     * note editor.
     */
    @Test
    public void viewAHomeegramsTriggersConditionsAndActions() throws Exception {
        hub = HubTestSupport.startHub(true);
        find(hub.state().getJSONArray("homeegrams"), "id", 2).put("note", "Slowly%20warm");
        // a plan this user may not see (not in the app's data) also starts it
        find(hub.state().getJSONArray("homeegrams"), "id", 2).getJSONArray("triggers")
                .put(new JSONObject().put("id", 2).put("homeegram_id", 2).put("type", 7).put("source_plan_id", 9).put("plan_event", 1));
        // and a device that is gone
        find(hub.state().getJSONArray("homeegrams"), "id", 2).getJSONArray("triggers")
                .put(new JSONObject().put("id", 3).put("homeegram_id", 2).put("type", 2).put("node_id", 9).put("attribute_id", 91).put("operator", 3).put("value", 1));
        RecyclerView list = homeegramList();
        // `R.id.menu1` in the row's overflow menu opens the `HomeegramInfoScreen` that `next` then
        // expects.
        popupItem(row(list, "Warm morning").findViewById(R.id.list_row_homeegram_more_button), R.id.menu1);
        HomeegramInfoScreen info = next(HomeegramInfoScreen.class);
        // The condition never holds, so this is a plain 300 ms pause for the info screen to fill.
        HubTestSupport.waitFor(() -> false, 300);
        // All texts on the screen are joined into one string. Each assertion passes it as the
        // message, so a failure prints what was actually shown.
        String shown = AppStartTest.texts(info).toString();
        assertTrue(shown, shown.contains("Only When the Temperature At Bedroom radiator is less than 19 °C"));
        assertTrue(shown, shown.contains("Then the Target temperature At \"Bedroom radiator\""));
        assertTrue(shown, shown.contains("Plan Plan restricted Activated..."));
        // The trigger on node 9 appears as "Device restricted", just as plan 9 appears as "Plan
        // restricted".
        assertTrue(shown, shown.contains("Or When Device restricted"));
        // its note opens the note editor
        tapRow(info.findViewById(R.id.my_recycler_view), "Slowly warm");
        next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailAddNoteFragmentActivity.class);
    }

    /** The list tells each homeegram's rule: a switch trigger once, an equality trigger by its value, an HVAC mode by its name. */
    @Test
    public void homeegramRulesInTheList() throws Exception {
        hub = HubTestSupport.startHub(true);
        // Node 4 is the bedroom radiator in these tests. Both the new attribute and the trigger
        // below refer to it.
        JSONObject radiator = find(hub.state().getJSONArray("nodes"), "id", 4);
        // A copy of attribute index 1 is made through `toString` and re-parsing, so the following
        // `put` calls change only the copy. It becomes attribute 43, ranging 0 to 31 in steps of 1
        // with no unit.
        radiator.getJSONArray("attributes").put(new JSONObject(radiator.getJSONArray("attributes").getJSONObject(1).toString()).put("id", 43).put("type", 127).put("current_value", 0).put("minimum", 0).put("maximum", 31).put("step_value", 1).put("unit", ""));
        JSONObject warm = find(hub.state().getJSONArray("homeegrams"), "id", 2);
        // An equality trigger on attribute 41 with value 22. Its row must show 22 itself, checked
        // below.
        warm.getJSONArray("triggers").put(new JSONObject("{\"id\":2,\"homeegram_id\":2,\"type\":2,\"node_id\":4,\"attribute_id\":41,\"operator\":3,\"value\":22}"));
        // An action setting the new attribute 43 to 1. The list must render it as "HVAC mode 1".
        warm.getJSONArray("actions").put(new JSONObject("{\"id\":2,\"homeegram_id\":2,\"type\":1,\"node_id\":4,\"attribute_id\":43,\"source_attribute_id\":0,\"value\":1,\"command\":1,\"delay\":0,\"order\":2,\"transition_time\":0}"));
        RecyclerView list = homeegramList();
        // Lower-cased so "homeegram playing" is counted whatever its capitalisation in the row.
        String night = AppStartTest.texts(expand(list, "Good night")).toString().toLowerCase();
        // The limit -1 keeps trailing empty pieces, so the number of pieces minus one is the
        // number of matches. For example, "x homeegram playing" splits into "x " and "", giving
        // 2−1 = 1. Without -1 the trailing empty piece is dropped and a match at the end would be
        // missed.
        assertEquals(night, 1, night.split("homeegram playing", -1).length - 1);
        String morning = AppStartTest.texts(expand(list, "Warm morning")).toString();
        // The row must show the trigger's own value 22 and not another number such as 19.5.
        assertTrue(morning, morning.contains("22") && !morning.contains("19.5"));
        assertTrue(morning, morning.contains("HVAC mode 1"));
    }

    /** Lays the view's window out again (row() lays its list out at another size). */
    static void relayout(View view) {
        // `requestLayout` only marks the view. Idling the main looper for 100 ms of Robolectric's
        // clock runs the layout pass and any tasks that become due.
        view.requestLayout();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Taps the view as a finger does, in its window laid out again. */
    static void touch(View view) {
        // Laid out first, so the tap lands on the view's current position and size.
        relayout(view);
        HubTestSupport.tap(view);
    }

    /** Taps a homeegram's row so that it opens its controls, and returns the row. */
    static View expand(RecyclerView list, String name) throws InterruptedException {
        for (int attempt = 0; ; attempt++) {
            // A name with no row gives `row` null, and `relayout` then throws before any assertion
            // message.
            relayout(row(list, name));
            View row = null;
            // The loop runs from the last child down and overwrites on each match, so the row kept
            // is the topmost child showing the name.
            for (int i = list.getChildCount() - 1; i >= 0; i--) if (AppStartTest.texts(list.getChildAt(i)).contains(name)) row = list.getChildAt(i);
            // the list may bind its rows anew while the hub reports changes: tap again until the row is open
            if (row.findViewById(R.id.list_row_homeegram_expandable_area).isShown() || attempt == 3) return row;
            // Taps the row's fixed part, which opens its controls. The 600 ms pause lets the
            // opening finish before the next check.
            HubTestSupport.tap(row.findViewById(R.id.list_row_homeegram_not_expandable_layout));
            HubTestSupport.waitFor(() -> false, 600);
        }
    }

    /** Taps the view with that tag (editor rows are tagged with their type code or element id). */
    static void tap(Activity screen, Object tag) {
        // `findViewWithTag` compares tags with `equals` and returns the first match in the tree.
        // An int argument is boxed to `Integer`, so it matches an `Integer` tag -102 but not a
        // String "-102".
        View view = screen.getWindow().getDecorView().findViewWithTag(tag);
        assertNotNull("no row tagged " + tag + " in " + AppStartTest.texts(screen), view);
        HubTestSupport.tap(view);
        // Idling runs the main-looper tasks the tap queued, so the screen has reacted before the
        // caller's next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the row with that tag in the section with that id. */
    static void tapIn(Activity screen, int section, Object tag) {
        View view = screen.findViewById(section).findViewWithTag(tag);
        // On failure, only that section's texts are printed, which is where the tag was expected.
        assertNotNull("no row tagged " + tag + " in " + AppStartTest.texts(screen.findViewById(section)), view);
        HubTestSupport.tap(view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        // `tapRow` finds the row by its text, then taps a clickable view inside it, not the row
        // container itself.
        View row = row(list, text);
        assertNotNull(text + " not in " + AppStartTest.texts(list), row);
        clickFirstClickable(row);
    }

    /**
     * Touches `view` if it has click listeners and stops in that branch. Otherwise it recurses
     * into every child. The loop does not stop after a child's subtree touched something, so two
     * sibling subtrees that each hold a clickable view both get a touch.
     */
    static void clickFirstClickable(View view) {
        // `touch` lays the window out again before tapping, unlike a bare `performClick`.
        if (view.hasOnClickListeners()) { touch(view); return; }
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickFirstClickable(((ViewGroup) view).getChildAt(i));
    }

    /**
     * `which` is one of the `DialogInterface.BUTTON_*` constants. It acts on the most recent
     * `AlertDialog`, so it must be called while that dialog is still the latest shown.
     */
    static void dialogButton(int which) {
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Homeegram 1 and homeegram 2 are seeded, and the tests expect the hub to give id 3 to the
     * next homeegram made, whether newly added or copied. Callers compare the result with null
     * until it exists.
     */
    JSONObject created() throws Exception {
        return find(hub.state().getJSONArray("homeegrams"), "id", 3);
    }

    /**
     * Builds homeegram 3 step by step through each editor. It adds a time trigger, a device
     * trigger, an attribute condition, a daily time condition, a device action and a push
     * notification, then gives it a name, an icon and a group. After each commit it checks both
     * the hub command and the row shown in the rules list.
     */
    @Test
    public void createAHomeegramWithTriggersConditionsAndActions() throws Exception {
        RecyclerView list = homeegramList();
        HubTestSupport.tap(main.findViewById(R.id.fragment_list_homeegrams_add_button));
        Activity add = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddHomeegramFragmentActivity.class);
        // The hub already holds homeegram 3 once the add screen opens, before any rule exists.
        // That is why every later POST targets homeegrams/3.
        assertTrue(until(() -> created() != null));
        // The add screen's rules list. The tests keep this one reference for the whole build-up.
        RecyclerView rules = add.findViewById(R.id.my_recycler_view);
        HubTestSupport.waitFor(() -> false, 300);
        // a time trigger: daily at 07:15
        tapRow(rules, "WHEN");
        Activity trigger = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
        // The trigger kind row tagged -102 comes first. Tag 0 then opens the dialog that holds the
        // `TimePicker`.
        tap(trigger, -102);
        tap(trigger, 0);
        android.app.AlertDialog picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The picker is found by class with `findOf` anywhere in the dialog window, since it has
        // no id the test relies on.
        android.widget.TimePicker time = (android.widget.TimePicker) findOf(picker.getWindow().getDecorView(), android.widget.TimePicker.class);
        time.setHour(7);
        time.setMinute(15);
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        HubTestSupport.tap(trigger.findViewById(R.id.fragment_homeegram_trigger_commit_button));
        // Only the command prefix up to `dtstart=` is checked, since its value varies. The hub's
        // stored rule must contain BYHOUR=7;BYMINUTE=15 for 07:15.
        assertTrue(until(() -> sent("POST:homeegrams/3/triggers?type=1&dtstart=") && created().getJSONArray("triggers").getJSONObject(0).getString("rrule").contains("BYHOUR=7;BYMINUTE=15")));
        // The rules list must show the new trigger by its time.
        assertTrue(until(() -> row(rules, "07:15") != null));
        // a device trigger: the floor lamp switched on
        tapRow(rules, "OR");
        trigger = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
        // Kind row -101, node 1 (the floor lamp) and attribute 11. They show up as node_id=1 and
        // attribute_id=11 in the command below.
        tap(trigger, -101);
        tap(trigger, 1);
        tap(trigger, 11);
        tapText(trigger, "changes to on");
        HubTestSupport.tap(trigger.findViewById(R.id.fragment_homeegram_trigger_commit_button));
        // The choice "changes to on" is sent as operator=3 with value=1.0.
        assertTrue(until(() -> sent("POST:homeegrams/3/triggers?type=2&operator=3&value=1.0&node_id=1&attribute_id=11")));
        assertTrue(until(() -> row(rules, "Or Floor lamp On") != null));
        // an attribute condition: the bedroom below its temperature
        tapRow(rules, "AND");
        Activity condition = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
        tap(condition, -105);
        tap(condition, 4);
        tap(condition, 41);
        tapText(condition, "less than");
        tapText(condition, "operand value");
        tapText(condition, "Check moment value 1");
        HubTestSupport.tap(condition.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        // The test types no value. "less than" becomes operator=4, value=19.5 comes from the
        // editor itself, and "Check moment value 1" becomes check_moment=1.
        assertTrue(until(() -> sent("POST:homeegrams/3/conditions?type=2&operator=4&value=19.5&node_id=4&check_moment=1&attribute_id=41")));
        assertTrue(until(() -> row(rules, "Bedroom radiator is less than") != null));
        // a time condition: daily for an hour
        tapRow(rules, "AND");
        condition = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
        // first a look at the presence choices and at the bedroom group's choices, for a scope
        tap(condition, -136);
        HubTestSupport.waitFor(() -> false, 300);
        // Tag 2 after kind -134 is the bedroom group, group 2 in these tests. "Scope value 1" then
        // opens that group's scope choices.
        tap(condition, -134);
        tap(condition, 2);
        HubTestSupport.waitFor(() -> false, 300);
        tapText(condition, "Scope value 1");
        HubTestSupport.waitFor(() -> false, 300);
        tap(condition, -106);
        // After switching to kind -106, no presence choice from the earlier look may still be on
        // screen.
        assertTrue(AppStartTest.texts(condition).toString(), !AppStartTest.texts(condition).contains("User absent everybody"));
        tap(condition, "conditionTimeDaily");
        // Both pickers are committed as they open. The start and end defaults give the one-hour
        // interval that is checked as PT3600S.
        HubTestSupport.tap(condition.findViewById(R.id.spinner_intervall_time_commit_button));
        // The end picker has its own commit button with the same id. Searching inside the end-time
        // layout reaches that button, not the first one in the activity.
        HubTestSupport.tap(condition.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_time_intervall_day_time_end_layout).findViewById(R.id.spinner_intervall_time_commit_button));
        tap(condition, "startnow");
        tap(condition, "without");
        HubTestSupport.tap(condition.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        // PT3600S is 3600 seconds, the one hour between the default start and end.
        assertTrue(until(() -> find(created().getJSONArray("conditions"), "type", 1).getString("duration").equals("PT3600S")));
        assertTrue(until(() -> row(rules, "Only Every Day Between") != null));
        // a device action: the floor lamp on
        tapRow(rules, "THEN");
        Activity action = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramActionFragmentActivity.class);
        // first a look at a plan, the scenarios and copying a value to the bedroom group, up to its source attributes
        tap(action, -132);
        tap(action, 1);
        HubTestSupport.waitFor(() -> false, 300);
        tap(action, -140);
        HubTestSupport.waitFor(() -> false, 300);
        // Kind -111 with group 2 and attribute 42 then "copyValue" is the path to copying a value
        // to the bedroom group. Tapping "Bedroom radiator" opens its source attributes.
        tap(action, -111);
        tap(action, 2);
        tap(action, 42);
        tap(action, "copyValue");
        tapText(action, "Bedroom radiator");
        HubTestSupport.waitFor(() -> false, 300);
        // Kind -107 is picked last. The next assertion checks that none of the texts from the
        // plan, scenario or group looks remain on screen.
        tap(action, -107);
        String shown = AppStartTest.texts(action).toString();
        assertTrue(shown, !shown.contains("Bedroom heating") && !shown.contains("Storm protection") && !shown.contains("Plan activate"));
        // Node 1, attribute 11, then set it on: the floor lamp action that reaches the hub with
        // node_id 1.
        tap(action, 1);
        tap(action, 11);
        tapText(action, "Action edit set");
        tapText(action, "Set to on");
        HubTestSupport.tap(action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        // The hub's first type-1 action of homeegram 3 must refer to node 1.
        assertTrue(until(() -> find(created().getJSONArray("actions"), "type", 1).getInt("node_id") == 1));
        // Once an action exists, the "THEN" add row is gone and the action row quotes the lamp's
        // name, hence the closing quote in "Floor lamp\"".
        assertTrue(until(() -> row(rules, "THEN") == null && row(rules, "Floor lamp\"") != null));
        // a push notification to all: an empty text leaves nothing to commit
        row(rules, "");
        View actionFooter = null;
        // The loop runs forward and overwrites on each match, so the last child showing "AND", the
        // add row under the actions, is kept. If no child matches, `actionFooter` stays null.
        for (int i = 0; i < rules.getChildCount(); i++) if (AppStartTest.texts(rules.getChildAt(i)).contains("AND")) actionFooter = rules.getChildAt(i);
        clickFirstClickable(actionFooter);
        action = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramActionFragmentActivity.class);
        tap(action, -108);
        tapText(action, "push notification");
        tapText(action, "All receivers");
        TextView message = action.findViewById(R.id.homeegram_notification_text_edittext);
        View commit = action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button);
        // Confirming the still-empty field with Done must leave the commit button invisible.
        message.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(View.INVISIBLE, commit.getVisibility());
        message.setText("Good morning");
        // The text is set, then confirmed with the field's own commit button. Choosing a priority
        // then makes the screen's commit button visible.
        HubTestSupport.tap(action.findViewById(R.id.edittextcommitbutton));
        tapText(action, "priority normal");
        assertEquals(View.VISIBLE, commit.getVisibility());
        HubTestSupport.tap(commit);
        // Two actions, the lamp and the notification. On failure the message shows every command
        // the hub got.
        assertTrue(hub.receivedCommands().toString(), until(() -> created().getJSONArray("actions").length() == 2));
        // "otification" matches both "Notification" and "notification", whichever capitalisation
        // the row uses.
        assertTrue(AppStartTest.texts(rules).toString(), until(() -> row(rules, "otification") != null));
        // name, icon, groups
        HubTestSupport.tap(add.findViewById(R.id.fragment_homeegram_add_button));
        Activity name = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSetNameFragmentActivity.class);
        ((TextView) name.findViewById(R.id.fragment_homeegram_set_homeegram_name_edittext)).setText("Wake up");
        HubTestSupport.tap(name.findViewById(R.id.fragment_homeegram_set_name_commit_button));
        Activity icon = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSelectIconFragmentActivity.class);
        // `findViewById` returns the first icon element, and clicking it starts the group screen.
        icon.findViewById(R.id.grid_view_icon_element_layout).performClick();
        // The group screen is not taken through `next`. Its intent is read and the activity built
        // through an `ActivityController`, which the test keeps so it can recreate the screen
        // below.
        android.content.Intent toGroups = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSelectGroupsFragmentActivity.class.getName(), toGroups.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSelectGroupsFragmentActivity> groupsScreen =
                Robolectric.buildActivity(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSelectGroupsFragmentActivity.class, toGroups).setup();
        Activity groups = groupsScreen.get();
        HubTestSupport.waitFor(() -> false, 300);
        // each group row shows one box, the one the code ticks
        RecyclerView groupList = groups.findViewById(R.id.my_recycler_view);
        assertNotNull(row(groupList, "Bedroom"));
        for (int i = 0; i < groupList.getChildCount(); i++) {
            View groupRow = groupList.getChildAt(i);
            // Only rows whose view type is `VIEW_TYPE_GROUP` are counted, so node and homeegram
            // rows in the same list are skipped. The failure message prints that row's texts.
            if (groupList.getChildViewHolder(groupRow).getItemViewType() == GroupAndNodesAndHomeegramsListAdapter.VIEW_TYPE_GROUP) assertEquals(AppStartTest.texts(groupRow).toString(), 1, shownBoxes(groupRow));
        }
        // the screen turns before the pick: it is rebuilt and still saves it
        groups = groupsScreen.recreate().get();
        HubTestSupport.waitFor(() -> false, 300);
        check(groups.findViewById(R.id.my_recycler_view), "Bedroom");
        // the screen's own button (the list inside has a hidden one with the same id)
        ((ViewGroup) ((ViewGroup) groups.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The hub stores the name %20-encoded, so "Wake up" arrives as "Wake%20up". An image must
        // also be set.
        assertTrue(until(() -> created().getString("name").equals("Wake%20up") && !created().getString("image").isEmpty()));
        // A relationship row linking homeegram 3 to group 2, the bedroom ticked above.
        assertTrue(hub.receivedCommands().toString(), until(() -> find(hub.state().getJSONArray("relationships"), "homeegram_id", 3).getInt("group_id") == 2));
        assertTrue(until(() -> add.isFinishing()));
        assertTrue(until(() -> row(homeegramListIn(main.getWindow().getDecorView()), "Wake up") != null));
    }

    /** The radiator's warm water and heating programs are set to program 2, its heating mode (10 to 13) to 12; its blackout alarm condition offers both states. */
    @Test
    public void programActionsAndAlarmConditionChoices() throws Exception {
        hub = HubTestSupport.startHub(true);
        JSONObject radiator = find(hub.state().getJSONArray("nodes"), "id", 4);
        // Each pair is an attribute id and a type. Each new attribute is a re-parsed copy of
        // attribute index 0, editable, with current and target values of 0.
        for (int[] a : new int[][]{{43, 74}, {44, 73}, {45, 17}, {46, 258}}) radiator.getJSONArray("attributes").put(new JSONObject(radiator.getJSONArray("attributes").getJSONObject(0).toString())
                .put("id", a[0]).put("type", a[1]).put("current_value", 0).put("target_value", 0).put("editable", 1));
        // With the radiator's attributes 41 and 42 at indices 0 and 1, index 5 is the fourth one
        // appended, id 46. Its range of 10 to 13 in steps of 1 gives the choices the heating-mode
        // pick below draws from.
        radiator.getJSONArray("attributes").getJSONObject(5).put("minimum", 10).put("maximum", 13).put("step_value", 1);
        // Called only to start the app. The returned list is not needed, and `main` is set as a
        // side effect.
        homeegramList();
        HubTestSupport.tap(main.findViewById(R.id.fragment_list_homeegrams_add_button));
        Activity add = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddHomeegramFragmentActivity.class);
        assertTrue(until(() -> created() != null));
        RecyclerView rules = add.findViewById(R.id.my_recycler_view);
        HubTestSupport.waitFor(() -> false, 300);
        tapRow(rules, "AND");
        Activity condition = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
        tap(condition, -105);
        tap(condition, 4);
        tap(condition, 45);
        // Only the choices are checked. This condition is never committed.
        assertTrue(AppStartTest.texts(condition).toString(), AppStartTest.texts(condition).contains("Is no alarm") && AppStartTest.texts(condition).contains("Is alarm"));
        // Each entry holds the attribute id to tap, the choice's text, and the value the command
        // must carry. The value is sent as a decimal, so program 2 becomes "2.0".
        for (String[] pick : new String[][]{{"43", "Set to warmwater program 2", "2.0"}, {"44", "Set to heating program 2", "2.0"}, {"46", "Set to heating mode 12", "12.0"}}) {
            // the actions' footer: the last row that adds a rule
            row(rules, "");
            View footer = null;
            // Before the first action the add row reads "THEN", and afterwards "AND". The last
            // child showing either is the actions' footer.
            for (int i = 0; i < rules.getChildCount(); i++) if (AppStartTest.texts(rules.getChildAt(i)).contains("AND") || AppStartTest.texts(rules.getChildAt(i)).contains("THEN")) footer = rules.getChildAt(i);
            clickFirstClickable(footer);
            Activity action = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramActionFragmentActivity.class);
            tap(action, -107);
            tap(action, 4);
            // The tag is an `Integer` here, so it is boxed from the parsed id instead of passed as
            // the String.
            tap(action, Integer.valueOf(pick[0]));
            tapText(action, "Action edit set");
            tapText(action, pick[1]);
            HubTestSupport.tap(action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
            // `pick` is effectively final inside the loop body, so the lambda can read it.
            assertTrue(hub.receivedCommands().toString(), until(() -> sent("POST:homeegrams/3/actions?type=1&node_id=4&attribute_id=" + pick[0] + "&source_attribute_id=0&value=" + pick[2])));
            assertTrue(until(() -> row(rules, "THEN") == null));
        }
    }

    /**
     * Starts the app, or reuses the test's hub, and opens the named row's `R.id.menu2`, which
     * leads to the homeegram's detail screen.
     */
    private Activity detailOf(String homeegram) throws Exception {
        RecyclerView list = homeegramList();
        popupItem(row(list, homeegram).findViewById(R.id.list_row_homeegram_more_button), R.id.menu2);
        return next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailScreenFragmentActivity.class);
    }

    /**
     * On the detail screen of homeegram 1 it changes the icon, copies the homeegram, rejects an
     * empty name, renames it, hides it and finally deletes it. Throughout, it checks that the
     * %20-encoded note stays as stored.
     */
    @Test
    public void editSettingsCopyAndDeleteAHomeegram() throws Exception {
        hub = HubTestSupport.startHub(true);
        find(hub.state().getJSONArray("homeegrams"), "id", 1).put("note", "Dims%20before%20bed");
        Activity detail = detailOf("Good night");
        // a new icon leaves the note as it was
        HubTestSupport.tap(detail.findViewById(R.id.activity_homeegram_detail_icon_row_layout));
        Activity icon = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSelectIconFragmentActivity.class);
        // Index 1 of the grid is the second icon. The seeded homeegram uses "homeegramicon_star",
        // so any different image proves the change.
        HubTestSupport.tap(((ViewGroup) icon.findViewById(R.id.fragment_homeegram_select_icon_grid_layout)).getChildAt(1).findViewById(R.id.grid_view_icon_element_layout));
        assertTrue(until(() -> !find(hub.state().getJSONArray("homeegrams"), "id", 1).getString("image").equals("homeegramicon_star")));
        // The note is compared in its stored, %20-encoded form.
        assertEquals(hub.receivedCommands().toString(), "Dims%20before%20bed", find(hub.state().getJSONArray("homeegrams"), "id", 1).getString("note"));
        HubTestSupport.tap(detail.findViewById(R.id.activity_homeegram_copy_homeegram));
        // The copy becomes homeegram 3 and must carry three actions.
        assertTrue(until(() -> sent("POST:homeegrams?copy_from=1") && created().getJSONArray("actions").length() == 3));
        TextView name = detail.findViewById(R.id.activity_homeegram_detail_homeegram_name_row_edittext);
        // an empty name is not sent: the old name shows again
        HubTestSupport.tap(name);
        name.setText("");
        HubTestSupport.tap(detail.findViewById(R.id.edittextcommitbutton));
        // The field falls back to the current name, "Good night", once the empty entry is
        // committed.
        assertEquals("Good night", name.getText().toString());
        HubTestSupport.tap(name);
        name.setText("Bedtime");
        HubTestSupport.tap(detail.findViewById(R.id.edittextcommitbutton));
        assertTrue(until(() -> find(hub.state().getJSONArray("homeegrams"), "id", 1).getString("name").equals("Bedtime")));
        // The toggle hides homeegram 1, shown by `visible` becoming 0 on the hub.
        HubTestSupport.tap(detail.findViewById(R.id.activity_homeegram_detail_visibility_toogle_button));
        assertTrue(until(() -> find(hub.state().getJSONArray("homeegrams"), "id", 1).getInt("visible") == 0));
        // renaming and hiding leave the note as it was, and the screen shows it decoded
        assertEquals(hub.receivedCommands().toString(), "Dims%20before%20bed", find(hub.state().getJSONArray("homeegrams"), "id", 1).getString("note"));
        // The screen shows the note decoded: "Dims%20before%20bed" becomes "Dims before bed".
        assertEquals("Dims before bed", ((TextView) detail.findViewById(R.id.activity_homeegram_detail_note_row_text)).getText().toString());
        HubTestSupport.tap(detail.findViewById(R.id.activity_homeegram_detail_delete_homeegram_button));
        // Confirms the delete dialog with its positive button.
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(until(() -> find(hub.state().getJSONArray("homeegrams"), "id", 1) == null));
        assertTrue(until(() -> detail.isFinishing()));
        RecyclerView list = homeegramListIn(main.getWindow().getDecorView());
        // Homeegram 1, renamed "Bedtime", is gone from the list. A "Good night" row remains after
        // its deletion, which the copy made above accounts for.
        assertTrue(AppStartTest.texts(list).toString(), until(() -> row(list, "Bedtime") == null && row(list, "Good night") != null));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void editAHomeegramsRules() throws Exception {
        hub = HubTestSupport.startHub(true);
        // it also runs only once, on Christmas Eve from 18:00 for an hour, and while the bedroom is below 19 °C
        find(hub.state().getJSONArray("homeegrams"), "id", 2).getJSONArray("conditions")
                .put(new JSONObject().put("id", 2).put("homeegram_id", 2).put("type", 1).put("dtstart", "20261224T180000").put("rrule", "").put("duration", "PT3600S").put("check_moment", 1))
                .put(new JSONObject().put("id", 3).put("homeegram_id", 2).put("type", 6).put("group_id", 2).put("attribute_type", 5).put("attribute_id", 41).put("operator", 4).put("value", 19).put("scope", 1).put("check_moment", 1));
        // The seeded extra conditions are on homeegram 2, so its detail screen is opened.
        Activity detail = detailOf("Warm morning");
        // The configuration row opens the screen holding the rules list.
        HubTestSupport.tap(detail.findViewById(R.id.activity_homeegram_detail_configuration_homeegram_layout));
        Activity rulesScreen = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailFragmentActivity.class);
        RecyclerView rules = rulesScreen.findViewById(R.id.my_recycler_view);
        HubTestSupport.waitFor(() -> false, 300);
        // the list ends with the last rule: the closing row without content takes no room
        row(rules, "");
        // `findViewHolderForAdapterPosition` finds only rows that are laid out, so the `row(rules,
        // "")` call above comes first. The last adapter position is the closing row, which must
        // have a height of 0.
        View closing = rules.findViewHolderForAdapterPosition(rules.getAdapter().getItemCount() - 1).itemView;
        assertEquals(AppStartTest.texts(closing).toString(), 0, closing.getHeight());
        // the time trigger moves to 06:45
        tapRow(rules, "Every");
        Activity trigger = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
        // Tag 0 opens the time picker dialog, as in the create test.
        tap(trigger, 0);
        android.app.AlertDialog picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.TimePicker time = (android.widget.TimePicker) findOf(picker.getWindow().getDecorView(), android.widget.TimePicker.class);
        time.setHour(6);
        time.setMinute(45);
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        HubTestSupport.tap(trigger.findViewById(R.id.fragment_homeegram_trigger_commit_button));
        // Editing the trigger deletes trigger 1 and creates a new one. The new one is then the
        // first trigger, and its rule must hold BYHOUR=6;BYMINUTE=45 for 06:45.
        assertTrue(hub.receivedCommands().toString(), until(() -> hub.receivedCommands().contains("DELETE:homeegrams/2/triggers/1")
                && find(hub.state().getJSONArray("homeegrams"), "id", 2).getJSONArray("triggers").getJSONObject(0).getString("rrule").contains("BYHOUR=6;BYMINUTE=45")));
        assertTrue(until(() -> row(rules, "06:45") != null));
        // the one-time condition is committed as it stands
        tapRow(rules, "24.12.2026");
        Activity condition = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
        HubTestSupport.tap(condition.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        assertTrue(hub.receivedCommands().toString(), until(() -> sent("POST:homeegrams/2/conditions?type=1")));
        // After the one-time condition is re-posted, its stored duration is still PT3600S.
        assertEquals(hub.receivedCommands().toString(), "PT3600S", find(find(hub.state().getJSONArray("homeegrams"), "id", 2).getJSONArray("conditions"), "type", 1).getString("duration"));
        // the group condition opens on its attribute: a condition picked there keeps the group's value
        int at = rules.getChildAdapterPosition(row(rules, "in the group Bedroom"));
        // `requestLayout` together with `scrollToPosition` and a pause lets the list lay that
        // position out. `findViewByPosition` can then return its view instead of null.
        rules.requestLayout();
        rules.scrollToPosition(at);
        HubTestSupport.waitFor(() -> false, 300);
        clickFirstClickable(rules.getLayoutManager().findViewByPosition(at));
        condition = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
        tapText(condition, "less than");
        HubTestSupport.tap(condition.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        // The changed operator is sent together with the group, attribute type, value, check
        // moment and scope the condition already had.
        assertTrue(hub.receivedCommands().toString(), until(() -> sent("POST:homeegrams/2/conditions?type=6&group_id=2&attribute_type=5&operator=4&value=19&check_moment=1&scope=1")));
        // done: the button lies whole below the rules on a small screen and closes the editor
        touch(rulesScreen.findViewById(R.id.fragment_homeegram_add_button));
        // Checked at once without waiting: the tap must finish the rules screen synchronously.
        assertTrue(rulesScreen.isFinishing());
    }

    /** Weekly time conditions keep only the days checked at the last commit of the weekdays, and their check moment; a monthly one keeps its rule. */
    @Test
    public void weeklyTimeConditions() throws Exception {
        hub = HubTestSupport.startHub(true);
        // Homeegram 2 gets a weekly condition on Monday and Tuesday with check moment 3, and a
        // monthly condition on the last day of the month.
        find(hub.state().getJSONArray("homeegrams"), "id", 2).getJSONArray("conditions").put(new JSONObject().put("id", 2).put("homeegram_id", 2).put("type", 1)
                .put("dtstart", "20160127T133700Z").put("rrule", "FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,TU;BYHOUR=0;BYMINUTE=0;BYSECOND=0").put("duration", "PT86400S").put("check_moment", 3))
                .put(new JSONObject().put("id", 3).put("homeegram_id", 2).put("type", 1).put("dtstart", "20160127T000000Z").put("rrule", "FREQ=MONTHLY;INTERVAL=1;BYDAY=MO,TU,WE,TH,FR,SA,SU;BYSETPOS=-1").put("duration", "PT86400S").put("check_moment", 1));
        Activity detail = detailOf("Warm morning");
        HubTestSupport.tap(detail.findViewById(R.id.activity_homeegram_detail_configuration_homeegram_layout));
        RecyclerView rules = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailFragmentActivity.class).findViewById(R.id.my_recycler_view);
        HubTestSupport.waitFor(() -> false, 300);
        // the stored one on Monday and Tuesday: Wednesday added and committed, then Tuesday taken back and committed again
        tapRow(rules, "Monday And Tuesday");
        // Kind -1 keeps the stored kind. Starting from MO,TU, adding Wednesday and committing
        // gives MO,TU,WE. Removing Tuesday and committing again gives MO,WE.
        Activity condition = weeklyCondition(-1, R.id.buttonWendsday, R.id.choose_weekday_commit_button, R.id.buttonTuesday, R.id.choose_weekday_commit_button);
        HubTestSupport.tap(condition.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        assertTrue(until(() -> sent("POST:homeegrams/2/conditions?type=1")));
        // its check moment, shown as it was stored, is kept
        assertTrue(hub.receivedCommands().toString(), hub.receivedCommands().toString().contains("BYDAY=MO,WE;BYHOUR=0;BYMINUTE=0;BYSECOND=0&check_moment=3"));
        // a new one: Monday and Tuesday committed, then Tuesday taken back and committed again
        assertTrue(until(() -> row(rules, "Monday And Wednesday") != null));
        tapRow(rules, "AND");
        // A new weekly condition: Monday and Tuesday committed gives MO,TU. Removing Tuesday and
        // committing again leaves only MO.
        condition = weeklyCondition(-106, R.id.buttonMonday, R.id.buttonTuesday, R.id.choose_weekday_commit_button, R.id.buttonTuesday, R.id.choose_weekday_commit_button);
        // checked at the end of its time
        tapText(condition, "Check moment value 2");
        HubTestSupport.tap(condition.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        // Counts the type-1 condition POSTs: one from the edit above and one from this new
        // condition.
        assertTrue(until(() -> hub.receivedCommands().stream().filter(c -> c.startsWith("POST:homeegrams/2/conditions?type=1")).count() == 2));
        assertTrue(hub.receivedCommands().toString(), hub.receivedCommands().toString().contains("BYDAY=MO;BYHOUR=0;BYMINUTE=0;BYSECOND=0&check_moment=2"));
        // the stored one on the last day of the month is committed as it stands
        tapRow(rules, "Last Day");
        condition = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
        HubTestSupport.tap(condition.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        // Waits for the POST, then checks its exact start through the stored rule and the "&"
        // after it.
        assertTrue(until(() -> sent("POST:homeegrams/2/conditions?type=1&dtstart=20160127T000000Z")));
        assertTrue(hub.receivedCommands().toString(), sent("POST:homeegrams/2/conditions?type=1&dtstart=20160127T000000Z&rrule=FREQ=MONTHLY;INTERVAL=1;BYDAY=MO,TU,WE,TH,FR,SA,SU;BYSETPOS=-1&"));
    }

    /** In the condition editor (picking the time kind if one is given): the weekly rule's taps, then the whole day, from now on, without end. */
    static Activity weeklyCondition(int kind, int... taps) throws Exception {
        Activity condition = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
        if (kind != -1) {
            tap(condition, kind);
            tap(condition, "triggerTimeWeekly");
        }
        for (int day : taps) {
            HubTestSupport.tap(condition.findViewById(day));
            HubTestSupport.waitFor(() -> false, 300);
        }
        tap(condition, "conditionTimeWeeklyCompleteDay");
        HubTestSupport.waitFor(() -> false, 300);
        tap(condition, "startnow");
        tap(condition, "without");
        return condition;
    }

    /** The good night's rules screen. */
    private RecyclerView rulesOfGoodNight() throws Exception {
        Activity detail = detailOf("Good night");
        HubTestSupport.tap(detail.findViewById(R.id.activity_homeegram_detail_configuration_homeegram_layout));
        RecyclerView rules = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailFragmentActivity.class).findViewById(R.id.my_recycler_view);
        HubTestSupport.waitFor(() -> false, 300);
        return rules;
    }

    /**
     * Taps the row showing that text and expects the action editor to open from it.
     */
    private Activity actionEditor(RecyclerView rules, String row) throws Exception {
        tapRow(rules, row);
        return next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramActionFragmentActivity.class);
    }

    /**
     * Reads the hub's current state on each call and returns the action of homeegram 1 with that
     * type, as `find` picks it. Tests compare the result with null while waiting for a delete or a
     * re-add.
     */
    JSONObject goodNightAction(int type) throws Exception {
        return find(find(hub.state().getJSONArray("homeegrams"), "id", 1).getJSONArray("actions"), "type", type);
    }

    /** A device action edited into a group, a notification or a homeegram action takes a delay. */
    @Test
    public void anEditedActionOfAnotherKindTakesADelay() throws Exception {
        // No hub is started first, so `homeegramList` starts one with the default data.
        Activity action = actionEditor(rulesOfGoodNight(), "Floor lamp");
        // The same delay tag appears in each kind's delay section. That is why each tap on it is
        // scoped with `tapIn`.
        int delay = com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramAddAndUpdateHomeegramActionFragment.TAG_DELAY_AFTER;
        // the bedroom group's target temperature
        tap(action, -111);
        tapIn(action, R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_content_layout, 2);
        tapIn(action, R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_content_layout, 42);
        tap(action, "setValue");
        // Each kind gets its delay row picked before the next kind is chosen. Only the last kind,
        // the homeegram action, is committed.
        tapIn(action, R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_layout, delay);
        // a push notification
        HubTestSupport.waitFor(() -> false, 300);
        tap(action, -108);
        tapText(action, "push notification");
        tapText(action, "All receivers");
        tapText(action, "priority normal");
        tapIn(action, R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_delay_content_layout, delay);
        // the warm morning activated after 30 seconds
        HubTestSupport.waitFor(() -> false, 300);
        tap(action, -114);
        tapIn(action, R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_content_layout, 2);
        // Homeegram 2 with event 1. The check below expects the saved action to target homeegram
        // 2.
        tapIn(action, R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_event_content_layout, 1);
        tapIn(action, R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_content_layout, delay);
        View seconds = action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_homeegram_delay_seconds_content_layout);
        // The seconds field is focused with a tap, filled, then confirmed with its own commit
        // button.
        HubTestSupport.tap(seconds.findViewById(R.id.list_row_text_and_button_edittext));
        ((TextView) seconds.findViewById(R.id.list_row_text_and_button_edittext)).setText("30");
        HubTestSupport.tap(seconds.findViewById(R.id.list_row_text_and_button_commit_input));
        HubTestSupport.tap(action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        // The committed action of type 6 must carry a delay of 30 and target homeegram 2.
        assertTrue(hub.receivedCommands().toString(), until(() -> goodNightAction(6).getInt("delay") == 30 && goodNightAction(6).getInt("target_homeegram_id") == 2));
    }

    /** A group action saved unchanged keeps its value and delay; a group's colour takes a delay. */
    @Test
    public void anEditedGroupActionKeepsItsChoices() throws Exception {
        hub = HubTestSupport.startHub(true);
        // A group action, id 4 and order 4, with a value of 1 and a 30 s delay. The editor must
        // keep both when saved unchanged.
        find(hub.state().getJSONArray("homeegrams"), "id", 1).getJSONArray("actions")
                .put(new JSONObject().put("id", 4).put("homeegram_id", 1).put("type", 4).put("group_id", 1).put("attribute_type", 1).put("value", 1).put("command", 1).put("delay", 30).put("order", 4));
        JSONObject light = find(hub.state().getJSONArray("nodes"), "id", 2);
        // A copy of the light's attribute index 1, given id 23 and type 23. It is the attribute
        // the second edit picks for the group.
        light.getJSONArray("attributes").put(new JSONObject(light.getJSONArray("attributes").getJSONObject(1).toString()).put("id", 23).put("type", 23).put("target_value", 255).put("maximum", 16777215));
        RecyclerView rules = rulesOfGoodNight();
        Activity action = actionEditor(rules, "group Living room");
        HubTestSupport.tap(action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        // Saving replaces the action: the old id 4 is deleted and a type-4 action exists again.
        assertTrue(hub.receivedCommands().toString(), until(() -> sent("DELETE:homeegrams/1/actions/4") && goodNightAction(4) != null));
        // The value and delay are joined into one string, so an unchanged save reads "1/30".
        assertEquals(hub.receivedCommands().toString(), "1/30", goodNightAction(4).getInt("value") + "/" + goodNightAction(4).getInt("delay"));
        // the group's colour after 20 seconds
        assertTrue(until(() -> row(rules, "group Living room") != null));
        action = actionEditor(rules, "group Living room");
        // Tag 23 is the attribute type added above. "setValue" and the colour picker's commit then
        // choose a value.
        tap(action, 23);
        tap(action, "setValue");
        HubTestSupport.tap(action.findViewById(R.id.color_picker_commit_button));
        tapIn(action, R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_layout, com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramAddAndUpdateHomeegramActionFragment.TAG_DELAY_AFTER);
        View seconds = action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_attributes_delay_seconds_layout);
        HubTestSupport.tap(seconds.findViewById(R.id.list_row_text_and_button_edittext));
        ((TextView) seconds.findViewById(R.id.list_row_text_and_button_edittext)).setText("20");
        HubTestSupport.tap(seconds.findViewById(R.id.list_row_text_and_button_commit_input));
        HubTestSupport.tap(action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        // The new action must use attribute type 23 and a delay of 20.
        assertTrue(hub.receivedCommands().toString(), until(() -> goodNightAction(4).getInt("attribute_type") == 23 && goodNightAction(4).getInt("delay") == 20));
    }

    /** A presence action saved unchanged keeps its value and delay, its emptied delay is no crash, and its editor deletes it. */
    @Test
    public void saveAndDeleteAPresenceAction() throws Exception {
        hub = HubTestSupport.startHub(true);
        // Presence detection is switched on for user 1, and the type-8 action below names that
        // user.
        find(hub.state().getJSONArray("users"), "id", 1).put("presence_detection", true);
        find(hub.state().getJSONArray("homeegrams"), "id", 1).getJSONArray("actions")
                .put(new JSONObject().put("id", 4).put("homeegram_id", 1).put("type", 8).put("user_id", 1).put("value", 1).put("delay", 30).put("order", 4));
        RecyclerView rules = rulesOfGoodNight();
        Activity action = actionEditor(rules, "Set to present");
        HubTestSupport.tap(action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        // Saving unchanged deletes action 4 and re-adds a type-8 action.
        assertTrue(hub.receivedCommands().toString(), until(() -> sent("DELETE:homeegrams/1/actions/4") && goodNightAction(8) != null));
        assertEquals(hub.receivedCommands().toString(), 1, goodNightAction(8).getInt("value"));
        assertEquals(hub.receivedCommands().toString(), 30, goodNightAction(8).getInt("delay"));
        // the editor again: an emptied delay confirmed with its button, a look at a dimmer's slider, then delete
        assertTrue(until(() -> row(rules, "Set to present") != null));
        action = actionEditor(rules, "Set to present");
        View seconds = action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_seconds_layout);
        HubTestSupport.tap(seconds.findViewById(R.id.list_row_text_and_button_edittext));
        ((TextView) seconds.findViewById(R.id.list_row_text_and_button_edittext)).setText("");
        HubTestSupport.tap(seconds.findViewById(R.id.list_row_text_and_button_commit_input));
        // Kind -107, node 2, attribute 22, then "setValue,22" opens that attribute's slider before
        // the delete.
        tap(action, -107);
        tap(action, 2);
        tap(action, 22);
        tap(action, "setValue,22");
        // The editor's delete button removes the action, so no type-8 action is left on homeegram
        // 1.
        HubTestSupport.tap(action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_delete_button));
        assertTrue(hub.receivedCommands().toString(), until(() -> goodNightAction(8) == null));
    }

    /** A delayed notification saved unchanged keeps its delay; one confirmed with Done can be saved. */
    @Test
    public void saveADelayedNotification() throws Exception {
        hub = HubTestSupport.startHub(true);
        find(hub.state().getJSONArray("homeegrams"), "id", 1).getJSONArray("actions")
                .put(new JSONObject().put("id", 4).put("homeegram_id", 1).put("type", 3).put("style", 3).put("message", "Bye").put("users", new org.json.JSONArray().put(0)).put("delay", 30).put("order", 4));
        RecyclerView rules = rulesOfGoodNight();
        Activity action = actionEditor(rules, "Bye");
        HubTestSupport.tap(action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        assertTrue(hub.receivedCommands().toString(), until(() -> sent("DELETE:homeegrams/1/actions/4") && goodNightAction(3) != null));
        assertEquals(hub.receivedCommands().toString(), 30, goodNightAction(3).getInt("delay"));
        // 45 seconds confirmed with the keyboard's Done
        assertTrue(until(() -> row(rules, "Bye") != null));
        action = actionEditor(rules, "Bye");
        TextView seconds = action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_delay_seconds_content_layout).findViewById(R.id.list_row_text_and_button_edittext);
        HubTestSupport.tap(seconds);
        seconds.setText("45");
        // Done on the keyboard must accept the typed 45 in the same way the field's commit button
        // would.
        seconds.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        HubTestSupport.tap(action.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_commit_button));
        // Waits until a type-3 action exists again with a delay of 45.
        assertTrue(hub.receivedCommands().toString(), until(() -> goodNightAction(3) != null && goodNightAction(3).getInt("delay") == 45));
    }

    /** The warm morning's test fails on its condition (19.5 °C is not below 19) and lists it; its actions alone run and succeed. */
    @Test
    public void testAHomeegram() throws Exception {
        Activity detail = detailOf("Warm morning");
        HubTestSupport.tap(detail.findViewById(R.id.activity_homeegram_detail_test_homeegram_layout));
        Activity test = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailTestHomeegramFragmentActivity.class);
        // Tag -1 runs the test with conditions and actions.
        tap(test, -1); // the row "conditions and actions"
        assertTrue(until(() -> sent("PUT:homeegrams/2?play=1&test=1")));
        // The failure text is taken from the app's string resource, so the check does not depend
        // on its wording.
        assertTrue(AppStartTest.texts(test).toString(), until(() -> AppStartTest.texts(test).contains(test.getString(R.string.ERROR_TESTHOMEEGRAM_FAILED_CONDITION))));
        assertTrue(AppStartTest.texts(test).toString().contains("Bedroom radiator is less than 19"));
        // While the condition fails, no action runs: attribute 42 of node 4 stays at 20.
        assertEquals(20, find(find(hub.state().getJSONArray("nodes"), "id", 4).getJSONArray("attributes"), "id", 42).getInt("current_value"));
        // Tag -3 runs the actions alone.
        tap(test, -3); // the row "actions"
        assertTrue(until(() -> AppStartTest.texts(test).contains(test.getString(R.string.HOMEEGRAMS_TESTHOMEEGRAM_SUCCESSFULL))));
        // Running only the actions raises attribute 42 from 20 to 21.
        assertTrue(until(() -> find(find(hub.state().getJSONArray("nodes"), "id", 4).getJSONArray("attributes"), "id", 42).getInt("current_value") == 21));
        // After the successful run, the earlier failed-condition text is gone.
        assertTrue(!AppStartTest.texts(test).toString().contains("Bedroom radiator is less than 19"));
    }

    @Test
    public void usedElementsAndUsageOfAHomeegram() throws Exception {
        hub = HubTestSupport.startHub(true);
        // the good night also plays the warm morning
        find(hub.state().getJSONArray("homeegrams"), "id", 1).getJSONArray("actions").put(new JSONObject()
                .put("id", 4).put("homeegram_id", 1).put("type", 6).put("target_homeegram_id", 2).put("homeegram_event", 1).put("order", 4));
        RecyclerView list = homeegramList();
        // Called only to lay the list out, as elsewhere.
        row(list, "");
        View warm = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The match uses the exact name text, not all the row's texts. The good night's row
            // now also mentions the warm morning through its new action, so a substring search
            // could pick that row instead.
            TextView name = list.getChildAt(i).findViewById(R.id.list_row_homeegram_name_text);
            if (name != null && name.getText().toString().equals("Warm morning")) warm = list.getChildAt(i);
        }
        popupItem(warm.findViewById(R.id.list_row_homeegram_more_button), R.id.menu1);
        HomeegramInfoScreen info = next(HomeegramInfoScreen.class);
        RecyclerView rows = info.findViewById(R.id.my_recycler_view);
        // the elements it uses: its radiator
        View devices = row(rows, "Devices");
        assertTrue(AppStartTest.texts(devices).toString(), AppStartTest.texts(devices).contains("Bedroom radiator"));
        clickFirstClickable(devices);
        Activity used = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramShowUsedElementsFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        assertNotNull(row(used.findViewById(R.id.my_recycler_view), "Bedroom radiator"));
        // where it is used: in the good night
        View usage = null;
        // The last child showing "Good night" is the usage row, since the good night now plays
        // this homeegram.
        for (int i = 0; i < rows.getChildCount(); i++) if (AppStartTest.texts(rows.getChildAt(i)).contains("Good night")) usage = rows.getChildAt(i);
        clickFirstClickable(usage);
        Activity usedIn = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramShowUsageFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        assertNotNull(row(usedIn.findViewById(R.id.my_recycler_view), "Good night"));
    }

    /** Every homeegram hidden, the list says so; a note erased letter by letter is sent empty. */
    @Test
    public void allHiddenAndAnErasedNote() throws Exception {
        // Both homeegrams are hidden. The list must then show the app's own "no visible" text, and
        // after revealing hidden ones the good night's note is erased.
        hub = HubTestSupport.startHub(true);
        find(hub.state().getJSONArray("homeegrams"), "id", 1).put("visible", 0).put("note", "Dims%20before%20bed");
        find(hub.state().getJSONArray("homeegrams"), "id", 2).put("visible", 0);
        RecyclerView list = homeegramList();
        assertNotNull(AppStartTest.texts(list).toString(), row(list, main.getString(R.string.HOMEEGRAMS_LIST_EMPTYTEXT_NO_VISIBLE)));
        // The same reflective tap as in the first test reveals hidden homeegrams.
        MainFragmentActivity.visibleItem.getClass().getMethod("invoke").invoke(MainFragmentActivity.visibleItem);
        assertTrue(until(() -> row(homeegramListIn(main.getWindow().getDecorView()), "Good night") != null));
        popupItem(row(homeegramListIn(main.getWindow().getDecorView()), "Good night").findViewById(R.id.list_row_homeegram_more_button), R.id.menu2);
        Activity detail = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailScreenFragmentActivity.class);
        HubTestSupport.tap(detail.findViewById(R.id.activity_homeegram_detail_note_row_layout));
        Activity note = next(com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailAddNoteFragmentActivity.class);
        ((TextView) note.findViewById(R.id.edit_text_note)).setText("D");
        ((TextView) note.findViewById(R.id.edit_text_note)).setText("");
        HubTestSupport.tap(note.findViewById(R.id.fragment_node_add_note_commit_button));
        // The hub's stored note must be empty, not the old "Dims%20before%20bed".
        assertTrue(hub.receivedCommands().toString(), until(() -> find(hub.state().getJSONArray("homeegrams"), "id", 1).getString("note").isEmpty()));
    }

    /** A limited user gets no delete button on a homeegram. */
    @Test
    public void aLimitedUserGetsNoDeleteButton() throws Exception {
        hub = HubTestSupport.startHub(true);
        // User 1's role is set to 4 before the app starts, so the app loads the limited role.
        find(hub.state().getJSONArray("users"), "id", 1).put("role", 4);
        Activity detail = detailOf("Good night");
        // Any visibility other than `VISIBLE` passes, so the button may be `INVISIBLE` or `GONE`.
        assertTrue(detail.findViewById(R.id.activity_homeegram_detail_delete_homeegram_button).getVisibility() != View.VISIBLE);
    }

    /** Taps the clickable row that shows the text. */
    static void tapText(Activity screen, String text) {
        // Searches the whole window, so any dialog content must be in the activity's own window to
        // be found.
        View view = clickableWith(screen.getWindow().getDecorView(), text);
        assertNotNull("no row " + text + " in " + AppStartTest.texts(screen), view);
        HubTestSupport.tap(view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Post-order: children are searched first. The deepest clickable view whose texts contain
     * `text` wins over a clickable parent that shows the same text. A container is returned only
     * when none of its descendants matches.
     */
    static View clickableWith(View view, String text) {
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickableWith(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return view.hasOnClickListeners() && AppStartTest.texts(view).toString().contains(text) ? view : null;
    }

    static int shownBoxes(View view) {
        // `isShown` also requires every ancestor to be visible. A CheckBox inside a hidden layout
        // is therefore not counted, even if its own visibility is `VISIBLE`.
        int shown = view instanceof android.widget.CheckBox && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown += shownBoxes(((ViewGroup) view).getChildAt(i));
        return shown;
    }

    /**
     * Pre-order: the view itself is tested before its children, so the outermost instance of `cls`
     * in tree order is returned. Returns null when none is found.
     */
    static View findOf(View view, Class<?> cls) {
        if (cls.isInstance(view)) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findOf(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }
}
