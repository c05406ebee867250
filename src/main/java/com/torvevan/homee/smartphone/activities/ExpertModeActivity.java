/*
 * Sends a configuration request for one z-Wave node. The user enters a parameter and a value,
 * picks a byte size, and the activity packs them into a query-style string for the core API.
 * onCreate looks up the node from the "nodeID" extra, colors the bars and fills the byte-size
 * spinner. onClick is the commit button's listener; it checks the input and sends the request. A
 * node that cannot be found finishes the activity straight away.
 */
package com.torvevan.homee.smartphone.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.SpinnerStringAdapter;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Expert mode for <b>z-Wave</b> {@link com.torvevan.smartphone.library.elements.Node}s.
 *
 * <p>Enter the <b>Parameter</b>, <b>Byte-Size</b> and <b>Value</b> to send
 * a <i>Configuration Message</i> to the {@link com.torvevan.smartphone.library.elements.Node}</p>
 */
public class ExpertModeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Useful Tag for Debugging and LogCat Output
     */
    private final static String TAG = "Expert Mode";

    /**
     * These form fields are bound in onCreate and read in onClick.
     */
    private EditText parameterEditText, valueEditText;
    private Spinner byteSizeSpinner;
    private FloatingActionButton commitFAB;
    /**
     * The node is looked up in onCreate and used by onClick; a null node makes onCreate finish the
     * activity.
     */
    private Node node;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expert_mode);

        parameterEditText = (EditText) findViewById(R.id.activity_expert_mode_parameter_edittext);
        valueEditText = (EditText) findViewById(R.id.activity_expert_mode_value_edittext);
        byteSizeSpinner = (Spinner) findViewById(R.id.activity_expert_mode_byte_size_spinner);
        commitFAB = (FloatingActionButton) findViewById(R.id.activity_expert_mode_commit_fab);

        int nodeID = getIntent().getIntExtra("nodeID", 0);

        node = APILocalData.getAPILocalDataReference(this).getNode(nodeID);
        if (node != null) {

            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.node_cubetype_zwave_color)));
                actionBar.setTitle(R.string.DEVICES_SCREEN_EXPERTMODE_TITLE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.node_cubetype_zwave_statusbar_color));
            }

            // The spinner entries come from a string array resource, and their order defines the
            // position-to-size mapping in onClick.
            SpinnerStringAdapter byteSizeAdapter = new SpinnerStringAdapter(
                    this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.activity_expert_mode_byte_size_spinner));

            byteSizeSpinner.setAdapter(byteSizeAdapter);

        } else {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }

        // The listener is set on both branches, including after finish() when no node was found.
        commitFAB.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
        }
        // This returns true for every item, so only the home item has an effect.
        return true;
    }

    @Override
    public void onClick(View v) {

        // Only emptiness is checked; the texts go into the request string exactly as typed.
        if (!TextUtils.isEmpty(parameterEditText.getText().toString()) && !TextUtils.isEmpty(valueEditText.getText().toString())) {

            // Spinner positions map to byte sizes 1, 2 and 4.
            int byteSize = byteSizeSpinner.getSelectedItemPosition() + 1;
            // Position 2 gives 3 here, which is moved to 4; positions 0 and 1 stay 1 and 2.
            if (byteSize == 3) {
                byteSize = 4;
            }

            // Send configuration message to homee Brain.
            String dataString = "configure=1&parameter=" + parameterEditText.getText().toString() + "&byte_size=" + byteSize + "&value=" + valueEditText.getText().toString();

            // The node's stored name is replaced by its decoded form before the node goes to the
            // request call.
            node.setName(Functions.decodeUTF(node.getName()));
            // With parameter 5, the second spinner entry and value 10, the string sent is
            // "configure=1&parameter=5&byte_size=2&value=10". The simulation flag comes from the
            // app settings.
            APICoreCommunication.getAPIReference(this).updateNodeWithIndividualParameters(node, AppSettings.getSettingsRef().getIsSimulationMode(), dataString);

            Log.d(TAG, "Send Data to homee: " + dataString);

            // The activity closes right after sending, without waiting for a reply.
            finish();

            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);


        } else {
            // If a field is empty, the user gets a short toast and the activity stays open for
            // correction.
            Toast.makeText(this, getResources().getString(R.string.ERROR_EMPTYFIELD_DESCRIPTION), Toast.LENGTH_SHORT).show();
        }


    }


}
