/*
 * Drives the screen for adding HTTP devices by listening for websocket broadcasts while the hub
 * runs a search. onCreateView inflates the layout, reads the node_protocol argument and registers
 * the receiver. onActivityCreated binds the views and, for protocol 20, starts the device check
 * through setWolfScreenContent. Warnings that arrive from the hub then move the screen forward: a
 * server-started warning shows the destination address and a Next button, a scanned-nodes warning
 * either shows an error or hands the payload on to NodesAddHTTPDevicesFragmentActivity, and one
 * learn-mode failure shows a snackbar. receiverRegistered is shared by the receiver and the
 * lifecycle methods so that the receiver is never registered or unregistered twice in a row.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeSetUsernameAndPasswordFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodesAddHTTPDevicesFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

/**
 * This class is used when adding the HTTP devices
 */
public class NodeAddHTTPNodeFragment extends Fragment {

    /*
    This broadcast receiver receives the messages from the websockets library.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception is caught and printed, so a broadcast with missing extras does not
            // crash the app. This includes the NullPointerException thrown when getActivity
            // returns null after the fragment is detached.
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER) == true) {
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    // Broadcasts whose message type is missing or is not a payload are ignored.
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD) == true) {
                        int websocketMessageType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        // Only websocket message type 2 is handled, and its JSON is parsed as a
                        // Warning; every other type is dropped.
                        if (websocketMessageType == 2) {
                            Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // A list of found devices was received.
                            if (warning.getCode() == Defines.CAWarningCodeCubeScannedNodes) {
                                // The same JSON string is parsed a second time as an HTTP device
                                // list. Only the list's size is used here; the raw string is what
                                // gets forwarded.
                                if (jsonObjectBuilder.createHTTPDeviceList(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).size() == 0)
                                {
                                    // On an empty result the screen turns into an error message.
                                    // The receiver stays registered, so a later scan result can
                                    // still replace the error.
                                    descriptionTextView.setText(getResources().getString(R.string.ERROR_LEARNMODE_LISTEMPTY));
                                    titleTextView.setText(getResources().getString(R.string.GENERAL_ERROR));
                                } else {
                                    // The receiver is unregistered before the next activity
                                    // starts, so this screen ignores further scan results while
                                    // that activity is open. Clearing the flag lets onResume
                                    // register it again if the user comes back, and keeps
                                    // onDestroy from unregistering it a second time.
                                    getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                                    receiverRegistered = false;
                                    Intent intent2 = new Intent(getActivity().getApplicationContext(), NodesAddHTTPDevicesFragmentActivity.class);
                                    intent2.putExtra("activity_name", NodeSetUsernameAndPasswordFragmentActivity.class.getSimpleName());
                                    // Numeric arguments fall back to 0 and text arguments fall
                                    // back to "" when missing. username and password have no
                                    // default, so they are forwarded as null if they were never
                                    // passed.
                                    intent2.putExtra("cube_type", getArguments().getInt("cube_type", 0));
                                    intent2.putExtra("node_profile", getArguments().getInt("node_profile", 0));
                                    intent2.putExtra("node_protocol", getArguments().getInt("node_protocol", 0));
                                    intent2.putExtra("product_name", getArguments().getString("product_name", ""));
                                    intent2.putExtra("product_adding_description", getArguments().getString("product_adding_description", ""));
                                    intent2.putExtra("product_adding_description_short", getArguments().getString("product_adding_description_short", ""));
                                    intent2.putExtra("username", getArguments().getString("username"));
                                    intent2.putExtra("password", getArguments().getString("password"));
                                    // The whole raw payload is forwarded, not the parsed list, so
                                    // the next screen parses the devices itself.
                                    intent2.putExtra("json_string", intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                    startActivity(intent2);
                                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                }

                            } else if (warning.getCode() == Defines.CAWarningCodeCubeServerStarted)
                            {
                                setServerStartedScreenContent(warning);
                            } else if (warning.getCode() == Defines.CAWarningCodeCubeLearnModeFailed && warning.getReason().equalsIgnoreCase("no data received") == true)
                            {

                                // The reason is compared case-insensitively. A learn-mode failure
                                // with any other reason produces no feedback. This snackbar uses
                                // 14 sp text, while the search notices use 16 sp.
                                showSnackbar(getString(R.string.ERROR_LEARNMODEFAILED_REASON_NODATARECEIVED), 14);

                            }
                        }
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    private ActionBar actionbar;
    private View rootView;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private Button nextButton;

    /**
     * Set once in onCreateView and read in onActivityCreated to choose the screen variant.
     */
    private int nodeProtocol;

