/*
 * Shows the detail view for one dashboard group tile. It passes the groupID and fragmentName
 * intent extras into a DashboardOnTileClickFragment, titles the action bar after that group, and
 * offers an edit action that forwards the same group to DashboardDetailScreenFragmentActivity.
 * onCreate builds the fragment, or looks it up after recreation. onResume reloads the long-press
 * preference, resolves the Group from the intent's groupID through APILocalData, and applies the
 * title and colors. The edit action relies on the group and groupID fields that onResume fills in,
 * so it can only act after the first resume. Up and back both finish with a slide-out-to-the-right
 * transition.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardOnTileClickFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

public class DashboardTileOnClickFragmentActivity extends AppCompatActivity {

    ActionBar myActionbar;

    DashboardOnTileClickFragment dashboardOnTileClickFragment;

    /**
     * Resolved in onResume from groupID. It stays null if the intent has no extras or the lookup
     * returns null, which gives an empty title and makes the edit action do nothing.
     */
    Group group;

    /**
     * Holds 0 until onResume reads the intent. 0 is also the value passed to the fragment when the
     * extra is absent.
     */
    int groupID = 0;

    /**
     * Refreshed from the longPress entry in MyPrefsFile on every resume, defaulting to false when
     * the entry is absent.
     */
    public boolean longPress;


    //##############################################################################################
    //################################# ACTIVITY LIFE CYCLE ########################################
    //##############################################################################################
    //region ACTIVITY LIFE CYCLE

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null) {

            if (savedInstanceState != null) {

                // After recreation the fragment manager has already reattached the fragment, so
                // the field is pointed at it again. The edit action needs this reference to read
                // the selected nodes.
                dashboardOnTileClickFragment = (DashboardOnTileClickFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                return;
            }

            dashboardOnTileClickFragment = new DashboardOnTileClickFragment();

            Bundle args = new Bundle();

            // Copies the two intent extras into the fragment's arguments. A missing groupID
            // becomes 0 and a missing fragmentName becomes null.
            args.putInt("groupID", getIntent().getIntExtra("groupID", 0));
            args.putString("fragmentName", getIntent().getStringExtra("fragmentName"));

            dashboardOnTileClickFragment.setArguments(args);

            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, dashboardOnTileClickFragment).commit();
        }
    }


    // Group category codes: 10 lights, 11 climate, 12 door/window, 13 alarms, 14 energy, 15 heating, 16 shutters
    private String actionBarTitle(Group currentGroup) {
        // Returns an empty title for a null group. For the seven listed categories, a group named
        // "default" in any letter case gets that category's localized title, and any other name is
        // shown after Functions.decodeUTF. For example, a climate group named "DEFAULT" shows the
        // climate title. Any other category yields the literal text "default".
        String title = "";

        if (currentGroup != null) {

            if (currentGroup.getCategory() == Defines.CAGroupCategoryLight) {

                // equalsIgnoreCase is called on the group name, so groups in these categories must
                // have a non-null name.
                if (currentGroup.getGroupName().equalsIgnoreCase("default")) {

                    title = (getString(R.string.DASHBOARD_SMART_LIGHTS_TITLE));

                } else {

                    title = (Functions.decodeUTF(currentGroup.getGroupName()));
                }

            } else if (currentGroup.getCategory() == Defines.CAGroupCategoryClimate) {

                if (currentGroup.getGroupName().equalsIgnoreCase("default")) {

                    title = (getString(R.string.DASHBOARD_SMART_CLIMATE_TITLE));

                } else {

                    title = (Functions.decodeUTF(currentGroup.getGroupName()));

                }

            } else if (currentGroup.getCategory() == Defines.CAGroupCategoryDoorWindow) {

                if (currentGroup.getGroupName().equalsIgnoreCase("default")) {

                    title = (getString(R.string.DASHBOARD_SMART_DOORWINDOW_TITLE));

                } else {

                    title = (Functions.decodeUTF(currentGroup.getGroupName()));
                }

            } else if (currentGroup.getCategory() == Defines.CAGroupCategoryAlarm) {

                if (currentGroup.getGroupName().equalsIgnoreCase("default")) {

                    title = (getString(R.string.DASHBOARD_SMART_ALARMS_TITLE));

                } else {

                    title = (Functions.decodeUTF(currentGroup.getGroupName()));
                }

            } else if (currentGroup.getCategory() == Defines.CAGroupCategoryEnergy) {

                if (currentGroup.getGroupName().equalsIgnoreCase("default")) {

                    title = (getString(R.string.DASHBOARD_SMART_ENERGY_TITLE));

                } else {

                    title = (Functions.decodeUTF(currentGroup.getGroupName()));
                }

            } else if (currentGroup.getCategory() == Defines.CAGroupCategoryHeating) {

                if (currentGroup.getGroupName().equalsIgnoreCase("default")) {

                    title = (getString(R.string.DASHBOARD_SMART_HEATING_TITLE));

                } else {

                    title = (Functions.decodeUTF(currentGroup.getGroupName()));
                }

            } else if (currentGroup.getCategory() == Defines.CAGroupCategoryShutter) {

                if (currentGroup.getGroupName().equalsIgnoreCase("default")) {

                    title = (getString(R.string.DASHBOARD_SMART_SHUTTERS_TITLE));

                } else {

                    title = (Functions.decodeUTF(currentGroup.getGroupName()));
                }
            } else {

                // Categories outside the seven listed ones get the fixed string "default" rather
                // than a localized title.
                title = "default";
            }
        }
        return title;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                finish();
                // Animation
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;

            // Edit acts only once onResume has resolved a group. With a null group the tap does
            // nothing but is still reported as handled by the return below.
            case R.id.actionbar_edit_button:

                if (group != null) {

                    Intent intent = new Intent(this, DashboardDetailScreenFragmentActivity.class);

                    // The node list is taken from the fragment at tap time, so it reflects the
                    // fragment's current state. onCreate sets the fragment reference on both the
                    // fresh and the restored path whenever frame_layout exists.
                    intent.putIntegerArrayListExtra("selected_nodes", dashboardOnTileClickFragment.nodesInDashboardElement());
                    intent.putExtra("groupID", groupID);
                    // fragmentName is forwarded unchanged from the incoming intent, so the detail
                    // screen receives the same value this screen got.
                    intent.putExtra("fragmentName", getIntent().getStringExtra("fragmentName"));
                    // This activity is not finished here, so returning from the detail screen runs
                    // onResume again, which re-reads the group and the title.
                    startActivity(intent);
                    // Animation
                    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                }
        }
        return true;
    }

    //*************** onResume ***************
    @Override
    protected void onResume() {

        // Read on every resume, so a longPress value saved elsewhere in the meantime is picked up
        // when this screen returns.
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        longPress = prefs.getBoolean("longPress", false);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // getInt yields 0 when groupID is absent, and the group is then looked up with 0.
            groupID = extras.getInt("groupID");

            group = APILocalData.getAPILocalDataReference(getApplicationContext()).getGroup(groupID);
        }

        myActionbar = getSupportActionBar();

        if (myActionbar != null) {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            // actionBarTitle gives an empty string for a null group, so the bar shows no title in
            // that case.
            myActionbar.setTitle(actionBarTitle(group));

            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));

        }

        //StatusBar  //Actionbar Color
        HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);

        super.onResume();
    }
    //--------------- onResume ---------------

    //*************** onDestroy***************
    @Override
    public void onDestroy() {

        super.onDestroy();
    }
    //--------------- onDestroy---------------

    //*************** onBackPressed ***************
    @Override
    public void onBackPressed() {

        // Back closes the activity directly and does not consult any fragment back stack.
        finish();
        // Animation
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
    //--------------- onBackPressed---------------

    //endregion
}
