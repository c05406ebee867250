/*
 * Shows one node on a dashboard detail screen: its controls, measurement, alarm and state rows,
 * groups, homeegrams, plans, note, owner and a history line chart for one attribute at a time.
 * onCreateView looks the node up by the "nodeID" argument, and onActivityCreated wires the click
 * handlers and fills the screen. onResume restores the chart's attribute and interval from shared
 * preferences and draws the chart. A broadcast receiver, registered in onActivityCreated and
 * unregistered in onDestroy, takes websocket messages and refreshes the node, the chart or the
 * restriction data. All of these steps share the node, the selected chart attribute and the chart
 * interval held in fields.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.adapter.NodesListAdapter;
import com.torvevan.homee.smartphone.elements.ChartElement;
import com.torvevan.homee.smartphone.fragmentactivity.ChartFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.ExtensionsManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributeHistorys;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Restriction;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Dashboard node info screen fragment
 */
public class DashboardNodeInfoScreenFragment extends Fragment
{
    /**
     * Restriction data for this node, used by setPhoneticNameLayout to decide whether the
     * phonetic-name row is shown. It is null until a type 40 websocket message sets it in the
     * receiver, and it is replaced by a deep copy each time.
     */
    public Restriction restriction;

    //Node layout variables:
    private Node node;
    TextView nodeTitleNameTextView;
    /**
     * Assigned again on every setScreenContent call and hidden when the node's owner is -1.
     */
    private RelativeLayout nodeOwnerLayout;
    RelativeLayout homeegramsLayout;
    RelativeLayout groupsLayout;

    //Charts
    private int chartFullHight = 0;
    /**
     * Assigned in onResume only when an attribute is selected for the chart. The receiver and the
     * interval and attribute handlers pass it to setChartsContentForOneSpecialAttribute, so it
     * must be set before they draw.
     */
    private LineChartView chartView;
    /**
     * Chart interval compared with the HelperFunctionsForAttributeHistorys CHART_TIME_INTERVAL
     * constants and passed to the history helpers. It is restored from shared preferences in
     * onResume and written back whenever a handler changes it.
     */
    private int chartTimeInterval;
    /**
     * Attributes of the node that can have a history, computed once in onActivityCreated from the
     * node as it was then. The next and previous handlers cycle through this list in order.
     */
    private ArrayList<Attribute> attributesForChart;
    /**
     * Attribute whose history the chart shows. It must be one of attributesForChart for the next
     * and previous stepping to work from its position; otherwise indexOf returns -1.
     */
    private Attribute selectedAttributeForCharts;
    private ProgressBar loadingHistoryDataProgressbar;
    private TextView noDataText;

    // Root View
    View rootView;

