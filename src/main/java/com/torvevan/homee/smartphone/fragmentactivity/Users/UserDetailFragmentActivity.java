/*
 * Shows the detail screen of one user, found in the local user list by the "user_id" intent extra,
 * inside a UserDetailFragment placed in the frame_layout container. Taps on the fragment's rows
 * arrive in ButtonOnClick, which opens the role, password, notification, device, restriction or
 * email screen for the same user id. A receiver registered in onCreate and re-registered on each
 * resume listens for websocket payloads. A single-user message for the shown user replaces the
 * user field and refreshes the fragment. If that user is also the logged-in one and the name
 * changed, the stored homee entry and the preferences get the new name as well.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Users;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.Homee;
import com.torvevan.homee.smartphone.fragments.User.UserDetailFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

public class UserDetailFragmentActivity extends AppCompatActivity
{
	/**
	 * Set in onCreate, either newly created or taken from the fragment manager after a restore.
	 * The receiver uses it to push updated user data to the screen.
	 */
	UserDetailFragment userDetailFragment;
	/**
	 * Replaced by a deep copy of each matching single-user message, so ButtonOnClick always reads
	 * the latest role, id and device list.
	 */
	User user;
	ActionBar myActionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fragment_screen);

		// The id falls back to 0 when the extra is absent. A null result sends control to the else
		// branch, which finishes the activity.
		this.user = APILocalData.getAPILocalDataReference(getApplicationContext()).getUser(this.getIntent().getExtras().getInt("user_id", 0)); //Get user from userlist

		if(this.user != null)
		{
			// Check that the activity is using the layout version with the frame_layout FrameLayout
			if (findViewById(R.id.frame_layout) != null)
			{
				// However, if we're being restored from a previous state, then we don't need to do anything and should return or else we could end up with overlapping fragments.
				if (savedInstanceState != null)
				{
					// Returning here skips the action bar setup and the receiver registration
					// below. onResume does both on every resume, so a restored screen still gets
					// its styling and its updates.
					userDetailFragment = (UserDetailFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
					return;
				}

				// Create a new Fragment to be placed in the activity layout
				userDetailFragment = new UserDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putString("activity_name", UserAddUserFragmentActivity.class.getSimpleName());
				// The fragment receives only the id, not the User object, so it reads the user
				// data itself.
				bundle.putInt("user_id", this.user.getUserID());

				// Pass the arguments to the fragment
				userDetailFragment.setArguments(bundle);

				// Add the fragment to the 'frame_layout' FrameLayout
				getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, userDetailFragment).commit();
			}

			// Get ActionBar and set back button
			this.myActionbar = getSupportActionBar();

			if(this.myActionbar != null)
			{
				this.myActionbar.setDisplayHomeAsUpEnabled(true);
				this.myActionbar.setHomeButtonEnabled(true);
				// The colour helper is called with an empty string both here and in onResume.
				this.myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getApplicationContext(), "")));
				this.myActionbar.setTitle(this.getString(R.string.SETTINGS_SCREEN_EDITUSER_TITLE));
			}

			HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
		}
		else
		{
			// Finishing with the left/right slide pair gives the same exit animation as Up and
			// Back.
			this.finish();
			this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
		}
		
		// Registration also happens on the finishing path, so onDestroy always finds a receiver to
		// unregister. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
		ContextCompat.registerReceiver(this, notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// Up and Back both close this screen with the same reverse slide. The super call still
		// runs for every item.
		if(item.getItemId() == android.R.id.home)
		{
            this.finish();
			this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume()
	{
		//Register BroadcastReceiver once: it is already registered from onCreate or an earlier resume
		try
		{
			// Unregistering first keeps exactly one registration of the same receiver instance.
			// The exception is thrown when it is not registered and is ignored.
			this.unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
		}
		catch (IllegalArgumentException e)
		{
		}
		ContextCompat.registerReceiver(this, notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);

		// Get ActionBar and set back button
		this.myActionbar = getSupportActionBar();

		if(this.myActionbar != null)
		{
			this.myActionbar.setDisplayHomeAsUpEnabled(true);
			this.myActionbar.setHomeButtonEnabled(true);
			// This repeats the onCreate styling so colours and title are applied again after
			// returning from a child screen.
			this.myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getApplicationContext(), "")));
			this.myActionbar.setTitle(this.getString(R.string.SETTINGS_SCREEN_EDITUSER_TITLE));
		}

		HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// This is not guarded, unlike onResume, because every onCreate path that reaches here has
		// registered the receiver.
		this.unregisterReceiver(this.notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		this.finish();
		this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
	}
		
	/**
	 * Dispatches on the clicked view's id. Each branch that opens a screen passes the current user
	 * id and slides in from the right; unknown ids do nothing.
	 */
	public void ButtonOnClick(View view)
	{
		int id = view.getId();
		Intent intent;
		
		switch (id) {
			case R.id.fragment_user_detail_user_role_layout: //Edit Role
				intent = new Intent(this, UserChangeRoleFragmentActivity.class);
				intent.putExtra("activity_name",UserDetailFragmentActivity.class.getSimpleName());
				intent.putExtra("user_id",this.user.getUserID());
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				break;

			case R.id.fragment_user_detail_change_password_layout: //Edit Password
				intent = new Intent(this, UserChangePasswordFragmentActivity.class);
				intent.putExtra("activity_name", UserDetailFragmentActivity.class.getSimpleName());
				intent.putExtra("user_id", this.user.getUserID());
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				break;

			case R.id.fragment_user_detail_notifications_layout:
				intent = new Intent(this, UserNotificationSettingsFragmentActivity.class);
				intent.putExtra("activity_name", UserDetailFragmentActivity.class.getSimpleName());
				// The same settings screen serves both notification kinds; the "notification"
				// extra picks "push" here and "email" in the next case.
				intent.putExtra("notification", "push");
				intent.putExtra("user_id", this.user.getUserID());
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				break;

			case R.id.fragment_user_detail_email_notifications_layout:
				intent = new Intent(this, UserNotificationSettingsFragmentActivity.class);
				intent.putExtra("activity_name", UserDetailFragmentActivity.class.getSimpleName());
				intent.putExtra("notification", "email");
				intent.putExtra("user_id", this.user.getUserID());
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				break;

			case R.id.fragment_user_detail_devices_layout:
				// With an empty device list the tap is ignored and no screen opens.
				if(this.user.getDevices().size() > 0)
				{
					intent = new Intent(this, UserDevicesFragmentActivity.class);
					intent.putExtra("activity_name", UserDetailFragmentActivity.class.getSimpleName());
					intent.putExtra("user_id", this.user.getUserID());
					this.startActivity(intent);
					this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				}
				
				break;

			case R.id.fragment_user_detail_user_restriction_layout:
				// Can be null, which the condition below treats as not allowed. For any other role
				// combination the tap does nothing.
				User logedUser = HelperFunctions.getCurrentLogedUser(this.getApplicationContext());
			
				// Only a user with role 2 may edit the restrictions of a user with role 4
				if(this.user.getRole() == Defines.CAUserRoleLimited && logedUser != null && logedUser.getRole() == Defines.CAUserRoleAdmin)
				{
					intent = new Intent(this, UserRestrictionSelectionFragmentActivity.class);
					intent.putExtra("user_id", this.user.getUserID());
					this.startActivity(intent);
					this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				}

				break;

			case R.id.fragment_user_detail_user_email_layout:
				intent = new Intent(this, UserEmailFragmentActivity.class);
				intent.putExtra("user_id", this.user.getUserID());
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				break;

			default:
                break;
		}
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
				// Only the websocket notification action is handled. A missing extras bundle or
				// action throws, and the catch at the end logs it.
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					String message_type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

					if(message_type != null)
					{
						if(message_type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
						{
							APICoreCommunication apiCore = APICoreCommunication.getAPIReference(getApplicationContext());
							String json_payload = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
							// The type is read from the raw JSON. Only type 15 is handled, and all
							// other types fall through the switch untouched.
							int message_id = apiCore.getWebsocketMessageType(json_payload);
							JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

							switch (message_id)
							{				
								case 15: //Single user message
								{
									User receivedUser = jsonObjectBuilder.createUser(json_payload);

									// Messages about other users are ignored. The user field can
									// be null when onCreate finished early, but the receiver is
									// still registered then.
									if(user != null && user.getUserID() == receivedUser.getUserID())
									{
										// When the shown user is the logged-in user and the name
										// differs, the homee stored under the "uid" preference and
										// the "user_name" preference both get the decoded new name.
										User logedUser = HelperFunctions.getCurrentLogedUser(getApplicationContext());

										if(user != null && logedUser != null && logedUser.getUserID() == receivedUser.getUserID() && !user.getUsername().equals(receivedUser.getUsername()))
										{
											SharedPreferences preferences= getSharedPreferences("MyPrefsFile", 0);
											SharedPreferences.Editor preferenceseditor = preferences.edit();

											// The homee to update is the one stored under the
											// "uid" preference. When no such entry exists, only
											// the "user_name" preference is written.
											Homee homeeFromDatabase = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(getApplicationContext()).getHomeeFromDatabase(preferences.getString("uid", ""));

											if(homeeFromDatabase != null)
											{
												// The copy carries the new name and is passed with
												// the unchanged original, so the database helper
												// receives both the new and the old state.
												Homee homeeUpdate = homeeFromDatabase.getDeepValueCopy();
												homeeUpdate.setUserName(Functions.decodeUTF(receivedUser.getUsername()));

												APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(getApplicationContext()).updateHomeeInDatabase(homeeUpdate,homeeFromDatabase);
											}

											//Update user name in preferences
											preferenceseditor.putString("user_name", Functions.decodeUTF(receivedUser.getUsername()));
											// apply() writes asynchronously, so a read straight
											// after may still see the old name in storage.
											preferenceseditor.apply();
										}

										user = receivedUser.getDeepValueCopy();

										// The fragment gets its own copy, so it never shares the
										// object held in the user field.
										userDetailFragment.updateScreenContent(user.getDeepValueCopy());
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
				// Any failure, such as an unparsable payload or a null fragment, is logged and the
				// message is dropped.
				Log.e("UserDetailFragment", Log.getStackTraceString(e));
			}
        }
    };
}
