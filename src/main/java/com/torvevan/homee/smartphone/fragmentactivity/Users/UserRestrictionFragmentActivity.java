package com.torvevan.homee.smartphone.fragmentactivity.Users;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragments.User.UserRestrictionFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;

/**
 * Restriction screen with two modes. A nonzero "user_id" shows that user's restrictions in the
 * home-image colors. With "user_id" 0 it shows restrictions of an object given by "object_id",
 * colored by its type in "object_name".
 */
public class UserRestrictionFragmentActivity extends AppCompatActivity
{
    ActionBar myActionbar;
    User user;
    UserRestrictionFragment userRestrictionFragment;
    int actionbarColor;
    int statusbarColor;
    int userID;
    int objectID;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // This local userID shadows the field of the same name, which stays 0.
        int userID = getIntent().getExtras().getInt("user_id", 0);
        String actionBarTitleString = "";
        if(userID != 0)
        {
            user = APILocalData.getAPILocalDataReference(getApplicationContext()).getUser(userID);
            if (user == null)
            {
                finish();
                return;
            }
            //Setup fragment container if there is no further space for new fragments
            if (findViewById(R.id.frame_layout) != null) {

                //If we're being restored from a previous state, then don't need to do anything and should return
                //or else we could get overlapping fragments
                if (savedInstanceState != null) {
                    // On restore this also skips the action bar setup below; onResume sets title
                    // and colors again.
                    return;
                }

                //set colour of action bar
                actionbarColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"");
                HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

                //get title of action var
                actionBarTitleString = getIntent().getExtras().getString("object");

                //Create a new fragment on the screen that is to be displayed
                userRestrictionFragment = new UserRestrictionFragment();

                //Pass arguments to the added fragment
                Bundle information_from_last_fragment = new Bundle();
                information_from_last_fragment.putString("activity_name", UserAddUserFragmentActivity.class.getSimpleName());
                information_from_last_fragment.putInt("user_id",user.getUserID());
                information_from_last_fragment.putString("object", getIntent().getExtras().getString("object"));

                userRestrictionFragment.setArguments(information_from_last_fragment);

                //Add the content of the new fragment in the container in this activity
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, userRestrictionFragment).commit();
            }
        }
        else
        {
            //Setup fragment container if there is no further space for new fragments
            if (findViewById(R.id.frame_layout) != null) {

                //If we're being restored from a previous state, then don't need to do anything and should return
                //or else we could get overlapping fragments
                if (savedInstanceState != null) {
                    return;
                }

                //Save the id that belongs to this node detail view
                objectID = getIntent().getIntExtra("object_id",0);

                //set the color of the actionbar
                this.actionbarColor = getActionBarColor(getIntent().getExtras().getString("object_name"));
                this.statusbarColor = getStatusbarColor(getIntent().getExtras().getString("object_name"));

                //Change the color
                Window window = getWindow();
                // setStatusBarColor only takes effect while the window draws the system bar
                // backgrounds.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusbarColor);

                //get title of action var
                actionBarTitleString = getIntent().getExtras().getString("object");

                //Create a new fragment on the screen that is to be displayed
                userRestrictionFragment = new UserRestrictionFragment();

                //Pass arguments to the added fragment
                Bundle information_from_last_fragment = new Bundle();
                // In object mode the fragment is told it came from a node detail screen and gets
                // object id and type instead of a user id.
                information_from_last_fragment.putString("activity_name", NodeDetailScreenFragmentActivity.class.getSimpleName());
                information_from_last_fragment.putString("object", getIntent().getExtras().getString("object"));
                information_from_last_fragment.putString("object_name", getIntent().getExtras().getString("object_name"));
                information_from_last_fragment.putInt("object_id", getIntent().getIntExtra("object_id",0));
                userRestrictionFragment.setArguments(information_from_last_fragment);

                //Add the content of the new fragment in the container in this activity
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, userRestrictionFragment).commit();
            }
        }

        //Set up the custom actionbar
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            //Dont show home, use custom navigation button
            myActionbar.setDisplayHomeAsUpEnabled(true);
            //True if activity has its up button enabled, false otherwise.
            myActionbar.setHomeButtonEnabled(true);
            //Set and background color
            myActionbar.setBackgroundDrawable(new ColorDrawable(actionbarColor));
            //Set the name of the page
            if (actionBarTitleString.length() > 0) myActionbar.setTitle(actionBarTitleString);
            else myActionbar.setTitle(getString(R.string.GENERAL_RESTRICTIONS));
        }
    }

    /**
     * Maps the object type, compared ignoring case, to an action bar color. For "node" the color
     * follows the cube type of the node with objectID; "homeegram" and "plan" share one color.
     * Unknown types return 0, a fully transparent color.
     */
    public int getActionBarColor(String type)
    {
        if (type.equalsIgnoreCase("node"))
        {
            //search for the node with this id
            Node editedNode = null;
            //get all nodes
            for (Node n : APILocalData.getAPILocalDataReference(getApplicationContext()).getNodes())
            {
                // The first node with a matching id is used; a node with objectID is expected to
                // exist in the local data.
                if (n.getNodeID() == objectID)
                {
                    editedNode = n;
                    break;
                }
            }

            //get the colorpreset recourse depending on the nodes type
            return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(editedNode.getCubeType(), getApplicationContext());
        }
        else if (type.equalsIgnoreCase("homeegram"))
        {
            return getResources().getColor(R.color.homeegram_main_color);
        }
        else if (type.equalsIgnoreCase("plan"))
        {
            return getResources().getColor(R.color.homeegram_main_color);
        }
        else if (type.equalsIgnoreCase("group"))
        {
            return getResources().getColor(R.color.group_main_color);
        }
        else if (type.equalsIgnoreCase("smartwidget"))
        {
            return getResources().getColor(R.color.dashboard_main_color);
        }

        return 0;
    }

    /**
     * Same mapping as getActionBarColor, but with status bar shades; "smartwidget" reuses the
     * dashboard main color, and unknown types return 0.
     */
    public int getStatusbarColor(String type)
    {
        if (type.equalsIgnoreCase("node"))
        {
            //search for the node with this id
            Node editedNode = null;
            //get all nodes
            for (Node n : APILocalData.getAPILocalDataReference(getApplicationContext()).getNodes())
            {
                if (n.getNodeID() == objectID)
                {
                    editedNode = n;
                    break;
                }
            }

            //get the colorpreset recourse depending on the nodes type
            return HelperFunctionsForNodes.getNodeTypeStatusbarColor(editedNode.getCubeType(), this);
        }
        else if (type.equalsIgnoreCase("homeegram"))
        {
            return getResources().getColor(R.color.homeegram_main_statusbar_color);
        }
        else if (type.equalsIgnoreCase("plan"))
        {
            return getResources().getColor(R.color.homeegram_main_statusbar_color);
        }
        else if (type.equalsIgnoreCase("group"))
        {
            return getResources().getColor(R.color.group_main_statusbar_color);
        }
        else if (type.equalsIgnoreCase("smartwidget"))
        {
            return getResources().getColor(R.color.dashboard_main_color);
        }

        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        // Runs after onCreate and on every return to this screen, reapplying title and colors from
        // the intent extras. This is what styles the bar after a restored onCreate returned early.
        myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {
            //Dont show home, use custom navigation button
            myActionbar.setDisplayHomeAsUpEnabled(true);
            //True if activity has its up button enabled, false otherwise.
            myActionbar.setHomeButtonEnabled(true);
            //Set the name of the page
            myActionbar.setTitle(getString(R.string.GENERAL_RESTRICTIONS));
        }
        if(getIntent().getExtras().getInt("user_id", 0) != 0)
        {
            String actionBarTitleString = getIntent().getExtras().getString("object");
            // Overrides the generic title set just above with the "object" extra.
            myActionbar.setTitle(actionBarTitleString);
            actionbarColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(),"");
            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        }
        else
        {
            // getInt without a default also yields 0 when "object_id" is absent, matching
            // onCreate.
            objectID = getIntent().getExtras().getInt("object_id");
            String actionBarTitleString = getIntent().getExtras().getString("object");
            myActionbar.setTitle(actionBarTitleString);
            this.actionbarColor = getActionBarColor(getIntent().getExtras().getString("object_name"));
            this.statusbarColor = getStatusbarColor(getIntent().getExtras().getString("object_name"));
            //Change the color
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusbarColor);
        }

        //Set and background color
        myActionbar.setBackgroundDrawable(new ColorDrawable(actionbarColor));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
