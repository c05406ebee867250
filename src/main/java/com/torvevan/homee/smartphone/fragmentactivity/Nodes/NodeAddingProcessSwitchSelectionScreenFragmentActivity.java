/*
 * Hosts the switch selection step of the adding process for one node inside a plain frame layout.
 * onCreate resolves the node from the "nodeID" intent extra and passes its ID to a new fragment.
 * It then tints the action bar and the status bar by the node's cube type and sets the profile
 * title. The up button and the back key both close the activity with the same slide animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeAddingProcessSwitchSelectionScreenFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

/**
 * This FragmentActivity is the Activity in which the Fragment for the AddingProcess of Switches is loaded.
 * It dont have any new functionality, it is only for loading the Fragment.
 * For the functionality we created outsourced the functionality in the {@link NodeAddingProcessSwitchSelectionScreenFragment}.
 */
public class NodeAddingProcessSwitchSelectionScreenFragmentActivity extends AppCompatActivity
{
    NodeAddingProcessSwitchSelectionScreenFragment nodeAddingProcessSwitchSelectionScreenFragment;
    final Context context = this;
    private Node node;
    ActionBar myActionbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        ActionBar actionBar = getSupportActionBar();

        // When the "nodeID" extra is missing, the lookup uses ID 0. The node is used below without
        // a null check, so the caller has to supply an ID that exists in the local data.
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID", 0));

        if (findViewById(R.id.frame_layout) != null)
        {
            // A restored instance already has its fragment back from the FragmentManager. Skipping
            // the add here keeps the frame from holding two fragments after recreation.
            if (savedInstanceState == null)
            {
                nodeAddingProcessSwitchSelectionScreenFragment = new NodeAddingProcessSwitchSelectionScreenFragment();

                Bundle data = new Bundle();
                // The fragment gets the ID read from the resolved node, not the raw extra, so both
                // always refer to the same node.
                data.putInt("nodeID", node.getNodeID());
                nodeAddingProcessSwitchSelectionScreenFragment.setArguments(data);

                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, nodeAddingProcessSwitchSelectionScreenFragment).commit();
            }
        }

        if(actionBar!=null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
            actionBar.setTitle(R.string.DEVICES_SCREEN_ADDDEVICE_PROFILE_TITLE);
        }

        HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), this);



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // handle item selection
        switch (item.getItemId())
        {

            case android.R.id.home:

                finish();

                // Overrides the default transition for the finish() just above, so the screen
                // slides out to the right.
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);


                break;

        }

        // Always returns true, so the superclass never sees the selection, including items other
        // than home.
        return true;
    }

    @Override
    public void onBackPressed()
    {

        finish();

        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);


    }
}
