/*
 * Shows the energy history of a home as a line chart, with one view for production and one for
 * consumption. onActivityCreated finds the energy-manager node and its power attributes, builds
 * both chart data objects, sets the start of the period to midnight in the home's time zone, and
 * asks for the attribute histories. Histories come either from the local store or later from
 * websocket broadcasts. Once all required histories are present, processAttributeHistories merges
 * them by timestamp, fills the datasets and draws the view chosen by isProduction. The back and
 * next buttons move the start and ask again, and static fields pass the start, mode and chart data
 * to other classes.
 */
package com.torvevan.homee.smartphone.fragments.EnergyManagement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.EnergyChartElement;
import com.torvevan.homee.smartphone.fragmentactivity.EnergyManagement.EnergyManagementMainFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributeHistorys;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.AttributeHistoryData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Must be hosted by EnergyManagementMainFragmentActivity, because onActivityCreated and both
 * navigation handlers cast getActivity() to it to publish globalFrom.
 */
public class History extends Fragment
{
    private View rootview;
    private Node energyManagerNode;
    /**
     * Attributes of energyManagerNode, looked up by special type in onActivityCreated. All of them
     * stay null when no energy-manager node was found, so code that reads them must allow for
     * null.
     */
    private Attribute powerLoad;
    private Attribute powerPV;
    private Attribute powerInputGrid;
    private Attribute powerOutputGrid;
    private Attribute powerOutputBattery;
    private Attribute powerInputBattery;
    private Attribute powerBatteryLevel;
    private TextView productionText;
    private TextView usageText;
    private TextView timeOverViewText;
    /**
     * Start of the shown period in Unix seconds. It is static so other classes can read it, and
     * each change is also copied to the activity's globalFrom.
     */
    public static long from;
    /**
     * Lower bound for the back button: midnight seven calendar days before the first day shown.
     */
    public static long earliestFrom;
    /**
     * Upper bound for the next button: the midnight set in onActivityCreated, so no period after
     * today can be reached.
     */
    public static long latestFrom;
    /**
     * Period selector passed to history lookups and requests, and used to choose the navigation
     * step size. In this class only the initializer assigns it.
     */
    private int chartTimeInterval = 1;
    private ImageView buttonBack;
    private RelativeLayout backButtonLayout;
    private ImageView buttonNext;
    private RelativeLayout nextButtonLayout;
    /**
     * Chooses which LineData processAttributeHistories draws and which legend wording the
     * selection listener uses. It is static so getProductionBoolean can expose it without an
     * instance.
     */
    private static boolean isProduction = true;
    /**
     * Chart data for the two views. prepareDataSets creates them and processAttributeHistories
     * fills them; they are static so getLineChartData can hand them to other screens.
     */
    private static LineData productionLineChartData;
    private static LineData consumptionLineChartData;
    private RelativeLayout productionLayout;
    private RelativeLayout usageLayout;
    private ScrollView scrollView;
    private LineChart lineChart;
    private RelativeLayout batteryLevelLayout;
    private RelativeLayout savedEnergyLayout;
    private ImageView savedEnergyImage;
    private TextView savedEnergyText;
    private ImageView inAndOutputGridImage;
    private TextView inAndOutputGridText;
    /**
     * Set once from isBattery in onActivityCreated. Dataset creation, requests, merging and the
     * right axis all branch on it, so it has to be set before any of those run.
     */
    private static boolean hasBattery;

    private TextView consumptionValue;
    private TextView directConsumptionValue;
    private TextView powerFromPVValue;
    private TextView powerFromGridValue;
    private TextView batteryLevelValue;
    private TextView powerFromBatteryValue;
    private TextView chartLabel;

    /**
     * Histories for the current value of from. The navigation handlers set them to null, and they
     * are filled from the local store or from websocket messages. The chart is drawn once every
     * required one is non-null; the battery ones are required only when hasBattery.
     */
    private AttributeHistory powerPVHistory;
    private AttributeHistory powerLoadHistory;
    private AttributeHistory powerInputGridHistory;
    private AttributeHistory powerOutputGridHistory;
    private AttributeHistory powerBatterLevelHistory;
    private AttributeHistory powerBatteryInputHistory;
    private AttributeHistory powerBatteryOutputHistory;

    private TextView firstRowName;
    private TextView firstRowValue;
    private TextView secondRowName;
    private TextView secondRowValue;
    private TextView thirdRowName;
    private TextView thirdRowValue;

    /**
     * Datasets of the production view. The labels "1" to "6" are not display text, since the
     * legend is turned off. They are keys that the selection listener in setLineChart uses to
     * decide which value view each dataset fills.
     */
    private LineDataSet production_powerToGridDataSet;
    private LineDataSet production_powerToBatteryDataSet;
    private LineDataSet production_directlyConsumedPowerDataSet;
    private LineDataSet production_batteryLevelDataSet;
    private LineDataSet production_powerFromPVDataSet;
    private LineDataSet production_consumptionDataSet;

