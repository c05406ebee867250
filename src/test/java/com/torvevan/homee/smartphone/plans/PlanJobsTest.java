/*
 * Robolectric tests that drive the plan screens of the app against a hub object that
 * HubTestSupport starts. Each test taps views and confirms dialogs, then polls with
 * HubTestSupport.waitFor until the hub's JSON state, the hub's received commands or the screen
 * show the expected result. Commands are recorded as "METHOD:path?query" strings. The hub field is
 * the only state the tests share, and startHub and stopHub replace it around every test, so each
 * test begins from the same seeded plans. The private helpers openPlan, setTemperature, energyPlan
 * and pickDayAndTime bundle steps that several tests repeat.
 */
package com.torvevan.homee.smartphone.plans;

import static com.torvevan.homee.smartphone.plans.PlanTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupMenu;

import com.torvevan.homee.smartphone.HubTestSupport;
import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddNewPlanFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddNewScheduleFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddNewBlocktimeFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanBlockTimeOverviewFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanModiFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanWindowFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanChangeTempValuesFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanDailyScheduleOverviewFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanEditScheduleFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanTransferScheduleFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Plans.PlanListFragment;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import hubstandin.HubStandIn;

/**
 * Every test runs with a 400dp wide, 2000dp tall device configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PlanJobsTest {

    /**
     * Hub that the app talks to during one test. It is created in startHub and stopped in stopHub,
     * and tests read its state and received commands to check what the screens sent.
     */
    private HubStandIn hub;

    @Before
    public void startHub() throws Exception {
        // Runs before every test, so each test starts from a newly started hub with the heating
        // modes and one added node.
        hub = HubTestSupport.startHub(true);
        heatingModes(hub);
        // The node name is given percent-encoded, the same form in which the tests later read plan
        // names and notes back from the hub state, for example "Kids%20room".
        addNode(hub, 5, "Bedroom%20window", 2000, 14, 0);
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /**
     * Counts the entries of the hub's "plans" array directly, without going through the app.
     */
    private int planCount() {
        return hub.state().optJSONArray("plans").length();
    }

    /** The plans page lists the heating plan; its switch deactivates it, the menu copies and deletes it. */
    @Test
    public void listActivateCopyAndDeletePlans() throws Exception {
        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 1);
        View row = row(main.findViewById(R.id.pager), "Bedroom heating");

        // The fallback of true in optBoolean means a missing "enabled" key still counts as
        // enabled, so the wait ends only once the hub has stored false.
        HubTestSupport.tap(row.findViewById(R.id.list_row_group_switch_one_button));
        assertTrue(HubTestSupport.waitFor(() -> !plan(hub, 1).optBoolean("enabled", true), 5000));

        HubTestSupport.tap(row.findViewById(R.id.list_row_group_more_button));
        // The menu is driven through its shadow: the click listener that ShadowPopupMenu recorded
        // is called with the copy item, which stands for the user choosing it.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu3));
        // The seeded hub holds two plans, so a count of 3 shows the copy was created.
        assertTrue(HubTestSupport.waitFor(() -> planCount() == 3, 5000));

        HubTestSupport.tap(row.findViewById(R.id.list_row_group_more_button));
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu4));
        // Deleting asks for confirmation first, and the positive button confirms it. The count
        // then falls back from 3 to 2.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(HubTestSupport.waitFor(() -> planCount() == 2, 5000));
        // The first argument prints every received command if the assertion fails, which shows
        // what was sent instead.
        assertTrue(hub.receivedCommands().toString(), hub.receivedCommands().contains("DELETE:plans/1"));
    }

    /** On the plan's row the comfort button overrides the temperature, eco and comfort again take over, and a second tap restores the schedule; the row opens the plan's view. */
    @Test
    public void viewPlanAndOverrideTemperature() throws Exception {
        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 1);
        View pager = main.findViewById(R.id.pager);
        // The asserts trace the override values: comfort stores active_variable 2, eco stores 3,
        // and a tap on the already selected comfort button stores 0, which clears the override.
        HubTestSupport.tap(row(pager, "Bedroom heating").findViewById(R.id.button_comfort));
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 1).optInt("active_variable") == 2, 5000));
        // The wait is for the button to show as selected, which follows once the list has redrawn
        // from the hub's reply.
        assertTrue(HubTestSupport.waitFor(() -> row(pager, "Bedroom heating").findViewById(R.id.button_comfort).isSelected(), 5000));
        // eco overrides in turn; comfort, no longer the override, overrides again rather than restoring
        HubTestSupport.tap(row(pager, "Bedroom heating").findViewById(R.id.button_eco));
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 1).optInt("active_variable") == 3, 5000));
        // A predicate that never holds turns waitFor into a plain 300 ms pause. Here it lets the
        // eco update reach the row before comfort is tapped again.
        HubTestSupport.waitFor(() -> false, 300);
        HubTestSupport.tap(row(pager, "Bedroom heating").findViewById(R.id.button_comfort));
        assertTrue(hub.receivedCommands().toString(), HubTestSupport.waitFor(() -> plan(hub, 1).optInt("active_variable") == 2, 5000));
        assertTrue(HubTestSupport.waitFor(() -> row(pager, "Bedroom heating").findViewById(R.id.button_comfort).isSelected(), 5000));
        HubTestSupport.tap(row(pager, "Bedroom heating").findViewById(R.id.button_comfort));
        // This second tap on the selected comfort button must send the reset command, not another
        // override.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("PUT:plans/1?active_variable=0"), 5000));
        assertEquals(0, plan(hub, 1).optInt("active_variable"));
        HubTestSupport.waitFor(() -> false, 300); // the list redraws the row from the hub's answer before a finger reaches it

        HubTestSupport.tap(row(pager, "Bedroom heating").findViewById(R.id.list_row_group_detail_button));
        // next returns the activity the given activity started, here the plan's info screen.
        PlanInfoScreenFragmentActivity info = next(main, PlanInfoScreenFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        // The action bar title shows the decoded name, although the hub stores it percent-encoded.
        assertEquals("Bedroom heating", info.getSupportActionBar().getTitle().toString());
        // More than three texts only shows that the info screen has filled in its rows.
        assertTrue(texts(info).toString(), texts(info).size() > 3);
    }

    /** A blank and a template plan are created from the plans page; an empty device choice is refused, a chosen radiator is taken and the plan's details open. */
    @Test
    public void createBlankAndTemplatePlans() throws Exception {
        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 1);
        // The add button belongs to the plan list fragment, so it is looked up in that fragment's
        // view rather than in the whole activity.
        View list = fragmentView(main, PlanListFragment.class);

        HubTestSupport.tap(list.findViewById(R.id.fragment_list_groups_add_button));
        PlanAddNewPlanFragmentActivity add = next(main, PlanAddNewPlanFragmentActivity.class);
        HubTestSupport.tap(add.findViewById(R.id.plan_add_new_plan_without_template_layout));
        // The new plan is expected under id 3, the next id after the two seeded plans. It is
        // created as soon as the option is chosen, before any devices are picked.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3) != null, 5000));
        // The blank option still sends template=2, as asserted here.
        assertTrue(hub.receivedCommands().contains("POST:plans?type=1&template=2"));
        PlanAddPlanFragmentActivity devices = next(add, PlanAddPlanFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        HubTestSupport.tap(devices.findViewById(R.id.fragment_list_groups_add_button));
        // Saving with no device selected must not save. It shows the no-selection text instead,
        // and the wait looks for that text among the screen's texts.
        assertTrue(HubTestSupport.waitFor(() -> texts(devices).contains(devices.getString(R.string.PLANS_SCREEN_EDIT_NODES_HEATING_NOSELECTION)), 3000));
        HubTestSupport.tap(row(devices.getWindow().getDecorView(), "Bedroom radiator"));
        HubTestSupport.tap(devices.findViewById(R.id.fragment_list_groups_add_button));
        // After the radiator row is chosen, the save stores exactly one attribute on the plan. The
        // test expects attribute 42 for the radiator.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optJSONArray("attribute_ids").length() == 1, 5000));
        assertEquals(42, plan(hub, 3).optJSONArray("attribute_ids").optInt(0));
        // A successful save closes both the device screen and the add screen, and the device
        // screen then opens the new plan's details.
        assertTrue(HubTestSupport.waitFor(() -> devices.isFinishing() && add.isFinishing(), 5000));
        PlanDetailScreenFragmentActivity details = next(devices, PlanDetailScreenFragmentActivity.class);
        assertTrue(texts(details).toString(), texts(details).toString().contains("Bedroom radiator"));

        // back returns to the main activity so that its plan list can be used again for the second
        // plan.
        back(main);
        HubTestSupport.tap(list.findViewById(R.id.fragment_list_groups_add_button));
        PlanAddNewPlanFragmentActivity add2 = next(main, PlanAddNewPlanFragmentActivity.class);
        HubTestSupport.tap(add2.findViewById(R.id.plan_add_new_plan_with_template_layout));
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 4) != null, 5000));
        // The template plan takes the localized default heating name. The stored name is
        // percent-decoded as UTF-8 before comparing.
        assertEquals(add2.getString(R.string.PLANS_DEFAULT_NAME_HEATING), java.net.URLDecoder.decode(plan(hub, 4).optString("name"), "UTF-8"));
        next(add2, PlanAddPlanFragmentActivity.class);
    }

    /** On the plan's view the name is changed (an empty name keeps the old one), a note and an icon are set, its chosen radiator is kept when its devices are saved again, restrictions open, and the plan is deleted. */
    @Test
    public void editPlanDetailsAndDelete() throws Exception {
        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 1);
        HubTestSupport.tap(row(main.findViewById(R.id.pager), "Bedroom heating").findViewById(R.id.list_row_group_detail_button));
        PlanInfoScreenFragmentActivity info = next(main, PlanInfoScreenFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);

        android.widget.EditText name = info.findViewById(R.id.activity_node_detail_node_name_row_edittext);
        // The name field shows the current name as a hint, not as text.
        assertEquals("Bedroom heating", name.getHint().toString());
        HubTestSupport.tap(name);
        // Committing an empty name must send nothing. The count check below confirms this.
        name.setText("");
        HubTestSupport.tap(info.findViewById(R.id.edittextcommitbutton));
        HubTestSupport.tap(name);
        name.setText("Kids room");
        HubTestSupport.tap(info.findViewById(R.id.edittextcommitbutton));
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 1).optString("name").equals("Kids%20room"), 5000));
        // Exactly one name PUT means only the "Kids room" commit reached the hub. An empty commit
        // that was sent would make the count 2.
        assertEquals(1, hub.receivedCommands().stream().filter(c -> c.startsWith("PUT:plans/1?name=")).count());

        HubTestSupport.tap(info.findViewById(R.id.plan_info_screen_information_note_row_layout));
        PlanDetailAddNoteFragmentActivity note = next(info, PlanDetailAddNoteFragmentActivity.class);
        ((android.widget.EditText) note.findViewById(R.id.edit_text_note)).setText("Radiator valve sticks");
        HubTestSupport.tap(note.findViewById(R.id.fragment_node_add_note_commit_button));
        // The note screen closes straight after the commit, before the hub has replied.
        assertTrue(note.isFinishing());
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 1).optString("note").equals("Radiator%20valve%20sticks"), 5000));
        // Returning to the info screen lets it show the new note once the hub has answered.
        back(info);
        assertTrue(HubTestSupport.waitFor(() -> texts(info).contains("Radiator valve sticks"), 3000));

        HubTestSupport.tap(info.findViewById(R.id.plan_info_screen_information_icon_row_layout));
        PlanSelectIconFragmentActivity icons = next(info, PlanSelectIconFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        // Any icon works, because the check is only that "image" no longer holds "default".
        HubTestSupport.tap(firstClickable(icons.findViewById(R.id.fragment_group_select_icon_grid_layout)));
        assertTrue(HubTestSupport.waitFor(() -> !plan(hub, 1).optString("image").equals("default"), 5000));
        back(info);

        HubTestSupport.tap(info.findViewById(R.id.plan_info_screen_used_devices_row_layout));
        PlanAddPlanFragmentActivity devices = next(info, PlanAddPlanFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        // Saving the device list without changes must keep the radiator that is already chosen,
        // not clear it.
        HubTestSupport.tap(devices.findViewById(R.id.fragment_list_groups_add_button));
        assertTrue(texts(devices).toString(), HubTestSupport.waitFor(devices::isFinishing, 5000));
        assertEquals(42, plan(hub, 1).optJSONArray("attribute_ids").optInt(0));
        back(info);

        HubTestSupport.tap(info.findViewById(R.id.plan_info_screen_information_restriction_row_layout));
        // Only the started intent is checked: the restriction row must launch
        // UserRestrictionFragmentActivity.
        assertEquals(UserRestrictionFragmentActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        HubTestSupport.tap(info.findViewById(R.id.plan_detail_screen_delete_plan_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting from the info screen removes plan 1 from the hub and closes the screen.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 1) == null, 5000));
        assertTrue(info.isFinishing());
    }

    /**
     * Opens the "Bedroom heating" info screen from the main activity and pauses 300 ms so that it
     * can fill its rows. The schedule, temperature and window tests start from here.
     */
    private PlanInfoScreenFragmentActivity openPlan(MainFragmentActivity main) throws Exception {
        openAutomationPage(main, 1);
        HubTestSupport.tap(row(main.findViewById(R.id.pager), "Bedroom heating").findViewById(R.id.list_row_group_detail_button));
        PlanInfoScreenFragmentActivity info = next(main, PlanInfoScreenFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        return info;
    }

    /** A new 7:05 time is added for Monday and Wednesday, Monday's 22:00 entry is saved and deleted, Monday is copied to Friday, Monday is emptied, and a time added without the picker is the shown 12:00. */
    @Test
    public void editWeeklySchedule() throws Exception {
        MainFragmentActivity main = startApp(hub);
        PlanInfoScreenFragmentActivity info = openPlan(main);
        HubTestSupport.tap(info.findViewById(R.id.plan_info_screen_monday_layout));
        PlanDailyScheduleOverviewFragmentActivity day = next(info, PlanDailyScheduleOverviewFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        // Monday's overview must already list the seeded 22:00 entry.
        assertTrue(texts(day).toString(), texts(day).contains("22:00"));

        HubTestSupport.tap(day.findViewById(R.id.plan_add_time_screen_time_add_schedule));
        PlanAddNewScheduleFragmentActivity add = next(day, PlanAddNewScheduleFragmentActivity.class);
        HubTestSupport.tap(add.findViewById(R.id.plan_add_new_schedule_time_layout));
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time picker dialog is set directly and confirmed with its positive button, as a user
        // would set 7:05.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Monday is already chosen because the screen was opened from Monday, so tapping Wednesday
        // adds a second day.
        HubTestSupport.tap(add.findViewById(R.id.buttonWendsday));
        HubTestSupport.tap(add.findViewById(R.id.plan_add_new_schedule_floating_button));
        // One entry is posted per chosen day, so the schedule grows from 2 to 4 entries.
        assertTrue(hub.receivedCommands().toString(), HubTestSupport.waitFor(() -> plan(hub, 1).optJSONArray("schedule").length() == 4, 5000));
        assertTrue(hub.receivedCommands().toString(), hub.receivedCommands().stream().anyMatch(c -> c.contains("BYDAY=WE;BYHOUR=7;BYMINUTE=5")));
        assertTrue(add.isFinishing());

        back(day);
        HubTestSupport.waitFor(() -> false, 300);
        HubTestSupport.tap(clickable(day.getWindow().getDecorView(), "22:00"));
        PlanEditScheduleFragmentActivity edit = next(day, PlanEditScheduleFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        // Saving the 22:00 entry unchanged still sends a PUT for it, and the entry has id 2.
        HubTestSupport.tap(edit.findViewById(R.id.plan_add_new_schedule_floating_button));
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().anyMatch(c -> c.startsWith("PUT:plans/1/schedule/2")), 5000));
        HubTestSupport.tap(edit.findViewById(R.id.plan_edit_schedule_delete_schedule));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmed delete, no entry at 22 o'clock is left in the schedule.
        assertTrue(HubTestSupport.waitFor(() -> !plan(hub, 1).optJSONArray("schedule").toString().contains("BYHOUR=22"), 5000));

        back(day);
        // The transfer screen copies the day's entries to the chosen days, here Friday.
        HubTestSupport.tap(day.findViewById(R.id.plan_add_time_screen_transfer_schedules));
        PlanTransferScheduleFragmentActivity copy = next(day, PlanTransferScheduleFragmentActivity.class);
        HubTestSupport.tap(copy.findViewById(R.id.buttonFriday));
        HubTestSupport.tap(copy.findViewById(R.id.plan_transfer_button));
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 1).optJSONArray("schedule").toString().contains("BYDAY=FR"), 5000));

        back(day);
        // Deleting all Monday entries needs confirmation. Afterwards no rule with BYDAY=MO is
        // left.
        HubTestSupport.tap(day.findViewById(R.id.plan_add_time_screen_time_delete_all_schedules));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(HubTestSupport.waitFor(() -> !plan(hub, 1).optJSONArray("schedule").toString().contains("BYDAY=MO"), 5000));

        HubTestSupport.tap(day.findViewById(R.id.plan_add_time_screen_time_add_schedule));
        PlanAddNewScheduleFragmentActivity noon = next(day, PlanAddNewScheduleFragmentActivity.class);
        // Saving without opening the picker takes the time the screen shows, 12:00 on Monday, with
        // variable_id 1.
        HubTestSupport.tap(noon.findViewById(R.id.plan_add_new_schedule_floating_button));
        // The count of 3 such POSTs is the two 7:05 entries (Monday and Wednesday) plus this noon
        // entry.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().stream().filter(c -> c.startsWith("POST:plans/1/schedule?rrule=")).count() == 3, 5000));
        assertTrue(hub.receivedCommands().toString(), hub.receivedCommands().contains("POST:plans/1/schedule?rrule=FREQ=WEEKLY;BYDAY=MO;BYHOUR=12;BYMINUTE=0;INTERVAL=1&variable_id=1"));
    }

    /** The plan's temperatures: comfort becomes 22.5 (typed with a comma), night 16; an emptied field sends nothing. */
    @Test
    public void changeTemperatureValues() throws Exception {
        MainFragmentActivity main = startApp(hub);
        PlanInfoScreenFragmentActivity info = openPlan(main);
        HubTestSupport.tap(info.findViewById(R.id.plan_detail_screen_temperatures_row_layout));
        PlanChangeTempValuesFragmentActivity temps = next(info, PlanChangeTempValuesFragmentActivity.class);
        android.view.ViewGroup rows = temps.findViewById(R.id.plan_change_temp_values_parent_layout);
        // The layout holds seven child views. Children 1 to 3 are the temperature rows, and child
        // n matches index n of the plan's "variables" array.
        assertEquals(7, rows.getChildCount());
        // A comma decimal is accepted: "22,5" is stored as 22.5.
        setTemperature(rows.getChildAt(1), "22,5");
        setTemperature(rows.getChildAt(3), "16");
        // Committing an empty field must send nothing, so variable 2 keeps its seeded 19.
        setTemperature(rows.getChildAt(2), "");
        // The test waits on the last value sent, 16, and then reads the earlier one.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 1).optJSONArray("variables").optJSONObject(3).optDouble("value") == 16, 5000));
        assertEquals(22.5, plan(hub, 1).optJSONArray("variables").optJSONObject(1).optDouble("value"), 0.01);
        assertEquals(19, plan(hub, 1).optJSONArray("variables").optJSONObject(2).optDouble("value"), 0.01);
        // Two PUTs, for 22.5 and 16, confirm that the emptied field sent none.
        assertEquals(2, hub.receivedCommands().stream().filter(c -> c.startsWith("PUT:plans/1/variables/")).count());
        HubTestSupport.tap(temps.findViewById(R.id.plan_change_temp_values_floating_button));
        assertTrue(temps.isFinishing());
    }

    /** Editing Monday's 22:00 entry, the temperatures are changed on the way and eco is then chosen for it. */
    @Test
    public void changeTemperaturesWhileEditingAnEntry() throws Exception {
        MainFragmentActivity main = startApp(hub);
        PlanInfoScreenFragmentActivity info = openPlan(main);
        HubTestSupport.tap(info.findViewById(R.id.plan_info_screen_monday_layout));
        PlanDailyScheduleOverviewFragmentActivity day = next(info, PlanDailyScheduleOverviewFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        HubTestSupport.tap(clickable(day.getWindow().getDecorView(), "22:00"));
        PlanEditScheduleFragmentActivity edit = next(day, PlanEditScheduleFragmentActivity.class);
        // The edit screen can open the temperature screen itself, so values change in the middle
        // of editing an entry.
        HubTestSupport.tap(edit.findViewById(R.id.plan_add_new_schedule_config_temps_layout));
        PlanChangeTempValuesFragmentActivity temps = next(edit, PlanChangeTempValuesFragmentActivity.class);
        setTemperature(((android.view.ViewGroup) temps.findViewById(R.id.plan_change_temp_values_parent_layout)).getChildAt(1), "22");
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 1).optJSONArray("variables").optJSONObject(1).optDouble("value") == 22, 5000));
        HubTestSupport.waitFor(() -> false, 500); // the hub's answer reaches the open screens
        HubTestSupport.tap(temps.findViewById(R.id.plan_change_temp_values_floating_button));
        back(edit);
        ((android.widget.Spinner) edit.findViewById(R.id.plan_mode_spinner)).setSelection(2);
        HubTestSupport.waitFor(() -> false, 300);
        HubTestSupport.tap(edit.findViewById(R.id.plan_add_new_schedule_floating_button));
        // The edited 22:00 entry is expected at index 1 of the schedule array.
        assertTrue(hub.receivedCommands().toString(), HubTestSupport.waitFor(() -> plan(hub, 1).optJSONArray("schedule").optJSONObject(1).optInt("variable_id") == 3, 5000));
    }

    /**
     * Enters a value in one temperature row. The field is tapped first, then filled, and the row's
     * commit button sends it.
     */
    private static void setTemperature(View row, String value) {
        android.widget.EditText field = row.findViewById(R.id.row_layout_edittext_custom_edittext);
        HubTestSupport.tap(field);
        field.setText(value);
        HubTestSupport.tap(row.findViewById(R.id.edittextcommitbutton));
    }

    /** Open-window detection is refused without a window, then enabled with the bedroom window, which a second save keeps; away mode is switched on and off again. */
    @Test
    public void configureWindowDetectionAndModes() throws Exception {
        MainFragmentActivity main = startApp(hub);
        PlanInfoScreenFragmentActivity info = openPlan(main);
        HubTestSupport.tap(info.findViewById(R.id.plan_detail_screen_windowautomatic_row_layout));
        PlanAddPlanWindowFragmentActivity window = next(info, PlanAddPlanWindowFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        // The switch turns detection on, but no window has been picked yet.
        HubTestSupport.tap(window.findViewById(R.id.plan_add_new_plan_window_state_switch));
        HubTestSupport.tap(window.findViewById(R.id.plan_add_plan_away_window_detection_button));
        // Saving with the switch on and no window shows the no-selection text instead of saving.
        assertTrue(HubTestSupport.waitFor(() -> texts(window).contains(window.getString(R.string.PLANS_SCREEN_EDIT_EVENT_OPENWINDOW_NOSELECTION)), 3000));
        HubTestSupport.tap(row(window.getWindow().getDecorView(), "Bedroom window"));
        HubTestSupport.tap(window.findViewById(R.id.plan_add_plan_away_window_detection_button));
        // The window detection is event 0 of the plan.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 1).optJSONArray("events").optJSONObject(0).optBoolean("enabled"), 5000));
        // Brackets and quotes are stripped, so [51] and ["51"] both become "51". The check
        // therefore holds whether the id is stored as a number or as a string.
        assertEquals("51", plan(hub, 1).optJSONArray("events").optJSONObject(0).opt("attribute_ids").toString().replaceAll("[\\[\\]\"]", ""));
        assertTrue(HubTestSupport.waitFor(window::isFinishing, 5000));

        back(info);
        HubTestSupport.tap(info.findViewById(R.id.plan_detail_screen_windowautomatic_row_layout));
        PlanAddPlanWindowFragmentActivity window2 = next(info, PlanAddPlanWindowFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        // A second save without changes must keep the chosen window rather than drop it.
        HubTestSupport.tap(window2.findViewById(R.id.plan_add_plan_away_window_detection_button));
        assertTrue(texts(window2).toString(), HubTestSupport.waitFor(window2::isFinishing, 5000));
        assertEquals("51", plan(hub, 1).optJSONArray("events").optJSONObject(0).opt("attribute_ids").toString().replaceAll("[\\[\\]\"]", ""));

        back(info);
        HubTestSupport.tap(info.findViewById(R.id.plan_detail_screen_awaymode_row_layout));
        PlanAddPlanModiFragmentActivity modes = next(info, PlanAddPlanModiFragmentActivity.class);
        HubTestSupport.tap(modes.findViewById(R.id.plan_add_new_event_away_mode_row_switch));
        HubTestSupport.tap(modes.findViewById(R.id.plan_add_new_schedule_floating_button));
        // Away mode is event 1. Turning it on is a switch tap followed by a save.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 1).optJSONArray("events").optJSONObject(1).optBoolean("enabled"), 5000));
        assertTrue(HubTestSupport.waitFor(modes::isFinishing, 5000));

        back(info);
        HubTestSupport.tap(info.findViewById(R.id.plan_detail_screen_awaymode_row_layout));
        PlanAddPlanModiFragmentActivity modesOff = next(info, PlanAddPlanModiFragmentActivity.class);
        // Tapping the same switch again on a newly opened screen turns away mode off.
        HubTestSupport.tap(modesOff.findViewById(R.id.plan_add_new_event_away_mode_row_switch));
        HubTestSupport.tap(modesOff.findViewById(R.id.plan_add_new_schedule_floating_button));
        assertTrue(HubTestSupport.waitFor(() -> !plan(hub, 1).optJSONArray("events").optJSONObject(1).optBoolean("enabled"), 5000));
    }

    /** An energy plan for the plug (node 1): its block-time markers (variables of type 200, 1 = start, 0 = end), as a hub reports them. */
    private void energyPlan() throws Exception {
        // Parsing plan 1's text builds a separate copy, so the puts below change only the new
        // plan. It becomes plan 3 of type 2 on node 1 (attribute 11), with an empty schedule and
        // events and a 120 min operating time.
        org.json.JSONObject plan = new org.json.JSONObject(plan(hub, 1).toString()).put("id", 3).put("type", 2).put("name", "Washing%20machine")
                .put("enabled", true).put("node_ids", new JSONArray().put(1)).put("attribute_ids", new JSONArray().put(11))
                .put("schedule", new JSONArray()).put("events", new JSONArray()).put("active_schedule", 0)
                .put("parameters", new JSONArray().put(new org.json.JSONObject().put("name", "operating_time").put("value", 120).put("unit", "min")));
        JSONArray variables = new JSONArray();
        // Two variables are built. At i = 0 the variable has id 1, order 1 and value 1, the start
        // marker. At i = 1 it has id 2, order 2 and value 0, the end marker.
        for (int i = 0; i < 2; i++) {
            variables.put(new org.json.JSONObject().put("id", i + 1).put("name", "").put("type", 200).put("order", i + 1).put("event_type", 0)
                    .put("attribute_type", 1).put("value", 1 - i).put("values", new JSONArray()));
        }
        // The plan is written straight into the hub state without sending a command, so it has to
        // be added before startApp for the app to show it.
        hub.state().getJSONArray("plans").put(plan.put("variables", variables));
    }

    /**
     * Tapping a row opens a list of days. Choosing item day (0 gives BYDAY=MO here) then opens a
     * time picker, which is set to hour and minute and confirmed.
     */
    private static void pickDayAndTime(View row, int day, int hour, int minute) throws Exception {
        HubTestSupport.tap(row);
        androidx.appcompat.app.AlertDialog days = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        HubTestSupport.tap(days.getListView().getChildAt(day));
        HubTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.TimePickerDialog, 1000); // the list clicks after its pressed state
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The energy plan's block times: Monday 8:00 to 10:30 is added, an overlapping 9:00 to 11:00 is refused. */
    @Test
    public void editBlockTimes() throws Exception {
        // The energy plan must be in the hub state before the app starts.
        energyPlan();
        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 1);
        HubTestSupport.tap(row(main.findViewById(R.id.pager), "Washing machine").findViewById(R.id.list_row_group_detail_button));
        PlanInfoScreenFragmentActivity info = next(main, PlanInfoScreenFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        HubTestSupport.tap(info.findViewById(R.id.plan_info_screen_blocktime_row_layout));
        PlanBlockTimeOverviewFragmentActivity overview = next(info, PlanBlockTimeOverviewFragmentActivity.class);

        HubTestSupport.tap(overview.findViewById(R.id.plan_add_time_screen_time_add_schedule));
        PlanAddNewBlocktimeFragmentActivity block = next(overview, PlanAddNewBlocktimeFragmentActivity.class);
        // Start and end are both on Monday, at 8:00 and 10:30.
        pickDayAndTime(block.findViewById(R.id.plan_add_new_blocktime_start_layout), 0, 8, 0);
        pickDayAndTime(block.findViewById(R.id.plan_add_new_blocktime_end_layout), 0, 10, 30);
        HubTestSupport.tap(block.findViewById(R.id.plan_add_new_blocktime_commit_button));
        // One block time is stored as two schedule entries, a start and an end, so the length
        // becomes 2.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optJSONArray("schedule").length() == 2, 5000));
        assertTrue(plan(hub, 3).optJSONArray("schedule").toString(), plan(hub, 3).optJSONArray("schedule").toString().contains("BYDAY=MO;BYHOUR=10;BYMINUTE=30"));
        assertTrue(block.isFinishing());

        back(overview);
        HubTestSupport.tap(overview.findViewById(R.id.plan_add_time_screen_time_add_schedule));
        PlanAddNewBlocktimeFragmentActivity overlap = next(overview, PlanAddNewBlocktimeFragmentActivity.class);
        pickDayAndTime(overlap.findViewById(R.id.plan_add_new_blocktime_start_layout), 0, 9, 0);
        pickDayAndTime(overlap.findViewById(R.id.plan_add_new_blocktime_end_layout), 0, 11, 0);
        // 9:00 to 11:00 overlaps the stored 8:00 to 10:30 block. The commit is refused: the screen
        // stays open and the schedule stays at 2 entries.
        HubTestSupport.tap(overlap.findViewById(R.id.plan_add_new_blocktime_commit_button));
        assertFalse(overlap.isFinishing());
        assertEquals(2, plan(hub, 3).optJSONArray("schedule").length());
    }
}
