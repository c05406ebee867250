package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import java.util.ArrayList;

/**
 * Static utility methods that work on nodes and their attributes.
 */
@SuppressLint("InflateParams")
public class HelperFunctionsForNodes {

    /**
     * Fills the colour label and the four favourite buttons for a colour attribute. It also wires
     * them and the select button to send colour updates. A null attribute leaves all views
     * untouched.
     */
    private static void setFavColors(final Activity activity, final Attribute attribute, TextView nameTextView, Button selectButton, final LinearLayout favLayout){

        if(attribute != null) {

            // The target value is truncated to int and read as a packed 0xRRGGBB value.
            String hexString = Integer.toHexString((int) attribute.getTargetValue());


            if (hexString.length() == 5) {
                hexString = "0" + hexString;
            } else if (hexString.length() == 4) {
                hexString = "00" + hexString;
            }
            int colorInt = Integer.decode("0x" + hexString);
            String dataString = "";
            ColorUtils cu = new ColorUtils();
            dataString = cu.getColorNameFromHex(colorInt);

            nameTextView.setText(HelperFunctionsForAttributes.getAttributeName(attribute, activity) + ": " + dataString);

            // Empty data means no favourites are stored yet. The four slots are then seeded from
            // the four cube-type colour resources and written back through updateAttribute.
            if (attribute.getData().isEmpty()) {

                int value1 = 0;
                int value2 = 0;
                int value3 = 0;
                int value4 = 0;

                // Masking with 0x00FFFFFF strips alpha, e.g. a resource colour 0xFF00A0E0 becomes
                // 0x00A0E0 = 41184.
                value1 = activity.getResources().getColor(R.color.node_cubetype_enocean_color) & 0x00FFFFFF;
                value2 = activity.getResources().getColor(R.color.node_cubetype_zigbee_color) & 0x00FFFFFF;
                value3 = activity.getResources().getColor(R.color.node_cubetype_zwave_color) & 0x00FFFFFF;
                value4 = activity.getResources().getColor(R.color.node_cubetype_wmbus_color) & 0x00FFFFFF;


                String value1String = String.format("#%06X", value1).replace("#", "");
                value1 = Integer.parseInt(value1String, 16);

                String value2String = String.format("#%06X", value2).replace("#", "");
                value2 = Integer.parseInt(value2String, 16);

                String value3String = String.format("#%06X", value3).replace("#", "");
                value3 = Integer.parseInt(value3String, 16);

                String value4String = String.format("#%06X", value4).replace("#", "");
                value4 = Integer.parseInt(value4String, 16);


                String dataValueString = "";


                // The stored format is four decimal RGB integers joined by ";", in the order one,
                // two, three, four, matching the favourite buttons below, e.g.
                // "41184;255;65280;16711680".
                dataValueString += value1;
                dataValueString += ";";
                dataValueString += value2;
                dataValueString += ";";
                dataValueString += value3;
                dataValueString += ";";
                dataValueString += value4;


                // The string passes through Functions.encodeUTF before it is stored. The
                // ColorUtils favourite getters below read this same data string.
                attribute.setData(Functions.encodeUTF(String.valueOf(dataValueString)));

                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(attribute, AppSettings.getSettingsRef().getIsSimulationMode());
            }

            Resources resources = activity.getResources();
            // The 2 dp stroke is converted to pixels and then truncated by the int casts, e.g. 6
            // px at density 3.0.
            float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics());

            // Button backgrounds must be GradientDrawables, or the casts below throw
            // ClassCastException.
            final Button favButtonOne = (Button)favLayout.findViewById(R.id.favorite_button_one);

            // A favourite equal to the current target colour gets its stroke from
            // ColorUtils.darker, marking it as selected. The others get a stroke equal to their
            // fill, which shows no ring. If two favourites hold the same colour, both are marked.
            if(ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorOne(attribute.getData())){

                final int strokeColor = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5);

                ((GradientDrawable)favButtonOne.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                ((GradientDrawable)favButtonOne.getBackground()).setStroke((int)strokeWidth, strokeColor);

            }else{
                ((GradientDrawable)favButtonOne.getBackground()).setColor(ColorUtils.getFavColorOne(attribute.getData()));
                ((GradientDrawable)favButtonOne.getBackground()).setStroke((int)strokeWidth, ColorUtils.getFavColorOne(attribute.getData()));
            }



            final Button favButtonTwo = (Button)favLayout.findViewById(R.id.favorite_button_two);

            if(ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorTwo(attribute.getData())){

                final int strokeColor = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5);

                ((GradientDrawable)favButtonTwo.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                ((GradientDrawable)favButtonTwo.getBackground()).setStroke((int)strokeWidth, strokeColor);

            }else{
                ((GradientDrawable)favButtonTwo.getBackground()).setColor(ColorUtils.getFavColorTwo(attribute.getData()));
                ((GradientDrawable)favButtonTwo.getBackground()).setStroke((int)strokeWidth, ColorUtils.getFavColorTwo(attribute.getData()));
            }


            final Button favButtonThree = (Button)favLayout.findViewById(R.id.favorite_button_three);

            if(ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorThree(attribute.getData())){

                final int strokeColor = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5);

                ((GradientDrawable)favButtonThree.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                ((GradientDrawable)favButtonThree.getBackground()).setStroke((int)strokeWidth, strokeColor);

            }else{
                ((GradientDrawable)favButtonThree.getBackground()).setColor(ColorUtils.getFavColorThree(attribute.getData()));
                ((GradientDrawable)favButtonThree.getBackground()).setStroke((int)strokeWidth, ColorUtils.getFavColorThree(attribute.getData()));
            }

            final Button favButtonFour = (Button)favLayout.findViewById(R.id.favorite_button_four);

            if(ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorFour(attribute.getData())){

                final int strokeColor = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5);

                ((GradientDrawable)favButtonFour.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                ((GradientDrawable)favButtonFour.getBackground()).setStroke((int)strokeWidth, strokeColor);

            }else{
                ((GradientDrawable)favButtonFour.getBackground()).setColor(ColorUtils.getFavColorFour(attribute.getData()));
                ((GradientDrawable)favButtonFour.getBackground()).setStroke((int)strokeWidth, ColorUtils.getFavColorFour(attribute.getData()));
            }

            // Each favourite sends a deep copy carrying the new target value, leaving the
            // displayed attribute untouched. The favourite is read from the data at click time,
            // not when the listener is set.
            favButtonOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Attribute tempAttr = attribute.getDeepValueCopy();
                    tempAttr.setTargetValue(ColorUtils.getFavColorOneInt(attribute.getData()));
                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });

            favButtonTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tempAttr = attribute.getDeepValueCopy();
                    tempAttr.setTargetValue(ColorUtils.getFavColorTwoInt(attribute.getData()));
                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });

            favButtonThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tempAttr = attribute.getDeepValueCopy();
                    tempAttr.setTargetValue(ColorUtils.getFavColorThreeInt(attribute.getData()));
                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });

            favButtonFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tempAttr = attribute.getDeepValueCopy();
                    tempAttr.setTargetValue(ColorUtils.getFavColorFourInt(attribute.getData()));
                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });


            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(activity);

                    dialog.setContentView(R.layout.color_picker_dialog);
                    dialog.setTitle(activity.getResources().getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));

                    final ColorPicker colorPicker = (ColorPicker)dialog.findViewById(R.id.colorPicker);
                    final SaturationBar saturationBar = (SaturationBar)dialog.findViewById(R.id.saturationBar);

                    colorPicker.addSaturationBar(saturationBar);

                    // Picker, saturation bar and old-centre colour all start at the current target
                    // colour.
                    colorPicker.setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                    saturationBar.setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                    colorPicker.setOldCenterColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));

                    final Node node = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getNode(attribute.getNodeID());

                    // Protocols 2, 1 and 0x11, the values listed as ZigBee and Z-Wave in
                    // addProtocolNamesForSearch, get live sending: every colour change is pushed
                    // while dragging. Cancel is hidden because closing the dialog would not take
                    // back what was already sent.
                    if(node != null && (node.getProtocol() == 2 || node.getProtocol() == 1 || node.getProtocol() == 0x11)) {

                        colorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
                            // Both fields belong to this one listener instance. The throttle state
                            // lasts as long as the dialog and is shared by every change event of
                            // this picker.
                            boolean isSendAllow = true;
                            int lastRGBColor = 0;
                            @Override
                            public void onColorChanged(int i) {
                                colorPicker.setOldCenterColor(i);
                                // Masking drops the alpha byte, and the hex round trip yields the
                                // same 24-bit number. For example 0xFF336699 becomes 0x336699 =
                                // 3368601, the plain RGB integer used as target value.
                                String rgbValueString = String.format("#%06X", i & 0x00FFFFFF).replace("#", "");
                                int rgbValue = Integer.parseInt(rgbValueString, 16);
                                lastRGBColor = rgbValue;
                                // The first change is sent at once and closes the gate. The posted
                                // runnable reopens it 100 ms later and sends whatever colour
                                // arrived last. A continuous drag therefore yields at most two
                                // updates per 100 ms window, and the final position always goes
                                // out, even if it equals the one already sent.
                                if(isSendAllow) {
                                    isSendAllow = false;
                                    Attribute tempAttr = attribute.getDeepValueCopy();
                                    tempAttr.setTargetValue(rgbValue);
                                    APICoreCommunication.getAPIReference(activity).updateAttribute(tempAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                                    // A Handler built without a looper binds to the calling
                                    // thread's looper, here the one delivering the picker events.
                                    // The runnable still fires if the dialog was closed in the
                                    // meantime.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isSendAllow = true;
                                            Attribute tempAttr2 = attribute.getDeepValueCopy();
                                            tempAttr2.setTargetValue(lastRGBColor);
                                            APICoreCommunication.getAPIReference(activity).updateAttribute(tempAttr2, AppSettings.getSettingsRef().getIsSimulationMode());
                                        }
                                    }, 100);

                                }
                            }
                        });

                        Button dialogButton = (Button)dialog.findViewById(R.id.dialog_cancel);
                        dialogButton.setVisibility(View.GONE);
                    }else {
                        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }

                    Button dialogButton = (Button)dialog.findViewById(R.id.dialog_ok);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // OK always sends the picker's current colour, in live mode too. The
                            // final colour is therefore sent once more even when a throttled send
                            // is still pending.
                            String sendHexToHomee = String.format("#%06X", colorPicker.getColor() & 0x00FFFFFF).replace("#", "");

                            int rgbValue = Integer.parseInt(sendHexToHomee, 16);

                            Log.d("HelperFunctionsForNodes", "SendHexToHomee: " + sendHexToHomee + ", ColorRGB: " + rgbValue);

                            Attribute tempAttribute = attribute.getDeepValueCopy();
                            tempAttribute.setTargetValue(rgbValue);

                            Node tempNode = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getNode(attribute.getNodeID());

                            APICoreCommunication.getAPIReference(activity).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            dialog.dismiss();

                        }
                    });

                    dialog.show();

                }
            });
        }
    }



    /**
     * Values 0 to 15 map to sixteen localized strings. Anything else, including negatives, returns
     * the unlocalized literal "No Value".
     */
    public static String getWindDirection(Context context, int windDirection) {
        switch(windDirection) {
            case 0:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_0);
            case 1:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_1);
            case 2:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_2);
            case 3:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_3);
            case 4:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_4);
            case 5:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_5);
            case 6:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_6);
            case 7:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_7);
            case 8:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_8);
            case 9:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_9);
            case 10:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_10);
            case 11:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_11);
            case 12:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_12);
            case 13:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_13);
            case 14:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_14);
            case 15:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_15);

            default:
                return "No Value";

        }
    }

    /**
     * All three views always get the same rotation, clamped to the range -45 to 45 degrees. For
     * example 60 gives 45, -70 gives -45, and 30 stays 30.
     */
    public static void setSlatRotation(View upview, View centerview, View downview, int angle){
        if(angle == 0) {
            upview.setRotation(0);
            centerview.setRotation(0);
            downview.setRotation(0);
        }
        else if(angle > 0) {
            if(angle >= 45) {
                upview.setRotation(45);
                centerview.setRotation(45);
                downview.setRotation(45);
            }
            else {
                upview.setRotation(angle);
                centerview.setRotation(angle);
                downview.setRotation(angle);
            }
        }
        else {
            if(angle <= -45) {
                upview.setRotation(-45);
                centerview.setRotation(-45);
                downview.setRotation(-45);
            }
            else {
                upview.setRotation(angle);
                centerview.setRotation(angle);
                downview.setRotation(angle);
            }
        }
    }

    /**
     * Returns extra search terms for the node's protocol number. Protocols 1 and 0x11 share the
     * Z-Wave terms, and an unlisted protocol gives an empty list, never null. Terms such as "HTTP"
     * and "WLAN" repeat across protocols, so searching for one matches every protocol that lists
     * it.
     */
    public static ArrayList<String> addProtocolNamesForSearch(Node node, Context context) {
        ArrayList<String> protocolNamesForSearch = new ArrayList<String>();
        if(node.getProtocol() == 1 || node.getProtocol() == 0x11) { //ZWAVE
            protocolNamesForSearch.add("ZWave");
            protocolNamesForSearch.add("Z-Wave");
        }
        else if(node.getProtocol() == 2) { //ZIGBEE
            protocolNamesForSearch.add("ZigBee");
            protocolNamesForSearch.add("Zig-Bee");
        }
        else if(node.getProtocol() == 3) { //ENOCEAN
            protocolNamesForSearch.add("EnOcean");
            protocolNamesForSearch.add("En-Ocean");
        }
        else if(node.getProtocol() == 8) { //FRITZ
            protocolNamesForSearch.add("AVM");
            protocolNamesForSearch.add("Fritz");
            protocolNamesForSearch.add("FRITZ!Box");
            protocolNamesForSearch.add("FRITZBox");
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
        }
        else if(node.getProtocol() == 9) { //NETATMO
            protocolNamesForSearch.add("Netatmo");
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
        }
        else if(node.getProtocol() == 13) { //CCU2
            protocolNamesForSearch.add("CCU2");
            protocolNamesForSearch.add("CCU");
            protocolNamesForSearch.add("Homematic");
            protocolNamesForSearch.add("Homatic");
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");

        }
        else if(node.getProtocol() == 14) { //BELKIN
            protocolNamesForSearch.add("UPnP");
            protocolNamesForSearch.add("Belkin");
            protocolNamesForSearch.add("WeMo");
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
        }
        else if(node.getProtocol() == 19) {
            protocolNamesForSearch.add("BiSecure");
            protocolNamesForSearch.add("Bi-Secure");
            protocolNamesForSearch.add("Hörmann");
            protocolNamesForSearch.add("Hoermann");
        }
        else if(node.getProtocol() == 15) { //NUKI
            protocolNamesForSearch.add("Nuki");
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
        }
        else if(node.getProtocol() == 16) { //SEMS
            protocolNamesForSearch.add("SEMS");
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
        }
        else if(node.getProtocol() == 21) {
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
            protocolNamesForSearch.add("WebSocket");
            protocolNamesForSearch.add("Web-Socket");
            // This is the only term taken from resources, so it follows the app's localized
            // string.
            protocolNamesForSearch.add(context.getString(R.string.GENERAL_HOMEE));
        }
        else if(node.getProtocol() == 23) { //WAREMA
            protocolNamesForSearch.add("Warema");
            protocolNamesForSearch.add("WMS");
        }
        else if(node.getProtocol() == 24) {
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
            protocolNamesForSearch.add("myStrom");
        }
        else if(node.getProtocol() == 22) {
            protocolNamesForSearch.add("Centronic");
            protocolNamesForSearch.add("Becker");
        }
        else if(node.getProtocol() == 25) {
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
            protocolNamesForSearch.add("Steca");
            protocolNamesForSearch.add("Katek");
        }
        return protocolNamesForSearch;
    }

    /**
     * Returns the alarm attributes that are not also main attributes and whose current value is
     * above zero. Zero or negative values count as inactive. removeAll compares with
     * Attribute.equals and changes the list returned by AttributeManager.
     */
    public static ArrayList<Attribute> getActiveAlarmAttributes(Node node) {
        ArrayList<Attribute> alarmAttributes = AttributeManager.getAlarmAttributesFromNode(node);
        ArrayList<Attribute> mainAttributes = AttributeManager.getMainAttributes(node);
        ArrayList<Attribute> newList = new ArrayList<Attribute>();
        alarmAttributes.removeAll(mainAttributes);
        for(Attribute attribute : alarmAttributes) {
            if(attribute.getCurrentValue() > 0) {
                newList.add(attribute);
            }
        }
        return newList;
    }

    /**
     * True only when the icon string contains one of the six device names and also "value_1".
     * Matching is by substring, so any icon name containing e.g. "co2" qualifies.
     */
    public static boolean getRedAlarmStyleForNode(Node node) {
        String nodeIconString = IconManager.getNodeIconString(node);
        return ((nodeIconString.contains("siren") ||
                nodeIconString.contains("flooddetector") ||
                nodeIconString.contains("minimumdetector") ||
                nodeIconString.contains("maximumdetector") ||
                nodeIconString.contains("smokedetector") ||
                nodeIconString.contains("co2")) &&
                nodeIconString.contains("value_1"));

    }

    /**
     * Decodes three 4-bit values from the rounded target value: bits 11–8, 7–4 and 3–0, each from
     * 0 to 15. Bits 15–12 are ignored. For example 291 (0x0123) gives [1, 2, 3].
     */
    public static ArrayList<Integer> getGestureSequence(Attribute attribute) {
        int rounded = Math.round(attribute.getTargetValue());
        String binStr = Integer.toBinaryString(rounded);
        // Padding only lengthens the string, so the fixed substring positions assume a value from
        // 0 to 65535. A larger or negative value gives a string longer than 16, and the positions
        // then read higher bits.
        while (binStr.length() < 16) { binStr = "0" + binStr; }
        String binStr4G1 = binStr.substring(4,8);
        String binStr4G2 = binStr.substring(8,12);
        String binStr4G3 = binStr.substring(12,16);
        int val1 = Integer.parseInt(binStr4G1, 2);
        int val2 = Integer.parseInt(binStr4G2, 2);
        int val3 = Integer.parseInt(binStr4G3, 2);
        ArrayList<Integer> sequence = new ArrayList<Integer>();
        sequence.add(val1);
        sequence.add(val2);
        sequence.add(val3);
        return sequence;
    }


}
