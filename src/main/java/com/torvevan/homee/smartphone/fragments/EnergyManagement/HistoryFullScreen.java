package com.torvevan.homee.smartphone.fragments.EnergyManagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributeHistorys;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.AttributeHistoryData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * The energy manager's day chart of the History page on the whole screen, for the window that
 * starts at History.from, as production view or, with the argument isProduction false, as
 * consumption view. It draws the same areas and lines as History; missing histories are requested
 * and the chart is drawn once all replies are in.
 */
public class HistoryFullScreen extends Fragment {

    // Attribute types in slot order: PV, load, grid input, grid output, battery input, battery
    // output, battery level. Slots 4 to 6 are used only with a battery.
    private static final int[] TYPES = {266, 267, 265, 264, 269, 268, 273};
    private static final int PV = 0, LOAD = 1, GRID_IN = 2, GRID_OUT = 3, BAT_IN = 4, BAT_OUT = 5, BAT_LEVEL = 6;

    private final Attribute[] attributes = new Attribute[TYPES.length];
    private final AttributeHistory[] histories = new AttributeHistory[TYPES.length];
    private int slots = 4;
    private boolean isProduction = true;
    private LineChart lineChart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_energy_history_fullscreen_chart, container, false);
        lineChart = rootView.findViewById(R.id.energy_history_fullscreen_chart);
        if (getArguments() != null) {
            isProduction = getArguments().getBoolean("isProduction", true);
        }

        Node energyManagerNode = DashboardManager.getEnergyManagerNode(APILocalData.getAPILocalDataReference(getContext()).getNodes());
        if (energyManagerNode != null) {
            for (int i = 0; i < TYPES.length; i++) {
                attributes[i] = Functions.getSpecialAttribute(energyManagerNode, TYPES[i]);
            }
        }
        // As in History, any one battery attribute means a battery.
        if (attributes[BAT_IN] != null || attributes[BAT_OUT] != null || attributes[BAT_LEVEL] != null) {
            slots = TYPES.length;
        }

        lineChart.setDrawGridBackground(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setNoDataText(getString(R.string.ERROR_CHARTS_MISSINGDATA));
        lineChart.setNoDataTextColor(getResources().getColor(R.color.node_main_color));
        setAxes();

        requireActivity().registerReceiver(historyReceiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        // The History page has usually loaded this window already; what is not cached is requested.
        for (int i = 0; i < slots; i++) {
            if (attributes[i] == null) {
                continue;
            }
            for (AttributeHistory history : APILocalData.getAPILocalDataReference(getContext()).getAttribteHistorysForOneAttribute(attributes[i])) {
                if (history.getFrom() == History.from && HelperFunctionsForAttributeHistorys.getChartTimeInterval(history.getFrom(), history.getTill()) == 1) {
                    histories[i] = history;
                    break;
                }
            }
            if (histories[i] == null) {
                HelperFunctionsForAttributeHistorys.requestHistoryDataWithStartTime(attributes[i], 1, History.from, getContext());
            }
        }
        drawIfComplete();
        return rootView;
    }

    private void setAxes() {
        int nodeColor = getResources().getColor(R.color.node_main_color);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(nodeColor);
        xAxis.setAxisLineColor(nodeColor);
        xAxis.setTextSize(12f);
        xAxis.setAxisLineWidth(2f);
        xAxis.setDrawGridLines(true);
        xAxis.setLabelCount(5, true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(new MyValueFormatter());

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(nodeColor);
        leftAxis.setAxisLineColor(nodeColor);
        leftAxis.setTextSize(12f);
        leftAxis.setAxisLineWidth(2f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularity(1f);
        leftAxis.setGranularityEnabled(true);

        // The right axis carries the battery level (0 to 100); without a battery it collapses.
        YAxis rightAxis = lineChart.getAxisRight();
        int batteryColor = getResources().getColor(slots > 4 ? R.color.energymanagement_dark_blue : R.color.transparent);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(slots > 4 ? 100f : 0f);
        rightAxis.setAxisLineWidth(slots > 4 ? 2f : 0f);
        rightAxis.setDrawGridLines(true);
        rightAxis.setTextColor(getResources().getColor(R.color.energymanagement_dark_blue));
        rightAxis.setAxisLineColor(batteryColor);
        rightAxis.setTextSize(12f);
        rightAxis.setGranularity(1f);
        rightAxis.setGranularityEnabled(true);
    }

    private void drawIfComplete() {
        for (int i = 0; i < slots; i++) {
            if (histories[i] == null) {
                return;
            }
        }

        // Readings merged by timestamp in order of first appearance, PV first, as in History.
        LinkedHashMap<Long, float[]> merged = new LinkedHashMap<>();
        for (int i = 0; i < slots; i++) {
            for (AttributeHistoryData data : histories[i].getHistoryData()) {
                float[] values = merged.get(data.getTime());
                if (values == null) {
                    values = new float[TYPES.length];
                    Arrays.fill(values, Float.MAX_VALUE);
                    merged.put(data.getTime(), values);
                }
                values[i] = data.getValue();
            }
        }
        ArrayList<Long> times = new ArrayList<>(merged.keySet());
        // History drops the first and the last point, then every point missing a reading.
        if (times.size() > 0) times.remove(0);
        if (times.size() > 0) times.remove(times.size() - 1);

        ArrayList<Entry> grid = new ArrayList<>(), battery = new ArrayList<>(), direct = new ArrayList<>(),
                level = new ArrayList<>(), pv = new ArrayList<>(), load = new ArrayList<>();
        for (long time : times) {
            float[] v = merged.get(time);
            boolean complete = true;
            for (int i = 0; i < slots; i++) {
                complete &= v[i] != Float.MAX_VALUE;
            }
            if (!complete) {
                continue;
            }
            // Directly used PV is the smaller of PV and load; consumption areas stack on it.
            float offset = v[PV] < v[LOAD] ? v[PV] : 0;
            float directlyConsumed = Math.min(v[PV], v[LOAD]);
            if (isProduction) {
                grid.add(new Entry(time, v[PV], v[GRID_IN]));
            } else {
                grid.add(new Entry(time, v[GRID_OUT] + offset, v[GRID_OUT]));
            }
            direct.add(new Entry(time, directlyConsumed, directlyConsumed));
            pv.add(new Entry(time, v[PV], v[PV]));
            load.add(new Entry(time, v[LOAD], v[LOAD]));
            if (slots > 4) {
                level.add(new Entry(time, v[BAT_LEVEL], v[BAT_LEVEL]));
                if (isProduction) {
                    battery.add(new Entry(time, v[BAT_IN] > 0 ? v[LOAD] + v[BAT_IN] : 0, v[BAT_IN]));
                } else {
                    battery.add(new Entry(time, v[BAT_OUT] + offset, v[BAT_OUT]));
                }
            }
        }

        lineChart.clear();
        if (grid.isEmpty()) {
            lineChart.setData(null);
            lineChart.notifyDataSetChanged();
            lineChart.setNoDataText(getString(R.string.ERROR_CHARTS_TOOLITTLEDATA));
            return;
        }
        lineChart.getXAxis().setAxisMinimum(histories[PV].getFrom());
        lineChart.getXAxis().setAxisMaximum(histories[PV].getTill());

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet(grid, "6", isProduction ? R.color.energymanagement_green : R.color.energymanagement_yellow, true, YAxis.AxisDependency.LEFT));
        if (slots > 4) {
            dataSets.add(dataSet(battery, "4", R.color.energymanagement_blue, true, YAxis.AxisDependency.LEFT));
        }
        dataSets.add(dataSet(direct, "2", R.color.energymanagement_dark_gray, true, YAxis.AxisDependency.LEFT));
        if (slots > 4) {
            dataSets.add(dataSet(level, "3", R.color.energymanagement_dark_blue, false, YAxis.AxisDependency.RIGHT));
        }
        dataSets.add(dataSet(pv, "5", R.color.energymanagement_dark_green, false, YAxis.AxisDependency.LEFT));
        dataSets.add(dataSet(load, "1", R.color.energymanagement_black, false, YAxis.AxisDependency.LEFT));
        lineChart.setData(new LineData(dataSets));
        lineChart.notifyDataSetChanged();
    }

    private LineDataSet dataSet(ArrayList<Entry> entries, String label, int colorID, boolean filled, YAxis.AxisDependency axis) {
        int color = getResources().getColor(colorID);
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setAxisDependency(axis);
        dataSet.setColor(color);
        dataSet.setLineWidth(2f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(false);
        if (filled) {
            dataSet.setFillColor(color);
            dataSet.setFillAlpha(255);
            dataSet.setDrawFilled(true);
        }
        return dataSet;
    }

    /**
     * Takes the requested histories (message type 17) of this window as they arrive.
     */
    private final BroadcastReceiver historyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER.equalsIgnoreCase(intent.getAction()) || intent.getExtras() == null
                    || !Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD.equalsIgnoreCase(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, ""))) {
                return;
            }
            String json = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
            if (APICoreCommunication.getAPIReference(context).getWebsocketMessageType(json) != 17) {
                return;
            }
            AttributeHistory history = JSONObjectBuilder.createAttributeHistory(json);
            if (history == null || history.getFrom() != History.from) {
                return;
            }
            for (int i = 0; i < slots; i++) {
                if (attributes[i] != null && attributes[i].getAttributeID() == history.getAttributeID()) {
                    histories[i] = history;
                    drawIfComplete();
                    return;
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        requireActivity().unregisterReceiver(historyReceiver);
        super.onDestroyView();
    }
}
