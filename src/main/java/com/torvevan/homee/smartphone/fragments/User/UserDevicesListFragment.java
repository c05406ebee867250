/*
 * Shows one user's devices as a RecyclerView list, with the device whose hardware ID matches this
 * phone placed under a "current" header before the others under an "other" header. The user is
 * looked up from the "user_id" argument, and the activity is finished if the argument or the user
 * is missing. A receiver listens for websocket broadcasts; when a payload with message code 15
 * describes the same user, the stored user is replaced and the list is rebuilt. The receiver is
 * registered in onCreateView and unregistered in onDestroy.
 */
package com.torvevan.homee.smartphone.fragments.User;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.DevicesListAdapter;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

public class UserDevicesListFragment extends Fragment {

	private RecyclerView.Adapter mAdapter;
	public RecyclerView mRecyclerView;
	public RecyclerView.LayoutManager mLayoutManager;
	
	private User user;
	/**
	 * This is the same list instance passed to the adapter, so updateAllViews clears and refills
	 * it instead of replacing it.
	 */
	private ArrayList<Device> recyclerviewDevices;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        //user
        if (getArguments() != null) {
        	// An absent key gives 0; if getUser then returns null, the activity is finished.
        	int userID = getArguments().getInt("user_id", 0);
        	user = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getUser(userID);
        	if (user == null)
        		getActivity().finish();
        } else {
        	getActivity().finish();
        }
        
        // Registered on the application context, so onDestroy must unregister it on that same
        // context or it would outlive the fragment.
        getActivity().getApplicationContext().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        
        return rootView;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mRecyclerView.setHasFixedSize(false);

		mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		
		recyclerviewDevices = new ArrayList<>();
		// When user is null, no adapter is set.
		if (user != null) {
			try {
				recyclerviewDevices.addAll(getDevicesForAdapter(user));
				
				mAdapter = new DevicesListAdapter(recyclerviewDevices, user, this, getActivity().getApplicationContext());
				mRecyclerView.setAdapter(mAdapter);
			} catch (Exception e) {
				Log.e("DevicesListFragment", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	public void onDestroy() {
		getActivity().getApplicationContext().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		
		super.onDestroy();
	}
	
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        	try {
        		if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
        			// Only payload broadcasts are handled; other message types fall through
        			// unchanged.
        			String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
        			
        			if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
        			
        				int messageCode = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
        				JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

        				//Update Devices
        				if (messageCode == 15) {
        					
        					User receivedUser = jsonObjectBuilder.createUser(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
        					// Updates for other users are ignored; the stored user is replaced by
        					// a copy of the received one.
        					if (receivedUser != null && receivedUser.getUserID() == user.getUserID()) {
        						user = receivedUser.getDeepValueCopy();
        						updateAllViews();
        					}
        				}
        			}
        		} 
        	} catch (Exception e) {
        		Log.e("DevicesListFragment", Log.getStackTraceString(e));
        	}
        }
    };

	private void updateAllViews() {
		recyclerviewDevices.clear();
		recyclerviewDevices.addAll(getDevicesForAdapter(user));
		
		// mAdapter is only assigned in onActivityCreated when a user was found.
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Builds the adapter rows. Example: device A matches this phone and B, C do not: [B, C] gets
	 * the other header giving [other, B, C], then A and the current header are inserted at index 0
	 * giving [current, A, other, B, C], and size 5 adds a footer. With only A, the result is
	 * [current, A] of size 2, so no footer. With no devices, the list stays empty.
	 */
	private ArrayList<Device> getDevicesForAdapter(User user) {
		ArrayList<Device> devices = new ArrayList<>();
		if (user != null) {
			Device hardwareLinkedDevice = null;
			String hardwareID = Functions.getDeviceUID(getActivity().getApplicationContext());

			for (Device device : user.getDevices()) {
				// IDs are compared after decodeUTF, and TextUtils.equals accepts nulls. If several
				// devices match, each overwrites the last, so only the final match is kept.
				if (TextUtils.equals(Functions.decodeUTF(device.getHardwareID()), hardwareID)) {
					hardwareLinkedDevice = device.getDeepValueCopy();
				} else {
					devices.add(device.getDeepValueCopy());
				}
			}
			
			if (!devices.isEmpty()) {
				Device otherSectionHeader = new Device();
				// ID -1 marks a header row, and -2 marks the footer row, so these rows are told
				// apart from real devices by ID.
				otherSectionHeader.setDeviceID(-1);
				otherSectionHeader.setName(getString(R.string.SETTINGS_SCREEN_EDITUSER_DEVICES_SECTIONHEADER_OTHER));
				devices.add(0, otherSectionHeader);
			}
			
			if (hardwareLinkedDevice != null) {
				// Insertions at index 0 run in reverse of display order, so the current header
				// ends up above the linked device.
				devices.add(0, hardwareLinkedDevice);
			}
			
			if (hardwareLinkedDevice != null) {
				
				Device currentSectionHeader = new Device();
				currentSectionHeader.setDeviceID(-1);
				currentSectionHeader.setName(getString(R.string.SETTINGS_SCREEN_EDITUSER_DEVICES_SECTIONHEADER_CURRENT));
				devices.add(0, currentSectionHeader);
			}
			
			//Footer
			if (!devices.isEmpty() && (hardwareLinkedDevice == null || devices.size() != 2)) {
				Device footer = new Device();

				footer.setDeviceID(-2);
				devices.add(footer);
			}
		}
		
		return devices;
	}
}
