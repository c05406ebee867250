/*
 * Lets the user edit the open-window-detection event of one plan: turn it on or off, choose window
 * nodes and set a delay. The plan is found by the "planID" argument. Every node that
 * DashboardManager counts as a window is shown in a checkbox list. Clicks, select all and select
 * none change selectedWindowNodes, and each change rebuilds attributeIDs from it. The floating
 * button sends a deep copy of the plan's event with those IDs. A broadcast receiver then waits for
 * this plan's update, stores it locally, and either closes the screen or opens the next one.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.SelectNodeListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanModiFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanChangeTempValuesFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Objects;

/**
 * File:                PlanAddPlanWindowFragment.java
 * <p>
 * Description:		    Let the user configure the open window detection (mode away)
 * <p>
 * <p>
 */
public class PlanAddPlanWindowFragment extends Fragment {

    /**************************
     *****    VARIABLES   *****
     **************************/

    private View rootView;
    /**
     * Loaded once in onActivityCreated. Its event list is only read. Edits are made on deep
     * copies, and the receiver compares incoming plan IDs against this plan's ID.
     */
    private Plan plan;
    private TextView delayValue, delayNameText;
    private Switch stateSwitch;
    private RelativeLayout changeTempLayout, addDelayLayout;
    private LinearLayout selectionLayout;
    private RecyclerView recyclerView;
    private SelectNodeListAdapter adapter;
    /**
     * The same list object is handed to the adapter. Later code empties and refills this object
     * rather than replacing it, then calls notifyDataSetChanged, so the adapter keeps showing the
     * current nodes.
     */
    private ArrayList<Node> allWindowNodes;
    /**
     * The selection that updateAttributeIDs reads. Clicks, select all, select none and the
     * detail-screen restore all change this list, not the adapter's list.
     */
    private ArrayList<Node> selectedWindowNodes;
    /**
     * Holds the attribute IDs that saving puts into the event. updateAttributeIDs replaces this
     * field with a fresh list each time it runs.
     */
    private ArrayList<Integer> attributeIDs = new ArrayList<>();
    /**
     * Delay in minutes, 0 to 60, taken from the number picker. It is only written into the event
     * when the event has at least one attribute ID.
     */
    private int delay = 0;
    /**
     * Chooses whether the stored event is loaded on open. It also chooses what happens when this
     * plan's update arrives: finish the activity, or open the next one.
     */
    private boolean isDetailScreen = false;

    private FloatingActionButton button;

