/*
 * Shows an ObservationOverviewSensorFragment for one node. From the toolbar edit button, it opens
 * ObservationsOverviewFragmentActivity with attribute ID lists built from that node's observe
 * conditions. onCreate reads nodeID and cube type, looks the node up in APILocalData, and adds the
 * fragment on a fresh start or takes the restored one after recreation. onResume colors the
 * toolbar and status bar by cube type and asks the fragment to refresh its screen. nextScreen
 * turns AttributeManager's list of condition maps into two ID lists and picks their order from the
 * start attribute.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Observations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Observations.ObservationOverviewSensorFragment;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ObservationsOverviewSensorFragmentActivity extends AppCompatActivity {
    /**
     * Reference to the running activity instance.
     */
    public static Activity activity;

    /**
     * Getting the Toolbar at Activity
     */
    ActionBar myActionbar;

    /**
     * Fragment showing the sensor observation overview.
     */
    ObservationOverviewSensorFragment observationOverviewSensorFragment;

    /**
     * Cubetype integer.
     */
    int cubeType = 0;

    /**
     * NodeID from node
     */
    int nodeID = 0;

    /**
     * Pointer to the node.
     */
    Node node;

    /**
     * Creating the activity.
     * @param savedInstanceState same savedInstanceState as in super call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_fragment_screen);

        cubeType = this.getIntent().getIntExtra("cube_type", 0);
        nodeID = this.getIntent().getIntExtra("nodeID", 0);
        // The node is fetched once here; nextScreen uses it both for the condition list and for
        // the cube type it passes on.
        node  = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(nodeID);

        if (findViewById(R.id.frame_layout) != null) {
            if (savedInstanceState != null) {
                // Keeping the restored fragment in the field lets onResume refresh the fragment
                // that is actually on screen.
                observationOverviewSensorFragment = (ObservationOverviewSensorFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                return;
            }

            observationOverviewSensorFragment = new ObservationOverviewSensorFragment();
            Bundle args = new Bundle();
            args.putInt("nodeID", nodeID);
            args.putInt("cube_type", cubeType);

            observationOverviewSensorFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, observationOverviewSensorFragment).commit();
        }
    }

    /**
     * Setting up the Toolbar.
     */
    @Override
    protected void onResume() {
        myActionbar = getSupportActionBar();

        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(cubeType, getApplicationContext())));
            myActionbar.setTitle(getString(R.string.DEVICES_LINKS));
        }

        HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(cubeType, this);

        try {
            // The fragment field is assigned in onCreate, also after recreation. Exceptions are printed, and
            // onResume continues.
            observationOverviewSensorFragment.updateScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Clears the static activity reference when this instance is destroyed.
     */
    @Override
    protected void onDestroy() {
        // Cleared only if the static field still refers to this instance, so a newer instance's
        // reference survives.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Back click and edit button.
     * @param item menu item
     * @return result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Besides home, the edit button in the action bar leads to nextScreen; both paths still
        // fall through to the superclass.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        } else if (itemId == R.id.actionbar_edit_button) {
            nextScreen();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the observation overview with the collected attribute IDs.
     */
    private void nextScreen() {
        // first get all targetable attributes
        ArrayList<HashMap<Integer, ArrayList<Attribute>>> observeConditionArray = AttributeManager.attributeObserveConditionList(node, getApplicationContext());
        // The set records IDs already taken, so attributeIDs keeps first-seen order without
        // duplicates.
        HashSet<Integer> attributeHashSet = new HashSet<>();
        ArrayList<Integer> attributeIDs = new ArrayList<>();
        ArrayList<Integer> attributeStartIDs = new ArrayList<>();
        Attribute startAttribute = null;

        // Get the start Attribute from the keys of the first condition item (the last key wins)
        Map<Integer, ArrayList<Attribute>> firstConditionMap = observeConditionArray.get(0);
        // Each key replaces the previous lookup, so with several keys the start attribute is
        // whichever key the iteration visits last; HashMap gives no fixed key order.
        for (Integer attributeID : firstConditionMap.keySet()) {
            startAttribute = APILocalData.getAPILocalDataReference(getApplicationContext()).getAttribute(attributeID);
        }

        // collect the start attribute IDs and the distinct attribute IDs of every condition item
        for (int i = 0; i < observeConditionArray.size(); i++) {
            Map<Integer, ArrayList<Attribute>> conditionMap = observeConditionArray.get(i);
            ArrayList<Attribute> attributeArray = new ArrayList<>();
            // Every key of every condition map is appended to a plain list, so a key that appears
            // in several maps is listed several times.
            attributeStartIDs.addAll(conditionMap.keySet());

            // Only the first non-null value list of a map is used; lists under further keys of the
            // same map are not read.
            for (ArrayList<Attribute> list : conditionMap.values()) {
                if (list != null) {
                    attributeArray.addAll(list);
                    break;
                }
            }

            // Example: the maps {5:[a7,a8]} and {6:[a8,a9]} give attributeStartIDs [5,6] and
            // attributeIDs [7,8,9], since a8 is added only once.
            for (Attribute attribute : attributeArray) {
                if (attribute != null && !attributeHashSet.contains(attribute.getAttributeID())) {
                    attributeHashSet.add(attribute.getAttributeID());
                    attributeIDs.add(attribute.getAttributeID());
                }
            }
        }

        // open ObservationsOverviewFragmentActivity; the ID lists are swapped depending on the start attribute
        if (startAttribute.isCanObserve()) {
            // With the example above and attribute 5 able to be observed, start_attribute_ids is
            // [5,6] and attribute_ids is [7,8,9]; otherwise the two lists are sent the other way
            // round.
            Intent intent = new Intent(this, ObservationsOverviewFragmentActivity.class);
            // The cube type passed on comes from the node, not from the cube_type extra this
            // screen received.
            intent.putExtra("cube_type", node.getCubeType());
            intent.putExtra("nodeID", nodeID);
            intent.putExtra("start_attribute_ids", attributeStartIDs);
            intent.putExtra("attribute_ids", attributeIDs);
            startActivity(intent);
            // Runs opposite to the closing animation: the new screen slides in from the right.
            overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
        } else {
            Intent intent = new Intent(this, ObservationsOverviewFragmentActivity.class);
            intent.putExtra("cube_type", node.getCubeType());
            intent.putExtra("nodeID", nodeID);
            intent.putExtra("start_attribute_ids", attributeIDs);
            intent.putExtra("attribute_ids", attributeStartIDs);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
        }
    }

    /**
     * Back button Android
     */
    @Override
    public void onBackPressed() {
        // Skips super.onBackPressed so the screen closes with the slide-to-the-right animation.
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