    // Broadcast reseivers
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
        // Handles websocket notifications only when the action matches and the message type extra
        // is the payload type. The JSON payload is classified by
        // APICoreCommunication.getWebsocketMessageType, and each branch below reacts to one
        // numeric type. Most branches reread the node from APILocalData instead of using the
        // parsed object, so the screen shows the locally stored state.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Any exception in parsing or in updating views is logged and dropped, so one bad
            // message or a missing activity stops only this update.
            try
            {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {
                    // getString with a "" default gives "" when the extra is absent, so the later
                    // null check covers only an extra that was explicitly stored as null.
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if(messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getActivity().getApplicationContext());
                        // The same JSON string is read again in each branch and handed to the
                        // matching JSONObjectBuilder factory.
                        int type = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        if(type == 10)
                        {
                            Node messageNode = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // Only messages for this screen's node trigger a redraw. Node IDs are
                            // compared as numbers.
                            if(messageNode.getNodeID() == node.getNodeID())
                            {
                                // The parsed message node is used only for its ID. The displayed
                                // node is replaced by the stored copy, and nothing changes when
                                // the store has no entry.
                                Node localNode = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(node.getNodeID());
                                if(localNode != null)
                                {
                                    node = localNode;
                                    setScreenContent();
                                }
                            }
                        }
                        else if(type == 13)
                        {
                            // For a type 13 message, the parsed attribute decides whether this
                            // node is affected, and its ID is compared with the chart's selected
                            // attribute.
                            Attribute attribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if(attribute.getNodeID() == node.getNodeID())
                            {
                                APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext());
                                Node messageNode = apiLocalData.getNode(attribute.getNodeID());
                                if(messageNode != null)
                                {
                                    // A change to the attribute being charted appends just that
                                    // one value to the existing chart, without animation, instead
                                    // of rebuilding the whole chart.
                                    if(selectedAttributeForCharts != null && attribute.getAttributeID() == selectedAttributeForCharts.getAttributeID())
                                    {
                                        HelperFunctionsForAttributeHistorys.addOneItemToTheChart(chartView, attribute, false);
                                    }

                                    // The stored node replaces the field and the whole screen is
                                    // refilled, including the control layout.
                                    node = messageNode;
                                    setScreenContent();
                                }
                            }
                        }
                        else if(type == 20 || type == 23)
                        {
                            // Types 20 and 23 carry no node check here. The stored copy of this
                            // screen's node is simply reread and the screen refilled when that
                            // copy exists.
                            APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext());
                            //Update node
                            Node messageNode = apiLocalData.getNode(node.getNodeID());
                            if (messageNode != null)
                            {
                                node = messageNode;
                                setScreenContent();
                            }
                        }
                        else if(type == 17)
                        {
                            AttributeHistory history = jsonObjectBuilder.createAttributeHistory(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // A type 17 message redraws the chart only when its history belongs to
                            // the selected attribute. The redraw looks the histories up in
                            // APILocalData again and picks the one matching chartTimeInterval,
                            // with animation.
                            if(selectedAttributeForCharts != null && history != null && selectedAttributeForCharts.getAttributeID() == history.getAttributeID())
                            {
                                setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
                            }
                        }
                        else if(type == 40)
                        {
                            Restriction restriction = jsonObjectBuilder.createRestriction(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if(restriction != null)
                            {
                                // The outer field is qualified with the class name because the
                                // local variable of the same name hides it. Storing a deep copy
                                // keeps later changes to the parsed object away from the field.
                                DashboardNodeInfoScreenFragment.this.restriction = restriction.getDeepValueCopy();
                                setPhoneticNameLayout();
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Log.e("NodeInfoScreen", "Websocket Broadcast receiver Exception");
            }
        }
    };

    /**
     * Inflates the layout and resolves the node from APILocalData using the "nodeID" argument,
     * with 0 when the key is missing. A null node is allowed here, and later setup steps skip
     * their work in that case.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_node_info_screen, container, false);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle.
        node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(getArguments().getInt("nodeID", 0));
        return rootView;
    }

    /**
     * Wires all click handlers, fills the screen and registers the websocket receiver. Views are
     * looked up in rootView, so this must run after onCreateView. When the node is null, only the
     * receiver registration at the end happens.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // The options menu callbacks below only run because of this call.
        setHasOptionsMenu(true);


        // Everything inside depends on the node. The receiver registration after this block runs
        // whether or not the node exists, so onDestroy always finds it registered.
        if(node != null)
        {
            // Restrictions are requested only when an Alexa or Google user is present. Until a
            // type 40 message arrives, the restriction field stays null.
            if(ExtensionsManager.getAlexaUser(getContext()) != null || ExtensionsManager.getGoogleUser(getContext()) != null){
                int nodeId = node.getNodeID();
                APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getContext());
                apiCoreCommunication.getObjectRestrictionsForUser(AppSettings.getSettingsRef().getIsSimulationMode(), "nodes", nodeId);
            }

            nodeTitleNameTextView    = (TextView) rootView.findViewById(R.id.fragment_node_info_screen_group_name_text);
            homeegramsLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_info_homeegrams_row_layout);
            groupsLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_info_groups_row_layout);
            // Layout lookups may return null, so each handler is attached only when its view
            // exists.
            if (groupsLayout != null)
            {
                groupsLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext());
                        // Opens the groups screen only when the node is in at least one group.
                        // setScreenContent hides this row's arrow in the same zero case, so a row
                        // without an arrow does nothing when tapped.
                        if(apiLocalData.getAllGroupsInWichThisNodeIs(node.getNodeID()).size() > 0)
                        {
                            Intent intent = new Intent(getActivity(), NodeShowGroupsFragmentActivity.class);
                            intent.putExtra("nodeID", node.getNodeID());
                            intent.putExtra("fragmentName", DashboardNodeInfoScreenFragment.class.getSimpleName());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    }
                });
            }

            if (homeegramsLayout != null)
            {
                homeegramsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext());
                        // Same rule as for groups: the homeegrams screen opens only when the node
                        // appears in at least one homeegram, which matches the arrow being hidden
                        // otherwise.
                        if(apiLocalData.getAllHomeegramsInThatThisNodeExist(node.getNodeID()).size() > 0)
                        {
                            Intent intent = new Intent(getActivity(), NodeShowHomeegramsFragmentActivity.class);
                            intent.putExtra("nodeID", node.getNodeID());
                            intent.putExtra("fragmentName", DashboardNodeInfoScreenFragment.class.getSimpleName());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    }
                });
            }

            // The fullscreen chart activity gets only the node ID, with no attribute or interval,
            // so it has to read those from its own sources.
            Button fullscreenButton = (Button) rootView.findViewById(R.id.activity_node_info_chart_fullscreen_button);
            if(fullscreenButton != null)
            {
                fullscreenButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(getActivity(), ChartFragmentActivity.class);
                        intent.putExtra("nodeID", node.getNodeID());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }

            loadingHistoryDataProgressbar = (ProgressBar) rootView.findViewById(R.id.activity_node_info_chart_loading_history_data_progressbar);
            noDataText = (TextView) rootView.findViewById(R.id.activity_node_info_chart_empty_data_text);
            // Calculated once here. It is not recalculated when the receiver replaces the node, so
            // later node updates do not change which attributes can be charted.
            attributesForChart = HelperFunctionsForAttributeHistorys.getAttributeHistoryValideAttributes(node);

            LinearLayout oneDayInterval = (LinearLayout) rootView.findViewById(R.id.activity_node_info_chart_duration_day_layout);
            if(oneDayInterval != null)
            {
                oneDayInterval.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Every interval handler follows the same order: set the field, recolor
                        // the three interval labels, store the attribute and interval in shared
                        // preferences so onResume can restore them, then redraw with animation.
                        chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_DAY;
                        setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
                        HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getActivity().getApplicationContext());
                        setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
                    }
                });
            }

            LinearLayout oneWeekInterval = (LinearLayout) rootView.findViewById(R.id.activity_node_info_chart_duration_week_layout);
            if(oneWeekInterval != null)
            {
                oneWeekInterval.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_WEEK;
                        setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
                        HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getActivity().getApplicationContext());
                        setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
                    }
                });
            }

            LinearLayout oneMonthInterval = (LinearLayout) rootView.findViewById(R.id.activity_node_info_chart_duration_month_layout);
            if(oneMonthInterval != null)
            {
                oneMonthInterval.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_MONTH;
                        setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
                        HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getActivity().getApplicationContext());
                        setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
                    }
                });
            }

            RelativeLayout selectNextAttributeButton = (RelativeLayout) rootView.findViewById(R.id.activity_node_info_chart_attribute_next_button);
            if(selectNextAttributeButton != null)
            {
                selectNextAttributeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The attribute is changed first and then the chart height is adjusted for
                        // it. chartFullHight is still 0 until the layout listener in onResume has
                        // measured the chart.
                        showChartContentForNextAttribute();
                        setChartLayoutHight(selectedAttributeForCharts, chartFullHight);
                    }
                });
                // With zero or one chartable attribute, stepping has nothing to cycle through, so
                // both arrow buttons are removed from the layout.
                if (attributesForChart.size() < 2)
                {
                    selectNextAttributeButton.setVisibility(View.GONE);
                }
            }

            RelativeLayout selectPrevouseAttributeButton = (RelativeLayout) rootView.findViewById(R.id.activity_node_info_chart_attribute_prevoiuse_button);
            if(selectPrevouseAttributeButton != null)
            {
                selectPrevouseAttributeButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showChartContentForPreviouseAttribute();
                        setChartLayoutHight(selectedAttributeForCharts, chartFullHight);
                    }
                });
                if (attributesForChart.size() < 2)
                {
                    selectPrevouseAttributeButton.setVisibility(View.GONE);
                }
            }

            try
            {
                // setScreenContent also ends by rebuilding the control layout, so the controls are
                // built twice during the first fill.
                setControlLayout();
                setScreenContent();

                // Extra state and refresh rows are shown when the protocol or sub-protocol is
                // BiSecur, or when AttributeManager reports the node as based on manual. The same
                // BiSecur check hides the chart in onResume.
                if(node.getProtocol() == Defines.CANodeProtocolBiSecur || node.getSubProtocol() == Defines.CANodeProtocolBiSecur || AttributeManager.checkNodeForBasedOnManual(node)){
                    showHoermannContent();
                }
            }

            catch(Exception e)
            {
                // A failure in filling the screen is only logged. The handlers wired above stay
                // active and the receiver is still registered afterwards.
                Log.e("DashboardNodeInfoScreen", "Alexa color");
            }

        }

        // Register broadcast resiver
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    /**
     * The edit button is added only for a logged-in user whose role is not the limited role. With
     * no logged-in user, no items are added.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        User loggedUser = HelperFunctions.getCurrentLogedUser(getActivity().getApplicationContext());

        // getCurrentLogedUser may return null, and that case is treated the same as a limited
        // user.
        if(loggedUser != null && loggedUser.getRole() != Defines.CAUserRoleLimited)
        {
            inflater.inflate(R.menu.actionbar_with_edit_button, menu);
        }
    }

    /**
     * Home closes the hosting activity with the reverse slide animation. Edit opens the node
     * detail screen for this node and tells it which fragment it came from.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                return true;
            }
            case R.id.actionbar_edit_button:
            {
                Intent intent = new Intent(getActivity(), NodeDetailScreenFragmentActivity.class);
                intent.putExtra("nodeID", node.getNodeID());
                intent.putExtra("fragmentName", DashboardNodeInfoScreenFragment.class.getSimpleName());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                return true;
            }
            default:
                // Returning true for unknown items too means every menu selection is reported as
                // handled here and goes no further.
                return true;
        }
    }

    /**
     * Decides whether the chart section is shown, then chooses the attribute and interval and
     * draws the chart. This runs on every resume, so a return from the fullscreen chart or the
     * detail screen picks up any preference changes made there.
     */
    @Override
    public void onResume(){
        super.onResume();

        if(node != null){
            // The chart is hidden when the node has no chartable attribute, when getHistory() is
            // 0, or when the protocol or sub-protocol is BiSecur. Otherwise the attribute row, the
            // interval row, the chart and the fullscreen button are all shown.
            boolean chartsButtonsVisible = false;
            if(attributesForChart.isEmpty() || node.getHistory() == 0 || node.getProtocol() == Defines.CANodeProtocolBiSecur || node.getSubProtocol() == Defines.CANodeProtocolBiSecur)
            {
                chartsButtonsVisible = false;
            }
            else
            {
                chartsButtonsVisible = true;
            }

            if(!chartsButtonsVisible)
            {

                rootView.findViewById(R.id.activity_node_info_chart_attribute_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.activity_node_info_chart_duration_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.activity_node_info_chart_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.activity_node_info_chart_fullscreen_button).setVisibility(View.GONE);

            }
            else
            {

                rootView.findViewById(R.id.activity_node_info_chart_attribute_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.activity_node_info_chart_duration_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.activity_node_info_chart_layout).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.activity_node_info_chart_fullscreen_button).setVisibility(View.VISIBLE);

                //Get Attribute History values from Shared prefs (If not empty)
                boolean sharedPrefIsRead = false;
                // The stored entry for a node holds the "attribute_id_" and "time_interval_" keys.
                // A null map means no entry, and the defaults below apply.
                Map<String, Integer> attributeShardPrefs = HelperFunctionsForAttributeHistorys.getAttributeHistorySharedPrefEntrieFromOneNode(node, getActivity().getApplicationContext());
                if(attributeShardPrefs != null)
                {
                    // Unboxing into int fails with an exception if the map lacks either key.
                    int attributeID = attributeShardPrefs.get("attribute_id_");
                    int timeInterval = attributeShardPrefs.get("time_interval_");
                    // An entry is used only when both values are non-zero. For example, an entry
                    // with an attribute id of 0 counts as unread and the defaults replace it.
                    if(!(attributeID == 0 || timeInterval == 0))
                    {
                        // When the stored ID matches no current attribute,
                        // selectedAttributeForCharts keeps its earlier value, which is null on the
                        // first resume. The stored interval is still applied.
                        for(Attribute attribute : attributesForChart){
                            if(attribute.getAttributeID() == attributeID){
                                selectedAttributeForCharts = attribute;
                                break;
                            }
                        }
                        // sharedPrefIsRead becomes true even if no attribute matched. In that case
                        // the defaults are skipped, and with a null selection the entry is removed
                        // further below, so the next resume falls back to the defaults.
                        chartTimeInterval = timeInterval;
                        sharedPrefIsRead = true;
                    }
                }

                // Set some default values, if there are no valide entries in chared prefs and the node has a least one attribute, which is valide for a history
                if (!sharedPrefIsRead && attributesForChart != null && !attributesForChart.isEmpty())
                {
                    // The default is the first chartable attribute with the day interval, saved at
                    // once so the next resume reads it back.
                    selectedAttributeForCharts = attributesForChart.get(0);
                    chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_DAY;
                    HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getActivity().getApplicationContext());
                }

                // Labels are recolored after both sources of the interval have been checked, so
                // the highlight matches what the chart will load.
                setTheChartTimeIntervalButtonTextColor(chartTimeInterval);

                if(selectedAttributeForCharts != null)
                {
                    chartView = (LineChartView) rootView.findViewById(R.id.activity_node_info_chart_view);
                    final RelativeLayout chartLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_info_chart_layout);
                    // The chart's full height is known only after layout, so it is read in a
                    // one-shot global layout callback and not here.
                    chartLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {

                        @Override
                        public void onGlobalLayout()
                        {
                            ViewTreeObserver obs = chartLayout.getViewTreeObserver();

                            // The first non-zero height measured is kept. Later step-chart halving
                            // changes the layout height, and this guard stops a halved height from
                            // being stored as the full height.
                            if(chartFullHight == 0)
                            {
                                chartFullHight = chartLayout.getHeight();
                            }

                            // Each registration of the listener applies the height for the
                            // selected attribute once, for example 300 px of a measured 600 px for
                            // a step chart.
                            setChartLayoutHight(selectedAttributeForCharts, chartFullHight);

                            // removeOnGlobalLayoutListener exists from Jelly Bean on. Older
                            // versions use the deprecated removeGlobalOnLayoutListener name, and
                            // both unregister the listener after its first call.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            {
                                obs.removeOnGlobalLayoutListener(this);
                            }
                            else
                            {
                                obs.removeGlobalOnLayoutListener(this);
                            }
                        }
                    });


