package com.torvevan.homee.smartphone.fragmentactivity.Users;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.User.UserDevicesListFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

/**
 * Lists a user's devices. It only passes the "user_id" extra on to the fragment, with 0 when the
 * key is missing.
 */
public class UserDevicesFragmentActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		UserDevicesListFragment userDevicesFragment;
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_fragment_screen);
		
		// Check that the activity is using the layout version with the frame_layout FrameLayout
		if (findViewById(R.id.frame_layout) != null && this.getIntent().getExtras() != null)
		{
			// However, if we're being restored from a previous state, then we don't add the fragment again or else we could end up with overlapping fragments.
			if (savedInstanceState == null)
			{

			// Create a new Fragment to be placed in the activity layout
			userDevicesFragment = new UserDevicesListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("activity_name", UserDevicesFragmentActivity.class.getSimpleName());
			bundle.putInt("user_id", this.getIntent().getExtras().getInt("user_id", 0));

			// Pass the arguments to the fragment
			userDevicesFragment.setArguments(bundle);

			// Add the fragment to the 'frame_layout' FrameLayout
			this.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, userDevicesFragment).commit();
			}
		}
		else
		{
			// Ends without the slide animation used on the back and home paths.
			this.finish();
		}
		
		// Get ActionBar and set back button
		ActionBar actionbar  = getSupportActionBar();
		
		if(actionbar != null)
		{
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setHomeButtonEnabled(true);
			actionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getApplicationContext(), "")));
			actionbar.setTitle(this.getString(R.string.SETTINGS_SCREEN_EDITUSER_DEVICES_TITLE));
		}
		
		HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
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
	public void onBackPressed()
	{
		this.finish();
		this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
	}
}
