package com.torvevan.homee.smartphone.fragments.ElectricityPrice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.PlanListAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperCallback;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Objects;

/**
 * Lists plans of type 2, followed by a placeholder plan with ID -1 that stands for the
 * add-new-plan row. It is kept current through websocket broadcasts.
 */
public class ElectricityPlanListFragment extends Fragment implements RecyclerviewOnStartDragListener {


    private static final String TAG = "ElectricityPlanListFragment";

    private RelativeLayout noPlansLayout;
    private FloatingActionButton addButton;

    /**
     * This field is static, so all instances share one adapter, and the most recently created
     * fragment replaces it.
     */
    private static RecyclerView.Adapter mAdapter;
    View rootView;

    public static RecyclerView.LayoutManager mLayoutManager;

    public RecyclerView mRecyclerView;
    private ItemTouchHelper mItemTouchHelper;
    private ArrayList<Plan> recyclerviewPlans;
    Plan plan;

    boolean newButtonClicked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_list_plans, container, false);

        //Identifie the objects from the fragment
        noPlansLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_no_groups_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Register broadcast receiver
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(
                Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        // addButton must be assigned before showCommmitButton, which sets its visibility and
        // listener.
        addButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_list_groups_add_button);
        // Show or hide the add button.
        showCommmitButton();


        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(false);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        //Add default animations
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // If plans exist but none has type 2, the list holds only the placeholder and the no-plans
        // message stays hidden.
        ArrayList<Plan> allPlans = APILocalData.getAPILocalDataReference(getContext()).getPlans();
        recyclerviewPlans = new ArrayList<>();

        // Remove the padding of the main layout.
        RelativeLayout fragmentMainLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_list_groups_layout);
        fragmentMainLayout.setPadding(0, 0, 0, 0 );
        try {
            // With no plans at all, no placeholder is added and the adapter gets an empty list.
            if (allPlans.size() == 0) {//If no plans exist then show appropriate message.
                noPlansLayout.setVisibility(View.VISIBLE);
            } else {
                noPlansLayout.setVisibility(View.GONE);
                for (Plan plan : allPlans){
                    if(plan.getType() == Defines.CAPlanTypeEnergy){
                        recyclerviewPlans.add(plan);
                    }
                }
                
                // Add the "add new plan" item
                Plan emptyPlan = new Plan();
                emptyPlan.setPlanID(-1);
                // Set the correct order in order to be the last item.
                emptyPlan.setOrder(allPlans.size());
                recyclerviewPlans.add(emptyPlan);
            }

            mAdapter = new PlanListAdapter(getContext(), recyclerviewPlans, this, mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);

            // Configure the drag and drop callbacks for the plan list.
            RecyclerviewItemTouchHelperCallback callback = new RecyclerviewItemTouchHelperCallback(null, null, null, null, (PlanListAdapter)mAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);


        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

    }

    /**
     * Determines if the add button must be displayed and sets its click listener.
     */
    private void showCommmitButton() {
        // Identifie the current loged user to the app.
        User currentUser = HelperFunctions.getCurrentLogedUser(getContext());
        // The button is shown for a logged-in user whose role is not 4, or in simulation mode.
        // With no user, it shows only in simulation mode.
        if((currentUser != null && currentUser.getRole() != Defines.CAUserRoleLimited) || AppSettings.getSettingsRef().getIsSimulationMode()){
            addButton.setVisibility(View.VISIBLE);
        }else{
            addButton.setVisibility(View.INVISIBLE);
        }
        addButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First of all identifie the current state of the connection:
                // And after that if permited:
                if(APICoreCommunication.getAPIReference(getContext()).isConnected() != APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED && !AppSettings.getSettingsRef().getIsSimulationMode()){
                    String message = getString(R.string.GENERAL_CONNECTION_REQUIRED);
                    int color = getResources().getColor(R.color.notification_background_connection_lost_no_connection);

                    // Launch the message.
                    ((MainFragmentActivity)getActivity()).noConnectionSnackbar(message, color);
                }else{
                    // The flag makes the next message for a type-2 plan not yet listed add it to
                    // the list and open the detail screen.
                    newButtonClicked = true;
                    plan = new Plan();
                    plan.setType(Defines.CAPlanTypeEnergy);
                    // Setting template value to 3 for the new default energy management plan.
                    plan.setTemplateValue(Defines.CAPlanTemplateEnergy);
                    plan.setName(getString(R.string.PLANS_DEFAULT_NAME_ENERGY));
                    APICoreCommunication.getAPIReference(getContext()).addPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());

                }
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }



    /**
     * Unlike the initial load, this adds every plan regardless of type, and the placeholder gets
     * no order. The cached holders are cleared first because they are keyed by plan ID.
     */
    public void updateAllViews() {
        try {
            // Clear dictionary of holders
            if (mAdapter != null)
                ((Hashtable) ((PlanListAdapter) mAdapter).dictPlanIDAndHolder).clear();

            if (recyclerviewPlans != null)
                recyclerviewPlans.clear();
            else
                recyclerviewPlans = new ArrayList<>();

            ArrayList<Plan> allPlans = APILocalData.getAPILocalDataReference(getContext()).getPlans();
            recyclerviewPlans.addAll(allPlans);
            if (recyclerviewPlans != null && recyclerviewPlans.size() == 0) {
                noPlansLayout.setVisibility(View.VISIBLE);
            } else if (recyclerviewPlans != null) {
                noPlansLayout.setVisibility(View.GONE);
                Plan emptyPlan = new Plan();
                emptyPlan.setPlanID(-1);
                recyclerviewPlans.add(emptyPlan);
            }
            // If no adapter exists yet, this throws and is caught below.
            mAdapter.notifyDataSetChanged();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void addOneRecyclerViewItem(Plan addedPlan){
        if(addedPlan != null){

            // Identify emptyPlan position:
            int emptyPlanPosition = 0;
            // The loop keeps the index of the last placeholder found. If there is none, or it sits
            // at index 0, the new plan is inserted at the front.
            for(Plan emptyPlan : recyclerviewPlans){
                if(emptyPlan.getPlanID() == -1){
                    emptyPlanPosition = recyclerviewPlans.indexOf(emptyPlan);
                }
            }

            if(emptyPlanPosition != 0){
                // Add plan before the empty plan item.
                recyclerviewPlans.add(emptyPlanPosition, addedPlan);

            }else{
                recyclerviewPlans.add(0, addedPlan);
            }

            // Set the new items order.
            ArrayList<Plan> sortedPlans = sortPlanItems(recyclerviewPlans);
            recyclerviewPlans.clear();
            recyclerviewPlans.addAll(sortedPlans);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void updateRecyclerViewItem(Plan plan){
        // Updating based on planID
        int index = 0;
        // 1: plan not in the list, 2: plan found, 3: plan found with a changed order.
        int recyclerviewPosition = 1;
        // A null plan, like a null list, leaves the field as a new empty list, and
        // addOneRecyclerViewItem then ignores the null plan.
        if(recyclerviewPlans != null && plan != null){
            for(Plan listPlan : recyclerviewPlans){
                if(listPlan.getPlanID() == plan.getPlanID()){
                    recyclerviewPosition = listPlan.getOrder() != plan.getOrder() ? 3 : 2;
                    break;
                }
                // index ends at the matching position, which is the one
                // updateOneRecyclerViewItemValues writes to.
                index++;
            }
        }else{
            recyclerviewPlans = new ArrayList<Plan>();
        }

        switch (recyclerviewPosition) {
            //add a new plan
            case 1:
                if(plan != null){
                    noPlansLayout.setVisibility(View.GONE);
                }
                addOneRecyclerViewItem(plan);
                break;

            //update at the position the plan was found
            case 2:
                noPlansLayout.setVisibility(View.GONE);
                // And update the corresponding plan properties
                updateOneRecyclerViewItemValues(plan, index);
                break;

            // a plan found but with the order changed.
            case 3:
                // The values are copied in place with the new order, but the list is not
                // re-sorted.
                updateOneRecyclerViewItemValues(plan, index);

                break;

            //update the entire plan list
            default:
                updateAllViews();
                break;
        }

    }

    private void updateOneRecyclerViewItemValues(Plan plan, int index) {
        if (plan != null){
            // Fields are copied into the existing object so the list entry keeps its identity.
            recyclerviewPlans.get(index).setAdded(plan.getAdded());
            recyclerviewPlans.get(index).setImageName(plan.getImageName());
            recyclerviewPlans.get(index).setEnablead(plan.isEnablead());
            recyclerviewPlans.get(index).setPlanID(plan.getPlanID());
            recyclerviewPlans.get(index).setName(plan.getName());
            recyclerviewPlans.get(index).setOrder(plan.getOrder());
            recyclerviewPlans.get(index).setType(plan.getType());
            recyclerviewPlans.get(index).setActiveVariable(plan.getActiveVariable());
            recyclerviewPlans.get(index).setActiveEvent(plan.getActiveEvent());
            recyclerviewPlans.get(index).setActiveSchedule(plan.getActiveSchedule());
            PlanListAdapter.PlanObject tempHolder = (PlanListAdapter.PlanObject) ((PlanListAdapter) mAdapter).dictPlanIDAndHolder.get(plan.getPlanID());
            // Only a holder cached for this plan ID is refreshed directly.
            if(tempHolder != null) {
                ((PlanListAdapter) mAdapter).setViewData(tempHolder, recyclerviewPlans.get(index));
            }
        }
    }

    private ArrayList<Plan> sortPlanItems(ArrayList<Plan> unorderedList){
        // Works on a copy, so the input list is never reordered. Collections.sort is stable, so
        // plans with equal order keep their relative positions.
        ArrayList<Plan> temp = new ArrayList<>();
        temp.addAll(unorderedList);
        if(temp.size() > 1) {
            // Do the sorting
            Comparator<Plan> orderComparator = new Comparator<Plan>() {
                @Override
                public int compare(Plan lhs, Plan rhs) {
                    if (lhs.getOrder() < rhs.getOrder()) {
                        return -1;
                    } else if (lhs.getOrder() == rhs.getOrder())
                        return 0;
                    else
                        return 1;
                }
            };

            Collections.sort(temp, orderComparator);
        }

        return temp;
    }

    /**
     * Like updateAllViews, but fed from a full plan list received over the websocket instead of
     * local data, and keeps only plans of type 2.
     */
    public void updateAllPlans(ArrayList<Plan> plans) {
        try {
            // Clear dictionary of holders
            if (mAdapter != null)
                ((Hashtable) ((PlanListAdapter) mAdapter).dictPlanIDAndHolder).clear();

            if (recyclerviewPlans != null)
                recyclerviewPlans.clear();
            else
                recyclerviewPlans = new ArrayList<>();
            for (Plan plan : plans) {
                if (plan.getType() == Defines.CAPlanTypeEnergy) {
                    recyclerviewPlans.add(plan);
                }
            }
            if (recyclerviewPlans != null && recyclerviewPlans.size() == 0) {
                noPlansLayout.setVisibility(View.VISIBLE);
            } else if (recyclerviewPlans != null) {
                noPlansLayout.setVisibility(View.GONE);
                Plan emptyPlan = new Plan();
                emptyPlan.setPlanID(-1);
                recyclerviewPlans.add(emptyPlan);
            }
            mAdapter.notifyDataSetChanged();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * This is the broadcast receiver for all the notifications received from the websocket connection.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any exception, such as a null action, missing extras or a malformed payload, is
            // caught and logged so a bad message cannot crash the receiver.
            try {
            //Get the right intent action and handle the message received
            if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    // Channel is the type of message received
                    String channel = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (channel!= null && channel.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        // Identifie the rest websocket message type and manage data based on that pair.
                        int restWebsocketMessageType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                        // This is an update plan message.
                        if (restWebsocketMessageType == 30) {
                            Plan plan = jsonObjectBuilder.createPlan(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // Update the list and notify the adpater for this change here.
                            if(plan != null && plan.getType() == Defines.CAPlanTypeEnergy) {
                                boolean listed = false;
                                if (recyclerviewPlans != null) {
                                    for (Plan listPlan : recyclerviewPlans) {
                                        if (listPlan.getPlanID() == plan.getPlanID()) {
                                            listed = true;
                                        }
                                    }
                                }
                                if (newButtonClicked && !listed) {
                                    // The flag is reset before the activity starts, so only one
                                    // detail screen opens per button press.
                                    newButtonClicked = false;
                                    updateRecyclerViewItem(plan);
                                    // Open the plan detail screen
                                    Intent planDetailIntent = new Intent(getActivity(), PlanAddPlanFragmentActivity.class);
                                    // Send the planID for the plan detail screen
                                    planDetailIntent.putExtra("planID", plan.getPlanID());
                                    startActivity(planDetailIntent);
                                    // Add animation to activity transition:
                                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                }else{
                                    updateRecyclerViewItem(plan);
                                }
                            }
                        }
                        // This is a get home plans message.
                        else if (restWebsocketMessageType == 31) {
                            ArrayList<Plan> plans = jsonObjectBuilder.createPlans(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (plans != null) {
                                updateAllPlans(plans);
                            }
                        }

                    }}
                }catch(Exception e){
                Log.e("NodeDetailScreen", "Websocket broadcast receiver trough exception.");
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregister broadcast receiver.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }
} // End class.
