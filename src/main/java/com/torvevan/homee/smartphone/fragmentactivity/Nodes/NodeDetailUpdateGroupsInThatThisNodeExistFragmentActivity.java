/*
 * Lets the user choose which groups of category CAGroupCategoryNone one node belongs to, then
 * sends the changes to the core. onCreate resolves the node, adds the group list fragment, and
 * builds recyclerviewGroups from all groups in local data. Elements whose group already contains
 * the node are marked selected, and the commit button is wired to updateRelationships. On commit,
 * updateRelationships compares the selected flags in recyclerviewGroups with the node's stored
 * relationships, removes and adds relationships through the core API, and closes the screen. If
 * the node is not found, the activity closes at once.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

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
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;

/**
 * This FragmentActivity is the Activity in which the Fragment {@link SelectGroupsListFragment}, for displaying the in a list all groups, is loaded.
 * The selected groups are provided in a List ({@link ArrayList}) of {@link GroupAndNodeAndHomeegramListViewElement} ({@link #recyclerviewGroups} to the fragment.
 * It also displays a commit button where you can post the selected groups to the Core.
 */
public class NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity extends AppCompatActivity
{
    private Node node;
    /**
     * This list holds one element per group from the sorted helper list, each carrying a selected
     * flag. The flags are what the commit reads. The field stays null when the helper returns
     * null.
     */
    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewGroups;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_with_floating_action_button_screen);

        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID"));

        if(node !=null)
        {
            if (findViewById(R.id.frame_layout) != null)
            {
                if (savedInstanceState == null)
                {
                    SelectGroupsListFragment selectGroupsListFragment = new SelectGroupsListFragment();

                    Bundle data = new Bundle();
                    // The fragment gets no node ID, only this class's name and the forwarded
                    // "fragmentName" extra.
                    data.putString("activity_name", NodeDetailUpdateGroupsInThatThisNodeExistFragmentActivity.class.getSimpleName());
                    data.putString("fragmentName", getIntent().getStringExtra("fragmentName"));
                    selectGroupsListFragment.setArguments(data);

                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, selectGroupsListFragment).commit();
                }
            }

            // Only groups of category CAGroupCategoryNone are kept, so memberships in groups of
            // other categories never cause an element to be pre-selected.
            ArrayList<Group> groupsOfThisNode = new ArrayList<>();

            for(Group group: APILocalData.getAPILocalDataReference(getApplicationContext()).getAllGroupsInWichThisNodeIs(node.getNodeID()))
            {
                if(group.getCategory() == Defines.CAGroupCategoryNone)
                {
                    groupsOfThisNode.add(group);
                }

            }

            // The first argument is every group in local data, so the list covers all groups, not
            // only the node's groups.
            ArrayList<GroupAndNodeAndHomeegramListViewElement> generatedGroupsList = HelperFunctionsForGroups.getSortedGroupAndHomeegramItems(
                    APILocalData.getAPILocalDataReference(getApplicationContext()).getGroups(),
                    null,
                    false,
                    true,
                    false,
                    false,
                    getApplicationContext(),
                    null);

            if(generatedGroupsList!=null)
            {
                // Marks an element selected when its group ID matches one of the node's kept
                // groups. The nested loops cost list size times membership count: for example, 20
                // groups and 3 memberships give 60 comparisons.
                for(GroupAndNodeAndHomeegramListViewElement generatedGroupListItem: generatedGroupsList)
                {
                    for(Group groupOfThisNode: groupsOfThisNode)
                    {
                       if(groupOfThisNode.getGroupID()==generatedGroupListItem.getGroupID() && groupOfThisNode.getCategory() == Defines.CAGroupCategoryNone)
                       {
                           generatedGroupListItem.setSelected(true);
                       }
                    }

                }

                // The elements go into a new list owned by this activity, separate from the list
                // object the helper returned.
                recyclerviewGroups = new ArrayList<>();
                recyclerviewGroups.addAll(generatedGroupsList);


            }


            FloatingActionButton commitButton = (FloatingActionButton) findViewById(R.id.activity_fragment_with_floating_button_commit_button);

            commitButton.setColorNormal(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonNotPressedColorResourceID(node, getApplicationContext()));
            commitButton.setColorPressed(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonPressedColorResourceID(node, getApplicationContext()));

            commitButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The field is read at click time, so selection changes made to its elements
                    // after onCreate are included.
                    updateRelationships(recyclerviewGroups);

                }
            });


            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null)
            {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
                actionBar.setTitle(R.string.DEVICES_SCREEN_EDITGROUPS_TITLE);
            }

            HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), this);
        }
        else
        {
            finish();

            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // handle item selection
        switch (item.getItemId())
        {
            case android.R.id.home:

                finish();

                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {

        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

    }

    /**
     * Classifies each list element against the node's stored relationships. A selected element
     * with no relationship yields a new relationship to add. An unselected element with a
     * relationship yields that relationship to remove. An element that is selected and already
     * linked, or unselected and not linked, yields nothing. Removals are sent first, then
     * additions, and then the activity finishes.
     */
    private void updateRelationships(ArrayList<GroupAndNodeAndHomeegramListViewElement> groups)
    {

        ArrayList<Relationship> allRelationships = APILocalData.getAPILocalDataReference(getApplicationContext()).getAllRelationshipsFromThisNode(node.getNodeID());
        ArrayList<Relationship> relationshipsToSend = new ArrayList<>();
        ArrayList<Relationship> deepRelationshipsToRemove = new ArrayList<>();

        // Carries the matched relationship from the inner loop to the removal branch. It is
        // replaced with a fresh object after each use.
        Relationship actualRelationship = new Relationship();

        for (GroupAndNodeAndHomeegramListViewElement group : groups)
        {
            boolean existRelationship = false;
            boolean deleteRelationship = false;

            //Check if a Relationship exists for the actual Group, only the first match counts
            for (Relationship relationship : allRelationships)
            {
                // Group ID 0 never matches here, so an element with ID 0 is never removed. If it
                // is selected, it falls into the add branch.
                if (relationship.getGroupID() == group.getGroupID() && group.getGroupID() !=0)
                {


                    if (group.isSelected())
                    {
                        existRelationship = true;
                    }
                    else
                    {
                        deleteRelationship = true;
                        actualRelationship = relationship;
                    }

                    break;

                }
            }

            // Example: the node is linked to groups 5 and 7, and the list has 5 selected, 7
            // unselected and 9 selected. Group 5 leads to nothing, group 7 is queued for removal,
            // and group 9 gets a new relationship with this node's ID.
            if (!existRelationship && !deleteRelationship && group.isSelected())
            {
                Relationship relationshipToSend = new Relationship();
                relationshipToSend.setNodeID(node.getNodeID());
                relationshipToSend.setGroupID(group.getGroupID());

                relationshipsToSend.add(relationshipToSend);
            }
            else if (deleteRelationship)
            {
                // Queues the object returned by getDeepValueCopy, then resets actualRelationship
                // so that a later element cannot reuse this match.
                deepRelationshipsToRemove.add(actualRelationship.getDeepValueCopy());
                actualRelationship = new Relationship();
            }
        }

        // Every removal is issued before any addition. Both kinds of call pass the current
        // simulation-mode setting from AppSettings.
        for (Relationship relationship : deepRelationshipsToRemove)
        {
            APICoreCommunication.getAPIReference(getApplicationContext()).removeRelationship(relationship, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        for (Relationship relationship : relationshipsToSend)
        {
            APICoreCommunication.getAPIReference(getApplicationContext()).addRelationship(relationship, AppSettings.getSettingsRef().getIsSimulationMode());

        }

        // The screen closes once all the remove and add calls have been issued.
        finish();

        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

    }



}
