/*
 * Robolectric tests of the scenarios page of the automation tab, run against a hub that is started
 * fresh before each test and stopped after it. Each test first shapes the hub's JSON state (extra
 * nodes, changed or added plans), then starts the app with startApp, opens page 2 and walks from
 * screen to screen with next and back from PlanTestSupport. Results are checked in the hub itself:
 * its stored plans, read through plan(), and the commands it has received, recorded as
 * "METHOD:path?query" strings. fromOtherPhone acts as a second client over HTTP, and sunScenario
 * with lightAction builds and opens a ready sun protection for the last two tests.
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
import android.widget.EditText;

import com.torvevan.homee.smartphone.HubTestSupport;
import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddBrightnessValueFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddExceptionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioActionDarkFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioActionLighttFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioOpenWindowFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddScenarioReleaseTempFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddSlatTrackingFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddTempDeviceSelectionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.compassFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectReceiverFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewScenarioSelectWindsensorFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.AddNewWindSpeedFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioSelectActionFragmentActivity;
import com.torvevan.homee.smartphone.fragments.scenarios.ScenariosListFragment;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioSetNameFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hubstandin.HubStandIn;

/**
 * Each test runs under Robolectric on a screen 400dp wide and 2000dp high, set by the resource
 * qualifiers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ScenarioJobsTest {

    /**
     * Replaced before each test, so changes one test makes to the hub's state cannot reach the
     * next; tests change this state before startApp so that the app loads it when it starts.
     */
    private HubStandIn hub;

    @Before
    public void startHub() throws Exception {
        // A new hub per test gives each test the same starting plans and nodes.
        hub = HubTestSupport.startHub(true);
    }

    @After
    public void stopHub() throws Exception {
        // JUnit runs this after each test, also when its assertions fail, so no hub is left
        // running into the next test.
        HubTestSupport.stop(hub);
    }

    /** The scenarios page lists the storm protection, and its switch activates it. */
    @Test
    public void listAndActivateScenarios() throws Exception {
        // startApp returns only once the app has cached plan 2, the storm protection that the rows
        // below look for.
        MainFragmentActivity main = startApp(hub);
        // Page 2 of the automation tab is the scenarios page.
        openAutomationPage(main, 2);
        // row lays out the shown RecyclerView and returns the first row whose texts contain the
        // given name.
        View row = row(main.findViewById(R.id.pager), "Storm protection");
        // the inactive wind scenario shows its own greyed icon
        assertEquals(main.getResources().getIdentifier("unavailableicon_windmonitoring", "drawable", main.getPackageName()),
                shadowOf((android.graphics.drawable.BitmapDrawable) row.findViewById(R.id.list_row_group_icon).getBackground()).getCreatedFromResId());
        // tap acts on the switch inside the row, not on the row as a whole.
        HubTestSupport.tap(row.findViewById(R.id.scenario_switch));
        // waitFor returns whether the condition came true within 5 s, so the test fails if the
        // hub's copy of plan 2 is not enabled by then.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 2).optBoolean("enabled"), 5000));
        // Besides the stored state, the exact command string must have reached the hub.
        assertTrue(hub.receivedCommands().contains("PUT:plans/2?enabled=true"));
    }

    /** An enabled storm protection whose only event is its wind alarm, not in force now, shows its threshold. */
    @Test
    public void listAWindScenarioWithOnlyItsWindAlarm() throws Exception {
        // Plan 2 is changed in the hub before the app starts, so the app loads an enabled plan
        // whose first event has type 5.
        plan(hub, 2).put("enabled", true).getJSONArray("events").getJSONObject(0).put("event_type", 5);
        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 2);
        // The row's shown texts joined into one string; passing it as the assertion message shows
        // what the row held when the check fails.
        String shown = texts(row(main.findViewById(R.id.pager), "Storm protection")).toString();
        // The threshold comes from the plan's event as the hub lists it, shown with a ">=" prefix.
        assertTrue(shown, shown.contains(">=50"));
    }

    /** The scenario's view renames it, notes it, switches it off, opens its restrictions and deletes it after a cancelled first try. */
    @Test
    public void viewEditAndDeleteScenario() throws Exception {
        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 2);
        // The detail button of the row, not the row itself, leads to the scenario's view.
        HubTestSupport.tap(row(main.findViewById(R.id.pager), "Storm protection").findViewById(R.id.list_row_group_detail_button));
        // next waits up to 5 s for the app to start this screen, pauses main and builds the new
        // activity from the app's own intent.
        ScenarioInfoScreenFragmentActivity info = next(main, ScenarioInfoScreenFragmentActivity.class);
        // A condition that never holds, so this call only lets 300 ms pass for the screen to fill
        // from the app's data.
        HubTestSupport.waitFor(() -> false, 300);
        assertTrue(texts(info).toString(), texts(info).contains("Storm protection"));

        // The whole switch row reacts to the tap; the test then waits for the hub to hold plan 2
        // as enabled.
        HubTestSupport.tap(info.findViewById(R.id.scenario_info_active_switch_layout));
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 2).optBoolean("enabled"), 5000));

        HubTestSupport.tap(info.findViewById(R.id.scenario_info_name_layout));
        // The name page is built from the intent the info screen started, and the info screen is
        // paused.
        ScenarioSetNameFragmentActivity name = next(info, ScenarioSetNameFragmentActivity.class);
        ((EditText) name.findViewById(R.id.homee_setup_textlayout_editetxt)).setText("Gale guard");
        HubTestSupport.tap(name.findViewById(R.id.commit_button));
        // The hub stores the name as sent, with its space encoded as %20, so the check compares
        // against the encoded form.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 2).optString("name").equals("Gale%20guard"), 5000));
        // Committing a name closes its page once the hub has taken the change.
        assertTrue(HubTestSupport.waitFor(name::isFinishing, 5000));
        // Robolectric does not resume a paused activity on its own; back resumes the info screen
        // before it is tapped again.
        back(info);

        HubTestSupport.tap(info.findViewById(R.id.scenario_info_note_layout));
        PlanDetailAddNoteFragmentActivity note = next(info, PlanDetailAddNoteFragmentActivity.class);
        ((EditText) note.findViewById(R.id.edit_text_note)).setText("Only in autumn");
        HubTestSupport.tap(note.findViewById(R.id.fragment_node_add_note_commit_button));
        // The note is stored encoded in the same way as the name.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 2).optString("note").equals("Only%20in%20autumn"), 5000));
        // The note page is not waited for to finish; only the info screen is resumed.
        back(info);

        HubTestSupport.tap(info.findViewById(R.id.plan_info_screen_information_restriction_row_layout));
        // The restriction page is only checked as started, not built; reading it takes it off the
        // app-wide queue of started activities.
        assertEquals(UserRestrictionFragmentActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // The first delete attempt is answered with the dialog's negative button, so the plan
        // stays and the screen stays open.
        HubTestSupport.tap(info.findViewById(R.id.plan_detail_screen_delete_plan_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(info.isFinishing());
        HubTestSupport.tap(info.findViewById(R.id.plan_detail_screen_delete_plan_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only after the positive button does the hub drop plan 2, and plan() returns null for it.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 2) == null, 5000));
        // Deleting the plan also closes its info screen.
        assertTrue(info.isFinishing());
    }

    /** A plan that another phone renames while the scenario's name page is open leaves that page open. */
    @Test
    public void namePageStaysOpenWhenAnotherPlanChanges() throws Exception {
        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 2);
        HubTestSupport.tap(row(main.findViewById(R.id.pager), "Storm protection").findViewById(R.id.list_row_group_detail_button));
        ScenarioInfoScreenFragmentActivity info = next(main, ScenarioInfoScreenFragmentActivity.class);
        HubTestSupport.tap(info.findViewById(R.id.scenario_info_name_layout));
        ScenarioSetNameFragmentActivity name = next(info, ScenarioSetNameFragmentActivity.class);
        // Plan 1 is renamed by a second login through the hub's HTTP interface, not by this app.
        fromOtherPhone("PUT:plans/1?name=Guest");
        // The app's local cache shows the rename once the hub has pushed it; "Guest" has no space,
        // so no encoding applies.
        assertTrue(HubTestSupport.waitFor(() -> com.torvevan.smartphone.library.api.APILocalData.getAPILocalDataReference(main).getPlan(1).getName().equals("Guest"), 5000));
        // A pause of 300 ms after the push, so that a page which closes on plan changes would have
        // done so by now.
        HubTestSupport.waitFor(() -> false, 300);
        assertFalse(name.isFinishing());
    }

    /**
     * A wind protection is created from the scenarios page: the sensor step refuses to go on without
     * a sensor, then takes the wind sensor; 45 km/h, the bedroom shutter found by a search that lists both free shutters (the living room one is taken by the storm protection), "down" after 5 minutes and a name follow.
     */
    @Test
    public void createWindProtectionScenario() throws Exception {
        // addNode gives each node's attribute the id node id × 10 + 1, so the three nodes carry
        // attributes 61, 71 and 81 that the checks below compare against.
        addNode(hub, 6, "Wind%20sensor", 3001, 146, 12);
        addNode(hub, 7, "Bedroom%20shutter", 2004, 135, 0);
        addNode(hub, 8, "Kitchen%20shutter", 2004, 135, 0);
        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 2);
        // fragmentView finds the scenarios list fragment among the main activity's fragments or
        // their child fragments, and its add button starts the creation.
        HubTestSupport.tap(fragmentView(main, ScenariosListFragment.class).findViewById(R.id.fragment_list_groups_add_button));
        AddNewScenarioFragmentActivity add = next(main, AddNewScenarioFragmentActivity.class);
        // Choosing the page's option without a template makes the hub create plan 3 at once; the
        // hub already holds plans 1 and 2.
        HubTestSupport.tap(add.findViewById(R.id.plan_add_new_plan_without_template_layout));
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3) != null, 5000));
        // The type the app chose for this kind of scenario is 50.
        assertEquals(50, plan(hub, 3).optInt("type"));

        AddNewScenarioSelectWindsensorFragmentActivity sensor = next(add, AddNewScenarioSelectWindsensorFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        // The number of commands so far, to show below that a commit with no sensor chosen sends
        // nothing.
        int sent = hub.receivedCommands().size();
        HubTestSupport.tap(sensor.findViewById(R.id.commit_button));
        HubTestSupport.waitFor(() -> false, 300);
        // The count is unchanged after the commit, so the sensor step sent nothing to the hub.
        assertEquals(sent, hub.receivedCommands().size());
        // The row is found by the decoded name that the list shows.
        HubTestSupport.tap(row(sensor.getWindow().getDecorView(), "Wind sensor"));
        HubTestSupport.tap(sensor.findViewById(R.id.commit_button));
        // The first event of plan 3 then watches attribute 61, the wind sensor's (6 × 10 + 1).
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optJSONArray("events").optJSONObject(0).optJSONArray("attribute_ids").optInt(0) == 61, 5000));

        AddNewWindSpeedFragmentActivity speed = next(sensor, AddNewWindSpeedFragmentActivity.class);
        ((EditText) speed.findViewById(R.id.homee_setup_textlayout_editetxt)).setText("45");
        HubTestSupport.tap(speed.findViewById(R.id.commit_button));
        // The typed 45 becomes the first event's trigger value in the hub.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optJSONArray("events").optJSONObject(0).optInt("trigger_value") == 45, 5000));

        AddNewScenarioSelectReceiverFragmentActivity receiver = next(speed, AddNewScenarioSelectReceiverFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        // a search matching both free shutters lists both
        ((android.widget.SearchView) receiver.findViewById(R.id.search_view)).setQuery("shutter", false);
        HubTestSupport.waitFor(() -> false, 300);
        // The list, joined into a string, is the failure message; both free shutters must be
        // shown.
        assertTrue(texts(receiver).toString(), texts(receiver).containsAll(java.util.Arrays.asList("Bedroom shutter", "Kitchen shutter")));
        HubTestSupport.tap(row(receiver.getWindow().getDecorView(), "Bedroom shutter"));
        HubTestSupport.tap(receiver.findViewById(R.id.commit_button));
        // Plan 3 then drives attribute 71, the bedroom shutter's (7 × 10 + 1).
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optJSONArray("attribute_ids").optInt(0) == 71, 5000));

        ScenarioSelectActionFragmentActivity action = next(receiver, ScenarioSelectActionFragmentActivity.class);
        // Choosing "down" for the action.
        HubTestSupport.tap(action.findViewById(R.id.action_selection_down));
        EditText delay = action.findViewById(R.id.edittext);
        // a delay too long for a number is refused
        delay.setText("99999999999");
        // The Done action of the keyboard makes the field check its value.
        delay.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // The too large value is cleared rather than kept.
        assertEquals("", delay.getText().toString());
        delay.setText("5");
        HubTestSupport.tap(action.findViewById(R.id.commit_button));
        // The delay is typed in minutes and stored in seconds: 5 × 60 = 300 on the second event,
        // while the first variable holds value 1 for the chosen action.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optJSONArray("events").optJSONObject(1).optInt("delay") == 300
                && plan(hub, 3).optJSONArray("variables").optJSONObject(0).optInt("value") == 1, 5000));

        // back from the naming step, confirming the action again leads on again
        assertTrue(HubTestSupport.waitFor(() -> {
            // Each poll takes the next started activity off the queue, so the first start of the
            // name page is used up here; next below then needs the second start that the repeated
            // commit causes.
            android.content.Intent started = shadowOf(action).getNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(ScenarioSetNameFragmentActivity.class.getName());
        }, 5000));
        // A second commit on the action page must start the name page again.
        HubTestSupport.tap(action.findViewById(R.id.commit_button));
        ScenarioSetNameFragmentActivity name = next(action, ScenarioSetNameFragmentActivity.class);
        ((EditText) name.findViewById(R.id.homee_setup_textlayout_editetxt)).setText("Gust guard");
        HubTestSupport.tap(name.findViewById(R.id.commit_button));
        // The name is stored with its space encoded as %20.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optString("name").equals("Gust%20guard"), 5000));
        // After naming, the app shows a bottom sheet dialog; waiting for it keeps the next line
        // from acting on an older dialog.
        assertTrue(HubTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog, 5000));
        // Its main button ends the creation flow.
        ShadowDialog.getLatestDialog().findViewById(R.id.homee_setup_main_button_layout).performClick();
        // The name, start and action pages are then all finishing.
        assertTrue(name.isFinishing() && add.isFinishing() && action.isFinishing());
    }

    /** A plan that another phone adds while the new-scenario page is open does not keep the page from going on. */
    @Test
    public void newScenarioGoesOnAfterAPlanFromAnotherPhone() throws Exception {
        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 2);
        HubTestSupport.tap(fragmentView(main, ScenariosListFragment.class).findViewById(R.id.fragment_list_groups_add_button));
        AddNewScenarioFragmentActivity add = next(main, AddNewScenarioFragmentActivity.class);
        // The second client creates a plan, which the hub numbers 3.
        fromOtherPhone("POST:plans?name=Heating&type=0");
        // The app has cached the plan from the other client before the page goes on.
        assertTrue(HubTestSupport.waitFor(() -> com.torvevan.smartphone.library.api.APILocalData.getAPILocalDataReference(main).getPlan(3) != null, 5000));
        // A further 500 ms so the push has been handled in full before the tap.
        HubTestSupport.waitFor(() -> false, 500);
        HubTestSupport.tap(add.findViewById(R.id.plan_add_new_plan_without_template_layout));
        next(add, AddNewScenarioSelectWindsensorFragmentActivity.class);
        // The new scenario therefore becomes plan 4, still of type 50.
        assertEquals(50, plan(hub, 4).optInt("type"));
    }

    /** Another phone of the admin logs in and sends the command through the hub's HTTP interface. */
    private static void fromOtherPhone(String command) throws Exception {
        // SHA-512 of the admin password that startApp stores, as a positive BigInteger printed in
        // hex padded with zeros to 128 digits, the full length of a 512-bit digest.
        String hash = String.format("%0128x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("SHA-512").digest("Admin-2026".getBytes("UTF-8"))));
        // The hub's HTTP address and port come from its class constants.
        String base = "http://" + HubStandIn.ADDRESS + ":" + HubStandIn.HTTP_PORT;
        okhttp3.OkHttpClient phone = new okhttp3.OkHttpClient();
        String login;
        // The login is a POST to /access_token with HTTP basic credentials of admin and that hash,
        // and a form naming the device; the response is closed by try-with-resources.
        try (okhttp3.Response response = phone.newCall(new okhttp3.Request.Builder().url(base + "/access_token").header("Authorization", okhttp3.Credentials.basic("admin", hash))
                .post(new okhttp3.FormBody.Builder().add("device_name", "tablet").build()).build()).execute()) {
            // The reply body is read as one string of "&"-separated fields.
            login = response.body().string();
        }
        // Only the reply's first field is appended; the command already holds a "?" query, so it
        // joins with "&", as in "PUT:plans/1?name=Guest&" followed by that field. The POST body is
        // empty and the response is closed unread.
        phone.newCall(new okhttp3.Request.Builder().url(base + "/api/v2/" + command + "&" + login.split("&")[0])
                .post(okhttp3.RequestBody.create(new byte[0])).build()).execute().close();
    }

    /** Taps the choice field, then the entry in the list it opens. */
    private static void choose(View spinner, int position) throws InterruptedException {
        // Tapping the field opens its list in a popup window.
        HubTestSupport.tap(spinner);
        // The entry is taken by its index among the popup list's child views from the latest
        // ListPopupWindow the application has shown.
        android.widget.TextView entry = (android.widget.TextView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView().getChildAt(position);
        HubTestSupport.tap(entry);
        // The field must be an AutoCompleteTextView for this cast; the wait lasts until its popup
        // has closed.
        HubTestSupport.waitFor(() -> !((android.widget.AutoCompleteTextView) spinner).isPopupShowing(), 1000); // the list clicks after its pressed state
        // The field then shows the chosen entry's text.
        assertEquals(entry.getText().toString(), ((android.widget.TextView) spinner).getText().toString());
    }

    /**
     * A sun protection is created: the bedroom shutter (with slats), the brightness sensor, 40000 and
     * 500 lx, close when bright, open when dark, slat tracking with the facade measured on the compass screen,
     * a release temperature that is refused without a sensor and then takes the radiator and a limit of 24, no open-window
     * check, no exceptions, and a name.
     */
    @Test
    public void createSunProtectionScenario() throws Exception {
        // The bedroom shutter is added first; its attribute gets id 71.
        addNode(hub, 7, "Bedroom%20shutter", 2004, 135, 0);
        // The node just added is the last one in the hub's node list.
        org.json.JSONArray attributes = hub.state().getJSONArray("nodes").getJSONObject(hub.state().getJSONArray("nodes").length() - 1).getJSONArray("attributes");
        // A copy of the shutter's first attribute becomes a second one, id 72, type 113, maximum
        // 100 and editable.
        attributes.put(new org.json.JSONObject(attributes.getJSONObject(0).toString()).put("id", 72).put("type", 113).put("maximum", 100).put("editable", 1));
        // The brightness sensor's attribute gets id 81 and reads 20000.
        addNode(hub, 8, "Brightness%20sensor", 3002, 11, 20000);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The compass screen needs camera permission and these system features in Robolectric's
        // package manager.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        for (String feature : new String[]{android.content.pm.PackageManager.FEATURE_SENSOR_ACCELEROMETER,
                android.content.pm.PackageManager.FEATURE_CAMERA_ANY, android.content.pm.PackageManager.FEATURE_SENSOR_COMPASS}) {
            shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
        }
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.Sensor rotation = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ROTATION_VECTOR);
        // A rotation vector sensor is registered so the compass screen has a sensor to listen to
        // and the event sent below reaches it.
        shadowOf(sensors).addSensor(rotation);

        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 2);
        HubTestSupport.tap(fragmentView(main, ScenariosListFragment.class).findViewById(R.id.fragment_list_groups_add_button));
        AddNewScenarioFragmentActivity add = next(main, AddNewScenarioFragmentActivity.class);
        // The template option makes the hub create plan 3 with type 51.
        HubTestSupport.tap(add.findViewById(R.id.plan_add_new_plan_with_template_layout));
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3) != null, 5000));
        assertEquals(51, plan(hub, 3).optInt("type"));

        // In this flow the receiver is chosen before the sensor.
        AddNewScenarioSelectReceiverFragmentActivity receiver = next(add, AddNewScenarioSelectReceiverFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        HubTestSupport.tap(row(receiver.getWindow().getDecorView(), "Bedroom shutter"));
        HubTestSupport.tap(receiver.findViewById(R.id.commit_button));
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optJSONArray("attribute_ids").optInt(0) == 71, 5000));

        AddNewScenarioSelectWindsensorFragmentActivity sensor = next(receiver, AddNewScenarioSelectWindsensorFragmentActivity.class);
        HubTestSupport.waitFor(() -> false, 300);
        HubTestSupport.tap(row(sensor.getWindow().getDecorView(), "Brightness sensor"));
        HubTestSupport.tap(sensor.findViewById(R.id.commit_button));
        // The first event then watches attribute 81, the brightness sensor's.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optJSONArray("events").optJSONObject(0).optJSONArray("attribute_ids").optInt(0) == 81, 5000));

        AddBrightnessValueFragmentActivity brightness = next(sensor, AddBrightnessValueFragmentActivity.class);
        ((EditText) brightness.findViewById(R.id.brightness_value_edittext)).setText("40000");
        ((EditText) brightness.findViewById(R.id.darkness_value_edittext)).setText("500");
        HubTestSupport.tap(brightness.findViewById(R.id.commit_button));
        // The bright value 40000 goes to the first event and the dark value 500 to the second.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optJSONArray("events").optJSONObject(1).optInt("trigger_value") == 500
                && plan(hub, 3).optJSONArray("events").optJSONObject(0).optInt("trigger_value") == 40000, 5000));

        AddScenarioActionLighttFragmentActivity light = next(brightness, AddScenarioActionLighttFragmentActivity.class);
        // Entry 1 of the bright action gives the first variable value 1.
        choose(light.findViewById(R.id.spinner), 1);
        HubTestSupport.tap(light.findViewById(R.id.commit_button));
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optJSONArray("variables").optJSONObject(0).optJSONArray("values").toString().contains("\"value\":1"), 5000));

        AddScenarioActionDarkFragmentActivity dark = next(light, AddScenarioActionDarkFragmentActivity.class);
        // Entry 0 of the dark action gives the second variable value 0.
        choose(dark.findViewById(R.id.spinner), 0);
        HubTestSupport.tap(dark.findViewById(R.id.commit_button));
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optJSONArray("variables").optJSONObject(1).optJSONArray("values").toString().contains("\"value\":0"), 5000));

        AddSlatTrackingFragmentActivity slats = next(dark, AddSlatTrackingFragmentActivity.class);
        // Slat tracking is switched on, and slat type entry 0 is chosen, which the hub later
        // receives as Flat80.
        HubTestSupport.tap(slats.findViewById(R.id.scenario_slat_tracking_switch));
        choose(slats.findViewById(R.id.spinner), 0);
        // no facade measured yet: the row asks for it and commit refuses to go on
        assertEquals(slats.getString(R.string.GENERAL_SELECT), ((android.widget.TextView) slats.findViewById(R.id.scenario_slat_tracking_facade_value)).getText().toString());
        // With no facade measured, commit shows a bottom sheet instead of going on, and the test
        // closes it.
        HubTestSupport.tap(slats.findViewById(R.id.commit_button));
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog);
        ShadowDialog.getLatestDialog().dismiss();
        HubTestSupport.tap(slats.findViewById(R.id.scenario_slat_tracking_facade));
        // The facade row starts the compass screen for a result; Robolectric only records the
        // intent, so the test builds that screen from it.
        android.content.Intent measure = shadowOf(slats).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<compassFragmentActivity> compassController = org.robolectric.Robolectric.buildActivity(compassFragmentActivity.class, measure).setup();
        compassFragmentActivity compass = compassController.get();
        // the phone held upright with the back camera looking east (rotation vector x, y, z, w)
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[]{0.5f, -0.5f, -0.5f, 0.5f}).build());
        // The shown text is read before commit, while the screen is still open.
        String shown = ((android.widget.TextView) compass.findViewById(R.id.scenario_compass_screen_value_text)).getText().toString();
        HubTestSupport.tap(compass.findViewById(R.id.scenario_compass_screen_commit_button));
        assertTrue(compass.isFinishing());
        // The measured angle comes back in the result intent; -1 is the fallback when the extra is
        // missing.
        int degrees = shadowOf(compass).getResultIntent().getIntExtra("compassValue", -1);
        assertEquals(90, degrees);
        assertTrue(shown, shown.startsWith("90°"));
        // The result is handed to the slats page with the same intent it started, as Android would
        // on return.
        shadowOf(slats).receiveResult(measure, android.app.Activity.RESULT_OK, shadowOf(compass).getResultIntent());
        HubTestSupport.tap(slats.findViewById(R.id.commit_button));
        // The measured degrees reach the hub as the facade_orientation parameter of plan 3.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("PUT:plans/3/parameters?name=facade_orientation&value=" + degrees), 5000));
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("PUT:plans/3/parameters?name=slat_type&value=Flat80"), 5000));

        AddScenarioReleaseTempFragmentActivity release = next(slats, AddScenarioReleaseTempFragmentActivity.class);
        // With the release temperature switched on, a commit without a sensor is refused with a
        // bottom sheet.
        HubTestSupport.tap(release.findViewById(R.id.release_temp_switch));
        HubTestSupport.tap(release.findViewById(R.id.commit_button));
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog);
        ShadowDialog.getLatestDialog().dismiss();
        HubTestSupport.tap(release.findViewById(R.id.release_temp_devices));
        // The device picker is started for a result and built from that intent, like the compass
        // screen.
        android.content.Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        AddTempDeviceSelectionFragmentActivity devices = org.robolectric.Robolectric.buildActivity(AddTempDeviceSelectionFragmentActivity.class, pick).setup().get();
        HubTestSupport.waitFor(() -> false, 300);
        // The radiator comes from the hub's starting nodes, not from addNode.
        HubTestSupport.tap(row(devices.getWindow().getDecorView(), "Bedroom radiator"));
        HubTestSupport.tap(devices.findViewById(R.id.commit_button));
        assertTrue(devices.isFinishing());
        // The picker's result is handed back before the limit is typed.
        shadowOf(release).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(devices).getResultIntent());
        ((EditText) release.findViewById(R.id.homee_setup_textlayout_editetxt)).setText("24");
        HubTestSupport.tap(release.findViewById(R.id.commit_button));
        // The third event then watches the radiator's attribute 41, with the limit 24 as its
        // trigger value.
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optJSONArray("events").optJSONObject(2).optJSONArray("attribute_ids").optInt(0) == 41, 5000));
        assertEquals(24, plan(hub, 3).optJSONArray("events").optJSONObject(2).optInt("trigger_value"));

        AddScenarioOpenWindowFragmentActivity window = next(release, AddScenarioOpenWindowFragmentActivity.class);
        // with no window sensor at all, a search in the sensor list says that nothing is found
        HubTestSupport.tap(window.findViewById(R.id.release_temp_switch));
        HubTestSupport.tap(window.findViewById(R.id.release_temp_devices));
        AddTempDeviceSelectionFragmentActivity none = org.robolectric.Robolectric.buildActivity(AddTempDeviceSelectionFragmentActivity.class,
                shadowOf(window).getNextStartedActivityForResult().intent).setup().get();
        ((android.widget.SearchView) none.findViewById(R.id.search_view)).setQuery("Kitchen", false);
        // No shown node matches the search, so the empty-list layout is shown.
        assertTrue(none.findViewById(R.id.no_device_layout).isShown());
        // The picker is closed without a result, and the switch is turned off again so no check is
        // saved.
        none.finish();
        HubTestSupport.tap(window.findViewById(R.id.release_temp_switch));
        HubTestSupport.tap(window.findViewById(R.id.commit_button));
        AddExceptionFragmentActivity exceptions = next(window, AddExceptionFragmentActivity.class);
        // The exception page is committed unchanged.
        HubTestSupport.tap(exceptions.findViewById(R.id.commit_button));

        ScenarioSetNameFragmentActivity name = next(exceptions, ScenarioSetNameFragmentActivity.class);
        ((EditText) name.findViewById(R.id.homee_setup_textlayout_editetxt)).setText("Afternoon shade");
        HubTestSupport.tap(name.findViewById(R.id.commit_button));
        assertTrue(HubTestSupport.waitFor(() -> plan(hub, 3).optString("name").equals("Afternoon%20shade"), 5000));
        // After naming, the creation pages are closing.
        assertTrue(HubTestSupport.waitFor(() -> name.isFinishing() && add.isFinishing() && release.isFinishing(), 5000));

        // on the new scenario's view, slat tracking is switched off again
        back(main);
        // main was paused by next and is resumed just before this line; the new scenario is then
        // listed under its decoded name.
        HubTestSupport.tap(row(main.findViewById(R.id.pager), "Afternoon shade").findViewById(R.id.list_row_group_detail_button));
        ScenarioInfoScreenFragmentActivity info = next(main, ScenarioInfoScreenFragmentActivity.class);
        // The facade orientation row of the info screen opens the slat tracking page again.
        HubTestSupport.tap(info.findViewById(R.id.scenario_info_facade_orientation_layout));
        AddSlatTrackingFragmentActivity tracking = next(info, AddSlatTrackingFragmentActivity.class);
        // Tracking was on, so this tap switches it off.
        HubTestSupport.tap(tracking.findViewById(R.id.scenario_slat_tracking_switch));
        HubTestSupport.tap(tracking.findViewById(R.id.commit_button));
        // The change reaches the hub as the slat_tracking_enabled parameter set to false.
        assertTrue(HubTestSupport.waitFor(() -> hub.receivedCommands().contains("PUT:plans/3/parameters?name=slat_tracking_enabled&value=false"), 5000));
    }


    /**
     * A sun protection whose actions drive a position that its shutter does not have opens its bright,
     * dark and exception actions with no choice shown.
     */
    @Test
    public void sunActionsOfAShutterWithoutPosition() throws Exception {
        // Receiver 71 is the bedroom shutter added with a single attribute, and the actions use
        // attribute type 15 with value 50.
        ScenarioInfoScreenFragmentActivity info = sunScenario(71, 15, 50);
        HubTestSupport.tap(info.findViewById(R.id.scenario_info_event_exceptions_layout));
        AddExceptionFragmentActivity exceptions = next(info, AddExceptionFragmentActivity.class);
        // The exception page's two choices are left with empty text.
        assertEquals("", ((android.widget.TextView) exceptions.findViewById(R.id.spinner)).getText().toString());
        assertEquals("", ((android.widget.TextView) exceptions.findViewById(R.id.spinner_vacation)).getText().toString());
        // back resumes the info screen, which stayed open below the exception page, and returns it
        // for lightAction.
        AddScenarioActionLighttFragmentActivity light = lightAction(back(info));
        assertEquals("", ((android.widget.TextView) light.findViewById(R.id.spinner)).getText().toString());
        HubTestSupport.tap(light.findViewById(R.id.commit_button));
        AddScenarioActionDarkFragmentActivity dark = next(light, AddScenarioActionDarkFragmentActivity.class);
        assertEquals("", ((android.widget.TextView) dark.findViewById(R.id.spinner)).getText().toString());
    }

    /** A sun protection's custom away, bright and dark actions changed to close and none are saved so. */
    @Test
    public void sunActionsFromCustomToCloseAndNone() throws Exception {
        // Receiver 31 is the living room shutter of the hub's starting nodes, with the same custom
        // actions.
        ScenarioInfoScreenFragmentActivity info = sunScenario(31, 15, 50);
        HubTestSupport.tap(info.findViewById(R.id.scenario_info_event_exceptions_layout));
        AddExceptionFragmentActivity exceptions = next(info, AddExceptionFragmentActivity.class);
        // Entry 1 sets the exception action.
        choose(exceptions.findViewById(R.id.spinner), 1);
        HubTestSupport.tap(exceptions.findViewById(R.id.commit_button));
        // The third variable, used by the event of type 2, must then hold attribute type 135 with
        // value 1.
        assertTrue(HubTestSupport.waitFor(() -> variable(2).contains("\"attribute_type\":135") && variable(2).contains("\"value\":1"), 5000));
        assertTrue(HubTestSupport.waitFor(exceptions::isFinishing, 5000));
        HubTestSupport.waitFor(() -> false, 500); // the view is rebuilt on each of the plan's pushes
        AddScenarioActionLighttFragmentActivity light = lightAction(back(info));
        // Entry 1 of the bright action changes the first variable in the same way.
        choose(light.findViewById(R.id.spinner), 1);
        HubTestSupport.tap(light.findViewById(R.id.commit_button));
        assertTrue(HubTestSupport.waitFor(() -> variable(0).contains("\"attribute_type\":135") && variable(0).contains("\"value\":1"), 5000));
        AddScenarioActionDarkFragmentActivity dark = next(light, AddScenarioActionDarkFragmentActivity.class);
        // Entry 2 of the dark action stores an empty string as the second variable's value.
        choose(dark.findViewById(R.id.spinner), 2);
        HubTestSupport.tap(dark.findViewById(R.id.commit_button));
        assertTrue(HubTestSupport.waitFor(() -> variable(1).contains("\"value\":\"\""), 5000));
    }

    /** The values that the hub holds for the sun protection's variable at that index. */
    private String variable(int index) {
        // The variable's values array as JSON text, so the checks can match pieces such as
        // "\"value\":1"; plan 3 must exist in the hub.
        return plan(hub, 3).optJSONArray("variables").optJSONObject(index).optJSONArray("values").toString();
    }

    /**
     * Starts the app with a sun protection "Afternoon shade" for the receiver attribute (71: a shutter that
     * can only go up and down; 31: the living room shutter, which has a position too), whose bright, dark,
     * away and vacation events are on, each with a custom action of that attribute type and value, and
     * opens the scenario's view.
     */
    private ScenarioInfoScreenFragmentActivity sunScenario(int receiver, int attributeType, int value) throws Exception {
        // The same two nodes as in the creation tests, so the receiver 71 and the sensor attribute
        // 81 exist.
        addNode(hub, 7, "Bedroom%20shutter", 2004, 135, 0);
        addNode(hub, 8, "Brightness%20sensor", 3002, 11, 20000);
        // A copy of plan 2 serves as the base, given id 3, the encoded name, type 51, order 3, the
        // receiver as its only attribute and no parameters.
        org.json.JSONObject sun = new org.json.JSONObject(plan(hub, 2).toString()).put("id", 3).put("name", "Afternoon%20shade").put("type", 51)
                .put("order", 3).put("attribute_ids", new org.json.JSONArray().put(receiver)).put("parameters", new org.json.JSONArray());
        org.json.JSONArray events = new org.json.JSONArray(), variables = new org.json.JSONArray();
        // Event i (1 to 4) gets the i-th of these types and uses variable i, so variable index 0
        // belongs to type 7 and index 2 to type 2.
        int[] eventTypes = {7, 6, 2, 3};
        for (int i = 1; i <= eventTypes.length; i++) {
            // Each event is enabled, has no delay, triggers at 40000 and watches attribute 81.
            events.put(new org.json.JSONObject().put("id", i).put("event_type", eventTypes[i - 1]).put("enabled", true).put("delay", 0)
                    .put("trigger_value", 40000).put("variable_id", i).put("attribute_ids", new org.json.JSONArray().put(81)));
            // Each variable has type 150 and holds the same attribute type and value in its own
            // fields and in its values array.
            variables.put(new org.json.JSONObject().put("id", i).put("name", "").put("type", 150).put("order", i).put("event_type", 0).put("attribute_type", attributeType)
                    .put("value", value).put("values", new org.json.JSONArray().put(new org.json.JSONObject().put("attribute_type", attributeType).put("value", value))));
        }
        // The plan is added before startApp, so the app loads it with the others.
        hub.state().getJSONArray("plans").put(sun.put("events", events).put("variables", variables));
        MainFragmentActivity main = startApp(hub);
        openAutomationPage(main, 2);
        HubTestSupport.tap(row(main.findViewById(R.id.pager), "Afternoon shade").findViewById(R.id.list_row_group_detail_button));
        // The info screen of the new plan is returned with main paused below it.
        return next(main, ScenarioInfoScreenFragmentActivity.class);
    }

    /** From the scenario's view through the unchanged brightness values to the bright action. */
    private static AddScenarioActionLighttFragmentActivity lightAction(ScenarioInfoScreenFragmentActivity info) {
        // The bright row leads first to the brightness values page.
        HubTestSupport.tap(info.findViewById(R.id.scenario_info_event_bright));
        AddBrightnessValueFragmentActivity brightness = next(info, AddBrightnessValueFragmentActivity.class);
        // Committing the values unchanged goes on to the bright action page, which is returned.
        HubTestSupport.tap(brightness.findViewById(R.id.commit_button));
        return next(brightness, AddScenarioActionLighttFragmentActivity.class);
    }
}
