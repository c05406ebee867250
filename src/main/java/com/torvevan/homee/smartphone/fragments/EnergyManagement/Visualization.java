/*
 * Draws a live energy-flow diagram for an energy manager node: three dotted lines, for the solar
 * side, the grid pole and the battery, each with label pairs that are colored and animated from
 * the current power values. onActivityCreated finds the views, reads the node's attributes and
 * picks a dot count from the screen class. It then runs a fixed chain: fill the dot lists, orient
 * them, pick colors, color the dots, write the texts and start the animation. A broadcast receiver
 * replaces stored attributes from websocket attribute updates and reruns the same chain once the
 * needed attributes are present. All state lives in fields shared by these methods, and
 * dotAnimation keeps one repeating Handler task that onDestroy cancels along with the receiver.
 */
package com.torvevan.homee.smartphone.fragments.EnergyManagement;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;

public class Visualization extends Fragment {
    //region Instance Variables
    private View rootView;

    //Layouts
    private ImageView weatherIcon; //current weather icon
    private ImageView batteryIcon; //current battery icon
    private TextView pvLabel; //txt for solar panel
    private TextView pvLabelValue; //txt for value of solar panel
    /**
     * Shows grid output when it is non-zero, otherwise grid input; its color can be set twice per
     * refresh, first by setColorsForArrays and then by setTexts, which runs later and wins.
     */
    private TextView gridLabel; //txt for grid pole
    private TextView gridLabelValue; //txt for value of pole
    private TextView powerLoadLabel; //txt for current usage
    private TextView powerLoadValue; //txt for current value of usage
    private TextView batteryLabel; //txt for battery
    private TextView batteryLabelValue; //txt for value of battery
    /**
     * Shows the battery input when non-zero, else the battery output, or the no-battery string
     * when showInfoText is set.
     */
    private TextView batteryPowerLabel; //txt for battery power
    private TextView batteryPowerLabelValue; //txt for value of battery power

    //Dots for animation
    private View dot1Weather;
    /**
     * The layout holds nine dots per line; only the first four, five, six or all nine stay
     * visible, depending on the screen class chosen in checkScreenSize.
     */
    private View dot2Weather;
    private View dot3Weather;
    private View dot4Weather;
    private View dot5Weather;
    private View dot6Weather;
    private View dot7Weather;
    private View dot8Weather;
    private View dot9Weather;

    /**
     * dot1Pole is the reference for the pole list's direction: it sits first while grid output is
     * larger and last while grid input is larger.
     */
    private View dot1Pole;
    private View dot2Pole;
    private View dot3Pole;
    private View dot4Pole;
    private View dot5Pole;
    private View dot6Pole;
    private View dot7Pole;
    private View dot8Pole;
    private View dot9Pole;

    /**
     * dot1Battery marks direction the other way round: it sits first while battery input exceeds
     * output and last while output exceeds input.
     */
    private View dot1Battery;
    private View dot2Battery;
    private View dot3Battery;
    private View dot4Battery;
    private View dot5Battery;
    private View dot6Battery;
    private View dot7Battery;
    private View dot8Battery;
    private View dot9Battery;

    //Arrows
    private View pvArrow;
    private View gridArrow;
    private View batteryArrow;

    //Helper
    private ArrayList<View> dotViewPVArray; //contains solar dots
    /**
     * The three lists hold each line's visible dots in the order they light up; fillArrays builds
     * them once, and later code only reorders their contents in place.
     */
    private ArrayList<View> dotViewPoleArray; //contains pole dots
    private ArrayList<View> dotViewBatteryArray; //contains battery dots

    private String iconName; //String name of current weather icon

    //Bool for screen size
    private boolean isSmallScreen = false;
    /**
     * checkScreenSize sets at most one of these three flags; when none is set (large or other
     * layouts, or a density of exactly 420), each line uses all nine dots.
     */
    private boolean isMediumScreen = false;
    private boolean isNormalScreen = false;
    /**
     * These flags decide on each tick which lines dotAnimation advances; setColorsForArrays
     * recomputes them on every refresh, so values set by the receiver only last until the next
     * refresh.
     */
    private boolean startPVDotAnimation = false; //bool to start solar dots animation
    private boolean startGridDotAnimation = false; //bool to start pole dots animation
    private boolean startBatteryDotAnimation = false;   //bool to start battery dots animation

    //Bool for individual colors
    private boolean isColorGreen = false;
    /**
     * getColors sets one of these flags on each call and nothing here clears them, so after
     * several refreshes more than one can be true; setTexts only checks whether any of them is
     * set.
     */
    private boolean isColorBlue = false;
    private boolean isColorYellow = false;
    /**
     * hasBattery is true when any battery attribute was found at start, or when a battery update
     * arrives in a non-ignored state; showInfoText is set only in onActivityCreated, and only when
     * none of the three battery attributes exists.
     */
    private boolean hasBattery = false;
    private boolean showInfoText = false;

    //Colors
    private int styleColor; //holds green, blue or yellow
    /**
     * Rebuilt by each getColors call as a dark gray with alpha 60 of 255, used for idle dots and
     * labels.
     */
    private int colorGray; //sets color gray

    //Nodes
    private Node energyManagerNode;

    //Attributes
    private Attribute powerPV; //solar panel
    /**
     * Each attribute field starts from the node lookup in onActivityCreated and is replaced by the
     * receiver with the newest update of the same attribute type; any of them may stay null.
     */
    private Attribute powerOutputGrid; //grid output
    private Attribute powerInputGrid; //grid input
    private Attribute powerOutputBattery; //battery output
    private Attribute powerInputBattery; //battery input
    private Attribute powerBatteryLevel; //battery level
    private Attribute powerLoad; //current usage

