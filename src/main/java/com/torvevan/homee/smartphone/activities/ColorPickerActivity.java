/*
 * Lets the user choose a new value for one of four favourite colors kept as a ';'-separated list
 * in a node attribute, then sends the changed attribute to the core API. onCreate reads the node
 * ID, attribute type and favourite index (1 to 4) from the intent extras, looks up the node and
 * its attribute, and presets the picker with the current favourite. The commit button turns the
 * picked color into a 24-bit RGB integer. updateFavColors splices that integer into the decoded
 * list at the chosen position, and the re-encoded data is sent on a copy of the attribute. Every
 * path that closes the screen finishes the activity with the same left-to-right transition.
 */
package com.torvevan.homee.smartphone.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.helperclasses.ColorUtils;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;

/**
 * <p>Uses a {@link ColorPicker} to change one of the four favourite colors stored in a
 * node's color attribute.</p>
 */
public class ColorPickerActivity extends AppCompatActivity {

    /**
     * Useful Tag for Debugging and Log Output
     */
    private final static String TAG = "ColorPicker";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_color_picker);

        // Missing extras default to 0; a favID of 0 matches no favourite slot.
        int nodeID = 0, attributeID, favID;

        Bundle extras = getIntent().getExtras();
        nodeID = extras.getInt("nodeID", 0);
        attributeID = extras.getInt("attributeType", 0);
        favID = extras.getInt("favID", 0);

        // A node that cannot be found ends the activity at once in the else branch, so all code
        // inside this branch may assume a non-null node.
        Node node = APILocalData.getAPILocalDataReference(this).getNode(nodeID);
        if (node != null) {

            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // The action bar takes the color that belongs to the node's cube type.
                actionBar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), getApplicationContext())));
                actionBar.setTitle(R.string.DEVICES_SCREEN_EDITDEVICE_TITLE);
            }

            // This may be null; then no slot is preset, and the commit button does nothing, which
            // leaves the user on the screen.
            final Attribute attribute = Functions.getSpecialAttribute(node, attributeID);

            HelperFunctionsForNodes.setNodeCubeTypeDependatStatusbarColor(node.getCubeType(), this);

            ColorPicker picker = (ColorPicker) findViewById(R.id.activity_color_picker_picker);
            SaturationBar saturationBar = (SaturationBar) findViewById(R.id.activity_color_picker_saturationBar);
            FloatingActionButton commitFAB = (FloatingActionButton) findViewById(R.id.color_picker_commit_button);

            // Linking the saturation bar to the picker lets the bar adjust the picker's color.
            picker.addSaturationBar(saturationBar);

            // This runs after the cube-type status bar call above, so on API 21 and later the main
            // status bar color replaces it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.node_main_statusbar_color));
            }

            // Each branch sets the stored favourite as both the current color and the old center
            // color, so the picker shows the old and new values together. A favID outside 1 to 4
            // leaves the picker at its default.
            if (favID == 1 && attribute != null) {

                picker.setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOne(attribute.getData())));
                saturationBar.setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOne(attribute.getData())));
                picker.setOldCenterColor(ColorUtils.colorToInt(ColorUtils.getFavColorOne(attribute.getData())));

            } else if (favID == 2 && attribute != null) {

                picker.setColor(ColorUtils.colorToInt(ColorUtils.getFavColorTwo(attribute.getData())));
                saturationBar.setColor(ColorUtils.colorToInt(ColorUtils.getFavColorTwo(attribute.getData())));
                picker.setOldCenterColor(ColorUtils.colorToInt(ColorUtils.getFavColorTwo(attribute.getData())));

            } else if (favID == 3 && attribute != null) {

                picker.setColor(ColorUtils.colorToInt(ColorUtils.getFavColorThree(attribute.getData())));
                saturationBar.setColor(ColorUtils.colorToInt(ColorUtils.getFavColorThree(attribute.getData())));
                picker.setOldCenterColor(ColorUtils.colorToInt(ColorUtils.getFavColorThree(attribute.getData())));

            } else if (favID == 4 && attribute != null) {

                picker.setColor(ColorUtils.colorToInt(ColorUtils.getFavColorFour(attribute.getData())));
                saturationBar.setColor(ColorUtils.colorToInt(ColorUtils.getFavColorFour(attribute.getData())));
                picker.setOldCenterColor(ColorUtils.colorToInt(ColorUtils.getFavColorFour(attribute.getData())));

            }

            // The click listener captures this copy of the index.
            final int finalFavID = favID;

            commitFAB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Masking with 0xFFFFFF drops the alpha byte. For example, picker color
                    // 0xFF336699 formats to "#336699", the '#' is stripped, and parsing base 16
                    // gives 3368601, the decimal value written into the list.
                    String hexColorString = String.format("#%06X", (0xFFFFFF & picker.getColor())).replace("#", "");

                    int longColor = Integer.parseInt(hexColorString, 16);

                    if (attribute != null) {

                        // The update is built on a copy, so the cached attribute object is not
                        // changed here; the new data is computed from the original attribute's
                        // data.
                        Attribute updateValueAttribute = attribute.getDeepValueCopy();
                        updateValueAttribute.setData(updateFavColors(finalFavID, longColor, attribute));

                        // Send Update Value Message to homee Brain.
                        APICoreCommunication.getAPIReference(ColorPickerActivity.this).updateAttribute(updateValueAttribute, AppSettings.getSettingsRef().getIsSimulationMode());

                        // The activity finishes right after the request is issued, without waiting
                        // for a reply.
                        ColorPickerActivity.this.finish();

                        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

                    }

                }
            });

        } else {

            finish();

            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

        }

        // This returns true for every item, so only the home item has an effect and no item
        // reaches the superclass.
        return true;
    }

    @Override
    public void onBackPressed() {
        // This finishes directly instead of calling the superclass, so the custom exit animation
        // is used.
        this.finish();
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);

    }

    /**
     * Replaces the favourite color at position {@code favID} in the ';'-separated list of the attribute data.
     */
    private String updateFavColors(int favID, int colorRGB, Attribute attribute) {

        // The data is decoded first, the slots are edited as plain text, and the result is encoded
        // again on return. firstComma and secondComma bound the slice to replace, and comma stops
        // a scan once the needed ';' is found.
        String fav = Functions.decodeUTF(attribute.getData());

        boolean comma = false;
        int firstComma = 0, secondComma = 0;

        // With fav "111;222;333;444" the first ';' is at index 3, so the result is the new value
        // followed by ";222;333;444".
        if (favID == 1) {

            for (int i = 0; i < fav.length(); i++) {

                if (fav.charAt(i) == 0x3B) {
                    firstComma = i;
                    comma = true;
                }

                if (comma) {
                    break;
                }

            }

            fav = colorRGB + fav.substring(firstComma, fav.length());

            Log.d(TAG, "Update favId: " + favID + ", FAV: " + fav);

        } else if (favID == 2) {

            // firstComma becomes the index after the first ';' and secondComma the index of the
            // second ';'. For "111;222;333;444" they are 4 and 7, giving "111;" + value +
            // ";333;444".
            int commaCounter = 0;

            for (int i = 0; i < fav.length(); i++) {

                if (fav.charAt(i) == 0x3B && commaCounter == 0) {
                    commaCounter++;
                    firstComma = i;
                    firstComma++;
                } else if (fav.charAt(i) == 0x3B && commaCounter == 1) {
                    secondComma = i;
                    comma = true;
                }

                if (comma) {
                    break;
                }

            }

            fav = fav.substring(0, firstComma) + colorRGB + fav.substring(secondComma, fav.length());

            Log.d(TAG, "Update favId: " + favID + ", ColorRGB: " + colorRGB + ", FAV: " + fav);

        } else if (favID == 3) {

            // The scan skips the first ';', takes the index after the second ';' as the start and
            // the third ';' as the end. That is 8 and 11 for "111;222;333;444", giving "111;222;"
            // + value + ";444".
            int commaCounter = 0;

            for (int i = 0; i < fav.length(); i++) {

                if (fav.charAt(i) == 0x3B && commaCounter == 0) {
                    commaCounter++;
                } else if (fav.charAt(i) == 0x3B && commaCounter == 1) {
                    firstComma = i;
                    firstComma++;
                    commaCounter++;
                } else if (fav.charAt(i) == 0x3B && commaCounter == 2) {
                    secondComma = i;
                    comma = true;
                }

                if (comma) {
                    break;
                }

            }

            fav = fav.substring(0, firstComma) + colorRGB + fav.substring(secondComma, fav.length());

            Log.d(TAG, "Update favId: " + favID + ", ColorRGB: " + colorRGB + ", FAV: " + fav);

        } else if (favID == 4) {

            // The scan finds the third ';', keeps everything up to and including it, and appends
            // the value, so the fourth slot runs to the end. For the example this gives
            // "111;222;333;" + value.
            int commaCounter = 0;

            for (int i = 0; i < fav.length(); i++) {

                if (fav.charAt(i) == 0x3B && commaCounter == 0) {
                    commaCounter++;
                } else if (fav.charAt(i) == 0x3B && commaCounter == 1) {
                    commaCounter++;
                } else if (fav.charAt(i) == 0x3B && commaCounter == 2) {
                    firstComma = i;
                    comma = true;
                }

                if (comma) {
                    break;
                }

            }

            fav = fav.substring(0, firstComma + 1) + colorRGB;

            Log.d(TAG, "Update favId: " + favID + ", ColorRGB: " + colorRGB + ", FAV: " + fav);

        }

        // A favID outside 1 to 4 matches no branch, so the data comes back re-encoded but
        // otherwise unchanged.
        return Functions.encodeUTF(fav);

    }

}
