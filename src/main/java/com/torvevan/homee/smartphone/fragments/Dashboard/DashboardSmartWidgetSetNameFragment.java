/*
 * Collects a name for a new smart widget group and turns it into a server group plus relationships
 * to the selected devices. The subType extra picks the group category when the floating button is
 * pressed. Door/window and shutter groups go on to an icon selection screen. Every other case
 * sends addGroup at once and waits for the server to report the group back. A websocket receiver,
 * registered in onActivityCreated and unregistered in onDestroy, matches the reported group by the
 * entered name and stores it in the group field. It then calls createNewRelationsships, which
 * needs that field's nonzero ID, and closes the screen.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardGroupSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectDevicesForSmartWidgetFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardSelectSmartWidgetTypeFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

public class DashboardSmartWidgetSetNameFragment extends Fragment {

    View rootView;
    CustomEditText nameEditText;
    Bundle bundle;
    /**
     * Read from the launching intent's extras. It stays 0 when there are no extras or the key is
     * missing.
     */
    int subType = 0;
    /**
     * Starts as an empty Group. The receiver replaces it with the group reported back by the
     * server. Until then its ID is expected to be 0, which both the receiver guard and
     * createNewRelationsships check.
     */
    Group group = new Group();
    boolean isChecked;
    ActionBar actionbar;
    /**
     * Null until the button is pressed. The receiver ignores every group message while it is null,
     * so nothing is linked before the user submits a name.
     */
    public String groupName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_set_group_name_with_floating_buttom, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered before the button can be pressed, so the group reported after addGroup is not
        // missed.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        try
        {
            // Bundle.getInt and getBoolean return 0 and false for missing keys. Any exception here
            // is only logged, and the defaults stay in place.
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null)  {
                subType = extras.getInt("subType");
                isChecked  = extras.getBoolean("isChecked");
            }
        }
        catch (Exception e)
        {
            Log.e("SelectDevices", "subType is wrong");
        }

        nameEditText = (CustomEditText) rootView.findViewById(R.id.fragment_group_set_group_name_edittext);
        com.torvevan.homee.smartphone.customizedviews.FloatingActionButton fab = (FloatingActionButton)rootView.findViewById(R.id.fragment_group_set_group_name_with_floating_button);
        fab.setColorNormal(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color));
        fab.setColorPressed(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local group shadows the field. The field therefore keeps its empty state
                // until the receiver stores the server's version.
                Group group = new Group();
                group.setGroupName(nameEditText.getText().toString());
                groupName = group.getGroupName();
                // Maps subType 10–16 to a category, for example subType 12 gives
                // CAGroupCategoryDoorWindow. Any other value keeps the category the new Group
                // starts with, and that category then decides the branch below.
                if (subType == 10) {
                    group.setCategory(Defines.CAGroupCategoryLight);
                } else if (subType == 11) {
                    group.setCategory(Defines.CAGroupCategoryClimate);
                } else if (subType == 12) {
                    group.setCategory(Defines.CAGroupCategoryDoorWindow);
                } else if (subType == 13) {
                    group.setCategory(Defines.CAGroupCategoryAlarm);
                } else if (subType == 14) {
                    group.setCategory(Defines.CAGroupCategoryEnergy);
                } else if (subType == 15) {
                    group.setCategory(Defines.CAGroupCategoryHeating);
                } else if (subType == 16) {
                    group.setCategory(Defines.CAGroupCategoryShutter);
                }

                // Categories 12 and 16 need an icon to be selected first
                if(group.getCategory() != Defines.CAGroupCategoryDoorWindow && group.getCategory() != Defines.CAGroupCategoryShutter) {

                    // The new group's ID is not returned here. It arrives later through the
                    // websocket receiver, which matches it by groupName. The simulation flag comes
                    // from the app settings.
                    APICoreCommunication.getAPIReference(getActivity().getApplicationContext())
                            .addGroup(group, AppSettings.getSettingsRef().getIsSimulationMode());

                    // Closes the two earlier steps of the flow through their static activity
                    // references. This screen stays, so its receiver hears the group come back,
                    // and closes once it has sent the relationships.
                    DashboardSelectDevicesForSmartWidgetFragmentActivity.activity.finish();
                    DashboardSelectSmartWidgetTypeFragmentActivity.activity.finish();
                }
                else {
                    // No group is created in this branch. The icon screen gets the name, the
                    // subType and this fragment's class name so it can tell where it was opened
                    // from.
                    Intent intent = new Intent(getActivity(), DashboardGroupSelectIconFragmentActivity.class);
                    intent.putExtra("groupID", group.getGroupID());
                    intent.putExtra("activity_name", DashboardSmartWidgetSetNameFragment.class.getSimpleName());
                    intent.putExtra("subType", subType);
                    intent.putExtra("groupName", group.getGroupName());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                }

            }
        });

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated, so no broadcasts reach this fragment
        // after it is destroyed.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    /**
     * Sends one addRelationship per node ID in the "selected_nodes" extra, each tied to the stored
     * group's ID. Nothing is sent while the ID is still 0 or the list is empty. A duplicate node
     * ID produces a duplicate request. It is called from the receiver, whose catch logs any
     * exception thrown here.
     */
    public void createNewRelationsships() {

        Bundle bndl = getActivity().getIntent().getExtras();

        ArrayList<Integer> list = bndl.getIntegerArrayList("selected_nodes");

        if (group.getGroupID() != 0) {
            if (!list.isEmpty()) {
                for (Integer nodeID : list) {
                    Relationship relationship = new Relationship();
                    relationship.setGroupID(group.getGroupID());
                    relationship.setNodeID(nodeID);

                    APICoreCommunication.getAPIReference(getActivity().getApplicationContext())
                            .addRelationship(relationship, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            }
        }

    }


    //--------------------------------------------------------------------------------------------
    //region WEBSOCKET NOTIFICATION BROADCASTRECEIVER
    //--------------------------------------------------------------------------------------------
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try
            {
                // Drops any broadcast whose action is not the websocket notification action.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String strMessageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    // An empty or missing message type is ignored.
                    if (TextUtils.isEmpty(strMessageType) == false){

                        if (strMessageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            APICoreCommunication apiCoreCommunication = APICoreCommunication
                                    .getAPIReference(getActivity().getApplicationContext());

                            // The numeric message type is taken from the payload JSON, and the
                            // same JSON is then parsed into a Group below.
                            int websocketWebsocketMessageTyp = apiCoreCommunication.getWebsocketMessageType(
                                    intent.getExtras().getString(
                                            Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                            // Only message type 11 is acted on. The first such message whose group
                            // carries the entered name is stored and gets the relationships.
                            if (websocketWebsocketMessageTyp == 11){

                                Group group = jsonObjectBuilder.createGroup(intent.getExtras().getString(
                                        Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                // Skips the message when a group is already stored, when no name
                                // was entered yet, or when the decoded name differs. For example,
                                // with "Kitchen" entered, a group named "Hall" is ignored and
                                // "Kitchen" is taken. Later messages are ignored once the stored
                                // ID is nonzero.
                                if (DashboardSmartWidgetSetNameFragment.this.group.getGroupID() != 0
                                        || groupName == null || !groupName.equals(Functions.decodeUTF(group.getGroupName()))) {
                                    return;
                                }

                                // The field must be set before createNewRelationsships runs,
                                // because that method reads the group ID from the field and not
                                // from this local.
                                DashboardSmartWidgetSetNameFragment.this.group = group.getDeepValueCopy();

                                createNewRelationsships();
                                // Closes the screen right after the relationship requests are
                                // sent. It does not wait for their results.
                                getActivity().finish();
                            }

                        }
                    }
                }
            }

            catch (Exception e)
            {
                // Any exception, such as a null action or null extras, drops this broadcast after
                // logging it.
                Log.e("DashboardSetName", "Websocket Broadcast exception");

            }
        }
    };
    //--------------------------------------------------------------------------------------------
    //endregion
    //--------------------------------------------------------------------------------------------

}