    // Tracks whether the receiver is currently registered, so it is not unregistered twice.
    private boolean receiverRegistered = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.node_adding_http_device, container, false);
        nodeProtocol = getArguments().getInt("node_protocol");
        ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These lookups must come before setWolfScreenContent, because that method and the
        // server-started handler write into these views.
        titleTextView = (TextView) rootView.findViewById(R.id.fragment_node_adding_http_device_title);
        descriptionTextView = (TextView) rootView.findViewById(R.id.fragment_node_adding_http_device_description);
        nextButton = (Button) rootView.findViewById(R.id.node_adding_http_device_next_button);

        // If the protocol is WOLF we have a different way of adding the node.
        if (nodeProtocol == 20) {
            // For any other protocol the layout's own texts remain and nothing is requested here.
            setWolfScreenContent();
        }

    }

    // Set up views and call api functions to create wolf server
    private void setWolfScreenContent()
    {

        titleTextView.setText(R.string.DEVICES_WOLF_PROCESS_HEADER);
        descriptionTextView.setText(R.string.DEVICES_WOLF_PROCESS);

        // The request is only sent here. Its results come back asynchronously through the receiver
        // as warnings.
        APICoreCommunication.getAPIReference(getContext()).checkForWolfDevices(AppSettings.getSettingsRef().getIsSimulationMode());
        showSnackbar(getString(R.string.GENERAL_SEARCHFORDEVICES), 16);
    }

    private void showSnackbar(String message, int textSize)
    {
        // The snackbar's internal text and action views are looked up by id so their size can be
        // set in sp. The layout params are read and set back unchanged.
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT);

        TextView mainTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams layoutParams = mainTextView.getLayoutParams();
        mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        mainTextView.setLayoutParams(layoutParams);
        mainTextView.setGravity(Gravity.CENTER);

        TextView actionTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_action);
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.node_main_color));

        snackbar.show();
    }

    // When the server has been started we need to inform user about the destination ip address what he needs to set up inside his wolf device.
    private void setServerStartedScreenContent(Warning warning)
    {
        String ipAddress = warning.getIpAddress();
        int port = warning.getPort();

        String part1 = getString(R.string.DEVICES_WOLF_PROCESS_PART1);
        String part2 = getString(R.string.GENERAL_DESTINATIONSERVERIP);
        String part3 = getString(R.string.GENERAL_DESTINATIONSERVERPORT);
        String part4 = getString(R.string.DEVICES_WOLF_PROCESS_PART2);

        String combinedText = part1 + "\n" + part2 + " " + ipAddress + "\n" + part3 + " " + String.valueOf(port) + "\n" + part4;

        descriptionTextView.setText(combinedText);

        nextButton.setVisibility(View.VISIBLE);
        // The color comes from the cube-type helper with the fixed value 8, not from the cube_type
        // argument.
        nextButton.setBackgroundColor(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(8, getContext()));
        nextButton.setText(R.string.GENERAL_NEXT);

        // Each server-started warning replaces the listener. A tap sends setUpProcessWolf, whose
        // outcome arrives again through the receiver, for example as a scanned-nodes warning.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                APICoreCommunication.getAPIReference(getContext()).setUpProcessWolf(AppSettings.getSettingsRef().getIsSimulationMode());
                showSnackbar(getString(R.string.GENERAL_SEARCHFORDEVICES), 16);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is registered again only after the scanned-nodes branch has dropped it, for
        // example when the user returns from the device list.
        if (!receiverRegistered)
        {
            ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        // The guard prevents the exception that unregisterReceiver throws for a receiver that is
        // not registered.
        if (receiverRegistered) {
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }
}
