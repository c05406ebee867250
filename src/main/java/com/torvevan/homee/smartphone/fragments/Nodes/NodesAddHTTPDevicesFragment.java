/*
 * Shows a selectable list of HTTP devices built from the fragment's arguments, and hands the list
 * to APICoreCommunication when the commit button is pressed. onCreateView reads the arguments,
 * fills httpDevices (parsed from the json_string argument unless addNewHomee is set), wires the
 * list and the commit button, and registers a broadcast receiver that onDestroy unregisters.
 * onActivityCreated then sets up the extra account button and the select-all and select-none
 * handlers, which rebuild httpDevices from a snapshot taken at that point. Outside the addNewHomee
 * path, commit opens a progress dialog that the receiver later updates or dismisses according to
 * the warning code carried by websocket payloads.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.NodesAddHTTPDevicesAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeSelectNodeProfilFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeSetUsernameAndPasswordFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.HTTPDevice;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * This fragment manages the add device functionality in case of multiple HTTP devices
 */

public class NodesAddHTTPDevicesFragment extends Fragment {


    private static final String TAG = "NodesAddHTTPDevicesAct";
    /**
     * Shared by the adapter, the selection handlers, the search filter and the commit action;
     * after the adapter is set, those callers change it in place, so the adapter keeps seeing the
     * same list object.
     */
    private ArrayList<HTTPDevice> httpDevices;

    public RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Static, which lets the static updateCommitButtonVisability reach it; each onCreateView call
     * overwrites it with the button of the newest view.
     */
    private static FloatingActionButton commitButton;
    /**
     * Created only when commit runs outside the addNewHomee path; the broadcast receiver updates
     * and dismisses this same instance.
     */
    public ProgressDialog progressDialog;

    /**
     * Copied from the arguments in onCreateView; protocolType picks the request sent on commit and
     * on cancel, and also the branches in onActivityCreated, in the empty-list check and in the
     * success handler.
     */
    private int cubeType, protocolType, nodeProfile;
    //check if add device is launched for netatmo
    private boolean isNetatmo = false;
    /**
     * Read from the add_new_homee argument; when true, the list starts empty instead of being
     * parsed, the search menu is enabled, commit calls addNewHomeeDevices and closes the activity,
     * and the extra button cancels the prompt.
     */
    private boolean addNewHomee = false;
    ActionBar actionbar;
    View rootView;

    private Button addNewNetatmoAccount;
    /**
     * Taken from the prompt_id argument, 0 when absent, and passed back through addNewHomeeDevices
     * or sendCancelPrompt.
     */
    private int promptID = 0;


