/*
 * Lists the locally stored nodes that use either Z-Wave protocol and lets the user confirm a
 * request that re-initializes the tapped node. onCreateView keeps the inflated root view, and
 * onActivityCreated registers the websocket receiver, filters the nodes and builds the adapter
 * elements through createElementList. onDestroy unregisters the receiver. The receiver reacts to
 * one payload message type: when the cube list in that payload holds none of five Z-Wave cube
 * types, it closes this screen and the cube settings screen. getNodes and updateAdapter let
 * callers read and replace the shown list, and updateAdapter keeps nodesForAdapter and
 * adapterElements in step.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.SimpleObjectAdapter;
import com.torvevan.homee.smartphone.elements.SimpleObjectElement;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsCubeFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lists the Z-Wave nodes of the homee and lets the user re-initialize a selected node.
 */
public class SettingsTroubleshootingInitializeZwaveFragment extends Fragment {

    /**
     * Backing list for the adapter; updateAdapter clears and refills this same instance instead of
     * replacing it, then calls notifyDataSetChanged.
     */
    private ArrayList<SimpleObjectElement> adapterElements = new ArrayList<>();
    /**
     * Stays null when no Z-Wave node was found, because only the non-empty branch of
     * onActivityCreated creates it.
     */
    private SimpleObjectAdapter simpleObjectAdapter;
    /**
     * Nodes currently shown; null until onActivityCreated has run, and getNodes and updateAdapter
     * read it.
     */
    private ArrayList<Node> nodesForAdapter;
    private View rootView;
    /**
     * Holds the most recent confirmation dialog; each tap on an item replaces it.
     */
    private AlertDialog alertDialog;

