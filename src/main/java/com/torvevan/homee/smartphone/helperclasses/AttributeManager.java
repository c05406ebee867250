/*
 * Sorts the attributes of one node into display groups: alarm, main, additional measurement, state
 * and configuration. The groups come from fixed tables of attribute type IDs, most of them chosen
 * by a switch on the node's profile. State and configuration are whatever is left after removing
 * the main, measurement and alarm attributes, split by the attribute's editable flag. The class
 * also tests for weather attributes, pairs observing attributes with candidates taken from the
 * app's local node data, and checks whether a node can act as a trigger or a condition. Every
 * method is static and keeps no state between calls, and each call builds new result lists.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static helper with no fields; every method reads only its arguments, and two of them also read
 * local data reached through the given Context.
 */
public class AttributeManager
{

	/**
	 * Builds the fixed set of 27 attribute type IDs that count as alarm types for any node
	 * profile. The profile is never consulted, so an attribute of one of these types is an alarm
	 * attribute on every node.
	 */
	public static ArrayList<Integer> getAllAlarmAttributeTypes()
	{
		// A new list is created on every call, so a caller may change the result without affecting
		// later calls. Membership is tested with ArrayList.contains, which scans the 27 entries in
		// order.
		final ArrayList<Integer> alarmAttributeTypes = new ArrayList<Integer>();
		alarmAttributeTypes.add(12);
		alarmAttributeTypes.add(16);
		alarmAttributeTypes.add(17);
		alarmAttributeTypes.add(25);
		alarmAttributeTypes.add(30);
		alarmAttributeTypes.add(52);
		alarmAttributeTypes.add(54);
		alarmAttributeTypes.add(68);
		alarmAttributeTypes.add(69);
		alarmAttributeTypes.add(70);
		alarmAttributeTypes.add(76);
		alarmAttributeTypes.add(77);
		alarmAttributeTypes.add(78);
		alarmAttributeTypes.add(79);
		alarmAttributeTypes.add(80);
		alarmAttributeTypes.add(132);
		alarmAttributeTypes.add(138);
		alarmAttributeTypes.add(139);
		alarmAttributeTypes.add(140);
		alarmAttributeTypes.add(141);
		alarmAttributeTypes.add(143);
		alarmAttributeTypes.add(181);
		alarmAttributeTypes.add(182);
		alarmAttributeTypes.add(228);
		alarmAttributeTypes.add(289);
		alarmAttributeTypes.add(330);
		alarmAttributeTypes.add(387);

		// Returned in insertion order; the order carries no meaning for callers, which only test
		// membership.
		return alarmAttributeTypes;
	}

	/**
	 * Returns all alarm attributes from a given node.
	 */
	public static ArrayList<Attribute> getAlarmAttributesFromNode(final Node node)
	{
		// Keeps the node's own attribute order and returns an empty list when the node has no
		// attributes of an alarm type.
		final ArrayList<Attribute> alarmEnabledAttributes = new ArrayList<Attribute>();
		for (final Attribute nodeAttribute : node.getAttributes())
		{
			// The alarm type list is rebuilt once per node attribute, so a node with 40 attributes
			// builds it 40 times. The int type is autoboxed, so contains compares by Integer
			// value.
			if (getAllAlarmAttributeTypes().contains(nodeAttribute.getAttributeType()))
			{
				alarmEnabledAttributes.add(nodeAttribute);
			}
		}
		return alarmEnabledAttributes;
	}

	/**
	 * Returns all alarm attributes with value 1. You can search for a explicit
	 * alarm attribute type by passing the targetAttribute param. Passing null
	 * returns all alarm atttributes which have a value.
	 */
	public static ArrayList<Attribute> getActiveAlarmAttributeFromNode(final Node node, final Attribute targetAttribute)
	{
		// Works only on the node's alarm attributes, so a non-alarm attribute is never returned
		// even when its value is 1. Both branches compare the float value with exactly 1.0f, so
		// 0.5f or 2.0f do not count as active.
		final ArrayList<Attribute> alarmEnabledAttributes = new ArrayList<Attribute>();
		for (final Attribute nodeAttribute : getAlarmAttributesFromNode(node))
		{
			// With a target, the method filters by the target's type. Without one, it takes every
			// alarm attribute that holds the value 1 and whose type is not CAAttributeTypeNone.
			if (targetAttribute != null)
			{
				// Check for the correct attribute type if we passed a
				// targetAttribte
				if (nodeAttribute.getAttributeType() == targetAttribute.getAttributeType()
						&& targetAttribute.getCurrentValue() == 1.0f)
				{
					// The object added is targetAttribute itself, not the node attribute. Its own
					// current value is the one tested, and it is added once for each alarm
					// attribute on the node that has the same type. If no alarm attribute on the
					// node shares its type, the result is empty.
					alarmEnabledAttributes.add(targetAttribute);
				}
			}
			else
			{
				// Just check for all alarm attributes which have a value
				if (nodeAttribute.getAttributeType() != Defines.CAAttributeTypeNone && nodeAttribute.getCurrentValue() == 1.0f)
				{
					alarmEnabledAttributes.add(nodeAttribute);
				}
			}
		}

		// May be empty, and never null.
		return alarmEnabledAttributes;
	}



