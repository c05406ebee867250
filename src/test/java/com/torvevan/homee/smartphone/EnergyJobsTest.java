/*
 * Job tests for the energy and hub-resource screens, built on DiaryJobsTest's helpers. Each test
 * first edits the HubStandIn hub's JSON state, adding attributes cloned from an existing one and
 * recorded history keyed by attribute id. It then starts the app and reaches the screen either
 * through taps and menus or by building the activity from an explicit intent. Checks combine the
 * history requests the hub received, the data held by chart views, and visible texts. Tests with
 * animated screens set ValueAnimator's duration scale to zero, and stopHub sets it back to 1 after
 * each test.
 */
package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.DiaryJobsTest.commandSent;
import static com.torvevan.homee.smartphone.DiaryJobsTest.follow;
import static com.torvevan.homee.smartphone.DiaryJobsTest.menu;
import static com.torvevan.homee.smartphone.DiaryJobsTest.shown;
import static com.torvevan.homee.smartphone.DiaryJobsTest.shows;
import static com.torvevan.homee.smartphone.DiaryJobsTest.startApp;
import static com.torvevan.homee.smartphone.DiaryJobsTest.tap;
import static org.junit.Assert.assertTrue;

import com.github.mikephil.charting.charts.LineChart;
import com.torvevan.homee.smartphone.fragmentactivity.EnergyManagement.EnergyManagementMainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.EnergyManagement.HistoryFullScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.activities.SettingsScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsBrainCubeFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsResourceMonitoHistoryFragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import com.github.mikephil.charting.charts.CombinedChart;
import com.torvevan.homee.smartphone.fragments.ElectricityPrice.ElectricityPriceFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsElectricityPriceActivateFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsElectricityPriceDetailFragmentActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.TimeZone;

