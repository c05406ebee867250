/*
 * Lists the nodes of one cube type and lets the user force-remove one after confirming. The type
 * comes from the intent extra "cubeType", and type 8 lists all nodes. A row tap stores a copy of
 * the node in clickedNode, and confirming calls removeNodeForce with 1. A broadcast receiver,
 * registered in onActivityCreated and unregistered in onDestroy, handles websocket payloads.
 * Warning messages (type id 2) report the outcome by snackbar and rebuild the list on success; the
 * forbidden code instead offers a second prompt that retries clickedNode with 2. Homee settings
 * messages (type id 19) close this screen and the cube settings activity once no cube of the
 * selected type remains.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsTroubleshootingForceDeleteFragment extends Fragment {

    private View rootView;
    /**
     * Rebuilt by setScreenContent and refilled in place by updateAdapter; getNodes hands out
     * copies of it.
     */
    private ArrayList<Node> nodes;
    private ArrayList<SimpleObjectElement> adapterElements = new ArrayList<>();
    private SimpleObjectAdapter simpleObjectAdapter;

    private Node node;
    /**
     * Updated on every row tap and read only by the forbidden-warning handler, so a retry targets
     * the last tapped node. While it is still null, a forbidden warning is ignored.
     */
    private Node clickedNode = null;

    /**
     * Read from the intent extra "cubeType", defaulting to 0. It filters the node list and is
     * checked against incoming cubes.
     */
    private int cubeType;

    /**
     * The whole body runs inside one try block. An exception from a missing action or extras (via
     * requireNonNull) or from a payload that cannot be parsed is printed, and that broadcast is
     * dropped.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (null != messageType) {
                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            // The payload JSON is classified by getWebsocketMessageType; only ids
                            // 2 and 19 are acted on here.
                            int jsonObjectTypeId = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(
                                    intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
                            if (jsonObjectTypeId == 2) {                // warning
                                Warning warning = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // On success the list is re-read from local data, so the removed
                                // node disappears, and a snackbar is shown in the
                                // connection-established color.
                                if (warning.getCode() == Defines.CAWarningCodeCubeRemoveModeEnded) {         // node removed

                                    setScreenContent();

                                    int backgroundColor = getResources().getColor(R.color.notification_background_connection_etstablished);
                                    showSnackbar(getString(R.string.GENERAL_DELETE_SUCCESS), backgroundColor);
                                }

                                else if (warning.getCode() == Defines.CAWarningCodeCubeRemoveModeFailed) {    // removing failed

                                    int backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                                    // The reason is decoded and lowercased, then compared ignoring
                                    // case. Only "cube update running" gets its own message; any
                                    // other reason gets the generic force-delete failure text.
                                    String errorString = Functions.decodeUTF(warning.getReason()).toLowerCase();
                                    String reason = errorString.equalsIgnoreCase("cube update running") ?
                                            (getString(R.string.ERROR_DEVICE_DELETE_FAIL_REASON_CUBEUPDATERUNNING)) :
                                            (getString(R.string.ERROR_FORCEDELETE) + " " + getString(R.string.ERROR_DEVICE_DELETE_FAIL));

                                    showSnackbar(reason , backgroundColor);
                                }
                                else if (warning.getCode() == Defines.CAWarningCodeCubeRemoveModeTimeout) {    // removing timed out
                                    int backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                                    String reason = getString(R.string.ERROR_FORCEDELETE) + " " + getString(R.string.ERROR_DEVICE_DELETE_TIMEOUT);
                                    showSnackbar(reason , backgroundColor);

                                }
                                else if (warning.getCode() == Defines.CAWarningCodeCubeRemoveModeForbidden && clickedNode != null) {       // Zwave only
                                    // A second confirmation. Its positive button stores a copy of
                                    // clickedNode in node and sends it to removeNodeForce with 2;
                                    // the cancel handler has an empty body.
                                    AlertDialog overWriteDialog = new AlertDialog.Builder(getActivity())
                                            .setTitle(getResources().getString(R.string.ERROR_FORCEDELETE_ZWAVE_TITLE))
                                            .setMessage(getResources().getString(R.string.ERROR_FORCEDELETE_ZWAVE_MESSAGE))
                                            .setPositiveButton(R.string.GENERAL_DELETE_ANYWAY, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    node = clickedNode.getDeepValueCopy();
                                                    APICoreCommunication.getAPIReference(getContext()).removeNodeForce(node,
                                                            2,
                                                            AppSettings.getSettingsRef().getIsSimulationMode());
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .create();


                                    // Exceptions from show are printed so that the receiver goes
                                    // on running.
                                    try {
                                        overWriteDialog.show();
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            }
                            else if (jsonObjectTypeId == 19) {          // homee settings
                                // Starts from true and turns false at the first cube whose type
                                // equals cubeType. Example: with cubeType 3 and cubes of types 1
                                // and 3, the flag becomes false and both screens stay open.
                                boolean noMoreDevicesOfSelectedType = true;
                                HomeeSettings homeeSettings = jsonObjectBuilder.createHomeeSetting(
                                        intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                ArrayList<Cube> cubes = new ArrayList<>();
                                cubes.addAll(homeeSettings.getCubes());

                                for (Cube cube : cubes) {
                                    if (cube.getType() == cubeType) {
                                        noMoreDevicesOfSelectedType = false;
                                        break;
                                    }
                                }

                                if (noMoreDevicesOfSelectedType) {
                                    // Closes the cube settings activity through its static
                                    // reference as well as this fragment's own activity.
                                    SettingsCubeFragmentActivity.activity.finish();
                                    Objects.requireNonNull(getActivity()).finish();
                                }
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nodes_force_delete, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registration here pairs with unregisterReceiver in onDestroy; that call throws
        // IllegalArgumentException for a receiver that is not registered, so the two must stay
        // paired.
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        cubeType = getActivity().getIntent().getIntExtra("cubeType", 0);

        setScreenContent();
    }

    @Override
    public void onDestroy() {
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }

    private void setScreenContent() {
        // Each call creates a new list, so copies returned earlier by getNodes are unaffected.
        nodes = new ArrayList<>();
        nodes.clear();
        if (adapterElements.size() > 0) {
            adapterElements.clear();
        }
        ArrayList<Node> allNodes = APILocalData.getAPILocalDataReference(getActivity()).getNodes();

        // cube type 8 lists every node
        if(cubeType == 8) {
            nodes.addAll(allNodes);
        } else {
            // Keeps only nodes whose cube type equals the type from the intent, in local data
            // order.
            for (Node node : allNodes) {
                if (node.getCubeType() == cubeType) {
                    nodes.add(node);
                }
            }
        }

        TextView description = rootView.findViewById(R.id.fragment_nodes_force_delete_description);
        TextView fallback = rootView.findViewById(R.id.no_devices_fallback);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        // With no nodes, the fallback text replaces the list and the description, and no adapter
        // is created in this pass.
        if (nodes.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            fallback.setVisibility(View.VISIBLE);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
            fallback.setVisibility(View.GONE);

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            // use a linear layout manager
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Null entries are skipped, and element order follows the filtered node order.
            adapterElements = createElementList(nodes);
            simpleObjectAdapter = new SimpleObjectAdapter(getContext(), adapterElements, new SimpleObjectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SimpleObjectElement elementClicked) {
                    // The node is looked up live by ID. The positive button sends that node with
                    // 1, while the deep copy in clickedNode is kept for the forbidden-case retry.
                    final Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(elementClicked.getNodeID());
                    clickedNode = node.getDeepValueCopy();
                    AlertDialog overWriteDialog = new AlertDialog.Builder(getActivity())
                            .setTitle(getResources().getString(R.string.SETTINGS_SCREEN_FORCEDELETE_PROMPT_HEADER))
                            .setMessage(getResources().getString(R.string.SETTINGS_SCREEN_FORCEDELETE_PROMPT_DESCRIPTION))
                            .setPositiveButton(R.string.GENERAL_DELETE, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    APICoreCommunication.getAPIReference(getContext()).removeNodeForce(node, 1, AppSettings.getSettingsRef().getIsSimulationMode());
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.GENERAL_CANCEL, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();


                    try {
                        overWriteDialog.show();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
            });

            // specify an adapter
            recyclerView.setAdapter(simpleObjectAdapter);
        }
    }

    /**
     * Creates one element per non-null node, carrying its ID and its decoded name and keeping the
     * input order.
     */
    private ArrayList<SimpleObjectElement> createElementList(ArrayList<Node> nodes) {
        ArrayList<SimpleObjectElement> inboxEntries = new ArrayList<>();
        for (Node node : nodes) {
            if (null != node) {
                SimpleObjectElement inboxEntryElement = new SimpleObjectElement();
                inboxEntryElement.setNodeID(node.getNodeID());
                inboxEntryElement.setObjectName(Functions.decodeUTF(node.getName()));
                inboxEntries.add(inboxEntryElement);
            }
        }
        return inboxEntries;
    }

    /**
     * Shows a short snackbar with 14sp centered text on the given background color; the receiver
     * uses it for every remove outcome.
     */
    private void showSnackbar(String text, int backgroundColor) {
        Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT);
        TextView snackbarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = snackbarText.getLayoutParams();
        snackbarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        snackbarText.setLayoutParams(params);
        snackbarText.setGravity(Gravity.CENTER);

        snackbar.getView().setBackgroundColor(backgroundColor);

        snackbar.show();
    }

    /**
     * Returns a new list holding the same Node objects, so adding or removing entries in it leaves
     * the fragment's list unchanged.
     */
    public ArrayList<Node> getNodes() {
        ArrayList<Node> _nodes = new ArrayList<>();
        _nodes.addAll(nodes);
        return _nodes;
    }

    /**
     * Replaces both lists in place and refreshes the adapter. This requires that setScreenContent
     * has already run with at least one node, since only that path creates simpleObjectAdapter.
     */
    public void updateAdapter(ArrayList<Node> nodes) {
        this.nodes.clear();
        this.nodes.addAll(nodes);

        this.adapterElements.clear();
        this.adapterElements.addAll(createElementList(this.nodes));

        simpleObjectAdapter.notifyDataSetChanged();
    }

}
