/*
 * Hosts the detail fragment of one node as the top-level container of its detail view. onCreate
 * either takes the fragment that the FragmentManager restored or creates a new one with the node
 * ID, this class's name and the "fragmentName" extra. If the frame layout is missing, the activity
 * closes. The node is then looked up separately and, only if it exists, used to colour the action
 * bar and status bar. showBottomSheet forwards to the fragment held in the field, so it relies on
 * onCreate having set that field.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Nodes.NodeDetailScreenFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

/**
 * This FragmentAcitvity displays the detail informations of a Node on a detailed scale.
 * This Activity represents the toplevel container of the "DetailedView" of a Node, it contains only the {@link NodeDetailScreenFragment}
 * in that the functionality for showing the details of it are implemented, for that it is used by this Activity.
 */
public class NodeDetailScreenFragmentActivity extends AppCompatActivity
    {
    NodeDetailScreenFragment nodeDetailScreenFragment;

    int nodeID;
    Node node;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_fragment_screen);

        if (findViewById(R.id.frame_layout) != null)
        {
            if (savedInstanceState != null)
            {
                // After recreation, the fragment already sits in frame_layout. Fetching it keeps
                // the field pointing at the live instance that showBottomSheet calls.
                nodeDetailScreenFragment = (NodeDetailScreenFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            }
            else
            {

            nodeDetailScreenFragment = new NodeDetailScreenFragment();

            Bundle data = new Bundle();
            data.putInt("nodeID", getIntent().getExtras().getInt("nodeID"));
            // Unlike the other two arguments, "activity_name" is fixed to this class's simple name
            // and does not come from the intent.
            data.putString("activity_name", NodeDetailScreenFragmentActivity.class.getSimpleName());
            data.putString("fragmentName", getIntent().getStringExtra("fragmentName"));

            nodeDetailScreenFragment.setArguments(data);

            // addToBackStack records the add transaction. onBackPressed is overridden to finish
            // directly, though, so the back key closes the activity rather than popping this
            // entry.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, nodeDetailScreenFragment).addToBackStack(null).commit();
            }
        }
        else
        {
            // With no frame there is nowhere to put the fragment, so the activity closes with a
            // fade-in and a downward slide instead of the side slide used for up and back.
            finish();
            overridePendingTransition(android.R.anim.fade_in, R.anim.bottom_down_animation);
        }

        // This still runs after the finish() above, because finish() does not end onCreate. The
        // "nodeID" extra is read again, this time with a default of 0.
        nodeID = getIntent().getExtras().getInt("nodeID", 0);
        node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(nodeID);

        // With a null node the fragment is still shown, but the action bar and status bar keep
        // their default look and title.
        if(node!=null)
        {
            ActionBar actionBar = getSupportActionBar();

            if(actionBar!=null)
            {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));

                actionBar.setTitle(R.string.DEVICES_SCREEN_EDITDEVICE_TITLE);
            }

            HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), this);

        }


    }

    /**
     * This requires that onCreate created the fragment or took the restored one from the
     * FragmentManager.
     */
    public void showBottomSheet(String bottomSheetTitle, String bottomSheetText, int infoLevel)
    {
        nodeDetailScreenFragment.showBottomSheetInfo(bottomSheetTitle, bottomSheetText, infoLevel);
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
        // After handling home, the item is passed on to the superclass as well.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {

        finish();

        // Applies the side slide to this finish, unlike the fade and downward slide used when
        // onCreate closes early.
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);


    }
}
