/*
 * Shows the stored history of one node attribute as a line chart, with day, week and month
 * intervals and stepping through the node's attributes that have history. onCreateView resolves
 * the node from the "nodeID" argument, falling back to the homee node, collects the attributes
 * that support history and registers a websocket broadcast receiver. onActivityCreated restores
 * the saved attribute and interval from shared preferences or picks defaults, wires the interval
 * buttons and draws the first chart. Each attribute or interval change is saved before
 * setChartsContentForOneSpecialAttribute draws cached history or requests it. Websocket history
 * messages redraw the chart, live attribute values are appended, and a viewport listener tracks
 * the zoom state.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.ChartElement;
import com.torvevan.homee.smartphone.fragmentactivity.ChartFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributeHistorys;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class ChartFragment extends Fragment {
    /**
     * Inflated in onCreateView; every later view lookup goes through it, so onActivityCreated and
     * the rendering methods depend on onCreateView having run first.
     */
    private View rootView;

    private Node node;
    /**
     * The node's attributes that support history, in the order that next/previous stepping walks
     * through; only filled once a node has been resolved.
     */
    private ArrayList<Attribute> attributesForChart;
    /**
     * The attribute being charted; null until onActivityCreated picks one, and compared by ID with
     * incoming websocket messages to decide whether they concern this chart.
     */
    private Attribute selectedAttributeForCharts;
    /**
     * The interval currently shown; rendering compares it with the interval derived from each
     * cached history entry's from/till timestamps to choose the entry to draw.
     */
    private int chartTimeInterval;
    /**
     * True while the chart is zoomed beyond level 1; set and cleared only by
     * ViewPortChangeListener and passed on when a live value is appended.
     */
    private boolean isZoomed;
    /**
     * Assigned only in onActivityCreated, and only when an attribute was selected; every rendering
     * call in this class passes this field.
     */
    private LineChartView chartView;
    private ProgressBar loadingHistoryDataProgressbar;
    private TextView noDataText;

    private CoordinatorLayout coordinatorLayout;
    /**
     * Kept so that showing a new snackbar or moving the viewport can dismiss the one still on
     * screen.
     */
    private Snackbar snackbar;

    private Button zoomOutButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chart, container, false);

        //Register to receive messages.
        //We are registering an observer (notificationsFromWebsocketsBroadcastReseiver) to receive Intents with actions
        //WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        //Check if arguments were passed to the fragment
        if(getArguments() != null && !getArguments().isEmpty()) {
            //Get the Node for the passed ID, otherwise fall back to the homee node
            node = APILocalData.getAPILocalDataReference(getContext()).getNode(getArguments().getInt("nodeID", 0));
            if(node == null) {
                node = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();


                if(node == null) {
                    // Without any node there is nothing to chart, so the hosting activity is
                    // closed.
                    getActivity().finish();
                }
                 //Get Attributes
                else {
                    attributesForChart = HelperFunctionsForAttributeHistorys.getAttributeHistoryValideAttributes(node);
                }
            } else {
                //Get Attributes
                attributesForChart = HelperFunctionsForAttributeHistorys.getAttributeHistoryValideAttributes(node);
            }
        } else {
            // Without arguments no node can be chosen, so the hosting activity is closed.
            getActivity().finish();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        zoomOutButton = rootView.findViewById(R.id.fragment_chart_zoom_out_button);
        zoomOutButton.setVisibility(View.GONE);
        // Zoom level 1 is the unzoomed state that ViewPortChangeListener checks for, so returning
        // to it here lets the listener reset isZoomed and redraw.
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chartView.setZoomLevelWithAnimation(0,0,1);
                zoomOutButton.setVisibility(View.GONE);
            }
        });

        isZoomed = false;

        //Get Snackbar View
        coordinatorLayout = rootView.findViewById(R.id.fragment_chart_coordinator_layout);

        loadingHistoryDataProgressbar = rootView.findViewById(R.id.fragment_chart_loading_history_data_progressbar);
        noDataText = rootView.findViewById(R.id.fragment_chart_empty_data_text);

        //Check if the last saved Utility TimeInterval is still there
        //Otherwise set to the first Utility and first TimeInterval
        boolean savedChartDataVisible = false;
        // The stored entry is keyed per node, so each node remembers its own attribute and
        // interval.
        Map<String, Integer> savedChartDate = HelperFunctionsForAttributeHistorys.getAttributeHistorySharedPrefEntrieFromOneNode(node, getActivity().getApplicationContext());
        if(savedChartDate != null) {
            // The map holds the stored attribute ID and interval; a 0 in either one is treated as
            // nothing stored and the defaults below are used.
            int attributeID = savedChartDate.get("attribute_id_");
            // This local shadows the field and is only copied into it once both stored values are
            // non-zero.
            int chartTimeInterval = savedChartDate.get("time_interval_");

            if(attributeID != 0 && chartTimeInterval != 0) {
                //Get Attribute refernce from stored ID
                for(Attribute calledAttribute : attributesForChart) {
                    if(calledAttribute.getAttributeID() == attributeID) {
                        selectedAttributeForCharts = calledAttribute;
                        break;
                    }
                }

                this.chartTimeInterval = chartTimeInterval;
                savedChartDataVisible = selectedAttributeForCharts != null;
            }
        }

        //There are no stored Values show first
        if(!savedChartDataVisible) {
            // Defaults are the first attribute and the day interval; with an empty or null list
            // nothing is selected, which makes the code below close the activity.
            if(attributesForChart != null && !attributesForChart.isEmpty()) {
                selectedAttributeForCharts = attributesForChart.get(0);
                chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_DAY;
                // Saved at once, so the next opening for this node restores the same choice.
                HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node,selectedAttributeForCharts,
                        chartTimeInterval, getActivity().getApplicationContext());
            }
        }

        //Day
        LinearLayout dayIntervalLayout = rootView.findViewById(R.id.fragment_chart_duration_day_layout);
        if(dayIntervalLayout != null) {
            // Each of the three interval handlers runs the same four steps in order: store the
            // interval, recolor the labels, save the choice, and redraw with animation.
            dayIntervalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_DAY;
                    setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
                    HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node,selectedAttributeForCharts,
                            chartTimeInterval, getActivity().getApplicationContext());
                    setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
                }
            });
        }

        //Week
        LinearLayout weekIntervalLayout = rootView.findViewById(R.id.fragment_chart_duration_week_layout);
        if(weekIntervalLayout != null) {
            weekIntervalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_WEEK;
                    setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
                    HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node,selectedAttributeForCharts,
                            chartTimeInterval, getActivity().getApplicationContext());
                    setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
                }
            });
        }

        //Month
        LinearLayout monthIntervalLayout = rootView.findViewById(R.id.fragment_chart_duration_month_layout);
        if(monthIntervalLayout != null) {
            monthIntervalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_MONTH;
                    setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
                    HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node,selectedAttributeForCharts,
                            chartTimeInterval, getActivity().getApplicationContext());
                    setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
                }
            });
        }

        // Colors the labels once for the restored or default interval before the first chart is
        // drawn.
        setTheChartTimeIntervalButtonTextColor(chartTimeInterval);

        if(selectedAttributeForCharts != null) {
            // The chart view is looked up only here, so the chart field stays null when there is
            // no attribute to show.
            chartView = rootView.findViewById(R.id.fragment_chart_chart_view);
            setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
        }
        else {
            //Remove last selected attribute and chart interval because there is nothing to display
            HelperFunctionsForAttributeHistorys.removeKeyValueObjectFromHÁttributeHistorySharedPref(node,getActivity().getApplicationContext());
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        //Unregister when the Fragment is destroyed
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch keeps that from stopping onDestroy from reaching
            // super.onDestroy.
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroy();
    }

    public void showChartContentForNextAttribute() {
        // indexOf returns -1 when the selection is not in the list. With three attributes, index 2
        // wraps to 0, index 0 moves to 1, and -1 also leads to 0 because -1 is below 2.
        int indexOfSelectedAttribute = attributesForChart.indexOf(selectedAttributeForCharts);
        if(indexOfSelectedAttribute < attributesForChart.size() - 1) {
            selectedAttributeForCharts = attributesForChart.get(indexOfSelectedAttribute + 1);
        } else {
            selectedAttributeForCharts = attributesForChart.get(0);
        }


        // The new attribute may not offer a month chart, so month falls back to day and the labels
        // are recolored to match before saving.
        if(chartTimeInterval == HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_MONTH && HelperFunctionsForAttributeHistorys.isAttributeWithoutMonthHistory(selectedAttributeForCharts)) {
            chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_DAY;
            setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
        }
        HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node,selectedAttributeForCharts,
                chartTimeInterval, getActivity().getApplicationContext());
        setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
    }

    public void showChartContentForPreviouseAttribute() {
        int indexOfSelectedAttribute = attributesForChart.indexOf(selectedAttributeForCharts);
        // With three attributes, index 1 moves to 0, and both index 0 and the -1 of a missing
        // selection wrap to the last element, index 2.
        if(indexOfSelectedAttribute > 0) {
            selectedAttributeForCharts = attributesForChart.get(indexOfSelectedAttribute - 1);
        } else {
            selectedAttributeForCharts = attributesForChart.get(attributesForChart.size()- 1);
        }


        if(chartTimeInterval == HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_MONTH && HelperFunctionsForAttributeHistorys.isAttributeWithoutMonthHistory(selectedAttributeForCharts)) {
            chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_DAY;
            setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
        }

        HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node,selectedAttributeForCharts,
                chartTimeInterval, getActivity().getApplicationContext());

        setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
    }

    /**
     * Draws the given attribute for the given interval from locally cached history: a non-empty
     * entry is drawn, an entry with an error or no data shows a message, and a missing entry shows
     * the progress bar and requests the data. Every caller passes the chart field, so chartView
     * and this.chartView are the same view.
     */
    private void setChartsContentForOneSpecialAttribute(LineChartView chartView, Attribute attribute, int chartTimeInterval, boolean animation) {
        if(attribute != null) {
            //Check if the Attribute is supporting Charts for Month Intervall
            if (HelperFunctionsForAttributeHistorys.isAttributeWithoutMonthHistory(attribute)) {
                LinearLayout hideItem = rootView.findViewById(R.id.fragment_chart_duration_month_layout);
                hideItem.setVisibility(View.GONE);

                LinearLayout earlyLayout = rootView.findViewById(R.id.fragment_chart_duration_day_layout);
                LinearLayout.LayoutParams paramsDay = (LinearLayout.LayoutParams) earlyLayout.getLayoutParams();
                // Day and week get weight 3 each, the same total of 6 as the three buttons at
                // weight 2 each, so the row keeps its proportions.
                paramsDay.weight = 3;

                earlyLayout.setLayoutParams(paramsDay);

                LinearLayout middleLayout = rootView.findViewById(R.id.fragment_chart_duration_week_layout);
                LinearLayout.LayoutParams paramsMiddle = (LinearLayout.LayoutParams) middleLayout.getLayoutParams();
                paramsMiddle.weight = 3;

                middleLayout.setLayoutParams(paramsMiddle);
            } else {
                //Set defaults back
                LinearLayout hideItem = rootView.findViewById(R.id.fragment_chart_duration_month_layout);
                // Restores the month button and all three weights to 2, undoing the layout a
                // previous attribute without month history may have left.
                hideItem.setVisibility(View.VISIBLE);

                LinearLayout hideItemLayout = rootView.findViewById(R.id.fragment_chart_duration_month_layout);
                LinearLayout.LayoutParams paramsMonth = (LinearLayout.LayoutParams) hideItemLayout.getLayoutParams();
                paramsMonth.weight = 2;
                hideItem.setLayoutParams(paramsMonth);

                LinearLayout earlyLayout = rootView.findViewById(R.id.fragment_chart_duration_day_layout);
                LinearLayout.LayoutParams paramsDay = (LinearLayout.LayoutParams) earlyLayout.getLayoutParams();
                paramsDay.weight = 2;
                earlyLayout.setLayoutParams(paramsDay);

                LinearLayout middleLayout = rootView.findViewById(R.id.fragment_chart_duration_week_layout);
                LinearLayout.LayoutParams paramsMiddle = (LinearLayout.LayoutParams) middleLayout.getLayoutParams();
                paramsMiddle.weight = 2;
                middleLayout.setLayoutParams(paramsMiddle);
            }

            //Check if a specialized ChartFragmentActivity is used
            if(TextUtils.equals(getActivity().getClass().getSimpleName(), ChartFragmentActivity.class.getSimpleName())) {
                String nodeName = Functions.decodeUTF(node.getName());
                String attributeTypeName = HelperFunctionsForAttributes.getAttributeName(attribute, getActivity().getApplicationContext());
                ((ChartFragmentActivity) getActivity()).setActionbarTitle(attributeTypeName + " (" + nodeName + ")");
            }

            //Get Attribute History Entries for oene attribute
            ArrayList<AttributeHistory> allAttributeHistoryEntries = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAttribteHistorysForOneAttribute(attribute);

            AttributeHistory renderAttributeHistoryEntry = null;

            // There is no break, so when several entries match the interval the last one in the
            // list is drawn.
            for(AttributeHistory item : allAttributeHistoryEntries) {
                long fromTimestamp = item.getFrom();
                long tillTimestamp = item.getTill();

                int interval = HelperFunctionsForAttributeHistorys.getChartTimeInterval(fromTimestamp, tillTimestamp);

                //Render Interval is finded
                if(interval == chartTimeInterval) {
                    renderAttributeHistoryEntry = item;
                }
            }

            //Check if there is a loaded Attributehistory
            if(renderAttributeHistoryEntry != null && !renderAttributeHistoryEntry.getHistoryData().isEmpty()) {
                loadingHistoryDataProgressbar.setVisibility(View.GONE);
                this.chartView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                // The converter supplies the point values, the axis labels and the minimum and
                // maximum y values used below.
                ChartElement chartElement = HelperFunctionsForAttributeHistorys.convertAttributeHistoryToChartElement(renderAttributeHistoryEntry, attribute, chartTimeInterval, getActivity().getApplicationContext());
                List<Line> lines = new ArrayList<>();
                //Show Line in Chart
                lines.add(HelperFunctionsForAttributeHistorys.getLine(node, chartElement.getPointValues(), attribute, getActivity().getApplicationContext()));

                LineChartData data = new LineChartData(); //Create new data
                data.setLines(lines);
                data.setAxisXBottom(HelperFunctionsForAttributeHistorys.getXAxis(chartElement.getxAxisValues(), getActivity().getApplicationContext()));
                data.setAxisYLeft(HelperFunctionsForAttributeHistorys.getYAxis(chartElement.getyAxisValues(), getActivity().getApplicationContext()));

                //Push new data to Chart
                chartView.setLineChartData(data);
                chartView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.chart_background_color));

                chartView.setValueSelectionEnabled(true);

                // Allows zooming up to 100 times the full view.
                chartView.setMaxZoom((float) 100);

                //Set viewport depending on show data
                final Viewport start = chartView.getMaximumViewport();
                // The x range runs from the time of the first history point to the time of the
                // last one.
                long xAxisMin = renderAttributeHistoryEntry.getHistoryData().get(0).getTime();
                long xAxisMax = renderAttributeHistoryEntry.getHistoryData().get(renderAttributeHistoryEntry.getHistoryData().size() - 1).getTime();
                // The y bounds are the extreme values multiplied or divided by 1.3, whichever lies
                // further out, to leave room around the line. For example, a max of 20 and a min of
                // -10 give a top of 26 and a bottom of -13; a max of -5 gives a top of about -3.8.
                start.set(xAxisMin, Math.max(chartElement.getMaxYValue() * 1.3f, chartElement.getMaxYValue() / 1.3f), xAxisMax, Math.min(chartElement.getMinYValue() * 1.3f, chartElement.getMinYValue() / 1.3f));


                // Setting the same bounds as both maximum and current viewport makes the chart
                // start fully zoomed out over the data.
                chartView.setMaximumViewport(start);
                chartView.setCurrentViewport(start);

                // Keeps the chart library from recalculating the viewport from the data, which
                // would replace the bounds just set.
                chartView.setViewportCalculationEnabled(false);

                //Check if user wants to start the animation or just want to start the chart
                if(animation) {
                    chartView.startDataAnimation();
                } else {
                    chartView.startDataAnimation(0);
                }

                //Show touchpoint values
                chartView.setOnValueTouchListener(new ValueTouchListener());

                //Handle zoom changes
                chartView.setViewportChangeListener(new ViewPortChangeListener());

            } else {
                //Check if there is an error
                if(renderAttributeHistoryEntry != null) {
                    loadingHistoryDataProgressbar.setVisibility(View.GONE);
                    this.chartView.setVisibility(View.INVISIBLE);
                    noDataText.setVisibility(View.VISIBLE);

                    String errorMessage = renderAttributeHistoryEntry.getError();
                    int finalErrorCode = 0;
                    if(errorMessage != null && errorMessage.length() != 0) {
                        try
                        {
                            // A message that is not a number leaves the code at 0, so it falls
                            // through to the raw text below; for example "4" shows the disabled
                            // message and "abc" is shown as is.
                            finalErrorCode = Integer.parseInt(errorMessage);
                        }
                        catch (NumberFormatException e)
                        {
                            System.out.println("Could not parse " + e);
                        }

                        // Known codes 1 to 6 map to string resources; any other number shows the
                        // message text unchanged.
                        if(finalErrorCode == 1) {
                            noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_TIMEOUT);
                        } else if(finalErrorCode == 2) {
                            noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_NOCONNECTION);
                        } else if(finalErrorCode == 3) {
                            noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_WRONGHOSTNAME);
                        } else if(finalErrorCode == 4) {
                            noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_DISABLED);
                        } else if(finalErrorCode == 5) {
                            noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_UNKNOWNCURLCODE);
                        } else if(finalErrorCode == 6) {
                            noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_EMPTY);
                        } else {
                            noDataText.setText(errorMessage);
                        }
                    } else {
                        // Empty data without an error message is reported as too little data.
                        noDataText.setText(R.string.ERROR_CHARTS_TOOLITTLEDATA);
                    }


                } else {
                    // No entry for this interval is cached yet, so the progress bar is shown and
                    // the data is requested; the chart is drawn when the matching history message
                    // reaches the broadcast receiver.
                    loadingHistoryDataProgressbar.setVisibility(View.VISIBLE);
                    this.chartView.setVisibility(View.INVISIBLE);
                    noDataText.setVisibility(View.GONE);

                    HelperFunctionsForAttributeHistorys.requestHistoryData(attribute, chartTimeInterval, getActivity().getApplicationContext());
                }
            }
        } else {
            // With no attribute there is nothing to draw, so only the generic error text is shown.
            loadingHistoryDataProgressbar.setVisibility(View.GONE);
            this.chartView.setVisibility(View.INVISIBLE);
            noDataText.setText(R.string.ERROR_CHARTS_GENERIC);
            noDataText.setVisibility(View.VISIBLE);
        }
    }








    /**
     * Highlights the label of the given interval and resets the other two: 1 selects day, 2 week
     * and 3 month. Any other value leaves all colors unchanged, and a label missing from the
     * layout is skipped.
     */
    private void setTheChartTimeIntervalButtonTextColor(int chartIntervall) {

        if(chartIntervall == 1) {
            TextView day = rootView.findViewById(R.id.fragment_chart_duration_day_text);
            if(day != null)
                day.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_time_interval_selected_text_color));

            TextView week = this.rootView.findViewById(R.id.fragment_chart_duration_week_text);
            if(week != null)
                week.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_attribute_text_color));

            TextView month = this.rootView.findViewById(R.id.fragment_chart_duration_month_text);
            if(month != null)
                month.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_attribute_text_color));

        } else if(chartIntervall == 2) {
            TextView day = rootView.findViewById(R.id.fragment_chart_duration_day_text);
            if(day != null)
                day.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_attribute_text_color));

            TextView week = this.rootView.findViewById(R.id.fragment_chart_duration_week_text);
            if(week != null)
                week.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_time_interval_selected_text_color));

            TextView month = this.rootView.findViewById(R.id.fragment_chart_duration_month_text);
            if(month != null)
                month.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_attribute_text_color));

        } else if(chartIntervall == 3) {
            TextView day = rootView.findViewById(R.id.fragment_chart_duration_day_text);
            if(day != null)
                day.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_attribute_text_color));

            TextView week = this.rootView.findViewById(R.id.fragment_chart_duration_week_text);
            if(week != null)
                week.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_attribute_text_color));

            TextView month = this.rootView.findViewById(R.id.fragment_chart_duration_month_text);
            if(month != null)
                month.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_time_interval_selected_text_color));

        }
    }




    /**
     * The Broadcast Receiver will receive all Intents with the Action WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                //Check if Intents with specialized Action arrived
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    //Check if Intents are of type "Payload"
                    String intentType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (intentType != null && intentType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                        //Get the WebsocketMessageType
                        int messageType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        //Create new instance of JSONObjectBuilder
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        //Check of the received Intent is of type AttributeHistory
                        //If the arrived attribute history belongs to the current shown attribute on chart, the chart is rebuilt
                        if (messageType == 17) {
                            // A history message for the charted attribute redraws the chart, which
                            // now finds the cached entry and clears the progress bar.
                            AttributeHistory receivedAttributeHistoryData = jsonObjectBuilder.createAttributeHistory(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // Messages for other attributes are ignored, so a redraw only happens
                            // for the attribute on screen.
                            if (selectedAttributeForCharts != null && selectedAttributeForCharts.getAttributeID() == receivedAttributeHistoryData.getAttributeID()) {
                                setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
                            }
                        }

                        //Check of the received Intent is of type Attribute
                        //If the arrived attribute value is corresponding to the current shown attribute on chart, a new item is added
                        else if (messageType == 13) {
                            // A value update for the charted attribute is appended as a single
                            // point instead of rebuilding the whole chart.
                            Attribute receivedAttribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            //Check if the Actual Attribute got a new Value
                            if (receivedAttribute != null && receivedAttribute.getAttributeID() == selectedAttributeForCharts.getAttributeID()) {
                                // isZoomed is passed along so that appending a point can take the
                                // current zoom state into account.
                                HelperFunctionsForAttributeHistorys.addOneItemToTheChart(chartView, receivedAttribute, isZoomed);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception while handling a message is logged and dropped, so one bad message
                // does not stop later ones.
                Log.e("UserDetailFragment", Log.getStackTraceString(e));
            }
        }
    };

    /**
     * Shows the message in an indefinite snackbar at 16sp, centered and colored by the node's
     * protocol. It stays until the next snackbar replaces it or a viewport change dismisses it.
     */
    private void showFailedSnackbar(String message) {
        if(snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        // LENGTH_INDEFINITE keeps the snackbar visible until it is dismissed in code.
        snackbar = Snackbar.make(coordinatorLayout, message ,Snackbar.LENGTH_INDEFINITE);

        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params= textView.getLayoutParams();
        // The size is given in sp, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); //SET SIZE SP UNITS not DP
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        snackbar.getView().setBackgroundColor(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getProtocol(),getActivity().getApplicationContext()));

        snackbar.show();
    }


    /**
     * This class handles the actions when a user is touching a point in a LineChart
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            // Formats the touched point as weekday, day.month. and 24-hour time in the device
            // locale, using the time zone from the homee settings.
            SimpleDateFormat format = new SimpleDateFormat("EE dd.MM. | HH:mm:ss", getResources().getConfiguration().locale);
            format.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getTimeZone())));
            // X values are treated as seconds; multiplying by 1000 gives the milliseconds that
            // SimpleDateFormat expects.
            String time = format.format(value.getX() * 1000);

            // The y value is formatted the same way as the attribute's own value, for example with
            // its unit.
            String attributeStringValue = HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(selectedAttributeForCharts, value.getY(), getActivity().getApplicationContext());

            showFailedSnackbar(attributeStringValue + " (" + time + ")");
        }

        @Override
        public void onValueDeselected() {

        }
    }

    /**
     * Switches between the unzoomed and zoomed states by comparing isZoomed with the chart's zoom
     * level after each viewport change.
     */
    private class ViewPortChangeListener implements ViewportChangeListener {
        @Override
        public void onViewportChanged(Viewport newViewport) {

            //view is already zoomed in and zoom level is down to 1 -> Its on initial state
            if(isZoomed && chartView.getZoomLevel() == 1) {
                // Back at level 1 after zooming: point markers and the zoom-out button are hidden,
                // then the chart is redrawn from cache without animation, which also restores the
                // full viewport.
                isZoomed = false;

                List<Line> lines = chartView.getLineChartData().getLines();

                if(lines != null && !lines.isEmpty()) {
                    Line line = lines.get(0);
                    line.setHasPoints(false);
                }

                zoomOutButton.setVisibility(View.GONE);

                setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, false);
            }

            //view is on initial state and is currently zooming -> Its currently zooming
            else if(!isZoomed && chartView.getZoomLevel() > 1) {
                // The first zoom beyond level 1 turns on point markers so single values can be
                // touched, and shows the zoom-out button.
                isZoomed = true;

                List<Line> lines = chartView.getLineChartData().getLines();

                if(lines != null && !lines.isEmpty()) {
                    Line line = lines.get(0);
                    line.setHasPoints(true);
                }

                zoomOutButton.setVisibility(View.VISIBLE);
            }

            //Remove the current Snackbar
            if(snackbar != null && snackbar.isShown()) {
                // Any pan or zoom dismisses the value snackbar, since the touched point may no
                // longer be on screen.
                snackbar.dismiss();
            }
        }
    }
}