import hubstandin.HubStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class EnergyJobsTest {

    private HubStandIn hub;

    @After
    public void stopHub() throws Exception {
        // setDurationScale is not in the public SDK, so it is reached by reflection. Resetting it
        // here keeps one test's zero scale out of the next test.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
        HubTestSupport.stop(hub);
    }

    /** An attribute like the sample's plug switch, of the given type, id and value. */
    private JSONObject attribute(int node, int id, int type, double value, String unit) throws Exception {
        // The model is round-tripped through toString so the copy is separate from the hub state.
        // Its identifying fields are then overwritten, and every copy gets editable 0 and
        // history_day true.
        JSONObject model = hub.state().getJSONArray("nodes").getJSONObject(1).getJSONArray("attributes").getJSONObject(0);
        return new JSONObject(model.toString()).put("id", id).put("node_id", node).put("type", type).put("current_value", value)
                .put("target_value", value).put("unit", unit).put("editable", 0).put("history_day", true);
    }

    /**
     * An energy manager (node 6, profile 38) with grid output 264, grid input 265, PV 266 and
     * load 267, and their values recorded every 15 minutes since the hub's midnight.
     */
    private void addEnergyManager() throws Exception {
        JSONArray nodes = hub.state().getJSONArray("nodes");
        // Node 6 is a copy of the second node with a new id, name and profile, and its attributes
        // are replaced below. The name is percent-encoded here; the devices tab is later expected
        // to show "Energy manager".
        JSONObject manager = new JSONObject(nodes.getJSONObject(1).toString()).put("id", 6).put("name", "Energy%20manager").put("profile", 38);
        int[] types = {264, 265, 266, 267};
        double[] values = {200, 0, 800, 600};
        JSONArray attributes = new JSONArray();
        JSONObject history = new JSONObject();
        // from is the start of today's midnight in that zone, in whole seconds. The milliseconds
        // still in the Calendar are dropped by the division.
        Calendar midnight = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        long from = midnight.getTimeInMillis() / 1000L;
        for (int i = 0; i < types.length; i++) {
            // Attribute ids run 61 to 64 for types 264 to 267, and their history is keyed by the
            // same ids.
            attributes.put(attribute(6, 61 + i, types[i], values[i], "W"));
            JSONArray recorded = new JSONArray();
            // Records one point every 900 s after midnight up to now. Values cycle by time / 900 %
            // 4, adding 0, 10, 20 or 30, so a grid output of 200 is recorded as 200 to 230.
            for (long time = from + 900; time < System.currentTimeMillis() / 1000L; time += 900) {
                recorded.put(new JSONObject().put("time", time).put("value", values[i] + (time / 900 % 4) * 10));
            }
            history.put(String.valueOf(61 + i), recorded);
        }
        // The history replaces any history already in the hub state.
        nodes.put(manager.put("attributes", attributes));
        hub.state().put("history", history);
    }

    /** The energy manager tile, its values, its day history (also full screen) and its device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn, so a cut tab label shows
    public void energyManagerShowsFlowHistoryAndDevices() throws Exception {
        // The flow page's dots animate all the time; with animations at zero length the looper keeps up.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        hub = HubTestSupport.startHub(true);
        addEnergyManager();
        MainFragmentActivity main = startApp(hub, "admin", "Admin-2026");
        // The energy tile shows once the manager's node is loaded. tap then climbs from the tile's
        // label to its click listener.
        assertTrue(shown(main), shows(main, main.getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_NAME), 5000));
        tap(main, main.getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_NAME));
        EnergyManagementMainFragmentActivity energy = follow(main, EnergyManagementMainFragmentActivity.class);
        // 800 is the PV attribute's value.
        assertTrue(shown(energy), shows(energy, "800", 3000));
        ViewGroup tabs = energy.findViewById(R.id.tabs);
        // Every tab must fit its label: the measured text width may not exceed the view width less
        // its padding. The real measurement relies on the native graphics mode set on this test.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertTrue(tab.getText() + " is cut", tab.getPaint().measureText(tab.getText().toString()) <= tab.getWidth() - tab.getTotalPaddingLeft() - tab.getTotalPaddingRight());
        }
        tap(energy, energy.getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH));
        // The graph tab must request the history of attribute 64, the load.
        assertTrue(HubTestSupport.waitFor(() -> commandSent(hub, "GET:nodes/6/attributes/64/history?from="), 3000));
        LineChart chart = energy.findViewById(R.id.chart1);
        assertTrue(HubTestSupport.waitFor(() -> chart.getData() != null && chart.getData().getEntryCount() > 0, 5000));
        menu(energy, R.id.actionbar_fullscreen_button);
        HistoryFullScreenFragmentActivity full = follow(energy, HistoryFullScreenFragmentActivity.class);
        LineChart fullChart = full.findViewById(R.id.energy_history_fullscreen_chart);
        // The full-screen chart must hold as many entries as the tab's chart.
        assertTrue(fullChart.getData().getEntryCount() == chart.getData().getEntryCount());
        // The devices tab of the same screen must list the manager by its decoded name.
        tap(energy, energy.getString(R.string.GENERAL_DEVICES));
        assertTrue(shown(energy), shows(energy, "Energy manager", 3000));
    }

    /** The energy manager with a battery that reports its power but not its level: the flow page still opens. */
    @Test
    public void energyManagerWithBatteryWithoutLevel() throws Exception {
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        hub = HubTestSupport.startHub(true);
        addEnergyManager();
        JSONArray nodes = hub.state().getJSONArray("nodes");
        // The manager is the last node. It gains attributes 65 and 66 of types 268 and 269, with
        // values 0 and 300, and the page must open and show 300.
        nodes.getJSONObject(nodes.length() - 1).getJSONArray("attributes").put(attribute(6, 65, 268, 0, "W")).put(attribute(6, 66, 269, 300, "W"));
        MainFragmentActivity main = startApp(hub, "admin", "Admin-2026");
        assertTrue(shown(main), shows(main, main.getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_NAME), 5000));
        tap(main, main.getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_NAME));
        EnergyManagementMainFragmentActivity energy = follow(main, EnergyManagementMainFragmentActivity.class);
        assertTrue(shown(energy), shows(energy, "300", 3000));
    }

    /** The hub's memory use over the last day, from the hub settings' resource monitor. */
    @Test
    public void resourceMonitorHistory() throws Exception {
        hub = HubTestSupport.startHub(true);
        // The first node is the one requested as node -1. Its new attributes get ids 1311 to 1313.
        JSONObject hubNode = hub.state().getJSONArray("nodes").getJSONObject(0);
        JSONArray recorded = new JSONArray();
        // Six hours of points, one every 600 s, so about 36, with values 30 to 34 from time / 600
        // % 5. Only 1311 gets this history.
        for (long time = System.currentTimeMillis() / 1000L - 6 * 3600; time < System.currentTimeMillis() / 1000L; time += 600) {
            recorded.put(new JSONObject().put("time", time).put("value", 30 + time / 600 % 5));
        }
        for (int type = 311; type <= 313; type++) {
            hubNode.getJSONArray("attributes").put(attribute(-1, 1000 + type, type, 33, "%"));
        }
        hub.state().put("history", new JSONObject().put("1311", recorded));
        MainFragmentActivity main = startApp(hub, "admin", "Admin-2026");
        // SettingsNav finds the settings row. The path then runs through settings, the hub system
        // screen and the processor history.
        HubTestSupport.tap(SettingsNav.settingsRow(main));
        SettingsScreen settings = follow(main, SettingsScreen.class);
        HubTestSupport.tap(settings.findViewById(R.id.activity_settings_brain_cube_row_layout));
        SettingsBrainCubeFragmentActivity system = follow(settings, SettingsBrainCubeFragmentActivity.class);
        HubTestSupport.tap(system.findViewById(R.id.fragment_settings_brain_cube_processor_history_layout));
        SettingsResourceMonitoHistoryFragmentActivity monitor = follow(system, SettingsResourceMonitoHistoryFragmentActivity.class);
        assertTrue(HubTestSupport.waitFor(() -> commandSent(hub, "GET:nodes/-1/attributes/1311/history?from="), 3000));
        LineChartView chart = monitor.findViewById(R.id.presence_history_chart_view);
        assertTrue(HubTestSupport.waitFor(() -> chart.getVisibility() == View.VISIBLE && chart.getLineChartData().getLines().get(0).getValues().size() > 0, 5000));
        // The next button moves the monitor to the following attribute, which it must then request
        // as 1312.
        HubTestSupport.tap(monitor.findViewById(R.id.activity_node_info_chart_attribute_next_button));
        assertTrue(HubTestSupport.waitFor(() -> commandSent(hub, "GET:nodes/-1/attributes/1312/history?from="), 3000));
    }

    /**
     * Price, consumption and cost of today. The dashboard tile and the settings rows that
     * start this screen exist only in another flavour of the app (see the report), so it is
     * started as the tile starts it.
     */
    @Test
    public void electricityPriceCharts() throws Exception {
        hub = HubTestSupport.startHub(true);
        JSONObject hubNode = hub.state().getJSONArray("nodes").getJSONObject(0);
        JSONObject history = new JSONObject();
        // Types 317, 320 and 321 become ids 1317, 1320 and 1321 on the hub node with values 10, 11
        // and 12. Only the second is in kWh, the others in ct, and each gets three hours of points
        // every 900 s at its own value.
        int[] types = {317, 320, 321};
        for (int i = 0; i < types.length; i++) {
            hubNode.getJSONArray("attributes").put(attribute(-1, 1000 + types[i], types[i], 10 + i, i == 1 ? "kWh" : "ct"));
            JSONArray recorded = new JSONArray();
            for (long time = System.currentTimeMillis() / 1000L - 3 * 3600; time < System.currentTimeMillis() / 1000L; time += 900) {
                recorded.put(new JSONObject().put("time", time).put("value", 10 + i));
            }
            history.put(String.valueOf(1000 + types[i]), recorded);
        }
        hub.state().put("history", history);
        // The extension is switched on in the settings before the app starts.
        hub.state().getJSONObject("settings").getJSONObject("extensions").put("electricity_price", new JSONObject().put("enabled", 1));
        MainFragmentActivity main = startApp(hub, "admin", "Admin-2026");
        ElectricityPriceFragmentActivity prices = Robolectric.buildActivity(ElectricityPriceFragmentActivity.class,
                new Intent(main, ElectricityPriceFragmentActivity.class)).setup().get();
        // All three histories must be requested before the chart's data is checked.
        assertTrue(HubTestSupport.waitFor(() -> commandSent(hub, "GET:nodes/-1/attributes/1317/history?from=")
                && commandSent(hub, "GET:nodes/-1/attributes/1320/history?from=") && commandSent(hub, "GET:nodes/-1/attributes/1321/history?from="), 5000));
        CombinedChart chart = prices.findViewById(R.id.combined_chart);
        assertTrue(HubTestSupport.waitFor(() -> chart.getData() != null, 5000));
        // kWh on screen shows that the consumption unit reached the view.
        assertTrue(shown(prices), shows(prices, "kWh", 3000));
    }

    /** Today's price, consumption and cost on a hub that reports no cost attribute: the missing-data text stays on the chart. */
    @Test
    public void electricityPriceChartsWithoutCost() throws Exception {
        hub = HubTestSupport.startHub(true);
        // Only attributes 1317 and 1320 are added, so the hub reports no 1321.
        hub.state().getJSONArray("nodes").getJSONObject(0).getJSONArray("attributes").put(attribute(-1, 1317, 317, 10, "ct")).put(attribute(-1, 1320, 320, 11, "kWh"));
        hub.state().getJSONObject("settings").getJSONObject("extensions").put("electricity_price", new JSONObject().put("enabled", 1));
        MainFragmentActivity main = startApp(hub, "admin", "Admin-2026");
        ElectricityPriceFragmentActivity prices = Robolectric.buildActivity(ElectricityPriceFragmentActivity.class,
                new Intent(main, ElectricityPriceFragmentActivity.class)).setup().get();
        assertTrue(shown(prices), shows(prices, prices.getString(R.string.ERROR_CHARTS_MISSINGDATA), 3000));
    }

    /** Connecting the electricity-price extension, then disconnecting it after the question. */
    @Test
    public void electricityPriceExtensionOnAndOff() throws Exception {
        hub = HubTestSupport.startHub(true);
        // The checks below read this same object, which sits in the hub state, so they see the
        // values stored into it.
        JSONObject extension = new JSONObject().put("enabled", 0);
        hub.state().getJSONObject("settings").getJSONObject("extensions").put("electricity_price", extension);
        MainFragmentActivity main = startApp(hub, "admin", "Admin-2026");
        SettingsElectricityPriceActivateFragmentActivity activate = Robolectric.buildActivity(SettingsElectricityPriceActivateFragmentActivity.class,
                new Intent(main, SettingsElectricityPriceActivateFragmentActivity.class)).setup().get();
        HubTestSupport.tap(activate.findViewById(R.id.fragment_settings_electricityprice_activate_button));
        // After the tap the activity must finish, and the stored flag must read 1.
        assertTrue(HubTestSupport.waitFor(activate::isFinishing, 5000));
        assertTrue(extension.getInt("enabled") == 1);
        SettingsElectricityPriceDetailFragmentActivity detail = Robolectric.buildActivity(SettingsElectricityPriceDetailFragmentActivity.class,
                new Intent(main, SettingsElectricityPriceDetailFragmentActivity.class)).setup().get();
        // Disconnecting asks a question first, and the latest dialog's positive button confirms
        // it.
        HubTestSupport.tap(detail.findViewById(R.id.fragment_settings_electricityprice_disconnect_row_layout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the stored flag and the PUT command received by the hub must show the extension
        // off.
        assertTrue(HubTestSupport.waitFor(() -> extension.optInt("enabled") == 0 && commandSent(hub, "PUT:settings/extensions/electricity_price?enabled=0"), 5000));
    }
}