    /**
     * Datasets of the consumption view. They reuse the same label keys, so the same listener code
     * fills the value views for either view.
     */
    private LineDataSet consumption_powerFromGridDataSet;
    private LineDataSet consumption_powerFromBatteryDataSet;
    private LineDataSet consumption_directlyConsumptedPowerDataSet;
    private LineDataSet consumption_batteryLevelDataSet;
    private LineDataSet consumption_powerFromPVDataSet;
    private LineDataSet consumption_consumptionDataSet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_energymanagement_history,container,false);
        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Looks up the energy-manager node among the locally cached nodes. It may be null, in
        // which case the attribute fields below stay null.
        energyManagerNode = DashboardManager.getEnergyManagerNode(APILocalData.getAPILocalDataReference(getContext()).getNodes());
        setHasOptionsMenu(true);
        // Registered before any history request is sent, so replies that arrive over the websocket
        // are caught. onDestroy unregisters it.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        if(energyManagerNode != null)
        {
            // The three lookups that fill powerOutputBattery, powerInputBattery and
            // powerBatteryLevel decide hasBattery through isBattery further down.
            powerLoad = Functions.getSpecialAttribute(energyManagerNode, 267);
            powerPV = Functions.getSpecialAttribute(energyManagerNode, 266);
            powerInputGrid = Functions.getSpecialAttribute(energyManagerNode, 265);
            powerOutputGrid = Functions.getSpecialAttribute(energyManagerNode, 264);
            powerOutputBattery = Functions.getSpecialAttribute(energyManagerNode, 268);
            powerInputBattery = Functions.getSpecialAttribute(energyManagerNode, 269);
            powerBatteryLevel = Functions.getSpecialAttribute(energyManagerNode, 273);
        }
        // Must run before any other setup step, because each of them writes to the views found
        // here.
        getLayouts();
        setProductionText();
        // Computed before setYandXAxis and prepareDataSets, which both read hasBattery to decide
        // whether the right axis and the battery datasets are used.
        hasBattery = isBattery();
        setBatteryLayouts(hasBattery);
        // isProduction is static and may still hold the consumption choice from an earlier
        // instance, so each new screen starts in the production view.
        isProduction = true;
        productionText.setTextColor(getResources().getColor(R.color.black));
        usageText.setTextColor(getResources().getColor(R.color.normal_text));
        // Same legend setup as the production click handler, so the first drawing matches what a
        // tap on the production tab shows.
        if(hasBattery)
        {
            savedEnergyImage.setBackgroundResource(R.drawable.energy_legend_battery);
            savedEnergyText.setText(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_SAVEDENERGY);
        }
        inAndOutputGridImage.setBackgroundResource(R.drawable.energy_legend_gridinput);
        inAndOutputGridText.setText(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_FEDENERGY);

        // The chart, its axes and its datasets must all exist before requestAttributeHistories can
        // draw into them.
        lineChartSettings();
        setYandXAxis();
        // Creates the datasets that processAttributeHistories fills; without this call their
        // fields would be null when the first history arrives.
        prepareDataSets();
        // A calendar in the home's time zone, cut to midnight. For example, at 15:30 home time it
        // moves back to 00:00 of the same day in that zone, not in the device's zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getTimeZone())));
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        // Stored in seconds. getAttributeHistoryForAttribute and the receiver compare
        // history.getFrom() directly with from, so from has to stay in the same unit as the
        // histories.
        History.from = (calendar.getTimeInMillis() / 1000L);

        ((EnergyManagementMainFragmentActivity)getActivity()).globalFrom = History.from;

        // Calendar.add counts calendar days, so a clock change inside the week still lands on a
        // midnight, unlike subtracting seven times 86400 seconds.
        calendar.add(Calendar.DAY_OF_MONTH,-7);
        earliestFrom = (calendar.getTimeInMillis() / 1000L);
        // At start from equals latestFrom, so the next layout is disabled and gets the disabled
        // icon.
        latestFrom = from;
        nextButtonLayout.setEnabled(from != latestFrom);
        buttonNext.setBackground(getResources().getDrawable(R.drawable.next_disabled));
        buttonBack.setBackground(getResources().getDrawable(R.drawable.prev));
        // Shows the weekday and date of from in the pattern "EEEE, dd.MM.yyyy".
        timeOverViewText.setText(getDayOfWeek(from,getContext()));

        // Clears the chart and all cached histories first, so data from the previous period is
        // neither drawn nor mixed with histories for the new start.
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(lineChart != null)
                {
                    lineChart.clear();
                    lineChart.notifyDataSetChanged();
                    lineChart.setNoDataText(getString(R.string.ERROR_CHARTS_MISSINGDATA));
                }
                powerPVHistory = null;
                powerLoadHistory = null;
                powerInputGridHistory = null;
                powerOutputGridHistory = null;
                powerBatteryInputHistory = null;
                powerBatteryOutputHistory = null;
                powerBatterLevelHistory = null;


                // Rebuilds the calendar in the home's zone from the current from. Adding days
                // keeps the wall-clock time, so from stays on a midnight even across a clock
                // change.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getTimeZone())));
                calendar.setTimeInMillis(from * 1000L);
                // Interval 1 steps one day, 2 steps 7 days and 3 steps 31 days. Any other value
                // leaves from unchanged.
                if (chartTimeInterval == 1)
                {
                    calendar.add(Calendar.DAY_OF_YEAR, -1);
                    from = (calendar.getTimeInMillis() / 1000L);
                } else if (chartTimeInterval == 2)
                {
                    calendar.add(Calendar.DAY_OF_YEAR, -7);
                    from = (calendar.getTimeInMillis() / 1000L);
                } else if (chartTimeInterval == 3)
                {
                    calendar.add(Calendar.DAY_OF_YEAR, -31);
                    from = (calendar.getTimeInMillis() / 1000L);
                }

                ((EnergyManagementMainFragmentActivity)Objects.requireNonNull(getActivity())).globalFrom = History.from;

                // Both bounds are equality tests, so a step must land exactly on earliestFrom or
                // latestFrom to disable a button. With daily steps, seven clicks back from today
                // reach earliestFrom.
                backButtonLayout.setEnabled(from != earliestFrom);
                nextButtonLayout.setEnabled(from != latestFrom);
                // While back is still enabled, both icons are refreshed. When back becomes
                // disabled at earliestFrom, only the back icon changes.
                if (backButtonLayout.isEnabled())
                {
                    buttonBack.setBackground(getResources().getDrawable(R.drawable.prev));

                    if (nextButtonLayout.isEnabled())
                    {
                        buttonNext.setBackground(getResources().getDrawable(R.drawable.next));
                    }
                    else
                    {
                        buttonNext.setBackground(getResources().getDrawable(R.drawable.next_disabled));
                    }

                } else
                {
                    buttonBack.setBackground(getResources().getDrawable(R.drawable.prev_disabled));
                }

                timeOverViewText.setText(History.getDayOfWeek(from, getContext()));

                // Draws at once if all histories for the new start are already stored locally;
                // otherwise it sends requests and the broadcast receiver draws the chart when the
                // replies arrive.
                requestAttributeHistories();
            }
        });
        // Mirror of the back handler. It steps forward by the same interval and checks the same
        // two bounds.
        nextButtonLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(lineChart != null)
                {
                    lineChart.clear();
                    lineChart.notifyDataSetChanged();
                    lineChart.setNoDataText(getString(R.string.ERROR_CHARTS_MISSINGDATA));
                }
                powerPVHistory = null;
                powerLoadHistory = null;
                powerInputGridHistory = null;
                powerOutputGridHistory = null;
                powerBatteryInputHistory = null;
                powerBatteryOutputHistory = null;
                powerBatterLevelHistory = null;

                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getTimeZone())));
                calendar.setTimeInMillis(from * 1000L);
                if(chartTimeInterval == 1)
                {
                    calendar.add(Calendar.DAY_OF_YEAR,1);
                    from = (calendar.getTimeInMillis() / 1000L);
                }
                else if(chartTimeInterval== 2)
                {
                    calendar.add(Calendar.DAY_OF_YEAR,7);
                    from = (calendar.getTimeInMillis() / 1000L);
                }
                else if(chartTimeInterval== 3)
                {
                    calendar.add(Calendar.DAY_OF_YEAR,31);
                    from = (calendar.getTimeInMillis() / 1000L);
                }

                ((EnergyManagementMainFragmentActivity)Objects.requireNonNull(getActivity())).globalFrom = History.from;

                backButtonLayout.setEnabled(from != earliestFrom);
                nextButtonLayout.setEnabled(from != latestFrom);
                // Mirror of the back-handler icon logic. While next is enabled both icons are
                // refreshed, and on reaching latestFrom only the next icon changes.
                if(nextButtonLayout.isEnabled())
                {
                    buttonNext.setBackground(getResources().getDrawable(R.drawable.next));
                    if(backButtonLayout.isEnabled())
                    {
                        buttonBack.setBackground(getResources().getDrawable(R.drawable.prev));
                    }
                    else
                    {
                        buttonBack.setBackground(getResources().getDrawable(R.drawable.prev_disabled));
                    }
                }
                else
                {
                    buttonNext.setBackground(getResources().getDrawable(R.drawable.next_disabled));
                }

                timeOverViewText.setText(History.getDayOfWeek(from,getContext()));
                requestAttributeHistories();
            }
        });
        // First request for today's period, made after both handlers are attached and from is set.
        requestAttributeHistories();

        // Switches to the production view and redraws from the histories already held, without
        // sending a new request.
        productionLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Set before processAttributeHistories, which reads it to choose between
                // productionLineChartData and consumptionLineChartData.
                isProduction = true;

                productionText.setTextColor(getResources().getColor(R.color.black));
                usageText.setTextColor(getResources().getColor(R.color.normal_text));
                if(hasBattery)
                {
                    savedEnergyImage.setBackgroundResource(R.drawable.energy_legend_battery);
                    savedEnergyText.setText(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_SAVEDENERGY);
                }
                inAndOutputGridImage.setBackgroundResource(R.drawable.energy_legend_gridinput);
                inAndOutputGridText.setText(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_FEDENERGY);

                // The chart is cleared before the redraw so the previous view's data is not shown
                // while the new data is filled in.
                lineChart.clear();
                lineChart.notifyDataSetChanged();
                processAttributeHistories();

                setProductionText();
            }
        });

        // Switches to the consumption view. It uses the same stored histories as the production
        // tab and changes only the legend, the data drawn and the summary rows.
        usageLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Set first, because processAttributeHistories picks the consumption data and the
                // selection listener picks its legend wording from this flag.
                isProduction = false;

                productionText.setTextColor(getResources().getColor(R.color.normal_text));
                usageText.setTextColor(getResources().getColor(R.color.black));

                if(hasBattery)
                {
                    savedEnergyImage.setBackgroundResource(R.drawable.energy_legend_battery);
                    savedEnergyText.setText(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_OBTAINEDFROMBATTERY);
                }
                inAndOutputGridImage.setBackgroundResource(R.drawable.energy_legend_gridoutput);
                inAndOutputGridText.setText(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_OBTAINEDFROMGRID);

                lineChart.clear();
                lineChart.notifyDataSetChanged();
                processAttributeHistories();

                setUsageText();
            }
        });
    }


    /**
     * Finds every view this class writes to. It must run after onCreateView has set rootview, and
     * before any method that sets text or icons.
     */
    public void getLayouts()
    {
        productionText = rootview.findViewById(R.id.fragment_energy_manager_history_production_text);
        usageText = rootview.findViewById(R.id.fragment_energy_manager_history_usage_text);
        timeOverViewText = rootview.findViewById(R.id.energymanagement_history_day_overview);
        buttonBack = rootview.findViewById(R.id.energymanagement_history_button_back);
        buttonNext = rootview.findViewById(R.id.energymanagement_history_button_next);
        productionLayout = rootview.findViewById(R.id.fragment_energy_manager_history_production_layout);
        usageLayout = rootview.findViewById(R.id.fragment_energy_manager_history_usage_layout);
        scrollView = rootview.findViewById(R.id.fragment_energy_managment_history_scrollview);
        lineChart = rootview.findViewById(R.id.chart1);
        batteryLevelLayout = rootview.findViewById(R.id.fragment_energy_management_history_battery_level_layout);
        savedEnergyLayout = rootview.findViewById(R.id.fragment_energy_management_history_saved_energy_layout);
        savedEnergyImage = rootview.findViewById(R.id.fragment_energy_management_history_battery_input_image);
        savedEnergyText = rootview.findViewById(R.id.fragment_energy_management_history_battery_input_text);
        inAndOutputGridImage = rootview.findViewById(R.id.fragment_energy_management_history_input_grid_image);
        inAndOutputGridText = rootview.findViewById(R.id.fragment_energy_management_history_input_grid_text);
        consumptionValue = rootview.findViewById(R.id.fragment_energy_management_history_consumption_text_value);
        directConsumptionValue = rootview.findViewById(R.id.fragment_energy_management_history_direct_consum_text_value);
        powerFromPVValue = rootview.findViewById(R.id.fragment_energy_management_history_pv_production_text_value);
        powerFromGridValue = rootview.findViewById(R.id.fragment_energy_management_history_input_grid_text_value);
        batteryLevelValue = rootview.findViewById(R.id.fragment_energy_management_history_batterylevel_text_value);
        powerFromBatteryValue = rootview.findViewById(R.id.fragment_energy_management_history_battery_input_text_value);
        chartLabel = rootview.findViewById(R.id.energymanagement_history_chart_view_text_label);
        nextButtonLayout = rootview.findViewById(R.id.energymanagement_history_button_next_layout);
        backButtonLayout = rootview.findViewById(R.id.energymanagement_history_button_back_layout);
        // Icons start empty; onActivityCreated then sets the prev icon and the disabled next icon.
        buttonNext.setBackground(null);
        buttonBack.setBackground(null);

        firstRowName = rootview.findViewById(R.id.fragment_energymanagement_first_row_name_text);
        firstRowValue = rootview.findViewById(R.id.fragment_energymanagement_first_row_text);
        secondRowName = rootview.findViewById(R.id.fragment_energymanagement_second_row_name_text);
        secondRowValue = rootview.findViewById(R.id.fragment_energymanagement_second_row_text);
        thirdRowName = rootview.findViewById(R.id.fragment_energymanagement_third_row_name_text);
        thirdRowValue = rootview.findViewById(R.id.fragment_energymanagement_third_row_text);
    }

    /**
     * Fills the three summary rows with the name and value of three special attributes. When an
     * attribute is missing, its row layout is hidden, and a hidden row stays hidden after
     * switching views, because neither this method nor setUsageText makes a row visible again.
     */
    private void setProductionText()
    {
        Attribute special = Functions.getSpecialAttribute(energyManagerNode, 275);
        if(special != null)
        {
            firstRowName.setText(HelperFunctionsForAttributes.getAttributeName(special,getContext()));
            firstRowValue.setText(HelperFunctionsForAttributes.getAttributeStringValue(special,getContext()));

        }
        else
        {
            RelativeLayout layout = rootview.findViewById(R.id.fragment_energymanagement_first_row_layout);
            layout.setVisibility(View.GONE);
        }

        special = Functions.getSpecialAttribute(energyManagerNode, 277);
        if(special != null)
        {
            secondRowName.setText(HelperFunctionsForAttributes.getAttributeName(special,getContext()));
            secondRowValue.setText(HelperFunctionsForAttributes.getAttributeStringValue(special,getContext()));
        }
        else
        {
            RelativeLayout layout = rootview.findViewById(R.id.fragment_energymanagement_second_row_layout);
            layout.setVisibility(View.GONE);
        }

        special = Functions.getSpecialAttribute(energyManagerNode, 278);
        if(special != null)
        {
            thirdRowName.setText(HelperFunctionsForAttributes.getAttributeName(special,getContext()));
            thirdRowValue.setText(HelperFunctionsForAttributes.getAttributeStringValue(special,getContext()));
        }
        else
        {
            RelativeLayout layout = rootview.findViewById(R.id.ragment_energymanagement_third_row_layout);
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Consumption counterpart of setProductionText. It writes into the same three rows, but reads
     * different special attribute types.
     */
    private void setUsageText()
    {
        Attribute special = Functions.getSpecialAttribute(energyManagerNode, 274);
        if(special != null)
        {
            firstRowName.setText(HelperFunctionsForAttributes.getAttributeName(special,getContext()));
            firstRowValue.setText(HelperFunctionsForAttributes.getAttributeStringValue(special,getContext()));
        }
        else
        {
            RelativeLayout layout = rootview.findViewById(R.id.fragment_energymanagement_first_row_layout);
            layout.setVisibility(View.GONE);
        }

        special = Functions.getSpecialAttribute(energyManagerNode, 276);
        if(special != null)
        {
            secondRowName.setText(HelperFunctionsForAttributes.getAttributeName(special,getContext()));
            secondRowValue.setText(HelperFunctionsForAttributes.getAttributeStringValue(special,getContext()));
        }
        else
        {
            RelativeLayout layout = rootview.findViewById(R.id.fragment_energymanagement_second_row_layout);
            layout.setVisibility(View.GONE);
        }

        special = Functions.getSpecialAttribute(energyManagerNode, 279);
        if(special != null)
        {
            thirdRowName.setText(HelperFunctionsForAttributes.getAttributeName(special,getContext()));
            thirdRowValue.setText(HelperFunctionsForAttributes.getAttributeStringValue(special,getContext()));
        }
        else
        {
            RelativeLayout layout = rootview.findViewById(R.id.ragment_energymanagement_third_row_layout);
            layout.setVisibility(View.GONE);
        }
    }


    /**
     * The day name follows the device's default locale, while the date is taken in the home's
     * zone. Near midnight it can therefore differ from the date the device itself shows.
     */
    private static String getDayOfWeek(long selectedDate, Context context)
    {
        // selectedDate is in seconds and is scaled to millis. The result is formatted in the
        // home's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd.MM.yyyy", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));

        return sdf.format(new Date(selectedDate * 1000L));

    }

    /**
     * Formats a chart x value, which is a time in seconds, as HH:mm in the home's zone. Entry x
     * values are floats, which near current Unix times are spaced 128 seconds apart, so the label
     * can differ from the stored timestamp by about a minute.
     */
    public static String getSelectedTime(float selectedDate,Context context)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));

        return sdf.format(new Date((long)selectedDate * 1000L));
    }


    /**
     * Builds the datasets of both views in drawing order. Filled areas added later, such as direct
     * consumption, are painted over earlier ones, such as power to the grid or battery. The
     * unfilled PV and consumption lines come last and lie on top.
     */
    private void prepareDataSets()
    {
        // Every dataset starts with this same empty list. processAttributeHistories gives each one
        // its own list with setValues before anything is drawn.
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        production_powerToGridDataSet = new LineDataSet(entries,"6");
        production_powerToGridDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        production_powerToGridDataSet.setColor(getResources().getColor(R.color.energymanagement_green));
        production_powerToGridDataSet.setFillColor(getResources().getColor(R.color.energymanagement_green));
        production_powerToGridDataSet.setFillAlpha(255);
        production_powerToGridDataSet.setLineWidth(2f);
        production_powerToGridDataSet.setDrawCircleHole(false);
        production_powerToGridDataSet.setDrawCircles(false);
        production_powerToGridDataSet.setDrawValues(false);
        production_powerToGridDataSet.setHighlightEnabled(false);
        production_powerToGridDataSet.setDrawFilled(true);
        dataSets.add(production_powerToGridDataSet);

        // The battery datasets are created only when hasBattery; otherwise their fields stay null,
        // and every later use is guarded by the same flag.
        if(hasBattery)
        {
            production_powerToBatteryDataSet = new LineDataSet(entries, "4");
            production_powerToBatteryDataSet.setDrawCircles(false);
            production_powerToBatteryDataSet.setDrawCircleHole(false);
            production_powerToBatteryDataSet.setColor(getResources().getColor(R.color.energymanagement_blue));
            production_powerToBatteryDataSet.setLineWidth(2f);
            production_powerToBatteryDataSet.setDrawValues(false);
            production_powerToBatteryDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            production_powerToBatteryDataSet.setFillColor(getResources().getColor(R.color.energymanagement_blue));
            production_powerToBatteryDataSet.setFillAlpha(255);
            production_powerToBatteryDataSet.setDrawFilled(true);
            production_powerToBatteryDataSet.setHighlightEnabled(false);
            dataSets.add(production_powerToBatteryDataSet);
        }

        production_directlyConsumedPowerDataSet = new LineDataSet(entries,"2");
        production_directlyConsumedPowerDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        production_directlyConsumedPowerDataSet.setColor(getResources().getColor(R.color.energymanagement_dark_gray));
        production_directlyConsumedPowerDataSet.setFillColor(getResources().getColor(R.color.energymanagement_dark_gray));
        production_directlyConsumedPowerDataSet.setFillAlpha(255);
        production_directlyConsumedPowerDataSet.setLineWidth(2f);
        production_directlyConsumedPowerDataSet.setDrawCircleHole(false);
        production_directlyConsumedPowerDataSet.setDrawCircles(false);
        production_directlyConsumedPowerDataSet.setDrawValues(false);
        production_directlyConsumedPowerDataSet.setHighlightEnabled(false);
        production_directlyConsumedPowerDataSet.setDrawFilled(true);

        dataSets.add(production_directlyConsumedPowerDataSet);

        if(hasBattery)
        {
            production_batteryLevelDataSet = new LineDataSet(entries, "3");
            production_batteryLevelDataSet.setDrawCircles(false);
            production_batteryLevelDataSet.setDrawCircleHole(false);
            production_batteryLevelDataSet.setColor(getResources().getColor(R.color.energymanagement_dark_blue));
            production_batteryLevelDataSet.setLineWidth(2f);
            production_batteryLevelDataSet.setDrawValues(false);
            // Battery level is plotted against the right axis, which yAxisRightSettings limits to
            // 0 to 100, while all power values use the left axis.
            production_batteryLevelDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            production_batteryLevelDataSet.setHighlightEnabled(false);
            dataSets.add(production_batteryLevelDataSet);
        }

        production_powerFromPVDataSet = new LineDataSet(entries,"5");
        production_powerFromPVDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        production_powerFromPVDataSet.setColor(getResources().getColor(R.color.energymanagement_dark_green));
        production_powerFromPVDataSet.setLineWidth(2f);
        production_powerFromPVDataSet.setDrawCircleHole(false);
        production_powerFromPVDataSet.setDrawCircles(false);
        production_powerFromPVDataSet.setDrawValues(false);
        production_powerFromPVDataSet.setHighlightEnabled(false);
        dataSets.add(production_powerFromPVDataSet);

        // This is the only production dataset that keeps highlighting. Taps select points on the
        // consumption line, and the listener then looks up the other datasets at the same x. The
        // highlight color is the given gray at alpha 102 of 255, about 40 percent opacity.
        production_consumptionDataSet = new LineDataSet(entries,"1");
        production_consumptionDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        production_consumptionDataSet.setColor(getResources().getColor(R.color.energymanagement_black));
        production_consumptionDataSet.setFillColor(getResources().getColor(R.color.energymanagement_black));
        production_consumptionDataSet.setHighLightColor(ColorUtils.setAlphaComponent(Color.parseColor("#3A3A3A"), 102));
        production_consumptionDataSet.setHighlightLineWidth(2f);
        production_consumptionDataSet.setDrawHorizontalHighlightIndicator(false);
        production_consumptionDataSet.setLineWidth(2f);
        production_consumptionDataSet.setDrawCircleHole(false);
        production_consumptionDataSet.setDrawCircles(false);
        production_consumptionDataSet.setDrawValues(false);
        dataSets.add(production_consumptionDataSet);

        // Wraps the production datasets. The same LineData object is kept and refilled for each
        // period, not rebuilt.
        productionLineChartData = new LineData(dataSets);


       //for Consumption
        ArrayList<ILineDataSet> dataSets2 = new ArrayList<>();
        // The consumption view's grid area uses the yellow fill where the production view uses
        // green, and it keeps label "6", so the same value view shows grid power in either
        // direction.
        consumption_powerFromGridDataSet = new LineDataSet(entries,"6");
        consumption_powerFromGridDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        consumption_powerFromGridDataSet.setColor(getResources().getColor(R.color.energymanagement_yellow));
        consumption_powerFromGridDataSet.setFillColor(getResources().getColor(R.color.energymanagement_yellow));
        consumption_powerFromGridDataSet.setFillAlpha(255);
        consumption_powerFromGridDataSet.setLineWidth(2f);
        consumption_powerFromGridDataSet.setDrawCircleHole(false);
        consumption_powerFromGridDataSet.setDrawCircles(false);
        consumption_powerFromGridDataSet.setDrawValues(false);
        consumption_powerFromGridDataSet.setHighlightEnabled(false);
        consumption_powerFromGridDataSet.setDrawFilled(true);
        dataSets2.add(consumption_powerFromGridDataSet);

        if(hasBattery)
        {
            consumption_powerFromBatteryDataSet = new LineDataSet(entries, "4");
            consumption_powerFromBatteryDataSet.setDrawCircles(false);
            consumption_powerFromBatteryDataSet.setDrawCircleHole(false);
            consumption_powerFromBatteryDataSet.setColor(getResources().getColor(R.color.energymanagement_blue));
            consumption_powerFromBatteryDataSet.setLineWidth(2f);
            consumption_powerFromBatteryDataSet.setDrawValues(false);
            consumption_powerFromBatteryDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            consumption_powerFromBatteryDataSet.setFillColor(getResources().getColor(R.color.energymanagement_blue));
            consumption_powerFromBatteryDataSet.setFillAlpha(255);
            consumption_powerFromBatteryDataSet.setDrawFilled(true);
            consumption_powerFromBatteryDataSet.setHighlightEnabled(false);
            dataSets2.add(consumption_powerFromBatteryDataSet);
        }

        consumption_directlyConsumptedPowerDataSet = new LineDataSet(entries,"2");
        consumption_directlyConsumptedPowerDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        consumption_directlyConsumptedPowerDataSet.setColor(getResources().getColor(R.color.energymanagement_dark_gray));
        consumption_directlyConsumptedPowerDataSet.setFillColor(getResources().getColor(R.color.energymanagement_dark_gray));
        consumption_directlyConsumptedPowerDataSet.setFillAlpha(255);
        consumption_directlyConsumptedPowerDataSet.setLineWidth(2f);
        consumption_directlyConsumptedPowerDataSet.setDrawCircleHole(false);
        consumption_directlyConsumptedPowerDataSet.setDrawCircles(false);
        consumption_directlyConsumptedPowerDataSet.setDrawValues(false);
        consumption_directlyConsumptedPowerDataSet.setHighlightEnabled(false);
        consumption_directlyConsumptedPowerDataSet.setDrawFilled(true);
        dataSets2.add(consumption_directlyConsumptedPowerDataSet);

        if(hasBattery)
        {
            consumption_batteryLevelDataSet = new LineDataSet(entries, "3");
            consumption_batteryLevelDataSet.setDrawCircles(false);
            consumption_batteryLevelDataSet.setDrawCircleHole(false);
            consumption_batteryLevelDataSet.setColor(getResources().getColor(R.color.energymanagement_dark_blue));
            consumption_batteryLevelDataSet.setLineWidth(2f);
            consumption_batteryLevelDataSet.setDrawValues(false);
            consumption_batteryLevelDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            consumption_batteryLevelDataSet.setHighlightEnabled(false);
            dataSets2.add(consumption_batteryLevelDataSet);
        }

        consumption_powerFromPVDataSet = new LineDataSet(entries,"5");
        consumption_powerFromPVDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        consumption_powerFromPVDataSet.setColor(getResources().getColor(R.color.energymanagement_dark_green));
        consumption_powerFromPVDataSet.setLineWidth(2f);
        consumption_powerFromPVDataSet.setDrawCircleHole(false);
        consumption_powerFromPVDataSet.setDrawCircles(false);
        consumption_powerFromPVDataSet.setDrawValues(false);
        consumption_powerFromPVDataSet.setHighlightEnabled(false);
        dataSets2.add(consumption_powerFromPVDataSet);

        // Same setup as the production consumption line, but with a fainter highlight: alpha 40 of
        // 255.
        consumption_consumptionDataSet = new LineDataSet(entries,"1");
        consumption_consumptionDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        consumption_consumptionDataSet.setColor(getResources().getColor(R.color.energymanagement_black));
        consumption_consumptionDataSet.setFillColor(getResources().getColor(R.color.energymanagement_black));
        consumption_consumptionDataSet.setHighLightColor(ColorUtils.setAlphaComponent(Color.parseColor("#3A3A3A"), 40));
        consumption_consumptionDataSet.setHighlightLineWidth(2f);
        consumption_consumptionDataSet.setDrawHorizontalHighlightIndicator(false);
        consumption_consumptionDataSet.setLineWidth(2f);
        consumption_consumptionDataSet.setDrawCircleHole(false);
        consumption_consumptionDataSet.setDrawCircles(false);
        consumption_consumptionDataSet.setDrawValues(false);
        dataSets2.add(consumption_consumptionDataSet);

        consumptionLineChartData = new LineData(dataSets2);
    }

    /**
     * Looks up each required history for from and sends a request for any that is missing. It
     * draws only when every required history was found locally; otherwise drawing is left to the
     * broadcast receiver.
     */
    private void requestAttributeHistories()
    {
        powerPVHistory = getAttributeHistoryForAttribute(powerPV,chartTimeInterval,true);
        powerLoadHistory = getAttributeHistoryForAttribute(powerLoad,chartTimeInterval,true);
        powerInputGridHistory = getAttributeHistoryForAttribute(powerInputGrid,chartTimeInterval,true);
        powerOutputGridHistory = getAttributeHistoryForAttribute(powerOutputGrid,chartTimeInterval,true);
        if(hasBattery)
        {
            powerBatteryInputHistory = getAttributeHistoryForAttribute(powerInputBattery,chartTimeInterval,true);
            powerBatteryOutputHistory = getAttributeHistoryForAttribute(powerOutputBattery,chartTimeInterval,true);
            powerBatterLevelHistory = getAttributeHistoryForAttribute(powerBatteryLevel,chartTimeInterval,true);
        }

        if(!hasBattery && powerPVHistory != null && powerLoadHistory != null && powerInputGridHistory != null && powerOutputGridHistory != null)
        {
            processAttributeHistories();
        }
        else if(hasBattery && powerPVHistory != null && powerLoadHistory != null && powerInputGridHistory != null && powerOutputGridHistory != null && powerBatteryInputHistory != null && powerBatteryOutputHistory != null && powerBatterLevelHistory != null)
        {
            processAttributeHistories();
        }
    }

    /**
     * Returns the first stored history of the attribute whose period length matches
     * chartTimeInterval and whose start equals from exactly, or null. When nothing matches and
     * requestMissing is true, it also asks for that history; the result then arrives later by
     * broadcast, not as the return value.
     */
    private AttributeHistory getAttributeHistoryForAttribute(Attribute attribute, int chartTimeInterval, boolean requestMissing)
    {
        AttributeHistory foundHistory = null;
        APILocalData data = APILocalData.getAPILocalDataReference(getContext());
        for(AttributeHistory history : data.getAttribteHistorysForOneAttribute(attribute))
        {
            // The period length is not stored on the history; it is derived by the helper from the
            // history's from and till, then compared with the requested interval.
            int chartTime = HelperFunctionsForAttributeHistorys.getChartTimeInterval(history.getFrom(),history.getTill());
            if(chartTime == chartTimeInterval)
            {
                if(history.getFrom() == from)
                {
                    foundHistory = history;
                    break;
                }

            }
        }
        // The delayed re-read in the receiver passes false here, so looking again for a missing
        // history does not send another request.
        if(foundHistory == null && requestMissing)
        {
            HelperFunctionsForAttributeHistorys.requestHistoryDataWithStartTime(attribute,chartTimeInterval,from,getContext());
        }

        return foundHistory;
    }

    /**
     * Merges all held histories into one element per timestamp, drops incomplete elements and the
     * two at the ends of the list, builds entry lists for both views, then draws the current view.
     * Missing histories are skipped by addAttributeHistoryData, so their values stay unset and
     * those elements are dropped.
     */
    private void processAttributeHistories()
    {
        ArrayList<EnergyChartElement> chartElements = new ArrayList<>();

        // powerPVHistory is merged first, so its timestamps set the start of the list order, and
        // its from and till later set the x-axis range.
        addAttributeHistoryData(chartElements,powerPVHistory,powerPV);
        addAttributeHistoryData(chartElements,powerLoadHistory,powerLoad);
        addAttributeHistoryData(chartElements,powerInputGridHistory,powerInputGrid);
        addAttributeHistoryData(chartElements,powerOutputGridHistory,powerOutputGrid);
        if(hasBattery)
        {
            addAttributeHistoryData(chartElements,powerBatteryInputHistory,powerInputBattery);
            addAttributeHistoryData(chartElements,powerBatteryOutputHistory,powerOutputBattery);
            addAttributeHistoryData(chartElements,powerBatterLevelHistory,powerBatteryLevel);
        }

        //remove any chartelements from list, which have missing values for power_load, power_pv, grid input/output and, if a battery is present, the battery values
        ArrayList<EnergyChartElement> elementsToRemove = new ArrayList<>();
        // Float.MAX_VALUE is treated as the missing-value marker. An element is marked for removal
        // when any required history had no sample at its timestamp.
        for(EnergyChartElement element:chartElements)
        {
            if(!hasBattery && (element.getPowerPVValue() == Float.MAX_VALUE || element.getPowerLoadValue() == Float.MAX_VALUE || element.getPowerInputGridValue() == Float.MAX_VALUE || element.getPowerOutputGridValue() == Float.MAX_VALUE))
            {
                elementsToRemove.add(element);
            }
            else if(hasBattery && (element.getPowerPVValue() == Float.MAX_VALUE || element.getPowerLoadValue() == Float.MAX_VALUE || element.getPowerInputGridValue() == Float.MAX_VALUE || element.getPowerOutputGridValue() == Float.MAX_VALUE || element.getPowerInputBatteryValue() == Float.MAX_VALUE || element.getPowerOutputBatteryValue() == Float.MAX_VALUE || element.getPowerBatteryLevel() == Float.MAX_VALUE))
            {
                elementsToRemove.add(element);
            }

        }

        //Remove first and last chart element
        if(chartElements.size() > 0)
            chartElements.remove(0);
        // Removal is by position in insertion order and happens before removeAll. The two elements
        // dropped here are therefore counted among all merged elements, complete or not.
        if(chartElements.size() > 0)
            chartElements.remove(chartElements.size()-1);

        chartElements.removeAll(elementsToRemove);

        //if there are no EnergyChartElements at this point
        if(chartElements.size() == 0)
        {
            // With nothing left to draw, the chart shows the too-little-data text instead of the
            // missing-data text set during navigation.
            lineChart.clear();
            lineChart.setData(null);
            lineChart.notifyDataSetChanged();
            lineChart.setNoDataText(getString(R.string.ERROR_CHARTS_TOOLITTLEDATA));
            return;
        }



        // The x axis spans the whole PV history period, even when the remaining elements cover
        // less of it. X values are the timestamps in seconds.
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAxisMinimum(powerPVHistory.getFrom());
        xAxis.setAxisMaximum(powerPVHistory.getTill());
        ArrayList<Entry> entriesProduction_powerToGrid = new ArrayList<>();
        ArrayList<Entry> entriesProduction_directlyConsumptedPower = new ArrayList<>();
        ArrayList<Entry> entriesProduction_powerFromPV = new ArrayList<>();
        ArrayList<Entry> entriesProduction_consumption = new ArrayList<>();

        ArrayList<Entry> entriesConsumption_powerFromGrid = new ArrayList<>();

        ArrayList<Entry> entriesProduction_powerToBattery = new ArrayList<>();
        ArrayList<Entry> entriesConsumption_powerFromBattery = new ArrayList<>();
        ArrayList<Entry> entriesProductionBatteryLevel = new ArrayList<>();
        for(EnergyChartElement element : chartElements)
        {
            // In each Entry, y is the height drawn and the data object is the value the selection
            // listener prints. The two differ where areas are stacked.
            long timestamp = element.getTimestamp();

            float powerOutputGridValue = element.getPowerOutputGridValue();
            float powerPVValue = element.getPowerPVValue();
            float powerLoadValue = element.getPowerLoadValue();

            //for production Graph
            entriesProduction_powerToGrid.add(new Entry(timestamp, powerPVValue,element.getPowerInputGridValue()));
            // When PV is below load, the grid area is lifted by the PV value so that it sits above
            // the direct-consumption area. For example, PV 300, load 500 and grid 200 give y 500
            // with data 200. When PV is at or above load, the offset is 0.
            float offset = 0;
            if(powerPVValue < powerLoadValue)
            {
                offset = powerPVValue;
            }
            entriesConsumption_powerFromGrid.add(new Entry(timestamp, powerOutputGridValue+offset,powerOutputGridValue));
            // Directly consumed power is the smaller of PV and load. For example, PV 800 and load
            // 500 give 500, and PV 300 with load 500 gives 300.
            float directlyConsumedPower = 0;
            if(powerPVValue < powerLoadValue)
            {
                directlyConsumedPower = powerPVValue;
            }
            else
            {
                directlyConsumedPower = powerLoadValue;
            }



            entriesProduction_directlyConsumptedPower.add(new Entry(timestamp,directlyConsumedPower,directlyConsumedPower));
            entriesProduction_powerFromPV.add(new Entry(timestamp,powerPVValue,powerPVValue));
            entriesProduction_consumption.add(new Entry(timestamp,powerLoadValue,powerLoadValue));


            if(hasBattery)
            {
                float powerBatteryLevel = element.getPowerBatteryLevel();
                float powerBatteryOutput = element.getPowerOutputBatteryValue();
                float powerBatteryInput = element.getPowerInputBatteryValue();

                entriesProductionBatteryLevel.add(new Entry(timestamp,powerBatteryLevel, powerBatteryLevel));
                float powerToBattery = 0;
                // Charging power is stacked on top of the load. For example, load 400 and battery
                // input 300 draw at 700 and print 300. When input is 0 or below, the area drops to
                // 0.
                if(powerBatteryInput > 0)
                {
                    powerToBattery = powerLoadValue + powerBatteryInput;
                }
                entriesProduction_powerToBattery.add(new Entry(timestamp,powerToBattery,powerBatteryInput));

                // Battery output is stacked on PV the same way as grid output, using the same
                // condition of PV below load.
                offset = 0;
                if(powerPVValue < powerLoadValue)
                {
                    offset = powerPVValue;
                }
                entriesConsumption_powerFromBattery.add(new Entry(timestamp,powerBatteryOutput+offset,powerBatteryOutput));
            }
        }
        // The consumption view reuses the production lists for direct consumption, PV and
        // consumption, so both views plot identical values for those three lines.
        production_powerToGridDataSet.setValues(entriesProduction_powerToGrid);
        production_directlyConsumedPowerDataSet.setValues(entriesProduction_directlyConsumptedPower);
        production_powerFromPVDataSet.setValues(entriesProduction_powerFromPV);
        production_consumptionDataSet.setValues(entriesProduction_consumption);

        consumption_powerFromGridDataSet.setValues(entriesConsumption_powerFromGrid);
        consumption_directlyConsumptedPowerDataSet.setValues(entriesProduction_directlyConsumptedPower);
        consumption_powerFromPVDataSet.setValues(entriesProduction_powerFromPV);
        consumption_consumptionDataSet.setValues(entriesProduction_consumption);

        // Both battery-level datasets share one entry list. The battery datasets exist only when
        // hasBattery, which matches the guard used when they were created.
        if(hasBattery)
        {
            production_powerToBatteryDataSet.setValues(entriesProduction_powerToBattery);
            production_batteryLevelDataSet.setValues(entriesProductionBatteryLevel);

            consumption_powerFromBatteryDataSet.setValues(entriesConsumption_powerFromBattery);
            consumption_batteryLevelDataSet.setValues(entriesProductionBatteryLevel);
        }

        // Both LineData objects are now filled; only the one chosen by isProduction is handed to
        // the chart.
        lineChart.clear();
        if(isProduction)
        {
            setLineChart(lineChart,productionLineChartData);
        }
        else
        {
            setLineChart(lineChart, consumptionLineChartData);
        }
    }

    /**
     * Sets the chart data and attaches a new selection listener, which replaces the one from the
     * previous drawing. The listener reads isProduction and hasBattery when a tap happens, not
     * when it is attached.
     */
    private void setLineChart(LineChart lineChart, LineData lineData)
    {
        if(lineChart != null)
        {
            lineChart.setData(lineData);
        }

        lineChart.getData().notifyDataChanged();
        lineChart.notifyDataSetChanged();
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h)
            {
                // All power values are printed with the PV attribute's unit. Only battery level
                // uses its own attribute's unit.
                String unit = powerPV.getUnit();
                // The time label shows the selected x as HH:mm and is moved horizontally to the
                // pixel that was tapped.
                chartLabel.setText(History.getSelectedTime(e.getX(),getContext()));
                chartLabel.setX(h.getXPx());

                // All datasets of the drawn LineData were filled from the same element list, so
                // each has an entry at the selected timestamp. Its data object is parsed from
                // text, rounded by Functions.round to zero places and cast to int.
                for(ILineDataSet dataset : lineChart.getData().getDataSets())
                {
                    Entry entry = dataset.getEntryForXValue(e.getX(),0);

                    if(dataset.getLabel().equalsIgnoreCase("1"))
                    {
                        int value = (int)Functions.round(Float.valueOf(entry.getData().toString()),0);
                        consumptionValue.setText(String.valueOf(value) + " " + unit);
                    }
                    else if(dataset.getLabel().equalsIgnoreCase("2"))
                    {
                        int value = (int)Functions.round(Float.valueOf(entry.getData().toString()),0);
                        directConsumptionValue.setText(String.valueOf(value) + " " + unit);
                    }
                    else if(dataset.getLabel().equalsIgnoreCase("3"))
                    {
                        int value = (int)Functions.round(Float.valueOf(entry.getData().toString()),0);
                        // The battery value views are checked for null before text is set, unlike
                        // the other value views.
                        if(batteryLevelValue != null)
                            batteryLevelValue.setText(String.valueOf(value) + " " + Functions.decodeUTF(powerBatteryLevel.getUnit()));
                    }
                    else if(dataset.getLabel().equalsIgnoreCase("4"))
                    {
                        int value = (int)Functions.round(Float.valueOf(entry.getData().toString()),0);
                        if(powerFromBatteryValue != null)
                            powerFromBatteryValue.setText(String.valueOf(value) + " " + unit);
                    }
                    else if(dataset.getLabel().equalsIgnoreCase("5"))
                    {
                        int value = (int)Functions.round(Float.valueOf(entry.getData().toString()),0);
                        powerFromPVValue.setText(String.valueOf(value) + " " + unit);
                    }
                    else if(dataset.getLabel().equalsIgnoreCase("6"))
                    {
                        int value = (int)Functions.round(Float.valueOf(entry.getData().toString()),0);
                        powerFromGridValue.setText(String.valueOf(value) + " " + unit);
                    }
                }

                // While a point is selected, the legend uses per-point wording such as power to or
                // from the grid. onNothingSelected puts back the summary wording that the tab
                // handlers set.
                if(isProduction)
                {
                    inAndOutputGridText.setText(getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_POWERTOGRID));
                    if(hasBattery)
                        savedEnergyText.setText(getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_POWERTOBATTERY));
                }
                else
                {
                    inAndOutputGridText.setText(getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_POWERFROMGRID));
                    if(hasBattery)
                        savedEnergyText.setText(getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_POWERFROMBATTERY));
                }

            }

            @Override
            public void onNothingSelected()
            {
                // Value views are blanked with a single space rather than an empty string.
                consumptionValue.setText(" ");
                directConsumptionValue.setText(" ");
                powerFromPVValue.setText(" ");
                powerFromGridValue.setText(" ");
                chartLabel.setText(" ");
                if(hasBattery)
                {
                    batteryLevelValue.setText(" ");
                    powerFromBatteryValue.setText(" ");
                }
                if(isProduction)
                {
                    inAndOutputGridText.setText(getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_FEDENERGY));
                    if(hasBattery)
                        savedEnergyText.setText(getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_SAVEDENERGY));
                }
                else
                {
                    inAndOutputGridText.setText(getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_OBTAINEDFROMGRID));
                    if(hasBattery)
                        savedEnergyText.setText(getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_GRAPH_LEGEND_OBTAINEDFROMBATTERY));
                }
            }
        });
    }

    /**
     * Adds one history's samples to the shared element list, using each sample's time as the key.
     * A sample joins an existing element with an equal timestamp, or starts a new element at the
     * end of the list. The search is linear, so merging n samples into m elements costs about n
     * times m comparisons.
     */
    private void addAttributeHistoryData(ArrayList<EnergyChartElement> elements, AttributeHistory attributeHistory, Attribute attribute)
    {
        // A null history or attribute adds nothing. The values it would have set stay unset, so
        // every element then fails the completeness check in processAttributeHistories.
        if(attributeHistory == null || attribute == null)
            return;

        for(AttributeHistoryData data : attributeHistory.getHistoryData())
        {
            long time = data.getTime();
            EnergyChartElement foundElement = null;
            for(EnergyChartElement element : elements)
            {
                if(element.getTimestamp() == time)
                {
                    foundElement = element;
                    break;
                }
            }

            if(foundElement == null)
            {
                foundElement = new EnergyChartElement();
                foundElement.setTimestamp(data.getTime());
                elements.add(foundElement);
            }

            //first case attribute is powerLoad
            if(attribute.getAttributeType() == Defines.CAAttributeTypePowerLoad)
            {
                foundElement.setPowerLoadValue(data.getValue());
            }
            else if(attribute.getAttributeType() == Defines.CAAttributeTypePowerPV)
            {
                foundElement.setPowerPVValue(data.getValue());
            }
            else if(attribute.getAttributeType() == Defines.CAAttributeTypePowerInputGrid)
            {
                foundElement.setPowerInputGridValue(data.getValue());
            }
            else if(attribute.getAttributeType() == Defines.CAAttributeTypePowerOutputGrid)
            {
                foundElement.setPowerOutputGridValue(data.getValue());
            }
            else if(hasBattery && attribute.getAttributeType() == Defines.CAAttributeTypeEnergyStorageLevel)
            {
                foundElement.setPowerBatteryLevel(data.getValue());
            }
            else if(hasBattery && attribute.getAttributeType() == Defines.CAAttributeTypePowerInputBattery)
            {
                foundElement.setPowerInputBatteryValue(data.getValue());
            }
            else if(hasBattery && attribute.getAttributeType() == Defines.CAAttributeTypePowerOutputBattery)
            {
                foundElement.setPowerOutputBatteryValue(data.getValue());
            }

        }
    }



    /**
     * All three battery attributes are required.
     */
    private boolean isBattery()
    {
        if(powerOutputBattery != null && powerInputBattery != null && powerBatteryLevel != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Shows or hides the battery-level value row and the battery legend row together, based on the
     * flag passed in.
     */
    private void setBatteryLayouts(boolean hasBattery)
    {
        if(hasBattery)
        {
            batteryLevelLayout.setVisibility(View.VISIBLE);
            savedEnergyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            batteryLevelLayout.setVisibility(View.GONE);
            savedEnergyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Touch stays on so points can be selected, but scaling and double-tap zoom are off, so the x
     * range always stays the full period.
     */
    private void lineChartSettings()
    {
        lineChart.setDrawGridBackground(false);
        lineChart.setTouchEnabled(true);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);

        Description description = lineChart.getDescription();
        description.setEnabled(false);

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setNoDataText(getString(R.string.ERROR_CHARTS_MISSINGDATA));
        lineChart.setNoDataTextColor(getResources().getColor(R.color.node_main_color));
    }

    private void setYandXAxis()
    {
        XAxis xAxis = lineChart.getXAxis();
        xAxisSettings(xAxis);

        YAxis leftAxis = lineChart.getAxisLeft();
        yAxisLeftSettings(leftAxis);

        YAxis rightAxis = lineChart.getAxisRight();
        yAxisRightSettings(rightAxis);


    }

    /**
     * Labels at the bottom, with the count forced to five and the first and last labels kept
     * inside the chart. The label text comes from MyValueFormatter.
     */
    private void xAxisSettings(XAxis xAxis)
    {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.node_main_color));
        xAxis.setAxisLineColor(getResources().getColor(R.color.node_main_color));
        xAxis.setTextSize(12f);
        xAxis.setAxisLineWidth(2f);
        xAxis.setDrawGridLines(true);
        xAxis.setLabelCount(5, true); //set label count to 5 ==> 0:00, 6:00 12:00 , ....
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(new MyValueFormatter());
    }

    /**
     * The right axis is fixed to 0 to 100 for the battery level. Without a battery, its maximum is
     * set to 0 and its line is made transparent.
     */
    private void yAxisRightSettings(YAxis rightAxis)
    {
        rightAxis.setAxisMinimum(0f); //this replaces setStartAtZero(true)
        rightAxis.setAxisMaximum(100f);
        rightAxis.setAxisLineWidth(2f);
        rightAxis.setDrawGridLines(true);
        rightAxis.setTextColor(getResources().getColor(R.color.energymanagement_dark_blue));
        rightAxis.setAxisLineColor(getResources().getColor(R.color.energymanagement_dark_blue));
        rightAxis.setTextSize(12f);
        rightAxis.setGranularity(1f);
        rightAxis.setGranularityEnabled(true);

        if(!hasBattery)
        {
            rightAxis.setAxisMaximum(0f);
            rightAxis.setAxisLineWidth(0f);
            rightAxis.setAxisLineColor(getResources().getColor(R.color.transparent));
        }



    }

    /**
     * Power values start at 0 on the left axis. A granularity of 1 keeps the axis from showing
     * fractional steps.
     */
    private void yAxisLeftSettings(YAxis leftAxis)
    {

        leftAxis.setAxisMinimum(0f); //this replaces setStartAtZero(true)
        leftAxis.setTextColor(getResources().getColor(R.color.node_main_color));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.node_main_color));
        leftAxis.setTextSize(12f);
        leftAxis.setAxisLineWidth(2f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularity(1f);
        leftAxis.setGranularityEnabled(true);

    }

    /**
     * Static accessor for the view last chosen in any instance, because isProduction is a
     * class-wide field.
     */
    public static boolean getProductionBoolean()
    {
        return isProduction;
    }

    /**
     * The chart data of the production or the consumption view as last drawn here; the
     * full-screen chart shows the same data.
     */
    public static LineData getLineChartData(boolean production)
    {
        return production ? productionLineChartData : consumptionLineChartData;
    }

    /**
     * Receives websocket payloads. Messages of type 17 are parsed as attribute histories and
     * stored in the matching history field, and the chart is drawn once the set is complete. Any
     * exception during handling is only logged.
     */
    public BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // A null action makes requireNonNull throw, which the catch below logs, so the
                // broadcast is ignored.
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {

                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        APICoreCommunication api = APICoreCommunication.getAPIReference(getContext());
                        int type = api.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder builder = new JSONObjectBuilder();
                        if (type == 17)
                        {
                            AttributeHistory history = builder.createAttributeHistory(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // Histories for a different start are ignored, so late replies to
                            // requests made before the user moved on cannot enter the current
                            // period.
                            if(history.getFrom() != from)
                                return;

                            // The history is matched to a field by attribute id. The first
                            // matching attribute wins, and one that matches no field changes
                            // nothing.
                            if(powerPV.getAttributeID() == history.getAttributeID())
                                powerPVHistory = history;
                            else if(powerLoad.getAttributeID() == history.getAttributeID())
                                powerLoadHistory = history;
                            else if(powerInputGrid.getAttributeID() == history.getAttributeID())
                                powerInputGridHistory = history;
                            else if(powerOutputGrid.getAttributeID() == history.getAttributeID())
                                powerOutputGridHistory = history;
                            else if(powerInputBattery.getAttributeID() == history.getAttributeID())
                                powerBatteryInputHistory = history;
                            else if(powerOutputBattery.getAttributeID() == history.getAttributeID())
                                powerBatteryOutputHistory = history;
                            else if(powerBatteryLevel.getAttributeID() == history.getAttributeID())
                                powerBatterLevelHistory = history;

                            // Same completeness rule as requestAttributeHistories: the four power
                            // histories are always needed, and the three battery histories only
                            // when hasBattery.
                            if(powerPVHistory != null && powerLoadHistory != null && powerInputGridHistory != null && powerOutputGridHistory != null
                                    && (!hasBattery || powerBatteryInputHistory != null && powerBatteryOutputHistory != null && powerBatterLevelHistory != null))
                            {
                                //With too few PV history entries, read the stored histories again after a delay and process them
                                if(powerPVHistory.getHistoryData().size() > 2)
                                    processAttributeHistories();
                                else
                                {
                                    // Handler() binds to the looper of the thread running
                                    // onReceive. After 1000 ms it re-reads the stored histories
                                    // for interval 1 without sending requests, then draws whatever
                                    // it found.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            // requestMissing is false, so a history still absent
                                            // from the store stays null and is skipped while
                                            // merging, not requested again.
                                            powerPVHistory = getAttributeHistoryForAttribute(powerPV,1,false);
                                            powerLoadHistory = getAttributeHistoryForAttribute(powerLoad,1,false);
                                            powerInputGridHistory = getAttributeHistoryForAttribute(powerInputGrid,1,false);
                                            powerOutputGridHistory = getAttributeHistoryForAttribute(powerOutputGrid,1,false);
                                            if(hasBattery)
                                            {
                                                powerBatteryInputHistory = getAttributeHistoryForAttribute(powerInputBattery,1,false);
                                                powerBatteryOutputHistory = getAttributeHistoryForAttribute(powerOutputBattery,1,false);
                                                powerBatterLevelHistory = getAttributeHistoryForAttribute(powerBatteryLevel,1,false);
                                            }

                                            processAttributeHistories();
                                        }
                                    }, 1000);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // The tag and message are fixed, and the exception itself is not passed to the log
                // call.
                Log.e("NodeInfoScreen", "Websocket Broadcast receiver Exception");
            }
        }
    };

    /**
     * Unregisters the receiver registered in onActivityCreated, so broadcasts no longer reach a
     * destroyed fragment.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
    }

}