                    // The first draw after resume is not animated: it uses startDataAnimation(0)
                    // when cached data exists.
                    setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, false);
                }
                else
                {
                    // No valid attribute could be chosen, so the stored entry for this node is
                    // deleted rather than left pointing at a missing attribute.
                    HelperFunctionsForAttributeHistorys.removeKeyValueObjectFromHÁttributeHistorySharedPref(node, getActivity().getApplicationContext());
                }
            }
        }
    }

    /**
     * Undoes the registration made in onActivityCreated. The activity must still be attached here,
     * because getActivity() is dereferenced.
     */
    @Override
    public void onDestroy()
    {
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    /**
     * Highlights the label of the selected interval and gives the other two the normal attribute
     * text color.
     */
    private void setTheChartTimeIntervalButtonTextColor(int timeInterval)
    {
        // 1, 2 and 3 select the day, week and month labels. Any other value leaves all three
        // colors unchanged.
        if(timeInterval == 1)
        {
            TextView chartDurationTextOneDay = (TextView) rootView.findViewById(R.id.activity_node_info_chart_duration_day_text);
            if(chartDurationTextOneDay != null){chartDurationTextOneDay.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.chart_time_interval_selected_text_color));}
            TextView chartDurationTextOneWeek = (TextView) rootView.findViewById(R.id.activity_node_info_chart_duration_week_text);
            if(chartDurationTextOneWeek != null){chartDurationTextOneWeek.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.chart_attribute_text_color));}
            TextView chartDurationTextOneMonth = (TextView) rootView.findViewById(R.id.activity_node_info_chart_duration_month_text);
            if(chartDurationTextOneMonth != null){chartDurationTextOneMonth.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.chart_attribute_text_color));}
        }
        else if(timeInterval == 2)
        {
            TextView chartDurationTextOneDay = (TextView) rootView.findViewById(R.id.activity_node_info_chart_duration_day_text);
            if(chartDurationTextOneDay != null){chartDurationTextOneDay.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.chart_attribute_text_color));}
            TextView chartDurationTextOneWeek = (TextView) rootView.findViewById(R.id.activity_node_info_chart_duration_week_text);
            if(chartDurationTextOneWeek != null){chartDurationTextOneWeek.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.chart_time_interval_selected_text_color));}
            TextView chartDurationTextOneMonth = (TextView) rootView.findViewById(R.id.activity_node_info_chart_duration_month_text);
            if(chartDurationTextOneMonth != null){chartDurationTextOneMonth.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.chart_attribute_text_color));}
        }
        else if(timeInterval == 3)
        {
            TextView chartDurationTextOneDay = (TextView) rootView.findViewById(R.id.activity_node_info_chart_duration_day_text);
            if(chartDurationTextOneDay != null){chartDurationTextOneDay.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.chart_attribute_text_color));}
            TextView chartDurationTextOneWeek = (TextView) rootView.findViewById(R.id.activity_node_info_chart_duration_week_text);
            if(chartDurationTextOneWeek != null){chartDurationTextOneWeek.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.chart_attribute_text_color));}
            TextView chartDurationTextOneMonth = (TextView) rootView.findViewById(R.id.activity_node_info_chart_duration_month_text);
            if(chartDurationTextOneMonth != null){chartDurationTextOneMonth.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.chart_time_interval_selected_text_color));}
        }
    }

    /**
     * Draws the history of one attribute for one interval in one of three ways. It uses data
     * already held in APILocalData when some exists, shows the no-data text when a history exists
     * but is empty, and otherwise shows the progress bar and requests data from the server. With a
     * null attribute, only the no-data text is shown.
     */
    private void setChartsContentForOneSpecialAttribute(LineChartView lineChartView, Attribute attribute, int timeInterval, boolean animate)
    {
        if(attribute != null)
        {
            // Zoom is turned off while the viewport is set by hand below.
            lineChartView.setZoomEnabled(false);

            // For attributes without a month history, the month button is hidden and day and week
            // get weight 3 each. Otherwise all three buttons get weight 2. Both cases add up to 6,
            // so the visible buttons fill the same row width.
            if (HelperFunctionsForAttributeHistorys.isAttributeWithoutMonthHistory(attribute))
            {
                LinearLayout oneMonth = (LinearLayout) rootView.findViewById(R.id.activity_node_info_chart_duration_month_layout);
                oneMonth.setVisibility(View.GONE);
                LinearLayout oneDay = (LinearLayout) rootView.findViewById(R.id.activity_node_info_chart_duration_day_layout);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) oneDay.getLayoutParams();
                lp.weight = 3.0f;
                oneDay.setLayoutParams(lp);

                LinearLayout oneWeek = (LinearLayout) rootView.findViewById(R.id.activity_node_info_chart_duration_week_layout);
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) oneWeek.getLayoutParams();
                lp2.weight = 3.0f;
                oneWeek.setLayoutParams(lp2);
            }
            else
            {
                LinearLayout oneMonth = (LinearLayout) rootView.findViewById(R.id.activity_node_info_chart_duration_month_layout);
                oneMonth.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) oneMonth.getLayoutParams();
                lp.weight = 2.f;
                oneMonth.setLayoutParams(lp);

                LinearLayout oneDay = (LinearLayout) rootView.findViewById(R.id.activity_node_info_chart_duration_day_layout);
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) oneDay.getLayoutParams();
                lp2.weight = 2.0f;
                oneDay.setLayoutParams(lp2);

                LinearLayout oneWeek = (LinearLayout) rootView.findViewById(R.id.activity_node_info_chart_duration_week_layout);
                LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) oneWeek.getLayoutParams();
                lp3.weight = 2.0f;
                oneWeek.setLayoutParams(lp3);
            }

            TextView attriuteNameText = (TextView) rootView.findViewById(R.id.activity_node_info_chart_attribute_name_text);
            attriuteNameText.setText(HelperFunctionsForAttributes.getAttributeName(attribute, getActivity().getApplicationContext()));

            //Check if a HistoryData object exist in API LocalData obejct
            ArrayList<AttributeHistory> histories = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAttribteHistorysForOneAttribute(attribute);
            AttributeHistory usedHistory = null;
            // The loop does not break, so when several stored histories map to the requested
            // interval, the last one in the list is used.
            for(AttributeHistory history : histories)
            {
                int historyTimeInterval = HelperFunctionsForAttributeHistorys.getChartTimeInterval(history.getFrom(), history.getTill());
                if(historyTimeInterval == timeInterval)
                {
                    usedHistory = history;
                }
            }

            // Cached, non-empty data is drawn right away. The progress bar and the no-data text
            // are hidden so only the chart is visible.
            if(usedHistory != null && !usedHistory.getHistoryData().isEmpty())
            {
                //Use the cached value, if they exist

                loadingHistoryDataProgressbar.setVisibility(View.GONE);
                chartView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                // Set the cached data to the chart
                ChartElement chartElement = HelperFunctionsForAttributeHistorys.convertAttributeHistoryToChartElement(usedHistory, attribute, timeInterval, getActivity().getApplicationContext());
                List<Line> lines = new ArrayList<>();
                // getLine receives the node and the attribute along with the points, so line
                // styling may depend on both.
                Line line = HelperFunctionsForAttributeHistorys.getLine(node, chartElement.getPointValues(), attribute, getActivity().getApplicationContext());
                lines.add(line);

                LineChartData data = new LineChartData();
                data.setLines(lines);
                data.setAxisXBottom(HelperFunctionsForAttributeHistorys.getXAxis(chartElement.getxAxisValues(), getActivity().getApplicationContext()));
                data.setAxisYLeft(HelperFunctionsForAttributeHistorys.getYAxis(chartElement.getyAxisValues(), getActivity().getApplicationContext()));
                lineChartView.setLineChartData(data);

                lineChartView.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.chart_background_color));
                lineChartView.setValueSelectionEnabled(true);

                // A maximum zoom of 100 is set, although zooming was disabled at the start of this
                // method.
                lineChartView.setMaxZoom(100);
                Viewport v = lineChartView.getMaximumViewport();
                // The x range runs from the time of the first history entry to that of the last,
                // so the entries are taken to be in time order. The top bound is the largest value
                // times or divided by 1.3, whichever lies higher, so a maximum of 20 gives 26 and
                // one of -5 about -3.8, leaving room above the highest point.
                long oldestX = usedHistory.getHistoryData().get(0).getTime();
                long newestX = usedHistory.getHistoryData().get(usedHistory.getHistoryData().size()-1).getTime();
                // The bottom bound is the smaller of min×1.3 and min/1.3, leaving room below the
                // lowest point. For example, a minimum of 10 gives about 7.7 and a minimum of -5
                // gives -6.5.
                v.set(oldestX, Math.max(chartElement.getMaxYValue()*1.3f, chartElement.getMaxYValue()/1.3f), newestX, Math.min(chartElement.getMinYValue()*1.3f, chartElement.getMinYValue()/1.3f));
                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);
                // Turning off viewport calculation keeps the library from replacing the manual
                // bounds set here when the data changes.
                lineChartView.setViewportCalculationEnabled(false);

                if(animate)
                {
                    lineChartView.startDataAnimation();
                }
                else
                {
                    // A zero-duration animation shows the final state at once, which is the case
                    // used on resume.
                    lineChartView.startDataAnimation(0);
                }
            }
            else if(usedHistory != null)
            {
                //There could be no entries for a selected history (Maybe the node has no activity). Show an empty label

                loadingHistoryDataProgressbar.setVisibility(View.GONE);
                // An existing but empty history counts as an answer. No request is sent, and the
                // early return skips any further steps.
                chartView.setVisibility(View.INVISIBLE);
                noDataText.setVisibility(View.VISIBLE);
                return;
            }
            else
            {
                //There is no data for the chart yet. Request the data from the server

                loadingHistoryDataProgressbar.setVisibility(View.VISIBLE);
                chartView.setVisibility(View.INVISIBLE);
                noDataText.setVisibility(View.GONE);

                // Only the request is sent here. The chart is drawn when a matching type 17
                // message makes the receiver call this method again.
                HelperFunctionsForAttributeHistorys.requestHistoryData(attribute, timeInterval, getActivity().getApplicationContext());
            }
        }

        else
        {
            //There is no Attribute, for which values can be shown within a chart
            loadingHistoryDataProgressbar.setVisibility(View.GONE);
            // Reached only with a null attribute. The no-data text replaces both the chart and the
            // progress bar.
            chartView.setVisibility(View.INVISIBLE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the selection to the next attribute in attributesForChart and wraps from the last one
     * back to the first, then persists the choice and redraws with animation.
     */
    private void showChartContentForNextAttribute()
    {
        // indexOf returns -1 when the selection is null or not in the list. Since -1 is below
        // size-1 for any non-empty list, the first attribute is chosen. For three attributes,
        // index 2 wraps to 0.
        int index = attributesForChart.indexOf(selectedAttributeForCharts);
        if(index < attributesForChart.size() - 1)
        {
            selectedAttributeForCharts = attributesForChart.get(index + 1);
        }
        else
        {
            selectedAttributeForCharts = attributesForChart.get(0);
        }

        // An attribute with no month history cannot keep the month interval, so it falls back to
        // day and the labels are recolored. The stored preference then gets the corrected
        // interval.
        if(chartTimeInterval == HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_MONTH && HelperFunctionsForAttributeHistorys.isAttributeWithoutMonthHistory(selectedAttributeForCharts))
        {
            chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_DAY;
            setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
        }

        HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getActivity().getApplicationContext());
        setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
    }

    /**
     * Sets the chart layout's height to the full measured height, or to half of it for step
     * charts. For example, 600 becomes 300. The parameter names shadow the fields, so callers pass
     * the values they want applied.
     */
    private void setChartLayoutHight(Attribute selectedAttributeForCharts, int chartFullHight)
    {
        RelativeLayout chartLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_info_chart_layout);
        if(HelperFunctionsForAttributeHistorys.isStepChart(selectedAttributeForCharts))
        {
            // Only the height in the layout parameters object is changed. The new height appears
            // when the view is next laid out.
            chartLayout.getLayoutParams().height = chartFullHight / 2;
        }
        else
        {
            chartLayout.getLayoutParams().height = chartFullHight;
        }
    }

    /**
     * Mirror of the next-attribute step. It moves back one position and wraps from the first
     * attribute to the last, so for three attributes index 0 goes to 2.
     */
    private void showChartContentForPreviouseAttribute()
    {
        int index = attributesForChart.indexOf(selectedAttributeForCharts);
        // A selection that is not in the list (index -1) also lands on the last attribute.
        if(index > 0)
        {
            selectedAttributeForCharts = attributesForChart.get(index-1);
        }
        else
        {
            selectedAttributeForCharts = attributesForChart.get(attributesForChart.size()-1);
        }

        // Same fallback as for the next attribute: the month interval becomes day when the new
        // attribute has no month history.
        if(chartTimeInterval == HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_MONTH && HelperFunctionsForAttributeHistorys.isAttributeWithoutMonthHistory(selectedAttributeForCharts))
        {
            chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_DAY;
            setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
        }

        HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getActivity().getApplicationContext());
        setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
    }

    /**
     * Rebuilds the node's control area by reusing the row view that NodesListAdapter makes for
     * this node's view type. The row is shown expanded with a white background and without its
     * detail button, then the adapter binds the node's controls to it.
     */
    private void setControlLayout(){
        try{
            LinearLayout controlsLayout = (LinearLayout) rootView.findViewById(R.id.fragment_node_info_screen_control_layout);
            if(controlsLayout != null){

                // Old views are removed first, because this method runs on every setScreenContent
                // call and would otherwise stack duplicate controls.
                controlsLayout.removeAllViews();

                int viewType = HelperFunctionsForNodes.getNodeAdapterViewType(node);
                View nodeView = NodesListAdapter.getNodeViewType(viewType, getContext());
                if(nodeView != null)
                {
                    RelativeLayout controlAreaLayout = (RelativeLayout) nodeView.findViewById(R.id.list_row_node_expandable_area);
                    controlAreaLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    controlsLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    controlAreaLayout.setVisibility(View.VISIBLE);
                    // The row view normally leads to detail screens through this button, which has
                    // no use on this screen.
                    controlAreaLayout.findViewById(R.id.list_row_node_detail_button).setVisibility(View.GONE);

                    ViewGroup.LayoutParams lp = ((ViewGroup) controlAreaLayout.findViewById(R.id.list_row_node_expandable_area)).getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        // 17 dp is converted to pixels with rounding. At a density of 2.0,
                        // 17×2+0.5 = 34.5, which truncates to 34 px.
                        int bottomMargin = (int) (17.0F * getContext().getResources().getDisplayMetrics().density + 0.5F);
                        ((ViewGroup.MarginLayoutParams) lp).bottomMargin = bottomMargin;
                    }

                    controlsLayout.addView(nodeView);
                }

                controlsLayout.requestLayout();
                // Binding runs after the row is added to controlsLayout, and the adapter receives
                // the container, not the row view.
                NodesListAdapter.setNodeAdapterViewControles(node,controlsLayout, viewType, getActivity());
            }
        }

        catch(Exception e){
            // Errors in building the controls are printed and ignored, which leaves the control
            // area empty or partly filled.
            e.printStackTrace();
        }
    }

    /**
     * Set the node content to the screens layouts
     */
    private void setScreenContent(){

        // Each section is filled by a HelperFunctionsForNodes call, and its header is hidden when
        // the call added no child views.
        LinearLayout nodeStateLayout = (LinearLayout) rootView.findViewById(R.id.activity_node_info_measurementst_values_layout);
        HelperFunctionsForNodes.addNodeMeasurementsViews(node, nodeStateLayout, getActivity().getApplicationContext(), getActivity().getLocalClassName());
        if (nodeStateLayout != null && nodeStateLayout.getChildCount() == 0) {
            RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_info_measurements_values_header_layout);
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }
        }

        // Plan names are filled in only for heating or window nodes. Other nodes get the fallback
        // text and lose their arrow.
        if(DashboardManager.isHeatingNode(node) || DashboardManager.isWindowNode(node)){
            PlanManager.planNamesThatThisNodeIsIn(getContext(), (TextView)rootView.findViewById(R.id.activity_node_info_plans_row_description), node);
        }else{
            ImageView plansArrow = (ImageView) rootView.findViewById(R.id.activity_node_show_plans_row_arrow_icon);
            TextView plans=  (TextView)rootView.findViewById(R.id.activity_node_info_plans_row_description);
            plansArrow.setVisibility(View.GONE);
            plans.setText(getContext().getString(R.string.GENERAL_PLANS_FALLBACK));
        }

        // An empty group list hides the arrow. This matches the groups click handler, which opens
        // nothing in that case.
        if(APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllGroupsInWichThisNodeIs(node.getNodeID()).size() == 0)
        {
            ImageView groupsArrow = (ImageView) rootView.findViewById(R.id.activity_node_show_groups_row_arrow_icon);
            groupsArrow.setVisibility(View.GONE);
        }

        // The groups row text comes from a call that receives null for its third argument and the
        // true and false flags.
        HelperFunctionsForNodes.setGroupsAndHomeegramsInThatThisNodeExistText(node, (TextView) rootView.findViewById(R.id.activity_node_info_groups_row_description), null, true, false, getActivity().getApplicationContext());

        if(APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getAllHomeegramsInThatThisNodeExist(node.getNodeID()).size() == 0)
        {
            ImageView homeogramsArrow = (ImageView) rootView.findViewById(R.id.activity_node_show_homeegrams_row_arrow_icon);
            homeogramsArrow.setVisibility(View.GONE);
        }

        HelperFunctionsForNodes.setHomeegramsInThatThisNodeExistText(getActivity().getApplicationContext(), node, (TextView) rootView.findViewById(R.id.activity_node_info_homeegrams_row_description));

        // Alarm and state views follow the same pattern as measurements: fill, then hide the
        // header when nothing was added.
        final LinearLayout nodeAlarmLayout = (LinearLayout) rootView.findViewById(R.id.activity_node_info_alarm_layout);
        HelperFunctionsForNodes.addNodeAlarmViews(node, nodeAlarmLayout, getActivity().getApplicationContext());
        if (nodeAlarmLayout != null && nodeAlarmLayout.getChildCount() == 0) {
            RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_info_alarm_header_layout);
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }
        }

        final LinearLayout nodeStatesLayout = (LinearLayout) rootView.findViewById(R.id.activity_node_info_device_states_layout);
        HelperFunctionsForNodes.addNodeStatesViews(node, nodeStatesLayout, getActivity().getApplicationContext());
        if (nodeStatesLayout != null && nodeStatesLayout.getChildCount() == 0) {
            RelativeLayout headerLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_info_device_state_header_layout);
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }
        }

        setNoteLayout();

        // An added time of 0 leaves the row's existing text untouched. Non-zero values are
        // seconds, formatted by getNodeAddedDate.
        if (node.getAdded() != 0)
        {
            TextView added = (TextView) rootView.findViewById(R.id.activity_node_inforomation_added_row_description);
            added.setText(getNodeAddedDate(node.getAdded(), getContext()));
        }

        nodeOwnerLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_inforomation_owner_row_layout);
        TextView owenr = (TextView) rootView.findViewById(R.id.activity_node_inforomation_owner_row_description);

        // An owner of -1 hides the whole owner row. Any other value is turned into a name by
        // StringManager.
        if (node.getOwner() == -1)
        {
            nodeOwnerLayout.setVisibility(View.GONE);
        }
        else
        {
            owenr.setText(StringManager.getOwnerName(node.getOwner(),getContext()));
        }

        // Running last means every node update from the receiver also rebuilds the controls.
        setControlLayout();
    }

    /**
     * Shows the extra state rows. The last update is chosen from the lastChanged values of the
     * node's attributes, and the update row asks the server to refresh this node.
     */
    private void showHoermannContent(){
        // Set Hoermann layouts


        rootView.findViewById(R.id.activity_node_hoermann_state_layout).setVisibility(View.VISIBLE);

        TextView hoermanLastUpdateNameText = (TextView) rootView.findViewById(R.id.activity_node_hoermann_last_update_row_name);
        hoermanLastUpdateNameText.setText(getString(R.string.GENERAL_LASTUPDATE));

        TextView hoermannLastUpdateDate = (TextView) rootView.findViewById(R.id.activity_node_hoermann_last_update_row_value);
        long lastUpdate = 0;

        // The result is the smallest value among the attributes that is reached: for 500, 300 and
        // 400 it is 300. A 0 counts as "not yet set", so [500, 0, 400] ends at 400.
        for (Attribute attribute : node.getAttributes())
        {
            if(attribute != null)
            {
                if(lastUpdate == 0)
                {
                    lastUpdate = attribute.getLastChanged();
                }
                else if(attribute.getLastChanged() < lastUpdate)
                {
                    lastUpdate = attribute.getLastChanged();
                }
            }
        }

        // A result of 0 or less shows the unknown text, not a 1970 date.
        if(lastUpdate > 0)
        {
            hoermannLastUpdateDate.setText(getNodeAddedDate(lastUpdate, getContext()));
        }
        else
        {
            hoermannLastUpdateDate.setText(getString(R.string.GENERAL_UNKNOWN));
        }

        RelativeLayout updateLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_hoermann_update_values_layout);
        TextView updateTitle = (TextView) rootView.findViewById(R.id.activity_node_hoermann_update_values_row_name);
        updateTitle.setText(getString(R.string.GENERAL_UPDATEVALUES));
        // The title color comes from a helper given the constant 11.
        updateTitle.setTextColor(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(11, getContext()));

        updateLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getContext());
                // Simulation mode is read when tapped, not when the listener is set up.
                apiCoreCommunication.refreshHoermannNode(AppSettings.getSettingsRef().getIsSimulationMode(), node.getNodeID());
            }
        });
    }

    /**
     * The phonetic-name row is shown only when ExtensionsManager allows it for this node and the
     * name is non-empty. The decoded name is set as a hint, not as text. In every other case, both
     * the row and its header are hidden.
     */
    public void setPhoneticNameLayout(){
        HomeeSettings homeeSettings         = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        TextView phoneticNameRowDescription = (TextView) rootView.findViewById(R.id.activity_node_info_phonetic_name_row_description);
        RelativeLayout phoneticNameRowLayout= (RelativeLayout) rootView.findViewById(R.id.activity_node_info_phonetic_name_row_layout);
        RelativeLayout phoneticHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_phonetic_name_header_layout);
        // Requires a non-null restriction. In the shown code, this method is called only after a
        // type 40 message has set that field.
        boolean showPhoneticName = ExtensionsManager.showPhoneticName(
                                    homeeSettings,
                                    restriction.getArrayWithRestrictionObjects(),
                                    this.node.getNodeID(),
                                    getContext());
        if(showPhoneticName){
            // An empty phonetic name hides the header as well, so the section does not show with
            // no content.
            if(this.node.getPhoneticName().length() != 0) {

                phoneticNameRowLayout.setVisibility(View.VISIBLE);
                phoneticNameRowDescription.setHint(Functions.decodeUTF(this.node.getPhoneticName()));
            }else{
                phoneticNameRowLayout.setVisibility(View.GONE);
                phoneticHeaderLayout.setVisibility(View.GONE);
            }
        }else{
            phoneticNameRowLayout.setVisibility(View.GONE);
            phoneticHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Three cases. A null note hides the row. An empty note shows the fallback text without an
     * arrow. A non-empty note shows its first line and opens the note editor when tapped.
     */
    public void setNoteLayout()
    {
        TextView note = (TextView) rootView.findViewById(R.id.activity_node_inforomation_note_row_description);
        ImageView arrow = (ImageView) rootView.findViewById(R.id.activitynode_inforomation_note_row_arrow_icon);
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.activity_node_inforomation_note_row_layout);

        if(node.getNote() != null)
        {
            // 1) There is a note for this node:
            if (node.getNote() != null && node.getNote().length() != 0)
            {
                // Only the first line is shown. For example, "Garage\nleft side" shows "Garage".
                // split returns at least one element for a non-empty string.
                String[] txt = node.getNote().split("\\n");
                if(txt != null && txt.length != 0)
                {
                    note.setText(txt[0]);
                }

                // The click listener is attached only in the non-empty case. The editor receives
                // the node ID and an "activity_name" extra naming NodeInfoScreen.
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(getActivity(), NodeDetailAddNoteFragmentActivity.class);
                        intent.putExtra("nodeID", node.getNodeID());
                        intent.putExtra("activity_name", NodeInfoScreen.class.getSimpleName());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }
            //  2) There is no note for this node:
            else
            {
                // An empty note leaves the row visible with fallback text and no arrow. No
                // listener is attached here, so tapping does nothing unless one was set earlier.
                note.setText(getString(R.string.GENERAL_NOTE_FALLBACK));
                arrow.setVisibility(View.GONE);
            }
        }
        else
        {
            // A null note hides the whole row. Nothing in this method shows it again.
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Get node added/created time
     *
     * @param addedSeconds seconds
     * @return str
     */
    public static String getNodeAddedDate(long addedSeconds, Context context)
    {
        // A new SimpleDateFormat is made on each call. The pattern gives, for example, "02.01.1970
        // | 00:00:00".
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("dd.MM.yyyy | HH:mm:ss", Locale.getDefault());
        // The time zone ID from the homee settings is decoded first. TimeZone.getTimeZone returns
        // GMT for an ID it does not recognise.
        sdf.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));

        long timestamp = (long)addedSeconds;
        // Seconds become milliseconds for Date. For example, 86400 gives 86,400,000 ms, which is
        // 02.01.1970 00:00:00 in UTC.
        timestamp = timestamp * 1000;
        return sdf.format(new Date(timestamp));
    }
}
