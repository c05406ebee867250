/*
 * Handles one step of adding a node. It loads the node named by the "nodeID" argument from local
 * data and shows a channel title built from the node's name. A button sends a node update with the
 * extra parameter "command=cosiconnect". A websocket broadcast receiver is registered once the
 * activity exists and is unregistered in onDestroy. When a node message arrives for the same node
 * ID with a status other than user interaction required, the receiver opens NodeInfoScreen and
 * finishes the host activity.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

public class NodeAddingProcessCosiThermScreenFragment extends Fragment {

    ActionBar actionbar;
    Node node;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_node_adding_cositherm, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing argument or an ID of 0 counts as no node. The activity is asked to finish, but
        // the rest of this method still runs.
        if(getArguments() != null && getArguments().getInt("nodeID",0) != 0){
            node = APILocalData.getAPILocalDataReference(getActivity()).getNode(getArguments().getInt("nodeID", 0));

            // Decodes the stored name and keeps only the digits 1 to 6. For example, "Heater 3"
            // gives the suffix "3", and a name with no such digits gives an empty suffix.
            String title = Functions.decodeUTF(node.getName()).replaceAll("[^1-6]","");
            ((TextView) rootView.findViewById(R.id.fragment_node_adding_cositherm_title)).setText(getString(R.string.GENERAL_CHANNEL) + " " + title);
        }
        else
            getActivity().finish();

        Button linkNowButton = (Button) rootView.findViewById(R.id.fragment_node_adding_cositherm_link);
        linkNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Replaces the node's name with its decoded form before the node object is passed
                // to the update call below.
                node.setName(Functions.decodeUTF(node.getName()));
                // The result is not handled here. The screen only moves on when the receiver below
                // sees a node message for this node.
                APICoreCommunication.getAPIReference(getContext()).updateNodeWithIndividualParameters(node,
                        AppSettings.getSettingsRef().getIsSimulationMode(),"command=cosiconnect");
            }
        });

        // Registered with the activity, not the fragment. onDestroy unregisters this same
        // instance, so the two calls must stay paired.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (type != null) {

                        if (type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            APICoreCommunication apiReference = APICoreCommunication.getAPIReference(getActivity().getApplicationContext());
                            // Turns the JSON payload into a numeric message type. The same string
                            // is parsed again below, but only for node messages.
                            int action = apiReference.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            JSONObjectBuilder jsonBuilder = new JSONObjectBuilder();

                            switch(action){
                                case 10: //NODE
                                    Node node = jsonBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                    if(node != null) {
                                        // The qualified this is needed because the local variable
                                        // named node hides the field. Only messages for the node
                                        // on this screen count.
                                        if(NodeAddingProcessCosiThermScreenFragment.this.node.getNodeID() == node.getNodeID()){
                                            // A node still waiting for user interaction keeps this
                                            // screen open. The isFinishing check stops a later
                                            // message from opening a second info screen while the
                                            // activity is already closing.
                                            if(node.getStatus() != Defines.CANodeStateUserInteractionRequired && !getActivity().isFinishing()){
                                                Intent intent2 = new Intent(getActivity(), NodeInfoScreen.class);
                                                intent2.putExtra("nodeID", node.getNodeID());
                                                startActivity(intent2);
                                                getActivity().finish();
                                                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                            }
                                        }

                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            catch (Exception e){
                // Any failure while reading the broadcast, such as missing extras or a null
                // action, is printed and swallowed here.
                e.printStackTrace();
            }

        }
    };
}
