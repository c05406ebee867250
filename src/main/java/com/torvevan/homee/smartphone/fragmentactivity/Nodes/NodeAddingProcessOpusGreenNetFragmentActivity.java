/*
 * Hosts the OpusGreenNet adding screen fragment for one node inside a plain frame layout. onCreate
 * looks the node up in the local data by the "nodeID" intent extra and hands that node's ID to a
 * new fragment as its argument. It then colours the action bar and the status bar by the node's
 * cube type. The up button and the back key both close the activity with the same left-to-right
 * slide animation.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeAddingProcessOpusGreenNetScreenFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

/**
 * This FragmentActivity is for adding OpusGreenNet devices.
 * @see NodeAddingProcessOpusGreenNetScreenFragment
 */
public class NodeAddingProcessOpusGreenNetFragmentActivity extends AppCompatActivity
{
    NodeAddingProcessOpusGreenNetScreenFragment nodeAddingProcessOpusGreenNetScreenFragment;
    final Context context = this;
    private Node node;
    ActionBar myActionbar;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        ActionBar actionBar = getSupportActionBar();

        // The "nodeID" extra falls back to 0 when absent. The node found here is used below
        // without a check, so the caller must pass an ID that the local data knows.
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID", 0));

        if (findViewById(R.id.frame_layout) != null)
        {
            // Only a fresh start adds the fragment. After recreation the FragmentManager restores
            // the one already attached, and adding another would put a second copy into the frame.
            if (savedInstanceState == null)
            {
                nodeAddingProcessOpusGreenNetScreenFragment = new NodeAddingProcessOpusGreenNetScreenFragment();

                Bundle data = new Bundle();
                data.putInt("nodeID", node.getNodeID());
                nodeAddingProcessOpusGreenNetScreenFragment.setArguments(data);

                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, nodeAddingProcessOpusGreenNetScreenFragment).commit();
            }
        }

        if(actionBar!=null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
            actionBar.setTitle(R.string.DEVICES_SCREEN_ADDDEVICE_CHANNELS_TITLE);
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

                // This runs after finish() so that the closing uses this slide pair instead of the
                // default transition.
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);



                break;

        }

        // Returns true for every item, so no menu selection reaches the superclass handler.
        return true;
    }

    @Override
    public void onBackPressed()
    {

        finish();

        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);


    }


}