    /**
     * Handler() binds to the looper of the thread that builds the fragment; dotAnimation posts its
     * repeating task here, and onDestroy removes every pending task by passing a null token.
     */
    private final Handler handler = new Handler();
    //endregion

    //region Overrides
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_energymanagement_visualization, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters below: screen flags before the view lookup, views before any label or dot
        // access, battery flags before the battery icon, and lists before orientation, colors,
        // texts and animation.
        super.onActivityCreated(savedInstanceState);

        // Unregistered in onDestroy. The receiver touches views, but broadcasts are handled on the
        // main thread, so none can run before this method has returned and getLayouts has filled
        // the view fields.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        // Nodes and Attributes
        Node homeeNode = APILocalData.getAPILocalDataReference(getActivity()).getHomeeNode();
        energyManagerNode = DashboardManager.getEnergyManagerNode(APILocalData.getAPILocalDataReference(getContext()).getNodes());

        //screen sizes
        checkScreenSize();

        //layouts
        getLayouts();

        // If any lookup throws, the stack trace is printed and the attributes not yet assigned
        // stay null, which the null checks that follow handle.
        try {
            powerPV = Functions.getSpecialAttribute(energyManagerNode, 266);
            powerOutputGrid = Functions.getSpecialAttribute(energyManagerNode, 264);
            powerInputGrid = Functions.getSpecialAttribute(energyManagerNode, 265);
            powerOutputBattery = Functions.getSpecialAttribute(energyManagerNode, 268);
            powerInputBattery = Functions.getSpecialAttribute(energyManagerNode, 269);
            powerBatteryLevel = Functions.getSpecialAttribute(energyManagerNode, 273);
            powerLoad = Functions.getSpecialAttribute(energyManagerNode, 267);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The four checks run in sequence and the last one wins. The net result: when any of the
        // three battery attributes exists, hasBattery is true and all four battery labels are
        // visible. Otherwise hasBattery is false, showInfoText is true and the labels keep their
        // layout visibility. Example: with only the level present, the first block hides the
        // labels and the fourth shows them again.
        if (powerBatteryLevel != null) {
            batteryPowerLabel.setVisibility(View.INVISIBLE);
            batteryPowerLabelValue.setVisibility(View.INVISIBLE);
            batteryLabel.setVisibility(View.INVISIBLE);
            batteryLabelValue.setVisibility(View.INVISIBLE);

            hasBattery = false;
            showInfoText = false;
        }

        if (powerInputBattery != null && powerOutputBattery != null) {
            hasBattery = false;
            showInfoText = false;
        }

        // Only when no battery attribute exists at all is showInfoText set; this later dims the
        // battery icon and puts the no-battery text in the battery power label.
        if (powerBatteryLevel == null && powerInputBattery == null && powerOutputBattery == null) {
            hasBattery = false;
            showInfoText = true;
        }

        if (powerBatteryLevel != null || powerInputBattery != null || powerOutputBattery != null) {
            hasBattery = true;

            batteryPowerLabel.setVisibility(View.VISIBLE);
            batteryPowerLabelValue.setVisibility(View.VISIBLE);
            batteryLabel.setVisibility(View.VISIBLE);
            batteryLabelValue.setVisibility(View.VISIBLE);
        }

        // Icons are set only when the local hub node exists; setBatteryIcon must follow the
        // battery checks above because it reads hasBattery and showInfoText.
        if (homeeNode != null) {
            setWeatherIcon(homeeNode);
            setBatteryIcon();
        }

        // Each step reads what the previous one set: fillArrays needs the screen flags and dot
        // views, getColors sets styleColor, colorGray and the color flags, and setColorsForArrays
        // sets the start flags that dotAnimation reads.
        fillArrays();

        checkIfArrayNeedsToBeReversed();

        getColors();

        setColorsForArrays();

        setTexts(styleColor, colorGray);

        dotAnimation();
    }

    @Override
    public void onPause () {
        // The animation task keeps rescheduling itself while the fragment is paused; only
        // onDestroy stops it.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy () {
        // Removing all callbacks first stops the self-reposting animation task before the views go
        // away; unregistering pairs with the registration in onActivityCreated.
        handler.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }

    // Broadcastreceiver for websocket
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Attribute attributeService = new Attribute();

