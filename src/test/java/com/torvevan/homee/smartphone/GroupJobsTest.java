package com.torvevan.homee.smartphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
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
import org.robolectric.annotation.GraphicsMode;

import hubstandin.HubStandIn;

/**
 * A tall screen lets more rows be laid out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GroupJobsTest {

    /**
     * Started by startOnTab, or earlier by a test that seeds the hub's state before the app loads
     * it.
     */
    private HubStandIn hub;

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    private MainFragmentActivity startOnTab(int tab) throws Exception {
        // A test that has already started and seeded the hub keeps that one, so the app loads its
        // changes.
        if (hub == null) hub = HubTestSupport.startHub(true);
        HubTestSupport.storeLogin("admin", "Admin-2026");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Waits until the app's local data holds group 2, which shows the hub's groups have been
        // loaded, before the tab is chosen.
        assertTrue(HubTestSupport.waitFor(() -> APILocalData.getAPILocalDataReference(RuntimeEnvironment.getApplication()).getGroup(2) != null, 10000));
        HubTestSupport.waitForConnectionNotice(main);
        // Selecting the bottom navigation item switches the tab, and the 500 ms pause lets the
        // list fill.
        main.navigationView.setSelectedItemId(tab);
        HubTestSupport.waitFor(() -> false, 500);
        return main;
    }

    /** The row view in the list whose texts contain the text. */
    static View row(RecyclerView list, String text) {
        return row(list, text, View.NO_ID);
    }

    /** The row that shows the text (and holds a view with the id, if one is given). */
    static View row(RecyclerView list, String text, int id) {
        // Runs pending main-thread work first so the adapter's latest data is bound.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // all rows at once, at the list's own width
        int width = list.getWidth() > 0 ? list.getWidth() : 1080;
        // Measured and laid out 6000 px tall with exact specs, so the list binds rows well past
        // its height on screen. A list not yet laid out gets a width of 1080 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Matches by substring of the row's collected texts, so the first row whose texts
            // contain the text wins. With an id, rows lacking that view are skipped, which picks
            // one row out of several showing the same name.
            if (AppStartTest.texts(child).toString().contains(text) && (id == View.NO_ID || child.findViewById(id) != null)) return child;
        }
        // Returns null when no laid-out row matches; tests use this to prove a row is gone.
        return null;
    }

    /**
     * Both sides are compared as strings, so 1 matches an int, a long or "1". Returns the first
     * match or null; a missing key makes get throw a JSONException.
     */
    static JSONObject find(JSONArray list, String key, Object value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (String.valueOf(list.getJSONObject(i).get(key)).equals(String.valueOf(value))) return list.getJSONObject(i);
        }
        return null;
    }

    interface Check {
        boolean holds() throws Exception;
    }

    /** Waits until the check holds; a check that throws counts as not yet. */
    static boolean until(Check check) throws InterruptedException {
        // Checks usually read hub state through find, which throws on a missing key or yields null
        // that fails further on. Either way the wait goes on until 5000 ms.
        return HubTestSupport.waitFor(() -> {
            try {
                return check.holds();
            } catch (Exception e) {
                return false;
            }
        }, 5000);
    }

    boolean sent(String prefix) {
        // Matches by prefix because commands carry query parameters after it: "PUT:groups/1?"
        // matches any update of group 1.
        for (String c : hub.receivedCommands()) if (c.startsWith(prefix)) return true;
        return false;
    }

    /** Follows the app's last startActivity into the started activity. */
    static <T extends Activity> T next(Class<T> cls) {
        // getNextStartedActivity takes the intent off the queue, so each started activity is
        // followed only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // A new instance is built and set up from that intent; the app's own start of it is not
        // run.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Checks the row's box in a pick list. */
    static void check(RecyclerView list, String text) {
        View row = row(list, text);
        assertNotNull(text, row);
        assertTrue("no box to tick in " + text, clickBox(row));
    }

    /**
     * Depth-first search for the first CheckBox that has a click listener. A box without one is
     * passed over, and false means no box was tapped.
     */
    static boolean clickBox(View view) {
        if (view instanceof android.widget.CheckBox && view.hasOnClickListeners()) { HubTestSupport.tap(view); return true; }
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (clickBox(((ViewGroup) view).getChildAt(i))) return true;
        return false;
    }

    static void popupItem(View more, int item) {
        // The more button opens a PopupMenu. The item is then chosen through the menu's listener,
        // looked up by id, as a tap on it would do.
        HubTestSupport.tap(more);
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void listReorderAndDeleteGroups() throws Exception {
        MainFragmentActivity main = startOnTab(R.id.navigation_group);
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        assertNotNull(row(list, "Living room"));
        assertNotNull(row(list, "Bedroom"));
        // drag the first row below the second, as the item touch helper calls the adapter
        com.torvevan.homee.smartphone.adapter.GroupsListAdapter adapter = (com.torvevan.homee.smartphone.adapter.GroupsListAdapter) list.getAdapter();
        RecyclerView.ViewHolder held = list.getChildViewHolder(row(list, "Living room"));
        // onItemMove(0, 1) swaps the positions; onItemClear on the held row ends the drag, and
        // that is what sends the new order to the hub.
        adapter.onItemMove(0, 1);
        ((com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperViewHolder) held).onItemClear();
        assertTrue(HubTestSupport.waitFor(() -> sent("PUT:groups/1?"), 5000));
        // Group 1 ends with order 2 in the hub state.
        assertTrue(until(() -> find(hub.state().getJSONArray("groups"), "id", 1).getInt("order") == 2));
        // delete the bedroom from its row menu, after the question
        popupItem(row(list, "Bedroom").findViewById(R.id.list_row_group_more_button), R.id.menu3);
        // The delete item asks first, and confirming sends DELETE groups/2.
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("DELETE:groups/2"), 5000));
        // The row disappears from the list and the group from the hub state.
        assertTrue(HubTestSupport.waitFor(() -> row(list, "Bedroom") == null, 5000));
        assertEquals(null, find(hub.state().getJSONArray("groups"), "id", 2));
    }

    /** A row dragged two steps down and one back up takes the order of the row it now follows. */
    @Test
    public void dragAGroupDownAndOneStepBack() throws Exception {
        hub = HubTestSupport.startHub(true);
        // Copies group 2 as a third group, Office, with id 3 and order 3, before the app loads the
        // groups.
        hub.state().getJSONArray("groups").put(new JSONObject(find(hub.state().getJSONArray("groups"), "id", 2).toString()).put("id", 3).put("name", "Office").put("order", 3));
        MainFragmentActivity main = startOnTab(R.id.navigation_group);
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        com.torvevan.homee.smartphone.adapter.GroupsListAdapter adapter = (com.torvevan.homee.smartphone.adapter.GroupsListAdapter) list.getAdapter();
        RecyclerView.ViewHolder held = list.getChildViewHolder(row(list, "Living room"));
        // Living room goes from position 0 to 2 and back to 1, ending between the other two rows.
        adapter.onItemMove(0, 1);
        adapter.onItemMove(1, 2);
        adapter.onItemMove(2, 1);
        ((com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperViewHolder) held).onItemClear();
        // Waits for the order to change from 1 before checking the exact value, so the check is
        // not made on stale state.
        assertTrue(until(() -> find(hub.state().getJSONArray("groups"), "id", 1).getInt("order") != 1));
        assertEquals(2, find(hub.state().getJSONArray("groups"), "id", 1).getInt("order"));
    }

    @Test
    public void switchAWholeGroup() throws Exception {
        MainFragmentActivity main = startOnTab(R.id.navigation_group);
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        View living = row(list, "Living room");
        // Tapping the row's layout opens it to show its switch.
        HubTestSupport.tap(living.findViewById(R.id.list_row_group_not_expandable_layout));
        HubTestSupport.waitFor(() -> false, 300);
        // one lamp on, one off: a tie shows the switch off and switches the group on
        android.widget.Switch sw = row(list, "Living room").findViewById(R.id.list_row_group_switch_one_button);
        assertFalse(sw.isChecked());
        HubTestSupport.tap(sw);
        // The tie switches the group on: value 1.0 is sent for attribute type 1, and node 1's
        // attribute 11 then reads 1.
        assertTrue(until(() -> sent("PUT:groups/1?attribute_type=1&value=1.0")));
        assertTrue(until(() -> find(find(hub.state().getJSONArray("nodes"), "id", 1).getJSONArray("attributes"), "id", 11).getDouble("current_value") == 1));
        // now both are on: the group icon switches it off
        assertTrue(until(() -> AppStartTest.texts(row(list, "Living room")).toString().contains("On | On")));
        // With both lamps on, the group icon sends value 0.0, and node 2's attribute 21 goes to 0.
        HubTestSupport.tap(row(list, "Living room").findViewById(R.id.list_row_group_icon));
        assertTrue(until(() -> sent("PUT:groups/1?attribute_type=1&value=0.0")));
        assertTrue(until(() -> find(find(hub.state().getJSONArray("nodes"), "id", 2).getJSONArray("attributes"), "id", 21).getDouble("current_value") == 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take their real size
    public void openAGroupControlItAndSeeTheHomeegramsUsingIt() throws Exception {
        hub = HubTestSupport.startHub(true);
        // homeegram 2 also switches the living room on
        find(hub.state().getJSONArray("homeegrams"), "id", 2).getJSONArray("actions").put(new JSONObject()
                .put("id", 2).put("homeegram_id", 2).put("type", 4).put("group_id", 1).put("attribute_type", 1).put("value", 1).put("order", 2));
        MainFragmentActivity main = startOnTab(R.id.navigation_group);
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        // The first menu item opens the screen listing the group's devices and homeegrams.
        popupItem(row(list, "Living room").findViewById(R.id.list_row_group_more_button), R.id.menu1);
        com.torvevan.homee.smartphone.activities.GroupNodesAndHomeegramsInGroupScreen screen = next(com.torvevan.homee.smartphone.activities.GroupNodesAndHomeegramsInGroupScreen.class);
        RecyclerView inGroup = screen.findViewById(R.id.my_recycler_view);
        assertNotNull(row(inGroup, "Ceiling light"));
        // the light's dimming level stands by its slider, not in place of its on/off state
        View light = row(inGroup, "Ceiling light", R.id.list_row_node_layout_slider_state_text);
        String level = ((TextView) light.findViewById(R.id.list_row_node_layout_slider_state_text)).getText().toString();
        // The slider's text shows the level; the same row's toggle text must not.
        assertTrue(level, level.contains("60"));
        assertFalse(((TextView) light.findViewById(R.id.list_row_node_layout_toggle_button_state_text)).getText().toString().contains("60"));
        assertNotNull(row(inGroup, "Good night"));
        // The row is looked up with the switch id so that the switch belongs to the floor lamp's
        // row. Turning it on sets target_value 1 on node 1's attribute 11.
        HubTestSupport.tap(row(inGroup, "Floor lamp", R.id.list_row_node_switch_one_button).findViewById(R.id.list_row_node_switch_one_button));
        assertTrue(until(() -> sent("PUT:nodes/1/attributes/11?target_value=1")));
        // the good night's row opens to its play button
        HubTestSupport.tap(row(inGroup, "Good night", R.id.list_row_homeegram_not_expandable_layout).findViewById(R.id.list_row_homeegram_not_expandable_layout));
        HubTestSupport.waitFor(() -> false, 300);
        // Playing sends play to homeegram 1, and the row is closed again before the next step.
        HubTestSupport.tap(row(inGroup, "Good night", R.id.list_row_homeegram_play_button).findViewById(R.id.list_row_homeegram_play_button));
        assertTrue(until(() -> sent("PUT:homeegrams/1?play=1")));
        HubTestSupport.tap(row(inGroup, "Good night", R.id.list_row_homeegram_not_expandable_layout).findViewById(R.id.list_row_homeegram_not_expandable_layout));
        HubTestSupport.waitFor(() -> false, 300);
        // the row that counts the homeegrams using this group
        HubTestSupport.tap(row(inGroup, "Warm morning", R.id.activity_node_detail_icon_row_layout).findViewById(R.id.activity_node_detail_icon_row_layout));
        Activity usedBy = next(com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupsShowHomeegramsFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        RecyclerView homeegrams = usedBy.findViewById(R.id.my_recycler_view);
        // Good night appears in the group's screen above but is not listed among the homeegrams
        // using the group.
        assertNotNull(row(homeegrams, "Warm morning"));
        assertEquals(null, row(homeegrams, "Good night"));
        // turned, the screen still lists it
        Activity turned = Robolectric.buildActivity(com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupsShowHomeegramsFragmentActivity.class, usedBy.getIntent()).setup().recreate().get();
        HubTestSupport.waitFor(() -> false, 300);
        assertNotNull(row(turned.findViewById(R.id.my_recycler_view), "Warm morning"));
    }

    @Test
    public void createAGroupWithDevicesAndHomeegrams() throws Exception {
        MainFragmentActivity main = startOnTab(R.id.navigation_group);
        HubTestSupport.tap(main.findViewById(R.id.fragment_list_groups_add_button));
        Activity nodes = next(com.torvevan.homee.smartphone.fragmentactivity.GroupSelectNodesFragmentActivity.class);
        RecyclerView nodeList = nodes.findViewById(R.id.my_recycler_view);
        // Two devices are picked before moving on to the homeegrams.
        check(nodeList, "Floor lamp");
        check(nodeList, "Bedroom radiator");
        HubTestSupport.tap(nodes.findViewById(R.id.fragment_list_with_floating_button));
        Activity homeegrams = next(com.torvevan.homee.smartphone.fragmentactivity.GroupSelectHomeegramsFragmentActivity.class);
        // all, then none: no homeegram stays picked and the devices stay
        HubTestSupport.tap(homeegrams.findViewById(R.id.group_nodes_select_all));
        HubTestSupport.tap(homeegrams.findViewById(R.id.group_nodes_select_none));
        check(homeegrams.findViewById(R.id.my_recycler_view), "Warm morning");
        HubTestSupport.tap(homeegrams.findViewById(R.id.fragment_list_with_floating_button));
        Activity name = next(com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupSetNameFragmentActivity.class);
        ((TextView) name.findViewById(R.id.fragment_group_set_group_name_edittext)).setText("Office");
        HubTestSupport.tap(name.findViewById(R.id.fragment_group_set_group_name_with_floating_button));
        Activity icon = next(com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupSelectIconFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        // Tapping the first icon ends the flow and creates the group with POST groups?name=Office.
        HubTestSupport.tap(icon.findViewById(R.id.grid_view_icon_element_layout));
        assertTrue(hub.receivedCommands().toString(), HubTestSupport.waitFor(() -> sent("POST:groups?name=Office"), 5000));
        // Office must end up with three relationships: the two devices and Warm morning.
        assertTrue(hub.receivedCommands().toString(), until(() -> {
            JSONObject office = find(hub.state().getJSONArray("groups"), "name", "Office");
            JSONArray rel = hub.state().getJSONArray("relationships");
            int n = 0;
            for (int i = 0; i < rel.length(); i++) if (rel.getJSONObject(i).getInt("group_id") == office.getInt("id")) n++;
            return n == 3;
        }));
        // the floor lamp is in it, the good night is not
        int officeId = find(hub.state().getJSONArray("groups"), "name", "Office").getInt("id");
        assertTrue(hub.receivedCommands().toString(), sent("POST:relationships?group_id=" + officeId + "&node_id=1") && !sent("POST:relationships?group_id=" + officeId + "&homeegram_id=1"));
        // Creation closes the icon and device screens, and the main list then shows Office.
        assertTrue(HubTestSupport.waitFor(() -> icon.isFinishing() && nodes.isFinishing(), 5000));
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        assertTrue(HubTestSupport.waitFor(() -> row(list, "Office") != null, 5000));
    }

    @Test
    public void editAGroupAndDeleteIt() throws Exception {
        MainFragmentActivity main = startOnTab(R.id.navigation_group);
        RecyclerView list = main.findViewById(R.id.my_recycler_view);
        popupItem(row(list, "Living room").findViewById(R.id.list_row_group_more_button), R.id.menu2);
        com.torvevan.homee.smartphone.activities.GroupDetailScreen detail = next(com.torvevan.homee.smartphone.activities.GroupDetailScreen.class);
        TextView name = detail.findViewById(R.id.activity_group_detail_group_name_row_edittext);
        // an empty name is not sent: the field shows the old name again
        HubTestSupport.tap(name);
        name.setText("");
        HubTestSupport.tap(detail.findViewById(R.id.edittextcommitbutton));
        // The empty name was not sent, and the field shows the old name again.
        assertEquals("Living room", name.getText().toString());
        HubTestSupport.tap(name);
        name.setText("Lounge");
        HubTestSupport.tap(detail.findViewById(R.id.edittextcommitbutton));
        assertTrue(until(() -> find(hub.state().getJSONArray("groups"), "id", 1).getString("name").equals("Lounge")));
        assertTrue(until(() -> row(list, "Lounge") != null));
        // icon
        HubTestSupport.tap(detail.findViewById(R.id.activity_group_detail_icon_row_layout));
        Activity icon = next(com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailUpdateIconFragmentActivity.class);
        // The first icon in the grid replaces the default image, and the icon screen closes.
        HubTestSupport.tap(icon.findViewById(R.id.grid_view_icon_element_layout));
        assertTrue(until(() -> !find(hub.state().getJSONArray("groups"), "id", 1).getString("image").equals("default")));
        assertTrue(icon.isFinishing());
        // devices: take the ceiling light out, put the radiator in
        HubTestSupport.tap(detail.findViewById(R.id.activity_group_detail_nodes_in_group_row_layout));
        Activity nodes = next(com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailUpdateNodesFragmentActivity.class);
        RecyclerView nodeList = nodes.findViewById(R.id.my_recycler_view);
        // Ticking toggles a box. The ceiling light, already in the group, is unticked and
        // relationship 2 is deleted; the radiator, node 4, is added.
        check(nodeList, "Ceiling light");
        check(nodeList, "Bedroom radiator");
        HubTestSupport.tap(nodes.findViewById(R.id.fragment_list_with_floating_button));
        assertTrue(until(() -> hub.receivedCommands().contains("DELETE:relationships/2")));
        assertTrue(until(() -> sent("POST:relationships?group_id=1&node_id=4")));
        // homeegrams: add the warm morning
        HubTestSupport.tap(detail.findViewById(R.id.activity_group_detail_homeegrams_in_group_row_layout));
        Activity homeegrams = next(com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailUpdateHomeegramsFragmentActivity.class);
        check(homeegrams.findViewById(R.id.my_recycler_view), "Warm morning");
        HubTestSupport.tap(homeegrams.findViewById(R.id.fragment_list_with_floating_button));
        // Warm morning's relationship now points at group 1, and the detail's device row lists the
        // radiator.
        assertTrue(until(() -> find(hub.state().getJSONArray("relationships"), "homeegram_id", 2).getInt("group_id") == 1));
        assertTrue(until(() -> ((TextView) detail.findViewById(R.id.activity_group_detail_nodes_in_group_row_text)).getText().toString().contains("Bedroom radiator")));
        // delete, after the question
        HubTestSupport.tap(detail.findViewById(R.id.activity_group_detail_delete_group_button));
        // Confirming the delete question removes group 1; the detail screen closes and Lounge
        // leaves the list.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> find(hub.state().getJSONArray("groups"), "id", 1) == null));
        assertTrue(until(() -> detail.isFinishing() && row(list, "Lounge") == null));
    }
    /** The TV icon that is off gives the group that icon, and only that one. */
    @Test
    public void pickTheTvIconOfAGroup() throws Exception {
        MainFragmentActivity main = startOnTab(R.id.navigation_group);
        popupItem(row(main.findViewById(R.id.my_recycler_view), "Living room").findViewById(R.id.list_row_group_more_button), R.id.menu2);
        Activity detail = next(com.torvevan.homee.smartphone.activities.GroupDetailScreen.class);
        HubTestSupport.tap(detail.findViewById(R.id.activity_group_detail_icon_row_layout));
        Activity icon = next(com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailUpdateIconFragmentActivity.class);
        android.widget.GridLayout grid = icon.findViewById(R.id.fragment_group_select_icon_grid_layout);
        HubTestSupport.tap(grid.getChildAt(10).findViewById(R.id.grid_view_icon_element_layout)); // the eleventh icon: TV, off
        // Waits for any TV icon and then, after 500 ms, checks the exact name, so a second icon
        // written later would still be caught.
        assertTrue(until(() -> find(hub.state().getJSONArray("groups"), "id", 1).getString("image").startsWith("groupicon_tv")));
        HubTestSupport.waitFor(() -> false, 500);
        assertEquals("groupicon_tv_value_0", find(hub.state().getJSONArray("groups"), "id", 1).getString("image"));
    }

    /** The other rows: a note (an empty one is not sent), the voice name and voice access of the group, and a limited user's access to it. */
    @Test
    public void noteVoiceAndRestrictionsOfAGroup() throws Exception {
        hub = HubTestSupport.startHub(true);
        // the voice assistant's service user may use the living room; Anna is a limited user
        hub.state().getJSONArray("users").put(new JSONObject().put("id", 3).put("username", "Amazon_Alexa_Service_User").put("role", 5));
        find(hub.state().getJSONArray("users"), "id", 2).put("role", 4);
        hub.state().getJSONObject("settings").getJSONObject("extensions").put("amazon_alexa", new JSONObject().put("enabled", 1));
        // A restriction with level 1 for user 3 on group 1 is seeded before the app loads; the
        // test expects the voice switch to be on with it.
        hub.state().put("restrictions", new JSONArray().put(new JSONObject().put("user_id", 3).put("things", "groups").put("id", 1).put("level", 1)));
        MainFragmentActivity main = startOnTab(R.id.navigation_group);
        popupItem(row(main.findViewById(R.id.my_recycler_view), "Living room").findViewById(R.id.list_row_group_more_button), R.id.menu2);
        com.torvevan.homee.smartphone.activities.GroupDetailScreen detail = next(com.torvevan.homee.smartphone.activities.GroupDetailScreen.class);
        // note
        HubTestSupport.tap(detail.findViewById(R.id.activity_group_detail_note_row_layout));
        Activity note = next(com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailAddNoteFragmentActivity.class);
        // Committing an empty note neither closes the screen nor sends a note.
        HubTestSupport.tap(note.findViewById(R.id.fragment_node_add_note_commit_button));
        assertTrue(!note.isFinishing() && !sent("PUT:groups/1?note"));
        ((TextView) note.findViewById(R.id.edit_text_note)).setText("Buy bulbs\nCheck hub");
        HubTestSupport.tap(note.findViewById(R.id.fragment_node_add_note_commit_button));
        assertTrue(note.isFinishing());
        // The hub stores the note URL-encoded, so it is decoded before comparing. The detail row
        // shows only the first line.
        assertTrue(until(() -> java.net.URLDecoder.decode(find(hub.state().getJSONArray("groups"), "id", 1).getString("note"), "UTF-8").equals("Buy bulbs\nCheck hub")));
        assertTrue(until(() -> ((TextView) detail.findViewById(R.id.activity_group_detail_note_row_text)).getText().toString().equals("Buy bulbs")));
        // erased letter by letter, the note is sent empty
        HubTestSupport.tap(detail.findViewById(R.id.activity_group_detail_note_row_layout));
        Activity erase = next(com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailAddNoteFragmentActivity.class);
        ((TextView) erase.findViewById(R.id.edit_text_note)).setText("B");
        ((TextView) erase.findViewById(R.id.edit_text_note)).setText("");
        HubTestSupport.tap(erase.findViewById(R.id.fragment_node_add_note_commit_button));
        // The note is sent and stored empty.
        assertTrue(until(() -> find(hub.state().getJSONArray("groups"), "id", 1).getString("note").isEmpty()));
        // voice: a phonetic name while the assistant may use the group, then the assistant's access off
        android.widget.Switch voice = detail.findViewById(R.id.activity_group_extension_alexa_toggle_button);
        // The switch is on, and the phonetic name row is shown only while the assistant may use
        // the group.
        assertTrue(until(() -> voice.isChecked() && detail.findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout).getVisibility() == View.VISIBLE));
        HubTestSupport.tap(detail.findViewById(R.id.activity_group_detail_group_phonetic_name_row_edittext));
        ((TextView) detail.findViewById(R.id.activity_group_detail_group_phonetic_name_row_edittext)).setText("Lounge lights");
        HubTestSupport.tap(detail.findViewById(R.id.edittextcommitbutton_phonetic_name));
        // The hub stores the phonetic name with the space encoded as %20.
        assertTrue(until(() -> find(hub.state().getJSONArray("groups"), "id", 1).getString("phonetic_name").equals("Lounge%20lights")));
        HubTestSupport.tap(voice);
        // Turning the switch off posts level 3 for user 3 on group 1 and hides the phonetic name
        // row.
        assertTrue(until(() -> sent("POST:restrictions?user_ids=3&group_ids=1&level=3")));
        assertTrue(until(() -> find(hub.state().getJSONArray("restrictions"), "user_id", 3).getInt("level") == 3));
        assertTrue(until(() -> detail.findViewById(R.id.activity_group_detail_group_phonetic_name_row_layout).getVisibility() == View.GONE && !voice.isChecked()));
        // Anna's access to the group
        HubTestSupport.tap(detail.findViewById(R.id.activity_group_restriction_row_layout));
        Activity users = DiaryJobsTest.follow(detail, com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity.class);
        // The message lists what the screen shows, in case Anna does not appear within 3000 ms.
        assertTrue(DiaryJobsTest.shown(users), DiaryJobsTest.shows(users, "Anna", 3000));
        DiaryJobsTest.tap(users, "Anna");
        // Choosing the level 2 row posts level 2 for user 2 on group 1.
        UserJobsTest.level(users, R.id.restriction_level_2_layout, false);
        assertTrue(until(() -> sent("POST:restrictions?user_ids=2&group_ids=1&level=2")));
        assertTrue(until(() -> find(hub.state().getJSONArray("restrictions"), "user_id", 2).getInt("level") == 2));
    }
}
