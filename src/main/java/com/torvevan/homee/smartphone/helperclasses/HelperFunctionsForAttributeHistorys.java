/*
 * Builds attribute history charts. Interval codes become a from/to window in the home's time zone,
 * which is sent to the core API as a history request. A returned AttributeHistory is turned into
 * points and axis labels for a hellocharts line chart, and live values are later appended to the
 * chart. The attribute and interval chosen for each node are stored in a private preferences file
 * under the key "node_id_<id>" and can be read back. The four interval codes link the request,
 * conversion and interval-guessing methods. The dashboard helpers clear static tile state held by
 * DashboardFragment.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.ChartElement;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class HelperFunctionsForAttributeHistorys {

    /**
     * Interval codes used by every method here; getChartTimeInterval returns 0 instead of one of
     * these when the range is empty.
     */
    public static final int CHART_TIME_INTERVAL_DAY   = 1;
    public static final int CHART_TIME_INTERVAL_WEEK  = 2;
    public static final int CHART_TIME_INTERVAL_MONTH = 3;
    public static final int CHART_TIME_INTERVAL_YEAR  = 4;

    /**
     * Ends the window now, in seconds, and starts it 1, 7 or 31 days earlier on the calendar. For
     * YEAR or an unknown code, from stays 0 and the request is sent without a window. Example: now
     * 1000000 with DAY gives from 913600 when there is no clock change.
     */
    public static void requestHistoryData(Attribute attribute, int chartTimeInterval, Context context) {
        // The calendar uses the home's time zone, so subtracting days follows that zone's daylight
        // saving changes rather than the phone's.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));
        long to   = cal.getTimeInMillis() / 1000;
        long from = 0;

        if (chartTimeInterval == CHART_TIME_INTERVAL_DAY) {
            cal.add(Calendar.DAY_OF_YEAR, -1);
            from = cal.getTimeInMillis() / 1000;
        }
        else if (chartTimeInterval == CHART_TIME_INTERVAL_WEEK) {
            cal.add(Calendar.DAY_OF_YEAR, -7);
            from = cal.getTimeInMillis() / 1000;
        }
        else if (chartTimeInterval == CHART_TIME_INTERVAL_MONTH) {
            cal.add(Calendar.DAY_OF_YEAR, -31);
            from = cal.getTimeInMillis() / 1000;
        }

        Log.e("", from+" "+to);

        // A from of 0 marks "no window" and selects the request that takes no time bounds.
        if (from != 0) {
            APICoreCommunication.getAPIReference(context).getAttributeHistory(attribute, from, to, AppSettings.getSettingsRef().getIsSimulationMode());
        }
        else {
            APICoreCommunication.getAPIReference(context).getAttributeHistory(attribute, AppSettings.getSettingsRef().getIsSimulationMode());
        }
    }

    /**
     * Requests one interval of history starting at from, in seconds. For DAY, to is one calendar
     * day after from in the home's time zone, e.g. 1000 gives 87400 without a clock change. For
     * any other code, to equals from.
     */
    public static void requestHistoryDataWithStartTime(Attribute attribute, int chartTimeInterval, long from, Context context) {
        // Starts the calendar at from in the home's time zone, so adding days follows that zone's
        // clock changes.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));
        cal.setTimeInMillis(from * 1000);
        long to = from;

        if (chartTimeInterval == CHART_TIME_INTERVAL_DAY) {
            // DAY adds one calendar day, like the week and month branches.
            cal.add(Calendar.DAY_OF_YEAR, 1);
            to = cal.getTimeInMillis() / 1000;
        }
        else if (chartTimeInterval == CHART_TIME_INTERVAL_WEEK) {
            cal.add(Calendar.DAY_OF_YEAR, 7);
            to = cal.getTimeInMillis() / 1000;
        }
        else if (chartTimeInterval == CHART_TIME_INTERVAL_MONTH) {
            cal.add(Calendar.DAY_OF_YEAR, 31);
            to = cal.getTimeInMillis() / 1000;
        }

        Log.e("", from+" "+to);

        // A from of 0 falls back to the unbounded request whatever the interval code is.
        if (from != 0) {
            APICoreCommunication.getAPIReference(context).getAttributeHistory(attribute, from, to, AppSettings.getSettingsRef().getIsSimulationMode());
        } else {
            APICoreCommunication.getAPIReference(context).getAttributeHistory(attribute, AppSettings.getSettingsRef().getIsSimulationMode());
        }
    }

    /**
     * Keeps the node's attributes that carry any of the four chart flags, in their original order;
     * a null node gives an empty list.
     */
    public static ArrayList<Attribute> getAttributeHistoryValideAttributes(Node node) {
        ArrayList<Attribute> result = new ArrayList<Attribute>();

        if (node != null) {
            for (Attribute attribute : node.getAttributes()) {
                if (isAttributeHistoryValidAttribute(attribute)) {
                    result.add(attribute);
                }
            }
        }

        return result;
    }

    /**
     * True when the attribute is flagged for at least one of the day, week, month or year charts.
     */
    public static boolean isAttributeHistoryValidAttribute(Attribute attribute) {
        boolean result = false;

        if (attribute.isDayChartAttribute() || attribute.isWeekDayChartAttribute() || attribute.isMonthChartAttribute() || attribute.isYearAttribute()) {
            result = true;
        }

        return result;
    }

    /**
     * True unless the attribute has the month chart flag set; the other flags do not matter here.
     */
    public static boolean isAttributeWithoutMonthHistory(Attribute attribute) {
        boolean result = true;

        if (attribute.isMonthChartAttribute()) {
            result = false;
        }

        return result;
    }

    /**
     * Turns history entries into chart points plus x and y axis labels. Each point starts at y 0
     * and carries its real value as its target, so the chart moves from the baseline up to the
     * value. A null or empty history gives a ChartElement with empty lists.
     */
    public static ChartElement convertAttributeHistoryToChartElement(AttributeHistory attributeHistory, Attribute attributeOfAttributeHistory, int chartTimeInterval, Context context) {
        ChartElement chartElement = new ChartElement();

        List<PointValue> pointValues = new ArrayList<>();
        List<AxisValue> axisXValues  = new ArrayList<>();
        List<AxisValue> axisYValues  = new ArrayList<>();

        // Spacing between x labels in seconds: 600 for DAY, YEAR and unknown codes, 3600 for MONTH
        // and 1800 for WEEK.
        int xAxisLabelMultiplier = 600;

        SimpleDateFormat inputFormat = null;

        if (chartTimeInterval == CHART_TIME_INTERVAL_DAY) {
            inputFormat = new SimpleDateFormat("HH:mm", context.getResources().getConfiguration().locale);
        }
        else if (chartTimeInterval == CHART_TIME_INTERVAL_MONTH) {
            inputFormat         = new SimpleDateFormat("dd.MM., HH:mm", context.getResources().getConfiguration().locale);
            xAxisLabelMultiplier = 3600; // 1 hour
        }
        else if (chartTimeInterval == CHART_TIME_INTERVAL_WEEK) {
            inputFormat         = new SimpleDateFormat("EE, HH:mm", context.getResources().getConfiguration().locale);
            xAxisLabelMultiplier = 1800; // 30 min
        }
        else {
            inputFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", context.getResources().getConfiguration().locale);
        }

        // Labels are formatted in the home's time zone, the same zone used to build the request
        // window.
        inputFormat.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));

        if (attributeHistory != null && !attributeHistory.getHistoryData().isEmpty()) {
            // The labels run from the first entry's time to the last entry's time.
            long startTime = attributeHistory.getHistoryData().get(0).getTime();
            long endTime   = attributeHistory.getHistoryData().get(attributeHistory.getHistoryData().size() - 1).getTime();

            boolean isStepChart = isStepChart(attributeOfAttributeHistory);

            for (int k = 0; k < attributeHistory.getHistoryData().size(); k++) {
                // On a step chart, a value change that follows a gap of more than 30 s gets an
                // extra point one second early that holds the old value, so the line stays flat
                // and then jumps. Example: (100,5),(200,8) gives points (100,5),(199,5),(200,8).
                // Gaps of 30 s or less get no extra point, so the line slants.
                if (isStepChart && k != 0) {
                    if (attributeHistory.getHistoryData().get(k).getValue() != attributeHistory.getHistoryData().get(k-1).getValue()) {
                        if (attributeHistory.getHistoryData().get(k).getTime() - attributeHistory.getHistoryData().get(k-1).getTime() > 30) {
                            PointValue pointValue = new PointValue(attributeHistory.getHistoryData().get(k).getTime() -1, 0).setTarget(attributeHistory.getHistoryData().get(k).getTime() -1, attributeHistory.getHistoryData().get(k-1).getValue());
                            pointValues.add(pointValue);
                        }
                    }
                }

                PointValue pointValue = new PointValue(attributeHistory.getHistoryData().get(k).getTime(), 0).setTarget(attributeHistory.getHistoryData().get(k).getTime(), attributeHistory.getHistoryData().get(k).getValue());
                pointValues.add(pointValue);

                // Widens the element's running y bounds with each entry's value.
                if (attributeHistory.getHistoryData().get(k).getValue() > chartElement.getMaxYValue()) {
                    chartElement.setMaxYValue(attributeHistory.getHistoryData().get(k).getValue());
                }

                if (attributeHistory.getHistoryData().get(k).getValue() < chartElement.getMinYValue()) {
                    chartElement.setMinYValue(attributeHistory.getHistoryData().get(k).getValue());
                }
            }

            // If the maximum is still 0 after the loop, the range becomes minimum to minimum plus
            // one step. Example: minimum 0 and step 1 give 0 to 1.
            if (chartElement.getMaxYValue() == 0) {
                chartElement.setMaxYValue(attributeOfAttributeHistory.getMinimum() + attributeOfAttributeHistory.getStepValue());
                chartElement.setMinYValue(attributeOfAttributeHistory.getMinimum());
            }

            // One label every multiplier seconds from startTime, stopping before endTime. Example:
            // a DAY span of 3000 s gives labels at offsets 0, 600, 1200, 1800 and 2400. A single
            // entry gives no labels.
            for (long value = 0; value < endTime - startTime; value += xAxisLabelMultiplier) {
                long xValue = startTime + value;
                AxisValue axisValue = new AxisValue(xValue);
                // SimpleDateFormat takes milliseconds, so the seconds value is multiplied by 1000.
                axisValue.setLabel(inputFormat.format(xValue * 1000));
                axisXValues.add(axisValue);
            }

            // A zero step would make the label count undefined, so in that case no y labels are
            // made.
            if (attributeOfAttributeHistory.getStepValue() != 0) {
                // The y axis starts at 0, or at 1.3 times a negative minimum. Example: a minimum
                // of -10 starts it at -13.
                float minYValue = 0;
                if (chartElement.getMinYValue() < 0) {
                    minYValue = chartElement.getMinYValue() * 1.3f;
                }

                float yRange = 0;
                // Step charts, and charts where 30% headroom would pass the attribute maximum, run
                // up to that maximum; other charts run to 1.3 times the data maximum. Example:
                // data max 20, attribute max 100 and start 0 give a range of 26.
                if (isStepChart || (chartElement.getMaxYValue() * 1.3f > attributeOfAttributeHistory.getMaximum()) ) {
                    yRange = attributeOfAttributeHistory.getMaximum() - minYValue;
                } else {
                    yRange = chartElement.getMaxYValue() * 1.3f - minYValue;
                }

                if (attributeOfAttributeHistory.getAttributeType() == Defines.CAAttributeTypeHomeeMode) {
                    yRange = 3;
                }

                // When the step is below 0.1 the count stays 0.1, so the loop below makes only the
                // label at i 0.
                double stepsRepeater = 0.1;
                if (attributeOfAttributeHistory.getStepValue() >= 0.1) {
                    // The count is the range divided by the step, rounded down. Example: range 26
                    // and step 0.5 give 52, so there are 53 labels from 0 to 26.
                    stepsRepeater = (int) (yRange / attributeOfAttributeHistory.getStepValue());
                }
                // Limit the number of Y axis labels
                if (stepsRepeater >= 3000) {
                    // The step stays the same, so a count of 5000 becomes 500 and gives 501
                    // labels, still one step apart.
                    stepsRepeater = (int)stepsRepeater / 10;
                }

                // Labels climb one attribute step at a time from the start value, each one
                // formatted by the attribute helper.
                for (int i = 0; i <= stepsRepeater; i++) {
                    AxisValue axisValue = new AxisValue(minYValue);
                    String yAxisValueString = HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(attributeOfAttributeHistory, minYValue, context);
                    axisValue.setLabel(yAxisValueString);
                    axisYValues.add(axisValue);
                    minYValue += attributeOfAttributeHistory.getStepValue();
                }
            }
        }

        // The lists are set even when they are empty, so callers always get non-null lists from
        // this method.
        chartElement.setPointValues(pointValues);
        chartElement.setxAxisValues(axisXValues);
        chartElement.setyAxisValues(axisYValues);

        return chartElement;
    }

    /**
     * Caps x labels at 8 characters. The blank name " " keeps a name row in place under the axis.
     */
    public static Axis getXAxis(List<AxisValue> axisXValues, Context context) {
        Axis axisX = new Axis(axisXValues);
        axisX.setMaxLabelChars(8);
        axisX.setName(" ");
        axisX.setTextColor(context.getResources().getColor(R.color.chart_legend_text_color));
        axisX.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        return axisX;
    }

    /**
     * Appends a space to every given label, which changes the caller's list, and sizes the axis to
     * the longest original label plus one for that space. Calling it twice on the same list adds a
     * second space.
     */
    public static Axis getYAxis(List<AxisValue> axisYValues, Context context) {
        String longesString = "";

        for (AxisValue axisValue : axisYValues) {
            String newString = new String(axisValue.getLabelAsChars());
            axisValue.setLabel(newString + " ");

            if (newString.length() > longesString.length()) {
                longesString = newString;
            }
        }

        Axis axisY = new Axis(axisYValues);
        axisY.setMaxLabelChars(longesString.length() + 1);
        axisY.setTextColor(context.getResources().getColor(R.color.chart_legend_text_color));
        axisY.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        return axisY;
    }

    /**
     * A null point list becomes an empty line. The node must not be null, because its cube type
     * picks the line color.
     */
    public static Line getLine(Node node, List<PointValue> pointValues, Attribute attribute, Context context) {
        if (pointValues == null) {
            pointValues = new ArrayList<>();
        }

        Line line = new Line(pointValues);

        // The helper's return is compared as a color value with the HTTP cube color. A match
        // switches the line to a separate chart color.
        if (context.getResources().getColor(R.color.node_cubetype_http_color) == HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), context)) {
            line.setColor(context.getResources().getColor(R.color.chart_line_color_for_http_devices));
        } else {
            line.setColor(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), context));
        }

        line.setFilled(true);
        // Together with the next line, a value label can appear only for the selected point.
        line.setHasLabels(true);
        line.setHasLabelsOnlyForSelected(true);
        line.setStrokeWidth(3);
        line.setHasPoints(false);
        line.setPointRadius(4);
        line.setAreaTransparency(50);

        // The formatter writes no characters and returns length 0, so the value labels have no
        // text.
        line.setFormatter(new LineChartValueFormatter() {
            @Override
            public int formatChartValue(char[] formattedValue, PointValue value) {
                return 0;
            }
        });

        line.setCubic(false);

        return line;
    }

    /**
     * Does nothing when dataSetChanged is true. Otherwise it rebuilds the chart data from the
     * current data, appends the attribute's current value at its lastChanged time to the first
     * line, and moves the viewport's right edge to that time. Any exception, such as one from a
     * chart with no lines, is printed and the update is skipped.
     */
    public static void addOneItemToTheChart(LineChartView attributeHistoryLineChart, Attribute attribute, boolean dataSetChanged) {
        if (!dataSetChanged) {
            try {
                LineChartData data = new LineChartData(attributeHistoryLineChart.getLineChartData());
                if (isStepChart(attribute)) {
                    List<PointValue> value = data.getLines().get(0).getValues();
                    if (value != null) {
                        // An empty point list throws here, and the catch below skips the whole
                        // update.
                        if (value.get(0) != null) {
                            if (value.get(value.size() - 1).getY() != attribute.getCurrentValue()) {
                                // Adds a hold point only when the value changed and more than 10 s
                                // have passed. Example: last point (1000,5) and value 8 at 1020
                                // add (1019,5) and then (1020,8).
                                if ((attribute.getLastChanged() - value.get(value.size() - 1).getX() > 10)) {
                                    PointValue test = new PointValue(attribute.getLastChanged() - 1, value.get(value.size() - 1).getY());
                                    data.getLines().get(0).getValues().add(test);
                                }
                            }
                        }
                    }
                }

                // Unlike the converted history points, live points are placed directly at their
                // value, with no animation target.
                PointValue pointValue = new PointValue(attribute.getLastChanged(), attribute.getCurrentValue());
                data.getLines().get(0).getValues().add(pointValue);
                data.getLines().get(0).setValues(data.getLines().get(0).getValues());
                attributeHistoryLineChart.setLineChartData(data);

                // Update the Viewport and include the new Data to the Axis
                Viewport viewport = attributeHistoryLineChart.getMaximumViewport();
                viewport.right = attribute.getLastChanged();
                attributeHistoryLineChart.setCurrentViewport(viewport);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The stepped flag counts only for attributes flagged for one of the four chart kinds; any
     * other attribute is drawn as a plain line.
     */
    public static boolean isStepChart(Attribute attribute) {
        boolean result = false;

        if (attribute.isDayChartAttribute() || attribute.isWeekDayChartAttribute() || attribute.isMonthChartAttribute() || attribute.isYearAttribute()) {
            result = attribute.isChartStepped();
        }

        return result;
    }

    /**
     * Requires the history flag, a history value of 1 and at least one chart attribute. The node
     * must not be null: the list helper accepts null, but the check below reads from the node.
     */
    public static boolean showHistoryNodeInfoScreen(Node node) {
        boolean result = false;

        ArrayList<Attribute> filteredAttributeList = getAttributeHistoryValideAttributes(node);

        if (node.isHasHistory() && node.getHistory() == 1 && filteredAttributeList.size() > 0) {
            result = true;
        }

        return result;
    }

    /**
     * Like the info screen check, but it ignores the history value and rejects energy manager
     * nodes.
     */
    public static boolean showHistoryNodeDetailScreen(Node node) {
        boolean result = false;

        ArrayList<Attribute> filteredAttributeList = getAttributeHistoryValideAttributes(node);

        if (node.isHasHistory() && node.getProfile() != Defines.CANodeProfileEnergyManager && filteredAttributeList.size() > 0) {
            result = true;
        }

        return result;
    }

    /**
     * Stores "attribute_id_<a>;time_interval_<i>" under "node_id_<n>". Example: node 12, attribute
     * 34 and WEEK give node_id_12 = attribute_id_34;time_interval_2. Nothing is stored for a null
     * node or when the preferences cannot be opened. The attribute must not be null.
     */
    public static void addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(Node node, Attribute attribute, int chartTimeInterval, Context context) {
        SharedPreferences.Editor sharedPreferencesEditor = null;
        SharedPreferences sharedPreferences = null;
        try {
            sharedPreferences = context.getSharedPreferences("ATTRIBUTE_HISTORY_SHARED_PREF", Context.MODE_PRIVATE);
            sharedPreferencesEditor = sharedPreferences.edit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (node != null && sharedPreferences != null && sharedPreferencesEditor != null) {
            if (!TextUtils.isEmpty(sharedPreferences.getString("node_id_" + Integer.valueOf(node.getNodeID()).toString(), ""))) {
                removeKeyValueObjectFromHÁttributeHistorySharedPref(node, context);
            }

            String key   = "node_id_" + Integer.valueOf(node.getNodeID()).toString();
            String value = "attribute_id_" + Integer.valueOf(attribute.getAttributeID()).toString() + ";" + "time_interval_" + Integer.valueOf(chartTimeInterval).toString();

            sharedPreferencesEditor.putString(key, value);
            sharedPreferencesEditor.apply();
        }
    }

    /**
     * Removes the node's entry only if it holds a non-empty string. The node must not be null.
     */
    public static void removeKeyValueObjectFromHÁttributeHistorySharedPref(Node node, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ATTRIBUTE_HISTORY_SHARED_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

        if (!TextUtils.isEmpty(sharedPreferences.getString("node_id_" + Integer.valueOf(node.getNodeID()).toString(), ""))) {
            sharedPreferencesEditor.remove("node_id_" + Integer.valueOf(node.getNodeID()).toString());
            sharedPreferencesEditor.apply();
        }
    }

    /**
     * The context must be a MainFragmentActivity, otherwise the cast throws. The saved tiles are
     * cleared before each dashboard fragment redraws, so the fragments rebuild their tiles.
     */
    public static void updateDashboardTiles(Context context) {
        // Reset the Dashboard tiles
        DashboardFragment.savedDashboardTiles.clear();

        for (Fragment fragment : ((MainFragmentActivity)context).getFragments()) {
            if (fragment != null && fragment instanceof DashboardFragment) {
                ((DashboardFragment) fragment).showDashboardScreen();
            }
        }
    }

    /**
     * Clears the static tile preferences twice: commit writes at once and apply writes in the
     * background. Any exception is printed and ignored.
     */
    public static void removeDashboardForThisHomee() {
        try {
            DashboardFragment.sharedPreferencesAllTiles.edit().clear().commit();
            DashboardFragment.sharedPreferencesAllTiles.edit().clear().apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the stored chart choice for every node at once.
     */
    public static void removeAllKeyValueObjectsFromHÁttributeHistorySharedPref(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ATTRIBUTE_HISTORY_SHARED_PREF", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Reads back what addOrUpdate stored, as a map with the keys node_id_, attribute_id_ and
     * time_interval_. Example: node 12 with "attribute_id_34;time_interval_2" gives {node_id_=12,
     * attribute_id_=34, time_interval_=2}. It returns null for a null node or when there is no
     * entry. A value without two tokens, or with non-numeric parts, throws from the tokenizer or
     * from Integer.valueOf.
     */
    public static Map<String, Integer> getAttributeHistorySharedPrefEntrieFromOneNode(Node node, Context context) {
        Map<String, Integer> result            = null;
        SharedPreferences    sharedPreferences = context.getSharedPreferences("ATTRIBUTE_HISTORY_SHARED_PREF", Context.MODE_PRIVATE);

        if (node != null) {
            String sharedPreferncesEntrieForOneNode = sharedPreferences.getString("node_id_" + Integer.valueOf(node.getNodeID()).toString(), "");

            if (!TextUtils.isEmpty(sharedPreferncesEntrieForOneNode)) {
                StringTokenizer st = new StringTokenizer(sharedPreferncesEntrieForOneNode, ";");
                String stringTokenNodeIDKey  = st.nextToken();
                String stringTokenChartInterval = st.nextToken();

                String nodeIDKey = stringTokenNodeIDKey.replace("attribute_id_", "");
                String timeIntervalString = stringTokenChartInterval.replace("time_interval_", "");

                result = new HashMap<>();
                result.put("node_id_", node.getNodeID());
                result.put("attribute_id_", Integer.valueOf(nodeIDKey));
                result.put("time_interval_", Integer.valueOf(timeIntervalString));
            }
        }

        return result;
    }

    /**
     * Picks an interval from a span in seconds. Example: 86400 gives DAY, 604800 gives WEEK and
     * 2678400 gives MONTH. A negative span gives DAY, and YEAR is never returned.
     */
    public static int getChartTimeInterval(long startTime, long endTime) {
        long timeDifference = endTime - startTime;

        if (timeDifference == 0) {
            // If no range
            return 0;
        } else if (timeDifference < 90000) {
            // If range smaller than about one day
            return CHART_TIME_INTERVAL_DAY;
        } else if (timeDifference < 620000) {
            // If range smaller than about one week
            return CHART_TIME_INTERVAL_WEEK;
        }
        else {return CHART_TIME_INTERVAL_MONTH;}
    }
}