                // Anything thrown anywhere in this handling is caught at the bottom and logged
                // with a fixed message, and that update is dropped.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    if (!TextUtils.isEmpty(messageType)) {
                        if (messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            // getWebsocketMessageType classifies the payload JSON; only the two
                            // message codes handled below lead to any work, and every other
                            // message is ignored.
                            int websocketMessageType = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            JSONObjectBuilder builder = new JSONObjectBuilder();

                            if (websocketMessageType == 13) { //attribute update

                                Attribute attribute = builder.createAttribute(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                // Each branch replaces the stored attribute of the matching type.
                                // PV also switches its line on, which holds until
                                // setColorsForArrays recomputes the flag in a refresh below.
                                if (attribute.getAttributeType() == Defines.CAAttributeTypePowerPV) { //if pv output
                                    startPVDotAnimation = true;
                                    powerPV = attribute;
                                } else if (attribute.getAttributeType() == Defines.CAAttributeTypePowerOutputGrid) { //if grid output
                                    // Grid attributes are replaced only when the value differs,
                                    // compared as doubles with !=.
                                    if (attribute.getCurrentValue() != powerOutputGrid.getCurrentValue()) {
                                        powerOutputGrid = attribute;
                                    }
                                } else if (attribute.getAttributeType() == Defines.CAAttributeTypePowerInputGrid) { //if grid input
                                    if (attribute.getCurrentValue() != powerInputGrid.getCurrentValue()) {
                                        powerInputGrid = attribute;
                                    }
                                } else if (attribute.getAttributeType() == Defines.CAAttributeTypePowerOutputBattery) { //if battery output
                                    powerOutputBattery = attribute;

                                    // For all three battery attributes, an ignored state turns the
                                    // battery off and stops its line, and any other state turns it
                                    // on, so the most recent battery update decides hasBattery.
                                    if (powerOutputBattery.getState() == Defines.CAAttributeStateIgnored) {
                                        hasBattery = false;
                                        startBatteryDotAnimation = false;
                                    } else {
                                        hasBattery = true;
                                        startBatteryDotAnimation = true;
                                    }

                                } else if (attribute.getAttributeType() == Defines.CAAttributeTypePowerInputBattery) { //if battery input
                                    powerInputBattery = attribute;

                                    if (powerInputBattery.getState() == Defines.CAAttributeStateIgnored) {
                                        hasBattery = false;
                                        startBatteryDotAnimation = false;
                                    } else {
                                        hasBattery = true;
                                        startBatteryDotAnimation = true;
                                    }

                                } else if (attribute.getAttributeType() == Defines.CAAttributeTypeEnergyStorageLevel) { //if battery level
                                    powerBatteryLevel = attribute;

                                    if (powerBatteryLevel.getState() == Defines.CAAttributeStateIgnored) {
                                        hasBattery = false;
                                        startBatteryDotAnimation = false;
                                    } else {
                                        hasBattery = true;
                                        startBatteryDotAnimation = true;
                                    }

                                } else if (attribute.getAttributeType() == Defines.CAAttributeTypePowerLoad) { //if theres a change in actual usage
                                    powerLoad = attribute;
                                }

                                // A redraw happens only when everything the current mode needs is
                                // present: without a battery, the load, both grid values and PV;
                                // with a battery, all three battery attributes as well. Otherwise
                                // the new value is stored, but the screen waits for a later
                                // update.
                                if (!hasBattery && powerLoad != null && powerOutputGrid != null && powerInputGrid != null && powerPV != null) {
                                    checkIfArrayNeedsToBeReversed();

                                    getColors();

                                    setColorsForArrays();

                                    setTexts(styleColor, colorGray);

                                    dotAnimation();
                                } else if (hasBattery && (powerLoad != null && powerOutputGrid != null && powerInputGrid != null && powerPV != null) && powerInputBattery != null && powerOutputBattery != null && powerBatteryLevel != null) {
                                    //change direction for battery if one of the values gets bigger, output or input
                                    if (powerInputBattery.getCurrentValue() > powerOutputBattery.getCurrentValue()) {
                                        // Same orientation rule as checkIfArrayNeedsToBeReversed,
                                        // done inline: battery input above output puts dot1Battery
                                        // first, output above input puts it last, and equal values
                                        // keep the current order. Example: input 300 and output 0
                                        // with the list starting at its last dot reverses it, so
                                        // the dots run from dot1Battery.
                                        if (!dotViewBatteryArray.get(0).equals(dot1Battery)) {
                                            ArrayList<View> newArray = reverseArray(dotViewBatteryArray);
                                            dotViewBatteryArray.clear();
                                            dotViewBatteryArray.addAll(newArray);
                                        }
                                    } else if (powerInputBattery.getCurrentValue() < powerOutputBattery.getCurrentValue()) {
                                        if (dotViewBatteryArray.get(0).equals(dot1Battery)) {
                                            ArrayList<View> newArray = reverseArray(dotViewBatteryArray);
                                            dotViewBatteryArray.clear();
                                            dotViewBatteryArray.addAll(newArray);
                                        }
                                    }

                                    //change direction for pole if one of the values gets bigger, output or input
                                    if (powerInputGrid.getCurrentValue() > powerOutputGrid.getCurrentValue()) {
                                        // For the pole the sense is opposite: grid input above
                                        // output moves dot1Pole to the end, and output above input
                                        // keeps it first.
                                        if (dotViewPoleArray.get(0).equals(dot1Pole)) {
                                            ArrayList<View> newArray = reverseArray(dotViewPoleArray);
                                            dotViewPoleArray.clear();
                                            dotViewPoleArray.addAll(newArray);
                                        }
                                    } else if (powerInputGrid.getCurrentValue() < powerOutputGrid.getCurrentValue()) {
                                        if (!dotViewPoleArray.get(0).equals(dot1Pole)) {
                                            ArrayList<View> newArray = reverseArray(dotViewPoleArray);
                                            dotViewPoleArray.clear();
                                            dotViewPoleArray.addAll(newArray);
                                        }
                                    }

                                    // The same color, text and animation steps as the no-battery
                                    // path; dotAnimation restarts the tick task but keeps the
                                    // shared index where it stood.
                                    getColors();

                                    setColorsForArrays();

                                    setTexts(styleColor, colorGray);

                                    dotAnimation();
                                }
                            } else if (websocketMessageType == 10) { //node change
                                // Node changes only refresh the weather icon, and only for the
                                // node whose ID is -1; other node messages change nothing.
                                Node node = builder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                if (node.getNodeID() == -1) {
                                    setWeatherIcon(node);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("DashboardOntileClick", "Websocket Broadcast exception");
            }
        }
    };
    //endregion

    //region Methods
    //sets the screen size flags
    private void checkScreenSize  () {
        //Get the screen size of each device and set the proper dot amount for the dynamically drawn dotted line, respectively
        if ( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_SMALL) {
            // Small layouts get four dots per line.
            isSmallScreen = true;
            isNormalScreen = false;
        } else if ( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {

            // Normal layouts are split by density: 120 to 239 dpi is small (4 dots), 240 to 419 is
            // medium (5), below 120 is normal (6), exactly 420 sets no flag (9), and above 420 is
            // normal (6). Example: 480 dpi falls to the last branch and sets isNormalScreen.
            int dpi = getResources().getDisplayMetrics().densityDpi;

            if  (dpi >= 120 && dpi < 240) {
                isSmallScreen = true;
            } else if (dpi >= 240 && dpi < 420) {
                isMediumScreen = true;
            } else if (dpi < 420) {
                isNormalScreen = true;
            } else if (dpi == 420) {
                isNormalScreen = false;
            } else {
                isNormalScreen = true;
            }
        } else if ( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // Large layouts set no flag, and extra-large or undefined layouts match no branch at
            // all, so both end up with nine dots per line.
            isSmallScreen = false;
            isNormalScreen = false;
        }
    }

    //layouts
    private void getLayouts () {
        // Must run after checkScreenSize, since the hiding below reads its flags, and before any
        // method that touches labels or dots.
        weatherIcon = (ImageView) rootView.findViewById(R.id.fragment_energy_management_current_weather);
        batteryIcon = (ImageView) rootView.findViewById(R.id.fragment_energy_management_battery);

        pvLabel = (TextView) rootView.findViewById(R.id.fragment_energy_management_production_text);
        pvLabelValue = (TextView) rootView.findViewById(R.id.fragment_energy_management_production_value);

        gridLabel = (TextView) rootView.findViewById(R.id.fragment_energy_management_pole_text);
        gridLabelValue = (TextView) rootView.findViewById(R.id.fragment_energy_management_pole_value);

        powerLoadLabel = (TextView) rootView.findViewById(R.id.fragment_energy_management_usage_text);
        powerLoadValue = (TextView) rootView.findViewById(R.id.fragment_energy_management_usage_value);

        batteryLabel = (TextView) rootView.findViewById(R.id.fragment_energy_management_battery_charge_text);
        batteryLabelValue = (TextView) rootView.findViewById(R.id.fragment_energy_management_battery_charge_value);

        batteryPowerLabel = (TextView) rootView.findViewById(R.id.fragment_energy_management_battery_power_text);
        batteryPowerLabelValue = (TextView) rootView.findViewById(R.id.fragment_energy_management_battery_power_text_value);

        dot1Weather = rootView.findViewById(R.id.dotted_line_weather_dot_1);
        dot2Weather = rootView.findViewById(R.id.dotted_line_weather_dot_2);
        dot3Weather = rootView.findViewById(R.id.dotted_line_weather_dot_3);
        dot4Weather = rootView.findViewById(R.id.dotted_line_weather_dot_4);

        dot5Weather = rootView.findViewById(R.id.dotted_line_weather_dot_5);
        dot6Weather = rootView.findViewById(R.id.dotted_line_weather_dot_6);
        dot7Weather = rootView.findViewById(R.id.dotted_line_weather_dot_7);
        dot8Weather = rootView.findViewById(R.id.dotted_line_weather_dot_8);
        dot9Weather = rootView.findViewById(R.id.dotted_line_weather_dot_9);

        dot1Pole = rootView.findViewById(R.id.dotted_line_pole_dot_1);
        dot2Pole = rootView.findViewById(R.id.dotted_line_pole_dot_2);
        dot3Pole = rootView.findViewById(R.id.dotted_line_pole_dot_3);
        dot4Pole = rootView.findViewById(R.id.dotted_line_pole_dot_4);

        dot5Pole = rootView.findViewById(R.id.dotted_line_pole_dot_5);
        dot6Pole = rootView.findViewById(R.id.dotted_line_pole_dot_6);
        dot7Pole = rootView.findViewById(R.id.dotted_line_pole_dot_7);
        dot8Pole = rootView.findViewById(R.id.dotted_line_pole_dot_8);
        dot9Pole = rootView.findViewById(R.id.dotted_line_pole_dot_9);

        dot1Battery = rootView.findViewById(R.id.dotted_line_battery_dot_1);
        dot2Battery = rootView.findViewById(R.id.dotted_line_battery_dot_2);
        dot3Battery = rootView.findViewById(R.id.dotted_line_battery_dot_3);
        dot4Battery = rootView.findViewById(R.id.dotted_line_battery_dot_4);
        dot5Battery = rootView.findViewById(R.id.dotted_line_battery_dot_5);
        dot6Battery = rootView.findViewById(R.id.dotted_line_battery_dot_6);
        dot7Battery = rootView.findViewById(R.id.dotted_line_battery_dot_7);
        dot8Battery = rootView.findViewById(R.id.dotted_line_battery_dot_8);
        dot9Battery = rootView.findViewById(R.id.dotted_line_battery_dot_9);

        //delete last dots dependent on screensize
        if (isSmallScreen) {
            // Dots beyond the line's count are set GONE, leaving 4, 5 or 6 visible, with all nine
            // kept when no flag is set; these counts match what the fill methods put into the
            // lists. The blocks are separate ifs, but checkScreenSize sets at most one flag.
            dot5Weather.setVisibility(View.GONE);
            dot6Weather.setVisibility(View.GONE);
            dot7Weather.setVisibility(View.GONE);
            dot8Weather.setVisibility(View.GONE);
            dot9Weather.setVisibility(View.GONE);

            dot5Pole.setVisibility(View.GONE);
            dot6Pole.setVisibility(View.GONE);
            dot7Pole.setVisibility(View.GONE);
            dot8Pole.setVisibility(View.GONE);
            dot9Pole.setVisibility(View.GONE);

            dot5Battery.setVisibility(View.GONE);
            dot6Battery.setVisibility(View.GONE);
            dot7Battery.setVisibility(View.GONE);
            dot8Battery.setVisibility(View.GONE);
            dot9Battery.setVisibility(View.GONE);
        } if (isMediumScreen) {
            dot6Weather.setVisibility(View.GONE);
            dot7Weather.setVisibility(View.GONE);
            dot8Weather.setVisibility(View.GONE);
            dot9Weather.setVisibility(View.GONE);

            dot6Pole.setVisibility(View.GONE);
            dot7Pole.setVisibility(View.GONE);
            dot8Pole.setVisibility(View.GONE);
            dot9Pole.setVisibility(View.GONE);

            dot6Battery.setVisibility(View.GONE);
            dot7Battery.setVisibility(View.GONE);
            dot8Battery.setVisibility(View.GONE);
            dot9Battery.setVisibility(View.GONE);
        } if (isNormalScreen) {
            dot7Weather.setVisibility(View.GONE);
            dot8Weather.setVisibility(View.GONE);
            dot9Weather.setVisibility(View.GONE);

            dot7Pole.setVisibility(View.GONE);
            dot8Pole.setVisibility(View.GONE);
            dot9Pole.setVisibility(View.GONE);

            dot7Battery.setVisibility(View.GONE);
            dot8Battery.setVisibility(View.GONE);
            dot9Battery.setVisibility(View.GONE);
        }
    }

    //sets the weather icon
    private void setWeatherIcon (Node node) {
        // Looks up the weather icon attribute on the given node by its type code. The value is
        // cast to int and turned into a drawable name, which getIdentifier resolves in the app
        // package. An unknown name gives 0, and setBackgroundResource(0) clears the background.
        Attribute curIcon = Functions.getSpecialAttribute(node, 243);

        if (curIcon != null) {
            iconName = IconManager.getWeatherIconStringForEnergyManagement((int) curIcon.getCurrentValue());

            weatherIcon.setBackgroundResource(getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName()));
        }
    }

    private void setBatteryIcon () {
        Drawable battery = getResources().getDrawable(R.drawable.battery);

        // Alpha 50 of 255 dims the icon when no battery attribute exists; 255 shows it fully.
        if (!hasBattery && showInfoText) {
            battery.setAlpha(50);
            batteryIcon.setBackgroundDrawable(battery);
        } else {
            battery.setAlpha(255);
            batteryIcon.setBackgroundDrawable(battery);
        }
    }

    //sets the texts on the layout
    private void setTexts (int colorGreen, int colorGray) {
        // colorGreen receives styleColor from both callers, so it is whichever of the three style
        // colors getColors chose. Each value goes through Functions.round with 0 and a cast to
        // int, which drops any fraction left, and is then joined with the attribute's unit.
        if (powerPV != null) {
            pvLabel.setText(HelperFunctionsForAttributes.getAttributeName(powerPV, getContext()));
            pvLabelValue.setText(((int) Functions.round(powerPV.getCurrentValue(), 0) + " " + powerPV.getUnit()));

            // PV text is colored while its value is non-zero and gray when it is exactly zero.
            if (powerPV.getCurrentValue() != 0) {
                pvLabel.setTextColor(colorGreen);
                pvLabelValue.setTextColor(colorGreen);
            } else {
                pvLabel.setTextColor(colorGray);
                pvLabelValue.setTextColor(colorGray);
            }
        }

        // Grid shows output when it is non-zero, else input when that is non-zero, else the
        // input's zero in gray when both exist; when neither exists, the pole view is dimmed to
        // alpha 50 instead. Example: output 0 and input 800 shows the input attribute's name and
        // 800 with its unit.
        if (powerOutputGrid != null && powerOutputGrid.getCurrentValue() != 0) {
            gridLabel.setText(HelperFunctionsForAttributes.getAttributeName(powerOutputGrid, getContext()));
            gridLabelValue.setText(((int) Functions.round(powerOutputGrid.getCurrentValue(), 0) +  " " + powerOutputGrid.getUnit()));

            // The color flags are set only by getColors, which every caller runs before this
            // method.
            if (isColorBlue || isColorGreen || isColorYellow) {
                gridLabel.setTextColor(colorGreen);
                gridLabelValue.setTextColor(colorGreen);
            } else {
                gridLabel.setTextColor(colorGray);
                gridLabelValue.setTextColor(colorGray);
            }
        } else if (powerInputGrid != null && powerInputGrid.getCurrentValue() != 0) {
            gridLabel.setText(HelperFunctionsForAttributes.getAttributeName(powerInputGrid, getContext()));
            gridLabelValue.setText(((int) Functions.round(powerInputGrid.getCurrentValue(), 0) +  " " + powerInputGrid.getUnit()));

            if (isColorBlue || isColorGreen || isColorYellow) {
                gridLabel.setTextColor(colorGreen);
                gridLabelValue.setTextColor(colorGreen);
            } else {
                gridLabel.setTextColor(colorGray);
                gridLabelValue.setTextColor(colorGray);
            }
        } else if (powerOutputGrid != null && powerInputGrid != null && powerOutputGrid.getCurrentValue() == 0 && powerInputGrid.getCurrentValue() == 0) {
            gridLabel.setText(HelperFunctionsForAttributes.getAttributeName(powerInputGrid, getContext()));
            gridLabelValue.setText(((int) Functions.round(powerInputGrid.getCurrentValue(), 0) +  " " + powerInputGrid.getUnit()));

            gridLabel.setTextColor(colorGray);
            gridLabelValue.setTextColor(colorGray);
        } else if (powerOutputGrid == null && powerInputGrid == null) {
            View ll = rootView.findViewById(R.id.fragment_energy_management_utility_pole);
            ll.getBackground().setAlpha(50);
        }

        // Load is always drawn in bold, and its color is left as the layout defines it.
        if (powerLoad != null) {
            powerLoadLabel.setText(HelperFunctionsForAttributes.getAttributeName(powerLoad, getContext()));
            powerLoadValue.setText(((int) Functions.round(powerLoad.getCurrentValue(), 0) +  " " + powerLoad.getUnit()));
            powerLoadValue.setTypeface(null, Typeface.BOLD);
        }

        // With a battery, input wins over output when both are non-zero; when both are zero or
        // missing, the power label keeps its previous text and color.
        if (hasBattery) {
            batteryPowerLabel.setAlpha(1);

            if (powerInputBattery != null && powerInputBattery.getCurrentValue() != 0) {
                batteryPowerLabel.setText(HelperFunctionsForAttributes.getAttributeName(powerInputBattery, getContext()));
                batteryPowerLabelValue.setText(((int) Functions.round(powerInputBattery.getCurrentValue(), 0) +  " " + powerInputBattery.getUnit()));

                if (isColorBlue || isColorGreen || isColorYellow) {
                    batteryPowerLabel.setTextColor(colorGreen);
                    batteryPowerLabelValue.setTextColor(colorGreen);
                } else {
                    batteryPowerLabel.setTextColor(colorGray);
                    batteryPowerLabelValue.setTextColor(colorGray);
                }
            } else if (powerOutputBattery != null && powerOutputBattery.getCurrentValue() != 0){
                batteryPowerLabel.setText(HelperFunctionsForAttributes.getAttributeName(powerOutputBattery, getContext()));
                batteryPowerLabelValue.setText(((int) Functions.round(powerOutputBattery.getCurrentValue(), 0) +  " " + powerOutputBattery.getUnit()));

                if (isColorBlue || isColorGreen || isColorYellow) {
                    batteryPowerLabel.setTextColor(colorGreen);
                    batteryPowerLabelValue.setTextColor(colorGreen);
                } else {
                    batteryPowerLabel.setTextColor(colorGray);
                    batteryPowerLabelValue.setTextColor(colorGray);
                }
            }

            if (powerBatteryLevel != null) {
            batteryLabel.setText(HelperFunctionsForAttributes.getAttributeName(powerBatteryLevel, getContext()));
            // Only the level's unit goes through Functions.decodeUTF; the bold typeface is applied
            // even when the level attribute is null.
            batteryLabelValue.setText(((int) Functions.round(powerBatteryLevel.getCurrentValue(), 0) +  " " + Functions.decodeUTF(powerBatteryLevel.getUnit())));
            }
            batteryLabelValue.setTypeface(null, Typeface.BOLD);
        } else if (showInfoText) {
            batteryPowerLabel.setText(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_VISUALIZE_NOBATTERY);
            batteryPowerLabel.setTextColor(getResources().getColor(R.color.normal_text));
        }
    }

    //füllt alle Arrays
    private void fillArrays () {
        // Each list is built fresh from the dot fields, so this must run after getLayouts and
        // checkScreenSize.
        dotViewBatteryArray = fillBatteryArrayList();
        dotViewPVArray = fillSunArrayList();
        dotViewPoleArray = fillPoleArrayList();
    }

    //region Battery Animation
    //füllt das Dotsarray mit den Dots für das Battery, macht es unterschiedlich groß / nach geräte
    private ArrayList<View> fillBatteryArrayList () {
        ArrayList<View> tempDotArray = new ArrayList<>();

        //alle devices
        tempDotArray.add(dot1Battery);
        tempDotArray.add(dot2Battery);
        tempDotArray.add(dot3Battery);
        tempDotArray.add(dot4Battery);

        // Dot counts per line: small 4, medium 5, normal 6, and 9 when no flag is set. These match
        // the dots getLayouts leaves visible, so every listed dot is one the user can see.
        if (!isSmallScreen) {
            if (isMediumScreen) {
                tempDotArray.add(dot5Battery);
            } else {
                tempDotArray.add(dot5Battery);
                tempDotArray.add(dot6Battery);
            }
        }
        if (!isSmallScreen && !isNormalScreen && !isMediumScreen) {
            tempDotArray.add(dot7Battery);
            tempDotArray.add(dot8Battery);
            tempDotArray.add(dot9Battery);
        }

        return tempDotArray;
    }

    //endregion

    //region PV Animation
    //füllt das Dotsarray mit den Dots für die Sonne, macht es unterschiedlich groß / nach geräte
    private ArrayList<View> fillSunArrayList () {
        ArrayList<View> tempDotArray = new ArrayList<>();

        //alle devices
        tempDotArray.add(dot1Weather);
        tempDotArray.add(dot2Weather);
        tempDotArray.add(dot3Weather);
        tempDotArray.add(dot4Weather);

        // The PV list is never reordered after this, so its animation always runs from dot1Weather
        // outward.
        if (!isSmallScreen) {
            if (isMediumScreen) {
                tempDotArray.add(dot5Weather);
            } else {
                tempDotArray.add(dot5Weather);
                tempDotArray.add(dot6Weather);
            }
        }
        if (!isSmallScreen && !isNormalScreen && !isMediumScreen) {
            tempDotArray.add(dot7Weather);
            tempDotArray.add(dot8Weather);
            tempDotArray.add(dot9Weather);
        }

        return tempDotArray;
    }

    //endregion

    //region Grid Animation
    //füllt das Dotsarray mit den Dots für den Strommast, macht es unterschiedlich groß / nach geräte
    private ArrayList<View> fillPoleArrayList () {
        ArrayList<View> tempDotArray = new ArrayList<>();

        //alle devices
        tempDotArray.add(dot1Pole);
        tempDotArray.add(dot2Pole);
        tempDotArray.add(dot3Pole);
        tempDotArray.add(dot4Pole);

        // The pole list starts in layout order; checkIfArrayNeedsToBeReversed, called right after
        // fillArrays, may flip it when grid input exceeds output.
        if (!isSmallScreen) {
            if (isMediumScreen) {
                tempDotArray.add(dot5Pole);
            } else {
                tempDotArray.add(dot5Pole);
                tempDotArray.add(dot6Pole);
            }
        }
        if (!isSmallScreen && !isNormalScreen && !isMediumScreen) {
            tempDotArray.add(dot7Pole);
            tempDotArray.add(dot8Pole);
            tempDotArray.add(dot9Pole);
        }

        return tempDotArray;
    }

    //endregion

    private void setDrawableBackground (View view, int color) {
        // mutate gives this view its own drawable state, so tinting one dot does not tint others
        // built from the same resource; the alpha of 0.4 matches the resting alpha the animation
        // returns dots to.
        Drawable wrappedDrawable = DrawableCompat.wrap(view.getBackground()).mutate();
        view.setAlpha((float) 0.4);
        DrawableCompat.setTint(wrappedDrawable, color);
    }

    //Methode checkt ob das Array gedreht werden muss
    private void checkIfArrayNeedsToBeReversed () {
        try {
            // Pole list: input above output puts dot1Pole last, output above input puts it first,
            // and equal values keep the order. The list's contents are replaced, so the same list
            // object stays in the field. Example: input 500, output 0, on a normal screen, turns
            // dot1 to dot6 into dot6 to dot1.
            if (powerOutputGrid != null && powerInputGrid.getCurrentValue() > powerOutputGrid.getCurrentValue()) {
                if (dotViewPoleArray.get(0).equals(dot1Pole)) {
                    ArrayList<View> newArray = reverseArray(dotViewPoleArray);
                    dotViewPoleArray.clear();
                    dotViewPoleArray.addAll(newArray);
                }
            } else if (powerOutputGrid != null && powerInputGrid.getCurrentValue() < powerOutputGrid.getCurrentValue()) {
                if (!dotViewPoleArray.get(0).equals(dot1Pole)) {
                    ArrayList<View> newArray = reverseArray(dotViewPoleArray);
                    dotViewPoleArray.clear();
                    dotViewPoleArray.addAll(newArray);
                }
            }

            // The battery block runs only with hasBattery and reads both battery power attributes;
            // if either is null, the exception is caught below, only the trace is printed, and the
            // battery list keeps its order.
            if (hasBattery) {
                if (powerInputBattery.getCurrentValue() > powerOutputBattery.getCurrentValue()) {
                    if (!dotViewBatteryArray.get(0).equals(dot1Battery)) {
                        ArrayList<View> newArray = reverseArray(dotViewBatteryArray);
                        dotViewBatteryArray.clear();
                        dotViewBatteryArray.addAll(newArray);
                    }
                } else if (powerInputBattery.getCurrentValue() < powerOutputBattery.getCurrentValue()) {
                    if (dotViewBatteryArray.get(0).equals(dot1Battery)) {
                        ArrayList<View> newArray = reverseArray(dotViewBatteryArray);
                        dotViewBatteryArray.clear();
                        dotViewBatteryArray.addAll(newArray);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //returns a reversed copy of the given dots list
    private ArrayList<View> reverseArray (ArrayList<View> toReverse) {
        // Copies first because callers clear their list and then refill it from the result; a list
        // reversed in place and returned would be emptied by that clear.
        ArrayList<View> reverse = new ArrayList<>();
        reverse.addAll(toReverse);
        Collections.reverse(reverse);

        return reverse;
    }

    //sets the style color depending on the power flow
    private void getColors () {
        // First match wins: grid output above zero selects the yellow flag's color, else grid
        // input or battery input above zero selects green, else blue. Example: grid output 0, grid
        // input 0 and battery input 200 pick green.
        if ((powerOutputGrid != null && powerOutputGrid.getCurrentValue() > 0)){
            styleColor = Color.parseColor("#FFC663");
            isColorYellow = true;
        } else if ((powerInputGrid != null && powerInputGrid.getCurrentValue() > 0) || (powerInputBattery != null && powerInputBattery.getCurrentValue() > 0)) {
            styleColor = Color.parseColor("#B2CB63");
            isColorGreen = true;
        } else {
            styleColor = Color.parseColor("#45B2D3");
            isColorBlue = true;
        }

        // colorGray gets alpha 60 of 255 and is the same value on every call.
        int color = Color.parseColor("#3A3A3A");
        colorGray = ColorUtils.setAlphaComponent(color, 60);
    }

    //change color for dots
    private void setColorsForArrays () {
        //for pole
        for (View v : dotViewPoleArray) {
            // Pole dots go gray and the line stops when output exists and is zero while input is
            // missing or zero, or when both are missing. In every other case, including output
            // missing with input present, they take styleColor and animate. The test does not
            // depend on v, so every dot of a line gets the same result.
            if (powerOutputGrid != null && powerOutputGrid.getCurrentValue() == 0 && (powerInputGrid == null || powerInputGrid.getCurrentValue() == 0)) {
                setDrawableBackground(v, colorGray);

                gridLabel.setTextColor(colorGray);
                gridLabelValue.setTextColor(colorGray);

                startGridDotAnimation = false;
            } else if (powerOutputGrid == null && powerInputGrid == null) {
                setDrawableBackground(v, colorGray);

                startGridDotAnimation = false;
            } else {
                setDrawableBackground(v, styleColor);
                startGridDotAnimation = true;
            }
        }

        //for battery
        for (View v : dotViewBatteryArray) {
            // Battery dots are gray when there is no battery, or when neither battery power value
            // is non-zero; a battery with only a level attribute therefore stays gray.
            if (!hasBattery) {
                setDrawableBackground(v, colorGray);

                batteryLabel.setTextColor(colorGray);
                batteryLabelValue.setTextColor(colorGray);

                startBatteryDotAnimation = false;
            } else if ((powerOutputBattery == null || powerOutputBattery.getCurrentValue() == 0) && (powerInputBattery == null || powerInputBattery.getCurrentValue() == 0)) {
                setDrawableBackground(v, colorGray);

                batteryLabel.setTextColor(colorGray);
                batteryLabelValue.setTextColor(colorGray);

                startBatteryDotAnimation = false;
            } else {
                setDrawableBackground(v, styleColor);
                startBatteryDotAnimation = true;
            }
        }

        //for pv
        for (View v : dotViewPVArray) {
            // PV goes gray only when the attribute exists with value zero; a missing PV attribute
            // leaves the line colored and animating.
            if ((powerPV != null && powerPV.getCurrentValue() == 0)) {
                setDrawableBackground(v, colorGray);
                pvLabel.setTextColor(colorGray);
                pvLabelValue.setTextColor(colorGray);

                startPVDotAnimation = false;
            } else {
                setDrawableBackground(v, styleColor);

                startPVDotAnimation = true;
            }
        }
    }
    //endregion

    //animates the dots one after another along each line, restarting when the end is reached
    private int index = 0;

    /**
     * index is one counter shared by all three lines, so lines of equal length move in step, and
     * it is not reset when dotAnimation restarts. Removing callbacks first keeps a single ticking
     * task, since every refresh calls this method again.
     */
    private void dotAnimation () {
        handler.removeCallbacksAndMessages(null);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each 200 ms tick takes the current step and advances the counter. A step below a
                // line's size grows that dot to 1.5 scale and full alpha; the first step past the
                // end shrinks all dots back to 0.75 and alpha 0.4 and resets the counter. Example
                // with six dots: steps 0 to 5 light dots one by one, step 6 resets, so a cycle
                // takes seven ticks, 1.4 seconds.
                final int index2 = index++;

                // A disabled line is skipped, but the counter still advances, so a line switched
                // on after a long pause usually starts with a reset tick.
                if (startGridDotAnimation) {
                    if (index2 < dotViewPoleArray.size()) {
                        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(dotViewPoleArray.get(index2),
                                PropertyValuesHolder.ofFloat("scaleX", 1.5f),
                                PropertyValuesHolder.ofFloat("scaleY", 1.5f),
                                PropertyValuesHolder.ofFloat("alpha", 1f));
                        anim.setDuration(200);
                        anim.start();
                    } else {
                        // Any enabled line that reaches its end resets the shared counter for all;
                        // since the three lists always have the same length, they reach it on the
                        // same tick.
                        index = 0;

                        for (final View link2 : dotViewPoleArray) {
                            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(link2,
                                    PropertyValuesHolder.ofFloat("scaleX", 0.75f),
                                    PropertyValuesHolder.ofFloat("scaleY", 0.75f),
                                    PropertyValuesHolder.ofFloat("alpha", 0.4f));
                            anim.setDuration(200);
                            anim.start();
                        }
                    }
                }

                if (startPVDotAnimation) {
                    if (index2 < dotViewPVArray.size()) {
                        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(dotViewPVArray.get(index2),
                                PropertyValuesHolder.ofFloat("scaleX", 1.5f),
                                PropertyValuesHolder.ofFloat("scaleY", 1.5f),
                                PropertyValuesHolder.ofFloat("alpha", 1f));
                        anim.setDuration(200);
                        anim.start();
                    } else {
                        index = 0;

                        for (final View link2 : dotViewPVArray) {
                            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(link2,
                                    PropertyValuesHolder.ofFloat("scaleX", 0.75f),
                                    PropertyValuesHolder.ofFloat("scaleY", 0.75f),
                                    PropertyValuesHolder.ofFloat("alpha", 0.4f));
                            anim.setDuration(200);
                            anim.start();
                        }
                    }
                }

                // The battery line runs on startBatteryDotAnimation, like the other two lines.
                if(startBatteryDotAnimation)
                {
                // The battery list may have been reversed, so the same step can start from
                // dot1Battery or from its last dot, depending on the flow direction chosen
                // earlier.
                if (index2 < dotViewBatteryArray.size()) {
                    ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(dotViewBatteryArray.get(index2),
                            PropertyValuesHolder.ofFloat("scaleX", 1.5f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.5f),
                            PropertyValuesHolder.ofFloat("alpha", 1f));
                    anim.setDuration(200);
                    anim.start();
                }
                else
                {
                    index = 0;

                    for (final View link2 : dotViewBatteryArray) {
                        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(link2,
                                PropertyValuesHolder.ofFloat("scaleX", 0.75f),
                                PropertyValuesHolder.ofFloat("scaleY", 0.75f),
                                PropertyValuesHolder.ofFloat("alpha", 0.4f));
                        anim.setDuration(200);
                        anim.start();
                    }
                }
                }

                // Reposting itself keeps the loop running until removeCallbacksAndMessages is
                // called in onDestroy or in the next dotAnimation call.
                handler.postDelayed(this, 200);
            }
        }, 200);
    }

}