	/**
	 * Retrives a list of all Mainattributes from a node based on the node
	 * profile id
	 */
	public static ArrayList<Attribute> getMainAttributes(final Node node)
	{
		// Two steps: the profile picks an ordered list of type IDs, then the node's attributes are
		// collected in that order. An unlisted profile gives an empty result.
		ArrayList<Attribute> mainAttributes = new ArrayList<Attribute>();

		// The order of entries decides the order of the returned attributes. For example, the
		// OnOffPlug profile lists 1, 23, 42, so attributes of those types come back in that order
		// whatever order the node stores them in.
		final ArrayList<Integer> mainAttributeTypes = new ArrayList<Integer>();

		// Main attribute types per node profile, in display order
		final int currentProfile = node.getProfile();
		// Each case only appends type IDs and then breaks, so no case falls through into the next
		// one.
		switch (currentProfile)
		{
			case Defines.CANodeProfileOnOffPlug:
			{
				// The same ID can appear for many profiles; each case is self-contained and has no
				// effect on the others.
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(23);
				mainAttributeTypes.add(42);
				break;
			}
			case Defines.CANodeProfileDimmableMeteringSwitch:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(2);
				mainAttributeTypes.add(3);
				mainAttributeTypes.add(40);
				mainAttributeTypes.add(171);
				mainAttributeTypes.add(176);
				mainAttributeTypes.add(310);
				break;
			}
			case Defines.CANodeProfileMeteringSwitch:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(3);
				break;
			}
			case Defines.CANodeProfileMeteringPlug:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(3);
				break;
			}
			case Defines.CANodeProfileDimmablePlug:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(2);
				break;
			}
			case Defines.CANodeProfileDimmableSwitch:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(2);
				break;
			}
			case Defines.CANodeProfileOnOffSwitch:
			{
				mainAttributeTypes.add(1);
				break;
			}
			case Defines.CANodeProfileDoubleOnOffPlug:
			{
				// Only one type is listed, but the collection loop below adds every attribute of
				// that type. A node with two type-1 attributes therefore returns both, in node
				// order.
				mainAttributeTypes.add(1);
				break;
			}
			case Defines.CANodeProfileOnOffSwitchWithBinaryInput:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(19);
				break;
			}
			case Defines.CANodeProfileWatchDogWithPressureAndTemperatures:
			{
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(21);
				break;
			}
			case Defines.CANodeProfileFibaroButton:
			{
				mainAttributeTypes.add(40);
				mainAttributeTypes.add(171);
				mainAttributeTypes.add(223);
				mainAttributeTypes.add(224);
				mainAttributeTypes.add(225);
				break;
			}
			case Defines.CANodeProfileEnergyMeter:
			{
				mainAttributeTypes.add(239);
				mainAttributeTypes.add(240);
				mainAttributeTypes.add(272);
				mainAttributeTypes.add(51);
				break;
			}
			case Defines.CANodeProfileDoubleMeteringSwitch:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(3);
				mainAttributeTypes.add(40);
				mainAttributeTypes.add(171);
				mainAttributeTypes.add(176);
				mainAttributeTypes.add(310);
				break;
			}
			case Defines.CANodeProfileFibaroSwipe:
			{
				mainAttributeTypes.add(236);
				break;
			}
			case Defines.CANodeProfileEnergyManager:
			{
				mainAttributeTypes.add(267);
				break;
			}
			case Defines.CANodeProfileLevelMeter:
			{
				mainAttributeTypes.add(22);
				break;
			}
			case Defines.CANodeProfileRemote:
			{
				mainAttributeTypes.add(300);
				break;
			}
			case Defines.CANodeProfileImpulsePlug:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(304);
				break;
			}
			case Defines.CANodeProfileImpulseRelay:
			{
				mainAttributeTypes.add(304);
				break;
			}
			case Defines.CANodeProfileBrightnessSensor:
			{
				mainAttributeTypes.add(11);
				mainAttributeTypes.add(301);
				break;
			}
			case Defines.CANodeProfileDimmableColorLight:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(2);
				mainAttributeTypes.add(23);
				break;
			}
			case Defines.CANodeProfileDimmableExtendedColorLight:
			{
				// Has the same types as OnOffPlug plus 2, but here 42 comes before 23, so the two
				// profiles show those attributes in different orders.
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(2);
				mainAttributeTypes.add(42);
				mainAttributeTypes.add(23);
				break;
			}
			case Defines.CANodeProfileDimmableColorTemperatureLight:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(2);
				mainAttributeTypes.add(42);
				break;
			}
			case Defines.CANodeProfileDimmableLight:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(2);
				break;
			}
			case Defines.CANodeProfileOpenCloseSensor:
			{
				mainAttributeTypes.add(14);
				break;
			}
			case Defines.CANodeProfileWindowHandle:
			{
				mainAttributeTypes.add(10);
				break;
			}
			case Defines.CANodeProfileShutterPositionSwitch:
			{
				// The first four entries here are shared by several motor and door profiles
				// further down, but the entries after 135 and 15 differ from case to case.
				mainAttributeTypes.add(135);
				mainAttributeTypes.add(15);
				mainAttributeTypes.add(113);
				mainAttributeTypes.add(337);
				break;
			}
			case Defines.CANodeProfileOpenCloseAndTemperatureSensor:
			{
				mainAttributeTypes.add(14);
				mainAttributeTypes.add(5);
				break;
			}
			case Defines.CANodeProfileElectricMotorMeteringSwitch:
			{
				mainAttributeTypes.add(135);
				mainAttributeTypes.add(15);
				mainAttributeTypes.add(113);
				mainAttributeTypes.add(3);
				break;
			}
			case Defines.CANodeProfileOpenCloseWithTemperatureAndBrigthnessSensor:
			{
				mainAttributeTypes.add(14);
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(11);
				break;
			}
			case Defines.CANodeProfileElectricMotorMeteringSwitchWithoutSlatPosition:
			{
				mainAttributeTypes.add(135);
				mainAttributeTypes.add(15);
				mainAttributeTypes.add(3);
				break;
			}
			case Defines.CANodeProfileLock:
			{
				mainAttributeTypes.add(232);
				break;
			}
			case Defines.CANodeProfileWindowHandleWithButtons:
			{
				mainAttributeTypes.add(10);
				break;
			}
			case Defines.CANodeProfileWindowHandleWithButtonsAndTemperatureAndHumiditySensor:
			{
				mainAttributeTypes.add(10);
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(7);
				break;
			}
			case Defines.CANodeProfileEntranceGateOperator:
			{
				mainAttributeTypes.add(135);
				mainAttributeTypes.add(15);
				mainAttributeTypes.add(306);
				mainAttributeTypes.add(305);
				mainAttributeTypes.add(304);
				break;
			}
			case Defines.CANodeProfilePerimeterProtectionSystem:
			{
				mainAttributeTypes.add(307);
				mainAttributeTypes.add(135);
				break;
			}
			case Defines.CANodeProfileGarageDoorOperator:
			{
				mainAttributeTypes.add(135);
				mainAttributeTypes.add(15);
				mainAttributeTypes.add(306);
				mainAttributeTypes.add(305);
				mainAttributeTypes.add(378);
				break;
			}
			case Defines.CANodeProfileGateOperator:
			{
				mainAttributeTypes.add(135);
				break;
			}
			case Defines.CANodeProfileInnerDoorOperator:
			{
				mainAttributeTypes.add(135);
				mainAttributeTypes.add(15);
				mainAttributeTypes.add(304);
				mainAttributeTypes.add(326);
				mainAttributeTypes.add(305);
				break;
			}
			case Defines.CANodeProfileGarageDoorImpulseOperator:
			{
				mainAttributeTypes.add(135);
				mainAttributeTypes.add(15);
				mainAttributeTypes.add(304);
				mainAttributeTypes.add(306);
				mainAttributeTypes.add(305);
				break;
			}
			case Defines.CANodeProfileEntranceDoor:
			{
				mainAttributeTypes.add(232);
				mainAttributeTypes.add(327);
				mainAttributeTypes.add(328);
				break;
			}
			case Defines.CANodeProfileWindowMotorSwitch:
			{
				mainAttributeTypes.add(135);
				mainAttributeTypes.add(15);
				break;
			}
			case Defines.CANodeProfileTemperatureAndHumiditySensor:
			{
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(7);
				break;
			}
			case Defines.CANodeProfileCO2Sensor:
			{
				mainAttributeTypes.add(20);
				break;
			}
			case Defines.CANodeProfileRoomThermostat:
			{
				// Lists six types in a fixed order. A node missing some of them still returns the
				// ones it has, in the listed order.
				mainAttributeTypes.add(6);
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(258);
				mainAttributeTypes.add(315);
				mainAttributeTypes.add(316);
				mainAttributeTypes.add(127);
				break;
			}
			case Defines.CANodeProfileRoomThermostatWithHumiditySensor:
			{
				mainAttributeTypes.add(6);
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(7);
				break;
			}
			case Defines.CANodeProfileBinaryInputWithTemperatureSensor:
			{
				mainAttributeTypes.add(19);
				mainAttributeTypes.add(5);
				break;
			}
			case Defines.CANodeProfileRadiatorThermostat:
			{
				// Same types as the room thermostat case plus 18, but in a different order, so the
				// two profiles arrange their shared attributes differently.
				mainAttributeTypes.add(6);
				mainAttributeTypes.add(258);
				mainAttributeTypes.add(18);
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(315);
				mainAttributeTypes.add(316);
				mainAttributeTypes.add(127);
				break;
			}
			case Defines.CANodeProfileTemperatureSensor:
			{
				mainAttributeTypes.add(5);
				break;
			}
			case Defines.CANodeProfileWaterValve:
			{
				mainAttributeTypes.add(18);
				break;
			}
			case Defines.CANodeProfileWeatherStation:
			{
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(7);
				mainAttributeTypes.add(146);
				mainAttributeTypes.add(94);
				mainAttributeTypes.add(101);
				mainAttributeTypes.add(11);
				mainAttributeTypes.add(301);
				break;
			}
			case Defines.CANodeProfileNetatmoMainModule:
			{
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(7);
				mainAttributeTypes.add(20);
				mainAttributeTypes.add(93);
				mainAttributeTypes.add(94);
				break;
			}
			case Defines.CANodeProfileNetatmoOutdoorModule:
			{
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(7);
				break;
			}
			case Defines.CANodeProfileNetatmoIndoorModule:
			{
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(7);
				mainAttributeTypes.add(20);
				break;
			}
			case Defines.CANodeProfileNetatmoRainModule:
			{
				mainAttributeTypes.add(101);
				mainAttributeTypes.add(168);
				break;
			}
			case Defines.CANodeProfileCosiThermChannel:
			{
				mainAttributeTypes.add(6);
				mainAttributeTypes.add(5);
				break;
			}
			case Defines.CANodeProfileVentilationControl:
			{
				mainAttributeTypes.add(100);
				mainAttributeTypes.add(99);
				mainAttributeTypes.add(98);
				mainAttributeTypes.add(96);
				break;
			}
			case Defines.CANodeProfileNestThermostatWithCooling:
			{
				mainAttributeTypes.add(6);
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(7);
				break;
			}
			case Defines.CANodeProfileNestThermostatWithHeating:
			{
				mainAttributeTypes.add(6);
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(7);
				break;
			}
			case Defines.CANodeProfileThermostatWithHeatingAndCooling:
			{
				mainAttributeTypes.add(6);
				mainAttributeTypes.add(5);
				break;
			}
			case Defines.CANodeProfileNetatmoWindModule:
			{
				mainAttributeTypes.add(146);
				mainAttributeTypes.add(147);
				break;
			}
			case Defines.CANodeProfileValveDrive:
			{
				mainAttributeTypes.add(18);
				break;
			}
			case Defines.CANodeProfileCamera:
			{
				mainAttributeTypes.add(179);
				break;
			}
			case Defines.CANodeProfileCameraWithFloodlight:
			{
				mainAttributeTypes.add(179);
				mainAttributeTypes.add(250);
				break;
			}
			case Defines.CANodeProfileHeatingSystem:
			{
				mainAttributeTypes.add(31);
				break;
			}
			case Defines.CANodeProfileWarmWaterCircuit:
			{
				mainAttributeTypes.add(74);
				mainAttributeTypes.add(32);
				break;
			}
			case Defines.CANodeProfileHeatingCircuit:
			{
				mainAttributeTypes.add(73);
				break;
			}
			case Defines.CANodeProfileAirQualitySensor:
			{
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(7);
				mainAttributeTypes.add(20);
				mainAttributeTypes.add(353);
				mainAttributeTypes.add(352);
				break;
			}
			case Defines.CANodeProfileMotionDetectorWithTemperatureBrightnessAndHumiditySensor:
			{
				mainAttributeTypes.add(25);
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(11);
				mainAttributeTypes.add(7);
				break;
			}
			case Defines.CANodeProfileMotionDetector:
			{
				mainAttributeTypes.add(25);
				break;
			}
			case Defines.CANodeProfileSmokeDetector:
			{
				mainAttributeTypes.add(16);
				break;
			}
			case Defines.CANodeProfileFloodDetector:
			{
				mainAttributeTypes.add(12);
				break;
			}
			case Defines.CANodeProfilePresenceDetector:
			{
				mainAttributeTypes.add(76);
				break;
			}
			case Defines.CANodeProfileMotionDetectorWithTemperatureAndBrightnessSensor:
			{
				mainAttributeTypes.add(25);
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(11);
				break;
			}
			case Defines.CANodeProfileSmokeDetectorWithTemperatureSensor:
			{
				mainAttributeTypes.add(16);
				mainAttributeTypes.add(5);
				break;
			}
			case Defines.CANodeProfileFloodDetectorWithTemperatureSensor:
			{
				mainAttributeTypes.add(12);
				mainAttributeTypes.add(5);
				break;
			}
			// The next four profiles below, like this one, list only type 68, which is also in the
			// alarm type list. So for these nodes the same attribute appears both as a main
			// attribute and as an alarm attribute.
			case Defines.CANodeProfileLAG:
			{
				mainAttributeTypes.add(68);
				break;
			}
			case Defines.CANodeProfileOWU:
			{
				mainAttributeTypes.add(80);
				mainAttributeTypes.add(79);
				break;
			}
			case Defines.CANodeProfileEurovac:
			{
				mainAttributeTypes.add(68);
				break;
			}
			case Defines.CANodeProfileOWWG3:
			{
				mainAttributeTypes.add(68);
				break;
			}
			case Defines.CANodeProfileEuropress:
			{
				mainAttributeTypes.add(68);
				break;
			}
			case Defines.CANodeProfileMinimumDetector:
			{
				mainAttributeTypes.add(77);
				break;
			}
			case Defines.CANodeProfileMaximumDetector:
			{
				mainAttributeTypes.add(78);
				break;
			}
			case Defines.CANodeProfileSmokeDetectorAndCODetector:
			{
				mainAttributeTypes.add(16);
				mainAttributeTypes.add(132);
				break;
			}
			case Defines.CANodeProfileSiren:
			{
				mainAttributeTypes.add(13);
				break;
			}
			case Defines.CANodeProfileMotionDetectorWithOpenCloseTemperatureAndBrightnessSensor:
			{
				mainAttributeTypes.add(25);
				mainAttributeTypes.add(14);
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(11);
				break;
			}
			case Defines.CANodeProfileMotionDetectorWithBrightness:
			{
				mainAttributeTypes.add(25);
				mainAttributeTypes.add(11);
				break;
			}
			case Defines.CANodeProfileDoorbell:
			{
				mainAttributeTypes.add(178);
				break;
			}
			case Defines.CANodeProfileSmokeDetectorAndSiren:
			{
				mainAttributeTypes.add(16);
				mainAttributeTypes.add(13);
				break;
			}
			case Defines.CANodeProfileFloodDetectorWithTemperatureAndHumiditySensor:
			{
				mainAttributeTypes.add(12);
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(7);
				break;
			}
			case Defines.CANodeProfileMinimumDetectorWithTemperatureSensor:
			{
				mainAttributeTypes.add(77);
				mainAttributeTypes.add(5);
				break;
			}
			case Defines.CANodeProfileMaximumDetectorWithTemperatureSensor:
			{
				mainAttributeTypes.add(78);
				mainAttributeTypes.add(5);
				break;
			}
			case Defines.CANodeProfilePresenceDetectorWithTemperatureAndBrightnessSensor:
			{
				mainAttributeTypes.add(76);
				mainAttributeTypes.add(5);
				mainAttributeTypes.add(11);
				break;
			}
			case Defines.CANodeProfileCODetector:
			{
				mainAttributeTypes.add(132);
				mainAttributeTypes.add(354);
				mainAttributeTypes.add(5);
				break;
			}
			case Defines.CANodeProfileTracker:
			{
				mainAttributeTypes.add(76);
				mainAttributeTypes.add(40);
				break;
			}
			case Defines.CANodeProfileDoubleOnOffSwitch:
			{
				mainAttributeTypes.add(1);
				break;
			}
			case Defines.CANodeProfileOneButtonRemote:
			{
				mainAttributeTypes.add(40);
				break;
			}
			case Defines.CANodeProfileDimmableColorMeteringPlug:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(3);
				mainAttributeTypes.add(2);
				mainAttributeTypes.add(23);
				break;
			}
			case Defines.CANodeProfileTwoButtonRemote:
			{
				mainAttributeTypes.add(40);
				break;
			}
			case Defines.CANodeProfileFourButtonRemote:
			{
				mainAttributeTypes.add(40);
				break;
			}
			case Defines.CANodeProfileDimmableLightWithBrightnessAndPresenceSensor:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(2);
				mainAttributeTypes.add(11);
				mainAttributeTypes.add(76);
				break;
			}
			case Defines.CANodeProfileDimmableRGBWLight:
			{
				mainAttributeTypes.add(1);
				mainAttributeTypes.add(2);
				mainAttributeTypes.add(206);
				mainAttributeTypes.add(23);
				break;
			}

			// Unknown or unlisted profiles leave the type list empty, so the loops below add
			// nothing.
			default:
				break;
		}

		// The outer loop runs over the type list and the inner loop over the node's attributes,
		// which makes the result grouped by the listed order. Example: node types [42, 1, 1, 23]
		// with the list [1, 23, 42] give [first 1, second 1, 23, 42]. Types the node lacks are
		// skipped without error.
		for (final int attributeType : mainAttributeTypes)
		{
			for (final Attribute attribute : node.getAttributes())
			{
				// Plain int comparison on the unboxed type; an attribute can match at most one
				// entry only if the profile lists no ID twice.
				if (attribute.getAttributeType() == attributeType)
				{
					mainAttributes.add(attribute);
				}
			}
		}

		// Never null; empty when the profile is unlisted or the node has none of the listed types.
		return mainAttributes;
	}


	/**
	 * Retrives a list of all additional measurement Attributes from a node
	 * based on the node profile id
	 */
	public static ArrayList<Attribute> getAdditionalMeasurementAttributes(final Node node)
	{
		// Collects, despite the local name mainAttributes, the measurement attributes. The filter
		// is chosen per profile and names types through Defines constants, not raw IDs.
		ArrayList<Attribute> mainAttributes = new ArrayList<Attribute>();

		final int currentProfile = node.getProfile();
		// Unlike getMainAttributes, each case walks the node's attributes once and tests the type
		// against an inner switch. The result therefore follows the node's own attribute order,
		// not the order of the case labels.
		switch (currentProfile)
		{
			case Defines.CANodeProfileDimmableMeteringSwitch:
				for (final Attribute attribute : node.getAttributes())
				{
					// The inner switch has no default, so attribute types not listed for the
					// profile are skipped. Grouped labels fall through to the single add, and each
					// attribute is added at most once.
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeAccumulatedEnergyUse:
						case Defines.CAAttributeTypeTemperature:
						case Defines.CAAttributeTypeCurrent:
						case Defines.CAAttributeTypeVoltage:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			// Uses the same four types as the dimmable metering switch case above; the two
			// profiles differ only in their main attribute lists.
			case Defines.CANodeProfileMeteringSwitch:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeAccumulatedEnergyUse:
						case Defines.CAAttributeTypeTemperature:
						case Defines.CAAttributeTypeCurrent:
						case Defines.CAAttributeTypeVoltage:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			// Adds frequency and average energy use to the four metering types used by the cases
			// above.
			case Defines.CANodeProfileMeteringPlug:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeAccumulatedEnergyUse:
						case Defines.CAAttributeTypeTemperature:
						case Defines.CAAttributeTypeCurrent:
						case Defines.CAAttributeTypeFrequency:
						case Defines.CAAttributeTypeVoltage:
						case Defines.CAAttributeTypeAverageEnergyUse:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			// The button remote profiles differ in the button-related types they accept. The
			// four-button case below also takes the dimming level.
			case Defines.CANodeProfileOneButtonRemote:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeButtonDoubleClick:
						case Defines.CAAttributeTypeButtonPressedLong:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileDimmableColorMeteringPlug:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeAccumulatedEnergyUse:
						case Defines.CAAttributeTypeCurrent:
						case Defines.CAAttributeTypeVoltage:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileTwoButtonRemote:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeButtonDoubleClick:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileFourButtonRemote:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeButtonDoubleClick:
						case Defines.CAAttributeTypeButtonLongRelease:
						case Defines.CAAttributeTypeButtonPressedLong:
						case Defines.CAAttributeTypeDimmingLevel:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			// Selects current, voltage and both energy use types. Which of these overlap with the
			// profile's main type IDs cannot be read from the constants here.
			case Defines.CANodeProfileEnergyMeter:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeCurrent:
						case Defines.CAAttributeTypeVoltage:
						case Defines.CAAttributeTypeCurrentEnergyUse:
						case Defines.CAAttributeTypeAccumulatedEnergyUse:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileDoubleMeteringSwitch:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeAccumulatedEnergyUse:
						case Defines.CAAttributeTypeTemperature:
						case Defines.CAAttributeTypeTotalVoltage:
						case Defines.CAAttributeTypeCurrent:
						case Defines.CAAttributeTypeVoltage:
						case Defines.CAAttributeTypeTotalCurrentEnergyUse:
						case Defines.CAAttributeTypeTotalAccumulatedEnergyUse:
						case Defines.CAAttributeTypeTotalCurrent:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			// Takes twelve power and energy types at once. Each one that is present on the node is
			// added in node order.
			case Defines.CANodeProfileEnergyManager:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypePowerOutputGrid:
						case Defines.CAAttributeTypePowerInputGrid:
						case Defines.CAAttributeTypePowerPV:
						case Defines.CAAttributeTypePowerOutputBattery:
						case Defines.CAAttributeTypePowerInputBattery:
						case Defines.CAAttributeTypeEnergyStorageLevel:
						case Defines.CAAttributeTypeTotalEnergyLoad:
						case Defines.CAAttributeTypeTotalEnergyProduction:
						case Defines.CAAttributeTypeTotalEnergyOutputGrid:
						case Defines.CAAttributeTypeTotalEnergyInputGrid:
						case Defines.CAAttributeTypeTotalEnergyStored:
						case Defines.CAAttributeTypeTotalEnergyRestored:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileBrightnessSensor:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeVoltage:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileDimmableColorLight:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeColorMode:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileDimmableExtendedColorLight:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeColorMode:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileDimmableColorTemperatureLight:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeColorMode:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileDimmableRGBWLight:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeCurrentEnergyUse:
						case Defines.CAAttributeTypeAccumulatedEnergyUse:
						case Defines.CAAttributeTypeColorMode:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileElectricMotorMeteringSwitch:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeAccumulatedEnergyUse:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileElectricMotorMeteringSwitchWithoutSlatPosition:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeAccumulatedEnergyUse:
						// This case also accepts firmware and software revision types, which no
						// other case here selects.
						case Defines.CAAttributeTypeFirmwareRevision:
						case Defines.CAAttributeTypeSoftwareRevision:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileWindowHandleWithButtons:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeButtonState:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileWindowHandleWithButtonsAndTemperatureAndHumiditySensor:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeButtonState:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileGarageDoorOperator:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeIndoorTemperature:
						case Defines.CAAttributeTypeOutdoorTemperature:
						case Defines.CAAttributeTypeIndoorRelativeHumidity:
						case Defines.CAAttributeTypeOutdoorRelativeHumidity:
						case Defines.CAAttributeTypeDewPoint:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileTemperatureAndHumiditySensor:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeAirPressure:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileRoomThermostat:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeCurrentEnergyUse:
						case Defines.CAAttributeTypeAccumulatedEnergyUse:
						case Defines.CAAttributeTypeVoltage:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileRadiatorThermostat:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeWindowPosition:
						case Defines.CAAttributeTypeCurrentValvePosition:
						case Defines.CAAttributeTypeFeedTemperature:
						case Defines.CAAttributeTypeComfortTemperature:
						case Defines.CAAttributeTypeEcoTemperature:
						case Defines.CAAttributeTypeCurrentEnergyUse:
						case Defines.CAAttributeTypeAccumulatedEnergyUse:
						case Defines.CAAttributeTypeVoltage:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			// Includes the on/off type for this profile only; an on/off attribute on other
			// profiles is not treated as a measurement here.
			case Defines.CANodeProfileWeatherStation:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeDewPoint:
						case Defines.CAAttributeTypeRainfallIntensity:
						case Defines.CAAttributeTypeOnOff:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileNetatmoRainModule:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeRainFallToday:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileVentilationControl:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeOutdoorRelativeHumidity:
						case Defines.CAAttributeTypeOutdoorTemperature:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileThermostatWithHeatingAndCooling:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeCurrentEnergyUse:
						case Defines.CAAttributeTypeAccumulatedEnergyUse:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileNetatmoWindModule:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeGustSpeed:
						case Defines.CAAttributeTypeGustDirection:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileCamera:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeKnownPersonPresence:
						case Defines.CAAttributeTypeUnknownPersonPresence:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			// The floodlight camera accepts a different set of detection types than the plain
			// camera case above. A node on either profile gets only its own case's types.
			case Defines.CANodeProfileCameraWithFloodlight:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeHumanDetected:
						case Defines.CAAttributeTypeVehicleDetected:
						case Defines.CAAttributeTypeAnimalDetected:
						case Defines.CAAttributeTypeOtherMotionDetected:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileHeatingSystem:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeOutdoorTemperature:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileAirQualitySensor:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeDewPoint:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileMotionDetectorWithTemperatureBrightnessAndHumiditySensor:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeUV:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfilePresenceDetector:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeTemperature:
						case Defines.CAAttributeTypeBrightness:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileFloodDetectorWithTemperatureSensor:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeBatteryLevel:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileSiren:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeTemperature:
						case Defines.CAAttributeTypeArmed:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			case Defines.CANodeProfileMotionDetectorWithBrightness:
				for (final Attribute attribute : node.getAttributes())
				{
					switch (attribute.getAttributeType())
					{
						case Defines.CAAttributeTypeVoltage:
							mainAttributes.add(attribute);
							break;
					}
				}
				break;

			// Profiles with no case, including every profile absent from this switch, return an
			// empty list.
			default:
				break;
		}

		// Never null. An attribute can be both main and measurement if its type matches both
		// lists; the grouping methods below exclude it in that case.
		return mainAttributes;
	}

	/**
	 * Retrives a list of all State Attributes from a node
	 * 
	 * Only non-editable attributes are State attributes
	 */
	public static ArrayList<Attribute> getStateAttributes(final Node node)
	{
		// Derived group: all three other groupings are computed first, so the cost includes one
		// full pass of each. The three lists must come from the same node for the exclusion to
		// mean anything.
		final ArrayList<Attribute> stateAttributes = new ArrayList<Attribute>();
		final ArrayList<Attribute> mainAttributes = AttributeManager.getMainAttributes(node);
		final ArrayList<Attribute> measurementAttributes = AttributeManager.getAdditionalMeasurementAttributes(node);
		final ArrayList<Attribute> alarmAttributes = AttributeManager.getAlarmAttributesFromNode(node);

		// An attribute is a state attribute if it is not editable
		// and is not also a main, alarm or additional measurement attribute
		for (final Attribute attribute : node.getAttributes())
		{
			// ArrayList.contains uses Attribute's equals, which is identity unless Attribute
			// defines its own. Only an editable value of exactly 0 qualifies, so a value such as 2
			// puts the attribute in neither the state nor the configuration group.
			if (!mainAttributes.contains(attribute) && !measurementAttributes.contains(attribute)
					&& !alarmAttributes.contains(attribute) && attribute.getEditable() == 0)
			{
				stateAttributes.add(attribute);
			}
		}

		// Keeps node order. For a node whose attributes all fall into the main, measurement or
		// alarm groups, the list is empty.
		return stateAttributes;
	}

	/**
	 * Retrives a list of all Configuration Attributes from a node
	 * 
	 * Only editable attributes are Configuration attributes
	 */
	public static ArrayList<Attribute> getConfigAttributes(final Node node)
	{
		// Mirror of getStateAttributes with the editable test flipped to 1. Together the two
		// methods split the leftover attributes without overlap.
		final ArrayList<Attribute> configAttributes = new ArrayList<Attribute>();
		final ArrayList<Attribute> mainAttributes = AttributeManager.getMainAttributes(node);
		final ArrayList<Attribute> measurementAttributes = AttributeManager.getAdditionalMeasurementAttributes(node);
		final ArrayList<Attribute> alarmAttributes = AttributeManager.getAlarmAttributesFromNode(node);

		// An attribute is a config attribute if it is manually editable
		// and is not also a main, alarm or additional measurement attribute
		for (final Attribute attribute : node.getAttributes())
		{
			// The exclusion must match getStateAttributes exactly; otherwise an attribute could
			// show in two groups or in none.
			if (!mainAttributes.contains(attribute) && !measurementAttributes.contains(attribute)
					&& !alarmAttributes.contains(attribute) && attribute.getEditable() == 1)
			{
				configAttributes.add(attribute);
			}
		}

		return configAttributes;
	}

	/**
	 * Returns true for exactly eight Defines types, covering current local and forecast local
	 * values, and false for every other type.
	 */
	public static boolean isWeatherAttribute(Attribute attribute)
	{
		switch (attribute.getAttributeType())
		{
		case Defines.CAAttributeTypeCurrentLocalWeatherCondition:
			return true;
		case Defines.CAAttributeTypeCurrentLocalWindSpeed:
			return true;
		case Defines.CAAttributeTypeCurrentLocalTemperature:
			return true;
		case Defines.CAAttributeTypeCurrentLocalGustSpeed:
			return true;
		case Defines.CAAttributeTypeCurrentLocalHumidity:
			return true;
		case Defines.CAAttributeTypeForecastLocalWeatherCondition:
			return true;
		case Defines.CAAttributeTypeForecastLocalTempMax:
			return true;
		case Defines.CAAttributeTypeForecastLocalTempMin:
			return true;
		}
		// Reached for any type not named above, including CAAttributeTypeNone.
		return false;
	}

	/**
	 * For each attribute of the node, finds attributes on every locally known node that it could
	 * be paired with in an observe relation and has not yet been paired with. The result is a list
	 * of single-entry maps, each keyed by the node attribute's ID and holding its candidates.
	 * Attributes with no candidates produce no entry, so the list can be shorter than the node's
	 * attribute list.
	 */
	public static ArrayList<HashMap<Integer, ArrayList<Attribute>>> attributeObserveConditionList(Node node,
			Context context)
	{
		// The local node list comes from the shared local data for this context and may include
		// the node passed in, so its own attributes can become candidates.
		APILocalData localData = APILocalData.getAPILocalDataReference(context);
		final ArrayList<Node> localNodes = localData.getNodes();
		ArrayList<Attribute> allAttributes = new ArrayList<Attribute>();
		// Reused across the outer loop and emptied after each input attribute's candidates are
		// copied out, so it holds results for only one input at a time.
		ArrayList<Attribute> observeAttributes = new ArrayList<Attribute>();
		// Each map holds one key. A list of maps keeps the node's attribute order, and an input
		// attribute can appear at most once.
		ArrayList<HashMap<Integer, ArrayList<Attribute>>> observeMap = new ArrayList<HashMap<Integer, ArrayList<Attribute>>>();
		for (Attribute attributeInput : node.getAttributes())
		{
			// Splits into two directions. An observing attribute looks for attributes whose types
			// it can observe; any other attribute looks for attributes that can observe its own
			// type.
			if (attributeInput != null && attributeInput.isCanObserve())
			{
				// Reset here so candidates found for a previous observing attribute do not carry
				// into this one.
				allAttributes.clear();

				for (Node localNode : localNodes)
				{
					for (Attribute attribute : localNode.getAttributes())
					{
						// An attribute is added once per matching entry in the observable type
						// list, so a type listed twice adds the same attribute twice.
						for (int attr_type : attributeInput.getObservableAttributeTypes())
						{
							if (attribute.getAttributeType() == attr_type)
							{
								allAttributes.add(attribute);
							}
						}

					}
				}
				for (Attribute attr : allAttributes)
				{
					// Keeps only attributes that neither observe nor offer an observe option
					// themselves, so one observer is never paired with another.
					if (attr.isCanObserve() == false && attr.isHasObserveOption() == false)
					{
						// Skips attributes whose IDs the input already observes. Example: observed
						// IDs [7] and candidates with IDs 7 and 9 leave only the attribute with ID
						// 9.
						if (!attributeInput.getObservedAttributeIDs().contains(attr.getAttributeID()))
						{
							observeAttributes.add(attr);
						}
					}
				}
			}
			else
			{
				// Reverse direction: each local attribute that lists this attribute's type among
				// its observable types becomes a candidate, unless the input already lists its ID
				// as observed.
				for (Node localNode : localNodes)
				{
					for (Attribute attr : localNode.getAttributes())
					{
						// The observed-ID test is still made against the input attribute's list,
						// not the candidate's.
						if (attr.getObservableAttributeTypes().contains(attributeInput.getAttributeType())
								&& !attributeInput.getObservedAttributeIDs().contains(attr.getAttributeID()))
						{
							observeAttributes.add(attr);
						}
					}
				}

			}
			// An empty candidate list adds no map, so the caller never sees an input with an empty
			// list.
			if (observeAttributes.size() > 0)
			{
				// The copy is needed because the shared list is cleared on the next line; storing
				// it directly would leave every map pointing at one list that ends up empty or
				// holding another input's candidates.
				ArrayList<Attribute> tempList = new ArrayList<Attribute>();
				tempList.addAll(observeAttributes);
				observeAttributes.clear();
				HashMap<Integer, ArrayList<Attribute>> attrAtrrPair = new HashMap<Integer, ArrayList<Attribute>>();
				// Keyed by the input attribute's ID; the map itself is new for every entry, so
				// keys never collide across entries.
				attrAtrrPair.put(attributeInput.getAttributeID(), tempList);
				observeMap.add(attrAtrrPair);

			}

		}
		// Never null; empty when no attribute of the node has candidates.
		return observeMap;
	}

	/**
	 * Returns true as soon as any attribute has basedOn equal to 8, and false for a node with no
	 * attributes or none with that value.
	 */
	public static boolean checkNodeForBasedOnManual(Node node)
	{
		for (Attribute attr : node.getAttributes())
		{
			if (attr.getBasedOn() == 8)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * A node qualifies when at least one attribute whose basedOn is not 8 yields one or more
	 * trigger attributes from HelperFunctionsForHomeegrams. The loop stops at the first such
	 * attribute.
	 */
	public static boolean checkIfNodeCanBeUsedAsTrigger(Node node, Context context)
	{

		for (Attribute attr : node.getAttributes())
		{
			// The basedOn test comes first, so the helper is not called for attributes with
			// basedOn 8 and they can never make the node a trigger.
			if (attr.getBasedOn() != 8
					&& HelperFunctionsForHomeegrams.getTriggerAttributesFromOneAttribute(attr, context).size() > 0)
			{
				return true;
			}
		}

		// Also reached for a node with no attributes.
		return false;
	}

	/**
	 * Same structure as the trigger check, but asks the helper for condition attributes, so a node
	 * can pass one check and fail the other.
	 */
	public static boolean checkIfNodeCanBeUsedAsCondition(Node node, Context context)
	{
		for (Attribute attr : node.getAttributes())
		{
			// Attributes with basedOn 8 are excluded before the helper is called, as in the
			// trigger check.
			if (attr.getBasedOn() != 8
					&& HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(attr, context).size() > 0)
			{
				return true;
			}
		}
		return false;
	}

}
