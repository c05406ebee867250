/*
 * Changes an existing user's role. It loads the user named by the "user_id" extra and hosts a role
 * picker seeded with the user's current role. The floating button reads the picker's selected role
 * and sends an update request with it. The activity then finishes at once, without waiting for any
 * answer. If no user is found, the activity closes immediately.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Users;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragments.User.UserSetRoleFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;

public class UserChangeRoleFragmentActivity extends AppCompatActivity {


    private User user;
    /**
     * Read by the button listener for the selected role; set in onCreate, either new or found
     * again after restoration.
     */
    private UserSetRoleFragment userSetRoleFragment;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_with_floating_action_button_screen);

        //get user
        user = APILocalData.getAPILocalDataReference(getApplicationContext()).getUser(getIntent().getExtras().getInt("user_id", 0));

        //check if user exists otherwise close this activity
        if (user != null) {
            if (findViewById(R.id.frame_layout) != null) {
                // On a restored instance the existing role fragment is reused.
                if (savedInstanceState != null) {
                    userSetRoleFragment = (UserSetRoleFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                } else {
                userSetRoleFragment = new UserSetRoleFragment();
                Bundle bundle = new Bundle();
                bundle.putString("activity_name", UserChangeRoleFragmentActivity.class.getSimpleName());
                // The user's current role goes to the fragment under "user_role", beside the
                // "activity_name" entry.
                bundle.putInt("user_role", user.getRole());
                userSetRoleFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, userSetRoleFragment).commit();
                }
            }

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
                // The title is the user's name as returned by Functions.decodeUTF.
                actionBar.setTitle(Functions.decodeUTF(user.getUsername()));

            }


            FloatingActionButton userChangeButton = (FloatingActionButton) findViewById(R.id.activity_fragment_with_floating_button_commit_button);
            // The listener and the button colours are set only when the layout contains the
            // button.
            if (userChangeButton != null) {
                userChangeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //change user role
                        try {
                            // The request sends empty strings for the text fields, 1, an empty
                            // password, the chosen role and the user's current type, with the
                            // simulation flag. If the fragment is null, the exception is caught
                            // and logged and no request is sent.
                            int newUserRole = userSetRoleFragment.userRole;
                            //edit User
                            APICoreCommunication.getAPIReference(getApplicationContext()).updateUser(user.getUserID(),
                                                                                                     "",
                                                                                                     "",
                                                                                                     "",
                                                                                                     "",
                                                                                                     "",
                                                                                                     "",
                                                                                                     "",
                                                                                                     "",
                                                                                                     1,
                                                                                                     "",
                                                                                                     newUserRole,//new role
                                                                                                     user.getType(),//new user type
                                                                                                     AppSettings.getSettingsRef().getIsSimulationMode(),
                                                                                                     getApplicationContext()
                            );
                        } catch (Exception e) {
                            Log.e("UserChangeRoleFr", "Cant access to user role fragment");
                        }

                        // Runs whether or not the request was sent, without waiting for a reply
                        // and without the slide-out animation used elsewhere.
                        finish();

                    }
                });

                userChangeButton.setColorPressedResId(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color);
                userChangeButton.setColorNormalResId(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color);
            }

            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        } else {
            // With no matching user the activity closes before any view is set up.
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up closes with the slide-out animation; any role chosen without pressing the button is
        // not sent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like Up.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
