/*
 * Lets the user pick which attributes belong to a heating or energy plan, either while creating a
 * plan (no plan ID argument, so ID 0) or while editing one opened from the detail screen.
 * onActivityCreated reads the arguments and loads the plan and nodes from local data. It then
 * builds the list of selectable attributes with their checked state and wires up the list, the
 * select-all and select-none rows and the done button. Pressing done sends the plan with the
 * chosen attribute IDs to the core and sets planRequestSent. The broadcast receiver, registered at
 * start, then waits for the returned plan, stores it locally and closes the screen, opening the
 * detail screen after a new plan.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.SelectAttributeListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddNewPlanFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Objects;

public class PlanAddPlanFragment extends Fragment {


    private RecyclerView recyclerView;
    private View rootView;
    private SelectAttributeListAdapter selectAttributeListAdapter;
    /**
     * Backing list handed to the adapter; the select rows rebuild it in place and then call
     * updateAdapter, so the adapter keeps working on this same list object.
     */
    private ArrayList<Attribute> selectableAttributes = new ArrayList<Attribute>();

    /**
     * IDs the done button writes into the plan; the row click listener and the select-all and
     * select-none rows keep it in step with the checkboxes. When editing, it starts from the
     * plan's stored attribute IDs.
     */
    private ArrayList<Integer> selectedAttributeIDs = new ArrayList<>();

    private FloatingActionButton doneButton;

    /**
     * Acts only after the user's own request (planRequestSent) and only for a plan it can match.
     * When adding, any plan ID is accepted, because the new ID is not known yet; when editing, the
     * edited plan's ID must match.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // requireNonNull turns a missing action or missing extras into an exception, which
                // the catch at the end logs instead of letting it crash the app.
                if(Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String sMessageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if(!TextUtils.isEmpty(sMessageType) && sMessageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                        APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getContext());

                        int nType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        // Only message type 30 is handled; its payload is parsed into a Plan, and
                        // a null result from createPlan is skipped by the check below.
                        if(nType == 30){

                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                            Plan plan = jsonObjectBuilder.createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            if(plan != null && planRequestSent && (planIDFromDetailScreen == 0 || plan.getPlanID() == planIDFromDetailScreen)) {

                                APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
                                // Stores the returned plan locally before leaving, so the screens
                                // opened next read the updated version.
                                apiLocalData.addOrUpdatePlanLocal(plan);

                                // Unregistering here stops later notifications from closing this
                                // screen or starting the detail screen a second time.
                                Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

                                if(isDetailScreen) {
                                    getActivity().finish();
                                }
                                else{
                                    // In the add flow, the static reference to the new-plan
                                    // activity is finished too. Any exception from this, such as a
                                    // null reference, is printed and the remaining steps still
                                    // run.
                                    try{
                                        PlanAddNewPlanFragmentActivity.activity.finish();
                                    }
                                    catch(Exception e){
                                        e.printStackTrace();
                                    }

                                    getActivity().finish();


                                    // The detail screen takes the plan ID from the notification,
                                    // because a new plan only gets its ID once the core sends it
                                    // back.
                                    Intent showDetailScreenIntent = new Intent(getActivity(), PlanDetailScreenFragmentActivity.class);
                                    showDetailScreenIntent.putExtra("planID", plan.getPlanID());
                                    startActivity(showDetailScreenIntent);
                                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                }

                            }

                        }

                    }

                }
            }
            catch(Exception e){
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }

        }
    };

    private Plan plan;

    /**
     * Plan ID from the arguments, 0 when absent. Wherever it is checked together with
     * isDetailScreen, 0 selects the add flow.
     */
    private int planIDFromDetailScreen;
    private boolean isDetailScreen;
    /**
     * Set just before updatePlan is called, so the receiver ignores plan notifications that arrive
     * before the user presses done.
     */
    private boolean planRequestSent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plan_add_plan, container, false);
        setHasOptionsMenu(true);

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The receiver is registered before any request can be sent, so the reply cannot be
        // missed; with RECEIVER_NOT_EXPORTED, other apps cannot send to it.
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.fragment_settings_extension_available_objects_listview);

        if(getArguments() != null) {

            planIDFromDetailScreen = getArguments().getInt("planID", 0);
            isDetailScreen = getArguments().getBoolean("detailScreen", false);

        }

        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
        // The code below calls getType on this plan, so this lookup must return a plan, including
        // for ID 0 in the add flow.
        plan = apiLocalData.getPlan(planIDFromDetailScreen);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator( new DefaultItemAnimator());

        ArrayList<Node> allnodes = apiLocalData.getNodes();
        ArrayList<Node> nodes = new ArrayList<>();

        setDescritpion();

        // Heating plans offer the nodes that DashboardManager counts as heating nodes, and energy
        // plans offer nodes whose special attribute 1 has getEditable() == 1. Any other plan type
        // leaves the node list empty.
        if(plan.getType() == Defines.CAPlanTypeHeating) {

            for(Node node : allnodes){

                if(DashboardManager.isHeatingNode(node)){
                    nodes.add(node);
                }

            }

        }
        else if(plan.getType() == Defines.CAPlanTypeEnergy) {

            for(Node node: allnodes){

                Attribute powerAttribute = Functions.getSpecialAttribute(node, 1);

                if(powerAttribute != null && powerAttribute.getEditable() == 1){
                    nodes.add(node);
                }

            }

        }



        // When editing, the selection starts from the IDs stored in the plan. Any entries already
        // in selectableAttributes are re-added in the same order, with those whose ID is in the
        // plan marked selected.
        if(isDetailScreen || planIDFromDetailScreen != 0) {

            Plan planlocal = apiLocalData.getPlan(planIDFromDetailScreen);

            ArrayList<Integer> prefilledNodeIDs = planlocal.getNodeIDs();

            selectedAttributeIDs.addAll(planlocal.getAttributeIDs());

            ArrayList<Attribute> copyOfSelectableAttributes = new ArrayList<>();

            copyOfSelectableAttributes.addAll(selectableAttributes);

            selectableAttributes.clear();

            for(Attribute prefilledAttribute: copyOfSelectableAttributes){

                if(selectedAttributeIDs.contains(prefilledAttribute.getAttributeID())){
                    prefilledAttribute.setSelected(true);
                }

                selectableAttributes.add(prefilledAttribute);

            }

        }

        // Appends an attribute with node ID -2 only when the list is non-empty at this point;
        // attributes added by the loop below come after it.
        if(selectableAttributes.size() > 0) {
            Attribute dummyEndAttribute =  new Attribute();
            dummyEndAttribute.setNodeID(-2);
            selectableAttributes.add(dummyEndAttribute);
        }

        try {

            ArrayList<Integer> nodeIDs = new ArrayList<>();

            for (Node node : nodes) {

                if(plan.getType() == Defines.CAPlanTypeHeating) {

                    // Heating nodes contribute only their special attribute 6, and nodeIDs stays
                    // empty for heating plans.
                    Attribute heatingAttribute = Functions.getSpecialAttribute(node, 6);

                    if (heatingAttribute != null) {

                        // Checked state comes from selectedAttributeIDs, which is empty in the add
                        // flow, so a new plan starts with nothing checked.
                        heatingAttribute.setSelected(selectedAttributeIDs.contains(heatingAttribute.getAttributeID()));
                        selectableAttributes.add(heatingAttribute);

                    }
                }
                else if(plan.getType() == Defines.CAPlanTypeEnergy) {

                    // Energy nodes contribute every on/off attribute, with one node ID recorded
                    // per attribute. For example, a node with two on/off attributes appears twice
                    // in nodeIDs.
                    for(Attribute attribute : node.getAttributes()){

                        if(attribute != null && attribute.getAttributeType() == Defines.CAAttributeTypeOnOff) {

                            attribute.setSelected(selectedAttributeIDs.contains(attribute.getAttributeID()));
                            selectableAttributes.add(attribute);
                            nodeIDs.add(attribute.getNodeID());

                        }

                    }

                }

            }

            selectAttributeListAdapter = new SelectAttributeListAdapter(getContext(), selectableAttributes, nodeIDs, new SelectAttributeListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Attribute item, CheckBox checkBox) {

                    int attributeID = item.getAttributeID();

                    // Toggles the row's checkbox and keeps the ID list in step with it; the
                    // Attribute's own selected flag is not changed here.
                    if(checkBox.isChecked()){
                        checkBox.setChecked(false);
                        // The cast picks remove(Object). With a plain int, attribute ID 5 would
                        // remove the element at index 5 instead of the value 5.
                        selectedAttributeIDs.remove((Integer)attributeID);
                    }
                    else{
                        checkBox.setChecked(true);
                        selectedAttributeIDs.add(attributeID);
                    }

                }
            });

            recyclerView.setAdapter(selectAttributeListAdapter);

        }catch (Exception e) {
            e.printStackTrace();
        }

        selectButtons(nodes);

        doneButton = rootView.findViewById(R.id.fragment_list_groups_add_button);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This local is a copy of the plan field. The add path below sends it with the
                // selected attributes.
                Plan plan = PlanAddPlanFragment.this.plan.getDeepCopyValue();

                // Edit flow: the plan is re-read from local data and copied with getDeepCopyValue,
                // and the attribute IDs are set on that copy before sending.
                if(isDetailScreen || planIDFromDetailScreen != 0) {
                    //adjust plan....

                    APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());
                    Plan plan2 = apiLocalData.getPlan(planIDFromDetailScreen).getDeepCopyValue();

                    plan2.setAttributeIDs(selectedAttributeIDs);

                    // The edit flow refuses an empty selection with a message that matches the
                    // plan type. In that case no request is sent and planRequestSent keeps its
                    // value.
                    if(selectedAttributeIDs.size() == 0){

                        if(plan2.getType() == Defines.CAPlanTypeHeating){
                            showSnackbar(getString(R.string.PLANS_SCREEN_EDIT_NODES_HEATING_NOSELECTION));
                        }
                        else{
                            showSnackbar(getString(R.string.PLANS_SCREEN_EDIT_NODES_ENERGY_NOSELECTION));
                        }

                    }
                    else{

                        APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getContext());
                        planRequestSent = true;
                        // The second argument is false here, while the add flow passes the
                        // simulation-mode setting instead.
                        apiCoreCommunication.updatePlan(plan2, false);

                    }


                }
                else {
                    //add plan ...
                    APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getContext());
                    // The add flow sends whatever is selected, including an empty list, since it
                    // has no empty check.
                    plan.setAttributeIDs(selectedAttributeIDs);
                    planRequestSent = true;
                    apiCoreCommunication.updatePlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());

                }

            }

        });

    }

    /**
     * Heating plans get the heating text; every other type, not only energy, gets the energy text.
     */
    private void setDescritpion(){

        TextView description = rootView.findViewById(R.id.plan_add_plan_description);

        if(plan.getType() == Defines.CAPlanTypeHeating){
            description.setText(getString(R.string.PLANS_SCREEN_EDIT_NODES_HEATING_DESCRIPTION));
        }
        else{
            description.setText(getString(R.string.PLANS_SCREEN_EDIT_NODES_ENERGY_DESCRIPTION));
        }

    }

    private void selectButtons(final ArrayList<Node> nodes){

        TextView selectNoneText = rootView.findViewById(R.id.plan_select_thermostats_select_none_text);
        TextView selectAllText = rootView.findViewById(R.id.plan_select_thermostats_select_all_text);

        selectAllText.setTextColor(getResources().getColor(R.color.homeegram_main_color));
        selectNoneText.setTextColor(getResources().getColor(R.color.homeegram_main_color));

        LinearLayout selectNone = rootView.findViewById(R.id.plan_select_thermostats_select_none);
        LinearLayout selectAll = rootView.findViewById(R.id.plan_select_thermostats_select_all);

        selectNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilds the shared list in place with every entry unchecked and empties the ID
                // list, then redraws the rows.
                ArrayList<Attribute> deselectedAttributes = new ArrayList<>();
                deselectedAttributes.addAll(selectableAttributes);
                selectableAttributes.clear();
                for(Attribute attr : deselectedAttributes){
                    attr.setSelected(false);
                    selectableAttributes.add(attr);
                }
                selectedAttributeIDs.clear();
                updateAdapter();

            }
        });

        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks every entry and rebuilds selectedAttributeIDs from the whole list, so it
                // ends with exactly one ID per list entry.
                ArrayList<Attribute> selectedAttributes = new ArrayList<>();
                selectedAttributes.addAll(selectableAttributes);
                selectableAttributes.clear();
                for(Attribute attr : selectedAttributes){
                    attr.setSelected(true);
                    selectableAttributes.add(attr);
                }

                selectedAttributeIDs.clear();
                for(Attribute attributeNew : selectableAttributes){
                    selectedAttributeIDs.add(attributeNew.getAttributeID());
                }

                updateAdapter();

            }
        });

    }

    /**
     * Redraws every row from selectableAttributes; callers change that list before calling this.
     */
    public void updateAdapter(){
        selectAttributeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If the receiver already unregistered itself after a matching plan arrived, Android
            // throws IllegalArgumentException here, and it is caught and printed.
            Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void showSnackbar(String messageText){

        // Shows a long snackbar on the fragment's root view with 16sp, centred message text, 16sp
        // action text in white and the connection-lost background color.
        Snackbar snackbar = Snackbar.make(rootView, messageText, Snackbar.LENGTH_LONG);

        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);

        ViewGroup.LayoutParams params= textView.getLayoutParams();

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        TextView actionText = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        snackbar.setActionTextColor(getResources().getColor(R.color.white));

        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.notification_background_connection_lost_no_connection));

        snackbar.show();

    }

}
