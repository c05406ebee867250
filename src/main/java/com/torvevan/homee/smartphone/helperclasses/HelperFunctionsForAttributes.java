/*
 * Turns attribute records into user-facing text: a display name, a current or target value, a unit
 * and a grammatical article, each chosen by the numeric attribute type from the Defines constants.
 * Names and values come from large switches that pick Android string resources, while numeric
 * types go through roundedAttributeValueString or its target-value twin, which format with the
 * default locale and append the unit from getAttributeUnitString. Whenever a value switch leaves
 * its result empty, the method falls back to the raw number followed by that same unit, so every
 * type yields some text. The class holds no fields; the only outside state it reads is the node
 * store from APILocalData, used by the up/down type to adjust its wording.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * Helper functions for an Attribute
 *
 *         Find, read and display the value of an Attribute easy and readable for the user
 */
/*
 * Builds display strings for attributes. The helpers here create attributes from loose values,
 * format numbers with units, and pick the grammatical article that fits an attribute type.
 */
@SuppressLint("InflateParams")
public class HelperFunctionsForAttributes {

	// Uses the attribute's own name if set; otherwise maps its type to a name resource
	// and appends the optional suffix and instance number.
	public static String getAttributeName(Attribute att, Context context) {
		// Starting from the empty string matters: if the type matches no case below, the name
		// stays empty and only the suffix or instance number is appended. A nameless attribute of
		// unknown type with instance 2 and no suffix key therefore comes back as " 2", with a
		// leading space, rather than as null or a placeholder text.
		String aName = "";
		// A non-empty custom name wins outright and is returned unchanged; neither the suffix nor
		// the instance number is added to it, so user-named attributes keep exactly the text they
		// were given. The test calls length() on getName() directly, so the attribute must carry a
		// non-null name string, even if it is empty.
		if (att.getName().length() > 0) {
			aName = att.getName();
		} else {
			// Each case maps one attribute type constant to its name resource, so the label
			// follows the device language. Types with no case leave aName empty. A type's value
			// wording lives in getAttributeStringValue and getAttributeStringValueForTargetValue,
			// and its article in the two private article helpers; a new type needs an entry in
			// each of those switches to be named, formatted and articled like its neighbours,
			// otherwise it gets an empty name, a raw number and the neutral article.
			switch (att.getAttributeType()) {
			case Defines.CAAttributeTypeOnOff:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ONOFF_NAME);
				break;
			case Defines.CAAttributeTypeDimmingLevel:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DIMMINGLEVEL_NAME);
				break;
			case Defines.CAAttributeTypeCurrentEnergyUse:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTENERGYUSE_NAME);
				break;
			case Defines.CAAttributeTypeAccumulatedEnergyUse:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ACCUMULATEDENERGYUSE_NAME);
				break;
			// Only the label is resolved here. The value for this type is formatted elsewhere with
			// one fixed fraction digit, so a reading of 21.46 appears as "21.5" next to this name,
			// followed by the unit if the attribute has one.
			case Defines.CAAttributeTypeTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TEMPERATURE_NAME);
				break;
			case Defines.CAAttributeTypeTargetTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TARGETTEMPERATURE_NAME);
				break;
			case Defines.CAAttributeTypeRelativeHumidity:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RELATIVEHUMIDITY_NAME);
				break;
			case Defines.CAAttributeTypeBatteryLevel:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BATTERYLEVEL_NAME);
				break;
			case Defines.CAAttributeTypeWindowPosition:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WINDOWPOSITION_NAME);
				break;
			case Defines.CAAttributeTypeBrightness:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BRIGHTNESS_NAME);
				break;
			case Defines.CAAttributeTypeFloodAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FLOODALARM_NAME);
				break;
			case Defines.CAAttributeTypeSiren:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SIREN_NAME);
				break;
			case Defines.CAAttributeTypeOpenClose:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OPENCLOSE_NAME);
				break;
			case Defines.CAAttributeTypePosition:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POSITION_NAME);
				break;
			case Defines.CAAttributeTypeSmokeAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SMOKEALARM_NAME);
				break;
			case Defines.CAAttributeTypeBlackoutAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BLACKOUTALARM_NAME);
				break;
			case Defines.CAAttributeTypeCurrentValvePosition:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_NAME);
				break;
			case Defines.CAAttributeTypeBinaryInput:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BINARYINPUT_NAME);
				break;
			case Defines.CAAttributeTypeCO2Level:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CO2LEVEL_NAME);
				break;
			case Defines.CAAttributeTypePressure:
				aName = context.getResources().getString(R.string.ATTRIBUTE_PRESSURE_NAME);
				break;
			case Defines.CAAttributeTypeLevel:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LEVEL_NAME);
				break;
			// The color attribute's value is not a number for display: getAttributeStringValue
			// turns the packed RGB integer into a color name through ColorUtils, while this case
			// only supplies the heading shown next to it.
			case Defines.CAAttributeTypeColor:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COLOR_NAME);
				break;
			case Defines.CAAttributeTypeMotionAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARM_NAME);
				break;
			case Defines.CAAttributeTypeMotionSensitivity:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_NAME);
				break;
			case Defines.CAAttributeTypeMotionAlarmCancelationDelay:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMCANCELATIONDELAY_NAME);
				break;
			case Defines.CAAttributeTypeWakeUpInterval:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WAKEUPINTERVAL_NAME);
				break;
			case Defines.CAAttributeTypeTamperAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TAMPERALARM_NAME);
				break;
			case Defines.CAAttributeTypeWarmWaterTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WARMWATERTEMPERATURE_NAME);
				break;
			case Defines.CAAttributeTypeWarmWaterTargetTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WARMWATERTARGETTEMPERATURE_NAME);
				break;
			case Defines.CAAttributeTypeLinkQuality:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LINKQUALITY_NAME);
				break;
			// The button-state value is shown as the fixed glyphs "O", "I" and "-" rather than a
			// translated text; only this heading is localized.
			case Defines.CAAttributeTypeButtonState:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONSTATE_NAME);
				break;
			case Defines.CAAttributeTypeColorTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COLORTEMPERATURE_NAME);
				break;

			// Firmware and software revisions are shown by getAttributeStringValue from the
			// attribute's data string rather than from its numeric value; only their headings are
			// looked up here from resources.
			case Defines.CAAttributeTypeFirmwareRevision:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FIRMWAREREVISION_NAME);
				break;
			case Defines.CAAttributeTypeSoftwareRevision:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SOFTWAREREVISION_NAME);
				break;
			case Defines.CAAttributeTypeLEDState:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATE_NAME);
				break;
			case Defines.CAAttributeTypeLEDStateWhenOn:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_NAME);
				break;
			case Defines.CAAttributeTypeLEDStateWhenOff:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_NAME);
				break;
			// The target temperature offset and saving factor have headings here but no case in
			// either value formatter, so their values always reach the raw-number fallback, for
			// example "1.5" followed by the unit if one is set.
			case Defines.CAAttributeTypeTargetTemperatureOffset:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TARGETTEMPERATUREOFFSET_NAME);
				break;
			case Defines.CAAttributeTypeSavingFactor:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SAVINGFACTOR_NAME);
				break;
			case Defines.CAAttributeTypeTotalVoltage:
				// context.getString yields the same text as the context.getResources().getString
				// used by most other cases, because Context.getString looks the id up in that same
				// Resources object; the two forms are interchangeable in this switch.
				aName = context.getString(R.string.ATTRIBUTE_TOTALVOLTAGE_NAME);
				break;
			case Defines.CAAttributeTypeHighTemperatureAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_NAME);
				break;
			// The threshold's value is formatted with the -1 digit setting, which
			// roundedAttributeValueString turns into two fixed fraction digits, so a threshold of
			// 60 shows as "60.00" plus its unit in an English locale.
			case Defines.CAAttributeTypeHighTemperatureAlarmTreshold:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARMTRESHOLD_NAME);
				break;

			case Defines.CAAttributeTypeTamperSensitivity:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_NAME);
				break;
			case Defines.CAAttributeTypeTamperAlarmCancelationDelay:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TAMPERALARMCANCELATIONDELAY_NAME);
				break;
			case Defines.CAAttributeTypeBrightnessReportInterval:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BRIGHTNESSREPORTINTERVAL_NAME);
				break;
			case Defines.CAAttributeTypeTemperatureReportInterval:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TEMPERATUREREPORTINTERVAL_NAME);
				break;
			case Defines.CAAttributeTypeMotionAlarmIndicationMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_NAME);
				break;
			case Defines.CAAttributeTypeLEDBrightness:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LEDBRIGHTNESS_NAME);
				break;
			case Defines.CAAttributeTypeTamperAlarmIndicationMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_NAME);
				break;
			case Defines.CAAttributeTypeSwitchType:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SWITCHTYPE_NAME);
				break;
			case Defines.CAAttributeTypeTemperatureOffset:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TEMPERATUREOFFSET_NAME);
				break;
			case Defines.CAAttributeTypeLeakAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LEAKALARM_NAME);
				break;
			case Defines.CAAttributeTypeBatteryLowAlarm:
				aName = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_NAME);
				break;
			case Defines.CAAttributeTypeMalfunctionAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_NAME);
				break;
			case Defines.CAAttributeTypeMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MODE_NAME);
				break;
			case Defines.CAAttributeTypeHeatingProgram:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HEATINGPROGRAM_NAME);
				break;
			case Defines.CAAttributeTypeWarmWaterProgram:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_NAME);
				break;
			case Defines.CAAttributeTypeCalibration:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CALIBRATION_NAME);
				break;
			case Defines.CAAttributeTypePresenceAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_PRESENCEALARM_NAME);
				break;
			case Defines.CAAttributeTypeMinimumAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MINIMUMALARM_NAME);
				break;
			case Defines.CAAttributeTypeMaximumAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MAXIMUMALARM_NAME);
				break;
			case Defines.CAAttributeTypeOilAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OILALARM_NAME);
				break;
			case Defines.CAAttributeTypeWaterAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WATERALARM_NAME);
				break;
			// For the serial number only the label is resolved here; the value shown beside it is
			// the attribute's data string passed through Functions.decodeUTF, not the numeric
			// current value.
			case Defines.CAAttributeTypeSerialNumber:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SERIALNUMBER_NAME);
				break;
			case Defines.CAAttributeTypeRadiatorThermostatSummerMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_NAME);
				break;
			case Defines.CAAttributeTypeAutomaticMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_AUTOMATICMODE_NAME);
				break;
			case Defines.CAAttributeTypePollingInterval:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POLLINGINTERVAL_NAME);
				break;
			case Defines.CAAttributeTypeFeedTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FEEDTEMPERATURE_NAME);
				break;
			case Defines.CAAttributeTypeDisplayOrientation:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DISPLAYORIENTATION_NAME);
				break;
			case Defines.CAAttributeTypeManualOperation:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MANUALOPERATION_NAME);
				break;
			case Defines.CAAttributeTypeDeviceTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DEVICETEMPERATURE_NAME);
				break;
			case Defines.CAAttributeTypeSonometer:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SONOMETER_NAME);
				break;
			case Defines.CAAttributeTypeAirPressure:
				aName = context.getResources().getString(R.string.ATTRIBUTE_AIRPRESSURE_NAME);
				break;
			case Defines.CAAttributeTypeOutdoorRelativeHumidity:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OUTDOORRELATIVEHUMIDITY_NAME);
				break;
			case Defines.CAAttributeTypeIndoorRelativeHumidity:
				aName = context.getResources().getString(R.string.ATTRIBUTE_INDOORRELATIVEHUMIDITY_NAME);
				break;
			case Defines.CAAttributeTypeOutdoorTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OUTDOORTEMPERATURE_NAME);
				break;
			case Defines.CAAttributeTypeIndoorTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_INDOORTEMPERATURE_NAME);
				break;
			case Defines.CAAttributeTypeVentilationLevel:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VENTILATIONLEVEL_NAME);
				break;
			case Defines.CAAttributeTypeVentilationMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VENTILATIONMODE_NAME);
				break;
			case Defines.CAAttributeTypeRainFall:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RAINFALL_NAME);
				break;
			case Defines.CAAttributeTypeIntakeMotorRevs:
				aName = context.getResources().getString(R.string.ATTRIBUTE_INTAKEMOTORREVS_NAME);
				break;
			case Defines.CAAttributeTypeExhaustMotorRevs:
				aName = context.getResources().getString(R.string.ATTRIBUTE_EXHAUSTMOTORREVS_NAME);
				break;
			case Defines.CAAttributeTypeOperatingHours:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OPERATINGHOURS_NAME);
				break;

			case Defines.CAAttributeTypeUpTime:
				aName = context.getResources().getString(R.string.ATTRIBUTE_UPTIME_NAME);
				break;
			case Defines.CAAttributeTypeDownTime:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DOWNTIME_NAME);
				break;
			case Defines.CAAttributeTypeShutterBlindMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_NAME);
				break;
			case Defines.CAAttributeTypeShutterSlatPosition:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SHUTTERSLATPOSITION_NAME);
				break;
			case Defines.CAAttributeTypeShutterSlatTime:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SHUTTERSLATTIME_NAME);
				break;
			case Defines.CAAttributeTypeColorMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COLORMODE_NAME);
				break;
			case Defines.CAAttributeTypeHVACMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HVACMODE_NAME);
				break;

			case Defines.CAAttributeTypeSetEnergyConsumption:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SETENERGYCONSUMPTION_NAME);
				break;
			case Defines.CAAttributeTypeCOAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COALARM_NAME);
				break;
			case Defines.CAAttributeTypeRestoreLastKnownState:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_NAME);
				break;
			// Only the label is fixed for the up/down type. Its value wording in
			// getAttributeStringValue depends on the owning node: nodes with one particular
			// profile swap the texts for 0 and 1, and the text for 2 depends on protocol and
			// profile.
			case Defines.CAAttributeTypeUpDown:
				aName = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_NAME);
				break;

			case Defines.CAAttributeTypeSurgeAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SURGEALARM_NAME);
				break;
			case Defines.CAAttributeTypeLoadAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LOADALARM_NAME);
				break;
			case Defines.CAAttributeTypeOverloadAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OVERLOADALARM_NAME);
				break;
			case Defines.CAAttributeTypeVoltageDropAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_NAME);
				break;
			case Defines.CAAttributeTypeShutterOrientation:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_NAME);
				break;
			case Defines.CAAttributeTypeOverCurrentAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OVERCURRENTALARM_NAME);
				break;
			case Defines.CAAttributeTypeSirenMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_NAME);
				break;
			case Defines.CAAttributeTypeAlarmAutoStopTime:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_NAME);
				break;
			case Defines.CAAttributeTypeWindSpeed:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WINDSPEED_NAME);
				break;
			case Defines.CAAttributeTypeWindDirection:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_NAME);
				break;
			case Defines.CAAttributeTypeComfortTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COMFORTTEMPERATURE_NAME);
				break;
			case Defines.CAAttributeTypeEcoTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ECOTEMPERATURE_NAME);
				break;

			case Defines.CAAttributeTypeRainFallLastHour:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RAINFALLLASTHOUR_NAME);
				break;

			case Defines.CAAttributeTypeRainFallToday:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RAINFALLTODAY_NAME);
				break;
			case Defines.CAAttributeTypeIdentificationMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_NAME);
				break;

			case Defines.CAAttributeTypeButtonDoubleClick:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONDOUBLECLICK_NAME);
				break;
			case Defines.CAAttributeTypeSirenTriggerMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_NAME);
				break;
			case Defines.CAAttributeTypeUV:
				aName = context.getResources().getString(R.string.ATTRIBUTE_UV_NAME);
				break;
			case Defines.CAAttributeTypeSlatSteps:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SLATSTEPS_NAME);
				break;

			case Defines.CAAttributeTypeButtonLongRelease:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONLONGRELEASE_NAME);
				break;
			case Defines.CAAttributeTypeVisualGong:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VISUALGONG_NAME);
				break;
			case Defines.CAAttributeTypeAcousticGong:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ACOUSTICGONG_NAME);
				break;
			case Defines.CAAttributeTypeSurveillanceOnOff:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_NAME);
				break;

			case Defines.CAAttributeTypeStorageAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_STORAGEALARM_NAME);
				break;
			case Defines.CAAttributeTypePowerSupplyAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_NAME);
				break;

			case Defines.CAAttributeTypeKnownPersonPresence:
				aName = context.getResources().getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_NAME);
				break;
			case Defines.CAAttributeTypeUnknownPersonPresence:
				aName = context.getResources().getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_NAME);
				break;
			case Defines.CAAttributeTypeCurrent:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENT_NAME);
				break;
			case Defines.CAAttributeTypeFrequency:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FREQUENCY_NAME);
				break;
			case Defines.CAAttributeTypeVoltage:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VOLTAGE_NAME);
				break;
			case Defines.CAAttributeTypePresenceAlarmCancelationDelay:
				aName = context.getResources().getString(R.string.ATTRIBUTE_PRESENCEALARMCANCELATIONDELAY_NAME);
				break;
			case Defines.CAAttributeTypeHomeeMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_NAME);
				break;
			case Defines.CAAttributeTypeColorWhite:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COLORWHITE_NAME);
				break;
			case Defines.CAAttributeTypeAverageEnergyUse:
				aName = context.getResources().getString(R.string.ATTRIBUTE_AVERAGEENERGYUSE_NAME);
				break;
			case Defines.CAAttributeTypeBinaryInputMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BINARYINPUTMODE_NAME);
				break;
			case Defines.CAAttributeTypeButtonPressed3Times:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONPRESSED3TIMES_NAME);
				break;
			case Defines.CAAttributeTypeButtonPressed4Times:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONPRESSED4TIMES_NAME);
				break;
			case Defines.CAAttributeTypeButtonPressed5Times:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONPRESSED5TIMES_NAME);
				break;
			case Defines.CAAttributeTypeRepeaterMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_REPEATERMODE_NAME);
				break;
			case Defines.CAAttributeTypeAutoOffTime:
				aName = context.getResources().getString(R.string.ATTRIBUTE_AUTOOFFTIME_NAME);
				break;
			case Defines.CAAttributeTypeCO2Alarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CO2ALARM_NAME);
				break;
			case Defines.CAAttributeTypeInputEndpointConfiguration:
				aName = context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_NAME);
				break;
			case Defines.CAAttributeTypeGustSpeed:
				aName = context.getResources().getString(R.string.ATTRIBUTE_GUSTSPEED_NAME);
				break;
			case Defines.CAAttributeTypeGustDirection:
				aName = context.getResources().getString(R.string.ATTRIBUTE_GUSTDIRECTION_NAME);
				break;
			case Defines.CAAttributeTypeLockState:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LOCKSTATE_NAME);
				break;
			case Defines.CAAttributeTypeAeotecSmartPlugLEDState:
				aName = context.getResources().getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_NAME);
				break;
			case Defines.CAAttributeTypeAlarmDuration:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ALARMDURATION_NAME);
				break;
			case Defines.CAAttributeTypeDewPoint:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DEWPOINT_NAME);
				break;
			case Defines.CAAttributeTypeGesture:
				aName = context.getResources().getString(R.string.ATTRIBUTE_GESTURE_NAME);
				break;
			case Defines.CAAttributeTypeGestureSequenceLearningMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_NAME);
				break;
			case Defines.CAAttributeTypeGestureSequence:
				aName = context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCE_NAME);
				break;
			case Defines.CAAttributeTypeTotalCurrentEnergyUse:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALCURRENTENERGYUSE_NAME);
				break;
			case Defines.CAAttributeTypeTotalAccumulatedEnergyUse:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALACCUMULATEDENERGYUSE_NAME);
				break;
			case Defines.CAAttributeTypeSunsetTime:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SUNSETTIME_NAME);
				break;
			case Defines.CAAttributeTypeSunriseTime:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SUNRISETIME_NAME);
				break;
			// These three forecast types are singled out again at the end of the method: with a
			// non-zero instance and no suffix key, no number is appended to them. When a suffix
			// key is set, however, the suffix branch does append the instance, forecast or not, so
			// a suffix key is what tells their instances apart.
			case Defines.CAAttributeTypeCurrentLocalWeatherCondition:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_NAME);
				break;
			case Defines.CAAttributeTypeCurrentLocalTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTLOCALTEMPERATURE_NAME);
				break;
			case Defines.CAAttributeTypeCurrentLocalHumidity:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTLOCALHUMIDITY_NAME);
				break;
			case Defines.CAAttributeTypeForecastLocalWeatherCondition:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_NAME);
				break;
			case Defines.CAAttributeTypeForecastLocalTempMin:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FORECASTLOCALTEMPMIN_NAME);
				break;
			case Defines.CAAttributeTypeForecastLocalTempMax:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FORECASTLOCALTEMPMAX_NAME);
				break;
			// The armed type has a heading here but no case in either value formatter, so its
			// value is always shown by the fallback as the raw number, for example "1.0", plus a
			// unit if one is stored.
			case Defines.CAAttributeTypeArmed:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ARMED_NAME);
				break;
			case Defines.CAAttributeTypeFloodlight:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FLOODLIGHT_NAME);
				break;
			case Defines.CAAttributeTypeHumanDetected:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HUMANDETECTED_NAME);
				break;
			case Defines.CAAttributeTypeVehicleDetected:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VEHICLEDETECTED_NAME);
				break;
			case Defines.CAAttributeTypeAnimalDetected:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ANIMALDETECTED_NAME);
				break;
			case Defines.CAAttributeTypeVacationMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VACATIONMODE_NAME);
				break;
			case Defines.CAAttributeTypeBlinkInterval:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BLINKINTERVAL_NAME);
				break;
			case Defines.CAAttributeTypeOtherMotionDetected:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_NAME);
				break;
			case Defines.CAAttributeTypeIRCodeNumber:
				aName = context.getResources().getString(R.string.ATTRIBUTE_IRCODENUMBER_NAME);
				break;
			case Defines.CAAttributeTypeHeatingMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_NAME);
				break;
			case Defines.CAAttributeTypeDisplayAutoOffTime:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DISPLAYAUTOOFFTIME_NAME);
				break;
			case Defines.CAAttributeTypeBacklight:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BACKLIGHT_NAME);
				break;
			case Defines.CAAttributeTypeOpenWindowDetectionSensibility:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_NAME);
				break;
			case Defines.CAAttributeTypeCurrentLocalWindSpeed:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTLOCALWINDSPEED_NAME);
				break;
			case Defines.CAAttributeTypeCurrentLocalGustSpeed:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTLOCALGUSTSPEED_NAME);
				break;
			case Defines.CAAttributeTypePowerOutputGrid:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWEROUTPUTGRID_NAME);
				break;
			case Defines.CAAttributeTypePowerInputGrid:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWERINPUTGRID_NAME);
				break;
			case Defines.CAAttributeTypePowerPV:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWERPV_NAME);
				break;
			case Defines.CAAttributeTypePowerLoad:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWERLOAD_NAME);
				break;
			case Defines.CAAttributeTypePowerOutputBattery:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWEROUTPUTBATTERY_NAME);
				break;
			case Defines.CAAttributeTypePowerInputBattery:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWERINPUTBATTERY_NAME);
				break;
			case Defines.CAAttributeTypeTotalCurrent:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALCURRENT_NAME);
				break;
			case Defines.CAAttributeTypeEnergyStorageLevel:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ENERGYSTORAGELEVEL_NAME);
				break;
			case Defines.CAAttributeTypeTotalEnergyLoad:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALENERGYLOAD_NAME);
				break;
			case Defines.CAAttributeTypeTotalEnergyProduction:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALENERGYPRODUCTION_NAME);
				break;
			case Defines.CAAttributeTypeTotalEnergyOutputGrid:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALENERGYOUTPUTGRID_NAME);
				break;
			case Defines.CAAttributeTypeTotalEnergyInputGrid:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALENERGYINPUTGRID_NAME);
				break;
			case Defines.CAAttributeTypeTotalEnergyStored:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALENERGYSTORED_NAME);
				break;
			case Defines.CAAttributeTypeTotalEnergyRestored:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALENERGYRESTORED_NAME);
				break;
			case Defines.CAAttributeTypeReplaceFilterAlarm:
				aName = context.getResources().getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_NAME);
				break;
			case Defines.CAAttributeTypeRFProtection:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RFPROTECTION_NAME);
				break;
			case Defines.CAAttributeTypeColorTemperatureMode:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_NAME);
				break;
			case Defines.CAAttributeTypeUpDownRemote:
				aName = context.getResources().getString(R.string.ATTRIBUTE_UPDOWNREMOTE_NAME);
				break;
			case Defines.CAAttributeTypeDawn:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DAWN_NAME);
				break;
			case Defines.CAAttributeTypeRainfallIntensity:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RAINFALLINTENSITY_NAME);
				break;
			case Defines.CAAttributeTypeImpulse:
				aName = context.getResources().getString(R.string.ATTRIBUTE_IMPULSE_NAME);
				break;
			case Defines.CAAttributeTypeLightImpulse:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LIGHTIMPULSE_NAME);
				break;
			case Defines.CAAttributeTypeOpenPartialImpulse:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_NAME);
				break;
			case Defines.CAAttributeTypeExternalBinaryInput:
				aName = context.getResources().getString(R.string.ATTRIBUTE_EXTERNALBINARYINPUT_NAME);
				break;
			case Defines.CAAttributeTypeButtonPressedLong:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_NAME);
				break;
			case Defines.CAAttributeTypeMemoryUsage:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MEMORYUSAGE_NAME);
				break;
			case Defines.CAAttributeTypeProcessorUtilization:
				aName = context.getResources().getString(R.string.ATTRIBUTE_PROCESSORUTILIZATION_NAME);
				break;
			case Defines.CAAttributeTypeUsedStorage:
				aName = context.getResources().getString(R.string.ATTRIBUTE_USEDSTORAGE_NAME);
				break;
			case Defines.CAAttributeTypeExternalTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_EXTERNALTEMPERATURE_NAME);
				break;
			case Defines.CAAttributeTypeFloorTemperature:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FLOORTEMPERATURE_NAME);
				break;
			case Defines.CAAttributeTypeCurrentElectricityPrice:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTELECTRICITYPRICE_NAME);
				break;
			case Defines.CAAttributeTypeCurrentEnergyConsumption:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTENERGYCONSUMPTION_NAME);
				break;
			case Defines.CAAttributeTypeCurrentCosts:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTCOSTS_NAME);
				break;
			case Defines.CAAttributeTypeSlatMinAngle:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SLATMINANGLE_NAME);
				break;
			case Defines.CAAttributeTypeSlatMaxAngle:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SLATMAXANGLE_NAME);
				break;
			// Motor rotation and the wind threshold have labels here; neither value formatter has
			// a case for them, so their values appear as raw numbers with the unit appended.
			case Defines.CAAttributeTypeMotorRotation:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MOTORROTATION_NAME);
				break;
			case Defines.CAAttributeTypeEndPositionConfiguration:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_NAME);
				break;
			case Defines.CAAttributeTypeAutomaticModeImpulse:
				aName = context.getResources().getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_NAME);
				break;
			case Defines.CAAttributeTypeBrieflyOpenImpulse:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_NAME);
				break;
			case Defines.CAAttributeTypePermanentlyOpenImpulse:
				aName = context.getResources().getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_NAME);
				break;
			case Defines.CAAttributeTypeWindThreshold:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WINDTHRESHOLD_NAME);
				break;
			case Defines.CAAttributeTypeMotorBlockedAlarm:
				aName = context.getString(R.string.ATTRIBUTE_MOTORBLOCKEDALARM_NAME);
				break;
			case Defines.CAAttributeTypeFreezeProtection:
				aName = context.getString(R.string.ATTRIBUTE_FREEZEPROTECTION_NAME);
				break;
			case Defines.CAAttributeTypeFlyScreen:
				aName = context.getString(R.string.ATTRIBUTE_FLYSCREEN_NAME);
				break;
			case Defines.CAAttributeTypeSunProtection:
				aName = context.getString(R.string.ATTRIBUTE_SUNPROTECTION_NAME);
				break;
			case Defines.CAAttributeTypeMemo:
				aName = context.getString(R.string.ATTRIBUTE_MEMO_NAME);
				break;
			case Defines.CAAttributeTypeSlatRotationImpulse:
				aName = context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_NAME);
				break;
			case Defines.CAAttributeTypeHVACOperatingState:
				aName = context.getString(R.string.ATTRIBUTE_HVACOPERATINGSTATE_NAME);
				break;
			case Defines.CAAttributeTypeExternalTemperatureOffset:
				aName = context.getString(R.string.ATTRIBUTE_EXTERNALTEMPERATUREOFFSET_NAME);
				break;
			case Defines.CAAttributeTypeFloorTemperatureOffset:
				aName = context.getString(R.string.ATTRIBUTE_FLOORTEMPERATUREOFFSET_NAME);
				break;
			// The display and button brightness types are named here but have no case in the value
			// formatters; their values therefore show as the raw current or target value, such as
			// "80.0", with any unit.
			case Defines.CAAttributeTypeDisplayBrightnessActive:
				aName = context.getString(R.string.ATTRIBUTE_DISPLAYBRIGHTNESSACTIVE_NAME);
				break;
			case Defines.CAAttributeTypeDisplayBrightnessDimmed:
				aName = context.getString(R.string.ATTRIBUTE_DISPLAYBRIGHTNESSDIMMED_NAME);
				break;
			case Defines.CAAttributeTypeButtonBrightnessActive:
				aName = context.getString(R.string.ATTRIBUTE_BUTTONBRIGHTNESSACTIVE_NAME);
				break;
			case Defines.CAAttributeTypeButtonBrightnessDimmed:
				aName = context.getString(R.string.ATTRIBUTE_BUTTONBRIGHTNESSDIMMED_NAME);
				break;
			case Defines.CAAttributeTypeDisplayTemperatureSelection:
				aName = context.getString(R.string.ATTRIBUTE_DISPLAYTEMPERATURESELECTION_NAME);
				break;
			case Defines.CAAttributeTypeResetMeter:
				aName = context.getString(R.string.ATTRIBUTE_RESETMETER_NAME);
				break;
			case Defines.CAAttributeTypeAutomaticRuntimeCalculation:
				aName = context.getString(R.string.ATTRIBUTE_AUTOMATICRUNTIMECALCULATION_NAME);
				break;
			case Defines.CAAttributeTypeDownPosition:
				aName = context.getString(R.string.ATTRIBUTE_DOWNPOSITION_NAME);
				break;
			case Defines.CAAttributeTypeDownSlatPosition:
				aName = context.getString(R.string.ATTRIBUTE_DOWNSLATPOSITION_NAME);
				break;
			case Defines.CAAttributeTypeVOCLevel:
				aName = context.getString(R.string.ATTRIBUTE_VOCLEVEL_NAME);
				break;
			case Defines.CAAttributeTypeVOCValue:
				aName = context.getString(R.string.ATTRIBUTE_VOCVALUE_NAME);
				break;
			// The CO value has a label here and takes the male article, but it has no value case,
			// so its reading is shown unrounded through the fallback, e.g. "12.345" followed by
			// its unit.
			case Defines.CAAttributeTypeCOValue:
				aName = context.getString(R.string.ATTRIBUTE_COVALUE_NAME);
				break;
			case Defines.CAAttributeTypeVentilateImpulse:
				aName = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_NAME);
				break;
			case Defines.CAAttributeTypeVibrationOnOff:
				aName = context.getString(R.string.ATTRIBUTE_VIBRATIONONOFF_NAME);
				break;
			case Defines.CAAttributeTypeSoundOnOff:
				aName = context.getString(R.string.ATTRIBUTE_SOUNDONOFF_NAME);
				break;
			case Defines.CAAttributeTypeWatchdogOnOff:
				// The watchdog switch reuses the text defined for the notification settings screen
				// instead of an ATTRIBUTE_..._NAME resource, so editing that settings text also
				// changes this attribute's heading.
				aName = context.getString(R.string.SETTINGS_SCREEN_EDITUSER_CHANGENOTIFICATIONS_WATCHDOG);
				break;
			// IP address and hostname are text attributes: getAttributeStringValue shows their
			// data string as is, while this case only supplies the heading.
			case Defines.CAAttributeTypeIPAddress:
				aName = context.getString(R.string.ATTRIBUTE_IPADDRESS_NAME);
				break;
			case Defines.CAAttributeTypeGasAlarmState:
				aName = context.getString(R.string.ATTRIBUTE_GAS_ALARM_STATE_NAME);
				break;
			case Defines.CAAttributeTypeGasConcentration:
				aName = context.getString(R.string.ATTRIBUTE_GAS_CONCENTRATION_NAME);
				break;
			case Defines.CAAttributeTypeHostname:
				aName = context.getString(R.string.ATTRIBUTE_HOSTNAME_NAME);
				break;
			}

			// The suffix branch runs only for attributes without a custom name. Its key names a
			// string resource; it is passed with R.string.class to DashboardManager.getResId and
			// the resulting id is read with context.getString. If that throws, the stack trace is
			// printed and the suffix stays empty, yet the separating space is still added, so a
			// type name "Temperature" with an unresolvable key and instance 0 ends as "Temperature
			// " with a trailing space.
			if (att.getAttributeNameSuffixKey().length() > 0) {
				String theSuffix = "";
				try {
					int theStringRessourceId = DashboardManager.getResId(att.getAttributeNameSuffixKey(),
							R.string.class);
					theSuffix = context.getString(theStringRessourceId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// With instance 0 only the suffix is added; any other instance appends both the
				// suffix and the number. Example: type name "Temperature", suffix text "Outside",
				// instance 2 gives "Temperature Outside 2". Unlike the branch below, forecast
				// types get their number here too.
				if (att.getInstance() == 0) {
					aName = aName + " " + theSuffix;
				} else {
					aName = aName + " " + theSuffix + " " + att.getInstance();
				}

			} else {
				// Forecast attributes (246-248) never show their instance number
				if (att.getInstance() != 0 && att.getAttributeType() != Defines.CAAttributeTypeForecastLocalWeatherCondition
						&& att.getAttributeType() != Defines.CAAttributeTypeForecastLocalTempMin && att.getAttributeType() != Defines.CAAttributeTypeForecastLocalTempMax) {
					// Example: a type name "Switch" with instance 3 becomes "Switch 3", while
					// instance 0 leaves "Switch" unchanged, so a lone attribute of its type
					// carries no number. An unknown type with instance 3 gives " 3", since aName
					// is still empty.
					aName = aName + " " + String.valueOf(att.getInstance());
				}
			}

		}
		// The result is never null: it is the custom name, a resource text with optional suffix
		// and number, or, for an unknown type, an empty string possibly followed by those
		// additions.
		return aName;
	}

    /**
     * Turns the attribute's current value into a readable text, chosen by its attribute type.
     * Falls back to the raw value followed by its unit when no text applies.
     */
    public static String getAttributeStringValue(Attribute attribute, Context context) {
        // Every case either fills this string, returns early, or leaves it empty. An empty string
        // after the switch triggers the raw-number fallback at the end, so leaving it empty is how
        // a case says it has no label for the value at hand.
        String attributeValueString = "";
        // A null attribute yields the empty string at once, before any resource lookup, so callers
        // may pass the result of a failed attribute search directly.
        if (attribute == null) {
            return "";
        }

        // Cases follow three patterns. State types compare the current value exactly against small
        // integers and pick a VALUE_n resource; numeric types call roundedAttributeValueString
        // with a digit count, where -1 means two fraction digits; text types read the data string.
        // Because the state checks use == on the raw value, a fractional value such as 1.5 matches
        // no branch and ends in the fallback as "1.5" plus unit.
        switch (attribute.getAttributeType()) {
            case Defines.CAAttributeTypeOnOff:
                // On/off treats every non-zero value as on: 0 gives VALUE_0, while 1, 2 or 0.5 all
                // give VALUE_1. This type therefore never reaches the raw-number fallback, unlike
                // the two-state alarms further down.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ONOFF_VALUE_0);
                } else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ONOFF_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeDimmingLevel:
                // A dimming level of 42 with unit "%" is shown as "42.00 %" in an English locale,
                // because -1 becomes two fixed fraction digits inside roundedAttributeValueString;
                // the target-value formatter shows the same number as "42 %".
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeCurrentEnergyUse:
                // Current energy use is rounded to whole numbers with HALF_UP: 12.5 becomes "13",
                // 12.49 becomes "12", and 1234.6 becomes "1,235" in a US English locale because
                // the default number format groups thousands.
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeAccumulatedEnergyUse:
                // Accumulated energy keeps two fixed fraction digits: 3.456 shows as "3.46" and 7
                // as "7.00", each followed by the unit when one is set.
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case Defines.CAAttributeTypeTemperature:
            case Defines.CAAttributeTypeTargetTemperature:
                // Both temperature types share one fixed fraction digit: 21.46 becomes "21.5" and
                // 20 becomes "20.0"; in a German locale the separator is a comma, "21,5".
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case Defines.CAAttributeTypeRelativeHumidity:
            case Defines.CAAttributeTypeBatteryLevel:
                // Humidity and battery level are rounded to whole numbers; 55.5 rounds HALF_UP to
                // "56", so a battery at 99.5 shows as "100".
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeWindowPosition:
                // Window position maps 0, 1 and 2 to texts. Any other value, for example 3, leaves
                // the string empty and the fallback shows "3.0" followed by the unit.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_0);
                }else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_1);
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_2);
                }
                break;
            case Defines.CAAttributeTypeBrightness:
                // Brightness is shown without decimals; 1500.4 becomes "1,500" in a US English
                // locale, plus the unit.
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeFloodAlarm:
                // Two-state alarms map 0 and 1 only. Any other value, say 2, leaves the string
                // empty and is shown by the fallback as "2.0" plus the unit. The same pattern
                // repeats for the siren, open/close, smoke, blackout and many later alarm types.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeSiren:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIREN_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIREN_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeOpenClose:
                // Open/close uses the same exact 0/1 comparison; a reading of 0.5 matches neither
                // branch and appears as "0.5" through the fallback.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENCLOSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENCLOSE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypePosition:
                // Position is rounded to a whole number with HALF_UP, so 49.5 shows as "50".
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeSmokeAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SMOKEALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SMOKEALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeBlackoutAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_VALUE_0);
                }
                else if(attribute.getCurrentValue()==1){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeCurrentValvePosition:
                // Without a unit the valve position is shown as a state text
                if(attribute.getUnit().equalsIgnoreCase("") || attribute.getUnit().equalsIgnoreCase("n/a")){
                    // In the state form, 0 and 1 return immediately with "..." appended to their
                    // text, skipping the fallback; 2 gets its text without dots; any other value
                    // falls back to the raw number. The unit test reads getUnit() directly, so the
                    // attribute must have a non-null unit.
                    if (attribute.getCurrentValue() == 0) {
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_0) + "...";
                    }
                    else if (attribute.getCurrentValue() == 1) {
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_1) + "...";
                    }
                    else if(attribute.getCurrentValue()==2){
                        attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_2);
                    }
                }else{
                    // With a real unit the position is a number with two fixed fraction digits:
                    // 37.5 with unit "%" shows as "37.50 %".
                    attributeValueString = roundedAttributeValueString(attribute, -1);
                }
                break;
            case Defines.CAAttributeTypeBinaryInput:
                // Binary input returns the literal strings "0" or "1" without a unit. Any other
                // value breaks out with the string still empty, so 2 is shown through the fallback
                // as "2.0" plus the unit.
                if (attribute.getCurrentValue() == 0) {
                    return "0";
                }
                else if (attribute.getCurrentValue() == 1) {
                    return "1";
                }
                break;
            case Defines.CAAttributeTypeCO2Level:
                // CO2 level is rounded to whole numbers, so 412.6 with its unit shows as "413"
                // followed by that unit.
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypePressure:
            case Defines.CAAttributeTypeLevel:
                // Pressure and level use two fixed fraction digits: 1013.25 shows as "1,013.25" in
                // a US English locale.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeColor: {
                // Pad the RGB value to six hex digits before looking up its color name
                String HEX = Integer.toHexString((int) attribute.getCurrentValue());

                // Integer.toHexString drops leading zeros after the (int) cast truncates any
                // fraction: 65280 becomes "ff00", four digits, and is padded to "00ff00"; 658188
                // becomes "a0b0c", five digits, and gets one zero. Only lengths 4 and 5 are
                // padded.
                if (HEX.length() == 5) {
                    HEX = "0" + HEX;
                }

                else if (HEX.length() == 4) {
                    HEX = "00" + HEX;
                }

                // Decoding "0x00ff00" yields 65280, which a fresh ColorUtils turns into a color
                // name through getColorNameFromHex. If that name is empty, the fallback shows the
                // raw value instead.
                int color = Integer.decode("0x" + HEX);
                ColorUtils colorUtils = new ColorUtils();
                attributeValueString = colorUtils.getColorNameFromHex(color);
                break;
            }
            case Defines.CAAttributeTypeMotionAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeMotionSensitivity:
                // Motion sensitivity maps 0 through 3 to texts; 4, or any fractional value, falls
                // back to the raw number with its unit.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_3);
                }
                break;
            case Defines.CAAttributeTypeMotionAlarmCancelationDelay:
            case Defines.CAAttributeTypeWakeUpInterval:
                // Both delays use two fixed fraction digits: a wake-up interval of 3600 with unit
                // "s" shows as "3,600.00 s" in a US English locale because of grouping.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeTamperAlarm:
                // Tamper alarm follows the two-state alarm pattern: 0 and 1 get texts, any other
                // value shows raw.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeWarmWaterTemperature:
            case Defines.CAAttributeTypeWarmWaterTargetTemperature:
                // Warm water temperatures keep one fixed fraction digit like the room
                // temperatures, so 55 shows as "55.0".
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case Defines.CAAttributeTypeLinkQuality:
                // Link quality uses two fixed fraction digits; 80 shows as "80.00" plus its unit.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeInovaAlarmDoorState:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeButtonState:
                // Button states are shown as fixed glyphs, not translated resources: 0 as "O", 1
                // as "I", 2 as "-". Any other value falls back to the raw number. The same mapping
                // is repeated for double click, long release and the three-, four- and five-press
                // types.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = "O";
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = "I";
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = "-";
                }
                break;
            case Defines.CAAttributeTypeColorTemperature:
                // Color temperature uses two fixed fraction digits; 2700 with unit "K" shows as
                // "2,700.00 K" in a US English locale.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeFirmwareRevision:
                // Revision strings are taken from getData() unchanged, unlike the serial number,
                // which is passed through Functions.decodeUTF. An empty data string falls through
                // to the fallback and shows the numeric current value instead.
                attributeValueString = attribute.getData();
                break;
            case Defines.CAAttributeTypeSoftwareRevision:
                attributeValueString = attribute.getData();
                break;
            case Defines.CAAttributeTypeLEDState:
                // Assigning the empty string here has the same effect as having no case: the
                // fallback always shows the LED state as its raw current value, e.g. "1.0", plus
                // any unit.
                attributeValueString = "";
                break;
            case Defines.CAAttributeTypeLEDStateWhenOn:
                // The value is cast to int before matching, so 3.9 truncates to 3 and picks
                // VALUE_3, unlike the == chains elsewhere where 3.9 would match nothing. Values 0
                // through 9 have texts; 10 falls back, and -0.5 truncates to 0.
                switch ((int)attribute.getCurrentValue()){
                    case 0:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_0);
                        break;
                    case 1:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_1);
                        break;
                    case 2:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_2);
                        break;
                    case 3:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_3);
                        break;
                    case 4:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_4);
                        break;
                    case 5:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_5);
                        break;
                    case 6:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_6);
                        break;
                    case 7:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_7);
                        break;
                    case 8:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_8);
                        break;
                    case 9:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_9);
                        break;
                }
                break;
            case Defines.CAAttributeTypeLEDStateWhenOff:
                // The same truncating int match applies here; values 0 through 8 have texts, and 9
                // or above shows as the raw number.
                switch ((int)attribute.getCurrentValue()){
                    case 0:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_0);
                        break;
                    case 1:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_1);
                        break;
                    case 2:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_2);
                        break;
                    case 3:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_3);
                        break;
                    case 4:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_4);
                        break;
                    case 5:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_5);
                        break;
                    case 6:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_6);
                        break;
                    case 7:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_7);
                        break;
                    case 8:
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_8);
                        break;
                }
                break;
            case Defines.CAAttributeTypeTotalVoltage:
                // Total voltage keeps two fixed fraction digits: 230 shows as "230.00" plus the
                // unit, whereas the single-voltage type further down is rounded to whole numbers.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeHighTemperatureAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeHighTemperatureAlarmTreshold:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeTamperSensitivity:
                // Tamper sensitivity maps 0 through 3; the ladder compares exact values, so 2.5
                // falls back to "2.5".
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_1);
                }
                else if(attribute.getCurrentValue()==2){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_2);
                }
                else if(attribute.getCurrentValue()==3){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_3);
                }
                break;
            case Defines.CAAttributeTypeTamperAlarmCancelationDelay:
            case Defines.CAAttributeTypeBrightnessReportInterval:
            case Defines.CAAttributeTypeTemperatureReportInterval:
                // These three intervals share the two-fixed-digit format, so a report interval of
                // 300 shows as "300.00" with its unit.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeMotionAlarmIndicationMode:
                // Like the LED state, the motion-alarm indication mode always ends in the
                // fallback, showing its raw number and unit.
                attributeValueString = "";
                break;
            case Defines.CAAttributeTypeLEDBrightness:
                // LED brightness is rounded to whole numbers; 49.5 shows as "50".
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeTamperAlarmIndicationMode:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeSwitchType:
                // Switch type has texts for 0, 1, 2, 10, 11 and 20 through 24; values in the gaps,
                // such as 5 or 15, fall back to the raw number.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_11);
                }
                else if (attribute.getCurrentValue() == 20) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_20);
                }
                else if (attribute.getCurrentValue() == 21) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_21);
                }
                else if (attribute.getCurrentValue() == 22) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_22);
                }
                else if (attribute.getCurrentValue() == 23) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_23);
                }
                else if (attribute.getCurrentValue() == 24) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_24);
                }
                break;
            case Defines.CAAttributeTypeTemperatureOffset:
                // The temperature offset keeps two fixed fraction digits, so -1.5 shows as "-1.50"
                // followed by the unit.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeLeakAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LEAKALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LEAKALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeBatteryLowAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeMalfunctionAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeMode:
                // Mode has texts only for 1, 2 and 3. A value of 0 is shown raw as "0.0" plus the
                // unit, because no branch tests for it.
                if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MODE_VALUE_1);
                }
                else if(attribute.getCurrentValue()==2){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MODE_VALUE_2);
                }
                else if(attribute.getCurrentValue()==3){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MODE_VALUE_3);
                }
                break;
            case Defines.CAAttributeTypeHeatingProgram:
                // Heating program maps 0 through 3, the warm water program below 0 through 2;
                // anything else falls back.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_1);
                }
                else if(attribute.getCurrentValue()==2){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_2);
                }
                else if(attribute.getCurrentValue()==3){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_3);
                }
                break;
            case Defines.CAAttributeTypeWarmWaterProgram:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_1);
                }
                else if(attribute.getCurrentValue()==2){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_2);
                }
                break;
            case Defines.CAAttributeTypeCalibration:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CALIBRATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CALIBRATION_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypePresenceAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_PRESENCEALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_PRESENCEALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeMinimumAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MINIMUMALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MINIMUMALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeMaximumAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeOilAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OILALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OILALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeWaterAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WATERALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WATERALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeSerialNumber:
                // The serial number is read from the data string and passed through
                // Functions.decodeUTF before display; the numeric current value is used only if
                // the result is empty.
                attributeValueString = Functions.decodeUTF(attribute.getData());
                break;
            case Defines.CAAttributeTypeRadiatorThermostatSummerMode:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeAutomaticMode:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICMODE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypePollingInterval:
                // The polling interval uses two fixed fraction digits, e.g. 60 shows as "60.00"
                // with its unit.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeFeedTemperature:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case Defines.CAAttributeTypeDisplayOrientation:
            case Defines.CAAttributeTypeManualOperation:
                // Display orientation falls through into the manual-operation case, so it shows
                // the manual-operation texts for 0 and 1; other values fall back.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MANUALOPERATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MANUALOPERATION_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeDeviceTemperature:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case Defines.CAAttributeTypeSonometer:
                // The sonometer reading keeps two fixed fraction digits, so 42.345 becomes "42.35"
                // with HALF_UP.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeAirPressure:
            case Defines.CAAttributeTypeOutdoorRelativeHumidity:
            case Defines.CAAttributeTypeIndoorRelativeHumidity:
                // Air pressure and both humidities are whole numbers: 1013.4 becomes "1,013" in a
                // US English locale.
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeOutdoorTemperature:
            case Defines.CAAttributeTypeIndoorTemperature:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case Defines.CAAttributeTypeVentilationLevel:
                // Ventilation level is a whole number here, while ventilation mode below is a
                // state with texts for 0 through 2.
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeVentilationMode:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_2);
                }
                break;
            case Defines.CAAttributeTypeRainFall:
                // Rain fall is a two-state value: 0 and 1 get texts, other values show raw. The
                // rain amounts further down are numeric with one fraction digit.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RAINFALL_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RAINFALL_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeIntakeMotorRevs:
            case Defines.CAAttributeTypeExhaustMotorRevs:
            case Defines.CAAttributeTypeOperatingHours:
                // Motor revolutions and operating hours keep two fixed fraction digits: 1234.567
                // shows as "1,234.57" in a US English locale.
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case Defines.CAAttributeTypeUpTime:
            case Defines.CAAttributeTypeDownTime:
                // Up and down time use two fixed fraction digits, so 86400 shows as "86,400.00"
                // plus the unit.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeShutterBlindMode:
                // Shutter blind mode maps 0 through 6; 7 or any fraction falls back to the raw
                // number.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_5);
                }
                else if (attribute.getCurrentValue() == 6) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_6);
                }
                break;
            case Defines.CAAttributeTypeShutterSlatPosition:
                // Slat position uses two fixed fraction digits; slat time also keeps two, so 1.5
                // shows as "1.50".
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeShutterSlatTime:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case Defines.CAAttributeTypeColorMode:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_2);
                }
                break;
            case Defines.CAAttributeTypeTargetTemperatureLow:
            case Defines.CAAttributeTypeTargetTemperatureHigh:
                // The low and high target temperatures share the single fixed digit used by the
                // other temperatures, so 19 shows as "19.0".
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case Defines.CAAttributeTypeHVACMode:
                // HVAC mode has texts for 0 through 15 and 20 through 22; 16 through 19 and
                // anything above 22 fall back to the raw number.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_5);
                }
                else if (attribute.getCurrentValue() == 6) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_6);
                }
                else if (attribute.getCurrentValue() == 7) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_7);
                }
                else if (attribute.getCurrentValue() == 8) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_8);
                }
                else if (attribute.getCurrentValue() == 9) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_9);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_11);
                }
                else if (attribute.getCurrentValue() == 12) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_12);
                }
                else if (attribute.getCurrentValue() == 13) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_13);
                }
                else if (attribute.getCurrentValue() == 14) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_14);
                }
                else if (attribute.getCurrentValue() == 15) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_15);
                }
                else if (attribute.getCurrentValue() == 20) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_20);
                }
                else if (attribute.getCurrentValue() == 21) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_21);
                }
                else if (attribute.getCurrentValue() == 22) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_22);
                }
                break;
            case Defines.CAAttributeTypeSetEnergyConsumption:
                // Set energy consumption uses two fixed fraction digits, so 2.5 shows as "2.50"
                // followed by the unit.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeCOAlarm:
                // CO alarm has three states, 0 through 2, unlike the two-state alarms; 3 falls
                // back.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_2);
                }
                break;
            case Defines.CAAttributeTypeRestoreLastKnownState:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeUpDown: {
                // The owning node is fetched from the local data store by the attribute's node id;
                // its profile and protocol change the wording below, so this case needs the node
                // to be known to APILocalData when it runs.
                Node parentNode = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
                // Nodes with profile 307 report up and down the other way round
                if (attribute.getCurrentValue() == 0) {
                    // For the one profile tested here, 0 shows the VALUE_1 text and 1 shows
                    // VALUE_0; all other nodes use the direct mapping.
                    if (parentNode.getProfile() == 307) {
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_1);
                    } else {
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_0);
                    }
                } else if (attribute.getCurrentValue() == 1) {
                    if (parentNode.getProfile() == 307) {
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_0);
                    } else {
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_1);
                    }
                } else if (attribute.getCurrentValue() == 2) {
                    // Value 2 gets a separate text when the node's protocol is BiSecur, or when
                    // its sub-protocol is BiSecur and its profile is the gate operator or
                    // perimeter protection system; every other node, including a BiSecur
                    // sub-protocol node with another profile, gets the general VALUE_2 text.
                    if ((parentNode.getProtocol() == Defines.CANodeProtocolBiSecur) || ((parentNode.getSubProtocol() == Defines.CANodeProtocolBiSecur) && ((parentNode.getProfile() == Defines.CANodeProfileGateOperator) || (parentNode.getProfile() == Defines.CANodeProfilePerimeterProtectionSystem))) ){
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_2_HOERMANN);
                    }else{
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_2);
                    }
                } else if (attribute.getCurrentValue() == 3) {
                    // Values 3 and 4 use the same text for every node; 5 or a fraction leaves the
                    // string empty and shows the raw number.
                    attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_3);
                } else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_4);
                }
                break;
            }
            case Defines.CAAttributeTypeSurgeAlarm:
                // Surge, load, overload, voltage drop and over-current alarms all follow the
                // two-state pattern: 0 and 1 get texts, other values show raw.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SURGEALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SURGEALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeLoadAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOADALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOADALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeOverloadAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OVERLOADALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OVERLOADALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeVoltageDropAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeShutterOrientation:
                // Shutter orientation maps 0 and 1; any other value falls back to the number with
                // its unit.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeOverCurrentAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeSirenMode:
                // Siren mode has texts for 0 through 3 and for 10 and 11; values 4 through 9 fall
                // back.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_11);
                }
                break;
            case Defines.CAAttributeTypeAlarmAutoStopTime:
                // The alarm auto-stop time is shown as one of four state texts for 0 through 3
                // rather than as a duration number.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_3);
                }
                break;
            case Defines.CAAttributeTypeWindSpeed:
                // Wind speed is rounded to whole numbers; 12.5 shows as "13" with its unit.
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeWindDirection:
                // The int cast truncates before matching, so 15.9 still picks VALUE_15 while 16.0
                // leaves the string empty and shows "16.0"; the sixteen values 0 through 15 each
                // have their own text.
                switch ((int)attribute.getCurrentValue()){
                    case 0:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_0);
                        break;
                    case 1:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_1);
                        break;
                    case 2:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_2);
                        break;
                    case 3:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_3);
                        break;
                    case 4:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_4);
                        break;
                    case 5:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_5);
                        break;
                    case 6:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_6);
                        break;
                    case 7:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_7);
                        break;
                    case 8:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_8);
                        break;
                    case 9:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_9);
                        break;
                    case 10:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_10);
                        break;
                    case 11:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_11);
                        break;
                    case 12:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_12);
                        break;
                    case 13:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_13);
                        break;
                    case 14:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_14);
                        break;
                    case 15:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_15);
                        break;
                }
                break;
            case Defines.CAAttributeTypeComfortTemperature:
            case Defines.CAAttributeTypeEcoTemperature:
                // Comfort and eco temperatures keep two fixed fraction digits, so 21.5 reads
                // "21.50", unlike the one-digit room temperatures.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeRainFallLastHour:
            case Defines.CAAttributeTypeRainFallToday:
                // Rain amounts keep one fixed fraction digit: 2.34 shows as "2.3".
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case Defines.CAAttributeTypeIdentificationMode:
                // Identification mode is a two-state value; a value of 2 shows raw.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeButtonDoubleClick:
                // Double click uses the glyph mapping: "O", "I" and "-" for 0, 1 and 2.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = "O";
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = "I";
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = "-";
                }
                break;
            case Defines.CAAttributeTypeSirenTriggerMode:
                // Siren trigger mode maps 0 through 2 to texts; 3 shows as the raw number.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_2);
                }
                break;
            case Defines.CAAttributeTypeUV:
                // The UV index keeps two fixed fraction digits, so 3 shows as "3.00".
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case Defines.CAAttributeTypeSlatSteps:
                // Slat steps use two fixed fraction digits as well, so 10 shows as "10.00".
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeButtonLongRelease:
                // Long release uses the same glyph mapping as the button state.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = "O";
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = "I";
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = "-";
                }
                break;
            case Defines.CAAttributeTypeVisualGong:
                // Visual and acoustic gong, surveillance and the storage and power-supply alarms
                // are all two-state values with texts for 0 and 1 only.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VISUALGONG_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VISUALGONG_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeAcousticGong:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeSurveillanceOnOff:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeStorageAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_STORAGEALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_STORAGEALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypePowerSupplyAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeKnownPersonPresence:
                // Known and unknown person presence map 0 and 1; a count-like value such as 2 is
                // shown raw through the fallback.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeUnknownPersonPresence:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeCurrent:
                // Current keeps one fixed fraction digit, e.g. 0.26 becomes "0.3"; frequency and
                // voltage below are whole numbers.
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case Defines.CAAttributeTypeFrequency:
            case Defines.CAAttributeTypeVoltage:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypePresenceAlarmCancelationDelay:
                // The presence-alarm cancelation delay uses two fixed fraction digits, so 30 shows
                // as "30.00".
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeHomeeMode:
                // The homee mode maps 0 through 3; any other value falls back to the number.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_3);
                }
                break;
            case Defines.CAAttributeTypeColorWhite:
                // White level uses two fixed fraction digits; average energy use below is rounded
                // to whole numbers.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeAverageEnergyUse:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeBinaryInputMode:
                // Binary input mode maps 0 through 2; 3 shows raw.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_2);
                }
                break;
            case Defines.CAAttributeTypeButtonPressed3Times:
            case Defines.CAAttributeTypeButtonPressed4Times:
            case Defines.CAAttributeTypeButtonPressed5Times:
                // The three-, four- and five-press types fall through to one shared glyph mapping:
                // 0 to "O", 1 to "I", 2 to "-".
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = "O";
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = "I";
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = "-";
                }
                break;
            case Defines.CAAttributeTypeRepeaterMode:
                // Repeater mode maps 0 through 2; anything else shows the raw value.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_2);
                }
                break;
            case Defines.CAAttributeTypeAutoOffTime:
                // Auto-off time is rounded to whole numbers, so 29.5 becomes "30".
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeCO2Alarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CO2ALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CO2ALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeInputEndpointConfiguration:
                // Input endpoint configuration has texts for 0 through 5; 6 falls back to the raw
                // value.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_5);
                }
                break;
            case Defines.CAAttributeTypeGustSpeed:
                // Gust speed is a whole number, and gust direction below uses the same truncating
                // sixteen-value int switch as wind direction.
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeGustDirection:
                switch ((int)attribute.getCurrentValue()){
                    case 0:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_0);
                        break;
                    case 1:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_1);
                        break;
                    case 2:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_2);
                        break;
                    case 3:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_3);
                        break;
                    case 4:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_4);
                        break;
                    case 5:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_5);
                        break;
                    case 6:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_6);
                        break;
                    case 7:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_7);
                        break;
                    case 8:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_8);
                        break;
                    case 9:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_9);
                        break;
                    case 10:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_10);
                        break;
                    case 11:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_11);
                        break;
                    case 12:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_12);
                        break;
                    case 13:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_13);
                        break;
                    case 14:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_14);
                        break;
                    case 15:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_15);
                        break;
                }
                break;
            case Defines.CAAttributeTypeLockState:
                // Lock state maps 0 through 2; a fractional state like 1.5 shows raw.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_2);
                }
                break;
            case Defines.CAAttributeTypeAeotecSmartPlugLEDState:
                // The smart plug LED state has texts for 0, 1, 2 and 10, 11, 12 in this formatter;
                // values between, such as 5, fall back.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_2);
                }else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_10);
                }else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_11);
                }else if (attribute.getCurrentValue() == 12) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_12);
                }
                break;
            case Defines.CAAttributeTypeAlarmDuration:
                // Alarm duration uses two fixed fraction digits; dew point below is rounded to
                // whole numbers.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeDewPoint:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeGesture:
            case Defines.CAAttributeTypeGestureSequenceLearningMode:
            case Defines.CAAttributeTypeGestureSequence:
                // Gesture, gesture learning mode and gesture sequence fall through to one ladder
                // and all show the learning-mode texts for 0 through 6; 7 shows raw.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_5);
                }
                else if (attribute.getCurrentValue() == 6) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_6);
                }
                break;
            case Defines.CAAttributeTypeTotalCurrentEnergyUse:
                // Total current energy use is a whole number; total accumulated energy use below
                // keeps two fixed fraction digits.
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeTotalAccumulatedEnergyUse:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case Defines.CAAttributeTypeSunsetTime:
                // Sunset and sunrise times assign the empty string, so the fallback always shows
                // their raw current value, e.g. "1.0", plus any unit.
                attributeValueString = "";
                break;
            case Defines.CAAttributeTypeSunriseTime:
                attributeValueString = "";
                break;
            case Defines.CAAttributeTypeCurrentLocalWeatherCondition:
                // Current weather condition has texts for 0 through 12; 13 leaves the string empty
                // and shows as "13.0".
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_5);
                }
                else if (attribute.getCurrentValue() == 6) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_6);
                }
                else if (attribute.getCurrentValue() == 7) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_7);
                }
                else if (attribute.getCurrentValue() == 8) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_8);
                }
                else if (attribute.getCurrentValue() == 9) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_9);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_11);
                }
                else if (attribute.getCurrentValue() == 12) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_12);
                }
                break;
            case Defines.CAAttributeTypeCurrentLocalTemperature:
                // Local temperature keeps one fixed digit, local humidity none, so 64.5 humidity
                // shows as "65".
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case Defines.CAAttributeTypeCurrentLocalHumidity:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeForecastLocalWeatherCondition:
                // The forecast condition uses its own set of texts for 0 through 12, distinct from
                // the current-condition resources above.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_5);
                }
                else if (attribute.getCurrentValue() == 6) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_6);
                }
                else if (attribute.getCurrentValue() == 7) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_7);
                }
                else if (attribute.getCurrentValue() == 8) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_8);
                }
                else if (attribute.getCurrentValue() == 9) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_9);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_11);
                }
                else if (attribute.getCurrentValue() == 12) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_12);
                }
                break;
            case Defines.CAAttributeTypeForecastLocalTempMin:
            case Defines.CAAttributeTypeForecastLocalTempMax:
                // Forecast minimum and maximum temperatures are rounded to whole numbers, so 12.5
                // shows as "13" and -2.5 as "-3", since HALF_UP rounds away from zero.
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeFloodlight:
                // Floodlight maps 0 through 2; human, vehicle and animal detection and vacation
                // mode below map only 0 and 1.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_2);
                }
                break;
            case Defines.CAAttributeTypeHumanDetected:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HUMANDETECTED_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HUMANDETECTED_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeVehicleDetected:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeAnimalDetected:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeVacationMode:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VACATIONMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VACATIONMODE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeBlinkInterval:
                // Blink interval and IR code number keep two fixed fraction digits, so code 12
                // shows as "12.00".
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeOtherMotionDetected:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeIRCodeNumber:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeHeatingMode:
                // Heating mode has texts for 0 through 4 and 10 through 13; 5 through 9 fall back.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_11);
                }
                else if (attribute.getCurrentValue() == 12) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_12);
                }
                else if (attribute.getCurrentValue() == 13) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_13);
                }
                break;
            case Defines.CAAttributeTypeDisplayAutoOffTime:
                // Display auto-off time uses two fixed fraction digits; backlight below is a
                // two-state value.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeBacklight:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BACKLIGHT_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BACKLIGHT_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeOpenWindowDetectionSensibility:
                // Open-window detection sensibility maps 0 through 3; other values show raw.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_3);
                }
                break;
            case Defines.CAAttributeTypeCurrentLocalWindSpeed:
            case Defines.CAAttributeTypeCurrentLocalGustSpeed:
            case Defines.CAAttributeTypePowerOutputGrid:
            case Defines.CAAttributeTypePowerInputGrid:
            case Defines.CAAttributeTypePowerPV:
            case Defines.CAAttributeTypePowerLoad:
            case Defines.CAAttributeTypePowerOutputBattery:
            case Defines.CAAttributeTypePowerInputBattery:
                // All grid, photovoltaic, load and battery power values, plus local wind and gust
                // speed, are rounded to whole numbers: 1500.4 shows as "1,500" in a US English
                // locale, followed by the unit.
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeTotalCurrent:
                // Total current keeps two fixed fraction digits and storage level none, so 87.5
                // storage shows as "88".
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case Defines.CAAttributeTypeEnergyStorageLevel:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeTotalEnergyLoad:
            case Defines.CAAttributeTypeTotalEnergyProduction:
            case Defines.CAAttributeTypeTotalEnergyOutputGrid:
            case Defines.CAAttributeTypeTotalEnergyInputGrid:
            case Defines.CAAttributeTypeTotalEnergyStored:
            case Defines.CAAttributeTypeTotalEnergyRestored:
                // The six energy totals share two fixed fraction digits: 1234.5 shows as
                // "1,234.50" in a US English locale.
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case Defines.CAAttributeTypeReplaceFilterAlarm:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeRFProtection:
                // RF protection has texts for 0 through 2 and 10, 11; values 3 through 9 fall
                // back.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RFPROTECTION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RFPROTECTION_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RFPROTECTION_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 10) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RFPROTECTION_VALUE_10);
                }
                else if (attribute.getCurrentValue() == 11) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RFPROTECTION_VALUE_11);
                }
                break;
            case Defines.CAAttributeTypeColorTemperatureMode:
                // Color temperature mode maps 0 through 2; any other value is shown raw.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_2);
                }
                break;
            case Defines.CAAttributeTypeUpDownRemote:
                // The remote up/down type maps 0 through 9 directly and, unlike the up/down type,
                // does not consult the owning node.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_2);
                }
                else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_3);
                }
                else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_4);
                }
                else if (attribute.getCurrentValue() == 5) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_5);
                }
                else if (attribute.getCurrentValue() == 6) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_6);
                }
                else if (attribute.getCurrentValue() == 7) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_7);
                }
                else if (attribute.getCurrentValue() == 8) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_8);
                }
                else if (attribute.getCurrentValue() == 9) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_9);
                }
                break;
            case Defines.CAAttributeTypeDawn:
            case Defines.CAAttributeTypeRainfallIntensity:
                // Dawn and rainfall intensity use two fixed fraction digits, so 0.5 shows as
                // "0.50".
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeImpulse:
                // Impulse, light impulse, partial-open impulse and long press map 0 and 1 only;
                // other values show raw.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_IMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_IMPULSE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeLightImpulse:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeOpenPartialImpulse:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeButtonPressedLong:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeMemoryUsage:
            case Defines.CAAttributeTypeProcessorUtilization:
            case Defines.CAAttributeTypeUsedStorage:
                // Memory usage, processor utilization and used storage keep two fixed fraction
                // digits: 42.1 shows as "42.10 %" with a "%" unit.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeExternalTemperature:
            case Defines.CAAttributeTypeFloorTemperature:
            case Defines.CAAttributeTypeCurrentElectricityPrice:
            case Defines.CAAttributeTypeCurrentEnergyConsumption:
            case Defines.CAAttributeTypeCurrentCosts:
                // External and floor temperature, electricity price, consumption and costs keep
                // two fixed fraction digits: a price of 0.3149 shows as "0.31".
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case Defines.CAAttributeTypeSlatMinAngle:
                // The minimum slat angle keeps two decimals while the maximum is rounded to whole
                // numbers, so 45.5 reads "45.50" for the minimum and "46" for the maximum.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeSlatMaxAngle:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeEndPositionConfiguration:
                // The int cast truncates first; only 0 to 2, 64 to 69 and 129, 130 have texts, so
                // values in the gaps such as 3 or 100 fall back to the raw number.
                switch ((int) attribute.getCurrentValue()) {
                    case 0:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_0);
                        break;
                    case 1:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_1);
                        break;
                    case 2:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_2);
                        break;
                    case 64:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_64);
                        break;
                    case 65:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_65);
                        break;
                    case 66:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_66);
                        break;
                    case 67:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_67);
                        break;
                    case 68:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_68);
                        break;
                    case 69:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_69);
                        break;
                    case 129:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_129);
                        break;
                    case 130:
                        attributeValueString = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_130);
                        break;
                }
                break;
            case Defines.CAAttributeTypeAutomaticModeImpulse:
                // These impulse types treat every non-zero value as the second state, as on/off
                // does: 0 gives VALUE_0, and 1, 2 or 0.5 give VALUE_1, so they never reach the
                // fallback.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeBrieflyOpenImpulse:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypePermanentlyOpenImpulse:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeMotorBlockedAlarm:
                // Motor-blocked alarm, freeze protection, fly screen, sun protection and memo also
                // use the zero versus non-zero split, so a value of 3 still shows the VALUE_1
                // text.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTORBLOCKEDALARM_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTORBLOCKEDALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeFreezeProtection:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FREEZEPROTECTION_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FREEZEPROTECTION_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeFlyScreen:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLYSCREEN_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLYSCREEN_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeSunProtection:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SUNPROTECTION_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SUNPROTECTION_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeMemo:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MEMO_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MEMO_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeSlatRotationImpulse:
                // Slat rotation impulse and HVAC operating state are three-way: 0, 1, and
                // everything else, so 5 or -1 both show the VALUE_2 text.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_VALUE_1);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_VALUE_2);
                }
                break;
            case Defines.CAAttributeTypeHVACOperatingState:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACOPERATINGSTATE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACOPERATINGSTATE_VALUE_1);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACOPERATINGSTATE_VALUE_2);
                }
                break;
            case Defines.CAAttributeTypeExternalTemperatureOffset:
                // The external temperature offset keeps one fixed digit; the floor offset below is
                // a whole number, so -1.5 there shows as "-2" with HALF_UP.
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case Defines.CAAttributeTypeFloorTemperatureOffset:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case Defines.CAAttributeTypeDisplayTemperatureSelection:
                // Display temperature selection, meter reset and automatic runtime calculation map
                // 0 and 1; other values fall back.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_DISPLAYTEMPERATURESELECTION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_DISPLAYTEMPERATURESELECTION_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeResetMeter:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RESETMETER_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RESETMETER_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeAutomaticRuntimeCalculation:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICRUNTIMECALCULATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICRUNTIMECALCULATION_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeDownPosition:
            case Defines.CAAttributeTypeDownSlatPosition:
                // Down position and down slat position use two fixed fraction digits; the VOC
                // values below also keep two.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case Defines.CAAttributeTypeVOCLevel:
            case Defines.CAAttributeTypeVOCValue:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case Defines.CAAttributeTypeVentilateImpulse:
                // Ventilate impulse, vibration and sound switches map 0 and 1 only here; 2 shows
                // as "2.0".
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeVibrationOnOff:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VIBRATIONONOFF_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VIBRATIONONOFF_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeSoundOnOff:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SOUNDONOFF_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SOUNDONOFF_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeIPAddress:
                // The IP address and hostname are taken from the data string unchanged; an empty
                // string makes the fallback show the numeric value.
                attributeValueString = attribute.getData();
                break;
            case Defines.CAAttributeTypeGasAlarmState:
                // The gas alarm state reads the GASALARM value resources; the gas concentration
                // below keeps two fixed fraction digits.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GASALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GASALARM_VALUE_1);
                }
                break;
            case Defines.CAAttributeTypeGasConcentration:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case Defines.CAAttributeTypeHostname:
                attributeValueString = attribute.getData();
                break;
            // Every type without a case, including ones that have a heading in getAttributeName
            // such as armed or motor rotation, leaves the string empty and is handled by the
            // fallback.
            default:
                break;
        }

        // String.valueOf prints the raw value without locale formatting or rounding, so 1234.5
        // shows as "1234.5" with a dot and no grouping even in a comma locale, and 1.0E7 shows in
        // exponent form. The unit is appended after one space only when getAttributeUnitString
        // returns text.
        if (attributeValueString.length() == 0) {
            attributeValueString = String.valueOf(attribute.getCurrentValue());
            if (getAttributeUnitString(attribute).length() > 0) {
                attributeValueString += " " + getAttributeUnitString(attribute);
            }
        }

        return attributeValueString;
    }
    /**
     * Returns the specified attributes target value as String formatted for user reading.
     *
     * @param attribute
     *            the attribute
     * @param context
     *            context of the calling activity or fragment
     * @return the attribute target value as String for the given Attribute
     */
    public static String getAttributeStringValueForTargetValue(Attribute attribute, Context context) {
        // Same switch layout as getAttributeStringValue, but each case reads getTargetValue and
        // numeric types go through roundedAttributeValueStringTargetValue. That helper sets only
        // the maximum fraction digits, so trailing zeros are dropped: a target of 21 with one
        // digit reads "21" here but "21.0" in the current-value text.
        String tmpValue = "";
        /* make sure a valid attribute was received */
        if (attribute != null) {
            // A null attribute skips both this switch and the fallback below, so the method
            // returns the empty string without touching resources.
            switch (attribute.getAttributeType()) {
                case Defines.CAAttributeTypeOnOff:
                    // Any non-zero target counts as on: 1, 2 or 0.5 all give VALUE_1.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ONOFF_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ONOFF_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeDimmingLevel:
                    // With -1 the helper allows up to two fraction digits without forcing them, so
                    // a target of 50 reads "50 %" here while the current-value formatter shows
                    // "50.00 %"; 33.333 reads "33.33 %".
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeCurrentEnergyUse:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeAccumulatedEnergyUse:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeTemperature:
                    // Temperature targets allow one fraction digit: 21.46 becomes "21.5", and
                    // 21.04 becomes "21" because the trailing zero is dropped.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeTargetTemperature:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeRelativeHumidity:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeBatteryLevel:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeWindowPosition:
                    // Window position targets map 0 through 2; 3 shows as "3.0" through the
                    // fallback.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_2);
                    }
                    break;
                case Defines.CAAttributeTypeBrightness:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeFloodAlarm:
                    // The two-state alarm targets follow the same exact 0/1 comparisons as the
                    // current values; anything else shows raw.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeSiren:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIREN_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIREN_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeOpenClose:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENCLOSE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENCLOSE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypePosition:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeSmokeAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SMOKEALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SMOKEALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeBlackoutAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeCurrentValvePosition: {
                    // Here the unit is decoded first and the numeric case is tested first; with no
                    // usable unit, targets 0 and 1 return immediately with "..." appended, 2 gets
                    // plain text and others fall back. With unit "%", a target of 37.5 reads "37.5
                    // %".
                    String unit = Functions.decodeUTF(attribute.getUnit());
                    /* with a unit the valve position is a number, otherwise it is a state */
                    if (unit.equalsIgnoreCase("") == false && unit.equalsIgnoreCase("n/a") == false) {
                        tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    } else if (attribute.getTargetValue() == 0) {
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_0) + "...";
                    } else if (attribute.getTargetValue() == 1) {
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_1) + "...";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_2);
                    }
                    break;
                }
                case Defines.CAAttributeTypeBinaryInput:
                    // Unlike the current-value version this assigns instead of returning, which
                    // gives the same result because the fallback only runs for an empty string;
                    // other targets such as 2 show as "2.0".
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = "0";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "1";
                    }
                    break;
                case Defines.CAAttributeTypeCO2Level:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypePressure:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeLevel:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeColor: {
                    /* pad the hex color to six digits before looking up its name */
                    String hexColor = Integer.toHexString((int) attribute.getTargetValue());
                    // toHexString drops leading zeros: a target of 658188 becomes "a0b0c", five
                    // digits, and is padded to "0a0b0c"; 65280 becomes "ff00" and gets two zeros.
                    // The (int) cast truncates any fraction before conversion.
                    if (hexColor.length() == 5) {
                        hexColor = "0" + hexColor;
                    } else if (hexColor.length() == 4) {
                        hexColor = "00" + hexColor;
                    }
                    // Decoding "0x0a0b0c" yields 658188 again, which a fresh ColorUtils turns into
                    // a color name; an empty name sends the fallback the raw target value.
                    tmpValue = new ColorUtils().getColorNameFromHex(Integer.decode("0x" + hexColor));
                    break;
                }
                case Defines.CAAttributeTypeMotionAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeMotionSensitivity:
                    // Motion sensitivity targets map 0 through 3; 4 shows as the raw number.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_VALUE_3);
                    }
                    break;
                case Defines.CAAttributeTypeMotionAlarmCancelationDelay:
                    // Delay and interval targets allow up to two fraction digits: 3600 reads
                    // "3,600" in a US English locale, with grouping but no forced decimals.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeWakeUpInterval:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeTamperAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeWarmWaterTemperature:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeWarmWaterTargetTemperature:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeLinkQuality:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeInovaAlarmDoorState:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeButtonState:
                    if (attribute.getTargetValue() == 0) {
                        // Button-state targets use the same glyphs as current values: "O", "I",
                        // "-" for 0, 1, 2.
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case Defines.CAAttributeTypeColorTemperature:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeFirmwareRevision:
                    // Revision targets also read the data string, so current and target text for
                    // these types are identical.
                    tmpValue = attribute.getData();
                    break;
                case Defines.CAAttributeTypeSoftwareRevision:
                    tmpValue = attribute.getData();
                    break;
                case Defines.CAAttributeTypeLEDState:
                    tmpValue = "";
                    break;
                case Defines.CAAttributeTypeLEDStateWhenOn:
                    // The int cast truncates, so a target of 2.7 picks VALUE_2; values 0 through 9
                    // have texts.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_0);
                            break;
                        case 1:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_1);
                            break;
                        case 2:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_2);
                            break;
                        case 3:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_3);
                            break;
                        case 4:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_4);
                            break;
                        case 5:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_5);
                            break;
                        case 6:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_6);
                            break;
                        case 7:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_7);
                            break;
                        case 8:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_8);
                            break;
                        case 9:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_9);
                            break;
                    }
                    break;
                case Defines.CAAttributeTypeLEDStateWhenOff:
                    // When-off targets are matched after truncation as well; 0 through 8 have
                    // texts and 9 shows raw.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_0);
                            break;
                        case 1:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_1);
                            break;
                        case 2:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_2);
                            break;
                        case 3:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_3);
                            break;
                        case 4:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_4);
                            break;
                        case 5:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_5);
                            break;
                        case 6:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_6);
                            break;
                        case 7:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_7);
                            break;
                        case 8:
                            tmpValue = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_8);
                            break;
                    }
                    break;
                case Defines.CAAttributeTypeTotalVoltage:
                    // Total voltage targets allow two fraction digits; 230 reads "230" here.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeHighTemperatureAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeHighTemperatureAlarmTreshold:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeTamperSensitivity:
                    // Tamper sensitivity targets map 0 through 3 by exact comparison.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_VALUE_3);
                    }
                    break;
                case Defines.CAAttributeTypeTamperAlarmCancelationDelay:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeBrightnessReportInterval:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeTemperatureReportInterval:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeMotionAlarmIndicationMode:
                    tmpValue = "";
                    break;
                case Defines.CAAttributeTypeLEDBrightness:
                    // LED brightness targets are whole numbers: 49.5 rounds HALF_UP to "50".
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeTamperAlarmIndicationMode:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeSwitchType:
                    // Switch type targets have texts for 0, 1, 2, 10, 11 and 20 through 24; gap
                    // values show raw.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_2);
                    } else if (attribute.getTargetValue() == 10) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_10);
                    } else if (attribute.getTargetValue() == 11) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_11);
                    } else if (attribute.getTargetValue() == 20) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_20);
                    } else if (attribute.getTargetValue() == 21) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_21);
                    } else if (attribute.getTargetValue() == 22) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_22);
                    } else if (attribute.getTargetValue() == 23) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_23);
                    } else if (attribute.getTargetValue() == 24) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_24);
                    }
                    break;
                case Defines.CAAttributeTypeTemperatureOffset:
                    // Temperature offset targets allow two digits: -1.5 reads "-1.5", without the
                    // trailing zero the current formatter adds.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeLeakAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LEAKALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LEAKALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeBatteryLowAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeMalfunctionAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeMode:
                    // As with current values, a mode target of 0 matches nothing and the fallback
                    // shows "0.0" plus unit, unrounded.
                    if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MODE_VALUE_3);
                    }
                    break;
                case Defines.CAAttributeTypeHeatingProgram:
                    // Program targets map like their current values: heating 0 through 3, warm
                    // water 0 through 2.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGPROGRAM_VALUE_3);
                    }
                    break;
                case Defines.CAAttributeTypeWarmWaterProgram:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_2);
                    }
                    break;
                case Defines.CAAttributeTypeCalibration:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CALIBRATION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CALIBRATION_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypePresenceAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_PRESENCEALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_PRESENCEALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeMinimumAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MINIMUMALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MINIMUMALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeMaximumAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeOilAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OILALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OILALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeWaterAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WATERALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WATERALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeSerialNumber:
                    // Type 84 shows its decoded data string, as in the current-value formatter.
                    tmpValue = Functions.decodeUTF(attribute.getData());
                    break;
                case Defines.CAAttributeTypeRadiatorThermostatSummerMode:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeAutomaticMode:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AUTOMATICMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AUTOMATICMODE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypePollingInterval:
                    // Polling interval targets allow two digits; feed temperature below allows
                    // one.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeFeedTemperature:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeDisplayOrientation:
                case Defines.CAAttributeTypeManualOperation:
                    if (attribute.getTargetValue() == 0) {
                        // Display orientation falls through to manual operation and shows its
                        // texts for 0 and 1.
                        tmpValue = context.getString(R.string.ATTRIBUTE_MANUALOPERATION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MANUALOPERATION_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeDeviceTemperature:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeSonometer:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeAirPressure:
                    // Air pressure and humidity targets are whole numbers; outdoor and indoor
                    // temperature targets allow one digit.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeOutdoorRelativeHumidity:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeIndoorRelativeHumidity:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeOutdoorTemperature:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeIndoorTemperature:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeVentilationLevel:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeVentilationMode:
                    // Ventilation mode targets map 0 through 2; rain fall below maps 0 and 1.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_2);
                    }
                    break;
                case Defines.CAAttributeTypeRainFall:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RAINFALL_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RAINFALL_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeIntakeMotorRevs:
                    // Motor revolutions and operating hours targets allow two digits, so 1234.5
                    // reads "1,234.5".
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeExhaustMotorRevs:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeOperatingHours:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeUpTime:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeDownTime:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeShutterBlindMode:
                    // Shutter blind mode targets map 0 through 6.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_6);
                    }
                    break;
                case Defines.CAAttributeTypeShutterSlatPosition:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeShutterSlatTime:
                    // Slat time targets allow two digits: 1.5 reads "1.5", not "1.50".
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeColorMode:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_2);
                    }
                    break;
                case Defines.CAAttributeTypeTargetTemperatureLow:
                    // The low and high target temperatures allow one digit, so 19 reads "19".
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeTargetTemperatureHigh:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeHVACMode:
                    // HVAC mode targets have texts for 0 through 15 and 20 through 22; 16 through
                    // 19 show raw.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_6);
                    } else if (attribute.getTargetValue() == 7) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_7);
                    } else if (attribute.getTargetValue() == 8) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_8);
                    } else if (attribute.getTargetValue() == 9) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_9);
                    } else if (attribute.getTargetValue() == 10) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_10);
                    } else if (attribute.getTargetValue() == 11) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_11);
                    } else if (attribute.getTargetValue() == 12) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_12);
                    } else if (attribute.getTargetValue() == 13) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_13);
                    } else if (attribute.getTargetValue() == 14) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_14);
                    } else if (attribute.getTargetValue() == 15) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_15);
                    } else if (attribute.getTargetValue() == 20) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_20);
                    } else if (attribute.getTargetValue() == 21) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_21);
                    } else if (attribute.getTargetValue() == 22) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HVACMODE_VALUE_22);
                    }
                    break;
                case Defines.CAAttributeTypeSetEnergyConsumption:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeCOAlarm:
                    // CO alarm targets map 0 through 2; restore-last-known-state below maps 0 and
                    // 1.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_2);
                    }
                    break;
                case Defines.CAAttributeTypeRestoreLastKnownState:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeUpDown: {
                    // The node is read from APILocalData to decide the wording, so it must be
                    // known there when this runs.
                    Node node = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
                    /* nodes with profile 307 show up and down the other way round */
                    if (attribute.getTargetValue() == 0) {
                        // For the one profile tested here, targets 0 and 1 swap texts, as in the
                        // current-value formatter.
                        if (node.getProfile() == 307) {
                            tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_1);
                        } else {
                            tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_0);
                        }
                    } else if (attribute.getTargetValue() == 1) {
                        if (node.getProfile() == 307) {
                            tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_0);
                        } else {
                            tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_1);
                        }
                    } else if (attribute.getTargetValue() == 2) {
                        // In this formatter target 2 maps to the general VALUE_2 text for every
                        // node, whatever its protocol or profile; 3 and 4 follow.
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_4);
                    }
                    break;
                }
                case Defines.CAAttributeTypeSurgeAlarm:
                    // Surge, load, overload, voltage-drop and over-current alarm targets are
                    // two-state values.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SURGEALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SURGEALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeLoadAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOADALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOADALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeOverloadAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OVERLOADALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OVERLOADALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeVoltageDropAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeShutterOrientation:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeOverCurrentAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeSirenMode:
                    // Siren mode targets map 0 through 3 plus 10 and 11.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 10) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_10);
                    } else if (attribute.getTargetValue() == 11) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_11);
                    }
                    break;
                case Defines.CAAttributeTypeAlarmAutoStopTime:
                    // Alarm auto-stop time targets map 0 through 3 to state texts.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_3);
                    }
                    break;
                case Defines.CAAttributeTypeWindSpeed:
                    // Wind speed targets are whole numbers.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeWindDirection:
                    // The int cast truncates, so 15.9 picks VALUE_15 and 16 shows raw.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_0);
                            break;
                        case 1:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_1);
                            break;
                        case 2:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_2);
                            break;
                        case 3:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_3);
                            break;
                        case 4:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_4);
                            break;
                        case 5:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_5);
                            break;
                        case 6:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_6);
                            break;
                        case 7:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_7);
                            break;
                        case 8:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_8);
                            break;
                        case 9:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_9);
                            break;
                        case 10:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_10);
                            break;
                        case 11:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_11);
                            break;
                        case 12:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_12);
                            break;
                        case 13:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_13);
                            break;
                        case 14:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_14);
                            break;
                        case 15:
                            tmpValue = context.getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_15);
                            break;
                    }
                    break;
                case Defines.CAAttributeTypeComfortTemperature:
                    // Comfort and eco temperature targets allow two digits: 21.5 reads "21.5" here
                    // and "21.50" as a current value.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeEcoTemperature:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeRainFallLastHour:
                    // Rain amount targets allow one digit, so 2.34 reads "2.3".
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeRainFallToday:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeIdentificationMode:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeButtonDoubleClick:
                    // Double-click and long-release targets use the glyph mapping.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case Defines.CAAttributeTypeSirenTriggerMode:
                    // Siren trigger mode targets map 0 through 2.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_2);
                    }
                    break;
                case Defines.CAAttributeTypeUV:
                    // UV targets allow two digits; slat step targets too.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeSlatSteps:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeButtonLongRelease:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case Defines.CAAttributeTypeVisualGong:
                    // Gong, surveillance, storage and power-supply targets map 0 and 1 only.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VISUALGONG_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VISUALGONG_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeAcousticGong:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeSurveillanceOnOff:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeStorageAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_STORAGEALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_STORAGEALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypePowerSupplyAlarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeKnownPersonPresence:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeUnknownPersonPresence:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeCurrent:
                    // Current targets allow one digit; frequency and voltage targets are whole
                    // numbers.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeFrequency:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeVoltage:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypePresenceAlarmCancelationDelay:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeHomeeMode:
                    // Homee mode targets map 0 through 3.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HOMEEMODE_VALUE_3);
                    }
                    break;
                case Defines.CAAttributeTypeColorWhite:
                    // White level targets allow two digits, average energy use none.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeAverageEnergyUse:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeBinaryInputMode:
                    // Binary input mode targets map 0 through 2.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_2);
                    }
                    break;
                case Defines.CAAttributeTypeButtonPressed3Times:
                    // The three-, four- and five-press types each have their own glyph ladder here
                    // with identical results.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case Defines.CAAttributeTypeButtonPressed4Times:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case Defines.CAAttributeTypeButtonPressed5Times:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case Defines.CAAttributeTypeRepeaterMode:
                    // Repeater mode targets map 0 through 2; auto-off time below is a whole
                    // number.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_2);
                    }
                    break;
                case Defines.CAAttributeTypeAutoOffTime:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeCO2Alarm:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CO2ALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CO2ALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeInputEndpointConfiguration:
                    // Input endpoint configuration targets map 0 through 5.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_5);
                    }
                    break;
                case Defines.CAAttributeTypeGustSpeed:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeGustDirection:
                    // Gust direction targets are truncated to int and matched against 0 through
                    // 15.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_0);
                            break;
                        case 1:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_1);
                            break;
                        case 2:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_2);
                            break;
                        case 3:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_3);
                            break;
                        case 4:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_4);
                            break;
                        case 5:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_5);
                            break;
                        case 6:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_6);
                            break;
                        case 7:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_7);
                            break;
                        case 8:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_8);
                            break;
                        case 9:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_9);
                            break;
                        case 10:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_10);
                            break;
                        case 11:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_11);
                            break;
                        case 12:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_12);
                            break;
                        case 13:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_13);
                            break;
                        case 14:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_14);
                            break;
                        case 15:
                            tmpValue = context.getString(R.string.ATTRIBUTE_GUSTDIRECTION_VALUE_15);
                            break;
                    }
                    break;
                case Defines.CAAttributeTypeLockState:
                    // Lock state targets map 0 through 2.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_2);
                    }
                    break;
                case Defines.CAAttributeTypeAeotecSmartPlugLEDState:
                    // Only 0 and 1 get texts for the smart plug LED state target; other targets,
                    // such as 10, show as the raw number.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeAlarmDuration:
                    // Alarm duration targets allow two digits, dew point targets none.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeDewPoint:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeGesture:
                    // All three gesture types show the learning-mode texts for targets 0 through
                    // 6.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_6);
                    }
                    break;
                case Defines.CAAttributeTypeGestureSequenceLearningMode:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_6);
                    }
                    break;
                case Defines.CAAttributeTypeGestureSequence:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_6);
                    }
                    break;
                case Defines.CAAttributeTypeTotalCurrentEnergyUse:
                    // Total energy use targets: current as whole numbers, accumulated with up to
                    // two digits.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeTotalAccumulatedEnergyUse:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeSunsetTime:
                    // Sunset and sunrise targets assign the empty string, so the fallback shows
                    // the raw target.
                    tmpValue = "";
                    break;
                case Defines.CAAttributeTypeSunriseTime:
                    tmpValue = "";
                    break;
                case Defines.CAAttributeTypeCurrentLocalWeatherCondition:
                    // Current weather condition targets map 0 through 12.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_6);
                    } else if (attribute.getTargetValue() == 7) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_7);
                    } else if (attribute.getTargetValue() == 8) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_8);
                    } else if (attribute.getTargetValue() == 9) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_9);
                    } else if (attribute.getTargetValue() == 10) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_10);
                    } else if (attribute.getTargetValue() == 11) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_11);
                    } else if (attribute.getTargetValue() == 12) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_12);
                    }
                    break;
                case Defines.CAAttributeTypeCurrentLocalTemperature:
                    // Local temperature targets allow one digit, local humidity none.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case Defines.CAAttributeTypeCurrentLocalHumidity:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeForecastLocalWeatherCondition:
                    // Forecast condition targets map 0 through 12 to the forecast texts.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_6);
                    } else if (attribute.getTargetValue() == 7) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_7);
                    } else if (attribute.getTargetValue() == 8) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_8);
                    } else if (attribute.getTargetValue() == 9) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_9);
                    } else if (attribute.getTargetValue() == 10) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_10);
                    } else if (attribute.getTargetValue() == 11) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_11);
                    } else if (attribute.getTargetValue() == 12) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_12);
                    }
                    break;
                case Defines.CAAttributeTypeForecastLocalTempMin:
                    // Forecast temperature targets are whole numbers: -2.5 reads "-3".
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeForecastLocalTempMax:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeFloodlight:
                    // Floodlight targets map 0 through 2; detection and vacation targets below map
                    // 0 and 1.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_2);
                    }
                    break;
                case Defines.CAAttributeTypeHumanDetected:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HUMANDETECTED_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HUMANDETECTED_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeVehicleDetected:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeAnimalDetected:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeVacationMode:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VACATIONMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VACATIONMODE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeBlinkInterval:
                    // Blink interval and IR code targets allow two digits.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeOtherMotionDetected:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeIRCodeNumber:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeHeatingMode:
                    // Heating mode targets map 0 through 4 and 10 through 13.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_4);
                    } else if (attribute.getTargetValue() == 10) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_10);
                    } else if (attribute.getTargetValue() == 11) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_11);
                    } else if (attribute.getTargetValue() == 12) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_12);
                    } else if (attribute.getTargetValue() == 13) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HEATINGMODE_VALUE_13);
                    }
                    break;
                case Defines.CAAttributeTypeDisplayAutoOffTime:
                    // Display auto-off targets allow two digits; backlight targets map 0 and 1.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeBacklight:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BACKLIGHT_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BACKLIGHT_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeOpenWindowDetectionSensibility:
                    // Open-window detection targets map 0 through 3.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_VALUE_3);
                    }
                    break;
                case Defines.CAAttributeTypeCurrentLocalWindSpeed:
                    // Local wind and gust speeds and all power targets are whole numbers: 1500.4
                    // reads "1,500".
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeCurrentLocalGustSpeed:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypePowerOutputGrid:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypePowerInputGrid:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypePowerPV:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypePowerLoad:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypePowerOutputBattery:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypePowerInputBattery:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeTotalCurrent:
                    // Total current targets allow two digits, storage level none.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeEnergyStorageLevel:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeTotalEnergyLoad:
                    // The energy total targets allow two digits: 1234.5 reads "1,234.5".
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeTotalEnergyProduction:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeTotalEnergyOutputGrid:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeTotalEnergyInputGrid:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeTotalEnergyStored:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeTotalEnergyRestored:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeReplaceFilterAlarm:
                    // Filter alarm targets map 0 and 1; color temperature mode targets 0 through
                    // 2.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeColorTemperatureMode:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_2);
                    }
                    break;
                case Defines.CAAttributeTypeUpDownRemote:
                    // Remote up/down targets map 0 through 9 without consulting the node.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_4);
                    } else if (attribute.getTargetValue() == 5) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_5);
                    } else if (attribute.getTargetValue() == 6) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_6);
                    } else if (attribute.getTargetValue() == 7) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_7);
                    } else if (attribute.getTargetValue() == 8) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_8);
                    } else if (attribute.getTargetValue() == 9) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWNREMOTE_VALUE_9);
                    }
                    break;
                case Defines.CAAttributeTypeDawn:
                    // Dawn and rainfall intensity targets allow two digits.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeRainfallIntensity:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeImpulse:
                    // Impulse, light impulse, partial-open and long-press targets map 0 and 1.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_IMPULSE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_IMPULSE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeLightImpulse:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeOpenPartialImpulse:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeButtonPressedLong:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeMemoryUsage:
                    // Memory, processor and storage targets allow two digits.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeProcessorUtilization:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeUsedStorage:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeExternalTemperature:
                    // External and floor temperature targets allow two digits: 21.456 reads
                    // "21.46", 21.5 reads "21.5".
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeFloorTemperature:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case Defines.CAAttributeTypeSlatMinAngle:
                    // Minimum slat angle targets allow two digits; maximum slat angle targets are
                    // whole numbers.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case Defines.CAAttributeTypeSlatMaxAngle:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case Defines.CAAttributeTypeEndPositionConfiguration: {
                    // The int cast truncates; only 0 to 2, 64 to 69 and 129, 130 have texts, so 3
                    // or 100 show raw.
                    int endPosition = (int) attribute.getTargetValue();
                    switch (endPosition) {
                        case 0:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_0);
                            break;
                        case 1:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_1);
                            break;
                        case 2:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_2);
                            break;
                        case 64:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_64);
                            break;
                        case 65:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_65);
                            break;
                        case 66:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_66);
                            break;
                        case 67:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_67);
                            break;
                        case 68:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_68);
                            break;
                        case 69:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_69);
                            break;
                        case 129:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_129);
                            break;
                        case 130:
                            tmpValue = context.getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_VALUE_130);
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case Defines.CAAttributeTypeAutomaticModeImpulse:
                    // These impulse targets split zero against non-zero, so a target of 2 gives
                    // VALUE_1. For the ventilate impulse that differs from the current-value
                    // formatter, which would show 2 raw.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeBrieflyOpenImpulse:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypePermanentlyOpenImpulse:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_VALUE_1);
                    }
                    break;
                case Defines.CAAttributeTypeVentilateImpulse:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_VALUE_1);
                    }
                    break;
                // Any type without a case here reaches the fallback; this includes types that
                // getAttributeStringValue does label, such as the gas alarm state, IP address and
                // hostname, whose targets are therefore shown as raw numbers.
                default:
                    break;
            }
        }
        /* no label found: show the raw value with its unit */
        if (attribute != null && tmpValue.length() == 0) {
            // String.valueOf prints the target without rounding or locale: 0 becomes "0.0", 1234.5
            // becomes "1234.5". The unit follows after one space when present.
            tmpValue = String.valueOf(attribute.getTargetValue());
            if (getAttributeUnitString(attribute).length() > 0) {
                tmpValue += " " + getAttributeUnitString(attribute);
            }
        }
        return tmpValue;
    }
    /**
     * Builds a throwaway Attribute from a bare value, unit and type and formats it with
     * getAttributeStringValue, so loose numbers get the same wording as stored attributes. Only
     * these three fields are set; the rest keep the Attribute constructor's values, which matters
     * for types that read more fields, such as the data string or the node id used by the up/down
     * case.
     */
    public static String getAttributeStringValueFromInfos(Float currentValue, String unit, int attributeType, Context context)
    {
        Attribute attribute = new Attribute();
        // The unit is stored as given and later passed through Functions.decodeUTF by
        // getAttributeUnitString, so it should be in the same stored form as real attribute units.
        attribute.setCurrentValue(currentValue);
        attribute.setUnit(unit);
        attribute.setAttributeType(attributeType);

        return getAttributeStringValue(attribute, context);
    }

    /**
     * Formats newValue using every other setting of inputAttribute: the object returned by
     * getDeepValueCopy gets the new current value and is handed to getAttributeStringValue. Type,
     * unit and data therefore come from the input attribute, so a dimmer with unit "%" and
     * newValue 40 reads "40.00 %".
     */
    public static String getAttributeStringValueFromAttributeWithValue(Attribute inputAttribute, Float newValue, Context context)
    {
        Attribute attribute = inputAttribute.getDeepValueCopy();
        attribute.setCurrentValue(newValue);
        return getAttributeStringValue(attribute, context);
    }

    /**
     * Formats the current value with exactly nrOfDigits fraction digits in the default locale,
     * rounding HALF_UP, then appends the filtered unit after one space. Example: 21.46 with one
     * digit and unit "°C" gives "21.5 °C" in English, "21,5 °C" in German.
     */
    public static String roundedAttributeValueString(Attribute attribute, int nrOfDigits)
    {
        // -1 is the callers' marker for the default precision; it is turned into two digits, so -1
        // and 2 give identical output.
        if (nrOfDigits == -1)
        {
            nrOfDigits = 2;
        }

        // getNumberInstance uses the default locale and keeps grouping on, so 1234.5 with two
        // digits becomes "1,234.50" in a US English locale and "1.234,50" in a German one.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(nrOfDigits);
        // Setting the minimum equal to the maximum forces trailing zeros: 7 with two digits
        // becomes "7.00", which is how this method differs from its target-value twin.
        format.setMinimumFractionDigits(nrOfDigits);
        // HALF_UP rounds ties away from zero: 12.5 becomes "13" and -2.5 becomes "-3" with zero
        // digits.
        format.setRoundingMode(RoundingMode.HALF_UP);
        String returnString = format.format(attribute.getCurrentValue());

        // The unit is prefixed with a space only when non-empty, so a unitless value ends without
        // trailing whitespace.
        String unit = getAttributeUnitString(attribute);
        if (unit.length() > 0)
            unit = " " + unit;

        return returnString + unit;
    }

    /**
     * Target-value twin of roundedAttributeValueString: it formats getTargetValue with at most
     * nrOfDigits fraction digits, HALF_UP, default locale, plus the filtered unit.
     */
    public static String roundedAttributeValueStringTargetValue(Attribute attribute, int nrOfDigits)
    {
        // As in the current-value helper, -1 stands for two digits.
        if (nrOfDigits == -1)
        {
            nrOfDigits = 2;
        }

        NumberFormat format = NumberFormat.getNumberInstance();
        // Only the maximum is set and the number instance starts with a minimum of zero fraction
        // digits, so trailing zeros are dropped: 21 with two digits gives "21", 21.5 gives "21.5",
        // 21.456 gives "21.46".
        format.setMaximumFractionDigits(nrOfDigits);
        format.setRoundingMode(RoundingMode.HALF_UP);
        String returnString = format.format(attribute.getTargetValue());

        // The unit comes from the same attribute, so current and target text always share one
        // unit.
        String unit = getAttributeUnitString(attribute);
        if (unit.length() > 0)
            unit = " " + unit;

        return returnString + unit;
    }

    /**
     * Returns the displayable unit of an attribute, or the empty string for a null attribute or a
     * unit meant to be hidden.
     */
    public static String getAttributeUnitString(Attribute attribute)
    {
        String unit = "";
        if (attribute != null)
        {
            // Empty units, "n/a", its encoded form "n%2Fa" and "text" are all hidden, compared
            // case-insensitively, so "N/A" is hidden too; anything else is passed through
            // Functions.decodeUTF before display. getUnit() must not be null for a non-null
            // attribute.
            if (attribute.getUnit().length() > 0 && !attribute.getUnit().equalsIgnoreCase("n/a") && !attribute.getUnit().equalsIgnoreCase("n%2Fa") && !attribute.getUnit().equalsIgnoreCase("text"))
                unit = Functions.decodeUTF(attribute.getUnit());
        }
        return unit;
    }

    /**
     * Picks the article resource matching the attribute type: male if attributeHasMaleArticle says
     * so, otherwise female if attributeHasFemaleArticle says so, otherwise neutral.
     */
    public static String getAttributeArticleString(Attribute attribute, Context context)
    {
        String language;

        // The male check runs first, so a type listed in both helpers would get the male article.
        // The attribute must be non-null, because both helpers read its type directly.
        if (attributeHasMaleArticle(attribute))
        {
            language = context.getResources().getString( R.string.GENERAL_ARTICLE_MALE );
        }
        else if (attributeHasFemaleArticle(attribute))
        {
            language = context.getResources().getString( R.string.GENERAL_ARTICLE_FEMALE );
        }
        else
        {
            // Types in neither list, for example pressure, level or HVAC mode, get the neutral
            // article.
            language = context.getResources().getString( R.string.GENERAL_ARTICLE_NEUTRAL );
        }
        return language;
    }

    // Attribute types whose name takes the male grammatical article
    private static boolean attributeHasMaleArticle(Attribute attribute)
    {
        // Starts false so every type without a case, including unknown ones, is not male and the
        // caller moves on to the female test.
        boolean hasMaleArticle = false;

        int attributeType = attribute.getAttributeType();

        // Each case sets the flag to true and breaks; the list covers most alarm types, energy and
        // power values and several switches, and a type is added simply by adding a case.
        switch (attributeType) {
            case Defines.CAAttributeTypeSonometer:
                // Sonometer, air pressure, on/off and both rain fall amounts take the male
                // article.
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeAirPressure:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeOnOff:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeRainFallLastHour:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeRainFallToday:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeDimmingLevel:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeAccumulatedEnergyUse:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeCurrentEnergyUse:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeAcousticGong:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeAverageEnergyUse:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeDewPoint:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeBatteryLevel:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypePowerLoad:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypePowerOutputGrid:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypePowerInputGrid:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypePowerPV:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypePowerOutputBattery:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypePowerInputBattery:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeEnergyStorageLevel:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeTotalEnergyProduction:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeTotalEnergyOutputGrid:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeTotalEnergyInputGrid:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeTotalEnergyStored:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeTotalEnergyRestored:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeOpenClose:
                // Open/close, rain fall, smoke alarm, binary input, flood alarm and the button
                // states are male; the siren, by contrast, is in the female list.
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeRainFall:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeSmokeAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeBinaryInput:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeFloodAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeButtonState:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeButtonDoubleClick:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypePresenceAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeMotionAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeTamperAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeHighTemperatureAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeUpDown:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeLeakAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeBlackoutAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeWaterAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeOilAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeMinimumAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeMaximumAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeLockState:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeCOAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypePowerSupplyAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeStorageAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeHeatingMode:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeBatteryLowAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeMalfunctionAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeSurgeAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeLoadAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeOverloadAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeVoltageDropAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeOverCurrentAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeWindowPosition:
                // Window position, saving factor, target temperature offset and the remote up/down
                // type take the male article as well.
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeSavingFactor:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeTargetTemperatureOffset:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeUpDownRemote:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeMotorBlockedAlarm:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeFreezeProtection:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeFlyScreen:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeHVACOperatingState:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeCOValue:
                // The CO and VOC values close the male list; VOC level and VOC value are both
                // male.
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeVOCLevel:
                hasMaleArticle = true;
                break;
            case Defines.CAAttributeTypeVOCValue:
                hasMaleArticle = true;
                break;
        }

        return hasMaleArticle;
    }

    // Attribute types whose name takes the female grammatical article
    private static boolean attributeHasFemaleArticle(Attribute attribute)
    {
        // Starts false, so types without a case fall through to the neutral article in
        // getAttributeArticleString.
        boolean hasFemaleArticle = false;

        int attributeType = attribute.getAttributeType();

        // Every case sets the flag to true; the list holds temperatures, speeds, electrical
        // values, weather conditions and a few switches.
        switch (attributeType) {
            case Defines.CAAttributeTypeTargetTemperature:
                // Target temperature, temperature, color, color temperature and brightness take
                // the female article.
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeTemperature:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeColor:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeColorTemperature:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeBrightness:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeRelativeHumidity:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypePosition:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeShutterSlatPosition:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeWindSpeed:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeCurrent:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeFrequency:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeVoltage:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeCurrentValvePosition:
                // The valve position is female, as are gust speed and the surveillance switch.
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeGustSpeed:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeSurveillanceOnOff:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeCurrentLocalTemperature:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeCurrentLocalHumidity:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeCurrentLocalWindSpeed:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeCurrentLocalGustSpeed:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeForecastLocalTempMax:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeForecastLocalTempMin:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeTotalCurrent:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeSiren:
                // The siren and gesture types are female; the gesture learning mode and gesture
                // sequence are in neither list and get the neutral article.
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeGesture:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeWarmWaterTemperature:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeOutdoorTemperature:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeIndoorTemperature:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeWarmWaterTargetTemperature:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeForecastLocalWeatherCondition:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeDawn:
                // Dawn, rainfall intensity and the current weather condition are female.
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeRainfallIntensity:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeCurrentLocalWeatherCondition:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeSunProtection:
                // Sun protection, memo, the down positions and automatic runtime calculation close
                // the female list.
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeMemo:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeDownPosition:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeDownSlatPosition:
                hasFemaleArticle = true;
                break;
            case Defines.CAAttributeTypeAutomaticRuntimeCalculation:
                hasFemaleArticle = true;
                break;
        }

        return hasFemaleArticle;
    }

}
