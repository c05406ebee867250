package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragments.Groups.SelectGroupsListFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;

import java.util.ArrayList;

/**
 * Add-node step where the user picks the groups for the new node. The commit button sends the
 * membership changes to the homee and closes the earlier add-node screens.
 */
public class NodeAddNodeSelectGroupsFragmentActivity extends AppCompatActivity {

    //The node to add to groups
    private Node node;

    /**
     * Backs the group list and is passed to updateRelationships when the button is clicked. It
     * stays null when no sorted group list comes back.
     */
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewGroups = null;

    Intent nextScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_with_floating_action_button_screen);

        //Get the id of the device to edit
        int node_id = getIntent().getExtras().getInt("nodeID");

        //Try to get device data
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(node_id);

        //only if the node was fond and is still available
        if (node != null) {

            //Fragment
            if (findViewById(R.id.frame_layout) != null) {
                // After recreation the fragment manager restores the fragment itself, so adding it
                // again would stack a second one. It is therefore only added on first creation.
                if (savedInstanceState == null) {

                //Create and add the Fragment to the container
                SelectGroupsListFragment firstElementFragment = new SelectGroupsListFragment();

                //Set identifier
                Bundle args = new Bundle();
                // The fragment receives this class's simple name as "activity_name", so renaming
                // the class changes that value.
                args.putString("activity_name", NodeAddNodeSelectGroupsFragmentActivity.class.getSimpleName());

                //Set finished bundle
                firstElementFragment.setArguments(args);

                //Add the fragment
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, firstElementFragment).commit();
                }
            }

            //Get the groups the node is currently in
            ArrayList<Group> groupsOubWichTheNodeIsCurrently = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllGroupsInWichThisNodeIs(node.getNodeID());

            //get all Groups/ Nodes as a nice list
            ArrayList<GroupAndNodeAndHomeegramListViewElement> groups = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(APILocalData.getAPILocalDataReference(getApplicationContext()).getGroups(), null, false, true, false, false, getApplicationContext(), null);

            //if availabe update the selected value
            if (groups != null)
            {
                // Marks an item selected when its group ID matches a group the node is already in,
                // so existing memberships start checked. Unselected items keep whatever state they
                // already have, and duplicate matches just set true again.
                for (GroupAndNodeAndHomeegramListViewElement item : groups)
                {
                    for (Group gr : groupsOubWichTheNodeIsCurrently)
                    {
                        if (gr.getGroupID() == item.getGroupID())
                        {
                            item.setSelected(true);
                        }
                    }
                }

                //Create a list for the recyclerview
                recyclerviewGroups = new ArrayList<>();
                //Add all groups
                recyclerviewGroups.addAll(groups);
            }

            //Floiting action button

            //Get reference
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.activity_fragment_with_floating_button_commit_button);
            // Both button colours depend on the node, so they match the action bar and status bar
            // set below.
            fab.setColorNormal(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonNotPressedColorResourceID(node, getApplicationContext()));
            fab.setColorPressed(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonPressedColorResourceID(node, getApplicationContext()));

            //Register listener for button
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so it uses the list as it stands then, not
                    // when the listener was registered.
                    updateRelationships(recyclerviewGroups);
                }
            });

            //Actionbar
            ActionBar actionbar = getSupportActionBar();
            if (actionbar != null) {
                actionbar.setDisplayHomeAsUpEnabled(true);
                actionbar.setHomeButtonEnabled(true);

                //set cube type dependent color
                actionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
                actionbar.setTitle(R.string.DEVICES_SCREEN_ADDDEVICE_GROUPS_HEADER);
            }

            //Set status bar color
            HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), this);
        }
        else
        {
            finish();

            //perform slide down animation
            overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // Home closes the screen with the slide-back animation and still passes the item on to
            // super.
            case android.R.id.home:

                //done, go back
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With help of this method all changes in all groups are sent to the homee
     * @param recyclerviewOfGroups the group elements with their selection state
     */
    private void updateRelationships(ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewOfGroups)
    {
        if (recyclerviewOfGroups == null) recyclerviewOfGroups = new ArrayList<>();

        //Get the old relationships for this node
        ArrayList<Relationship> oldRelationshipsForThisNode = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllRelationshipsFromThisNode(node.getNodeID());

        //List of all relationships to add to the homee
        ArrayList<Relationship> newRelationships = new ArrayList<>();

        //List of all old ralationship to remove from the homee
        ArrayList<Relationship> oldRelationships = new ArrayList<>();

        //loop through all changes from the activity
        for (GroupAndNodeAndHomeegramListViewElement changedItem: recyclerviewOfGroups)
        {
            //is the relationship already available for a selected group?
            boolean shouldAdd = false;

            //should the existing relationship be removed?
            boolean shouldRemoveAllRealtionshipsToThisSrc = false;

            //object to remove if necessary
            Relationship relationshipToRemove = new Relationship();

            //check if relationship is available
            for (Relationship relationship : oldRelationshipsForThisNode)
            {
                //check if same group
                if (relationship.getGroupID() == changedItem.getGroupID()) {
                    //check if group id is valid
                    if (changedItem.getGroupID() != 0)
                    {
                        // Reached only for a nonzero group ID that already has a relationship.
                        // Deselected means remove; still selected means keep, and nothing is added
                        // again. Example: the node is in groups 3 and 5, and the user unchecks 5
                        // and checks 7. The relationship to 5 is removed, one to 7 is added, and 3
                        // is left alone.
                        if (changedItem.isSelected() == false) {
                            //Group is not selected anymore
                            shouldAdd = false;

                            //mark to remove the relationship
                            shouldRemoveAllRealtionshipsToThisSrc = true;

                            //remember the relationship to remove
                            relationshipToRemove = relationship;
                        }
                        else
                        {
                            //relationship already available, should not be added again
                            shouldAdd = true;
                        }
                        // Stops at the first relationship for this group, so at most one
                        // relationship per item is removed.
                        break;
                    }
                }
            }

            //should this node be added?
            if (shouldAdd == false && shouldRemoveAllRealtionshipsToThisSrc == false && changedItem.isSelected())
            {
                //create a new entry
                Relationship relationShipToAdd = new Relationship();
                // A new relationship only carries the node and group IDs. Its other fields keep
                // the Relationship() defaults.
                relationShipToAdd.setNodeID(node.getNodeID());

                relationShipToAdd.setGroupID(changedItem.getGroupID());

                //add this to the list all relationships to add to homee available
                newRelationships.add(relationShipToAdd);
            }
            else if (shouldRemoveAllRealtionshipsToThisSrc)
            {
                //remove from all relationships
                oldRelationships.add(relationshipToRemove.getDeepValueCopy());

                //Reinitialize the relationship to remove
                relationshipToRemove = new Relationship();
            }
        }

        //Homee communication object
        APICoreCommunication communicationObject = APICoreCommunication.getAPIReference(getApplicationContext());

        //Remove all old realtionships
        for (Relationship oldRel: oldRelationships)
        {
            // All removals are sent before any additions. Each call passes the simulation-mode
            // flag as read at that moment.
            communicationObject.removeRelationship(oldRel, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        //add all the new relationships
        for (Relationship newRel: newRelationships) {
            communicationObject.addRelationship(newRel, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        // Closes this screen first, then the earlier add-node screens through their static
        // references. The profile screen, not open on the catalogue path, comes last; an exception
        // skips the remaining calls and is only printed.
        try{
            finish();
            //finish all others
            if (NodeAddNodeAddingProcessFragmentActivity.activity != null) NodeAddNodeAddingProcessFragmentActivity.activity.finish();
            NodeAddNodeSetNodeNameFragmentActivity.activity.finish();
            NodeAddNodeSelectIconFragmentActivity.activity.finish();
            NodeAddNodeSelectNodeProfilFragmentActivity.activity.finish();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        //perform slide animation
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
