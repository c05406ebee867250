/*
 * Shows a pickable list of device profiles for one cube type and learn mode, both read from the
 * fragment arguments. The rows live in a static list and a static adapter. The static getter and
 * updateAdapter therefore read or replace the rows of whichever instance is showing. Between
 * onActivityCreated and onDestroy, a receiver listens to websocket broadcasts. It closes this
 * screen and the settings cube screen when the cube type this screen was opened for is no longer
 * among the reported cubes. onResume colours the action bar and sets its title from the same cube
 * type and learn mode.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.NodesToAddListAdapter;
import com.torvevan.homee.smartphone.elements.NodeToAddListViewElement;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsCubeFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

public class SelectNodeProfileListFragment extends Fragment {

    View rootView;

    /**
     * Shared by every instance because it is static. onActivityCreated clears it before
     * rebuilding, and the adapter is handed this same list object.
     */
    static ArrayList<NodeToAddListViewElement> nodeToAddListViewElements = new ArrayList<>();
    private int cubeType;
    private int learnMode;

    private RecyclerView mRecyclerView;
    /**
     * Static so that updateAdapter can notify it. onDestroy nulls it only while this fragment's
     * view still shows it.
     */
    static RecyclerView.Adapter mAdapter;

    ActionBar actionbar;
    public SearchView searchView;

    /**
     * These defaults match the fallbacks used when the arguments lack the keys.
     */
    public SelectNodeProfileListFragment() {
        cubeType = 0;
        learnMode = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_with_progressbar, container, false);

        // getArguments() must be non-null here. A missing cube_type gives 0 and a missing
        // learn_mode gives 1.
        cubeType = getArguments().getInt("cube_type", 0);
        learnMode = getArguments().getInt("learn_mode", 1);

        mRecyclerView = rootView.findViewById(R.id.my_recycler_view);

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered on the activity here and unregistered in onDestroy, so the receiver lives as
        // long as this fragment.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The list is static and may still hold rows from an earlier instance; without this clear,
        // rows would pile up with each visit.
        nodeToAddListViewElements.clear();


        // If building the rows fails, the trace is printed and the adapter is still created over
        // whatever rows were added.
        try {
            addNodesToAddForListView(cubeType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The adapter receives the static list itself, not a copy, so updateAdapter's in-place
            // changes reach it after notifyDataSetChanged.
            mAdapter = new NodesToAddListAdapter(nodeToAddListViewElements, this, cubeType, learnMode, getActivity());
            mRecyclerView.setAdapter(mAdapter);


        } catch (Exception e) {
            Log.e("SelectNodeProfile", "onActivityCreated error");
        }
    }

    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)){
                    // The empty default means a missing type key fails the comparison below
                    // instead of producing null.
                    String type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");


                    if(type != null && type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)){

                        APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference(getActivity().getApplicationContext());
                        // The message type is taken from the payload JSON; the same JSON is parsed
                        // again below for the cube list.
                        int websocketMessageType = apiCoreCommunication.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        switch (websocketMessageType){
                            // Only message type 19 is acted on; every other type falls through the
                            // switch unchanged.
                            case 19:

                                boolean deviceAdded = false;

                                final ArrayList<Cube> cubes = new ArrayList<Cube>();
                                cubes.addAll(jsonObjectBuilder.createHomeeSetting(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).getCubes());

                                // The search stops at the first match. With cubeType 3 and cubes
                                // of types 1 and 3, deviceAdded becomes true and nothing closes.
                                // With types 1 and 2 only, both activities finish.
                                for(Cube cube : cubes){
                                    if(cube.getType() == cubeType){
                                        deviceAdded = true;
                                        break;
                                    }
                                }

                                if(!deviceAdded){

                                    // The static activity reference is wrapped separately, so a
                                    // failure there is printed and this fragment's own activity
                                    // still finishes.
                                    try {
                                        SettingsCubeFragmentActivity.activity.finish();
                                    } catch(Exception e){
                                        e.printStackTrace();
                                    }

                                    getActivity().finish();
                                }

                                break;
                        }
                    }
                }

            }catch (Exception e){
                // Any exception while reading extras, parsing or finishing is logged and the
                // broadcast is dropped.
                Log.e("HomeegramDetailScreen"," Websocket Broadcast receiver exception");
            }
        }
    };




    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        // This check keeps a newer instance's adapter, which has replaced the static field, from
        // being nulled when an older fragment is destroyed.
        if (mRecyclerView != null && mRecyclerView.getAdapter() == mAdapter) {
            mAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host must be an AppCompatActivity, or this cast throws.
        actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if(actionbar != null) {

            actionbar.setBackgroundDrawable(new ColorDrawable( HelperFunctions.getActionBarColor(cubeType, getContext().getApplicationContext()) ));

            // Learn mode 2 gets the reset title. Mode 1 and any other value get the select-device
            // header.
            if(learnMode == 1) {
                actionbar.setTitle(getString(R.string.DEVICES_SCREEN_ADDDEVICE_SELECTDEVICE_HEADER));
            } else if(learnMode == 2) {
                actionbar.setTitle(getResources().getString(R.string.SETTINGS_SCREEN_RESET_TITLE));
            } else {
                actionbar.setBackgroundDrawable(new ColorDrawable( HelperFunctions.getActionBarColor(cubeType, getContext().getApplicationContext()) ));
                actionbar.setTitle(getString(R.string.DEVICES_SCREEN_ADDDEVICE_SELECTDEVICE_HEADER));
            }


        }
    }

    //==================================================================================================================
    //
    //  Build the list: header (or empty list header), entries and footer
    //
    //==================================================================================================================
    private void addNodesToAddForListView(int cubeType){
        // Entries to show are gathered here and copied into the static list below.
        final ArrayList<NodeToAddListViewElement> temp = new ArrayList<>();

        // When there are no entries, a single row flagged as the empty-list header stands in for
        // both header and entries.
        if(temp.isEmpty()){

            NodeToAddListViewElement newElement = new NodeToAddListViewElement();
            newElement.setIsHeaderEmptyList(true);
            nodeToAddListViewElements.add(newElement);

        }else{

            NodeToAddListViewElement newHeaderElement = new NodeToAddListViewElement();
            // Only learn modes 1 and 2 add a header row, each with its own description; other
            // modes go straight to the entries.
            if(learnMode == 1) {
                newHeaderElement.setGeneralListViewHeader(true);
                newHeaderElement.setHeaderDescription(getResources().getString(R.string.DEVICES_SCREEN_ADDDEVICE_SELECTDEVICE_DESCRIPTION));
                nodeToAddListViewElements.add(newHeaderElement);
            } else if(learnMode == 2) {
                newHeaderElement.setGeneralListViewHeader(true);
                newHeaderElement.setHeaderDescription(getResources().getString(R.string.SETTINGS_SCREEN_RESET_DESCRIPTION));
                nodeToAddListViewElements.add(newHeaderElement);
            }

            for (NodeToAddListViewElement element : temp) {

                // Each entry's fields are copied into a fresh element, so the shown list does not
                // share element objects with temp.
                NodeToAddListViewElement newElement = new NodeToAddListViewElement();

                newElement.setNode(element.getNode());
                newElement.setProductName(element.getProductName());
                newElement.setProductDescription(element.getProductDescription());
                newElement.setProductAddingDescription(element.getProductAddingDescription());
                newElement.setProductAddingDescriptionShort(element.getProductAddingDescriptionShort());
                newElement.setId(element.getId());


                nodeToAddListViewElements.add(newElement);
            }

        }

        // The footer is appended after either branch, so the list always ends with a footer row;
        // with no entries it holds exactly two rows.
        NodeToAddListViewElement footerListElement = new NodeToAddListViewElement();
        footerListElement.setFooter(true);
        nodeToAddListViewElements.add(footerListElement);
    }

    /**
     * Returns a new list with the same element objects. Callers can reorder or resize it freely,
     * but changes to an element show in the live list.
     */
    public static ArrayList<NodeToAddListViewElement> getNodeToAddListViewElements(){
        ArrayList<NodeToAddListViewElement> temp = new ArrayList<>();
        temp.addAll(nodeToAddListViewElements);
        return temp;
    }

    /**
     * The shared list is refilled in place rather than replaced, so the adapter holding it sees
     * the new rows. If temp is that same list object, the clear empties it first, so callers
     * should pass a copy such as the one from the getter.
     */
    public static void updateAdapter(ArrayList<NodeToAddListViewElement> temp){
        nodeToAddListViewElements.clear();
        nodeToAddListViewElements.addAll(temp);

        // After onDestroy the adapter may be null; then only the list is updated.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
