/*
 * Turns the state of smart-home nodes, groups, plans and homeegrams into drawable resource names
 * and, for plans and restrictions, sets the matching drawable as a view background. For a node,
 * getNodeIconString takes an icon type from the node image or from the first entry of
 * getNodeIconTypeList. It then asks getNodeIconValueString for a state index, which mostly comes
 * from getNodeIconValue bucketing an attribute between its minimum and maximum, and adds a
 * normalized cube type. The view setters resolve names through getResId reflection on R.drawable
 * and fall back to fixed drawables when a name has no resource. getNodeIconTypeList also writes
 * the shared static onOffAttributeCount.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Helper class for setting Icons for homee App features
 */
public class IconManager {

    /**
     * Holds the number of on/off attributes (type 1) counted the last time getNodeIconTypeList
     * handled a profile 42 node. Its value depends on which profile 42 node was listed last.
     * It is not reset for other profiles.
     */
    static int onOffAttributeCount;

    /**
     * Helper method to get correct nodeIconString
     *
     * @param node to get correct nodeIconString for
     * @return nodeIconString
     */
    @SuppressLint("LongLogTag")
    public static String getNodeIconString(Node node) {
        // Builds names of the form nodeicon_<type>_cubetype_<n>_value_<v>, with an optional
        // _unknown suffix, or unavailableicon_<type> for unreachable nodes. The type is computed
        // before the value because getNodeIconValueString picks which attribute to read by the
        // type string.
        try {
            // Any of the three unavailable states skips the value and cube-type logic, so the name
            // carries only the type: a node whose type resolves to shutter gives
            // unavailableicon_shutter.
            if (node.getStatus() == Defines.CANodeStateUnavailable || node.getStatus() == Defines.CANodeStateHostUnavailable || node.getStatus() == Defines.CANodeStateRemoteNodeDeleted) {
                return "unavailableicon" + "_" + getNodeIconType(node);
            } else {

                // The Hoermann check runs only for nodes that use BiSecur as protocol or
                // sub-protocol. For every other node isHoermann stays false and no _unknown suffix
                // is added, whatever its attribute timestamps are.
                boolean isHoermann = false;

                if (node.getProtocol() == Defines.CANodeProtocolBiSecur || node.getSubProtocol() == Defines.CANodeProtocolBiSecur) {
                    isHoermann = hoermannDeviceCheck(node);
                }

                String iconTypeString = getNodeIconType(node);
                String iconValue = "";

                // Nodes without a profile get no value part, so their name ends at the cube type,
                // for example nodeicon_noprofile_cubetype_1. Every other type, including a custom
                // image such as nodeicon_shutter, gets a value read from the attributes.
                if (!iconTypeString.equalsIgnoreCase("noprofile")) {
                    iconValue = "_" + "value" + "_" + getNodeIconValueString(node, iconTypeString);
                }

                // Cube type 9 is folded into 1 and 153 into 151 before the list check below, so
                // those two numbers in the list never match at that point.
                int cubeType = node.getCubeType();
                if (cubeType == 9) {
                    cubeType = 1;
                } else if (cubeType == 153) {
                    cubeType = 151;
                }

                // Cube types outside the listed set fall back to 8, except 152, which becomes 150.
                // Traced: 152 gives 150, 42 gives 8, 2 stays 2. Together with the merges above and
                // below, the final cube type is always one of 1, 2, 3, 8, 11, 13, 14, 15, 150, 151
                // or 154.
                if (cubeType != 1
                        && cubeType != 9
                        && cubeType != 2
                        && cubeType != 3
                        && cubeType != 150
                        && cubeType != 151
                        && cubeType != 153
                        && cubeType != 154
                        && cubeType != 11
                        && cubeType != 17
                        && cubeType != 14
                        && cubeType != 15
                        && cubeType != 18
                        && cubeType != 13) {
                    if (cubeType == 152) {
                        cubeType = 150;
                    } else {
                        cubeType = 8;
                    }
                } else if (cubeType == 18) {
                    cubeType = 15;
                } else if (cubeType == 17) {
                    cubeType = 11;
                }

                // A node whose main attributes are all stale keeps its normal type, cube type and
                // value and only gains the _unknown suffix, for example
                // nodeicon_sectionaldoor_cubetype_8_value_0_unknown.
                if (isHoermann) {
                    iconValue = "nodeicon" + "_" + iconTypeString + "_" + "cubetype" + "_" + cubeType + iconValue + "_" + "unknown";
                } else {
                    // Worked example: an on/off plug node with no custom image and cube type 1,
                    // whose on/off attribute has minimum 0, maximum 1 and target 1, resolves to
                    // type plug and value 1 (target equals maximum with two states), giving
                    // nodeicon_plug_cubetype_1_value_1.
                    iconValue = "nodeicon" + "_" + iconTypeString + "_" + "cubetype" + "_" + cubeType + iconValue;
                }

                return iconValue;
            }
        } catch (Exception ex) {
            // Any exception here yields an empty name; getResId then finds no field of that name
            // and returns -1.
            return "";
        }
    }

