package com.torvevan.homee.smartphone.fragmentactivity.Users;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.User.UserEmailFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;

/**
 * Shows a user's email in a UserEmailFragment. The user is looked up here only to check that it
 * exists, and the fragment gets just the id.
 */
public class UserEmailFragmentActivity extends AppCompatActivity
{
	UserEmailFragment userEmailFragment;
	User user;
	ActionBar myActionbar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_fragment_screen);
		
		// getExtras() must be non-null; a missing "user_id" becomes 0, and an id with no user
		// finishes the activity.
		this.user = APILocalData.getAPILocalDataReference(this.getApplicationContext()).getUser(this.getIntent().getExtras().getInt("user_id", 0)); //Get user from userlist

		if(this.user != null)
		{
			// Check that the activity is using the layout version with the frame_layout FrameLayout
			if (this.findViewById(R.id.frame_layout) != null)
			{
				// However, if we're being restored from a previous state, then we don't need to do anything and should return or else we could end up with overlapping fragments.
				if (savedInstanceState != null)
				{
					return;
				}

				// Create a new Fragment to be placed in the activity layout
				userEmailFragment = new UserEmailFragment();
				Bundle bundle = new Bundle();
				// Unlike the other user screens, no "activity_name" is passed to this fragment.
				bundle.putInt("user_id", this.user.getUserID());

				// Pass the arguments to the fragment
				userEmailFragment.setArguments(bundle);

				// Add the fragment to the 'frame_layout' FrameLayout
				this.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, userEmailFragment).commit();
			}
		}
		else
		{
			this.finish();
			this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
		}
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

	/**
	 * The action bar and status bar are set in onResume, not onCreate, so a restored activity that
	 * returned early from onCreate still gets them.
	 */
	@Override
	protected void onResume()
	{
		// Get ActionBar and set back button
		this.myActionbar = this.getSupportActionBar();

		if(this.myActionbar != null)
		{
			this.myActionbar.setDisplayHomeAsUpEnabled(true);
			this.myActionbar.setHomeButtonEnabled(true);
			this.myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getApplicationContext(), "")));
			this.myActionbar.setTitle(this.getString(R.string.GENERAL_EMAIL));
		}

		HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		this.finish();
		this.overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
	}

}
