/*
 * Shows one device of one user: onCreate finds the user by the "user_id" extra and takes a deep
 * copy of the device whose id matches the "device_id" extra. If the extras, the user or the device
 * are missing, the activity finishes. Otherwise it places a UserDeviceDetailFragment in
 * frame_layout and titles the action bar with the decoded device name. The websocket receiver
 * refreshes the user and device when a single-user message for this user arrives, and onDestroy
 * unregisters it.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Users;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.User.UserDeviceDetailFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

public class UserDeviceDetailFragmentActivity extends AppCompatActivity
{
	UserDeviceDetailFragment userDeviceDetailFragment;
	User user;
	/**
	 * A copy of the user's device, not the list entry itself. The receiver replaces it with a copy
	 * taken from each update.
	 */
	Device device;
	ActionBar myActionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fragment_screen);

		// Without extras, both user and device stay null, and the activity finishes below.
		if(this.getIntent().getExtras() != null)
		{
			this.user = APILocalData.getAPILocalDataReference(getApplicationContext()).getUser(this.getIntent().getExtras().getInt("user_id", 0)); //Get user from userlist
			int device_id = this.getIntent().getExtras().getInt("device_id", 0);

			if(this.user != null)
			{
				// Stops at the first device with a matching id. If no device matches, or the id
				// defaulted to 0 and none has it, the screen closes.
				for(Device dev : this.user.getDevices())
				{
					if(dev.getDeviceID() == device_id)
					{
						this.device = dev.getDeepValueCopy();
						break;
					}
				}
			}
		}

		if(this.device != null)
		{
			// Check that the activity is using the layout version with the frame_layout FrameLayout
			if (findViewById(R.id.frame_layout) != null)
			{
				// However, if we're being restored from a previous state, the fragment is already restored, so only take its reference or else we could end up with overlapping fragments.
				if (savedInstanceState != null)
				{
					// The restored fragment keeps its earlier arguments, so only the reference is
					// needed for the receiver to call.
					userDeviceDetailFragment = (UserDeviceDetailFragment) this.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
				}
				else
				{
					// Create a new Fragment to be placed in the activity layout
					userDeviceDetailFragment = new UserDeviceDetailFragment();
					Bundle bundle = new Bundle();
					// The fragment class name, not this activity's name, goes into
					// "activity_name".
					bundle.putString("activity_name", UserDeviceDetailFragment.class.getSimpleName());
					bundle.putInt("user_id", this.user.getUserID());
					bundle.putInt("device_id", this.device.getDeviceID());

					// Pass the arguments to the fragment
					userDeviceDetailFragment.setArguments(bundle);

					// Add the fragment to the 'frame_layout' FrameLayout
					this.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, userDeviceDetailFragment).commit();
				}
			}

			// Get ActionBar and set back button
			this.myActionbar = getSupportActionBar();
			if(this.myActionbar != null)
			{
				this.myActionbar.setDisplayHomeAsUpEnabled(true);
				this.myActionbar.setHomeButtonEnabled(true);
				this.myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getApplicationContext(), "")));
				// The title is only set here, in onCreate, so it does not follow later name
				// changes.
				this.myActionbar.setTitle(Functions.decodeUTF(this.device.getName()));
			}

			HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
		}
		else
		{
			this.finish();
			this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
		}

		// This also runs when finishing for a missing device, and also on a restored state.
		ContextCompat.registerReceiver(this, this.notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		if(item.getItemId() == android.R.id.home)
		{
			this.finish();
			this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy()
	{
		// Tolerating IllegalArgumentException means destruction is not interrupted if the receiver
		// is not registered.
		try
		{
			this.unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
		}
		catch (IllegalArgumentException e)
		{
			// Nothing to do when the receiver is not registered
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		this.finish();
		this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
	}


	/**
	 * Broadcasts from Websockets
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

					if(messageType != null)
					{
						if(messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
						{
							APICoreCommunication apiCore = APICoreCommunication.getAPIReference(getApplicationContext());
							String json_payload = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
							int message_id = apiCore.getWebsocketMessageType(json_payload);
							JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

							switch (message_id)
							{
								case 15: //Single user message
								{
									User receivedUser = jsonObjectBuilder.createUser(json_payload);

									if(user != null && user.getUserID() == receivedUser.getUserID())
									{
										// The whole user is replaced first, then the device is
										// looked up again in the new device list.
										user = receivedUser.getDeepValueCopy();

										// There is no break, so with duplicate ids the last match
										// wins. If the device is no longer listed, the old copy
										// stays and is shown again.
										for(Device dev : user.getDevices())
										{
											if(dev.getDeviceID() == device.getDeviceID())
											{
												device = dev.getDeepValueCopy();
											}
										}

										// The field itself is handed over, so the fragment and
										// this activity share one device object until the next
										// update.
										userDeviceDetailFragment.updateScreenContent(device);
									}

									break;
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				// Errors are only logged, so a failed update leaves the screen showing the
				// previous data.
				Log.e("UserDeviceDetailFragmentActivity", Log.getStackTraceString(e));
			}
		}
	};
}
