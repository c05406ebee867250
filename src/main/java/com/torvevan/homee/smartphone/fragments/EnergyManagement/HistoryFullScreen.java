/*
 * Draws the data History last built into a full-screen line chart, with zoom, legend and
 * description turned off. The argument isProduction chooses between History's two views, and the
 * right axis carries the battery level only when that data holds a battery. With no data, or data
 * without entries, the chart keeps its no-data text.
 */
package com.torvevan.homee.smartphone.fragments.EnergyManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.torvevan.homee.smartphone.R;

/**
 * The History page's chart on the whole screen: the production view or, with the argument
 * isProduction false, the consumption view, showing the data History drew last.
 */
public class HistoryFullScreen extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_energy_history_fullscreen_chart, container, false);
        LineChart lineChart = rootView.findViewById(R.id.energy_history_fullscreen_chart);
        // A missing argument bundle and a missing key both mean the production view; only an
        // explicit false selects consumption.
        boolean isProduction = getArguments() == null || getArguments().getBoolean("isProduction", true);
        LineData lineData = History.getLineChartData(isProduction);
        int nodeColor = getResources().getColor(R.color.node_main_color);

        lineChart.setDrawGridBackground(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setNoDataText(getString(R.string.ERROR_CHARTS_MISSINGDATA));
        lineChart.setNoDataTextColor(nodeColor);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(nodeColor);
        xAxis.setAxisLineColor(nodeColor);
        xAxis.setTextSize(12f);
        xAxis.setAxisLineWidth(2f);
        xAxis.setDrawGridLines(true);
        // Forces exactly five evenly spread labels and keeps the first and last inside the chart
        // edges.
        xAxis.setLabelCount(5, true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(new MyValueFormatter());

        YAxis leftAxis = lineChart.getAxisLeft();
        // Values start at zero, and the granularity of 1 set below keeps the axis from labelling
        // steps smaller than one unit, such as 0.5.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(nodeColor);
        leftAxis.setAxisLineColor(nodeColor);
        leftAxis.setTextSize(12f);
        leftAxis.setAxisLineWidth(2f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularity(1f);
        leftAxis.setGranularityEnabled(true);

        // History adds the battery level (0 to 100, right axis) and the battery area only with a
        // battery, so more than four sets mean a battery; without one the right axis collapses.
        boolean battery = lineData != null && lineData.getDataSets().size() > 4;
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        // With a battery the axis spans 0 to 100 and has a 2-wide dark blue line; otherwise the
        // range is 0 to 0 and the line is zero wide and transparent.
        rightAxis.setAxisMaximum(battery ? 100f : 0f);
        rightAxis.setAxisLineWidth(battery ? 2f : 0f);
        rightAxis.setDrawGridLines(true);
        rightAxis.setTextColor(getResources().getColor(R.color.energymanagement_dark_blue));
        rightAxis.setAxisLineColor(getResources().getColor(battery ? R.color.energymanagement_dark_blue : R.color.transparent));
        rightAxis.setTextSize(12f);
        rightAxis.setGranularity(1f);
        rightAxis.setGranularityEnabled(true);

        // An empty data object is not set, so the chart shows the no-data text in the node colour
        // set above instead of empty axes.
        if (lineData != null && lineData.getEntryCount() > 0) {
            lineChart.setData(lineData);
            lineChart.notifyDataSetChanged();
        }
        return rootView;
    }
}
