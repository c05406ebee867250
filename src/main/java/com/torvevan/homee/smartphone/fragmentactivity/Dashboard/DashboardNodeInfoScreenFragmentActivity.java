/*
 * Shows the info screen for one device node. On a fresh start, onCreate places a
 * DashboardNodeInfoScreenFragment in frame_layout with the name and ID from the intent. The node
 * itself is looked up in APILocalData on every creation. The action bar color and the status bar
 * color follow the node's cube type through HelperFunctionsForNodes, and the title is the node's
 * decoded name. Styling runs inside try/catch, so a failure is only printed. Back and up close the
 * screen with a slide-out, and the edit action opens NodeDetailScreenFragmentActivity for the same
 * ID.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Dashboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardNodeInfoScreenFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

public class DashboardNodeInfoScreenFragmentActivity extends AppCompatActivity
{

    DashboardNodeInfoScreenFragment dashboardNodeInfoScreenFragment;
    String nodeName;
    Node node;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);


        if (findViewById(R.id.frame_layout) != null)
        {

            // However, if we're being restored from a previous state,
            // then we must not add the fragment again or else
            // we could end up with overlapping fragments.
            if (savedInstanceState == null)
            {
                //Create the detail fragment
                dashboardNodeInfoScreenFragment = new DashboardNodeInfoScreenFragment();

                //Add arguments to fragment
                Bundle args = new Bundle();
                // The name is read only when a new fragment is built; the action bar title below
                // comes from the looked-up node instead.
                this.nodeName = getIntent().getStringExtra("nodeName");
                args.putString("nodeName", this.nodeName);
                args.putInt("nodeID", getIntent().getIntExtra("nodeID", 0));

                dashboardNodeInfoScreenFragment.setArguments(args);

                //Add fragment to activity layout
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, dashboardNodeInfoScreenFragment).commit();
            }

        }


        // A missing nodeID extra gives ID 0, the same default the fragment arguments and the edit
        // intent use.
        this.node = APILocalData.getAPILocalDataReference(this.getApplicationContext()).getNode(getIntent().getIntExtra("nodeID", 0));

        ActionBar myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {
            // Any exception from these calls, such as a NullPointerException when node is null, is
            // printed, and the remaining calls in the block are skipped.
            try
            {
                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);
                // The bar color is chosen from the node's cube type.
                myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(this.node.getCubeType(), getApplicationContext())));
                myActionbar.setTitle(Functions.decodeUTF(node.getName()));
                // Only onCreate sets the status bar color; onResume restyles just the action bar.
                HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(this.node.getCubeType(), this);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume()
    {
        // This re-applies the cube-type color and the name on each resume, before super.onResume,
        // with the same catch so a failure leaves the screen running.
        ActionBar myActionbar = getSupportActionBar();
        if (myActionbar != null)
        {
            try
            {
                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);
                myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(this.node.getCubeType(), getApplicationContext())));
                myActionbar.setTitle(Functions.decodeUTF(node.getName()));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }

        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        finish();
        // This plays the reverse of the forward slide: the previous screen enters from the left
        // while this one exits to the right.
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        //Handle action bar item clicks here.

        Intent explicitIntent;

        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

                break;
            case R.id.actionbar_edit_button:
                explicitIntent = new Intent(this, NodeDetailScreenFragmentActivity.class);
                explicitIntent.putExtra("nodeID", getIntent().getIntExtra("nodeID", 0));
                // This passes the fragment's simple name, whereas the homeegram info screen passes
                // its activity's name.
                explicitIntent.putExtra("fragmentName", DashboardNodeInfoScreenFragment.class.getSimpleName());
                startActivity(explicitIntent);
                overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                break;
        }

        // Every item is reported as handled, including ids that match neither case.
        return true;
    }
}