    /*
    * Listens for websocket notifications and closes the screen when the homee reports no relevant cube any more
    */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) { //websocket broadcast receiver called?
                    // A missing type falls back to an empty string, so the payload branch is
                    // skipped.
                    String type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    if (type != null && type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) { //new payload received
                        // Parses the payload JSON into a numeric message type; getActivity() must
                        // still return an activity here, otherwise the exception is caught below.
                        int messageType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                        List<Cube> cubeList;

                        switch (messageType) {
                            // Only this message type is handled and any other leaves the switch
                            // with no effect; its payload is parsed as settings so that its cubes
                            // can be checked.
                            case 19:
                                cubeList = new ArrayList<>();
                                cubeList.addAll(jsonObjectBuilder.createHomeeSetting(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).getCubes());
                                // Starts true and flips on the first matching cube, so an empty
                                // cube list also closes the screens.
                                boolean noRelevantCubeFound = true;

                                for (Cube cube : cubeList) {
                                    if (cube.getType() == Defines.CACubeTypeESTMKZWave500 || cube.getType() == Defines.CACubeTypeESTMKZWave700 || cube.getType() == Defines.CACubeTypeHomeeZWave500 || cube.getType() == Defines.CACubeTypeHomeeZWave700 || cube.getType() == Defines.CACubeTypeVARIA3ZWave500) {
                                        noRelevantCubeFound = false;
                                        break;
                                    }
                                }

                                if (noRelevantCubeFound) {
                                    // Finishes the cube settings activity through its static
                                    // reference, then the activity hosting this fragment.
                                    SettingsCubeFragmentActivity.activity.finish();
                                    getActivity().finish();
                                }

                                break;
                        }
                    }
                }

            } catch (Exception exception) {
                // Any exception, such as absent extras or unparsable JSON, is logged and the
                // broadcast is dropped.
                Log.e("HomeegramDetailScreen", " Websocket Broadcast receiver exception");
            }
        }
    };


    /*
    * Inflates the layout of this fragment
    */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nodes_force_delete, container, false);
        // Kept in a field for onActivityCreated and showSnackbar, which look up views from it
        // later.
        this.rootView = rootView;
        return rootView;
    }


    /*
    * Registers the websocket receiver and fills the node list
    */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Paired with the unregister call in onDestroy. requireNonNull throws if the fragment is
        // not attached to an activity.
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        List<Node> nodes = APILocalData.getAPILocalDataReference(getActivity()).getNodes();
        ArrayList<Node> trustedNodesAndOfflineNodesList = new ArrayList<>();


        for (Node node : nodes) {
            // Only nodes with one of the two Z-Wave protocol constants are kept; for example, with
            // three stored nodes of which one uses another protocol, two rows are shown.
            if (node.getProtocol() == Defines.CANodeProtocolZWave || node.getProtocol() == Defines.CANodeProtocolZWaveV3) {
                trustedNodesAndOfflineNodesList.add(node);
            }
        }
            // A separate list from the local one, and later the list that getNodes copies and
            // updateAdapter refills.
            nodesForAdapter = new ArrayList<>();
            nodesForAdapter.addAll(trustedNodesAndOfflineNodesList);

            TextView description = rootView.findViewById(R.id.fragment_nodes_force_delete_description);
            RecyclerView simpleObjectRecyclerView = rootView.findViewById(R.id.my_recycler_view);
            TextView fallback = rootView.findViewById(R.id.no_devices_fallback);

            // With no Z-Wave nodes, the list and description are hidden, the fallback text is
            // shown and no adapter is created.
            if (nodesForAdapter.size() == 0) {
                simpleObjectRecyclerView.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
                fallback.setVisibility(View.VISIBLE);
            } else {
                simpleObjectRecyclerView.setVisibility(View.VISIBLE);
                description.setVisibility(View.VISIBLE);
                fallback.setVisibility(View.GONE);

                adapterElements = createElementList(nodesForAdapter);

                simpleObjectRecyclerView.setHasFixedSize(true);

                // use a linear layout manager
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                simpleObjectRecyclerView.setLayoutManager(layoutManager);

                // specify an adapter
                simpleObjectRecyclerView.setItemAnimator(new DefaultItemAnimator());
                // The tapped element carries only a node ID, which is resolved again against local
                // data so the dialog acts on the current node object; a node that has disappeared
                // is ignored.
                simpleObjectAdapter = new SimpleObjectAdapter(getContext(), adapterElements, new SimpleObjectAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(SimpleObjectElement item) {
                        Node selectedNodeToReInitialize = APILocalData.getAPILocalDataReference(getContext()).getNode(item.getNodeID());
                        if (selectedNodeToReInitialize == null) {
                            return;
                        }

                        //create alert dialog
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
                                .setTitle(getResources().getString(R.string.SETTINGS_SCREEN_INITIALIZE_PROMPT_HEADER))
                                .setMessage(getResources().getString(R.string.SETTINGS_SCREEN_INITIALIZE_PROMPT_DESCRIPTION))
                                .setPositiveButton(R.string.GENERAL_INITIALIZE, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // Asks the homee to re-initialize the node with the
                                        // parameter refresh_node=1. The snackbar follows directly;
                                        // nothing here waits for a reply.
                                        // The update call compares and sends the name decoded.
                                        selectedNodeToReInitialize.setName(Functions.decodeUTF(selectedNodeToReInitialize.getName()));
                                        APICoreCommunication.getAPIReference(getContext()).updateNodeWithIndividualParameters(selectedNodeToReInitialize, AppSettings.getSettingsRef().getIsSimulationMode(), "refresh_node=1");
                                        int color = getResources().getColor(R.color.notification_background_connection_etstablished);
                                        showSnackbar(getString(R.string.SETTINGS_SCREEN_INITIALIZE_NOTIFICATION_INITIALIZING), color);
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        // show() can throw when the activity can no longer host a window; the
                        // exception is only printed and no dialog appears.
                        alertDialog = dialogBuilder.create();

                        try {
                            alertDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                simpleObjectRecyclerView.setAdapter(simpleObjectAdapter);
            }
    }

    /**
     * Creates a list of elements of type SimpleObjectElement from a list of type Node
     * @return ArrayList with SimpleObjectElement elements from the given Node list
     * */
    private ArrayList<SimpleObjectElement> createElementList(ArrayList<Node> nodes) {
        // Keeps input order and skips null entries; each element gets the node ID and the
        // UTF-decoded name. An empty input gives an empty list.
        ArrayList<SimpleObjectElement> resultElementList = new ArrayList<>();

        for (Node node : nodes) {
            if (node != null) {
                SimpleObjectElement nodeElement = new SimpleObjectElement();
                nodeElement.setNodeID(node.getNodeID());
                nodeElement.setObjectName(Functions.decodeUTF(node.getName()));

                resultElementList.add(nodeElement);
            }
        }

        return resultElementList;
    }


    /*
    * Unregisters the websocket receiver
    */
    public void onDestroy() {
        // Removes the receiver registered in onActivityCreated; requireNonNull throws if the
        // activity is already gone.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    /*
    * Helper functions
    *
    */

    public ArrayList<Node> getNodes() {
        // Returns a new list on each call, so callers can add or remove entries without touching
        // nodesForAdapter; the Node objects inside are shared.
        ArrayList<Node> list = new ArrayList<>();
        list.addAll(nodesForAdapter);
        return list;
    }

    /**
     * Requires that onActivityCreated created the adapter, which happens only when the first node
     * list was not empty.
     */
    public void updateAdapter(ArrayList<Node> notHiddenNodesList) {
        nodesForAdapter.clear();
        nodesForAdapter.addAll(notHiddenNodesList);
        adapterElements.clear();
        adapterElements.addAll(createElementList(notHiddenNodesList));
        simpleObjectAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a snackbar at the bottom of the screen
     * @param text text to be shown
     * @param color color of the background on the snackbar
     * */
    private void showSnackbar(String text, int color) {
        Snackbar snackBar;
        // Anchored to the root view and shown for LENGTH_LONG.
        snackBar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);

        View snackBarView = snackBar.getView();

        // Getting the contents of the snackbar and setting it to the center
        TextView textView = (TextView) snackBarView.findViewById(com.google.android.material.R.id.snackbar_text);
        ViewGroup.LayoutParams params = textView.getLayoutParams();

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);

        // Set the background color of the snackBar
        snackBarView.setBackgroundColor(color);

        snackBar.show();
    }
}
