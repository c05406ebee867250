/*
 * Lets the user choose whether a remote has one or two buttons, then closes once the server sends
 * word back about that node. Tapping one of two layouts sets the matching profile on the node and
 * sends a profile update. The node is loaded from local data using the "nodeID" argument. A
 * websocket broadcast receiver is registered when the activity exists and unregistered in
 * onDestroy. It finishes the activity as soon as a node message for the same node ID arrives.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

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

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

public class NodeAddingProcessSwitchSelectionScreenFragment extends Fragment {

    ActionBar actionbar;
    Node node;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_node_adding_switch, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered with the activity. The matching unregister call is in onDestroy, and both
        // must use this same receiver instance.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        if(getArguments() != null && getArguments().getInt("nodeID",0) != 0){
            node = APILocalData.getAPILocalDataReference(getActivity()).getNode(getArguments().getInt("nodeID", 0));
        }
        else{
            // Finishing does not stop this method, so the listeners below are still attached.
            getActivity().finish();
        }

        RelativeLayout div1 = (RelativeLayout) rootView.findViewById(R.id.switch_type_single);
        RelativeLayout div2 = (RelativeLayout) rootView.findViewById(R.id.switch_type_double);

        div1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The second layout's listener below sends the two-button profile in the same way.
                node.setProfile(Defines.CANodeProfileOneButtonRemote);
                // Only the profile is sent here. The screen closes when the receiver sees the
                // resulting node message, not on the click itself.
                APICoreCommunication.getAPIReference(getContext()).updateNodeProfile(node, AppSettings.getSettingsRef().getIsSimulationMode());
            }

        });

        div2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                node.setProfile(Defines.CANodeProfileTwoButtonRemote);
                APICoreCommunication.getAPIReference(getContext()).updateNodeProfile(node, AppSettings.getSettingsRef().getIsSimulationMode());
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
    }

    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    // A missing type defaults to an empty string, which fails the payload
                    // comparison below.
                    String type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (type != null) {

                        if (type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            APICoreCommunication apiReference = APICoreCommunication.getAPIReference(getContext());
                            int action = apiReference.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            JSONObjectBuilder jsonBuilder = new JSONObjectBuilder();

                            switch(action){
                                case 10: //NODE
                                    Node node = jsonBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                    if(node != null){
                                        // Compares against the field, which the local variable
                                        // node hides. Messages for other nodes are ignored.
                                        if(NodeAddingProcessSwitchSelectionScreenFragment.this.node.getNodeID() == node.getNodeID()){
                                            // Any node message for this node closes the screen,
                                            // whatever profile or status it carries.
                                            getActivity().finish();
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
                // Failures such as missing extras or a null action are logged and not rethrown, so
                // one bad broadcast does not stop later ones.
                Log.e("NodeInfoScreen", "Websocket Broadcast receiver Exception", e);
            }
        }
    };

}