    /**************************
     ********* ONCREATE *******
     **************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.plan_add_plan_window_detection_screen, container, false);

        setHasOptionsMenu(true);

        return rootView;
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before anything below, because the switch, layouts, delay texts and button are
        // all used straight after it.
        getLayouts();

        // onResume first unregisters and then registers again, so this early registration still
        // leaves a single active registration.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_settings_extension_available_objects_listview);

        // Without arguments the plan is looked up with ID 0.
        int planID = 0;

        if(getArguments() != null){
            planID = getArguments().getInt("planID", 0);
            // "detailScreen" is only read when the bundle holds more than one entry. A bundle
            // holding only "planID" leaves this a new-plan screen.
            if(getArguments().size() > 1) isDetailScreen = getArguments().getBoolean("detailScreen", false);
        }

        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ArrayList<Node> nodeList = APILocalData.getAPILocalDataReference(getContext()).getNodes();

        allWindowNodes = new ArrayList<>();
        selectedWindowNodes = new ArrayList<>();
        final ArrayList<Integer> selectedNodeIDs = new ArrayList<>();

        // Keeps only window nodes, in the order that local data returns them. This order is the
        // list order on screen.
        for (Node node: nodeList) {
            if(DashboardManager.isWindowNode(node)) allWindowNodes.add(node);
        }

        // The cast needs the button's background to be a GradientDrawable. The circle gets the
        // color PlanManager returns for mode 6, plus a white stroke 2 pixels wide.
        Button circle = (Button) rootView.findViewById(R.id.customized_info_color_outter);
        ((GradientDrawable) circle.getBackground()).setColor(PlanManager.getModeColor(6, getContext()));
        ((GradientDrawable) circle.getBackground()).setStroke(2, getContext().getResources().getColor(R.color.white));

        PlanVariable planVariable = null;

        // Stops at the first temperature-window variable. If there is none, the value text keeps
        // whatever the layout shows.
        for (PlanVariable planVariableWork: plan.getPlanVariables()) {
            if(planVariableWork.getType() == Defines.CAPlanVariableTypeTemperatureWindow){
                planVariable = planVariableWork.getDeepCopyValue();
                break;
            }
        }

        if(planVariable != null) ((TextView) rootView.findViewById(R.id.plan_add_new_plan_window_temp_value)).setText(String.valueOf(planVariable.getValue()));

        if(isDetailScreen) {

            // A blank event is the fallback when the plan has no open-window event. This loop has
            // no break, so the last matching event wins.
            PlanEvent eventMain = new PlanEvent();

            for (PlanEvent planEvent: plan.getPlanEvents()) {
                if(planEvent.getEventType() == Defines.CAPlanEventTypeOpenWindowDetection) eventMain = planEvent.getDeepCopyValue();
            }

            // The switch and the node selection area follow the stored enabled flag.
            if(eventMain.isEnabled()) {
                stateSwitch.setChecked(true);
                ControlColorManager.setPlanColor(stateSwitch, getContext(), true);
                selectionLayout.setVisibility(View.VISIBLE);
            } else {
                stateSwitch.setChecked(false);
                ControlColorManager.setPlanColor(stateSwitch, getContext(), false);
                selectionLayout.setVisibility(View.GONE);
            }

            ArrayList<Integer> selectedAttributes = eventMain.getAttributeIDs();
            ArrayList<Integer> nodeIDs = new ArrayList<>();

            // Maps each stored attribute ID to the node that owns it. Two attributes of one node
            // give that node ID twice.
            for (int attributeID: selectedAttributes) {
                nodeIDs.add(APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID).getNodeID());
            }

            ArrayList<Node> currentNodes = new ArrayList<>();

            // The list is rebuilt in the same order. Stored nodes are flagged and taken into the
            // selection, so the adapter created below shows it and saving keeps it.
            currentNodes.addAll(allWindowNodes);

            allWindowNodes.clear();

            for (Node node: currentNodes) {

                // The test runs per node, so duplicate IDs do no harm. For example, attributes 11
                // and 12 both on node 5 give nodeIDs [5, 5], yet node 5 is flagged and selected
                // only once.
                if(nodeIDs.contains(node.getNodeID())) {
                    node.setSelected(true);
                    selectedWindowNodes.add(node);
                    selectedNodeIDs.add(Integer.valueOf(node.getNodeID()));
                }

                allWindowNodes.add(node);

            }

            // Rebuilds the IDs from the restored nodes, so saving without touching any checkbox
            // still sends a list. That list holds every open/close and window-position attribute
            // of those nodes, which can be more than were stored.
            updateAttributeIDs();

        } else {
            // A new plan has no stored event, so the switch's starting state from the layout
            // decides the color and whether the selection area shows.
            if(stateSwitch.isChecked()) {
                ControlColorManager.setPlanColor(stateSwitch, getContext(), true);
                selectionLayout.setVisibility(View.VISIBLE);
            } else{
                ControlColorManager.setPlanColor(stateSwitch, getContext(), false);
                selectionLayout.setVisibility(View.GONE);
            }
        }


        // Any exception while building the adapter is only printed, and the rest of the setup
        // still runs.
        try {

            // The callback gets the clicked node and its checkbox. The state before the click
            // decides the branch: checked means uncheck and drop the node, unchecked means check
            // and add it. The IDs are rebuilt in both branches.
            adapter = new SelectNodeListAdapter(getContext(), allWindowNodes, (Node item, CheckBox box) -> {

                int nodeID = item.getNodeID();

                if(box.isChecked()) {
                    box.setChecked(false);
                    selectedNodeIDs.remove(Integer.valueOf(nodeID));
                    selectedWindowNodes.remove(item);
                    updateAttributeIDs();
                }else {
                    box.setChecked(true);
                    selectedNodeIDs.add(Integer.valueOf(nodeID));
                    selectedWindowNodes.add(item);
                    attributeIDs = updateAttributeIDs();
                }

            });

            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Wired after the adapter exists, because both select handlers call notifyDataSetChanged
        // on it.
        selectButtons();

        // Changes only the color and whether the selection area shows. Nothing is saved until the
        // floating button is pressed.
        stateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stateSwitch.isChecked()) {
                    ControlColorManager.setPlanColor(stateSwitch, getContext(), true);
                    selectionLayout.setVisibility(View.VISIBLE);
                } else{
                    ControlColorManager.setPlanColor(stateSwitch, getContext(), false);
                    selectionLayout.setVisibility(View.GONE);
                }
            }
        });


        changeTempLayout.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Hands the plan ID to the temperature editor, with the same slide-in transition
                // used elsewhere in this screen.
                Intent intent = new Intent(getContext(), PlanChangeTempValuesFragmentActivity.class);
                intent.putExtra("planID", plan.getPlanID());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        // Saving uses the switch state at the moment of the click, together with the current
        // attributeIDs and delay.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePlanEvent(stateSwitch.isChecked());
            }
        });

        delayNameText.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));
        // The stored event's delay is not read, so even the detail screen starts at 0 minutes
        // until the picker is used.
        delay = 0;
        String newTextann = String.valueOf(delay) + " " + getString(R.string.CALENDAR_MINUTES);
        delayValue.setText(newTextann);

        addDelayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNumberPickerDialoge();
            }
        });

    }

    /**
     * Sets the color of the select-none and select-all texts and wires both rows. Each handler
     * empties and refills allWindowNodes in the same order, changing only the selected flags. It
     * then rebuilds the IDs and refreshes the adapter.
     */
    public void selectButtons() {
        TextView textView = (TextView) rootView.findViewById(R.id.plan_window_detection_select_none_text);
        TextView textView2 = (TextView) rootView.findViewById(R.id.plan_window_detection_select_all_text);

        textView.setTextColor(getResources().getColor(R.color.homeegram_main_color));
        textView2.setTextColor(getResources().getColor(R.color.homeegram_main_color));

        LinearLayout linear1 = (LinearLayout) rootView.findViewById(R.id.plan_window_detection_select_none);
        LinearLayout linear2 = (LinearLayout) rootView.findViewById(R.id.plan_window_detection_select_all);

        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select none unflags every node and empties the selection, so updateAttributeIDs
                // produces an empty list. Saving with the switch on then shows the no-selection
                // snackbar.
                ArrayList<Node> currentNodes = new ArrayList<>();

                currentNodes.addAll(allWindowNodes);

                allWindowNodes.clear();
                attributeIDs.clear();
                selectedWindowNodes.clear();

                for (Node node: currentNodes) {
                    node.setSelected(false);
                    allWindowNodes.add(node);
                }

                updateAttributeIDs();
                adapter.notifyDataSetChanged();
            }
        });

        linear2.setOnClickListener(new View.OnClickListener() {
            // Select all checks every node and makes it the whole selection, then the attribute
            // IDs are rebuilt from that selection.
            @Override
            public void onClick(View view) {
                ArrayList<Node> currentNodes = new ArrayList<>();

                currentNodes.addAll(allWindowNodes);

                allWindowNodes.clear();
                attributeIDs.clear();
                selectedWindowNodes.clear();

                for (Node node: currentNodes) {
                    node.setSelected(true);

                    allWindowNodes.add(node);
                    selectedWindowNodes.add(node);
                }

                updateAttributeIDs();
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Looks up the views that the other methods use. It needs rootView to be inflated first, and
     * it runs at the start of onActivityCreated.
     */
    public void getLayouts() {
        stateSwitch = (Switch) rootView.findViewById(R.id.plan_add_new_plan_window_state_switch);
        changeTempLayout = (RelativeLayout) rootView.findViewById(R.id.plan_add_new_schedule_config_temps_layout);
        selectionLayout = (LinearLayout) rootView.findViewById(R.id.plan_add_new_plan_window_selection_layout);
        addDelayLayout = (RelativeLayout) rootView.findViewById(R.id.plan_add_new_schedule_config_temps_delay_layout);
        delayNameText = (TextView) rootView.findViewById(R.id.plan_add_new_schedule_config_temps_delay_row_name_text);
        delayValue = (TextView) rootView.findViewById(R.id.plan_add_new_plan_window_temp_delay_value);
        button = (FloatingActionButton) rootView.findViewById(R.id.plan_add_plan_away_window_detection_button);
    }

    /**
     * For each selected node, in selection order, collects the IDs of its open/close and
     * window-position attributes. A node with both types adds two IDs, and a node with neither
     * adds none, so a non-empty selection can still give an empty list. The new list replaces the
     * field and is also returned.
     */
    private ArrayList<Integer> updateAttributeIDs() {
        attributeIDs = new ArrayList<>();

        for(Node nodeWork: selectedWindowNodes){
            for(Attribute attributeWork: nodeWork.getAttributes()){
                if(attributeWork.getAttributeType() == Defines.CAAttributeTypeOpenClose || attributeWork.getAttributeType() == Defines.CAAttributeTypeWindowPosition) attributeIDs.add(attributeWork.getAttributeID());
            }
        }

        return attributeIDs;
    }

    /**
     * Saves a copy of the open-window event. When enabled, the current attributeIDs go into it.
     * When disabled, the IDs the copy already holds are kept. It is sent if it has IDs, or if it
     * is empty but disabled. It is not sent when it is enabled with no IDs, or when its ID list is
     * null; in those cases a snackbar explains. Only the non-empty branch sets the delay.
     */
    private void updatePlanEvent(boolean enable) {
        ArrayList<PlanEvent> planEvents = plan.getPlanEvents();
        PlanEvent newPlanEvent = new PlanEvent();

        for (PlanEvent planEvent: planEvents) {
            // A deep copy, so the plan's own event is not changed here. The plan is replaced in
            // local data when the server's update comes back through the receiver.
            if(planEvent.getEventType() == Defines.CAPlanEventTypeOpenWindowDetection) newPlanEvent = planEvent.getDeepCopyValue();
        }

        if(enable) {
            newPlanEvent.setEnabled(true);
            newPlanEvent.setAttributeIDs(attributeIDs);
        } else newPlanEvent.setEnabled(false);

        if(newPlanEvent.getAttributeIDs() != null) {
            if(newPlanEvent.getAttributeIDs().size() > 0) {
                newPlanEvent.setDelay(delay);
                // The reply to this request is handled by the broadcast receiver, which then moves
                // the screen on.
                APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(newPlanEvent, false, plan, false);
            } else {
                // Enabled with an empty list: nothing is sent, and the user is asked to choose a
                // window.
                if (newPlanEvent.isEnabled())
                    showSnackbar(getString(R.string.PLANS_SCREEN_EDIT_EVENT_OPENWINDOW_NOSELECTION));
                else {
                    // Disabled with an empty list is still sent, so the event can be switched off
                    // without any window chosen.
                    APICoreCommunication.getAPIReference(getContext()).updatePlanEvent(newPlanEvent, false, plan, false);
                }
            }
        } else {
            showSnackbar(getString(R.string.PLANS_SCREEN_EDIT_EVENT_OPENWINDOW_NOSELECTION));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unregistering first keeps a single registration across resumes. The empty catch handles the
     * case where the receiver is not registered, which Android reports with an exception.
     */
    @Override
    public void onResume() {
        try {
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
        }
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops updates while paused. The exception is swallowed if the receiver already removed
        // itself after this plan's update arrived.
        try {
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception e) {
        }
        super.onPause();
    }

    /**
     * Handles payload broadcasts. The action and the extras go through requireNonNull, so a
     * missing one throws, and the catch below logs it.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            try{

                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    // first check the message type!
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    // check if empty of null
                    if (!TextUtils.isEmpty(messageType)) {
                        // check to which type it belongs
                        if(messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            // The type number comes from the JSON payload inside the extras. Only
                            // type 30 is handled, and it is parsed as a plan.
                            int jsonMessageType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            if(jsonMessageType == 30) {
                                JSONObjectBuilder builder = new JSONObjectBuilder();
                                Plan plan = builder.createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if(plan != null) {
                                    // Every parsed plan is stored locally, even one that belongs
                                    // to another plan. Only this screen's plan moves the screen.
                                    APILocalData.getAPILocalDataReference(getContext()).addOrUpdatePlanLocal(plan);
                                    if (plan.getPlanID() != PlanAddPlanWindowFragment.this.plan.getPlanID()) return;
                                    // The receiver is removed once this plan's message arrives, so
                                    // later plan messages no longer move this screen.
                                    getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                                    // The detail screen closes. A new plan instead moves on to the
                                    // next setup activity with the same plan ID.
                                    if(isDetailScreen) getActivity().finish();
                                    else {
                                        Intent intentNEw = new Intent(getActivity(), PlanAddPlanModiFragmentActivity.class);
                                        intentNEw.putExtra("planID", PlanAddPlanWindowFragment.this.plan.getPlanID());
                                        startActivity(intentNEw);
                                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure while handling the message is logged and dropped, and the screen
                // stays where it is.
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }
        }
    };

    /**
     * Shows a dialog with a picker limited to 0 to 60 minutes. It is not cancelable, so it closes
     * only through its buttons. Confirm stores the value in delay and updates the label. Cancel
     * leaves delay as it was.
     */
    private void showNumberPickerDialoge() {
        RelativeLayout dialogView = new RelativeLayout(getContext());
        final NumberPicker aNumberPicker = new NumberPicker(getContext());
        aNumberPicker.setMaxValue(60);
        aNumberPicker.setMinValue(0);

        // The picker is centered inside a small RelativeLayout, which becomes the dialog's custom
        // view.
        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(50, 50);
        RelativeLayout.LayoutParams paramsDialog = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsDialog.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogView.setLayoutParams(paramsLayout);
        dialogView.addView(aNumberPicker, paramsDialog);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setView(dialogView);

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getString(R.string.GENERAL_CONFIRM), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.e("", "New Quantity Value : " + aNumberPicker.getValue());

                        delay = aNumberPicker.getValue();

                        setDelayText();

                        dialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * One minute uses the singular word. For example, 1 shows "1" with the singular word, and 0 or
     * 2 to 60 show the plural word.
     */
    private void setDelayText() {
        String minuteString = (delay == 1) ? getString(R.string.CALENDAR_MINUTE) : getString(R.string.CALENDAR_MINUTES);
        String newTextann = delay + " " + minuteString;
        delayValue.setText(newTextann);
    }

    /**
     * Shows a long snackbar on rootView. Its message and action texts are set to 16sp, the message
     * is centered, the action text is white, and the background uses the connection-lost color.
     */
    public void showSnackbar(String message) {
        Snackbar snackbar = Snackbar
                .make(rootView, message, Snackbar.LENGTH_LONG);

        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = textView.getLayoutParams();

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);

        TextView txt =  ((TextView) snackbar.getView().findViewById(R.id.snackbar_action));
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.notification_background_connection_lost_no_connection));

        snackbar.show();
    }


}