    //method for ui initialization
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nodes_add_http_devices, container, false);

        // A failure here is only printed and leaves addNewHomee false and promptID 0; the argument
        // reads further down sit outside this try and would not be caught.
        try {
            addNewHomee = getArguments().getBoolean("add_new_homee",false);
            promptID = getArguments().getInt("prompt_id",0);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(addNewHomee) {
            // The options menu built in onCreateOptionsMenu exists only for this path.
            setHasOptionsMenu(true);
        }

        //get the node info from calling fragmentactivity
        cubeType = getArguments().getInt("cube_type",0);
        // Each key falls back to 0 when it is absent from the arguments.
        protocolType = getArguments().getInt("node_protocol",0);
        nodeProfile = getArguments().getInt("node_profile",0);


        // Starts empty; in the addNewHomee case it stays empty here, so the empty-list branch
        // below runs.
        httpDevices = new ArrayList<>();

        //UI find
        commitButton = (FloatingActionButton) rootView.findViewById(R.id.addDevicesCommitButton);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(false);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        //listener for commit button
        commitButton.setOnClickListener(new View.OnClickListener() {
            //listener for commit button click
            @Override
            public void onClick(View view) {
                        // Disabled first so a second tap cannot send the request again; the
                        // dialog's cancel button or updateCommitButtonVisability(true) turn it
                        // back on.
                        commitButton.setClickable(false);
                        //request the selected devices to be added

                        if(addNewHomee){
                            // Passes httpDevices as it stands, each device carrying its own
                            // selected flag, together with promptID and the simulation flag, then
                            // closes the activity without waiting for any reply.
                            APICoreCommunication.getAPIReference(getContext()).addNewHomeeDevices(httpDevices,promptID,AppSettings.getSettingsRef().getIsSimulationMode());
                            getActivity().finish();
                        }else {
                            // No result comes back from this call; the outcome arrives later as a
                            // websocket payload that the broadcast receiver uses to update or
                            // dismiss the dialog created next.
                            APICoreCommunication.getAPIReference(getContext()).addHTTPDevices(httpDevices, protocolType,AppSettings.getSettingsRef().getIsSimulationMode());
                            progressDialog = new ProgressDialog(getContext());
                            progressDialog.setTitle(getResources().getString(R.string.GENERAL_ADDING));
                            progressDialog.setMessage(getResources().getString(R.string.GENERAL_INITIALIZING));
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setIndeterminate(true);
                            // The negative button dismisses the dialog, asks the library to cancel
                            // the add process for the same protocolType, and makes commit
                            // clickable again.
                            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
                                //cancel the add node action
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    APICoreCommunication.getAPIReference(getContext()).cancelAddNodeProcess(protocolType,AppSettings.getSettingsRef().getIsSimulationMode());
                                    commitButton.setClickable(true);
                                }
                            });
                            progressDialog.show();
                        }
                }
        });

        JSONObjectBuilder jsonBuilder = new JSONObjectBuilder();

        //get a list of HTTP devices from argument
        if(!addNewHomee){
            // Replaces the empty list with one parsed from json_string before any adapter exists,
            // so assigning a new list object here does not detach an adapter.
            httpDevices = jsonBuilder.createHTTPDeviceList(getArguments().getString("json_string"));
        }

        //adapter setup only if list is not empty
        if(httpDevices.size() !=0){
            mAdapter = new NodesAddHTTPDevicesAdapter(getActivity().getApplicationContext(), httpDevices);
            mRecyclerView.setAdapter(mAdapter);

        }else{
            // The hidden list and the empty-list snackbar appear only for protocolType 9 or
            // addNewHomee; for any other protocol an empty list just stays blank.
            if(protocolType == 9 || addNewHomee) {
                mRecyclerView.setVisibility(View.GONE);
                int backgroundColor = getResources()
                        .getColor(R.color.notification_background_connection_lost_no_connection);
                showSnackbar(getString(R.string.ERROR_LEARNMODE_LISTEMPTY), backgroundColor);
            }
        }

        //register the broadcastreceiver
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));


        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The value 9 is the case in which the code sets isNetatmo; the extra button then opens
        // the username and password screen with the same cube type, profile and protocol.
        if (protocolType == 9) {

            isNetatmo = true;

            //show the add netatmo button
            addNewNetatmoAccount = (Button)rootView.findViewById(R.id.fragment_add_new_netatmo_account);
            addNewNetatmoAccount.setVisibility(View.VISIBLE);
            addNewNetatmoAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Sets a static flag on NodeSetUserameAndPasswordFragment before the new
                    // activity is started; this activity is finished afterwards, so it does not
                    // remain under the new screen.
                    NodeSetUserameAndPasswordFragment.isNewNetatmoAccount = true;
                    //start intent for netatmo user and password activity

                    Intent intent = new Intent(getContext(), NodeSetUsernameAndPasswordFragmentActivity.class);
                    intent.putExtra("cube_type", cubeType);
                    intent.putExtra("node_profile", nodeProfile);
                    intent.putExtra("node_protocol", protocolType);
                    startActivity(intent);
                    // Called right after startActivity, which is when the platform applies the
                    // custom enter and exit animations to the transition.
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    getActivity().finish();
                }
            });
        }

        // For addNewHomee the same button is reused with different text; if protocolType is also
        // 9, this listener replaces the one set above.
        if(addNewHomee){
            addNewNetatmoAccount = (Button)rootView.findViewById(R.id.fragment_add_new_netatmo_account);
            addNewNetatmoAccount.setVisibility(View.VISIBLE);
            addNewNetatmoAccount.setText(R.string.DEVICES_SCREEN_ADDDEVICE_SELECTDEVICE_ADDAGAIN_HOMEE);
            addNewNetatmoAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the activity and asks the library to cancel the prompt identified by
                    // promptID.
                    getActivity().finish();
                    APICoreCommunication.getAPIReference(getContext()).sendCancelPrompt(promptID);
                }
            });
        }

        LinearLayout selectNone = (LinearLayout) rootView.findViewById(R.id.add_http_device_select_none);
        LinearLayout selectAll = (LinearLayout) rootView.findViewById(R.id.add_http_device_select_all);

        // Snapshot of httpDevices taken once here; select all and select none rebuild the list
        // from it, so devices removed by the search filter return. In the addNewHomee case the
        // list is still empty at this point, so the snapshot is empty too.
        final ArrayList helperArray = new ArrayList();
        helperArray.addAll(httpDevices);

        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears and refills the list in place rather than assigning the snapshot, keeping
                // the adapter bound to the same list; the device objects are shared by both lists,
                // so setting the flag changes them everywhere.
                httpDevices.clear();
                for(Object node: helperArray){
                    HTTPDevice tempHttpDevice = (HTTPDevice)node;
                    tempHttpDevice.setHttpDeviceIsSelected(true);
                    httpDevices.add(tempHttpDevice);
                }
                // No adapter is set while the list is empty.
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }
        });

        selectNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same rebuild as select all, but with every selected flag cleared.
                httpDevices.clear();
                for(Object node: helperArray){
                    HTTPDevice tempHttpDevice = (HTTPDevice)node;
                    tempHttpDevice.setHttpDeviceIsSelected(false);
                    httpDevices.add(tempHttpDevice);
                }
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the addNewHomee flow has the search item, matching the condition under which
        // setHasOptionsMenu was enabled.
        if(addNewHomee){
            inflater.inflate(R.menu.actionbar_with_search_button, menu);
            MenuItem myActionMenuItem = menu.findItem(R.id.search);
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) myActionMenuItem.getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

            // Holds the matches for the current query and is shared by both listener methods.
            final ArrayList filteredElements = new ArrayList();




            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Matches on a case-sensitive substring of the device ID and appends hits to
                    // filteredElements; httpDevices and the adapter are not changed on submit.
                    for(HTTPDevice thing : httpDevices){
                        if(thing.getHttpDeciveID().contains(query)){
                            filteredElements.add(thing);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each change filters the current contents of httpDevices; for example, names
                    // Lamp and Plug with text la are both lowercased and run through decodeUTF,
                    // only lamp contains la, so the list becomes just Lamp.
                    filteredElements.clear();
                    for(HTTPDevice httpDevice : httpDevices){
                        if(Functions.decodeUTF(httpDevice.getHttpDeviceName().toLowerCase()).contains(Functions.decodeUTF(newText.toLowerCase()))){
                            filteredElements.add(httpDevice);
                        }

                    }
                    // The list is changed in place, not replaced by a new object, and the adapter,
                    // if one was set for a non-empty list, is then told to redraw.
                    httpDevices.clear();
                    httpDevices.addAll(filteredElements);
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    // Returning false leaves the SearchView free to run its default handling of
                    // the text change.
                    return false;
                }
            });
        }
    }


    //broadcast receiver for notifications from the lib
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception during handling, such as a null action or a null reason, is caught and
            // only logged under a fixed tag.
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    if (intent.getExtras() != null) {
                        String messageType = intent.getExtras().getString(Defines.
                                WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                        if (!TextUtils.isEmpty(messageType)) {
                            if (messageType.equalsIgnoreCase
                                    (Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                                //read the JSON text of the message payload
                                String jsonText = intent.getExtras().getString(Defines.
                                        WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);

                                int websocketMessageType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(jsonText);

                                // Every other message type is ignored by this fragment.
                                if (websocketMessageType == 2) {

                                    //serialize the individual notification object
                                    JSONObjectBuilder jsonBuilder = new JSONObjectBuilder();
                                    // The same payload string is parsed a second time, now into a
                                    // Warning whose code selects the branch below.
                                    Warning obj = jsonBuilder.createWarning(intent.getExtras().getString(Defines.
                                            WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                    //in case the notification is not null check it's payload number

                                    if (obj != null) {
                                        //learn mode ended successfully
                                        if (obj.getCode() == Defines.CAWarningCodeCubeLearnModeSuccessful) {
                                            Log.d(TAG, "LearnMode ended succesfully");
                                            // Works on the dialog created by the commit click; its
                                            // cancel button is hidden so the add process cannot be
                                            // cancelled during the delay before closing.
                                            progressDialog.setMessage(getResources().getString(R.string.GENERAL_SUCCESS));
                                            progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.INVISIBLE);
                                            //set a delay for finishing activity and create a handler to postpone to dismiss progress bar
                                            Handler handler = new Handler();
                                            // After 2000 ms the dialog is dismissed and the
                                            // activity is finished.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressDialog.dismiss();
                                                    //for this protocol also finish the username/password and profile selection activities
                                                    if(protocolType == 16){
                                                        try{
                                                            getActivity().finish();
                                                            NodeSetUsernameAndPasswordFragmentActivity.activity.finish();
                                                            NodeAddNodeSelectNodeProfilFragmentActivity.activity.finish();
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }

                                                    }else getActivity().finish();
                                                }
                                            }, 2000);


                                            //if is Add Node already completed
                                        } else if (obj.getCode() == Defines.CAWarningCodeCubeLearnModeNodeAlreadyAdded) {
                                            Log.d(TAG, "LearnMode ended Node already added");
                                            int backgroundColor = getResources()
                                                    .getColor(R.color.notification_background_connection_lost_no_connection);
                                            // Dismisses the dialog and shows the already-added
                                            // message, leaving this activity open.
                                            progressDialog.dismiss();
                                            showSnackbar(getString(R.string.ERROR_LEARNMODE_ALREADYADDED), backgroundColor);

                                        } else if (obj.getCode() == Defines.CAWarningCodeCubeLearnModeTimeout) {
                                            Log.d(TAG, "LearnMode ended error timeout");
                                            int backgroundColor = getResources()
                                                    .getColor(R.color.notification_background_connection_lost_no_connection);
                                            // Timeout is handled the same way as already added,
                                            // only with a different message.
                                            progressDialog.dismiss();
                                            showSnackbar(getString(R.string.ERROR_LEARNMODE_TIMEOUT), backgroundColor);

                                        } else if (obj.getCode() == Defines.CAWarningCodeCubeLearnModeFailed) {
                                            Log.d(TAG, "LearnMode ended error");
                                            // Only the reason text Coupling mode inactive,
                                            // compared without case, is handled; any other failure
                                            // reason leaves the dialog open.
                                            if (obj.getReason().equalsIgnoreCase("Coupling mode inactive")) {
                                                int backgroundColor = getResources()
                                                        .getColor(R.color.notification_background_connection_lost_no_connection);
                                                progressDialog.dismiss();
                                                showSnackbar(getString(R.string.ERROR_LEARNMODEFAILED_REASON_COUPLINGMODEINACTIVE), backgroundColor);
                                            }

                                        }
                                    }


                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("WebsocketReciever", "addNetatmo");
            }

        }
    };



    @Override
    public void onDestroy() {
        // Matches the registration in onCreateView; it runs before super.onDestroy, while
        // getActivity() still returns the host activity.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    //method to change commit button visibility
    public static void updateCommitButtonVisability (boolean showOrHide){
        if(showOrHide){
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setClickable(true);
        }else{
            commitButton.setVisibility(View.INVISIBLE);
            commitButton.setClickable(false);
        }
    }


    //SNACKBAR
    private void showSnackbar(String textToShow, int backgroundColor){
        // Attaches to the activity's content view, so the bar still shows when the list has been
        // hidden.
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), textToShow, Snackbar.LENGTH_LONG);
        //set text size and centering
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = tv.getLayoutParams();
        // Both the message and the action label use 16sp text; the message is centered, and the
        // bar takes the background color passed in by the caller.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);


        TextView tv2 = (TextView) snackbar.getView().findViewById(R.id.snackbar_action);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.getView().setBackgroundColor(backgroundColor);
        snackbar.show();

    }

}
