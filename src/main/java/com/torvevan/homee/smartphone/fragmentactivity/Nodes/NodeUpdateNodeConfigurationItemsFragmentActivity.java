/*
 * Lets the user pick a new value for one special attribute of a node and sends that value to the
 * core. onCreate resolves the node from the "nodeID" extra and the attribute from the
 * "attributeType" extra, and finishes at once if either is missing. On first creation it adds a
 * SelectNodeConfigurationItemsFragment, passing the IDs and the starting value as arguments. The
 * public methods updateLEDColor and updateAttributeValue both read the attribute field that
 * onCreate sets. Each builds a copy with the new target value, sends it through
 * APICoreCommunication and closes the activity.
 */
package com.torvevan.homee.smartphone.fragmentactivity.Nodes;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Nodes.SelectNodeConfigurationItemsFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

public class NodeUpdateNodeConfigurationItemsFragmentActivity extends AppCompatActivity {


    //debug tag
    private final static String TAG ="LED Color Update";

    /**
     * Set only when both the node and its special attribute resolve; the update methods
     * dereference it without a null check.
     */
    private Attribute attribute;

    //Gesturevalues
    ArrayList<Integer> gestureValues = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_screen);

        // Starts true so that every failed lookup below falls through to the finish block at the
        // end of onCreate.
        boolean nullDataFound = true;
        if(getIntent().getExtras() != null) {
            Node node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID"));
            if (node != null) {
                // Checked explicitly because getInt would silently return 0 for a missing key and
                // look up the wrong attribute.
                if(getIntent().hasExtra("attributeType")) {
                    int attributeType = getIntent().getExtras().getInt("attributeType");
                    attribute = Functions.getSpecialAttribute(node, attributeType);
                    if (attribute != null) {
                        // Cleared once node and attribute are resolved, so a recreated activity is
                        // not finished.
                        nullDataFound = false;

                        //get the values
                        Float currentAttibuteValue = getIntent().getExtras().getFloat("value", 0);


                        // Where we find the fragment container
                        // After a configuration change the fragment is restored, so only add it on first creation
                        if (findViewById(R.id.frame_layout) != null && savedInstanceState == null) {

                            // Create a new Fragment to be placed in the activity layout
                            SelectNodeConfigurationItemsFragment selectNodeConfigurationItemsFragment = new SelectNodeConfigurationItemsFragment();


                            // The fragment receives IDs and a plain value rather than the node or
                            // attribute objects; "activity_name" tells it which activity hosts it.
                            Bundle args = new Bundle();
                            args.putString("activity_name", NodeUpdateNodeConfigurationItemsFragmentActivity.class.getSimpleName());
                            args.putInt("nodeID", node.getNodeID());
                            args.putInt("attributeType", attributeType);
                            // The value is 0 when the caller passed no "value" extra.
                            args.putFloat("value",currentAttibuteValue);
                            selectNodeConfigurationItemsFragment.setArguments(args);

                            // Add the fragment to the 'frame_layout' FrameLayout
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, selectNodeConfigurationItemsFragment).commit();
                        }

                        // setup action bar
                        ActionBar actionBar = getSupportActionBar();
                        // getSupportActionBar returns null when the theme has no action bar, so
                        // styling is skipped in that case.
                        if (actionBar != null) {
                            actionBar.setDisplayHomeAsUpEnabled(true);
                            actionBar.setHomeButtonEnabled(true);
                            actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
                            actionBar.setTitle(HelperFunctionsForAttributes.getAttributeName(attribute, getApplicationContext()));
                        }

                        // set statusbar color
                        HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), this);

                    }
                }
            }
        }

        // Reached when the extras, the node or the attribute are missing; the activity closes with
        // the same slide-back animation used elsewhere.
        if(nullDataFound){
            Log.d(TAG, "Node is null");
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

    }
    /**
     * Options item Selected
     * @param item item
     * @return returns true or false
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen the same way as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

    /**
     * For non-gesture attributes the index itself becomes the target value; gesture sequences take
     * their value from the fragment's gesture list instead.
     */
    public void updateLEDColor(int index) {
        Log.d(TAG,"update color was executed with state: " + index);




        if(attribute.getAttributeType() == Defines.CAAttributeTypeGestureSequence) {
            // Read through a static getter on the fragment class, not from an instance.
            gestureValues = SelectNodeConfigurationItemsFragment.getGestureValues();
            // An empty list sends nothing and leaves the activity open. Otherwise the first three
            // values are weighted by 256, 16 and 1: for example 1, 2, 3 give 256 + 32 + 3 = 291.
            if(gestureValues.size() != 0) {
                // combine the three gesture values into one number
                int targetIntValue = gestureValues.get(0) * 16 * 16 + gestureValues.get(1) * 16 + gestureValues.get(2);

                // The target is set on the object returned by getDeepValueCopy, not on the held
                // attribute field.
                Attribute updateAttribute = attribute.getDeepValueCopy();
                updateAttribute.setTargetValue(targetIntValue);


                // The second argument is the simulation-mode flag from AppSettings.
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(updateAttribute, AppSettings.getSettingsRef().getIsSimulationMode());

                // The activity closes right after the update is sent; it does not wait for a
                // reply.
                finish();
                overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            }
        } else {

            Attribute updateAttribute = attribute.getDeepValueCopy();
            updateAttribute.setTargetValue(index);


            APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(updateAttribute, AppSettings.getSettingsRef().getIsSimulationMode());

            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
    }

    /**
     * Sends the float value unchanged as the target, with no attribute-type branching.
     */
    public void updateAttributeValue(float value) {




        Attribute updateAttribute = attribute.getDeepValueCopy();
        updateAttribute.setTargetValue(value);

        APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(updateAttribute, AppSettings.getSettingsRef().getIsSimulationMode());

        finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }

}
