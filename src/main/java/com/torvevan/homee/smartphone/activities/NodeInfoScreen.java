/*
 * Shows one node's details. The node is looked up in local data by the "nodeID" intent extra, and
 * the screen has usage rows, measurements, states, alarms, wind monitoring, an information block
 * and a line chart of attribute history. onCreate builds the static content through
 * setScreenContent. onResume then picks the chart attribute and interval: it restores them from a
 * per-node shared-preference entry, or falls back to the first chartable attribute with the day
 * interval. A broadcast receiver, registered in onCreate and unregistered in onDestroy, re-reads
 * the node from local data after websocket payloads and rebuilds the screen. The chart state lives
 * in fields that click listeners, a layout listener and the receiver all read and change.
 */
package com.torvevan.homee.smartphone.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.ChartElement;
import com.torvevan.homee.smartphone.fragmentactivity.ChartFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeShowPlansFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Observations.ObservationsOverviewSensorFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import com.torvevan.homee.smartphone.helperclasses.CountDownTimer;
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
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.Restriction;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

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

public class NodeInfoScreen extends AppCompatActivity {
    /**
     * Filled only by the receiver's restriction branch, as a deep copy of the parsed payload.
     * setPhoneticNameLayout reads its objects, so that method is only safe to call after this
     * field is set.
     */
    public Restriction restriction;
    /**
     * Replaced by the receiver with the fresh local copy after node or attribute updates. It stays
     * null only when the lookup in onCreate fails, and then the activity finishes at once.
     */
    private Node node;
    User currentLogedUser;
    private boolean isNodeIconShown;
    private ActionBar actionBar;
    private LineChartView chartView;
    private TextView noDataText;
    private ProgressBar loadingHistoryDataProgressbar;
    /**
     * Always one of attributesForChart or null. The next and previous buttons move through that
     * list by its index.
     */
    private Attribute selectedAttributeForCharts;
    /**
     * Rebuilt by setChartsLayout each time setScreenContent runs. onCreate runs it before onResume
     * reads this list.
     */
    private ArrayList<Attribute> attributesForChart;
    /**
     * Holds one of the CHART_TIME_INTERVAL_* constants. setChartsContentForOneSpecialAttribute
     * compares it with the interval derived from each stored history's from/till to choose the
     * history to draw.
     */
    private int chartTimeInterval;
    private RelativeLayout nodeOwnerLayout;
    /**
     * Height of the chart container, captured on the first global layout and kept afterwards.
     * setChartLayoutHight gives step charts half of it.
     */
    private int chartFullHight = 0;
    /**
     * Total number of observer attribute IDs over the node's observed attributes. observedCheck
     * recomputes it and setUsageLayout shows it in the observations row.
     */
    int observationCountForAll = 0;
    /**
     * Looked up in setScreenContent. The countdown in startTimer and the receiver both stop its
     * refresh spinner.
     */
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * The layout must be set before any findViewById. The receiver is registered before the node
     * lookup, even when that lookup fails, so the unconditional unregister in onDestroy always has
     * a matching registration.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_info_screen);

        //Register broadcast reseiver
        registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        //Get Node form intent extra id
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID", 0));
        //Get current loged user
        currentLogedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());

        isNodeIconShown = true;

        // When no node exists for the ID (a missing extra gives 0), the screen closes with the
        // backward transition and builds nothing.
        if(node != null)
        {
            actionBar = getSupportActionBar();
            if(actionBar != null)
            {
                actionBar.setTitle(Functions.decodeUTF(node.getName()));
                // The action bar background takes the colour resolved for the node's cube type.
                // setNodeCubeTypeDependatStatusbarColor later does the same for the status bar.
                actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }

            // The phonetic-name section is hidden when neither ExtensionsManager user lookup
            // returns a user. Otherwise restrictions for this node are requested from the core.
            // Only the receiver's restriction branch fills restriction and then calls
            // setPhoneticNameLayout.
            if(ExtensionsManager.getAlexaUser(getApplicationContext()) == null && ExtensionsManager.getGoogleUser(getApplicationContext()) == null)
            {
                hidePhoneticNameLayout();
            }
            else
            {
                int nodeId = node.getNodeID();
                //Request the Restriction for the node
                APICoreCommunication.getAPIReference(getApplicationContext()).getObjectRestrictionsForUser(AppSettings.getSettingsRef().getIsSimulationMode(), "nodes", nodeId);
            }

            // Opens the chart screen for the same node ID, with the forward slide transition.
            // Whether the button is visible is decided later in onResume.
            Button chartFullscreenButton = (Button)findViewById(R.id.activity_node_info_chart_fullscreen_button);
            if(chartFullscreenButton != null)
            {
                chartFullscreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NodeInfoScreen.this, ChartFragmentActivity.class);
                        intent.putExtra("nodeID", node.getNodeID());
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }

            // Any exception while building the content or the extra last-update section is logged
            // and swallowed. The activity stays open with whatever was built before the failure,
            // and the status bar is still coloured afterwards.
            try
            {
                setScreenContent();

                // The extra last-update section appears when the protocol or sub-protocol equals
                // the protocol constant that setScreenContent also uses for pull-to-refresh, or
                // when AttributeManager.checkNodeForBasedOnManual accepts the node.
                if (node.getProtocol() == Defines.CANodeProtocolBiSecur || node.getSubProtocol() == Defines.CANodeProtocolBiSecur || AttributeManager.checkNodeForBasedOnManual(node))
                {
                    showHoermannContent();
                }
            }
            catch (Exception exception)
            {
                Log.e("NodeInfoScreen", "Alexa color");
            }

            HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), NodeInfoScreen.this);
        }
        else
        {
            // finish is paired with the left-to-right transition, the same as the up button and
            // back press.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    /**
     * The edit button is inflated only when objectCanEdit accepts the node's restriction value.
     * Returning true still shows the menu even when nothing was inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        if(HelperFunctions.objectCanEdit(node.getRestriction()))
        {
            menuInflater.inflate(R.menu.actionbar_with_edit_button, menu);
        }
        return true;
    }

    /**
     * Handles three cases. A null note hides the whole row. An empty note shows the fallback text
     * and hides the arrow. A non-empty note shows its first line and opens the note editor on tap.
     */
    public void setNoteLayout()
    {
        TextView descriptionText = (TextView)findViewById(R.id.activity_node_inforomation_note_row_description);
        ImageView arrowIcon = (ImageView)findViewById(R.id.activitynode_inforomation_note_row_arrow_icon);
        RelativeLayout noteLayout = (RelativeLayout)findViewById(R.id.activity_node_inforomation_note_row_layout);

        //If the node has a note, this must be set in description
        if(node.getNote() != null)
        {
            if(node.getNote() != null && node.getNote().length() != 0)
            {
                arrowIcon.setVisibility(View.VISIBLE);
                // The decoded note is split on line breaks and only the first line is shown. For
                // example, "Garage\nleft door" displays "Garage".
                String[] noteArray = Functions.decodeUTF(node.getNote()).split("\\n");
                if(noteArray != null && noteArray.length != 0)
                {
                    descriptionText.setText(noteArray[0]);
                }

                noteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The editor gets the node ID plus this class's simple name under
                        // "activity_name".
                        Intent intent = new Intent(NodeInfoScreen.this, NodeDetailAddNoteFragmentActivity.class);
                        intent.putExtra("nodeID", node.getNodeID());
                        intent.putExtra("activity_name", NodeInfoScreen.class.getSimpleName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }
            else
            {
                descriptionText.setText(getString(R.string.GENERAL_NOTE_FALLBACK));
                arrowIcon.setVisibility(View.GONE);
            }
        }
        else
        {
            noteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The chart section is visible only when showHistoryNodeInfoScreen accepts the node. It runs
     * on every resume, so a selection saved elsewhere for this node in shared preferences is
     * picked up again here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(node != null)
        {
            boolean showHistory = HelperFunctionsForAttributeHistorys.showHistoryNodeInfoScreen(node);
            if(showHistory)
            {
                //this node can show history
                //Show the chart
                findViewById(R.id.activity_node_info_chart_attribute_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_node_info_chart_duration_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_node_info_chart_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_node_info_chart_fullscreen_button).setVisibility(View.VISIBLE);

                boolean alreadyChartDataInLocaleStorage = false;

                //check if the history fromthis node was alredy loed and saved in SharedReferences
                Map<String, Integer> attributeHistoryResult = HelperFunctionsForAttributeHistorys.getAttributeHistorySharedPrefEntrieFromOneNode(node, getApplicationContext());

                if(attributeHistoryResult != null)
                {
                    // The stored entry holds "attribute_id_" and "time_interval_". A 0 in either
                    // one counts as no stored selection, and the fallback below applies.
                    int attributeId = attributeHistoryResult.get("attribute_id_");
                    int timeInterval = attributeHistoryResult.get("time_interval_");

                    if(attributeId != 0 && timeInterval != 0)
                    {
                        alreadyChartDataInLocaleStorage = true;

                        // When the stored ID matches none of the current chart attributes,
                        // selectedAttributeForCharts keeps its earlier value (null on the first
                        // resume), but the stored interval is still applied.
                        for(Attribute attribute : attributesForChart)
                        {
                            if(attribute.getAttributeID() == attributeId)
                            {
                                selectedAttributeForCharts = attribute;
                                break;
                            }
                        }

                        chartTimeInterval = timeInterval;
                    }
                }

                // Fallback: the first chartable attribute with the day interval. It is written
                // back to shared preferences so the next resume restores it.
                if(!alreadyChartDataInLocaleStorage && attributesForChart != null && !attributesForChart.isEmpty())
                {
                    //use the first one
                    selectedAttributeForCharts = attributesForChart.get(0);
                    chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_DAY;
                    HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getApplicationContext());
                }

                // Highlights the interval button before drawing, so the highlight matches the
                // interval used below.
                setTheChartTimeIntervalButtonTextColor(chartTimeInterval);

                //Set the chart
                if(selectedAttributeForCharts != null)
                {
                    chartView = (LineChartView)findViewById(R.id.activity_node_info_chart_view);

                    final RelativeLayout chartLayout = (RelativeLayout)findViewById(R.id.activity_node_info_chart_layout);
                    ViewTreeObserver vto = chartLayout.getViewTreeObserver();
                    // The container's real height is only known after layout, so this one-shot
                    // listener records it on the first pass and sizes the chart for the selected
                    // attribute. Later passes keep the first measured height because
                    // chartFullHight is no longer 0.
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ViewTreeObserver obs = chartLayout.getViewTreeObserver();

                            if(chartFullHight == 0)
                            {
                                chartFullHight = chartLayout.getHeight();
                            }

                            setChartLayoutHight(selectedAttributeForCharts, chartFullHight);

                            // Removing the listener keeps it to one run per resume. Without this,
                            // every later layout pass would reset the chart height.
                            obs.removeOnGlobalLayoutListener(this);
                        }
                    });

                    // false makes setChartsContentForOneSpecialAttribute call
                    // startDataAnimation(0) instead of the default animation.
                    setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, false);
                }
                else
                {
                    // With no usable attribute, the stored entry for this node is removed, so a
                    // stale attribute ID is not restored on the next resume.
                    HelperFunctionsForAttributeHistorys.removeKeyValueObjectFromHÁttributeHistorySharedPref(node, getApplicationContext());
                }

            }
            else
            {
                //this node can not show history
                //Hide the chart
                findViewById(R.id.activity_node_info_chart_attribute_layout).setVisibility(View.GONE);
                findViewById(R.id.activity_node_info_chart_duration_layout).setVisibility(View.GONE);
                findViewById(R.id.activity_node_info_chart_layout).setVisibility(View.GONE);
                findViewById(R.id.activity_node_info_chart_fullscreen_button).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unregistering here balances the registration at the start of onCreate. The node's cached
     * histories are removed, so the next visit finds no local history and requests fresh data.
     */
    @Override
    protected void onDestroy() {
        //Unregister broadcast reseiver
        unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        //Delete all attributeHistory to this node from the local data
        if(node != null)
        {
            APILocalData.getAPILocalDataReference(getApplicationContext()).removeAllAttributeHistoriesFromOneNodeLocal(node.getNodeID());
        }

        super.onDestroy();
    }

    /**
     * Up/home finishes with the backward transition. The edit item opens the node detail screen
     * for the same ID. Any item, handled or not, reports true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
            }

            case R.id.actionbar_edit_button:
            {
                Intent intent = new Intent(this, NodeDetailScreenFragmentActivity.class);
                intent.putExtra("nodeID", node.getNodeID());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                break;
            }

        }

        return true;
    }

    /**
     * Overridden only to use the same backward transition as the up button.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    /**
     * Counts down 9000 + 2000 = 11000 ms in 1000 ms steps. onTick does nothing and onFinish stops
     * the refresh spinner. The receiver can stop the spinner earlier when an update for this node
     * arrives.
     */
    private void startTimer()
    {
        new CountDownTimer(9000 + 2000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
            }

            @Override
            public void onFinish()
            {
                //Update the swipeRefreshLayout progress bar
                swipeRefreshLayout.setRefreshing(false);
            }

        }.start();
    }

    //Set the correct content to the edit view
    private void setScreenContent()
    {
        // Rebuilds every section from the current node. It is called from onCreate and again by
        // the receiver after each node or attribute update, so listeners and texts set here are
        // replaced on each run.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // Pull-to-refresh works only for nodes with this protocol. A pull asks the core to refresh
        // the node and starts the 11 s countdown that ends the spinner. For every other node the
        // gesture is disabled and any running spinner is stopped.
        if(node.getProtocol() == Defines.CANodeProtocolBiSecur)
        {
            // --- Start refresh Homee to reload data from Hoermann system
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinatorLayout);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    //Start refresh Homee to reload data from Hoermann system
                    APICoreCommunication.getAPIReference(NodeInfoScreen.this.getApplicationContext()).refreshHoermannNode(AppSettings.getSettingsRef().getIsSimulationMode(), NodeInfoScreen.this.node.getNodeID());
                    startTimer();
                }
            });
        }
        else
        {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(false);
        }

        // The title is set again because a node update from the receiver can change the name.
        if(actionBar != null)
        {
            //Node name
            actionBar.setTitle(Functions.decodeUTF(node.getName()));
        }

        //Set Charts
        setChartsLayout();

        //Group layout
        if(APILocalData.getAPILocalDataReference(getApplicationContext()).getAllGroupsInWichThisNodeIs(node.getNodeID()).size() == 0)
        {
            //Hide the right angle at this row
            ImageView groupsArrowIcon = (ImageView)findViewById(R.id.activity_node_show_groups_row_arrow_icon);
            // The arrow is hidden when the node is in no group. setUsageLayout attaches the groups
            // tap listener only in the opposite case, so the arrow and the tap action agree.
            groupsArrowIcon.setVisibility(View.GONE);
        }

        //Groups that this node is in:
        HelperFunctionsForNodes.setGroupsAndHomeegramsInThatThisNodeExistText(node, (TextView)findViewById(R.id.activity_node_info_groups_row_description), null, true, false, getApplicationContext());

        // Same arrow rule for the row filled from getAllHomeegramsInThatThisNodeExist, matching
        // the condition for its listener in setUsageLayout.
        if(APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsInThatThisNodeExist(node.getNodeID()).size() == 0)
        {
            //Hide the right angle at this row
            ImageView homeegramsArrowIcon = (ImageView)findViewById(R.id.activity_node_show_homeegrams_row_arrow_icon);
            homeegramsArrowIcon.setVisibility(View.GONE);
        }

        //Homeegram that this node is in
        HelperFunctionsForNodes.setHomeegramsInThatThisNodeExistText(getApplicationContext(), node, (TextView)findViewById(R.id.activity_node_info_homeegrams_row_description));

        //Plan that this node is in
        boolean isHeatingNode = DashboardManager.isHeatingNode(node);

        // The plans row applies only to heating or window nodes, as decided by DashboardManager.
        // Other nodes get fallback text and no arrow, and setUsageLayout attaches the plans
        // listener only for these two kinds.
        if(!isHeatingNode && !DashboardManager.isWindowNode(node))
        {
            //Hide the right angle at this row
            ImageView plansArrowIcon = (ImageView)findViewById(R.id.activity_node_show_plans_row_arrow_icon);
            TextView plansDescriptionText = (TextView)findViewById(R.id.activity_node_info_plans_row_description);
            plansArrowIcon.setVisibility(View.GONE);

            //Dummy text
            plansDescriptionText.setText(getApplicationContext().getString(R.string.GENERAL_PLANS_FALLBACK));
        }
        else
        {
            PlanManager.planNamesThatThisNodeIsIn(getApplicationContext(), (TextView)findViewById(R.id.activity_node_info_plans_row_description), node);
        }

        //Scenarios that uses this node
        if(PlanManager.scenariosThatUseThisNode(node, getApplicationContext()).size() > 0)
        {
            //Scenario that this node is in
            TextView scnarioDescriptionText = (TextView)findViewById(R.id.activity_node_info_scenarios_row_description);
            PlanManager.scenarioNamesThatThisNodeIsIn(getApplicationContext(), scnarioDescriptionText, node);
        }
        else
        {
            //Hide the right angle at this row
            ImageView scenariosArrowIcon = (ImageView)findViewById(R.id.activity_node_show_scenarios_row_arrow_icon);
            scenariosArrowIcon.setVisibility(View.GONE);

            //Add dummy text
            TextView scnarioDescriptionText = (TextView)findViewById(R.id.activity_node_info_scenarios_row_description);
            scnarioDescriptionText.setText(getApplicationContext().getString(R.string.GENERAL_SCENARIOS_FALLBACK));
        }

        // --- Measurements ------------------------------
        //Hold allpossible measurements
        LinearLayout measurmentLayout = (LinearLayout) findViewById(R.id.activity_node_info_measurementst_values_layout);
        //Set layouts
        HelperFunctionsForNodes.addNodeMeasurementsViews(node, measurmentLayout, getApplicationContext(), getLocalClassName());
        // The header is hidden when the helper added no measurement views. When the layout itself
        // is missing, the check is skipped and the header stays as it is.
        if(measurmentLayout != null && measurmentLayout.getChildCount() == 0)
        {
            //Hide the header
            RelativeLayout measurementsHeaderLayout = (RelativeLayout)findViewById(R.id.activity_node_info_measurements_values_header_layout);
            if(measurementsHeaderLayout != null)
            {
                measurementsHeaderLayout.setVisibility(View.GONE);
            }
        }


        // Must run after addNodeMeasurementsViews, because it reads the attribute ID that the
        // helper stores as an Integer tag on each child row.
        checkObservation(measurmentLayout);

        // --- Devices States ------------------------------
        LinearLayout deviceStatesLayout = (LinearLayout) findViewById(R.id.activity_node_info_device_states_layout);
        //Set layouts
        HelperFunctionsForNodes.addNodeStatesViews(node, deviceStatesLayout, getApplicationContext());
        // Same rule as for measurements: with no state views, the device-states header is hidden.
        if(deviceStatesLayout != null && deviceStatesLayout.getChildCount() == 0)
        {
            RelativeLayout deviceStatesHeaderLayout = (RelativeLayout)findViewById(R.id.activity_node_info_device_state_header_layout);
            if(deviceStatesHeaderLayout != null)
            {
                deviceStatesHeaderLayout.setVisibility(View.GONE);
            }
        }


        // --- Alarms States ------------------------------
        LinearLayout alarmsLayout = (LinearLayout) findViewById(R.id.activity_node_info_alarm_layout);
        //Set layouts
        HelperFunctionsForNodes.addNodeAlarmViews(node, alarmsLayout, getApplicationContext());
        // Alarm rows follow the same pattern. An empty alarm layout hides its header.
        if(alarmsLayout != null && alarmsLayout.getChildCount() == 0)
        {
            //Hide the header
            RelativeLayout alarmHeaderLayout = (RelativeLayout)findViewById(R.id.activity_node_info_alarm_header_layout);
            if(alarmHeaderLayout != null)
            {
                alarmHeaderLayout.setVisibility(View.GONE);
            }
        }

        // The remaining sections are filled after the measurement, state and alarm lists.
        // setInfoLayout also refreshes the note row through setNoteLayout.
        windmonitoringContent();

        //Usage
        setUsageLayout();

        //information
        setInfoLayout();

    }

    /**
     * The section is visible only when Functions.getSpecialAttribute finds attribute type 338 on
     * the node. Its target value selects one of three displays: failed with retry, in progress, or
     * active.
     */
    private void windmonitoringContent()
    {
        final Attribute windmonitoringStatusAttribute = Functions.getSpecialAttribute(node, 338);
        LinearLayout parentLayout = (LinearLayout)findViewById(R.id.wind_monitoring_parent_layout);

        if(windmonitoringStatusAttribute != null)
        {
            parentLayout.setVisibility(View.VISIBLE);
            //Wind limit
            TextView windmonitoringLimitDescription = (TextView) findViewById(R.id.activity_wind_monitoring_windlimit_row_description);
            // Only the first scenario using this node is scanned. When it has several wind-alarm
            // events, the last one's trigger value and first attribute ID are used. With no such
            // event, the speed stays 0.
            ArrayList<Plan> scenarios = PlanManager.scenariosThatUseThisNode(node, getApplicationContext());
            if(scenarios.size() > 0)
            {
                Attribute scenarioAttribute = null;
                int windSpeed = 0;
                for(PlanEvent planEvent : scenarios.get(0).getPlanEvents())
                {
                    if(planEvent != null && planEvent.getEventType() == Defines.CAPlanEventTypeWindAlarm)
                    {
                        //Is a valuecheck plan
                        windSpeed = planEvent.getTriggerValue();
                        int attributeId = planEvent.getAttributeIDs().get(0);
                        scenarioAttribute = APILocalData.getAPILocalDataReference(getApplicationContext()).getAttribute(attributeId);
                    }
                }

                // For example, a trigger value of 12 on an attribute whose unit string is "km/h"
                // shows ">=12 km/h".
                windmonitoringLimitDescription.setText(">=" + windSpeed + " " + HelperFunctionsForAttributes.getAttributeUnitString(scenarioAttribute));
            }

            //Set state
            TextView windmonitoringStateDescription = (TextView) findViewById(R.id.activity_wind_monitoring_state_row_description);
            RelativeLayout retryLayout = (RelativeLayout)findViewById(R.id.activity_wind_monitoring_retry_row_layout);
            ProgressBar progressBar = (ProgressBar)findViewById(R.id.activity_windmonitoring_state_progress_bar);

            // Both the retry row and the spinner are reset to hidden first, because this method
            // reruns on every rebuild and the branches below only switch on what they need.
            retryLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            // Target values 3, 6 and 9 show the failed state and a retry row. A tap writes the
            // target minus 2 (3→1, 6→4, 9→7). Each result falls into the 1/4/7 set that the next
            // branch shows as in progress.
            if(windmonitoringStatusAttribute.getTargetValue() == 3.0F
                || windmonitoringStatusAttribute.getTargetValue() == 6.0F
                || windmonitoringStatusAttribute.getTargetValue() == 9.0F)
            {
                windmonitoringStateDescription.setVisibility(View.VISIBLE);
                windmonitoringStateDescription.setText(getString(R.string.GENERAL_FAILED));
                windmonitoringStateDescription.setTextColor(getResources().getColor(R.color.notification_background_connection_lost_no_connection));

                //Show the retry layout
                final int valueToSendAfterWriteTargetValueToThatsAttribute;
                valueToSendAfterWriteTargetValueToThatsAttribute = (int)windmonitoringStatusAttribute.getTargetValue() - 2;
                retryLayout.setVisibility(View.VISIBLE);
                retryLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Set the corect value to windmonitoring target value and current value
                        updateWindMonitoringState(windmonitoringStatusAttribute, valueToSendAfterWriteTargetValueToThatsAttribute);
                    }
                });
            }
            else if(windmonitoringStatusAttribute.getTargetValue() == 1.0F
                    || windmonitoringStatusAttribute.getTargetValue() == 4.0F
                    || windmonitoringStatusAttribute.getTargetValue() == 7.0F)
            {
                windmonitoringStateDescription.setText("");
                progressBar.setVisibility(View.VISIBLE);
                windmonitoringStateDescription.setVisibility(View.INVISIBLE);
            }
            else
            {
                // Every other value, including 0, shows the active text in the
                // established-connection colour.
                windmonitoringStateDescription.setVisibility(View.VISIBLE);
                windmonitoringStateDescription.setText(getString(R.string.GENERAL_ACTIVE));
                windmonitoringStateDescription.setTextColor(getResources().getColor(R.color.notification_background_connection_etstablished));
            }

        }
        else
        {
            parentLayout.setVisibility(View.GONE);
        }
    }

    //Set the correct value to windmonitoring target value and current value
    private void updateWindMonitoringState(final Attribute windmonitoringStatusAttribute, final int valueToSendAfterWriteTargetValueToThatsAttribute)
    {
        // Changes the target value on this attribute object in place, then sends the whole
        // attribute through updateAttribute. Nothing is redrawn here; the section only changes
        // when setScreenContent runs again.
        windmonitoringStatusAttribute.setTargetValue(valueToSendAfterWriteTargetValueToThatsAttribute);

        //Set the target value
        APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(windmonitoringStatusAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
    }

    /**
     * Fills the extra state block: a last-update time derived from the node's attributes, and a
     * row that asks the core to refresh the node.
     */
    private void showHoermannContent()
    {
        ((LinearLayout)findViewById(R.id.activity_node_hoermann_state_layout)).setVisibility(View.VISIBLE);

        //Set last update row
        TextView lastUpdateName = (TextView)findViewById(R.id.activity_node_hoermann_last_update_row_name);
        lastUpdateName.setText(getString(R.string.GENERAL_LASTUPDATE));

        TextView lastUpdateValue = (TextView)findViewById(R.id.activity_node_hoermann_last_update_row_value);

        //Get the last update time form all attributes
        long lastUpdateTime = 0;
        // Keeps the smallest lastChanged value seen, and whenever the running value is 0 the next
        // attribute replaces it outright. For example, attributes changed at 500, 300 and 400 give
        // 300.
        for(Attribute attribute : node.getAttributes())
        {
            if(attribute != null)
            {
                if(lastUpdateTime == 0)
                {
                    lastUpdateTime = attribute.getLastChanged();
                }
                else
                {
                    if(attribute.getLastChanged() < lastUpdateTime)
                    {
                        lastUpdateTime = attribute.getLastChanged();
                    }
                }
            }
        }

        // A result of 0 (no attributes, or only zero values) shows the unknown text. Otherwise the
        // seconds value is formatted by getNodeAddedDate.
        if(lastUpdateTime > 0)
        {
            lastUpdateValue.setText(getNodeAddedDate(lastUpdateTime, getApplicationContext()));
        }
        else
        {
            lastUpdateValue.setText(getString(R.string.GENERAL_UNKNOWN));
        }

        //Set update alues row
        RelativeLayout updateValuesLayout = (RelativeLayout)findViewById(R.id.activity_node_hoermann_update_values_layout);
        TextView updateValuesName = (TextView)findViewById(R.id.activity_node_hoermann_update_values_row_name);
        updateValuesName.setText(getString(R.string.GENERAL_UPDATEVALUES));
        // The text colour comes from the cube-type colour for the fixed type 11, not from this
        // node's own cube type.
        updateValuesName.setTextColor(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(11, getApplicationContext()));

        // This tap only sends the refresh request. Unlike pull-to-refresh, it starts no spinner
        // and no countdown.
        updateValuesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Refresh the Hoermann node
                APICoreCommunication.getAPIReference(getApplicationContext()).refreshHoermannNode(AppSettings.getSettingsRef().getIsSimulationMode(), node.getNodeID());
            }
        });
    }

    /**
     * Gives each measurement row whose attribute observes other attributes a tap listener that
     * shows a snackbar. Everything runs inside one try block, so a row without an Integer tag, or
     * an attribute missing locally, stops the remaining rows from getting listeners and only
     * prints a stack trace.
     */
    private void checkObservation(LinearLayout measurmentLayout)
    {
        try
        {
            if(measurmentLayout != null && measurmentLayout.getChildCount() > 0)
            {
                for(int i = 0; i < measurmentLayout.getChildCount(); i++)
                {
                    View childLayout = measurmentLayout.getChildAt(i);
                    int attrId = (Integer) childLayout.getTag();

                    Attribute attribute = APILocalData.getAPILocalDataReference(getApplicationContext()).getAttribute(attrId);
                    if(!attribute.getObservedAttributeIDs().isEmpty())
                    {
                        // Copies the observed IDs into a fresh list, resolves them, and captures
                        // the resolved attributes in the listener. A tap therefore shows the
                        // values as they were when the screen was last built.
                        ArrayList<Integer> observedIds = new ArrayList<Integer>();
                        observedIds.addAll(attribute.getObservedAttributeIDs());

                        ArrayList<Attribute> observedAttributes = new ArrayList<Attribute>();
                        observedAttributes.addAll(getObservedAttributes(observedIds));


                        childLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                handleChildLayoutOnClick(observedAttributes);

                            }
                        });
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Resolves each ID through local data in list order and skips IDs of 0. For example, [5, 0, 8]
     * looks up attributes 5 and 8.
     */
    public ArrayList<Attribute> getObservedAttributes(ArrayList<Integer> attrIds )
    {
        ArrayList<Attribute> selectedAttrs = new ArrayList<>();

        for(int attributeId : attrIds) {
            if(attributeId != 0) {
                selectedAttrs.add(APILocalData.getAPILocalDataReference(getApplicationContext()).getAttribute(attributeId));
            }
        }

        return selectedAttrs;
    }

    /**
     * Only a list with exactly one observed attribute produces a message. Zero or several observed
     * attributes make the tap do nothing.
     */
    private void handleChildLayoutOnClick(final ArrayList<Attribute> observedAttributes)
    {
        String linkedWithHeaderTxt = getString(R.string.ATTRIBUTE_LINKED_WITH);

        Attribute observedObject = null;

        if(observedAttributes.size() == 1) {
            observedObject = observedAttributes.get(0);
        }

        if (observedObject != null)
        {
            // The message has the form "<linked-with text> <attribute name> <node name> (<current
            // value text>: <value>)", using the observed attribute's own node.
            Node observedByNode = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(observedObject.getNodeID());


            final String attributeType;
            attributeType  = HelperFunctionsForAttributes.getAttributeName(observedObject, getApplicationContext());

            String nodeName = Functions.decodeUTF(observedByNode.getName());
            String currentValueOfAttributeTxt = getString(R.string.GENERAL_CURRENTVALUE);
            String observationValueStr = HelperFunctionsForAttributes.getAttributeStringValue(observedObject, getApplicationContext());

            String msg = linkedWithHeaderTxt + " " + attributeType + " " + nodeName + " (" + currentValueOfAttributeTxt + ": " + observationValueStr + ")";
            showSnackbar(msg);
        }
    }

    /**
     * Builds a long-duration snackbar on the coordinator layout. The message text is 14 sp and
     * centred, and the action text is 12 sp. The action colour is white and the background uses
     * the update-available notification colour.
     */
    private void showSnackbar(String message) {

        int snackbarDuration = Snackbar.LENGTH_LONG;

        final Snackbar snackbar;

        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinatorLayout);

        snackbar = Snackbar.make(coordinatorLayout, message, snackbarDuration);

        //Change the layout text size
        TextView snackbarTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // The existing layout params are read before the size change and set back afterwards, so
        // only the text size and gravity change.
        ViewGroup.LayoutParams params = snackbarTextView.getLayoutParams();
        snackbarTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        snackbarTextView.setLayoutParams(params);
        snackbarTextView.setGravity(Gravity.CENTER);


        TextView snackbarBtn = (TextView) snackbar.getView().findViewById(R.id.snackbar_action);
        snackbarBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        //Set the button text color
        snackbar.setActionTextColor(NodeInfoScreen.this.getResources().getColor(R.color.white));

        //Set the background color
        snackbar.getView().setBackgroundColor(NodeInfoScreen.this.getResources().getColor(R.color.notification_background_update_available));

        snackbar.show();
    }

    /**
     * Attaches tap listeners only to usage rows that have content, using the same conditions that
     * setScreenContent uses to show their arrows. Rows without content stay visible but do nothing
     * when tapped.
     */
    private void setUsageLayout()
    {
        //Groups this node is assign to
        RelativeLayout groupsLayout = (RelativeLayout) findViewById(R.id.activity_node_info_groups_row_layout);
        //Homeegrams that users this node
        RelativeLayout homeegramsLayout = (RelativeLayout) findViewById(R.id.activity_node_info_homeegrams_row_layout);

        //Groups
        if(APILocalData.getAPILocalDataReference(getApplicationContext()).getAllGroupsInWichThisNodeIs(node.getNodeID()).size() > 0)
        {
            groupsLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(NodeInfoScreen.this, NodeShowGroupsFragmentActivity.class);
                    intent.putExtra("nodeID", node.getNodeID());
                    // The groups screen gets isGroup true. The homeegram, plan and scenario
                    // screens all get false.
                    intent.putExtra("isGroup", true);

                    startActivity(intent);

                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }

        //Homeegram
        if(homeegramsLayout == null)
        {
            //Nothing to do
        }
        else if(APILocalData.getAPILocalDataReference(getApplicationContext()).getAllHomeegramsInThatThisNodeExist(node.getNodeID()).size() > 0)
        {
            // Opens the list of homeegrams that contain this node. The listener is only set when
            // getAllHomeegramsInThatThisNodeExist returns at least one entry.
            homeegramsLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(NodeInfoScreen.this, NodeShowHomeegramsFragmentActivity.class);
                    intent.putExtra("nodeID", node.getNodeID());
                    intent.putExtra("isGroup", false);

                    startActivity(intent);

                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }

        //Plans
        RelativeLayout plansLayout = (RelativeLayout) findViewById(R.id.activity_node_info_plans_row_layout);
        if(plansLayout == null)
        {
            //Nothing to do
        }
        else if(DashboardManager.isWindowNode(node) || DashboardManager.isHeatingNode(node))
        {
            //Window plans or heating plans
            if(PlanManager.plansThatUseThisNode(node, getApplicationContext()).size() > 0)
            {
                // The plans and scenarios rows open the same screen. It gets planType 0 here and
                // planType 50 for scenarios.
                plansLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NodeInfoScreen.this, NodeShowPlansFragmentActivity.class);
                        intent.putExtra("nodeID", node.getNodeID());
                        intent.putExtra("planType", 0);
                        intent.putExtra("isGroup", false);

                        startActivity(intent);

                        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }
        }

        //Scenarios
        RelativeLayout scenariosLayout = (RelativeLayout) findViewById(R.id.activity_node_info_scenarios_row_layout);
        if(plansLayout == null)
        {
            //Nothing to do
        }
        else if(PlanManager.scenariosThatUseThisNode(node, getApplicationContext()).size() > 0)
        {
            // Scenario tap: the same plans screen with planType 50, attached only when
            // scenariosThatUseThisNode is not empty.
            scenariosLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(NodeInfoScreen.this, NodeShowPlansFragmentActivity.class);
                    intent.putExtra("nodeID", node.getNodeID());
                    intent.putExtra("planType", 50);
                    intent.putExtra("isGroup", false);

                    startActivity(intent);

                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }

        // observations check
        RelativeLayout observationsLayout = (RelativeLayout) findViewById(R.id.activity_node_info_observations_row_layout);
        ImageView observationsArrowIcon = (ImageView)findViewById(R.id.activity_node_show_observations_row_arrow_icon);
        TextView observationsRowDescription = (TextView)findViewById(R.id.activity_node_info_observations_row_description);
        TextView observationsRowName = (TextView)findViewById(R.id.activity_node_info_observations_row_name);

        // The observations row is shown only when observedCheck finds an observed attribute with
        // at least one observer. The text is the total observer count that observedCheck left in
        // observationCountForAll.
        if(observedCheck()) {
            observationsLayout.setVisibility(View.VISIBLE);
            String observationValue = String.valueOf(observationCountForAll);
            observationsRowDescription.setText( observationValue);

            if (observationCountForAll == 0) {
                observationsArrowIcon.setVisibility(View.GONE);
            } else {
                observationsArrowIcon.setVisibility(View.VISIBLE);
            }

            observationsRowName.setText(getString(R.string.DEVICES_LINKS));

            observationsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(NodeInfoScreen.this, ObservationsOverviewSensorFragmentActivity.class);
                    intent.putExtra("nodeID", node.getNodeID());
                    // The overview screen gets the node's cube type as well as its ID.
                    intent.putExtra("cube_type", node.getCubeType());
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }
        else {
            observationsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Resets the total on each call, then adds observer counts only for attributes flagged
     * isObserved that have at least one observer. For example, observed attributes with 2 and 1
     * observers give true and a total of 3. An attribute with observers but isObserved false adds
     * nothing.
     */
    public boolean observedCheck(){
        boolean status = false;
        //Count from scratch on every screen refresh
        observationCountForAll = 0;
        for(Attribute attribute : node.getAttributes())
        {
            if(attribute.isObserved()) {
                //attribute is observed by other attributes
                if(attribute.getObservedByAttributeIDs().size() >0) {
                    status = true;
                    observationCountForAll = observationCountForAll + attribute.getObservedByAttributeIDs().size();
                }
            }

        }
        return status;
    }

    /**
     * Returns the observer count of the last attribute that is observed or has observers, as a
     * string, or an empty string when none qualifies. For example, counts 2 then 1 in attribute
     * order give "1".
     */
    public String getObservationValueCount()
    {
        String str = "";
        for (Attribute attribute : node.getAttributes())
        {
            if (attribute.isObserved() || attribute.getObservedByAttributeIDs().size() > 0)
            {
                str = String.valueOf(attribute.getObservedByAttributeIDs().size());
            }
        }
        return str;
    }

    //***************************************************************************************************************
    //Methods to set information layout (special information)
    //***************************************************************************************************************
    private void setInfoLayout()
    {
        //connection path Name
        RelativeLayout connectRowLayout = (RelativeLayout)findViewById(R.id.activity_node_inforomation_connect_row_layout);
        // The connection row appears only for protocols accepted by isHTTPDevice. Its text comes
        // from getConnectionPathName for the same protocol.
        if(isHTTPDevice(node.getProtocol()))
        {
            connectRowLayout.setVisibility(View.VISIBLE);
            TextView connectDescriptionTxt = (TextView)findViewById(R.id.activity_node_inforomation_connect_row_description);
            connectDescriptionTxt.setText(getConnectionPathName(node.getProtocol()));
        }
        else
        {
            connectRowLayout.setVisibility(View.GONE);
        }

        //Note
        setNoteLayout();

        //restriciton
        RelativeLayout restrictionRowLayout = (RelativeLayout)findViewById(R.id.activity_node_inforomation_restriction_row_layout);
        // A restriction above 0 shows its level text from StringManager. A value of 0 or below
        // hides the row.
        if(node.getRestriction() > 0)
        {
            restrictionRowLayout.setVisibility(View.VISIBLE);
            TextView restrictionDescriptionTxt = (TextView)findViewById(R.id.activity_node_inforomation_restriction_row_description);
            restrictionDescriptionTxt.setText(StringManager.getRestrictionLevelString(node.getRestriction(), getApplicationContext()));
        }
        else
        {
            restrictionRowLayout.setVisibility(View.GONE);
        }

        //Added date
        if(node.getAdded() != 0)
        {
            // The added time is stored in seconds and converted by getNodeAddedDate. When it is 0,
            // the row keeps whatever text the layout provides.
            TextView added = (TextView)findViewById(R.id.activity_node_inforomation_added_row_description);
            added.setText(getNodeAddedDate(node.getAdded(), getApplicationContext()));
        }

        //Owner
        nodeOwnerLayout = (RelativeLayout)findViewById(R.id.activity_node_inforomation_owner_row_layout);
        TextView ownerTxt = (TextView)findViewById(R.id.activity_node_inforomation_owner_row_description);
        // An owner of -1 means the node has no owner object, so the row is removed. Any other
        // value is resolved to a name by StringManager.
        if(node.getOwner() == -1)
        {
            //no object. remove the layout
            nodeOwnerLayout.setVisibility(View.GONE);
        }
        else
        {
            ownerTxt.setText(StringManager.getOwnerName(node.getOwner(), getApplicationContext()));
        }
    }

    //***************************************************************************************************************
    //Methods to set the chart
    //***************************************************************************************************************
    public void setChartsLayout()
    {
        // Caches the progress bar and the no-data text used by the chart drawing, and recomputes
        // the chartable attributes. Because setScreenContent reruns after updates, the list is
        // replaced each time while selectedAttributeForCharts keeps the object chosen earlier.
        loadingHistoryDataProgressbar = (ProgressBar) findViewById(R.id.activity_node_info_chart_loading_history_data_progressbar);
        noDataText = (TextView) findViewById(R.id.activity_node_info_chart_empty_data_text);

        //Attributes on this node that are sutable for the charts
        attributesForChart = HelperFunctionsForAttributeHistorys.getAttributeHistoryValideAttributes(node);

        //Set the time interval button
        //Day
        LinearLayout dayIntervalLayout = (LinearLayout)findViewById(R.id.activity_node_info_chart_duration_day_layout);
        if(dayIntervalLayout != null)
        {
            // Each interval button follows the same order: set the field, recolour the buttons,
            // save the attribute and interval for this node, then redraw with animation.
            dayIntervalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_DAY;
                    setTheChartTimeIntervalButtonTextColor(chartTimeInterval);

                    HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getApplicationContext());

                    setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
                }
            });
        }

        //Week
        LinearLayout weekIntervalLayout = (LinearLayout)findViewById(R.id.activity_node_info_chart_duration_week_layout);
        if(weekIntervalLayout != null)
        {
            // The week button follows the same order as the day button, using the week constant.
            weekIntervalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_WEEK;
                    setTheChartTimeIntervalButtonTextColor(chartTimeInterval);

                    HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getApplicationContext());
                    setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
                }
            });
        }

        //Month
        LinearLayout monthIntervalLayout = (LinearLayout)findViewById(R.id.activity_node_info_chart_duration_month_layout);
        if(monthIntervalLayout != null)
        {
            // The month button uses the month constant. It is hidden for attributes without month
            // history, so this listener only fires while the month interval is offered.
            monthIntervalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_MONTH;
                    setTheChartTimeIntervalButtonTextColor(chartTimeInterval);

                    HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getApplicationContext());
                    setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
                }
            });
        }


        //Set next button layout
        RelativeLayout nextButtonLayout = (RelativeLayout)findViewById(R.id.activity_node_info_chart_attribute_next_button);
        if(nextButtonLayout != null)
        {
            // After switching attributes, the height is applied again, because step charts use
            // half the measured height and line charts use all of it.
            nextButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChartContentForNextAttribute();
                    setChartLayoutHight(selectedAttributeForCharts, chartFullHight);
                }
            });

            // With fewer than two chartable attributes there is nothing to cycle through, so both
            // arrows are hidden. This also keeps the next/previous methods away from an empty
            // list.
            if(attributesForChart.size() < 2)
            {
                //Attribute count < 2 --> hide this button
                nextButtonLayout.setVisibility(View.GONE);
            }
        }

        //Set prevoiuse button layout
        RelativeLayout prevoiuseButtonLayout = (RelativeLayout)findViewById(R.id.activity_node_info_chart_attribute_prevoiuse_button);
        if(prevoiuseButtonLayout != null)
        {
            prevoiuseButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChartContentForPreviouseAttribute();
                    setChartLayoutHight(selectedAttributeForCharts, chartFullHight);
                }
            });

            if(attributesForChart.size() < 2)
            {
                //Attribute count < 2 --> hide this button
                prevoiuseButtonLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Moves forward and wraps around. With 3 attributes, index 2 goes to 0. When the selected
     * attribute is not in the list (indexOf gives -1), it goes to index 0.
     */
    private void showChartContentForNextAttribute()
    {
        int indexOfCurrentAttribute = attributesForChart.indexOf(selectedAttributeForCharts);

        if(indexOfCurrentAttribute < (attributesForChart.size()-1))
        {
            selectedAttributeForCharts = attributesForChart.get(indexOfCurrentAttribute+1);
        }
        else
        {
            //use the first attribute
            selectedAttributeForCharts = attributesForChart.get(0);
        }

        // Leaving the month interval on an attribute without month history would point at a hidden
        // button, so the interval drops to day and the highlight is updated.
        if(chartTimeInterval == HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_MONTH)
        {
            if(HelperFunctionsForAttributeHistorys.isAttributeWithoutMonthHistory(selectedAttributeForCharts))
            {
                //Change the chartTimeInterval
                chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_DAY;
                setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
            }
        }

        // The new selection is saved before drawing, so onResume restores this attribute and
        // interval next time.
        HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getApplicationContext());
        setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);

    }

    /**
     * Moves backward and wraps around. With 3 attributes, index 0 goes to index 2. When indexOf
     * gives -1, the last attribute is chosen.
     */
    private void showChartContentForPreviouseAttribute()
    {
        int indexOfCurrentAttribute = attributesForChart.indexOf(selectedAttributeForCharts);

        if(indexOfCurrentAttribute > 0)
        {
            selectedAttributeForCharts = attributesForChart.get(indexOfCurrentAttribute-1);
        }
        else
        {
            //use the last attribute
            selectedAttributeForCharts = attributesForChart.get(attributesForChart.size()-1);
        }

        if(chartTimeInterval == HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_MONTH)
        {
            if(HelperFunctionsForAttributeHistorys.isAttributeWithoutMonthHistory(selectedAttributeForCharts))
            {
                //Change the chartTimeInterval
                chartTimeInterval = HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_DAY;
                setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
            }
        }

        HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getApplicationContext());
        setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
    }

    /**
     * There are three outcomes for a non-null attribute. A stored history with samples is drawn, a
     * stored history without samples shows an error text, and no stored history shows the spinner
     * and requests data. The chartTimeInterval parameter shadows the field of the same name.
     */
    private void setChartsContentForOneSpecialAttribute(LineChartView chartView, Attribute attributeForChart, int chartTimeInterval, boolean reloadDataForTheAttribute)
    {
        if(attributeForChart != null)
        {
            //Disable the zoom
            chartView.setZoomEnabled(false);

            // Without month history, the month button is hidden and day and week get weight 3
            // each. Otherwise all three buttons get weight 2. In both cases the weights add up to
            // 6, so the row keeps its proportions.
            if(HelperFunctionsForAttributeHistorys.isAttributeWithoutMonthHistory(attributeForChart))
            {
                //no 1 month history
                //Hide the month button
                LinearLayout monthIntervalLayout = (LinearLayout)findViewById(R.id.activity_node_info_chart_duration_month_layout);
                monthIntervalLayout.setVisibility(View.GONE);

                float width = 3;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)((LinearLayout)findViewById(R.id.activity_node_info_chart_duration_day_layout)).getLayoutParams();
                layoutParams.weight = width;
                findViewById(R.id.activity_node_info_chart_duration_day_layout).setLayoutParams(layoutParams);

                layoutParams = (LinearLayout.LayoutParams)((LinearLayout)findViewById(R.id.activity_node_info_chart_duration_week_layout)).getLayoutParams();
                layoutParams.weight = width;
                findViewById(R.id.activity_node_info_chart_duration_week_layout).setLayoutParams(layoutParams);
            }
            else
            {
                //have one month history
                LinearLayout monthIntervalLayout = (LinearLayout)findViewById(R.id.activity_node_info_chart_duration_month_layout);
                monthIntervalLayout.setVisibility(View.VISIBLE);

                float width = 2;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)monthIntervalLayout.getLayoutParams();
                layoutParams.weight = width;
                monthIntervalLayout.setLayoutParams(layoutParams);

                layoutParams = (LinearLayout.LayoutParams)((LinearLayout)findViewById(R.id.activity_node_info_chart_duration_day_layout)).getLayoutParams();
                layoutParams.weight = width;
                findViewById(R.id.activity_node_info_chart_duration_day_layout).setLayoutParams(layoutParams);


                layoutParams = (LinearLayout.LayoutParams)((LinearLayout)findViewById(R.id.activity_node_info_chart_duration_week_layout)).getLayoutParams();
                layoutParams.weight = width;
                findViewById(R.id.activity_node_info_chart_duration_week_layout).setLayoutParams(layoutParams);
            }

            //Set attribute name text
            TextView attributeNameText = (TextView)findViewById(R.id.activity_node_info_chart_attribute_name_text);
            String attributeName = HelperFunctionsForAttributes.getAttributeName(attributeForChart, getApplicationContext());
            // An empty name falls back to the unknown-name string. A non-empty unit is appended in
            // brackets; for example, "Temperature" with unit "°C" becomes "Temperature (°C)".
            if(attributeName.length() == 0)
            {
                attributeName = getString(R.string.ATTRIBUTE_UNKNOWN_NAME);
            }

            //Get unit
            String unit = HelperFunctionsForAttributes.getAttributeUnitString(attributeForChart);

            //Set the name + unit
            if(unit.length() > 0)
            {
                attributeName = attributeName + " (" + unit +  ")";
            }

            attributeNameText.setText(attributeName);

            ArrayList<AttributeHistory> allAttributeHistoriesForThatAttribute = APILocalData.getAPILocalDataReference(getApplicationContext()).getAttribteHistorysForOneAttribute(attributeForChart);

            AttributeHistory attributeHistoryToUse = null;

            // Picks the stored history whose from/till maps to the requested interval. When
            // several match, the last one in the list wins.
            for(AttributeHistory attributeHistory : allAttributeHistoriesForThatAttribute)
            {
                if(HelperFunctionsForAttributeHistorys.getChartTimeInterval(attributeHistory.getFrom(), attributeHistory.getTill()) == chartTimeInterval)
                {
                    //have this history
                    attributeHistoryToUse = attributeHistory;
                }
            }

            if(attributeHistoryToUse != null && !attributeHistoryToUse.getHistoryData().isEmpty())
            {
                //hide the progressbar
                loadingHistoryDataProgressbar.setVisibility(View.GONE);

                //this attribute have a history. set the ui and start the animation
                //Set the chart. Show this chart
                chartView.setVisibility(View.VISIBLE);
                //Hide the no history text
                noDataText.setVisibility(View.GONE);

                //Convert data to chartelement
                ChartElement chartElement = HelperFunctionsForAttributeHistorys.convertAttributeHistoryToChartElement(attributeHistoryToUse, attributeForChart, chartTimeInterval, getApplicationContext());

                // The chart always holds a single line, built from the converted points and styled
                // by getLine for this node and attribute.
                List<Line> lines = new ArrayList<Line>();
                //Add the line to the array
                lines.add(HelperFunctionsForAttributeHistorys.getLine(node, chartElement.getPointValues(), attributeForChart, getApplicationContext()));

                //Set the lines to the chart
                LineChartData lineChartData = new LineChartData();
                lineChartData.setLines(lines);

                //Set x Axis
                lineChartData.setAxisXBottom(HelperFunctionsForAttributeHistorys.getXAxis(chartElement.getxAxisValues(), getApplicationContext()));
                //Set the yAxis
                lineChartData.setAxisYLeft(HelperFunctionsForAttributeHistorys.getYAxis(chartElement.getyAxisValues(), getApplicationContext()));

                chartView.setLineChartData(lineChartData);
                //Background color
                chartView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.chart_background_color));
                //Also selected values
                chartView.setValueSelectionEnabled(true);
                //Set the max zoom
                chartView.setMaxZoom(100);

                //Get the Viewport
                final Viewport tempViewport = chartView.getMaximumViewport();
                //Set the time range and the min and max value (scaled by 1.3) to the chart
                long timeFrom = attributeHistoryToUse.getHistoryData().get(0).getTime();
                long timeTill = attributeHistoryToUse.getHistoryData().get(attributeHistoryToUse.getHistoryData().size() - 1).getTime();
                // The y range is scaled by 1.3 at both ends, with the bottom always moved below the
                // min. With max 20 and min 10 the viewport spans about 7.7 to 26. With min -10 the bottom becomes -13. The
                // x range runs from the first to the last history sample's time, so the samples
                // must stay in time order.
                tempViewport.set(timeFrom, chartElement.getMaxYValue() * (float) 1.3, timeTill, Math.min(chartElement.getMinYValue() * (float) 1.3, chartElement.getMinYValue() / (float) 1.3));
                // The same bounds become both the maximum and the current viewport. Turning off
                // viewport calculation keeps the chart from recomputing them from the data.
                chartView.setMaximumViewport(tempViewport);

                //Set the maximumViewport and currentViewport to the charts maximum size
                chartView.setCurrentViewport(tempViewport);
                //Disable the view port change calculation
                chartView.setViewportCalculationEnabled(false);

                // Attribute or interval changes start the default data animation. The first draw
                // from onResume calls startDataAnimation(0).
                if(reloadDataForTheAttribute)
                {
                    chartView.startDataAnimation();
                }
                else
                {
                    chartView.startDataAnimation(0);
                }

            }
            else if(attributeHistoryToUse != null)
            {
                //hide the progressbar
                loadingHistoryDataProgressbar.setVisibility(View.GONE);

                //This attribute have a history, but ther are to less datas to set the chart
                //The history query finished but we havent data

                //Hide the chart
                chartView.setVisibility(View.INVISIBLE);
                //Show node to short text
                noDataText.setVisibility(View.VISIBLE);

                //Set the descrioption text based on the error
                String errorCode = attributeHistoryToUse.getError();

                // Error codes 1 to 6 map to specific messages. Any other number, such as "7", is
                // shown as the raw text. A non-numeric code such as "abc" fails to parse, stays 0
                // and is also shown raw.
                if(errorCode != null && errorCode.length() != 0)
                {
                    int errorCodeInt = 0;
                    try
                    {
                        errorCodeInt = Integer.parseInt(errorCode);
                    }
                    catch (NumberFormatException nfe)
                    {
                        //Error message is not a int
                        System.out.println("Could not parse " + nfe);
                    }

                    if(errorCodeInt == 1)
                    {
                        noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_TIMEOUT);
                    }
                    else if(errorCodeInt == 2)
                    {
                        noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_NOCONNECTION);
                    }
                    else if(errorCodeInt == 3)
                    {
                        noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_WRONGHOSTNAME);
                    }
                    else if(errorCodeInt == 4)
                    {
                        noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_DISABLED);
                    }
                    else if(errorCodeInt == 5)
                    {
                        noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_UNKNOWNCURLCODE);
                    }
                    else if(errorCodeInt == 6)
                    {
                        noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_EMPTY);
                    }
                    else
                    {
                        noDataText.setText(errorCode);
                    }
                }
                else
                {
                    // A null or empty error means the query finished without a failure code, so
                    // the too-little-data text is shown.
                    noDataText.setText(R.string.ERROR_CHARTS_TOOLITTLEDATA);
                }
            }
            else
            {
                //Show the progress bar
                loadingHistoryDataProgressbar.setVisibility(View.VISIBLE);

                //Hide the chart
                chartView.setVisibility(View.INVISIBLE);
                //Hide the no data text
                noDataText.setVisibility(View.GONE);

                //This attribute have a history, but there are no datas locally. We need to request this data from corekit
                HelperFunctionsForAttributeHistorys.requestHistoryData(attributeForChart, chartTimeInterval, NodeInfoScreen.this);
            }
        }
        else
        {
            //hide the progressbar
            loadingHistoryDataProgressbar.setVisibility(View.GONE);

            //Hide the chart
            chartView.setVisibility(View.INVISIBLE);
            //Show the empty data text
            noDataText.setText(R.string.ERROR_CHARTS_GENERIC);
            //Show the no history text
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    private void setTheChartTimeIntervalButtonTextColor(int chartTimeInterval)
    {
        // Highlights the button for the given interval and gives the other two the normal colour.
        // Any value other than the three constants leaves all colours unchanged.
        if(chartTimeInterval == HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_DAY)
        {
            //Day
            TextView dayText = (TextView)findViewById(R.id.activity_node_info_chart_duration_day_text);
            if(dayText != null)
            {
                dayText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.chart_time_interval_selected_text_color));
            }

            //Week
            TextView weekText = (TextView)findViewById(R.id.activity_node_info_chart_duration_week_text);
            if(weekText != null)
            {
                weekText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.chart_attribute_text_color));
            }

            //Month
            TextView monthText = (TextView)findViewById(R.id.activity_node_info_chart_duration_month_text);
            if(monthText != null)
            {
                monthText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.chart_attribute_text_color));
            }

        }
        else if(chartTimeInterval == HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_WEEK)
        {
            //Day
            TextView dayText = (TextView)findViewById(R.id.activity_node_info_chart_duration_day_text);
            if(dayText != null)
            {
                dayText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.chart_attribute_text_color));
            }

            //Week
            TextView weekText = (TextView)findViewById(R.id.activity_node_info_chart_duration_week_text);
            if(weekText != null)
            {
                weekText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.chart_time_interval_selected_text_color));
            }

            //Month
            TextView monthText = (TextView)findViewById(R.id.activity_node_info_chart_duration_month_text);
            if(monthText != null)
            {
                monthText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.chart_attribute_text_color));
            }
        }
        else if(chartTimeInterval == HelperFunctionsForAttributeHistorys.CHART_TIME_INTERVAL_MONTH)
        {
            //Day
            TextView dayText = (TextView)findViewById(R.id.activity_node_info_chart_duration_day_text);
            if(dayText != null)
            {
                dayText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.chart_attribute_text_color));
            }

            //Week
            TextView weekText = (TextView)findViewById(R.id.activity_node_info_chart_duration_week_text);
            if(weekText != null)
            {
                weekText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.chart_attribute_text_color));
            }

            //Month
            TextView monthText = (TextView)findViewById(R.id.activity_node_info_chart_duration_month_text);
            if(monthText != null)
            {
                monthText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.chart_time_interval_selected_text_color));
            }
        }
    }

    /**
     * Step charts get half of the measured height, for example 300 of 600 px, and all other
     * attributes get the full height. It is called from the layout listener and after each
     * attribute switch.
     */
    private void setChartLayoutHight(Attribute attributeForChart, int chartFullHight)
    {
        //Set the hight
        RelativeLayout chartLayout = (RelativeLayout)findViewById(R.id.activity_node_info_chart_layout);
        if(HelperFunctionsForAttributeHistorys.isStepChart(attributeForChart))
        {
            chartLayout.getLayoutParams().height = chartFullHight/2;
        }
        else
        {
            chartLayout.getLayoutParams().height = chartFullHight;
        }
    }

    /**
     * Takes Unix seconds and multiplies by 1000 for Date. For example, 90 becomes 90000 ms. Output
     * uses the pattern "dd.MM.yyyy | HH:mm" in the time zone stored in local settings.
     */
    public static String getNodeAddedDate(long timestampAdded, Context mContext)
    {
        //Unix time in seconds to milliseconds
        long ulongTime = (long) timestampAdded;
        ulongTime = ulongTime*1000;

        //Date formar
        SimpleDateFormat dateFormater = new SimpleDateFormat("dd.MM.yyyy | HH:mm", Locale.getDefault());
        //Set the timezone from homee settings
        String timezone = Functions.decodeUTF(APILocalData.getAPILocalDataReference(mContext).getHomeeSettings().getTimeZone());
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an unreadable
        // stored zone formats in GMT.
        dateFormater.setTimeZone(TimeZone.getTimeZone(timezone));

        Date date = new Date(ulongTime);

        return dateFormater.format(date);
    }

    /**
     * Needs restriction to be set, which only happens in the receiver's restriction branch right
     * before this call. ExtensionsManager.showPhoneticName decides visibility from the settings,
     * the restriction objects and the node ID.
     */
    public void setPhoneticNameLayout() {
        //Check for restriction and aplexa user
        boolean showPhoneticName;
        HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(NodeInfoScreen.this).getHomeeSettings();

        TextView phoneticNameEditText = (TextView) findViewById(R.id.activity_node_info_phonetic_name_row_description);

        RelativeLayout phoneticNameRow = (RelativeLayout) findViewById(R.id.activity_node_info_phonetic_name_row_layout);

        RelativeLayout headderLayout = (RelativeLayout) findViewById(R.id.activity_node_phonetic_name_header_layout);

        showPhoneticName = ExtensionsManager.showPhoneticName(homeeSettings, restriction.getArrayWithRestrictionObjects(), node.getNodeID(), getApplicationContext());

        if(showPhoneticName) {
            // An empty phonetic name hides both the row and its header. A non-empty name is set as
            // the hint of the description view, not as its text.
            if (node.getPhoneticName().length() != 0) {
                //Node have a phonetic name Show phonetic name
                phoneticNameRow.setVisibility(View.VISIBLE);

                //show the name
                phoneticNameEditText.setHint(Functions.decodeUTF(node.getPhoneticName()));
            } else {
                phoneticNameRow.setVisibility(View.GONE);
                headderLayout.setVisibility(View.GONE);
            }
        } else {
            phoneticNameRow.setVisibility(View.GONE);
            headderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used from onCreate when no extension user exists. Hides both the row and the header, the
     * same as the hidden branches of setPhoneticNameLayout.
     */
    public void hidePhoneticNameLayout() {
        RelativeLayout phoneticNameRow = (RelativeLayout) findViewById(R.id.activity_node_info_phonetic_name_row_layout);
        RelativeLayout headderLayout = (RelativeLayout) findViewById(R.id.activity_node_phonetic_name_header_layout);
        phoneticNameRow.setVisibility(View.GONE);
        headderLayout.setVisibility(View.GONE);
    }

    /**
     * Maps a protocol number to its connection string resource and returns an empty string for
     * unmatched numbers. In this class it is only called for protocols accepted by isHTTPDevice.
     */
    private String getConnectionPathName(int protocol) {
        String connectionPathString = "";

        if(protocol == 8)
        {
            connectionPathString = getString(R.string.GENERAL_PROTOCOL_HTTPAVM);
        }
        else if(protocol == 9)
        {
            connectionPathString = getString(R.string.GENERAL_PROTOCOL_HTTPNETATMO);
        }
        else if(protocol == 13)
        {
            connectionPathString = getString(R.string.GENERAL_PROTOCOL_HTTPCCU2);
        }
        else if(protocol == 14)
        {
            connectionPathString = getString(R.string.GENERAL_PROTOCOL_HTTPUPNP);
        }
        else if(protocol == 15)
        {
            connectionPathString = getString(R.string.GENERAL_PROTOCOL_HTTPNUKI);
        }
        else if(protocol == 16)
        {
            connectionPathString = getString(R.string.GENERAL_PROTOCOL_HTTPSEMS);
        }
        else if(protocol == 20)
        {
            connectionPathString = getString(R.string.GENERAL_PROTOCOL_HTTPWOLF);
        }
        else if(protocol == 21)
        {
            connectionPathString = getString(R.string.GENERAL_PROTOCOL_EXTERNALHOMEE);
        }
        else if(protocol == 19)
        {
            connectionPathString = getString(R.string.GENERAL_PROTOCOL_BISECUR);
        }
        else if(protocol == 24)
        {
            connectionPathString = getString(R.string.GENERAL_PROTOCOL_HTTPMYSTROM);
        }
        else if(protocol == 25)
        {
            connectionPathString = getString(R.string.GENERAL_PROTOCOL_HTTPSTECA);
        }
        else if(protocol == 27)
        {
            connectionPathString = getString(R.string.GENERAL_PROTOCOL_SHELLY);
        }

        return connectionPathString;
    }

    /**
     * True for exactly ten protocol numbers: 8, 9, 13, 14, 15, 16, 20, 21, 25 and 27.
     */
    private boolean isHTTPDevice(int protocol)
    {
        return protocol == 20
                || protocol == 8
                || protocol == 21
                || protocol == 9
                || protocol == 15
                || protocol == 14
                || protocol == 13
                || protocol == 16
                || protocol == 25
                || protocol == 27;
    }

    //Broadcast receiver
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        // Registered without a handler, so onReceive runs on the main thread and can change views
        // directly. Each payload type refreshes only the parts it affects.
        @Override
        public void onReceive(Context context, Intent intent) {

            try
            {
                // Only intents with the websocket action are handled. A message type missing from
                // the extras defaults to an empty string, which matches no branch.
                if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {
                    String messageTpye = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    if(messageTpye != null)
                    {
                        if(messageTpye.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                        {
                            //Payload notification from webscoket
                            int payloadTpye;
                            // The payload type is read from the JSON string. Each branch below
                            // parses the same JSON again into the object it needs.
                            payloadTpye = APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            //Json builder obejct
                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                            if(payloadTpye == 13)
                            {
                                //Update of an attribute (value)
                                Attribute attribute = jsonObjectBuilder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                // Payload type 13 carries a single attribute. Updates for other
                                // nodes' attributes are ignored.
                                if(attribute.getNodeID() == node.getNodeID())
                                {
                                    //This change is for this node

                                    //Get node form apiLocallData
                                    Node nodeRef = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(node.getNodeID());

                                    if(nodeRef != null)
                                    {
                                        //update the attribute in chart if this attribute is selected for charts
                                        if(selectedAttributeForCharts != null && attribute.getAttributeID() == selectedAttributeForCharts.getAttributeID())
                                        {
                                            // The new value is added to the chart as a single
                                            // point before setScreenContent rebuilds the rest of
                                            // the screen.
                                            HelperFunctionsForAttributeHistorys.addOneItemToTheChart(chartView, attribute, false);
                                        }

                                        //Set the new node in this activity
                                        node = nodeRef;

                                        //hide refresh bar
                                        if(swipeRefreshLayout.isRefreshing())
                                        {
                                            swipeRefreshLayout.setRefreshing(false);
                                        }

                                        // Rebuilds with the fresh node. Chart selection and
                                        // interval are left alone, since setScreenContent only
                                        // reattaches the chart buttons.
                                        setScreenContent();
                                    }
                                    else
                                    {
                                        //This node is not more in the APILocalData. Was it deleted fromt this user
                                        finish();

                                        // The node is no longer in local data, so the screen
                                        // closes the same way as the back button.
                                        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                                    }
                                }
                            }
                            else if(payloadTpye == 20 || payloadTpye == 23)
                            {
                                //Node was updated
                                Node updatedNode = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(node.getNodeID());

                                // Types 20 and 23 do not parse the payload. They re-read this node
                                // from local data and close the screen when it has gone.
                                if(updatedNode != null)
                                {
                                    //Set the new node
                                    node = updatedNode;

                                    //Update the content on screen
                                    setScreenContent();
                                }
                                else
                                {
                                    finish();
                                    overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                                }
                            }
                            else if(payloadTpye == 10)
                            {
                                //A node was updated
                                Node nodeFromNotification = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                //Node that was updated this node
                                if(nodeFromNotification.getNodeID() == node.getNodeID())
                                {
                                    //This node was updatet because a attribute or state from this node value was changed. Update this attribute in apiLocall data and then update the ui
                                    Node localNode = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(node.getNodeID());
                                    // For a type 10 payload about this node, the local copy is
                                    // used when available, otherwise the old node is kept.
                                    // setScreenContent then runs again after this block for every
                                    // type 10 payload, whichever node it names.
                                    if(localNode != null)
                                    {
                                        node = localNode;
                                    }

                                    //Update the screen
                                    setScreenContent();
                                    setNoteLayout();

                                    //hide refresh bar
                                    if(swipeRefreshLayout.isRefreshing())
                                    {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }

                                //Update the context
                                setScreenContent();
                            }
                            else if(payloadTpye == 17)
                            {
                                //an attributeHistory to a attribute from this node was updated. Update the chart for the attribute, if this attribute from this attributehistory added is selected attribute for chart
                                AttributeHistory attributeHistory;
                                // Type 17 redraws the chart only when the history belongs to the
                                // selected attribute. The redraw looks up the stored histories
                                // again and then picks the one matching the current interval.
                                attributeHistory = jsonObjectBuilder.createAttributeHistory(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if(selectedAttributeForCharts != null && selectedAttributeForCharts.getAttributeID() == attributeHistory.getAttributeID())
                                {
                                    //The attribute for this attributeHistory to add is the selected attribute for the charts...
                                    //update the chart
                                    setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
                                }
                            }
                            else if(payloadTpye == 40)
                            {
                                // Type 40 stores a deep copy of the parsed restriction before
                                // setPhoneticNameLayout reads it. A null parse result changes
                                // nothing.
                                Restriction updatedRestriction = jsonObjectBuilder.createRestriction(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if(updatedRestriction != null) {
                                    //set the new restriction
                                    restriction = updatedRestriction.getDeepValueCopy();

                                    setPhoneticNameLayout();

                                }
                            }
                        }
                    }
                }
            }catch (Exception exception)
            {
                // Any exception in any branch, including parse failures or missing extras, is
                // logged and the notification is dropped.
                Log.e("NodeInfoScreen", "Websocket Broadcast receiver Exception");
            }

        }
    };
}
