package com.torvevan.homee.smartphone.fragmentactivity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Nodes.ChartFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;

/**
 * Hosts ChartFragment full screen for the node passed as the nodeID extra. The fragment sets the
 * title through setActionbarTitle once it knows the attribute.
 */
public class ChartFragmentActivity extends AppCompatActivity {

    ActionBar myActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        int nodeID = getIntent().getIntExtra("nodeID", 0);

        // Set up before the restore check: the restored fragment calls setActionbarTitle too.
        myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setTitle(R.string.DEVICES_SCREEN_CHARTS_TITLE);
        }

        // The fragment falls back to the homee node (resource monitor) when the ID is no device;
        // that one takes the settings colours, a device its cube type colours.
        Node node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(nodeID);
        if (node != null) {
            if (myActionbar != null) {
                myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
            }
            HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), this);
        } else {
            if (myActionbar != null) {
                myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getApplicationContext(), "")));
            }
            HelperFunctions.setStatusbarColorDepandentOfHomeeImage(this);
        }

        if (findViewById(R.id.frame_layout) != null) {
            // A restored fragment keeps its arguments, so it is not added again.
            if (savedInstanceState != null) {
                return;
            }
            ChartFragment chartFragment = new ChartFragment();
            Bundle args = new Bundle();
            args.putInt("nodeID", nodeID);
            chartFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, chartFragment).commit();
        }
    }

    public void setActionbarTitle(String title) {
        if (myActionbar != null) {
            myActionbar.setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
