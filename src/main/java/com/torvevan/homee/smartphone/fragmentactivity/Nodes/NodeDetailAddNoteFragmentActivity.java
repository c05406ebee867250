/*
 * Shows the note fragment for one node in a layout that also carries a floating commit button.
 * onCreate resolves the node from the "nodeID" extra. When the node exists, it adds the note
 * fragment with the node ID and the caller's "activity_name" extra, tints the button, action bar
 * and status bar by cube type, and then hides the button. When the node is not found, the activity
 * closes at once. The up button and the back key both finish the activity with a slide animation.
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
import com.torvevan.homee.smartphone.fragments.Nodes.NodeAddNoteFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;

public class NodeDetailAddNoteFragmentActivity extends AppCompatActivity
{

    public ArrayList<GroupAndNodeAndHomeegramListViewElement> recyclerviewNodes;
    private FloatingActionButton commitButton;
    private NodeAddNoteFragment addNoteFragment;
    private Node node;




    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_with_floating_action_button_screen);

        // There is no default here, so a missing "nodeID" key reads as 0, which is then looked up
        // like any other ID.
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID"));

        // A null node means the ID is unknown to the local data. The else branch finishes at once
        // instead of building a screen around nothing.
        if(node !=null)
        {
            if (findViewById(R.id.frame_layout) != null)
            {
                if (savedInstanceState == null)
                {
                addNoteFragment = new NodeAddNoteFragment();

                Bundle data = new Bundle();
                data.putInt("nodeID", node.getNodeID());
                // The caller's "activity_name" extra is passed on unchanged, so the fragment gets
                // null when the caller did not set it.
                data.putString("activity_name",getIntent().getStringExtra("activity_name"));
                addNoteFragment.setArguments(data);

                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, addNoteFragment).commit();
                }
            }

            commitButton = (FloatingActionButton) findViewById(R.id.activity_fragment_with_floating_button_commit_button);

            // Pressed and not-pressed colours are both derived from the whole node, not only from
            // its cube type as the bar colours are.
            commitButton.setColorNormal(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonNotPressedColorResourceID(node, getApplicationContext()));
            commitButton.setColorPressed(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonPressedColorResourceID(node, getApplicationContext()));


            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null)
            {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
                actionBar.setTitle(R.string.GENERAL_NOTE);
            }

            // The button is coloured above but then removed from the layout with GONE, so this
            // screen offers no commit button.
            commitButton.setVisibility(View.GONE);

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
        // After handling home, the item is still passed on to the superclass, unlike the adding
        // screens that return true directly.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {

        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

    }

}
