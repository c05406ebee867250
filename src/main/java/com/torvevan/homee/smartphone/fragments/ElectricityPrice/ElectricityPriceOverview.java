/*
 * Shows the home node's electricity price, energy consumption and cost history for a chosen day,
 * week, month or year in one combined chart, with price as dots on a line data set and consumption
 * and cost as grouped bars. Startup builds the four period lists, styles the chart, looks up the
 * three attributes and requests their histories for today. The answers arrive as websocket
 * broadcasts, which are collected until three histories are present and are then merged by
 * timestamp into chart entries. The interval and arrow buttons change chartTimeInterval, index,
 * from and till, which together decide what the next request and the date label cover. A savings
 * line compares the reported cost with a configured comparison price.
 */
package com.torvevan.homee.smartphone.fragments.ElectricityPrice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.ElectricityPriceChartElement;
import com.torvevan.homee.smartphone.elements.StartEndDateElement;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.AttributeHistoryData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ElectricityPriceOverview extends Fragment {

    /**
     * The combined data holds one line data set for price and one bar data object with the
     * consumption and cost data sets. All of them are created once in personalizeCombinedChart and
     * are later refilled through setValues, so these references stay attached to chartView and are
     * never swapped for new objects.
     */
    private CombinedData chartData;
    private LineData lineChartData;
    private BarData barChartData;
    private LineDataSet priceChartDataSet;
    private BarDataSet consumptionBarChartDataSet;
    private BarDataSet costBarChartDataSet;
    
    // Views
    View rootView;
    /**
     * Shown by showInfoButton while showAvailabilityInfo is true; hidden again by the date texts
     * for other days, weeks, months and years, and when a consumption total arrives.
     */
    RelativeLayout infoLayout;
    private RelativeLayout chartBackgroundLayout;
    private TextView toolTip;
    private CardView toolTipBg;
    CombinedChart chartView;
    private ProgressBar progressBar;
    private TextView noDataText;
    private TextView comsuptionText;
    private TextView priceText;
    private TextView costText;
    private ImageView backButton;
    private ImageView nextButton;
    private TextView dateText;

    private RelativeLayout dayLayout;
    private RelativeLayout weekLayout;
    private RelativeLayout monthLayout;
    private RelativeLayout yearLayout;

    private TextView dayButton;
    private TextView weekButton;
    private TextView monthButton;
    private TextView yearButton;
    private ImageView savedImagaview;
    private TextView savedText;
    private RelativeLayout comparisonPriceLayout;

    /**
     * Each list holds consecutive periods in ascending order, as start and end times in seconds.
     * The prepare methods fill them with 8 days, 4 weeks, 12 months and 3 years. index points into
     * whichever list matches chartTimeInterval.
     */
    private ArrayList<StartEndDateElement> dayPeriods;
    private ArrayList<StartEndDateElement> weekPeriods;
    private ArrayList<StartEndDateElement> monthPeriods;
    private ArrayList<StartEndDateElement> yearPeriods;

    /**
     * Looked up once from the home node. If any of them is null, chartAttributes stays empty and
     * no history is ever requested.
     */
    private Attribute currentElectricityPriceAttribute;
    private Attribute currentCostsAttribute;
    private Attribute currentEnergyConsumptionAttribute;

    /**
     * Holds either all three attributes or none; requestAttributeHistory takes an empty list as
     * the sign that the lookup failed.
     */
    private ArrayList<Attribute> chartAttributes = new ArrayList<>();
    /**
     * Filled by the websocket receiver and emptied before each new request; setChartData runs when
     * it reaches three entries.
     */
    private ArrayList<AttributeHistory> attributeHistories = new ArrayList<>();

    private int chartTimeInterval = 1; // 1: Day  2: Week  3: Month  4: Year
    /**
     * Position in the active period list. Each interval button resets it to the current period
     * (second to last for days, which is today, last for the others), and the back and next
     * buttons move it by one.
     */
    private int index; 

    /**
     * Inclusive bounds of the requested period in seconds since the epoch; code that builds a Date
     * multiplies them by 1000 first.
     */
    private long from;
    private long till;

    /**
     * Last totals reported by a history that carried a total value. They are not reset when a new
     * request starts, and savedMoney hides the savings line while either is zero.
     */
    private double totalConsumption;
    private double totalCost;
    /**
     * Set by setDateDayText to true for today and yesterday and false for other days, and cleared
     * when a consumption total arrives; it decides whether the availability info icon is shown.
     */
    boolean showAvailabilityInfo = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager;
        // rootView is kept so the later findViewById calls can reach the children.
        rootView = inflater.inflate(R.layout.fragment_electricity_price, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters: views must be found before anything touches them, the period lists
        // must exist before firstElement picks today's period, and firstElement must set from and
        // till before setDateDayText formats them and before the first request goes out.
        getLayouts();
        prepareDayPeriods();
        prepareWeekPeriods();
        prepareMonthPeriods();
        prepareYearPeriods();
        personalizeCombinedChart();
        getButtons();
        getAttributes();
        firstElement();
        setDateDayText();
        handleButtonVisibility();

        // The receiver is registered before requestAttributeHistory sends its three requests, so
        // answers delivered as broadcasts have a listener; onDestroy unregisters it.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver,new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        requestAttributeHistory();
        setTimeSelectButtons();
        // No totals have arrived yet, so both are still zero and this call hides the savings
        // layout.
        savedMoney();

        // showAvailabilityInfo was set just above by setDateDayText, and it is true here because
        // the first day shown is today.
        if(showAvailabilityInfo){
            showInfoButton();
        }
    }

    /**
     * Identify layouts with IDs
     */
    private void getLayouts(){

        chartView = rootView.findViewById(R.id.combined_chart);
        chartBackgroundLayout = rootView.findViewById(R.id.chart_black_background);
        toolTip = rootView.findViewById(R.id.tool_tip);
        toolTipBg = rootView.findViewById(R.id.tooltip_bg);
        progressBar = rootView.findViewById(R.id.progressbar);
        noDataText = rootView.findViewById(R.id.elec_price_error_text);
        comsuptionText = rootView.findViewById(R.id.electricity_chart_consumption_text);
        priceText = rootView.findViewById(R.id.electricity_chart_price_text);
        costText = rootView.findViewById(R.id.electricity_chart_cost_text);
        backButton = rootView.findViewById(R.id.energyprice_chart_back_button);
        nextButton = rootView.findViewById(R.id.energyprice_chart_next_button);
        dateText = rootView.findViewById(R.id.energyprice_chart_day_text);
        dayLayout = rootView.findViewById(R.id.time_interval_day_layout);
        weekLayout = rootView.findViewById(R.id.time_interval_week_layout);
        monthLayout = rootView.findViewById(R.id.time_interval_month_layout);
        yearLayout = rootView.findViewById(R.id.time_interval_year_layout);
        dayButton = rootView.findViewById(R.id.time_interval_day);
        weekButton = rootView.findViewById(R.id.time_interval_week);
        monthButton = rootView.findViewById(R.id.time_interval_month);
        yearButton = rootView.findViewById(R.id.time_interval_year);
        savedImagaview = rootView.findViewById(R.id.electricity_price_saving_imageview);
        savedText = rootView.findViewById(R.id.electricity_price_saving_text);
        comparisonPriceLayout = rootView.findViewById(R.id.electricity_price_saving_layout);
        infoLayout = rootView.findViewById(R.id.electricity_chart_consumption_info_layout);
    }

    /**
     * Personalize chart style
     */
    private void personalizeCombinedChart() {

        //hidden legend
        chartView.getLegend().setEnabled(false);

        //scale off
        chartView.setScaleXEnabled(false);
        chartView.setScaleYEnabled(false);
        // An empty description text removes the default description label from the chart corner.
        chartView.getDescription().setText("");

        //hidden y-axes
        chartView.getAxisRight().setEnabled(false);
        // Both y axes are hidden but still used for scaling: the price line depends on the left
        // axis and the bars on the right, so the dots and bars are scaled independently of each
        // other.
        chartView.getAxisLeft().setEnabled(false);

        setChartViewCallbackListener();

        XAxis xAxis = chartView.getXAxis();
        xAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // A minimum of 0 and a granularity of 1 match the entries, which setChartData places at
        // the integer x positions 0, 1, 2 and so on.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);

        //line data
        ArrayList<Entry> lineChartDataEntries = new ArrayList<>();
        priceChartDataSet = new LineDataSet(lineChartDataEntries, "Price");
        // A line width of 0 and a colour with alpha 0 leave only the circles visible, so price is
        // drawn as separate dots.
        priceChartDataSet.setLineWidth(0f);
        priceChartDataSet.setColor(getResources().getColor(R.color.black),0);
        priceChartDataSet.setCircleColor(getResources().getColor(R.color.electricity_price_green));
        priceChartDataSet.setCircleRadius(2.0f);
        priceChartDataSet.setDrawCircleHole(false);
        priceChartDataSet.setDrawValues(false);
        priceChartDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Only a vertical highlight line is drawn for a tapped price point. Highlighting is turned
        // off for both bar sets below, so a tap selects a price entry, whose data carries the
        // chart element used for the tooltip.
        priceChartDataSet.setDrawHorizontalHighlightIndicator(false);
        priceChartDataSet.setHighLightColor( getResources().getColor(R.color.electricity_price_background_alpha));

        lineChartData = new LineData();
        lineChartData.addDataSet(priceChartDataSet);

        //bar data
        ArrayList<BarEntry> bar_consumption_entries = new ArrayList<>();
        consumptionBarChartDataSet = new BarDataSet(bar_consumption_entries, "Consumption");
        consumptionBarChartDataSet.setColor(getResources().getColor(R.color.electricity_price_orange));
        consumptionBarChartDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        consumptionBarChartDataSet.setDrawValues(false);
        consumptionBarChartDataSet.setHighlightEnabled(false);

        ArrayList<BarEntry> bar_cost_entries = new ArrayList<>();
        costBarChartDataSet = new BarDataSet(bar_cost_entries, "Cost");
        costBarChartDataSet.setColor(getResources().getColor(R.color.electricity_price_red));
        costBarChartDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        costBarChartDataSet.setDrawValues(false);
        costBarChartDataSet.setHighlightEnabled(false);

        barChartData = new BarData();
        barChartData.addDataSet(consumptionBarChartDataSet);
        barChartData.addDataSet(costBarChartDataSet);

        // Putting line and bar data into one CombinedData lets chartView draw them over the same x
        // positions.
        chartData = new CombinedData();
        chartData.setData(lineChartData);
        chartData.setData(barChartData);

        chartView.setData(chartData);
    }

    /**
     * Builds the tooltip from the ElectricityPriceChartElement attached to the tapped line entry
     * in setChartData. The text is a date label for the active interval, followed by the coloured
     * consumption, price and cost values; any value equal to Float.MAX_VALUE is left out.
     */
    private void setChartViewCallbackListener(){
        chartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                toolTip.setVisibility(View.VISIBLE);
                toolTipBg.setVisibility(View.VISIBLE);

                ElectricityPriceChartElement chartElement = (ElectricityPriceChartElement)e.getData();
                if(chartElement != null) {
                    // An element whose three values all equal Float.MAX_VALUE has nothing to show,
                    // so the tooltip views just made visible are hidden again instead of showing a
                    // bare date.
                    if(chartElement.getConsumptionValue() == Float.MAX_VALUE &&
                            chartElement.getPriceValue() == Float.MAX_VALUE &&
                            chartElement.getCostValue() == Float.MAX_VALUE)
                    {
                        toolTip.setVisibility(View.GONE);
                        toolTipBg.setVisibility(View.GONE);
                        return;
                    }


                    // Timestamps are stored in seconds, while Date expects milliseconds.
                    long timestamp = chartElement.getTimestamp() * 1000L;

                    SpannableString stringData = null;

                    if (chartTimeInterval == 1) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.getDefault());
                        Date date1 = new Date(timestamp);
                        // The day view shows an hour range: an element at 14:00 yields "14-15"
                        // followed by the localized o'clock word, because the second date is
                        // exactly one hour later.
                        Date date2 = new Date(timestamp + 60 * 60 * 1000);

                        String timestampString = sdf.format(date1) + "-" + sdf.format(date2) + " " + getString(R.string.HOMEEGRAMS_LOGIC_OCLOCK);

                        // The prefix is today, yesterday or tomorrow where it applies, otherwise
                        // the full weekday name; that SimpleDateFormat is built without a locale,
                        // so it uses the default locale.
                        if (DateUtils.isToday(timestamp)) {
                            timestampString = getString(R.string.CALENDAR_TODAY) + ", " + timestampString;

                        } else if (isYesterday(date1)) {
                            timestampString = getString(R.string.CALENDAR_YESTERDAY) + ", " + timestampString;

                        } else if (isTomorrow(date1)) {
                            timestampString = getString(R.string.CALENDAR_TOMORROW) + ", " + timestampString;

                        } else {
                            String weekDay = new SimpleDateFormat("EEEE").format(new Date(timestamp));
                            timestampString = weekDay + ", " + timestampString;
                        }

                        if (timestampString.length() > 0) {
                            stringData = new SpannableString(timestampString + ":\n");
                        }

                    } else if (chartTimeInterval == 2) {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

                        Date dateFrom = new Date(timestamp);
                        String dateString = sdf.format(dateFrom);

                        if (dateString.length() > 0) {
                            stringData = new SpannableString(dateString + ":\n");
                        }

                    } else if (chartTimeInterval == 3) {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd. MMMM", Locale.getDefault());

                        Date dateFrom = new Date(timestamp);
                        String dateString = sdf.format(dateFrom);

                        if (dateString.length() > 0) {
                            stringData = new SpannableString(dateString + ":\n");
                        }

                    } else if (chartTimeInterval == 4) {
                        // Year view: the two-digit month, for example "03", is parsed to 3 and
                        // turned into a month name by StringManager.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.getDefault());

                        Date dateFrom = new Date(timestamp);
                        String dateString = sdf.format(dateFrom);

                        if (dateString.length() > 0) {
                            dateString = StringManager.getMonthName(Integer.parseInt(dateString), getContext());
                            stringData = new SpannableString(dateString + ":\n");
                        }
                    }

                    SpannableString consumptionString = null;
                    // Consumption comes first and is coloured orange over its whole length.
                    if(chartElement.getConsumptionValue() != Float.MAX_VALUE) {
                        consumptionString = new SpannableString(HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(currentEnergyConsumptionAttribute, chartElement.getConsumptionValue(),getContext()));
                        int textColor = getResources().getColor(R.color.electricity_price_orange);
                        consumptionString.setSpan(new ForegroundColorSpan(textColor), 0, consumptionString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    SpannableString priceString = null;
                    if(chartElement.getPriceValue() != Float.MAX_VALUE) {
                        String pricestring = HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(currentElectricityPriceAttribute, chartElement.getPriceValue(),getContext());

                        // A leading space is added only when consumption precedes the price, so
                        // values are separated by one space and the line never starts with a
                        // blank.
                        if(chartElement.getConsumptionValue() != Float.MAX_VALUE) {
                            pricestring = " " + pricestring;
                        }

                        priceString = new SpannableString(pricestring);
                        int textColor = getResources().getColor(R.color.electricity_price_green);
                        priceString.setSpan(new ForegroundColorSpan(textColor), 0, priceString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    SpannableString costString = null;
                    if(chartElement.getCostValue() != Float.MAX_VALUE) {
                        // Costs were multiplied by 10 in addAttributeHistoryData, and dividing by
                        // 10 here formats the value as reported: a stored 12.5 is shown as 1.25.
                        // The leading space follows the same rule as for price.
                        String coststring = HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(currentCostsAttribute, chartElement.getCostValue()/10,getContext());
                        if(chartElement.getConsumptionValue() != Float.MAX_VALUE || chartElement.getPriceValue() != Float.MAX_VALUE) {
                            coststring = " " + coststring;
                        }

                        costString = new SpannableString(coststring);
                        int textColor = getResources().getColor(R.color.electricity_price_red);
                        costString.setSpan(new ForegroundColorSpan(textColor), 0, costString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    // TextUtils.concat keeps the colour spans of each part, which joining the
                    // parts as plain strings would drop.
                    CharSequence completeSpannableString = "";

                    if(stringData != null){
                        completeSpannableString = TextUtils.concat(completeSpannableString, stringData);
                    }

                    if(consumptionString != null){
                        completeSpannableString = TextUtils.concat(completeSpannableString, consumptionString);
                    }

                    if(priceString != null){
                        completeSpannableString = TextUtils.concat(completeSpannableString, priceString);
                    }

                    if(costString != null){
                        completeSpannableString = TextUtils.concat(completeSpannableString, costString);
                    }

                    toolTip.setText(completeSpannableString);
                }
            }

            @Override
            public void onNothingSelected() {
                // INVISIBLE keeps the views' space in the layout; the savings icon handler in
                // savedMoney also tests for INVISIBLE to decide whether to show its text.
                toolTip.setVisibility(View.INVISIBLE);
                toolTipBg.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Get attributes

    private void getAttributes(){
        // Fetches the three attributes from the home node through Functions.getSpecialAttribute
        // with fixed numeric keys. If any one is missing, an error replaces the chart and
        // chartAttributes stays empty, which makes every later requestAttributeHistory return at
        // once.
        Node homeeNode = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();

        currentElectricityPriceAttribute = Functions.getSpecialAttribute(homeeNode, 317);
        currentCostsAttribute = Functions.getSpecialAttribute(homeeNode, 321);
        currentEnergyConsumptionAttribute = Functions.getSpecialAttribute(homeeNode, 320);

        if(currentElectricityPriceAttribute == null || currentCostsAttribute == null || currentEnergyConsumptionAttribute == null){
            showErrorMessage(getString(R.string.ERROR_CHARTS_MISSINGDATA));
        }else{
            chartAttributes.add(currentElectricityPriceAttribute);
            chartAttributes.add(currentCostsAttribute);
            chartAttributes.add(currentEnergyConsumptionAttribute);
        }
    }

    /**
     * A true argument makes the arrows and interval buttons unclickable while a request is in
     * progress, and false makes them clickable again. requestAttributeHistory passes true;
     * setChartData and showErrorMessage pass false once data or an error is shown.
     */
    private void buttonClickState(boolean clickable){
        nextButton.setClickable(!clickable);
        backButton.setClickable(!clickable);
        dayButton.setClickable(!clickable);
        weekButton.setClickable(!clickable);
        monthButton.setClickable(!clickable);
        yearButton.setClickable(!clickable);
    }

    // Request
    private void requestAttributeHistory(){
        // Resets the view for a new request and asks for the histories of all three attributes
        // over from to till. Results arrive later through the broadcast receiver, and the progress
        // bar and the disabled buttons remain until setChartData or showErrorMessage runs.
        if(chartAttributes.isEmpty()){
            return;
        }
        // Clear old values
        if(attributeHistories != null){
            // Old histories are dropped so that the receiver's count of three refers only to
            // answers for this request.
            attributeHistories.clear();
        }
        int primaryTextColor = getResources().getColor(R.color.white);
        // Show progress bar and make buttons unclickable
        progressBar.setVisibility(View.VISIBLE);
        buttonClickState(true);
        // Make chart background visible
        chartBackgroundLayout.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
        // Personalize progress bar layout
        ControlColorManager.setProgressbarColor(progressBar,primaryTextColor);
        // Hide tool tip
        chartView.highlightValue(null);
        toolTip.setVisibility(View.INVISIBLE);
        toolTipBg.setVisibility(View.INVISIBLE);

        // For the month view the x axis gets one label per day. till is the last second of the
        // month, so its day of month is the month length: for a February that ends on the 28th the
        // labels "1" to "28" sit at x 0 to 27 and the axis maximum is 28.
        if(chartTimeInterval == 3) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(till*1000L);
            int days = cal.get(Calendar.DAY_OF_MONTH);

            List<String> xAxis_labels = new ArrayList<String>();
            for(int i = 1; i < days+1; i++) {
                xAxis_labels.add(String.valueOf(i));
            }
            IndexAxisValueFormatter xAxis_formatter = new IndexAxisValueFormatter(xAxis_labels);

            chartView.getXAxis().setAxisMaximum(days);
            chartView.getXAxis().setValueFormatter(xAxis_formatter);
        }

        // Request
        APICoreCommunication.getAPIReference(getContext()).getAttributeHistory(currentElectricityPriceAttribute, from, till, AppSettings.getSettingsRef().getIsSimulationMode());
        APICoreCommunication.getAPIReference(getContext()).getAttributeHistory(currentCostsAttribute, from, till, AppSettings.getSettingsRef().getIsSimulationMode());
        APICoreCommunication.getAPIReference(getContext()).getAttributeHistory(currentEnergyConsumptionAttribute, from, till, AppSettings.getSettingsRef().getIsSimulationMode());
    }

    // Collect history data and fill the chart
    private void setChartData(){

        ArrayList<ElectricityPriceChartElement> chartElements = new ArrayList<>();

        for(AttributeHistory attributeHistory: attributeHistories){
            // On the first history with an error the method returns before drawing, so the chart
            // keeps whatever it showed before and none of the other histories is processed.
            if(attributeHistory.getError().length() != 0){
                showErrorMessage(attributeHistory.getError());
                return;
            }else{
                // Histories are matched to attributes by ID, so the order in which the three
                // answers arrive does not matter.
                if(attributeHistory.getAttributeID() == currentElectricityPriceAttribute.getAttributeID()){

                    // The price summary uses the period's mean value, while consumption and cost
                    // below use totals.
                    if (attributeHistory.isHasMeanValue()) {
                        String priceString = HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(currentElectricityPriceAttribute, (float)attributeHistory.getMeanValue(), getContext());
                        priceText.setText(priceString);
                    } else {
                        priceText.setText(getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_CONSUMPTION_CHART_NOVALUE));
                    }

                    addAttributeHistoryData(chartElements, attributeHistory, currentElectricityPriceAttribute);

                } else if (attributeHistory.getAttributeID() == currentEnergyConsumptionAttribute.getAttributeID()) {

                    if (attributeHistory.isHasTotalValue()) {
                        String comsuptionString = HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(currentEnergyConsumptionAttribute, (float)attributeHistory.getTotalValue(), getContext());

                        comsuptionText.setText(comsuptionString);
                        // Stored for savedMoney, which compares this total with the cost total.
                        totalConsumption = attributeHistory.getTotalValue();
                        // A consumption total for the period hides the availability info icon.
                        showAvailabilityInfo = false;
                        infoLayout.setVisibility(View.GONE);

                    } else {
                        comsuptionText.setText(getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_CONSUMPTION_CHART_NOVALUE));
                    }

                    addAttributeHistoryData(chartElements, attributeHistory, currentEnergyConsumptionAttribute);

                } else if (attributeHistory.getAttributeID() == currentCostsAttribute.getAttributeID()) {

                    if (attributeHistory.isHasTotalValue()) {
                        String costString = HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(currentCostsAttribute, (float)attributeHistory.getTotalValue(), getContext());

                        costText.setText(costString);
                        totalCost = attributeHistory.getTotalValue();

                    } else {
                        costText.setText(getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_CONSUMPTION_CHART_NOVALUE));
                    }
                    addAttributeHistoryData(chartElements, attributeHistory, currentCostsAttribute);
                }
            }
        }

        // Runs after the totals may have changed, so the savings line is refreshed or hidden for
        // the new period.
        savedMoney();

        if(chartElements.size() == 0){

            // An invisible next button means the last period in the list is shown (see
            // handleButtonVisibility), so an empty result there gets the data-later message; any
            // other period gets the no-data message.
            if(nextButton.getVisibility() == View.INVISIBLE){
                showErrorMessage(getString(R.string.PLANS_SCREEN_EDIT_NODES_ENERGY_FALLBACK_DATALATER));

            }else{
                showErrorMessage(getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_CONSUMPTION_CHART_NODATA));
            }

        }else{
            // Elements are appended in the order the histories were processed, so sorting by
            // timestamp puts them in time order before x positions are assigned.
            Collections.sort(chartElements, new Comparator<ElectricityPriceChartElement>() {
                @Override
                public int compare(ElectricityPriceChartElement o1, ElectricityPriceChartElement o2) {
                    return Long.compare(o1.getTimestamp(),o2.getTimestamp());
                }
            });

            ElectricityPriceChartElement firstElem = chartElements.get(0);

            // Padding: empty elements are prepended one step earlier each time until the first
            // timestamp is no longer after from, so the first real point lands at the x position
            // of its place in the period. Example, day view: from is 00:00 and the first data is
            // at 03:00; elements for 02:00, 01:00 and 00:00 are added, and the 03:00 point sits at
            // x 3, under the label "3".
            if(from < firstElem.getTimestamp()){
                ArrayList<Integer> circleColors = new ArrayList<>();

                while(from < firstElem.getTimestamp()) {
                    ElectricityPriceChartElement newElement = new ElectricityPriceChartElement();
                    if(chartTimeInterval == 1) {
                        newElement.setTimestamp(firstElem.getTimestamp() - 1 * 60 * 60);
                    }else if(chartTimeInterval == 2) {
                        newElement.setTimestamp(firstElem.getTimestamp() - 24 * 60 * 60);
                    }else if(chartTimeInterval == 3) {
                        newElement.setTimestamp(firstElem.getTimestamp() - 24 * 60 * 60);
                    }
                    else if(chartTimeInterval == 4) {
                        // The year view steps back a fixed 31 days rather than one calendar month.
                        newElement.setTimestamp(firstElem.getTimestamp() - 31 * 24 * 60 * 60);
                    }
                    firstElem = newElement;
                    chartElements.add(0, newElement);

                    // Each padding element gets a transparent circle, one colour per prepended
                    // element; the loop below adds green for the remaining elements so the colour
                    // list matches the entry count.
                    circleColors.add(getContext().getResources().getColor(R.color.transparent));
                }

                while(circleColors.size() < chartElements.size()){
                    circleColors.add(getContext().getResources().getColor(R.color.electricity_price_green));
                }
                priceChartDataSet.setCircleColors(circleColors);
            }else{
                // Without padding one green colour replaces any per-point colour list left over
                // from an earlier padded load.
                priceChartDataSet.setCircleColor(getContext().getResources().getColor(R.color.electricity_price_green));
            }

            ArrayList<Entry> lineEntries = new ArrayList<>();
            ArrayList<BarEntry> barEntriesConsumption = new ArrayList<>();
            ArrayList<BarEntry> barEntriesCost = new ArrayList<>();

            // x is the list index. Consumption or cost equal to Float.MAX_VALUE becomes 0, giving
            // a zero-height bar, while price keeps its raw value. The element is attached to each
            // line entry so the tooltip can read all three values.
            for(int i=0; i< chartElements.size(); i++){
                ElectricityPriceChartElement element = chartElements.get(i);

                float priceValue = element.getPriceValue();
                float consumption = element.getConsumptionValue();
                if(element.getConsumptionValue() == Float.MAX_VALUE){
                    consumption = 0;
                }

                float costValue = element.getCostValue();
                if(element.getCostValue() == Float.MAX_VALUE){
                    costValue = 0;
                }

                lineEntries.add(new Entry(i, priceValue,element));
                barEntriesConsumption.add(new BarEntry(i,consumption));
                barEntriesCost.add(new BarEntry(i,costValue));
            }

            priceChartDataSet.setValues(lineEntries);
            consumptionBarChartDataSet.setValues(barEntriesConsumption);
            costBarChartDataSet.setValues(barEntriesCost);

            // The minimum and maximum price decide the left-axis range below.
            float min = priceChartDataSet.getYMin();
            float max = priceChartDataSet.getYMax();

            // With a negative price the left axis is made symmetric around zero: a minimum of -2
            // and a maximum of 8 give an axis from -8 to 8.
            if(min < 0){
                float costMin = costBarChartDataSet.getYMin();
                float consumptionMin = consumptionBarChartDataSet.getYMin();

                float costMax = costBarChartDataSet.getYMax();
                float consumptionMax = consumptionBarChartDataSet.getYMax();

                float lineChartDiff = Math.max(Math.abs(min), Math.abs(max));

                float rightMin = Math.min(costMin, consumptionMin);
                float rightMax = Math.max(costMax, consumptionMax);

                float rightDiff = Math.max(Math.abs(rightMin), Math.abs(rightMax));

                chartView.getAxisLeft().setAxisMinimum(-lineChartDiff);
                chartView.getAxisLeft().setAxisMaximum(lineChartDiff);

                chartView.getAxisRight().setAxisMinimum(-rightDiff);
                chartView.getAxisRight().setAxisMinimum(rightDiff);

            }else{
                // Otherwise the lower bound is a quarter of the range below the minimum, floored
                // at 0: minimum 20 and maximum 40 give 15, while minimum 2 and maximum 30 give 0
                // because 2 - 7 is negative.
                float abstand = (max - min) / 4;

                if(min - abstand > 0){
                    chartView.getAxisLeft().setAxisMinimum(min - abstand);
                }else{
                    chartView.getAxisLeft().setAxisMinimum(0);
                }

                chartView.getAxisRight().setAxisMinimum(0);
            }

            // Both right-axis limits are reset to automatic here, so the bar axis scales from the
            // bar values whichever branch ran above.
            chartView.getAxisRight().resetAxisMinimum();
            chartView.getAxisRight().resetAxisMaximum();

            // Group width is 2 × (0.45 + 0.02) + 0.06 = 1.0, so each consumption and cost pair
            // spans exactly one x unit, matching the one-unit step between price points, and
            // groupBars starting at 0 keeps group i on the unit that begins at x i.
            float modifier = 0.06f ;
            barChartData.setBarWidth(0.45f);
            barChartData.groupBars(0f,modifier,0.02f);

            // After setValues both the data object and the chart must be told that data changed
            // before invalidate redraws it.
            chartView.getData().notifyDataChanged();
            chartView.notifyDataSetChanged();
            chartView.invalidate();

            // Ends the loading state that requestAttributeHistory began and removes the cover over
            // the chart.
            progressBar.setVisibility(View.INVISIBLE);
            buttonClickState(false);

            noDataText.setVisibility(View.GONE);
            chartBackgroundLayout.setVisibility(View.GONE);
        }
    }

    // Helper functions
    private void addAttributeHistoryData(ArrayList<ElectricityPriceChartElement> elements, AttributeHistory attributeHistory, Attribute attribute)
    {
        // For each history point, finds the element with the same timestamp or appends a new one,
        // then stores the value in the field chosen by the attribute type, so points of the three
        // attributes that share a timestamp end up in one element. The search is linear over all
        // elements for every point.
        if(attributeHistory == null || attribute == null){
            return;
        }

        for(AttributeHistoryData data: attributeHistory.getHistoryData()){

            long searchTimestamp = data.getTime();

            ElectricityPriceChartElement element = null;

            for(ElectricityPriceChartElement e: elements){
                if(e.getTimestamp() == searchTimestamp){
                    element = e;
                    break;
                }
            }

            if(element == null){
                element = new ElectricityPriceChartElement();
                element.setTimestamp(data.getTime());
                elements.add(element);
            }

            if(attribute.getAttributeType() == Defines.CAAttributeTypeCurrentEnergyConsumption){
                element.setConsumptionValue(data.getValue());

            }else if(attribute.getAttributeType() == Defines.CAAttributeTypeCurrentElectricityPrice){
                element.setPriceValue(data.getValue());

            }else if(attribute.getAttributeType() == Defines.CAAttributeTypeCurrentCosts){
                // Cost is stored multiplied by ten, for example a reported 0.3 becomes 3; the bars
                // draw this scaled value and the tooltip divides by ten again.
                element.setCostValue(data.getValue()*10);
            }
        }
    }

    // Show/Hide error
    private void showErrorMessage(String errorMessage){
        // Hide progress bar, show error message
        progressBar.setVisibility(View.INVISIBLE);
        // Ends the loading state and covers the chart with the background layout and the error
        // text.
        buttonClickState(false);

        // Make Chart black and write an error
        chartBackgroundLayout.setVisibility(View.VISIBLE);
        // An empty no-data text keeps the chart's own placeholder from appearing underneath
        // noDataText.
        chartView.setNoDataText("");
        noDataText.setVisibility(View.VISIBLE);

        // Error strings that parse to 1 through 6 map to localized messages. Any other number, and
        // any text that fails to parse (which leaves errorNumber at 0), is shown as given; a null
        // or empty string gives the too-little-data message.
        int errorNumber = 0;
        if(errorMessage == null || errorMessage.length() == 0){
            noDataText.setText(R.string.ERROR_CHARTS_TOOLITTLEDATA);
        }else{
            try {
                 errorNumber = Integer.parseInt(errorMessage);
            } catch (NumberFormatException nfe) {
                System.out.println("Could not parse " + nfe);
            }
            if (errorNumber == 1) {
                noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_TIMEOUT);
            }
            else if(errorNumber == 2){
                noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_NOCONNECTION);
            }
            else if(errorNumber == 3){
                noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_WRONGHOSTNAME);
            }
            else if(errorNumber == 4){
                noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_DISABLED);
            }
            else if(errorNumber == 5){
                noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_UNKNOWNCURLCODE);
            }
            else if(errorNumber == 6){
                noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_EMPTY);
            }
            else{
                noDataText.setText(errorMessage);
            }

        }
    }


    // Select the initial day period and set up the x-axis
    private void firstElement( ) {
        // Selects today's period: dayPeriods runs from six days ago to tomorrow, so size - 2,
        // which is index 6 of 8, is today. The x axis gets 25 labels "0" to "24" with a maximum of
        // 24 for the hours of the day.
        StartEndDateElement reqDate = null;
        if(dayPeriods.size() > 1){
            index = dayPeriods.size()-2;
            reqDate = dayPeriods.get(index);
        }
        if(reqDate != null) {
            from = reqDate.getStartDate();
            till = reqDate.getEndDate();
        }
        chartView.getXAxis().setAxisMaximum(24);
        List<String> xAxis_labels = new ArrayList<String>();
        for(int i = 0; i < 25; i++) {
            xAxis_labels.add(String.valueOf(i));
        }
        IndexAxisValueFormatter xAxis_formatter = new IndexAxisValueFormatter(xAxis_labels);
        chartView.getXAxis().setValueFormatter(xAxis_formatter);
    }

    private void getButtons( ) {
        // chartTimeInterval is set before each click handler runs because the handlers,
        // handleButtonVisibility, requestAttributeHistory and the tooltip all read it.
        dayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chartTimeInterval = 1;
                dayButtonClick();
                Log.e("interval","day");
            }
        });
        weekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chartTimeInterval = 2;
                weekButtonClick();
                Log.e("interval","week");
            }
        });
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chartTimeInterval = 3;
                monthButtonClick();
                Log.e("interval","month");
            }
        });
        yearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chartTimeInterval = 4;
                yearButtonClick();
                Log.e("interval","year");
            }
        });
    }

    private void setTimeSelectButtons() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one period back in the list for the active interval and requests it.
                // handleButtonVisibility hides this button at index 0, which keeps the decrement
                // below from being reached there through the interface.
                ArrayList<StartEndDateElement> timeSelect  = null;
                if(chartTimeInterval == 1) {
                    timeSelect = dayPeriods;
                } else if(chartTimeInterval == 2) {
                    timeSelect = weekPeriods;
                } else if(chartTimeInterval == 3) {
                    timeSelect = monthPeriods;
                } else if(chartTimeInterval == 4) {
                    timeSelect = yearPeriods;
                }
                if(timeSelect != null) {
                    index-=1;
                    StartEndDateElement reqDate  = null;
                    if(timeSelect.size() >= index) {
                        reqDate = timeSelect.get(index);
                    }
                    if(reqDate != null) {
                        from = reqDate.getStartDate();
                        till = reqDate.getEndDate();
                        requestAttributeHistory( );
                    }
                }
                // Refreshes the arrows and the date label for the new index, even when no request
                // was sent.
                handleButtonVisibility();
                Log.e("backButton", "click");
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<StartEndDateElement> timeSelect  = null;
                if(chartTimeInterval == 1) {
                    timeSelect = dayPeriods;
                } else if(chartTimeInterval == 2) {
                    timeSelect = weekPeriods;
                } else if(chartTimeInterval == 3) {
                    timeSelect = monthPeriods;
                } else if(chartTimeInterval == 4) {
                    timeSelect = yearPeriods;
                }
                if(timeSelect != null) {
                    // Moving past the end wraps index to 0; the next button is hidden at the last
                    // index by handleButtonVisibility.
                    index+=1;
                    if(index >= timeSelect.size()) {
                        index = 0;
                    }
                    StartEndDateElement reqDate  = null;
                    reqDate = timeSelect.get(index);
                    if(reqDate != null) {
                        from = reqDate.getStartDate();
                        till = reqDate.getEndDate();
                        requestAttributeHistory( );
                    }
                }
                handleButtonVisibility();
                Log.e("nextButton", "click");
            }
        });
    }

    private void handleButtonVisibility() {
        // Refreshes the date label for the active interval and shows the arrows by index: at 0
        // only next is visible, at the last index only back, otherwise both. In the day view today
        // is index 6 of 8, so both arrows show, and on tomorrow (index 7) next is hidden. A list
        // with one element takes the first branch.
        ArrayList<StartEndDateElement> timeSelect  = null;
        if(chartTimeInterval == 1) {
            timeSelect = dayPeriods;
            // For days the date text also decides showAvailabilityInfo, so the info check has to
            // come after it.
            setDateDayText();

            if(showAvailabilityInfo){
                showInfoButton();
            }

        } else if(chartTimeInterval == 2) {
            timeSelect = weekPeriods;
            setDateWeekText();
        } else if(chartTimeInterval == 3) {
            timeSelect = monthPeriods;
            setDateMonthText();
        } else if(chartTimeInterval == 4) {
            timeSelect = yearPeriods;
            setDateYearText();
        }

        if(index == 0) {
            nextButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.INVISIBLE);
        } else if(index == timeSelect.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Maps 0 to Monday through 6 to Sunday, matching the Monday-first weeks built in
     * prepareWeekPeriods; any other value returns an empty string.
     */
    private String getWeekday(int day) {
        String dayName = "";
        switch(day) {
            case 0:
                dayName = getString(R.string.CALENDAR_WEEKDAY_MONDAY_SHORT);
                break;
            case 1:
                dayName = getString(R.string.CALENDAR_WEEKDAY_TUESDAY_SHORT);
                break;
            case 2:
                dayName = getString(R.string.CALENDAR_WEEKDAY_WEDNESDAY_SHORT);
                break;
            case 3:
                dayName = getString(R.string.CALENDAR_WEEKDAY_THURSDAY_SHORT);
                break;
            case 4:
                dayName = getString(R.string.CALENDAR_WEEKDAY_FRIDAY_SHORT);
                break;
            case 5:
                dayName = getString(R.string.CALENDAR_WEEKDAY_SATURDAY_SHORT);
                break;
            case 6:
                dayName = getString(R.string.CALENDAR_WEEKDAY_SUNDAY_SHORT);
                break;
            default:
                break;
        }
        return dayName;
    }

    // Time selection
    private void prepareDayPeriods() {
        // Builds 8 day periods from six days before today to tomorrow, each running from midnight
        // to 86399 seconds later. With today's midnight at T, i = -1 gives T - 86400 to T - 1.
        // Milliseconds are not cleared on the Calendar, but the division by 1000 drops them.
        Calendar cal = Calendar.getInstance();

        dayPeriods = new ArrayList<>();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        long today = cal.getTimeInMillis() / 1000L;

        for(int i=-6; i<= 1; i++) {
            StartEndDateElement startEndDateElement = new StartEndDateElement();
            startEndDateElement.setStartDate(today + i * 24 * 60 * 60);
            startEndDateElement.setEndDate(startEndDateElement.getStartDate() + 24 * 60 * 60 - 1);
            dayPeriods.add(startEndDateElement);
        }
    }

    private void prepareWeekPeriods() {
        // Builds four Monday-to-Sunday weeks ending with the current week, oldest first. With
        // Monday as first day of the week, setting DAY_OF_WEEK to Sunday inside the same week
        // yields the Sunday after that Monday, and the end is set to 23:59:59. The lenient
        // Calendar resolves week numbers below 1 into the previous year.
        Calendar cal = Calendar.getInstance();

        weekPeriods = new ArrayList<>();
        cal.setFirstDayOfWeek(Calendar.MONDAY);

        int week = cal.get(Calendar.WEEK_OF_YEAR);
        for(int i=-3; i<= 0; i++) {
            StartEndDateElement startEndDateElement = new StartEndDateElement();
            cal.set(Calendar.WEEK_OF_YEAR, week + i);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            startEndDateElement.setStartDate(cal.getTimeInMillis() / 1000L);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            startEndDateElement.setEndDate(cal.getTimeInMillis() / 1000L);
            weekPeriods.add(startEndDateElement);
        }
    }



    /**
     * Builds twelve month periods ending with the current month, oldest first. firstMonth is
     * eleven months back, wrapped into the previous year: in March (2), 2 - 11 = -9 becomes 3, so
     * the list runs from April last year to March this year.
     */
    private void prepareMonthPeriods() {
        Calendar cal = Calendar.getInstance();

        monthPeriods = new ArrayList<>();
        int mM = cal.get(Calendar.MONTH);
        int thisYear = cal.get(Calendar.YEAR);

        // the month to start on, wrapped into the previous year if needed
        int firstMonth = mM-11;
        int startYear = thisYear;
        if(firstMonth < 0){
            firstMonth += 12;
            startYear-=1;
        }
        cal.set(Calendar.YEAR, startYear);

        for(int i=0; i<= 11; i++) {
            StartEndDateElement startEndDateElement = new StartEndDateElement();
            // The day is set to 1 before the month so that reading the month below does not roll
            // into the next month when today is, for example, the 31st and the target month is
            // shorter.
            cal.set(Calendar.DAY_OF_MONTH, 1);

            int month = (firstMonth+i) % 12;
            if(month >= 12){
                month-=12;
            }

            cal.set(Calendar.MONTH, month);
            // When the sequence reaches January the year moves to the current year; when the
            // current month is December, firstMonth is 0 and the first entry already is January of
            // this year.
            if (cal.get(Calendar.MONTH) == Calendar.JANUARY)
                cal.set(Calendar.YEAR, thisYear);

            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            startEndDateElement.setStartDate(cal.getTimeInMillis() / 1000L);
            // getActualMaximum gives the month's length, for example 29 for a leap-year February,
            // so the end is the last second of the month.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            startEndDateElement.setEndDate(cal.getTimeInMillis() / 1000L);
            monthPeriods.add(startEndDateElement);
        }
    }

    private void prepareYearPeriods() {
        // Builds three calendar years, the two before the current one and the current one, each
        // from 1 January 00:00:00 to 31 December 23:59:59.
        Calendar cal = Calendar.getInstance();

        yearPeriods = new ArrayList<>();
        int thisYear = cal.get(Calendar.YEAR);
        for(int i=thisYear-2; i<= thisYear; i++) {
            StartEndDateElement startEndDateElement = new StartEndDateElement();
            cal.set(Calendar.YEAR, i);
            cal.set(Calendar.MONTH, 0);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            startEndDateElement.setStartDate(cal.getTimeInMillis() / 1000L);
            cal.set(Calendar.MONTH, 11);
            cal.set(Calendar.DAY_OF_MONTH, 31);
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            startEndDateElement.setEndDate(cal.getTimeInMillis() / 1000L);
            yearPeriods.add(startEndDateElement);
        }
    }
    /**
     * Switches to the day view on today's period: styles the tabs, sets from and till, refreshes
     * arrows and label, sends the request and sets the 24-hour x axis with labels "0" to "24".
     */
    private void dayButtonClick() {
        // The first argument is styled as selected and the other three as not selected;
        // backgroundColorChange below follows the same argument order.
        buttonAppearance(dayButton,weekButton,monthButton,yearButton);
        backgroundColorChange(dayLayout,weekLayout,monthLayout,yearLayout);

        StartEndDateElement reqDate = null;
        if(dayPeriods.size() > 1){
            index = dayPeriods.size()-2;
            reqDate = dayPeriods.get(index);
        }
        if(reqDate != null) {
            from = reqDate.getStartDate();
            till = reqDate.getEndDate();
        }
        handleButtonVisibility();
        setDateDayText();

        if(showAvailabilityInfo){
            showInfoButton();
        }

        requestAttributeHistory();
        chartView.getXAxis().setAxisMaximum(24);
        List<String> xAxis_labels = new ArrayList<String>();
            for(int i = 0; i < 25; i++) {
                xAxis_labels.add(String.valueOf(i));
            }
        IndexAxisValueFormatter xAxis_formatter = new IndexAxisValueFormatter(xAxis_labels);
        chartView.getXAxis().setValueFormatter(xAxis_formatter);

    }

    /**
     * Switches to the week view on the current week (last in the list) and labels the x axis with
     * seven short weekday names, Monday at x 0, with a maximum of 7.
     */
    private void weekButtonClick() {
        buttonAppearance(weekButton,monthButton,yearButton,dayButton);
        backgroundColorChange(weekLayout,monthLayout,yearLayout,dayLayout);

        StartEndDateElement reqDate = null;
        if(weekPeriods.size() > 0) {
            index = weekPeriods.size()-1;
            reqDate = weekPeriods.get(index);
        }
        if(reqDate != null) {
            from = reqDate.getStartDate();
            till = reqDate.getEndDate();
        }
        handleButtonVisibility();
        requestAttributeHistory();
        chartView.getXAxis().setAxisMaximum(7);
        List<String> xAxis_labels = new ArrayList<String>();
        for(int i = 0; i < 7; i++) {
            xAxis_labels.add(getWeekday(i));
        }
        IndexAxisValueFormatter xAxis_formatter = new IndexAxisValueFormatter(xAxis_labels);
        chartView.getXAxis().setValueFormatter(xAxis_formatter);
    }

    /**
     * Switches to the month view on the current month; its x-axis labels are set inside
     * requestAttributeHistory because they depend on the length of till's month.
     */
    private void monthButtonClick() {
        buttonAppearance(monthButton,yearButton,dayButton,weekButton);
        backgroundColorChange(monthLayout,yearLayout,dayLayout,weekLayout);

        StartEndDateElement reqDate = null;
        if(monthPeriods.size() > 0) {
            index = monthPeriods.size()-1;
            reqDate = monthPeriods.get(index);
        }
        if(reqDate != null) {
            from = reqDate.getStartDate();
            till = reqDate.getEndDate();
        }
        requestAttributeHistory();
        handleButtonVisibility();
    }

    /**
     * Switches to the year view on the current year and labels the x axis with twelve short month
     * names, January at x 0, with a maximum of 12.
     */
    private void yearButtonClick() {
        buttonAppearance(yearButton,dayButton,weekButton,monthButton);
        backgroundColorChange(yearLayout,dayLayout,weekLayout,monthLayout);

        StartEndDateElement reqDate = null;
        if(yearPeriods.size() > 0) {
            index = yearPeriods.size()-1;
            reqDate = yearPeriods.get(index);
        }
        if(reqDate != null) {
            from = reqDate.getStartDate();
            till = reqDate.getEndDate();
        }
        handleButtonVisibility();
        requestAttributeHistory();
        chartView.getXAxis().setAxisMaximum(12);
        List<String> xAxis_labels = new ArrayList<String>();
        for(int i = 1; i < 12+1; i++) {
            xAxis_labels.add(HelperFunctionsForHomeegramText.getIntMonthsToTextShort(getContext(), i));
        }
        IndexAxisValueFormatter xAxis_formatter = new IndexAxisValueFormatter(xAxis_labels);
        chartView.getXAxis().setValueFormatter(xAxis_formatter);
    }

    /**
     * The selected tab gets full opacity and the header style; the others get 0.6 opacity and the
     * not-selected style.
     */
    private void buttonAppearance(TextView selectedTextView, TextView text2, TextView text3, TextView text4) {

        selectedTextView.setAlpha(1);
        selectedTextView.setTextAppearance(getContext(), R.style.electricity_price_header_text);
        text2.setAlpha((float) 0.6);
        text2.setTextAppearance(getContext(), R.style.electricity_price_not_selected_eader_text);
        text3.setAlpha((float) 0.6);
        text3.setTextAppearance(getContext(), R.style.electricity_price_not_selected_eader_text);
        text4.setAlpha((float) 0.6);
        text4.setTextAppearance(getContext(), R.style.electricity_price_not_selected_eader_text);
    }

    private void backgroundColorChange(RelativeLayout selectedLayout,RelativeLayout layout2, RelativeLayout layout3, RelativeLayout layout4) {
        int selectedColor = getResources().getColor(R.color.electricity_tab_color);
        int unselectedColor = getResources().getColor(R.color.electricity_background_color);

        selectedLayout.setBackgroundColor(selectedColor);
        layout2.setBackgroundColor(unselectedColor);
        layout3.setBackgroundColor(unselectedColor);
        layout4.setBackgroundColor(unselectedColor);
    }

    /**
     * Formats from as dd.MM.yyyy, prefixed by today, yesterday, tomorrow or the weekday name. It
     * sets showAvailabilityInfo to true only for today and yesterday and hides the info layout for
     * every other day, while showing the layout is left to the caller.
     */
    private void setDateDayText( ) {

        long timestamp = from * 1000L;

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        Date date = new Date(timestamp);
        String dateString = sdf.format(date);

        if(DateUtils.isToday(timestamp)) {
            dateString = getString(R.string.CALENDAR_TODAY) + ", " + dateString;
            showAvailabilityInfo = true;
        } else if(isYesterday(date)) {
            dateString = getString(R.string.CALENDAR_YESTERDAY) + ", " + dateString;
            showAvailabilityInfo = true;
        } else if(isTomorrow(date)){
            dateString = getString(R.string.CALENDAR_TOMORROW) + ", " + dateString;
            showAvailabilityInfo = false;
            infoLayout.setVisibility(View.GONE);

        }else {
            String weekday = new SimpleDateFormat("EEEE").format(new Date(timestamp));
            dateString = weekday + ", " + dateString;
            showAvailabilityInfo = false;
            infoLayout.setVisibility(View.GONE);
        }

        dateText.setText(dateString);
    }

    /**
     * A date counts as yesterday when adding 24 hours lands on today: yesterday's midnight plus 24
     * hours is today's midnight.
     */
    public static boolean isYesterday(final Date date) {
        return DateUtils.isToday(date.getTime() + 24 * 60 * 60 * 1000);
    }

    /**
     * A date counts as tomorrow when subtracting 24 hours lands on today.
     */
    public static boolean isTomorrow(final Date date) {
        return DateUtils.isToday(date.getTime() - 24 * 60 * 60 * 1000);
    }

    /**
     * Shows the whole week as a range, for example "start dd.MM.yyyy - end dd.MM.yyyy", taken from
     * from and till.
     */
    private void setDateWeekText( ) {
        showAvailabilityInfo = false;
        infoLayout.setVisibility(View.GONE);

        long timestampFrom = from * 1000L;
        long timestampTill = till * 1000L;

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());


        Date dateFrom = new Date(timestampFrom);
        Date dateTill = new Date(timestampTill);
        String dateString = sdf.format(dateFrom) + " - " + sdf.format(dateTill);
        dateText.setText(dateString);
    }

    /**
     * Shows the month name of from; the two-digit month from "MM" is parsed to an int for
     * StringManager.
     */
    private void setDateMonthText( ) {
        showAvailabilityInfo = false;
        infoLayout.setVisibility(View.GONE);

        long timestamp = from * 1000L;

        SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.getDefault());

        Date date = new Date(timestamp);
        String dateString = sdf.format(date);
        if(dateString.length() > 0) {
            dateString = StringManager.getMonthName(Integer.parseInt(dateString), getContext());
        }
        dateText.setText(dateString);
    }

    private void setDateYearText( ) {
        showAvailabilityInfo = false;
        infoLayout.setVisibility(View.GONE);

        long timestamp = from * 1000L;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());

        Date date = new Date(timestamp);
        String dateString = sdf.format(date);

        dateText.setText(dateString);
    }



    /**
     * Holds the most recent info sheet; each showErrorLayout call creates a new one.
     */
    BottomSheetDialog mBottomSheetDialog;

    /**
     * Shows how much the period's cost lies below the comparison price. Example: consumption 200
     * and comparison price 35 give 200 × 35 / 100 = 70; a cost of 60 gives 10 saved, while a cost
     * of 80 gives -10, shown as 0. currentCostsAttribute is non-null here because the totals only
     * become nonzero from histories of attributes that were found.
     */
    private void savedMoney() {
        HomeeSettings settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        // A comparison price of -1 or below switches the comparison off, as do missing settings or
        // zero totals.
        if(settings == null || settings.getComparisonPrice() <= -1 || totalConsumption == 0 || totalCost == 0) {
            comparisonPriceLayout.setVisibility(View.GONE);
            return;
        }
        comparisonPriceLayout.setVisibility(View.VISIBLE);

        double comparePrice = totalConsumption * (double)settings.getComparisonPrice() / 100.0;
        double savedValue = comparePrice - totalCost;
        // A temporary costs-type Attribute carrying the saved value and the costs unit lets the
        // shared helper format the amount like the other cost values.
        Attribute attr = new Attribute();
        attr.setTargetValue((float)savedValue);
        attr.setCurrentValue((float)savedValue);
        attr.setAttributeType(Defines.CAAttributeTypeCurrentCosts);
        attr.setUnit(currentCostsAttribute.getUnit());

        if (savedValue < 0) {
            attr.setTargetValue(0);
            attr.setCurrentValue(0);
        }

        String attributeString = HelperFunctionsForAttributes.getAttributeStringValue(attr, getContext()) + " ";

        String savedS = attributeString + getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_CONSUMPTION_CHART_SAVINGS);
        savedText.setText(savedS);

        Drawable drawable2 = getResources().getDrawable(R.drawable.text_info_big);
        drawable2.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        savedImagaview.setBackground(drawable2);

        attr.setTargetValue((float)settings.getComparisonPrice() / 100);
        attr.setCurrentValue((float)settings.getComparisonPrice() / 100);

        String text = getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_CONSUMPTION_CHART_SAVINGS_INFO);
        String link = "";
        for (String word : text.split("\\s+")) {
            if (Patterns.WEB_URL.matcher(word).find()) {
                if (!word.toLowerCase().contains("http://") && !word.toLowerCase().contains("https://")) {
                    // Prepend a scheme when the link has none
                    link = "https://" + word;
                } else {
                    link = word;
                }
                break;
            }
        }

        String urlString = link;

        // A trailing period, as at the end of a sentence, is removed from the link.
        if(urlString != null && urlString.length() > 0 && urlString.charAt(urlString.length()-1) == '.') {
            urlString = urlString.substring(0, urlString.length()-1);
        }
        // The final local copy is what the click listener below captures.
        String myUri = urlString;
        savedImagaview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon toggles the shared tooltip: when it is hidden, the info text is
                // shown and, if a link was found, a tap on the tooltip opens it with ACTION_VIEW;
                // when it is visible, the tooltip is cleared and hidden.
                if(toolTip.getVisibility() == View.INVISIBLE) {
                    if(myUri.length() > 0) {
                        Uri uri = Uri.parse(myUri);
                        toolTip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);
                                i.setData(uri);
                                startActivity(i);
                            }
                        });
                    }

                    toolTip.setText(text);

                    toolTip.setVisibility(View.VISIBLE);
                    toolTipBg.setVisibility(View.VISIBLE);
                } else {
                    toolTip.setText("");
                    toolTip.setVisibility(View.INVISIBLE);
                    toolTipBg.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void showInfoButton() {
        // Makes the info layout visible and sets the icon's listener, replacing any earlier one,
        // so a tap opens the availability sheet.
        infoLayout.setVisibility(View.VISIBLE);

        ImageView infoImageView = rootView.findViewById(R.id.electricity_chart_consumption_info);

        infoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorLayout();
            }
        });
    }

    public void showErrorLayout(){
        // The sheet is built only on API level 23 and above; on older versions the tap does
        // nothing. It is shown before its texts are filled in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            View sheetView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_error, null);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();
            setErrorTexts(sheetView, mBottomSheetDialog);
        }
    }

    /**
     * Picks the today or the yesterday availability text depending on whether from is today; the
     * icon appears only for those two days, so any other day gets the yesterday text.
     */
    private void setErrorTexts(View sheetView, BottomSheetDialog mBottomSheetDialog) {

        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        headerLayout(sheetView, mBottomSheetDialog);

        String headerstring = getString(R.string.GENERAL_INFORMATION);

        boolean isToday = DateUtils.isToday(from * 1000L);

        String infotext;
        if(isToday){
            infotext = getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_CONSUMPTION_AVAILIBILITY_TODAY);
        }else{
            infotext = getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_CONSUMPTION_AVAILIBILITY_YESTERDAY);
        }

        descriptionLayout(sheetView, mBottomSheetDialog,
                headerstring,
                infotext,
                "", "", "");
    }

    /**
     * Tints the cancel icon black and the background of the cancel layout's parent white, which
     * must be a LinearLayout with a background; tapping the cancel layout closes the sheet.
     */
    private void headerLayout(View sheetView, BottomSheetDialog mBottomSheetDialog) {
        ImageView canelLayoutIcon = sheetView.findViewById(R.id.error_bottomsheet_cancel_icon);
        Drawable drawable = getResources().getDrawable(R.drawable.cancel);
        drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        canelLayoutIcon.setBackground(drawable);

        LinearLayout layout = sheetView.findViewById(R.id.error_bottom_sheet_cancel_layout);
        ((LinearLayout)layout.getParent()).getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.cancel();
            }
        });
    }

    /**
     * Puts header and info into the header and detail texts in black; the description info text
     * receives error3, which is empty here, and the setup button and troubleshooting sections are
     * hidden.
     */
    private void descriptionLayout(View sheetView, BottomSheetDialog mBottomSheetDialog,
                                   String header, String info, String error1, String error2, String error3) {
        int err_color = getResources().getColor(R.color.black);
        ImageView infoLayoutIcon = sheetView.findViewById(R.id.error_bottomsheet_info_icon);
        Drawable drawable2 = getResources().getDrawable(R.drawable.text_info_big);
        drawable2.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        infoLayoutIcon.setBackground(drawable2);
        infoLayoutIcon.setVisibility(View.VISIBLE);

        TextView infoHeaderText = sheetView.findViewById(R.id.error_bottomsheet_info_header);
        infoHeaderText.setText(header);
        infoHeaderText.setTextColor(err_color);

        TextView infoText = sheetView.findViewById(R.id.error_bottomsheet_description_info_text);
        infoText.setTextColor(err_color);
        infoText.setText(error3);

        TextView textView1 = sheetView.findViewById(R.id.error_bottomsheet_description_detail_text);
        textView1.setTextColor(err_color);
        textView1.setText(info);

        LinearLayout buttonLayout = sheetView.findViewById(R.id.homee_setup_main_button_layout);
        buttonLayout.setVisibility(View.GONE);
        RelativeLayout  troubleshootingLayout = sheetView.findViewById(R.id.troubleshooting_layout);
        troubleshootingLayout.setVisibility(View.GONE);
    }

    /**
     * Handles websocket broadcasts with a payload: messages of the history type checked below are
     * parsed into an AttributeHistory and collected, and setChartData runs when the third one
     * arrives. Any exception, such as missing extras or a null action, is caught and logged so the
     * broadcast is simply ignored.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        int type = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder parser = new JSONObjectBuilder();

                        // Attribute history message
                        if (type == 17) {
                            AttributeHistory attHistory = parser.createAttributeHistory(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // A history that fails to parse is not added, so the count cannot
                            // reach three for that request and the progress bar remains.
                            if (attHistory != null) {
                                attributeHistories.add(attHistory);
                            }

                            // Testing for exactly three means setChartData runs once per request;
                            // a fourth history arriving for the same request does not trigger it
                            // again.
                            if (attributeHistories.size() == 3) {
                                setChartData();
                            }

                        }
                    }
                }
            }
            catch (Exception e) {
                Log.e("NodeDetailScreen", "Websocket broadcast receiver trough exception.");
            }
        }
    };

    /**
     * Unregisters the receiver registered in onActivityCreated, so histories arriving after the
     * fragment is gone are no longer delivered to it.
     */
    @Override
    public void onDestroy() {
        // Deregister Websocket Push Notification listening
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }
}
