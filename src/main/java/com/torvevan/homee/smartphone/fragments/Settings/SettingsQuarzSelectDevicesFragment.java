/*
 * Lists every node for the user returned by getQuarzUser together with that user's restriction
 * level, and lets the select-all and select-none rows send one level for all nodes at once.
 * onActivityCreated registers a websocket broadcast receiver and asks the API for the user's node
 * restrictions; the answer arrives only through that receiver. The first message of type 40 stores
 * the restriction, builds the rows from local node data and attaches the adapter. Later type 40
 * messages with exactly one entry update one row, and type 20 messages rebuild all rows.
 * availableNodes, dashboardGroupElements and restriction are shared between the receiver and the
 * list builders.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.AssistantObjectAdapter;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Restriction;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

public class SettingsQuarzSelectDevicesFragment extends Fragment {

    /**
     * Inflated in onCreateView and used for every later view lookup, so those lookups only work
     * after onCreateView has run.
     */
    private View rootView;
    RecyclerView recyclerView;
    AssistantObjectAdapter assistantObjectAdapter;
    /**
     * Holds the last non-empty node list from local data; a later fetch that returns null or an
     * empty list keeps the previous nodes.
     */
    ArrayList<Node> availableNodes = new ArrayList<>();
    /**
     * This same list instance is handed to the adapter, so it is cleared and refilled in place;
     * notifyDataSetChanged then shows the new rows.
     */
    ArrayList<DashboardGroupElement> dashboardGroupElements = new ArrayList<>();
    /**
     * Stays null until the first type 40 message arrives; whether it is null decides if a
     * restriction message builds the whole list or only updates one row.
     */
    Restriction restriction = null;
    /**
     * Set by setDeviceHeaderInfo and used as the name of the header row that
     * getDashboardGroupElements puts first.
     */
    String headerText;
    /**
     * Null when getQuarzUser finds no user; in that case no restriction request is sent from
     * onActivityCreated.
     */
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate view
        rootView = inflater.inflate(R.layout.fragment_settings_quarz_select_devices, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The receiver is registered before the restriction request is sent, so a reply broadcast
        // after the request can reach it; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps
        // out.
        super.onActivityCreated(savedInstanceState);

        //Initialize view.
        recyclerView = rootView.findViewById(R.id.fragment_settings_extension_available_objects_listview);

        //Register receiver listener
        //Register the broadcast receiver for the websockets updates.
        ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);

        //Set the colors of the select all and none text view.
        TextView txtSelectNone = rootView.findViewById(R.id.extension_assistant_object_select_none_text);
        TextView txtSelectAll = rootView.findViewById(R.id.extension_assistant_object_select_all_text);
        txtSelectNone.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));
        txtSelectAll.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));

        //Initialize new objects.
        user = HelperFunctions.getQuarzUser(getContext());

        //Gather the information.
        if (user != null) {
            // The result is not returned here; it arrives later as a websocket broadcast handled
            // by the receiver below.
            APICoreCommunication.getAPIReference(getContext()).getRestrictionForObjectsByUserID(AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID(), "nodes");
        }

        //Set header information.
        setDeviceHeaderInfo();
    }

    /**
     * Called once, after the first restriction has arrived and the rows are filled. If creating
     * the adapter throws, the exception is only printed and assistantObjectAdapter keeps its old
     * value; setDeviceContent checks it for null.
     */
    public void setAdapter() {
        updateRestrictionForAllObjects();

        //The recyclerview has a fixed size.
        recyclerView.setHasFixedSize(true);

        //Set the layout manager of the list views.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // A new LinearLayoutManager gives a vertical list.
        recyclerView.setLayoutManager(layoutManager);

        //Set the item animator.
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        try {
            assistantObjectAdapter = new AssistantObjectAdapter(getContext(), dashboardGroupElements, false, getActivity());
            recyclerView.setAdapter(assistantObjectAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click on the select-all row sends level 2 and click on the select-none row sends level 3,
     * each for every node through updateAllRestrictions.
     */
    public void updateRestrictionForAllObjects() {
        //This functions updates the restriction of all or none of the avalaible objects.
        LinearLayout linearLayoutSelectAll = rootView.findViewById(R.id.extension_assistant_object_select_all);
        LinearLayout linearLayoutSelectNone = rootView.findViewById(R.id.extension_assistant_object_select_none);

        linearLayoutSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAllRestrictions(2);
            }
        });

        linearLayoutSelectNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAllRestrictions(3);
            }
        });
    }

    /**
     * Sends a single update for the IDs of all non-null nodes; for nodes 5, null and 9 the list is
     * [5, 9]. The rows are not changed here; they change only when restriction messages arrive
     * through the receiver.
     */
    public void updateAllRestrictions(int restrictionLevel) {
        ArrayList<Integer> array = new ArrayList<>();

        for (Node node : availableNodes) {
            if (node != null) {
                array.add(node.getNodeID());
            }
        }

        APICoreCommunication.getAPIReference(getContext()).updateObjectRestrictionsWithUserID(AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID(), "node", array, restrictionLevel);
    }

    public void setDeviceHeaderInfo() {
        headerText = getString(R.string.SETTINGS_EXTENSIONS_QUARZ_DEVICES_INFO);
    }

    /**
     * Reloads nodes from local data and rebuilds the rows. If the first fetch returns three nodes,
     * dashboardGroupElements ends up with four elements: the header plus one per node.
     */
    public void setDeviceContent() {
        //Get the devices from the API.
        ArrayList<Node> array = APILocalData.getAPILocalDataReference(getActivity()).getNodes();

        if (array != null && array.size() != 0) {
            availableNodes.clear();
            availableNodes.addAll(array);
        }

        // Building the rows reads both restriction and user, so both must be set before this is
        // called.
        ArrayList<DashboardGroupElement> elements = getDashboardGroupElements(availableNodes);
        dashboardGroupElements.clear();
        dashboardGroupElements.addAll(elements);
        // The adapter is still null during the first call from the receiver, so only later calls
        // refresh it here.
        if (assistantObjectAdapter != null) {
            assistantObjectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pairs with the registration in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        //Unregister the websocket broadcast receiver.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }

    /**
     * Puts a header row first, then one row per node. For each node every restriction entry is
     * scanned; an entry matching both the node ID and the user ID sets the row's level and userID,
     * and if several match the last one wins. Example: nodes 7 and 8 with one entry (object 7,
     * user 3, level 2) for user 3 give the header, row 7 at level 2 and row 8 with
     * DashboardGroupElement's default level.
     */
    public ArrayList<DashboardGroupElement> getDashboardGroupElements(ArrayList<Node> arrayWithDeviceInforamtion) {
        //Get the arraylist with restriction objects.
        ArrayList<Restriction> arrayListRestrictions = restriction.getArrayWithRestrictionObjects();
        //Get the user id.
        int userID = user.getUserID();
        //Initialize the dashboard group element arraylist.
        ArrayList<DashboardGroupElement> array = new ArrayList<>();
        //Create a header element.
        DashboardGroupElement headerGroupObject = new DashboardGroupElement();
        headerGroupObject.setHeader(true);
        headerGroupObject.setName(headerText);
        //Add
        array.add(headerGroupObject);

        //iterate over all the devices
        if (arrayWithDeviceInforamtion != null) {
            for (Node node : arrayWithDeviceInforamtion) {
                int nodeID = node.getNodeID(); //Get the nodeID
                DashboardGroupElement group = new DashboardGroupElement();
                for (Restriction currentRestriction : arrayListRestrictions) {
                    if (nodeID == currentRestriction.getObjectID() && userID == currentRestriction.getUserID()) {
                        group.setRestrictionLevel(currentRestriction.getLevel());
                        group.setUserID(userID);
                    }
                }
                group.setNodeID(node.getNodeID());
                group.setName(Functions.decodeUTF(node.getName()));
                group.setNode(node.getDeepValueCopy());
                group.setNodeObject(true); //The dashboard group element is representing a node.
                array.add(group);
            }
        }

        return array;
    }

    /**
     * Uses only the first entry of the message and updates the first row whose node ID and stored
     * userID both match, then stops. The parameter shadows the restriction field, which is left
     * unchanged. With an empty list nothing is done.
     */
    public void updateSingleRestriction(Restriction restriction) {
        if (dashboardGroupElements.size() > 0) {
            Restriction rest = restriction.getArrayWithRestrictionObjects().get(0);
            int objectID = rest.getObjectID();
            int userID = rest.getUserID();

            //Iterate over the dashboard group elements and update the group element.
            for (DashboardGroupElement element : dashboardGroupElements) {
                if (element.getNodeID() == objectID) {
                    if (element.getUserID() == userID) {
                        element.setRestrictionLevel(rest.getLevel());
                        break;
                    }
                }
            }
            //Update the ui
            assistantObjectAdapter.notifyDataSetChanged();
        }

    }

    /**
     * BroadcastReceiver listener
     */

    //BroadcastReceiver listener that receives the websocket updates.
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    //Get the message type of the notification.
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getActivity().getApplicationContext());
                        int dataType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                        //Check message type.
                        if (dataType == 40) {
                            Restriction currentRestriction = jsonObjectBuilder.createRestriction(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            if (currentRestriction != null) {
                                // Once a restriction is stored, messages with more than one entry
                                // are ignored here.
                                if (restriction != null) {
                                    if (currentRestriction.getArrayWithRestrictionObjects().size() == 1) {
                                        updateSingleRestriction(currentRestriction);
                                    }
                                } else {
                                    // A deep copy is stored, so later changes to the parsed
                                    // message object do not reach this field.
                                    restriction = currentRestriction.getDeepValueCopy();
                                    setDeviceContent();
                                    // setDeviceContent must run first: it fills
                                    // dashboardGroupElements while the adapter is still null, and
                                    // setAdapter then creates the adapter over the filled list.
                                    setAdapter();
                                }
                            }
                        } else if (dataType == 20) {
                            // If no restriction has been stored yet, building the rows throws and
                            // the catch below drops the message.
                            setDeviceContent();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while handling a broadcast is logged under a fixed tag and
                // dropped; the broadcast is not retried.
                Log.e("NodeDetailScreen", "Websocket broadcast receiver trough exception.");
            }
        }
    };

}