    /**
     * Builds monochromeicon_<type> from the same type as the full node icon, but without state or
     * cube type. Dimmable plug and bulb share the plain plug and bulb icons, and default or
     * noprofile map to the generic node icon. A type of 0 from a failed getNodeIconType passes
     * through unchanged as monochromeicon_0.
     */
    @SuppressLint("LongLogTag")
    public static String getNodeMonochromeIconString(Node node) {
        try {
            String iconName = getNodeIconType(node);
            if (iconName.equalsIgnoreCase("dimmablebulb")) {
                iconName = "bulb";
            } else if (iconName.equalsIgnoreCase("dimmableplug")) {
                iconName = "plug";
            } else if (iconName.equalsIgnoreCase("default") || iconName.equalsIgnoreCase("noprofile")) {
                iconName = "node";
            }
            iconName = "monochromeicon" + "_" + iconName;
            return iconName;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Mirror of getNodeMonochromeIconString with the pinkicon prefix, called from
     * getPinkIconForAttributeTrigger; for example dimmablebulb gives pinkicon_bulb and default
     * gives pinkicon_node.
     */
    @SuppressLint("LongLogTag")
    private static String getNodePinkIconString(Node node) {
        try {
            String iconName = getNodeIconType(node);
            if (iconName.equalsIgnoreCase("dimmablebulb")) {
                iconName = "bulb";
            } else if (iconName.equalsIgnoreCase("dimmableplug")) {
                iconName = "plug";
            } else if (iconName.equalsIgnoreCase("default") || iconName.equalsIgnoreCase("noprofile")) {
                iconName = "node";
            }
            iconName = "pinkicon" + "_" + iconName;
            return iconName;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Picks the monochrome icon for a trigger on a node attribute. On the homee node itself the
     * attribute decides: the homee mode type gives monochromeicon_homee and every other attribute
     * type gives monochromeicon_weather. With a null attribute or any other profile, the node's
     * own monochrome icon is used.
     */
    public static String getMonochromeIconForAttributeTrigger(Node node, Attribute attribute) {
        try {
            if (attribute != null && node.getProfile() == Defines.CANodeProfileHomee) {
                if (attribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode) {
                    return "monochromeicon" + "_" + "homee";
                } else {
                    return "monochromeicon" + "_" + "weather";
                }
            } else {
                return getNodeMonochromeIconString(node);
            }
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Pink counterpart of getMonochromeIconForAttributeTrigger with the same decision. Homee mode
     * on the homee node gives pinkicon_homee, other attributes of the homee node give
     * pinkicon_weather, and everything else goes through getNodePinkIconString.
     */
    public static String getPinkIconForAttributeTrigger(Node node, Attribute attribute) {
        try {
            if (attribute != null && node.getProfile() == Defines.CANodeProfileHomee) {
                if (attribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode) {
                    return "pinkicon" + "_" + "homee";
                } else {
                    return "pinkicon" + "_" + "weather";
                }
            } else {
                return getNodePinkIconString(node);
            }
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Resolves the node's icon type. A node image starting with nodeicon wins over the profile.
     * Otherwise the first entry of getNodeIconTypeList is used, which always exists because that
     * method adds default when no profile case matched.
     */
    @SuppressLint("LongLogTag")
    private static String getNodeIconType(Node node) {
        try {
            if (node.getImage().startsWith("nodeicon")) {
                // replace removes every nodeicon_ occurrence, so nodeicon_windowhandle gives
                // windowhandle. The result can be any text the image holds; a type that no branch
                // of getNodeIconValueString names then gets the value 1.
                return node.getImage().replace("nodeicon" + "_", "");
            } else {
                return getNodeIconTypeList(node).get(0);
            }
        } catch (Exception ex) {
            // Any exception is logged and the type becomes the text 0. It then flows into names
            // such as nodeicon_0_cubetype_8_value_1 for a node of cube type 8.
            Log.e("ImageCountValue", "Error while setting Icon, Message : " + ex.toString());
            return Integer.valueOf(0).toString();
        }
    }

    /**
     * Based on the nodes Profile Id, this method creates an arraylist of all string values the node can return.
     *
     * @param node node to get the icon types for
     * @return list of icon types, "default" if the profile is unknown
     */
    @SuppressLint("LongLogTag")
    public static ArrayList<String> getNodeIconTypeList(Node node) {
        // Lists every icon type the node's profile supports, preferred one first. Within this
        // class only the first entry is read, so reordering a case changes the default icon of
        // every node with that profile.
        ArrayList<String> result = new ArrayList<String>();
        try {

            // Profiles not listed in the switch add nothing, and the empty list is then filled
            // with default below.
            switch (node.getProfile()) {
                case Defines.CANodeProfileNone:
                    result.add("noprofile");
                    break;
                case Defines.CANodeProfileHomee:
                    result.add("homee");
                    result.add("ventilationsystem");
                    break;
                case Defines.CANodeProfileDimmableMeteringSwitch:
                    result.add("dimmableplug");
                    result.add("dimmablebulb");
                    break;
                case Defines.CANodeProfileDimmablePlug:
                    result.add("dimmableplug");
                    result.add("dimmablebulb");
                    break;
                case Defines.CANodeProfileDimmableSwitch:
                    result.add("dimmableplug");
                    result.add("dimmablebulb");
                    break;
                case Defines.CANodeProfileBrightnessSensor:
                    result.add("brightnesssensor");
                    break;
                case Defines.CANodeProfileDimmableColorLight:
                    result.add("dimmablebulb");
                    break;
                case Defines.CANodeProfileDimmableExtendedColorLight:
                    result.add("dimmablebulb");
                    break;
                case Defines.CANodeProfileDimmableColorTemperatureLight:
                    result.add("dimmablebulb");
                    break;
                case Defines.CANodeProfileDimmableLight:
                    result.add("dimmablebulb");
                    break;
                case Defines.CANodeProfileDimmableRGBWLight:
                    result.add("dimmablebulb");
                    break;
                case Defines.CANodeProfileOpenCloseSensor:
                    result.add("windowhandle");
                    result.add("doorsensor");
                    result.add("entrancedoor");
                    result.add("patiodoubledoor");
                    break;
                case Defines.CANodeProfileWindowHandle:
                    result.add("windowhandle");
                    result.add("doorsensor");
                    result.add("patiodoubledoor");
                    break;
                case Defines.CANodeProfileShutterPositionSwitch:
                    result.add("shutter");
                    result.add("garagedoor");
                    result.add("awning");
                    result.add("sunsail");
                    break;
                case Defines.CANodeProfileOpenCloseAndTemperatureSensor:
                    result.add("windowhandle");
                    result.add("doorsensor");
                    result.add("entrancedoor");
                    result.add("patiodoubledoor");
                    result.add("temperature");
                    break;
                case Defines.CANodeProfileElectricMotorMeteringSwitch:
                    result.add("shutter");
                    result.add("garagedoor");
                    result.add("awning");
                    result.add("sunsail");
                    break;
                case Defines.CANodeProfileOpenCloseWithTemperatureAndBrigthnessSensor:
                    result.add("windowhandle");
                    result.add("doorsensor");
                    result.add("entrancedoor");
                    result.add("patiodoubledoor");
                    result.add("temperature");
                    result.add("brightnesssensor");
                    break;
                case Defines.CANodeProfileElectricMotorMeteringSwitchWithoutSlatPosition:
                    result.add("shutter");
                    result.add("garagedoor");
                    result.add("awning");
                    result.add("sunsail");
                    break;
                case Defines.CANodeProfileLock:
                    // A lock reached over BiSecur as protocol or sub-protocol gets the smartkey
                    // type instead of lock, so getNodeIconValueString reads its state from
                    // attribute 232 instead of scanning lock-state attributes.
                    if (node.getProtocol() != Defines.CANodeProtocolBiSecur && node.getSubProtocol() != Defines.CANodeProtocolBiSecur) {
                        result.add("lock");
                    } else {

                        result.add("smartkey");
                    }
                    break;
                case Defines.CANodeProfileEntranceGateOperator:
                    result.add("slidinggate");
                    result.add("swinggatesingle");
                    result.add("swinggatedouble");
                    break;
                case Defines.CANodeProfilePerimeterProtectionSystem:
                    result.add("poller");
                    result.add("roadblocker");
                    break;
                case Defines.CANodeProfileGarageDoorOperator:
                    result.add("sectionaldoor");
                    result.add("horizontalsectionaldoor");
                    result.add("swinggatedouble");
                    result.add("tiltgate");
                    break;
                case Defines.CANodeProfileGateOperator:
                    result.add("gate");
                    result.add("sectionaldoor");
                    break;
                case Defines.CANodeProfileInnerDoorOperator:
                    result.add("doorsensor");
                    break;
                case Defines.CANodeProfileGarageDoorImpulseOperator:
                    result.add("sectionaldoor");
                    result.add("horizontalsectionaldoor");
                    result.add("swinggatedouble");
                    break;
                case Defines.CANodeProfileEntranceDoor:
                    // An entrance door that has attribute 232 uses the smartkey type.
                    // getNodeIconValueString then applies its entrance-door rule for smartkey,
                    // where target 0 gives 3 and target 1 gives 1.
                    if (Functions.getSpecialAttribute(node, 232) != null) {
                        result.add("smartkey");
                    } else {
                        result.add("entrancedoor");
                    }
                    break;
                case Defines.CANodeProfileWindowMotorSwitch:
                    result.add("windowhandle");
                    result.add("doorsensor");
                    result.add("entrancedoor");
                    result.add("patiodoubledoor");
                    break;
                case Defines.CANodeProfileTemperatureAndHumiditySensor:
                    result.add("temperature");
                    result.add("co2");
                    break;
                case Defines.CANodeProfileCO2Sensor:
                    result.add("co2");
                    break;
                case Defines.CANodeProfileRoomThermostat:
                    result.add("temperature");
                    result.add("radiator");
                    break;
                case Defines.CANodeProfileRoomThermostatWithHumiditySensor:
                    result.add("temperature");
                    result.add("radiator");
                    result.add("co2");
                    break;
                case Defines.CANodeProfileBinaryInputWithTemperatureSensor:
                    result.add("binaryinput");
                    result.add("temperature");
                    break;
                case Defines.CANodeProfileRadiatorThermostat:
                    result.add("temperature");
                    result.add("radiator");
                    break;
                case Defines.CANodeProfileTemperatureSensor:
                    result.add("temperature");
                    break;
                case Defines.CANodeProfileWaterValve:
                    result.add("watervalve");
                    break;
                case Defines.CANodeProfileWeatherStation:
                    // temperature is added once per main attribute of temperature type, so two
                    // such attributes put it in the list twice. A station without one starts its
                    // list with co2, which makes co2 its default icon type.
                    for (Attribute attribute : AttributeManager.getMainAttributes(node)) {
                        if (attribute.getAttributeType() == Defines.CAAttributeTypeTemperature) {
                            result.add("temperature");
                        }
                    }
                    result.add("co2");
                    result.add("weatherstation");
                    break;
                case Defines.CANodeProfileNetatmoMainModule:
                    result.add("netatmomainmodule");
                    result.add("temperature");
                    result.add("co2");
                    break;
                case Defines.CANodeProfileNetatmoOutdoorModule:
                    result.add("netatmooutdoormodule");
                    result.add("temperature");
                    break;
                case Defines.CANodeProfileNetatmoIndoorModule:
                    result.add("netatmoindoormodule");
                    result.add("temperature");
                    result.add("co2");
                    break;
                case Defines.CANodeProfileNetatmoRainModule:
                    result.add("netatmorainmodule");
                    break;
                case Defines.CANodeProfileCosiThermChannel:
                    result.add("cositherm");
                    result.add("temperature");
                    break;
                case Defines.CANodeProfileNetatmoWindModule:
                    result.add("netatmowindmodule");
                    break;
                case Defines.CANodeProfileValveDrive:
                    result.add("temperature");
                    result.add("radiator");
                    break;
                case Defines.CANodeProfileCamera:
                    result.add("camera");
                    break;
                case Defines.CANodeProfileCameraWithFloodlight:
                    result.add("camera");
                    break;
                case Defines.CANodeProfileWatchDogWithPressureAndTemperatures:
                    result.add("temperature");
                    result.add("manometer");
                    break;
                case Defines.CANodeProfileFibaroButton:
                    result.add("remote");
                    break;
                case Defines.CANodeProfileEnergyMeter:
                    result.add("energymeter");
                    break;
                case Defines.CANodeProfileDoubleMeteringSwitch:
                    result.add("doubleplug");
                    result.add("doublebulb");
                    break;
                case Defines.CANodeProfileFibaroSwipe:
                    result.add("gesturecontrol");
                    break;
                case Defines.CANodeProfileDimmableColorMeteringPlug:
                    result.add("plug");
                    result.add("bulb");
                    result.add("tv");
                    result.add("speaker");
                    result.add("xmastree");
                    result.add("ventilationsystem");
                    result.add("radiator");
                    result.add("repeater");
                    result.add("washingmachine");
                    result.add("dryer");
                    break;
                case Defines.CANodeProfileFourButtonRemote:
                    result.add("remote");
                    break;
                case Defines.CANodeProfileTwoButtonRemote:
                    result.add("twobuttonremote");
                    break;
                case Defines.CANodeProfileOneButtonRemote:
                    result.add("onebuttonremote");
                    break;
                case Defines.CANodeProfileDoubleOnOffSwitch:
                    result.add("doubleplug");
                    result.add("doublebulb");
                    break;
                case Defines.CANodeProfileDoubleOnOffPlug:
                    result.add("doubleplug");
                    result.add("doublebulb");
                    break;
                case Defines.CANodeProfileOnOffSwitchWithBinaryInput:
                    result.add("plug");
                    result.add("bulb");
                    result.add("tv");
                    result.add("speaker");
                    result.add("xmastree");
                    result.add("ventilationsystem");
                    result.add("radiator");
                    result.add("repeater");
                    result.add("washingmachine");
                    result.add("dryer");
                    result.add("binaryinput");
                    break;
                case Defines.CANodeProfileImpulsePlug:
                    // Reset to zero on each call for this profile so the count covers the current
                    // node only; the field keeps that count until the next node with this profile
                    // is listed.
                    onOffAttributeCount = 0;
                    for (Attribute a : node.getAttributes()) {
                        if (a.getAttributeType() == Defines.CAAttributeTypeOnOff) {
                            onOffAttributeCount++;
                        }
                    }
                    // One on/off attribute gives the single-outlet types and two give doubleplug
                    // and doublebulb. Zero, or three and more, fall back to the single-outlet
                    // list. For example, a node with on/off attributes on instances 1 and 2
                    // defaults to doubleplug.
                    if (onOffAttributeCount == 1) {
                        result.add("plug");
                        result.add("bulb");
                        result.add("tv");
                        result.add("speaker");
                        result.add("xmastree");
                        result.add("ventilationsystem");
                        result.add("radiator");
                        result.add("repeater");
                        result.add("washingmachine");
                        result.add("dryer");
                    } else if (onOffAttributeCount == 2) {
                        result.add("doubleplug");
                        result.add("doublebulb");
                    } else {
                        result.add("plug");
                        result.add("bulb");
                        result.add("tv");
                        result.add("speaker");
                        result.add("xmastree");
                        result.add("ventilationsystem");
                        result.add("radiator");
                        result.add("repeater");
                        result.add("washingmachine");
                        result.add("dryer");
                    }
                    break;
                case Defines.CANodeProfileImpulseRelay:
                    result.add("plug");
                    result.add("bulb");
                    result.add("tv");
                    result.add("speaker");
                    result.add("xmastree");
                    result.add("ventilationsystem");
                    result.add("radiator");
                    result.add("repeater");
                    result.add("washingmachine");
                    result.add("dryer");
                    break;
                case Defines.CANodeProfileEnergyManager:
                    result.add("bolt");
                    break;
                case Defines.CANodeProfileLevelMeter:
                    result.add("flooddetector");
                    break;
                case Defines.CANodeProfileRangeExtender:
                    result.add("repeater");
                    result.add("heatingsystem");
                    result.add("warmwater");
                    result.add("radiator");
                    break;
                case Defines.CANodeProfileRemote:
                    result.add("remote");
                    break;
                case Defines.CANodeProfileHeatingSystem:
                    // Fall-through as marked: a heating system lists heatingsystem, warmwater and
                    // radiator, a warm-water circuit lists warmwater and radiator, and a heating
                    // circuit only radiator.
                    result.add("heatingsystem");
                    // falls through
                case Defines.CANodeProfileWarmWaterCircuit:
                    result.add("warmwater");
                    // falls through
                case Defines.CANodeProfileHeatingCircuit:
                    result.add("radiator");
                    break;
                case Defines.CANodeProfileMotionDetectorWithTemperatureBrightnessAndHumiditySensor:
                    result.add("motiondetector");
                    result.add("temperature");
                    result.add("brightnesssensor");
                    result.add("co2");
                    break;
                case Defines.CANodeProfileMotionDetector:
                    result.add("motiondetector");
                    break;
                case Defines.CANodeProfileSmokeDetector:
                    result.add("smokedetector");
                    break;
                case Defines.CANodeProfileFloodDetector:
                    result.add("flooddetector");
                    break;
                case Defines.CANodeProfilePresenceDetector:
                    result.add("presence");
                    break;
                case Defines.CANodeProfileMotionDetectorWithTemperatureAndBrightnessSensor:
                    result.add("motiondetector");
                    result.add("temperature");
                    result.add("brightnesssensor");
                    break;
                case Defines.CANodeProfileSmokeDetectorWithTemperatureSensor:
                    result.add("smokedetector");
                    result.add("temperature");
                    break;
                case Defines.CANodeProfileFloodDetectorWithTemperatureSensor:
                    result.add("flooddetector");
                    result.add("temperature");
                    break;
                case Defines.CANodeProfileLAG:
                    result.add("flooddetector");
                    break;
                case Defines.CANodeProfileOWU:
                    result.add("flooddetector");
                    break;
                case Defines.CANodeProfileEurovac:
                    result.add("flooddetector");
                    break;
                case Defines.CANodeProfileOWWG3:
                    result.add("flooddetector");
                    break;
                case Defines.CANodeProfileEuropress:
                    result.add("flooddetector");
                    break;
                case Defines.CANodeProfileMinimumDetector:
                    result.add("minimumdetector");
                    break;
                case Defines.CANodeProfileMaximumDetector:
                    result.add("maximumdetector");
                    break;
                case Defines.CANodeProfileSiren:
                    result.add("siren");
                    break;
                case Defines.CANodeProfileMotionDetectorWithOpenCloseTemperatureAndBrightnessSensor:
                    result.add("motiondetector");
                    result.add("windowhandle");
                    result.add("doorsensor");
                    result.add("temperature");
                    result.add("brightnesssensor");
                    result.add("entrancedoor");
                    result.add("patiodoubledoor");
                    break;
                case Defines.CANodeProfileMotionDetectorWithBrightness:
                    result.add("motiondetector");
                    result.add("brightnesssensor");
                    break;
                case Defines.CANodeProfileDoorbell:
                    result.add("doorbell");
                    result.add("siren");
                    result.add("speaker");
                    break;
                case Defines.CANodeProfileSmokeDetectorAndSiren:
                    result.add("smokedetector");
                    result.add("siren");
                    break;
                case Defines.CANodeProfileFloodDetectorWithTemperatureAndHumiditySensor:
                    result.add("flooddetector");
                    result.add("temperature");
                    result.add("co2");
                    break;
                case Defines.CANodeProfileMinimumDetectorWithTemperatureSensor:
                    result.add("minimumdetector");
                    result.add("temperature");
                    break;
                case Defines.CANodeProfileMaximumDetectorWithTemperatureSensor:
                    result.add("maximumdetector");
                    result.add("temperature");
                    break;
                case Defines.CANodeProfilePresenceDetectorWithTemperatureAndBrightnessSensor:
                    result.add("presence");
                    result.add("temperature");
                    result.add("brightnesssensor");
                    break;
                case Defines.CANodeProfileCODetector:
                    result.add("co2");
                    break;
                case Defines.CANodeProfileTracker:
                    result.add("presence");
                    break;
                case Defines.CANodeProfileVentilationControl:
                    result.add("ventilationsystem");
                    break;
                case Defines.CANodeProfileMeteringSwitch:
                    result.add("plug");
                    result.add("bulb");
                    result.add("tv");
                    result.add("speaker");
                    result.add("xmastree");
                    result.add("ventilationsystem");
                    result.add("radiator");
                    result.add("repeater");
                    result.add("washingmachine");
                    result.add("dryer");
                    break;
                case Defines.CANodeProfileOnOffPlug:
                    result.add("plug");
                    result.add("bulb");
                    result.add("tv");
                    result.add("speaker");
                    result.add("xmastree");
                    result.add("ventilationsystem");
                    result.add("radiator");
                    result.add("repeater");
                    result.add("washingmachine");
                    result.add("dryer");
                    break;
                case Defines.CANodeProfileOnOffSwitch:
                    result.add("plug");
                    result.add("bulb");
                    result.add("tv");
                    result.add("speaker");
                    result.add("xmastree");
                    result.add("ventilationsystem");
                    result.add("radiator");
                    result.add("repeater");
                    result.add("washingmachine");
                    result.add("dryer");
                    break;
                case Defines.CANodeProfileMeteringPlug:
                    result.add("plug");
                    result.add("bulb");
                    result.add("tv");
                    result.add("speaker");
                    result.add("xmastree");
                    result.add("ventilationsystem");
                    result.add("radiator");
                    result.add("repeater");
                    result.add("washingmachine");
                    result.add("dryer");
                    break;
            }

        } catch (Exception ex) {
            // Exceptions are only logged. Entries added before the failure stay in the list, and
            // if none were added, default is used.
            Log.e("icon manager getIconStringForNode", Log.getStackTraceString(ex));
        }

        // Guarantees at least one entry, so get(0) in getNodeIconType never meets an empty list.
        if (result.size() == 0) {
            result.add("default");
        }

        return result;

    }

    /**
     * for nodes: based on number of image categories for node (depending on number of icon states), this will return the appropriate value string
     *
     * @param node       node to read the attributes from
     * @param iconString icon type of the node
     * @return value part of the icon name
     */
    private static String getNodeIconValueString(Node node, String iconString) {
        // Maps an icon type to the state index used in the _value_ part of the name. Branches that
        // find nothing to read fall through to the final 0, while a type that no branch names
        // returns 1.
        String valueString = "";
        try {

            //region (nodeicon_ (plug|bulb|speaker|tv|xmastree|washingmachine|dryer|repeater|radiator)_value) for attribute type on
            if (iconString.equalsIgnoreCase("plug")
                    || iconString.equalsIgnoreCase("bulb")
                    || iconString.equalsIgnoreCase("speaker")
                    || iconString.equalsIgnoreCase("tv")
                    || iconString.equalsIgnoreCase("xmastree")
                    || iconString.equalsIgnoreCase("washingmachine")
                    || iconString.equalsIgnoreCase("dryer")
                    || iconString.equalsIgnoreCase("repeater")
                    || iconString.equalsIgnoreCase("radiator")) {
                // Profile 43, and profile 42 with no on/off attribute, always show the
                // "off" state.
                if (node.getProfile() == Defines.CANodeProfileImpulseRelay || (node.getProfile() == Defines.CANodeProfileImpulsePlug && Functions.getSpecialAttribute(node, 1) == null)) {
                    return String.valueOf(0);  //return 0 for icon state of "off"
                }
                Attribute onOff = Functions.getSpecialAttribute(node, 1);
                if (onOff == null) {
                    return String.valueOf(1);  //return 1 for icon state of "on" because no onOff attribute available
                }
                // With an on/off attribute present, getNodeIconValue with two states maps its
                // minimum to 0 and its maximum to 1. A 0..1 attribute at target 1 therefore gives
                // 1, and at target 0 gives 0.
                valueString = getNodeIconValue(2, onOff);
                if (valueString.length() > 0) {
                    return valueString;
                }
                //endregion
            }
            //region (nodeicon_ (dimmableplug|dimmablebulb)_value) for attribute types on and dim level
            else if (iconString.equalsIgnoreCase("dimmableplug")
                    || iconString.equalsIgnoreCase("dimmablebulb")) {
                // An on/off attribute with target 0 shows the off state regardless of dim level;
                // read with two states, it gives 0 when its minimum is 0. Otherwise the dim level
                // decides.
                Attribute onOff = Functions.getSpecialAttribute(node, 1);
                if (onOff != null && onOff.getTargetValue() == 0) {
                    valueString = getNodeIconValue(2, onOff);
                    if (valueString.length() > 0) {
                        return valueString;
                    }
                }

                // The dim level attribute is spread over six states. Traced with minimum 0 and
                // maximum 100: target 0 gives 0 and 100 gives 5. For target 30, bucket size is
                // 100/4 = 25 and the step is 30, so the second test, 30 < 50, gives 2. Without a
                // dim attribute the method falls through to 0.
                Attribute currentValue = Functions.getSpecialAttribute(node, 2);
                valueString = getNodeIconValue(6, currentValue);
                if (valueString.length() > 0) {
                    return valueString;
                }
                //endregion
            }
            //region (nodeicon_ (doubleplug|doublebulb))_value for attribute type on-1_0-off
            else if (iconString.equalsIgnoreCase("doubleplug")
                    || iconString.equalsIgnoreCase("doublebulb")) {

                // Collects every on/off attribute. Sorting by instance in ascending order makes
                // the lowest instance outlet 1 and the next one outlet 2, regardless of list
                // order.
                ArrayList<Attribute> attributesOnOff = new ArrayList<Attribute>();

                for (Attribute a : node.getAttributes()) {

                    if (a.getAttributeType() == Defines.CAAttributeTypeOnOff) {
                        attributesOnOff.add(a);
                    }
                }

                if (attributesOnOff.size() > 0) {
                    Collections.sort(attributesOnOff, new Comparator<Attribute>() {
                        @Override
                        public int compare(Attribute attribute1, Attribute attribute2) {
                            return (attribute1.getInstance() < attribute2.getInstance()) ? -1 : ((attribute1.getInstance() == attribute2.getInstance()) ? 0 : 1);
                        }
                    });
                }

                // Each outlet defaults to 0 when missing and otherwise shows its target value
                // truncated to int. For example, instance 2 with target 1 and instance 1 with
                // target 0 give 0_1; a node with a single on/off attribute at 1 gives 1_0.
                String outlet1 = "0";
                String outlet2 = "0";

                if (attributesOnOff.size() >= 1) {
                    outlet1 = String.valueOf((int) attributesOnOff.get(0).getTargetValue());
                }

                if (attributesOnOff.size() >= 2) {
                    outlet2 = String.valueOf((int) attributesOnOff.get(1).getTargetValue());
                }

                valueString = outlet1 + "_" + outlet2;

                return valueString;
                //endregion
            }
            //region (nodeicon_onebuttonremote_value) for attribute type 40
            else if (iconString.equalsIgnoreCase("onebuttonremote")) {
                // Button state read with three states: target at minimum gives 0, at maximum gives
                // 2, and anything between gives 1. A missing attribute falls through to 0.
                Attribute remoteAttribute = Functions.getSpecialAttribute(node, 40);
                valueString = getNodeIconValue(3, remoteAttribute);
                if (valueString.length() > 0) {
                    return valueString;
                }
                //endregion
            }
            //region (nodeicon_twobuttonremote_value) for attribute type 40
            else if (iconString.equalsIgnoreCase("twobuttonremote")) {
                // Same two-slot scheme as the double outlets, but over button-state attributes
                // sorted by instance. Each slot is its target truncated to int and defaults to 0,
                // so one pressed first button could read 1_0.
                ArrayList<Attribute> attributesRemote = new ArrayList<Attribute>();

                for (Attribute a : node.getAttributes()) {

                    if (a.getAttributeType() == Defines.CAAttributeTypeButtonState) {
                        attributesRemote.add(a);
                    }
                }

                if (attributesRemote.size() > 0) {
                    Collections.sort(attributesRemote, new Comparator<Attribute>() {
                        @Override
                        public int compare(Attribute attribute1, Attribute attribute2) {
                            return (attribute1.getInstance() < attribute2.getInstance()) ? -1 : ((attribute1.getInstance() == attribute2.getInstance()) ? 0 : 1);
                        }
                    });
                }

                String button1 = "0";
                String button2 = "0";

                if (attributesRemote.size() >= 1) {
                    button1 = String.valueOf((int) attributesRemote.get(0).getTargetValue());
                }

                if (attributesRemote.size() >= 2) {
                    button2 = String.valueOf((int) attributesRemote.get(1).getTargetValue());
                }

                valueString = button1 + "_" + button2;

                return valueString;
                //endregion
            }
            //region (nodeicon_(windowhandle | doorsensor | entrancedoor | patiodoubledoor)_value) for attribute types 135, 14, 10
            else if (iconString.equalsIgnoreCase("windowhandle")
                    || iconString.equalsIgnoreCase("doorsensor")
                    || iconString.equalsIgnoreCase("entrancedoor")
                    || iconString.equalsIgnoreCase("patiodoubledoor")) {

                //---- doorsensor, code 0 /1 only
                // Door Sensor
                if (node.getProfile() == Defines.CANodeProfileInnerDoorOperator || node.getProfile() == Defines.CANodeProfileWindowMotorSwitch) {
                    // These two profiles read attribute 135 as an inverted flag: target 1 shows 0
                    // and any other target shows 1. Without the attribute, a window motor switch
                    // shows 1 and an inner door operator shows 0.
                    Attribute doorSensorAttribute = Functions.getSpecialAttribute(node, 135);
                    if (doorSensorAttribute != null) {
                        if (doorSensorAttribute.getTargetValue() == 1) {
                            return String.valueOf(0);
                        } else {
                            return String.valueOf(1);
                        }
                    } else {
                        if (node.getProfile() == Defines.CANodeProfileWindowMotorSwitch) {
                            return String.valueOf(1);
                        } else {
                            return String.valueOf(0);
                        }
                    }
                }
                // Smart Key
                else if (node.getProfile() == Defines.CANodeProfileEntranceDoor) {
                    // An entrance door without attribute 232 has type entrancedoor and always
                    // shows 0 here.
                    return String.valueOf(0);
                } else {

                    // Other profiles try attribute 14 with two states first, then attribute 10
                    // with three states (minimum 0, maximum 2, anything between 1). With neither
                    // present, the method falls through to 0.
                    Attribute currentValue = Functions.getSpecialAttribute(node, 14);
                    valueString = getNodeIconValue(2, currentValue);

                    if (valueString.length() > 0) {
                        return valueString;
                    } else {
                        Attribute targetValue = Functions.getSpecialAttribute(node, 10);
                        valueString = getNodeIconValue(3, targetValue);

                        if (valueString.length() > 0) {
                            return valueString;
                        }
                    }
                }
                //endregion
            }
            //region (nodeicon_ (temperature)_value) for attribute type 6,5,18
            else if (iconString.equalsIgnoreCase("temperature")) {

                // Tries attributes 6, 5 and 18 in that order, each on six states, and uses the
                // first one present. Traced with minimum 0, maximum 40 and target 21: bucket 40/4
                // = 10, and step 21 is below neither 10 nor 20 but is below 30, giving 3.
                Attribute temperatureValue = Functions.getSpecialAttribute(node, 6);
                valueString = getNodeIconValue(6, temperatureValue);
                if (valueString.length() > 0) {
                    return valueString;

                } else {

                    Attribute targetTemperature = Functions.getSpecialAttribute(node, 5);
                    valueString = getNodeIconValue(6, targetTemperature);
                    if (valueString.length() > 0) {
                        return valueString;

                    } else {

                        Attribute dhtTemperature = Functions.getSpecialAttribute(node, 18);
                        valueString = getNodeIconValue(6, dhtTemperature);
                        if (valueString.length() > 0) {
                            return valueString;
                        }
                    }
                }
                //endregion
            }//region nodeicon_ (brightnesssensor|energymeter|gesturecontrol|bolt|netatmo modules|noprofile|manometer|warmwater|heatingsystem|cositherm|weatherstation)_value for value "0"
            else if (iconString.equalsIgnoreCase("brightnesssensor")
                    || iconString.equalsIgnoreCase("energymeter")
                    || iconString.equalsIgnoreCase("gesturecontrol")
                    || iconString.equalsIgnoreCase("bolt")
                    || iconString.equalsIgnoreCase("netatmomainmodule")
                    || iconString.equalsIgnoreCase("netatmooutdoormodule")
                    || iconString.equalsIgnoreCase("netatmoindoormodule")
                    || iconString.equalsIgnoreCase("netatmorainmodule")
                    || iconString.equalsIgnoreCase("netatmowindmodule")
                    || iconString.equalsIgnoreCase("noprofile")
                    || iconString.equalsIgnoreCase("manometer")
                    || iconString.equalsIgnoreCase("warmwater")
                    || iconString.equalsIgnoreCase("heatingsystem")
                    || iconString.equalsIgnoreCase("cositherm")
                    || iconString.equalsIgnoreCase("weatherstation")) {

                // These types have one fixed picture state and always return 0 without reading
                // attributes.
                valueString = "0";

                return valueString;
                //endregion
            }
            //region nodeicon_ (co2)_value for attribute type 132
            else if (iconString.equalsIgnoreCase("co2")) {
                // co2 reads attribute 132 with two states and returns 0 directly when the
                // attribute is missing.
                Attribute co2 = Functions.getSpecialAttribute(node, 132);
                valueString = getNodeIconValue(2, co2);
                if (valueString.length() > 0) {
                    return valueString;
                } else {
                    return "0";
                }
                //endregion
            }
            //region (nodeicon_ (binaryinput)_value) for attribute type 19
            else if (iconString.equalsIgnoreCase("binaryinput")) {
                // binaryinput, presence, smokedetector, siren, motiondetector, minimumdetector,
                // maximumdetector and camera all follow one pattern. Each reads one attribute on
                // two states, so minimum gives 0 and maximum 1, and a missing attribute falls
                // through to 0.
                Attribute binaryinput = Functions.getSpecialAttribute(node, 19);
                valueString = getNodeIconValue(2, binaryinput);
                if (valueString.length() > 0) {
                    return valueString;
                }
                //endregion
            }
            //region (nodeicon_ (presence)_value) for attribute type 76
            else if (iconString.equalsIgnoreCase("presence")) {
                Attribute presence = Functions.getSpecialAttribute(node, 76);
                valueString = getNodeIconValue(2, presence);
                if (valueString.length() > 0) {
                    return valueString;
                }
                //endregion
            }
            //region (nodeicon_flooddetector_value) for attribute types 12, 68, 77, 79, 80, 177, 178
            else if (iconString.equalsIgnoreCase("flooddetector")) {

                // The checks run in order. Attribute 12 on three states wins; then 68 and 77 on
                // two states are each tried only when present. Only when all three are missing do
                // the low-temperature attributes and gong states decide.
                Attribute floodAlarm = Functions.getSpecialAttribute(node, 12);

                if (floodAlarm != null) {
                    valueString = getNodeIconValue(3, floodAlarm);
                    if (valueString.length() > 0) {
                        return valueString;
                    }
                }

                Attribute highTemp = Functions.getSpecialAttribute(node, 68);
                if (highTemp != null) {
                    valueString = getNodeIconValue(2, highTemp);
                    if (valueString.length() > 0) {
                        return valueString;
                    }
                }

                Attribute highTempSlave = Functions.getSpecialAttribute(node, 77);
                if (highTempSlave != null) {
                    valueString = getNodeIconValue(2, highTempSlave);
                    if (valueString.length() > 0) {
                        return valueString;
                    }
                }

                // With neither 79 nor 80 present, the icon shows 0. If either exists, any acoustic
                // or visual gong attribute with a nonzero target turns the icon to 1, otherwise it
                // shows 0.
                Attribute lowTemp = Functions.getSpecialAttribute(node, 79);
                Attribute lowTempSlave = Functions.getSpecialAttribute(node, 80);

                if (lowTemp == null && lowTempSlave == null) {

                    return String.valueOf(0);

                } else {

                    boolean isAlarm = false;

                    for (Attribute a : node.getAttributes()) {
                        if ((a.getAttributeType() == Defines.CAAttributeTypeAcousticGong || a.getAttributeType() == Defines.CAAttributeTypeVisualGong) && a.getTargetValue() != 0) {
                            isAlarm = true;
                            break;
                        }
                    }

                    if (isAlarm) {
                        return String.valueOf(1);
                    } else {
                        return String.valueOf(0);
                    }
                }
                //endregion
            }
            //region (nodeicon_smokedetector_value) for attribute type 16
            else if (iconString.equalsIgnoreCase("smokedetector")) {
                Attribute smokeAlarm = Functions.getSpecialAttribute(node, 16);
                valueString = getNodeIconValue(2, smokeAlarm);
                if (valueString.length() > 0) {
                    return valueString;
                }
                //endregion
            }
            //region (nodeicon_siren_value) for attribute type 13
            else if (iconString.equalsIgnoreCase("siren")) {
                Attribute sirenAlarm = Functions.getSpecialAttribute(node, 13);
                valueString = getNodeIconValue(2, sirenAlarm);
                if (valueString.length() > 0) {
                    return valueString;
                }
                //endregion
            }
            //region (nodeicon_motiondetector_value) for attribute type 25
            else if (iconString.equalsIgnoreCase("motiondetector")) {
                Attribute motionAlarm = Functions.getSpecialAttribute(node, 25);
                valueString = getNodeIconValue(2, motionAlarm);
                if (valueString.length() > 0) {
                    return valueString;
                }
                //endregion
            }
            //region (nodeicon_ (shutter|garagedoor)_value) for attribute types 15 and 135
            else if (iconString.equalsIgnoreCase("shutter")
                    || iconString.equalsIgnoreCase("garagedoor")) {

                // Position attribute 15 is spread over six states. For example, minimum 0, maximum
                // 100 and target 60 give bucket 25, and step 60 is below 75, so 3. A missing
                // position falls back to attribute 135.
                Attribute currentValue = Functions.getSpecialAttribute(node, 15);

                if (currentValue != null) {
                    valueString = getNodeIconValue(6, currentValue);
                    if (valueString.length() > 0) {
                        return valueString;
                    }
                }

                // Attribute 135 maps target 0 to 0 and anything else to 5, the top of the
                // six-state scale. Without it, a garage door impulse operator shows 4 and other
                // profiles fall through to 0.
                Attribute obstructionDetection = Functions.getSpecialAttribute(node, 135);
                if (obstructionDetection != null) {
                    if (obstructionDetection.getTargetValue() == 0) {
                        return String.valueOf(0);
                    } else {
                        return String.valueOf(5);
                    }
                } else {
                    if (node.getProfile() == Defines.CANodeProfileGarageDoorImpulseOperator) {
                        return String.valueOf(4);
                    }
                }
                //endregion

                //region (nodeicon_ (sectionaldoor|horizontalsectionaldoor|slidinggate|swinggatesingle|swinggatedouble|tiltgate|awning|sunsail)_value) for attribute types 15 and 135
            } else if (iconString.equalsIgnoreCase("sectionaldoor")
                    || iconString.equalsIgnoreCase("horizontalsectionaldoor")
                    || iconString.equalsIgnoreCase("slidinggate")
                    || iconString.equalsIgnoreCase("swinggatesingle")
                    || iconString.equalsIgnoreCase("swinggatedouble")
                    || iconString.equalsIgnoreCase("tiltgate")
                    || iconString.equalsIgnoreCase("awning")
                    || iconString.equalsIgnoreCase("sunsail")) {

                // Same position attribute as for shutters, but on five states, so values run from
                // 0 to 4. For example, minimum 0, maximum 100 and target 60 give bucket 100/3 ≈
                // 33.3, and step 60 is below 66.7, so 2.
                Attribute currentValue = Functions.getSpecialAttribute(node, 15);

                if (currentValue != null) {
                    valueString = getNodeIconValue(5, currentValue);
                    if (valueString.length() > 0) {
                        return valueString;
                    }
                }

                Attribute obstructionDetection = Functions.getSpecialAttribute(node, 135);
                if (obstructionDetection != null) {
                    // Gate operators compare target and current of attribute 135. Both 0 gives 0,
                    // both 1 gives 4, and any mismatch, such as target 1 with current 0, gives 2.
                    if (node.getProfile() == Defines.CANodeProfileGateOperator) {
                        if (obstructionDetection.getTargetValue() == 0 && obstructionDetection.getCurrentValue() == 0) {
                            return String.valueOf(0);
                        } else if (obstructionDetection.getTargetValue() == 1 && obstructionDetection.getCurrentValue() == 1) {
                            return String.valueOf(4);
                        } else {
                            return String.valueOf(2);
                        }
                    }
                    // Profiles other than the gate operator use only the target here: 0 gives 0
                    // and anything else gives 5.
                    if (obstructionDetection.getTargetValue() == 0) {
                        return String.valueOf(0);
                    } else {
                        return String.valueOf(5);
                    }
                } else {
                    // Without attribute 135, a garage door impulse operator shows 4 and an
                    // entrance gate operator shows 0; any other profile falls through to the final
                    // 0.
                    if (node.getProfile() == Defines.CANodeProfileGarageDoorImpulseOperator) {
                        return String.valueOf(4);
                    }
                    if (node.getProfile() == Defines.CANodeProfileEntranceGateOperator) {
                        return String.valueOf(0);
                    }
                }
                //endregion
            }
            //region (nodeicon_minimumdetector_value) for attribute type 77
            else if (iconString.equalsIgnoreCase("minimumdetector")) {
                Attribute minimumAlarm = Functions.getSpecialAttribute(node, 77);
                valueString = getNodeIconValue(2, minimumAlarm);
                if (valueString.length() > 0) {
                    return valueString;
                }
                //endregion
            }
            //region (nodeicon_maximumdetector_value) for attribute type 78
            else if (iconString.equalsIgnoreCase("maximumdetector")) {
                Attribute maximumAlarm = Functions.getSpecialAttribute(node, 78);
                valueString = getNodeIconValue(2, maximumAlarm);
                if (valueString.length() > 0) {
                    return valueString;
                }
                //endregion
            }
            //region (nodeicon_camera_value) for attribute type 179
            else if (iconString.equalsIgnoreCase("camera")) {
                Attribute cameraOnline = Functions.getSpecialAttribute(node, 179);
                valueString = getNodeIconValue(2, cameraOnline);
                if (valueString.length() > 0) {
                    return valueString;
                }
                //endregion
            }
            //region (nodeicon_remote_value) for attribute types 40, 171, 223, 224, 225 and 300
            else if (iconString.equalsIgnoreCase("remote")) {
                // Scans attributes in list order and stops at the first sign of activity. A
                // button-type attribute whose target is not 2, or an up/down remote attribute with
                // a nonzero target, gives 1. If none qualifies, including on a node with no such
                // attributes, the result is 0.
                int value = 0;

                for (Attribute a : node.getAttributes()) {

                    if (a.getAttributeType() == Defines.CAAttributeTypeButtonState
                            || a.getAttributeType() == Defines.CAAttributeTypeButtonDoubleClick
                            || a.getAttributeType() == Defines.CAAttributeTypeButtonPressed3Times
                            || a.getAttributeType() == Defines.CAAttributeTypeButtonPressed4Times
                            || a.getAttributeType() == Defines.CAAttributeTypeButtonPressed5Times) {
                        if (a.getTargetValue() != 2) {
                            value = 1;
                            break;
                        }
                    } else if (a.getAttributeType() == Defines.CAAttributeTypeUpDownRemote) {
                        if (a.getTargetValue() != 0) {
                            value = 1;
                            break;
                        } else {
                            value = 0;
                        }
                    }
                }

                return String.valueOf(value);
                //endregion
            }
            //region (nodeicon_doorbell_value) for attribute types 177 and 178
            else if (iconString.equalsIgnoreCase("doorbell")) {
                // Any acoustic or visual gong attribute with a nonzero target gives 1. With no
                // gong attributes, or all of them at 0, the doorbell shows 0.
                int value = 0;

                for (Attribute a : node.getAttributes()) {

                    if (a.getAttributeType() == Defines.CAAttributeTypeAcousticGong
                            || a.getAttributeType() == Defines.CAAttributeTypeVisualGong) {
                        if (a.getTargetValue() != 0) {
                            value = 1;
                            break;
                        }
                    }
                }

                return String.valueOf(value);
                //endregion
            }
            //region (nodeicon_watervalve_value) for attribute type 18
            else if (iconString.equalsIgnoreCase("watervalve")) {

                // The water valve reads attribute 18 on three states: minimum gives 0, maximum
                // gives 2, anything between gives 1. A missing attribute falls through to 0.
                Attribute valveAttribute = Functions.getSpecialAttribute(node, 18);
                valueString = getNodeIconValue(3, valveAttribute);
                if (valueString.length() > 0) {
                    return valueString;
                }
                //endregion
            }
            //region (nodeicon_lock_value) for attribute type 232
            else if (iconString.equalsIgnoreCase("lock")) {

                // Starts as locked and needs only one lock-state attribute with a target other
                // than 1 to show unlocked. A node with no lock-state attribute therefore shows
                // locked.
                int value = 1; //Locked

                for (Attribute a : node.getAttributes()) {

                    if (a.getAttributeType() == Defines.CAAttributeTypeLockState
                            && a.getTargetValue() != 1) {
                        value = 0; //Unlocked
                        break;
                    }
                }

                return String.valueOf(value);

            }
            //endregion
            //region (nodeicon_smartkey_value) for attribute type 232, profile 2016 handled separately
            else if (iconString.equalsIgnoreCase("smartkey")) {

                // Smartkeys that are not entrance doors show attribute 232's target truncated to
                // int, except -1, which becomes 2; a missing attribute shows 1. For example,
                // target 0 gives 0 and target -1 gives 2.
                if (node.getProfile() != Defines.CANodeProfileEntranceDoor) {
                    Attribute alarmState = Functions.getSpecialAttribute(node, 232);
                    if (alarmState != null) {
                        if (alarmState.getTargetValue() == -1) {
                            return String.valueOf(2);
                        } else {
                            return String.valueOf((int) alarmState.getTargetValue());
                        }
                    } else {
                        return String.valueOf(1);
                    }
                } else {
                    // Entrance doors map attribute 232 target 0 to 3 and target 1 to 1. Any other
                    // target, or a missing attribute, falls through to the final 0.
                    Attribute alarmState = Functions.getSpecialAttribute(node, 232);
                    if (alarmState != null) {
                        if (alarmState.getTargetValue() == 0) {
                            return String.valueOf(3);
                        } else if (alarmState.getTargetValue() == 1) {
                            return String.valueOf(1);
                        }
                    }
                }
                //endregion
            } else if (iconString.equalsIgnoreCase("ventilationsystem")) {
                // For these plug profiles the on/off attribute decides: target 1 shows 4, and
                // anything else, or no attribute at all, shows 0.
                if (node.getProfile() == Defines.CANodeProfileOnOffPlug || node.getProfile() == Defines.CANodeProfileMeteringPlug || node.getProfile() == Defines.CANodeProfileDimmableColorMeteringPlug) {
                    Attribute valueAttribute = Functions.getSpecialAttribute(node, 1);
                    if (valueAttribute != null && valueAttribute.getTargetValue() == 1) {
                        return "4";
                    }
                    return "0";
                } else {
                    // Other profiles show 4 when attribute 100 has target 1. Otherwise attribute
                    // 99 is spread over five states, giving 0 to 4, and a missing 99 falls through
                    // to 0. Example: minimum 0, maximum 3 and target 2 give bucket 1 and step 2,
                    // so 3.
                    Attribute valueAttribute = Functions.getSpecialAttribute(node, 99);
                    if (Functions.getSpecialAttribute(node, 100) != null
                            && Functions.getSpecialAttribute(node, 100).getTargetValue() == 1) {
                        return "4";
                    }
                    valueString = getNodeIconValue(5, valueAttribute);
                    if (valueString.length() > 0) {
                        return valueString;
                    }
                }
            } else if (iconString.equalsIgnoreCase("poller")
                    || iconString.equalsIgnoreCase("roadblocker")
                    || iconString.equalsIgnoreCase("gate")) {
                // Compares target and current of attribute 135: both 0 gives 0, both 1 gives 1,
                // and a mismatch gives 2. Without the attribute, the method falls through to 0.
                Attribute blockingBeamState = Functions.getSpecialAttribute(node, 135);
                if (blockingBeamState != null) {
                    if (blockingBeamState.getTargetValue() == 0 && blockingBeamState.getCurrentValue() == 0) {
                        return String.valueOf(0);
                    } else if (blockingBeamState.getTargetValue() == 1 && blockingBeamState.getCurrentValue() == 1) {
                        return String.valueOf(1);
                    } else {
                        return String.valueOf(2);
                    }
                }
            } else {
                // Any type that no branch names, such as homee, default or a custom image type,
                // shows state 1.
                return String.valueOf(1);
            }

        } catch (Exception ex) {
            // Exceptions are logged and, like every branch that returns nothing, end in the value
            // 0.
            Log.e("nodeIconValue", Log.getStackTraceString(ex));
        }

        return String.valueOf(0);
    }

    /**
     * helper method that is called from getNodeIconValueString to get the actual return value for the icon
     *
     * @param iconStatesCount int number of available icon states
     * @param attribute       to calculate return value from
     * @return String value, empty if the attribute is null
     */
    private static String getNodeIconValue(int iconStatesCount, Attribute attribute) {
        // Turns an attribute's target value into a state index from 0 to iconStatesCount - 1.
        // Minimum and maximum are matched exactly first; values between are split into
        // iconStatesCount - 2 equal buckets numbered from 1. A null attribute returns an empty
        // string, which callers test with length() before falling back to another attribute.
        try {
            if (attribute != null) {
                float currentValue = attribute.getTargetValue();
                float valueMax = attribute.getMaximum();
                float valueMin = attribute.getMinimum();

                // The minimum is tested before the maximum, so an attribute whose minimum equals
                // its maximum always gives 0. These are exact float comparisons, so a target just
                // above the minimum already lands in bucket 1.
                if (currentValue == valueMin) {
                    return Integer.valueOf(0).toString();
                }
                if (currentValue == valueMax) {
                    return Integer.valueOf(iconStatesCount - 1).toString();
                }

                // With two states the divisor is zero. Float division then yields infinity without
                // throwing, and the result goes unused because two states take the default branch.
                float range = valueMax - valueMin;
                float bucketSize = range / (iconStatesCount - 2);

                float valueCurrentStep = currentValue - valueMin;

                switch (iconStatesCount) {
                    case 3:
                        return Integer.valueOf(1).toString();  //for 3 icon states, value must be 1 if the value is neither min nor max
                    // Four states: buckets are range / 2 wide, so the lower half of the open
                    // interval gives 1 and the upper half gives 2. For example, minimum 0, maximum
                    // 10 and target 5 give bucket 5, and step 5 is not below 5, so 2.
                    case 4:
                        if (valueCurrentStep < bucketSize) {
                            return Integer.valueOf(1).toString();
                        } else {
                            return Integer.valueOf(2).toString();
                        }
                    // Five states: three buckets of range / 3. With minimum 0 and maximum 90,
                    // targets 10, 40 and 70 give 1, 2 and 3.
                    case 5:
                        if (valueCurrentStep < (bucketSize * 1)) {
                            return Integer.valueOf(1).toString();
                        } else if (valueCurrentStep < (bucketSize * 2)) {
                            return Integer.valueOf(2).toString();
                        } else {
                            return Integer.valueOf(3).toString();
                        }
                    // Six states: four buckets of range / 4. With minimum 0 and maximum 100,
                    // target 24 gives 1, 25 gives 2, 74 gives 3 and 99 gives 4.
                    case 6:
                        if (valueCurrentStep < (bucketSize * 1)) {
                            return Integer.valueOf(1).toString();
                        } else if (valueCurrentStep < (bucketSize * 2)) {
                            return Integer.valueOf(2).toString();
                        } else if (valueCurrentStep < (bucketSize * 3)) {
                            return Integer.valueOf(3).toString();
                        } else {
                            return Integer.valueOf(4).toString();
                        }
                    default:
                        break;
                }
                // Any other count, which in this class is only 2, returns the offset from the
                // minimum truncated to int. For example, minimum 0, maximum 1 and target 0.5 give
                // 0, while minimum 10, maximum 30 and target 25 give 15.
                float returnValue = (currentValue - valueMin);
                return Integer.valueOf((int) returnValue).toString();
            }
            return "";
        } catch (Exception ex) {
            Log.e("ImageCountValue", "Error while setting Icon, Message : " + ex.toString());
        }
        // Reached only after a logged exception. The state then reads as 0, which is non-empty, so
        // the caller does not try another attribute.
        return Integer.valueOf(0).toString();
    }

    /**
     * Helper Method to get Dashboard GroupIcon
     *
     * @param group group
     * @param node  node whose attributes define the icon state
     * @return String icon string
     */
    static String geDashboardGroupIconString(Group group, Node node) {
        // Builds dashboard_<window|door>_value_<v> for door/window groups from one member node.
        // Other categories and a null group return null.
        String iconName = null;
        if (group != null) {
            try {
                if (group.getCategory() == Defines.CAGroupCategoryDoorWindow) {

                    //get Windowhandle or doorsensor attribute
                    Attribute windowAttribute = Functions.getSpecialAttribute(node, 10);
                    // The window attribute (type 10, read on three states) takes precedence over
                    // the door attribute (type 14, read on two states). With neither present, the
                    // name stays null.
                    Attribute doorAttribute = Functions.getSpecialAttribute(node, 14);

                    if (windowAttribute != null) {
                        //region window attribute
                        if (group.getGroupImage().contains("window")) {

                            // The group image is matched by substring in the order window, door,
                            // default. An image containing both window and door picks the window
                            // icon, default also maps to window, and an image matching none keeps
                            // the name null. Example: a window attribute at its maximum gives
                            // dashboard_window_value_2.
                            iconName = getDashboardGroupIconResourceName("dashboard", "window", getNodeIconValue(3, windowAttribute));
                        }
                        //endregion

                        //region door attribute
                        else if (group.getGroupImage().contains("door")) {

                            iconName = getDashboardGroupIconResourceName("dashboard", "door", getNodeIconValue(3, windowAttribute));
                        }
                        //endregion

                        //region default attribute
                        else if (group.getGroupImage().contains("default")) {

                            iconName = getDashboardGroupIconResourceName("dashboard", "window", getNodeIconValue(3, windowAttribute));
                        }
                        //endregion
                    } else if (doorAttribute != null) {

                        //region window attribute
                        if (group.getGroupImage().contains("window")) {

                            // Same image matching as above, but the door attribute is read on two
                            // states, so a 0..1 attribute at 1 gives for example
                            // dashboard_door_value_1.
                            iconName = getDashboardGroupIconResourceName("dashboard", "window", getNodeIconValue(2, doorAttribute));
                        }
                        //endregion

                        //region door attribute
                        else if (group.getGroupImage().contains("door")) {

                            iconName = getDashboardGroupIconResourceName("dashboard", "door", getNodeIconValue(2, doorAttribute));
                        }
                        //endregion

                        //region default attribute
                        else if (group.getGroupImage().contains("default")) {

                            iconName = getDashboardGroupIconResourceName("dashboard", "window", getNodeIconValue(2, doorAttribute));
                        }
                        //endregion
                    }
                }
            } catch (Exception ex) {
                // Any exception is logged and leaves the name null, since each branch assigns it
                // only in its last step.
                Log.e("DashboardGroupIcon", "nope");
            }
        }

        return iconName;
    }

    private static String getDashboardGroupIconResourceName(String prefix, String type, String value) {
        String iconName = "";
        try {
            // Joins the parts as prefix_type_value_value; for example dashboard, door and 1 give
            // dashboard_door_value_1. Java string concatenation writes a null part as the text
            // null instead of throwing.
            iconName = prefix + "_" + type + "_" + "value" + "_" + value;
        } catch (Exception e) {
            return "";
        }
        return iconName;
    }

    /**
     * Helper mehtod to get the weather icon name
     *
     * @param value icon value
     * @return String icon name
     */
    public static String getWeatherIconString(int value) {
        String iconName = "";
        // Example: 3 gives weather_value_3. The value is written as given, without any range
        // check.
        iconName = "weather" + "_value" + "_" + value;
        return iconName;
    }

    /**
     * Helper mehtod to get the weather icon name for energy management
     *
     * @param value icon value
     * @return String icon name
     */
    public static String getWeatherIconStringForEnergyManagement(int value) {
        String iconName = "";
        // Example: 3 gives energy_weather_value_3, a family of names separate from
        // getWeatherIconString.
        iconName = "energy_weather" + "_value" + "_" + value;
        return iconName;
    }

    /**
     * Helper mehtod to get Monochrome icon from Homeegram
     *
     * @param homeegram homeegram
     * @return String icon name
     */
    public static String getHomeegramMonochromeIconString(Homeegram homeegram) {
        // Reduces the homeegram image to its second underscore-separated segment, with default
        // mapping to homeegram. For example, x_dimmableplug gives plug and then
        // monochromeicon_plug. An empty image skips all mapping and yields monochromeicon_.
        String iconName = homeegram.getImage();
        if (iconName.length() > 0) {
            if (iconName.equalsIgnoreCase("default")) {
                iconName = "homeegram";
            } else {
                // Non-default images are expected in the form prefix_type. split("_")[1] needs at
                // least one underscore and keeps only the second segment, so a_shutter_value_1
                // gives shutter.
                iconName = iconName.split("_")[1].toString();
                if (iconName.equalsIgnoreCase("dimmableplug") || iconName.equalsIgnoreCase("dimmablebulb")) {
                    iconName = iconName.replace("dimmable", "");
                }
            }
        }
        iconName = "monochromeicon" + "_" + iconName;
        return iconName;
    }

    /**
     * Helper mehtod to get Monochrome icon from Plan
     *
     * @param plan plan
     */
    public static String getPlanMonochromeIconString(Plan plan) {
        // Plans with the default image get an icon by plan type: heating gives radiator, energy
        // gives energymeter, wind monitoring gives windmonitoring, sun automation gives
        // sunautomatic, and any other type gives plan. Custom images are reduced to their second
        // segment, as with homeegram images.
        String iconName = plan.getImageName();
        if (iconName.length() > 0) {
            if (iconName.equalsIgnoreCase("default")) {
                if (plan.getType() == Defines.CAPlanTypeHeating) {
                    iconName = "radiator";
                } else if (plan.getType() == Defines.CAPlanTypeEnergy) {
                    iconName = "energymeter";
                } else if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                    iconName = "windmonitoring";
                } else if (plan.getType() == Defines.CAPlanTypeSunAutomation) {
                    iconName = "sunautomatic";
                } else {
                    iconName = "plan";
                }
            } else {
                iconName = iconName.split("_")[1].toString();
                if (iconName.equalsIgnoreCase("dimmableplug") || iconName.equalsIgnoreCase("dimmablebulb")) {
                    iconName = iconName.replace("dimmable", "");
                }
            }
        }
        iconName = "monochromeicon" + "_" + iconName;
        return iconName;
    }

    /**
     * Helper mehtod to get Monochrome icon for homee page
     */
    public static String getHomeeMonochromeIconString() {
        // Always returns monochromeicon_homee.
        String iconName = "homee";
        iconName = "monochromeicon" + "_" + iconName;
        return iconName;
    }

    /**
     * Helper mehtod to get Monochrome weather icon
     *
     * @return String monochrome weather icon name
     */
    public static String getWeatherMonochromeIconString() {
        // Always returns monochromeicon_weather.
        String iconName = "weather";
        iconName = "monochromeicon" + "_" + iconName;
        return iconName;
    }

    /**
     * Helper mehtod to get Monochrome sun icon
     *
     * @return String monochrome sun icon name
     */
    public static String getSunMonochromeIconString() {
        // Always returns monochromeicon_celestial.
        String iconName = "celestial";
        iconName = "monochromeicon" + "_" + iconName;
        return iconName;
    }

    /**
     * Helper mehtod to get Monochrome icon from group
     *
     * @param group gropup
     */
    public static String getGroupMonochromeIconString(Group group) {
        // The group's category decides. Uncategorized groups map a default image to group and
        // otherwise keep the second image segment; categorized groups map a default image to one
        // icon per category. An empty image yields monochromeicon_.
        String iconName = group.getImage();
        if (iconName.length() > 0) {
            if (group.getCategory() == Defines.CAGroupCategoryNone) {
                if (iconName.equalsIgnoreCase("default")) {
                    iconName = "group";
                } else {
                    iconName = iconName.split("_")[1].toString();
                }
            } else {
                if (iconName.equalsIgnoreCase("default")) {
                    // Categories not listed here keep the name default, which produces
                    // monochromeicon_default.
                    if (group.getCategory() == Defines.CAGroupCategoryLight) {
                        iconName = "bulb";
                    } else if (group.getCategory() == Defines.CAGroupCategoryClimate) {
                        iconName = "co2";
                    } else if (group.getCategory() == Defines.CAGroupCategoryDoorWindow) {
                        iconName = "doorsensor";
                    } else if (group.getCategory() == Defines.CAGroupCategoryAlarm) {
                        iconName = "lock";
                    } else if (group.getCategory() == Defines.CAGroupCategoryEnergy) {
                        iconName = "bolt";
                    } else if (group.getCategory() == Defines.CAGroupCategoryHeating) {
                        iconName = "temperature";
                    } else if (group.getCategory() == Defines.CAGroupCategoryShutter) {
                        iconName = "shutter";
                    }
                } else {
                    // Custom images keep their second segment, and window is widened to
                    // windowhandle. So x_window gives monochromeicon_windowhandle, while x_bulb
                    // gives monochromeicon_bulb.
                    iconName = iconName.split("_")[1].toString();
                    if (iconName.equalsIgnoreCase("window")) {  //to replace windows image with windowhandle image
                        iconName = iconName + "handle";
                    }
                }
            }
        }
        iconName = "monochromeicon" + "_" + iconName;
        return iconName;
    }

    /**
     * Helper Method to set image for highlighted plan from device
     *
     * @param imageView view to set the background on
     * @param iconName  icon name of the plan
     */
    public static void setPlanIcon(View imageView, String iconName, Context context, Plan plan) {
        // Enabled plans use the icon name as given, with default mapped to a homeegramicon name by
        // plan type. Disabled plans get the matching unavailableicon variant. Both paths fall back
        // to homeegramicon_homeegram when the name has no drawable.
        if (plan.isEnablead()) {
            if (iconName.equalsIgnoreCase("default")) {
                if (plan.getType() == Defines.CAPlanTypeHeating) {
                    iconName = "homeegramicon" + "_" + "radiator";
                } else if (plan.getType() == Defines.CAPlanTypeEnergy) {
                    iconName = "homeegramicon" + "_" + "energymeter";
                } else if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                    iconName = "homeegramicon" + "_" + "windmonitoring";
                } else if (plan.getType() == Defines.CAPlanTypeSunAutomation) {
                    iconName = "homeegramicon" + "_" + "sunautomatic";
                } else {
                    iconName = "homeegramicon" + "_" + "homeegram";
                }
            }

            Drawable drawable = null;
            try {
                // getResId returns -1 for an unknown name, and Context.getDrawable then throws
                // Resources.NotFoundException. That exception is caught, so drawable stays null
                // and the fallback below applies.
                drawable = context.getDrawable(IconManager.getResId(iconName, R.drawable.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (drawable != null) {
                imageView.setBackground(drawable);
            } else {
                imageView.setBackgroundResource(R.drawable.homeegramicon_homeegram);
            }
        } else {
            if (iconName.equalsIgnoreCase("default")) {
                if (plan.getType() == Defines.CAPlanTypeHeating) {
                    iconName = "homeegramicon" + "_" + "radiator";
                } else if (plan.getType() == Defines.CAPlanTypeEnergy) {
                    iconName = "homeegramicon" + "_" + "energymeter";
                } else if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                    iconName = "homeegramicon" + "_" + "windmonitoring";
                } else if (plan.getType() == Defines.CAPlanTypeSunAutomation) {
                    iconName = "homeegramicon" + "_" + "sunautomatic";
                } else {
                    iconName = "homeegramicon" + "_" + "homeegram";
                }
            } else {
                // Custom names drop their state suffix, so homeegramicon_radiator_value_1 becomes
                // homeegramicon_radiator before the prefix swap.
                iconName = iconName.split("_value")[0].toString();
            }

            // Only names containing homeegramicon change here; homeegramicon_radiator becomes
            // unavailableicon_radiator. A name with any other prefix is looked up unchanged, apart
            // from the value suffix removed above.
            iconName = iconName.replace("homeegramicon", "unavailableicon");

            Drawable drawable = null;
            try {
                drawable = context.getDrawable(IconManager.getResId(iconName, R.drawable.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (drawable != null) {
                imageView.setBackground(drawable);
            } else {
                imageView.setBackgroundResource(R.drawable.homeegramicon_homeegram);
            }
        }
    }

    /**
     * Helper Method to set image for highlighted plan from device
     * Overview
     *
     * @param imageView view to set the background on
     * @param iconName  icon name of the plan
     */
    public static void setPlanIconOverview(View imageView, String iconName, Context context, Plan plan) {

        // This variant maps default to radiator for heating plans and to homeegram for every other
        // type, and it does not check whether the plan is enabled.
        if (iconName.equalsIgnoreCase("default")) {
            if (plan.getType() == Defines.CAPlanTypeHeating) {
                iconName = "homeegramicon" + "_" + "radiator";
            } else {
                iconName = "homeegramicon" + "_" + "homeegram";
            }
        }

        // Uses Resources.getDrawable below API level 21, where Context.getDrawable does not exist,
        // and setBackgroundDrawable below API level 16, where View.setBackground does not exist.
        int sdk = Build.VERSION.SDK_INT;
        Drawable drawable = null;

        try {
            if (sdk < Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getResources().getDrawable(getResId(iconName, R.drawable.class));
            } else {
                drawable = context.getDrawable(getResId(iconName, R.drawable.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (drawable != null) {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                imageView.setBackgroundDrawable(drawable);
            } else {
                imageView.setBackground(drawable);
            }
        } else {
            imageView.setBackgroundResource(R.drawable.homeegramicon_homeegram);
        }
    }

    /**
     * Helper method to setPlanMonochromeIcon to an ImageView
     *
     * @param imageView ImageView
     * @param context   App context
     * @param plan      Plan
     */
    public static void setPlanMonochromeIcon(ImageView imageView, Plan plan, Context context) {
        // A null plan and a plan with no image both fall back to fixed icons. Otherwise the name
        // from getPlanMonochromeIconString is resolved through getResId.
        if (plan != null) {
            if (plan.getImageName().length() > 0) {
                String iconName = IconManager.getPlanMonochromeIconString(plan);
                Drawable drawable = null;
                try {
                    drawable = context.getDrawable(getResId(iconName, R.drawable.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (drawable != null) {
                    imageView.setBackground(drawable);
                } else {
                    // Plan types 50 and above use the scenario icon and lower types use the plan
                    // icon, both here and when the plan has no image.
                    if (plan.getType() >= 50) {
                        imageView.setBackgroundResource(R.drawable.monochromeicon_scenario);
                    } else {
                        imageView.setBackgroundResource(R.drawable.monochromeicon_plan);
                    }
                }
            } else {
                if (plan.getType() >= 50) {
                    imageView.setBackgroundResource(R.drawable.monochromeicon_scenario);
                } else {
                    imageView.setBackgroundResource(R.drawable.monochromeicon_plan);
                }
            }
        } else {
            imageView.setBackgroundResource(R.drawable.monochromeicon_plan);
        }
    }

    /**
     * Helper method to setPinkIcon to an ImageView
     *
     * @param imageView ImageView
     * @param context   App context
     * @param plan      Plan
     */
    public static void setPlanPinkIcon(ImageView imageView, Plan plan, Context context) {
        // Builds pinkicon_<name> with the same default-by-type and second-segment rules as
        // getPlanMonochromeIconString; the plan must not be null. A missing drawable falls back to
        // the scenario icon for types 50 and above and to the plan icon otherwise.
        String iconName = plan.getImageName();
        if (iconName.length() > 0) {
            if (iconName.equalsIgnoreCase("default")) {
                if (plan.getType() == Defines.CAPlanTypeHeating) {
                    iconName = "radiator";
                } else if (plan.getType() == Defines.CAPlanTypeEnergy) {
                    iconName = "energymeter";
                } else if (plan.getType() == Defines.CAPlanTypeWindMonitoring) {
                    iconName = "windmonitoring";
                } else if (plan.getType() == Defines.CAPlanTypeSunAutomation) {
                    iconName = "sunautomatic";
                } else {
                    iconName = "plan";
                }
            } else {
                iconName = iconName.split("_")[1].toString();
                if (iconName.equalsIgnoreCase("dimmableplug") || iconName.equalsIgnoreCase("dimmablebulb")) {
                    iconName = iconName.replace("dimmable", "");
                }
            }
            // Example: image x_dimmablebulb becomes bulb and then pinkicon_bulb before the lookup.
            iconName = "pinkicon" + "_" + iconName;
            Drawable drawable = null;
            try {
                drawable = context.getDrawable(getResId(iconName, R.drawable.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (drawable != null) {
                imageView.setBackground(drawable);
            } else {
                if (plan.getType() >= 50) {
                    imageView.setBackgroundResource(R.drawable.pinkicon_scenario);
                } else {
                    imageView.setBackgroundResource(R.drawable.pinkicon_plan);
                }
            }
        } else {
            if (plan.getType() >= 50) {
                imageView.setBackgroundResource(R.drawable.pinkicon_scenario);
            } else {
                imageView.setBackgroundResource(R.drawable.pinkicon_plan);
            }
        }
    }

    /**
     * Helper method to set Restriction Image
     *
     * @param imageView   ImageView
     * @param context     App context
     * @param restriction node restriction
     */
    public static void setRestrictionImage(ImageView imageView, Context context, int restriction) {
        // Restriction levels 0 to 3 each select one drawable. Any other value leaves the current
        // background untouched, because d stays null.
        Drawable d = null;
        if (restriction == 0) {
            d = context.getResources().getDrawable(R.drawable.restricted_no_restrictions_3);
        } else if (restriction == 1) {
            d = context.getResources().getDrawable(R.drawable.restricted_not_editable);
        } else if (restriction == 2) {
            d = context.getResources().getDrawable(R.drawable.restricted_not_switchable);
        } else if (restriction == 3) {
            d = context.getResources().getDrawable(R.drawable.restricted_not_visible);
        }
        if (d != null) {
            imageView.setBackground(d);
        }
    }

    /**
     * Helper method to get Resource ID by name
     *
     * @param aString       String name of resource
     * @param classOfDrawer Class
     * @return integer resource id
     */
    public static int getResId(String aString, Class<?> classOfDrawer) {
        // Looks up a static int field by name on the given class, such as R.drawable, by
        // reflection. Field names are exact and case-sensitive, so every icon name built in this
        // class must match a resource field exactly.
        try {
            Field idField = classOfDrawer.getDeclaredField(aString);
            // For a static field the argument to getInt is ignored, so passing the Field itself
            // works. Any failure, such as an unknown or empty name, is printed and yields -1.
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Helper method to check whether a Hoermanndevice is disconnected.
     * Always returns false, if missing attribute in node.
     *
     * @param node to check attributes in.
     * @return boolean true if device is disconnected.
     */
    public static boolean hoermannDeviceCheck(Node node) {
        // Checks whether a node's main attributes all look stale. Any main attribute not based on
        // 8 ends the check with false, as does any attribute based on 8 that changed less than
        // five minutes ago. A true result needs at least one main attribute, with all of them
        // based on 8 and all outdated.
        Date currentTime = Calendar.getInstance().getTime();
        long timeInMillis = currentTime.getTime();
        long attributeTimeStampMilliseconds = 0;
        boolean hasAttribute = false;
        boolean deviceNeedsUpdate = false;
        for (Attribute attribute : AttributeManager.getMainAttributes(node)) {
            hasAttribute = true;

            if (attribute.getBasedOn() == 8) {
                attributeTimeStampMilliseconds = attribute.getLastChanged();

                // time stamps in seconds are converted to milliseconds
                if (attributeTimeStampMilliseconds < 1000000000000L) {
                    attributeTimeStampMilliseconds = attributeTimeStampMilliseconds * 1000;
                }

                long differenceInTime = timeInMillis - attributeTimeStampMilliseconds;
                long differenceInMinutes = TimeUnit.MILLISECONDS.toMinutes(differenceInTime);

                // toMinutes truncates, so 299999 ms counts as 4 minutes and still recent, while
                // 300000 ms counts as 5 and outdated. A timestamp ahead of the device clock gives
                // a negative difference and counts as recent.
                if (differenceInMinutes < 5) {
                    //Attribute is updated recently enough
                    return false;
                } else {
                    //Attribute is outdated
                    deviceNeedsUpdate = true;
                }
            } else {
                //Node is not a Hoermann node.
                return false;
            }
        }

        // An empty main attribute list leaves hasAttribute false, so a node without main
        // attributes is never reported as stale.
        return (hasAttribute && deviceNeedsUpdate);
    }

    /**
     * Helper method to check, if hoermann device should be considered "unkown" based on the lastchanged time of the supplied attribute.
     * @param attributeTimeStamp Time stamp of Hoermann attribute.
     * @return boolean, true if hoermann decive is to be considered disconnected.
     */
    public static boolean getHoermannStateFromAttribute(long attributeTimeStamp){
        // Single-timestamp version of the age test in hoermannDeviceCheck, with the same
        // seconds-to-milliseconds rule and five-minute threshold. It returns true when the
        // timestamp is five or more whole minutes old.
        Date currentTime = Calendar.getInstance().getTime();
        long timeInMillis = currentTime.getTime();
        long attributeTimeStampMilliseconds = 0;
        boolean deviceNeedsUpdate = false;
        attributeTimeStampMilliseconds = attributeTimeStamp;
        // time stamps in seconds are converted to milliseconds
        if (attributeTimeStampMilliseconds < 1000000000000L) {
            attributeTimeStampMilliseconds = attributeTimeStampMilliseconds * 1000;
        }

        long differenceInTime = timeInMillis - attributeTimeStampMilliseconds;
        long differenceInMinutes = TimeUnit.MILLISECONDS.toMinutes(differenceInTime);

        // Minutes are truncated, so a difference of 4 minutes 59 seconds returns false and exactly
        // 5 minutes returns true. A future timestamp gives a negative difference and returns
        // false.
        if (differenceInMinutes < 5) {
            //Attribute is updated recently enough
            return false;
        } else {
            //Attribute is outdated
            deviceNeedsUpdate = true;
            return deviceNeedsUpdate;
        }
    }
}
