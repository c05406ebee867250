/*
 * Sorts an Attribute into groups by comparing its attribute type against fixed lists of Defines
 * constants: measured values, values that only accumulate, discrete states, and settable targets.
 * A separate check tells whether a User is the installer service account. Every method is static
 * and reads only its argument, so there is no shared state and no required call order. The groups
 * are not exclusive: the shutter slat position type appears in both the discrete and the settable
 * lists, so callers that test several predicates may get more than one true. A type missing from
 * every list makes each attribute check return false.
 */
package com.torvevan.homee.smartphone.helperclasses;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Holds no fields and is never instantiated by its own code; all behaviour sits in the static
 * predicates below.
 */
public class HomeegramManager {


    /**
     * Returns true when the attribute's type is one of the listed sensor-style readings such as
     * temperature, humidity, power or voltage; only the type is compared, and the attribute's
     * value and unit are ignored.
     */
    public static boolean checkIfMeassureAttribute(Attribute givenAttribute)
    {
        // Starts false so that any type outside the list falls through to a false result.
        boolean result = false;
        // A null attribute throws a NullPointerException here, because the first comparison
        // already dereferences it.
        if(givenAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentEnergyUse ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeTemperature ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeRelativeHumidity ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeBrightness ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeCO2Level ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypePressure ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeLevel ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeFeedTemperature ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeSonometer ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeAirPressure ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeWindSpeed ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeRainFallLastHour ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeCurrent ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeFrequency ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeVoltage ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeAverageEnergyUse ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeGustSpeed ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeDewPoint ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeTotalCurrentEnergyUse ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeTotalAccumulatedEnergyUse ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWindSpeed ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalGustSpeed ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypePowerOutputGrid ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypePowerInputGrid ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypePowerPV ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypePowerLoad ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypePowerOutputBattery ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypePowerInputBattery ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeEnergyStorageLevel ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalTemperature ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalHumidity ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalTempMax ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalTempMin ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeIndoorTemperature ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeIndoorRelativeHumidity ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeOutdoorRelativeHumidity ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeOutdoorTemperature ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeWarmWaterTemperature ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeTotalVoltage ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeBatteryLevel ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeDawn ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeRainfallIntensity ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeCOValue ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeVOCValue ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeVOCLevel

                )
        {
            // Reached as soon as any one comparison matches, because the || chain short-circuits
            // and skips the remaining checks.
            result = true;
        }

        return result;
    }

    /**
     * Returns true for types whose value is a running total that only grows, such as accumulated
     * energy use or rainfall today; every other type returns false.
     */
    public static boolean checkIfRisingAttribute(Attribute givenAttribute)
    {
        boolean result=false;
        // A match returns true directly instead of assigning result, so result stays false and
        // only serves the no-match path.
        if(givenAttribute.getAttributeType() == Defines.CAAttributeTypeAccumulatedEnergyUse ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeRainFallToday ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeColorWhite ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeTotalEnergyLoad ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeTotalEnergyProduction ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeTotalEnergyOutputGrid ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeTotalEnergyInputGrid ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeTotalEnergyStored ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeTotalEnergyRestored)
            return true;
        // Only reached when no listed type matched, so this always returns false.
        return result;
    }

    /**
     * Returns true for discrete state types such as alarms, switches, modes and button events, and
     * for the valve position type only when it carries no usable unit.
     */
    public static boolean checkIfConstantAttribute(Attribute givenAttribute)
    {
        boolean result = false;
        // The unit is decoded once, before the switch, even though only the valve position case
        // reads it.
        String unit = Functions.decodeUTF(givenAttribute.getUnit());

        // Using a switch requires the Defines values in case labels to be compile-time constants.
        switch(givenAttribute.getAttributeType())
        {

            // Because this case ends with break, the valve position type never reaches the default
            // list, so its unit is the only thing that decides. For example, a unit of "%" gives
            // false, while "N/A" gives true because the comparison ignores case.
            case Defines.CAAttributeTypeCurrentValvePosition:
                // type 18 only counts as constant when it has no real unit
                if ((unit.equalsIgnoreCase("") || unit.equalsIgnoreCase("n/a")))
                    result = true;
                break;
            // Every type other than the valve position lands here and is checked against the fixed
            // list, with no look at its unit.
            default:
                // The shutter slat position type in this list also appears in checkIfSetAttribute,
                // so such an attribute counts as both discrete and settable.
                if (givenAttribute.getAttributeType() == Defines.CAAttributeTypeOnOff ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeWindowPosition ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeFloodAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeSiren ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeOpenClose ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeSmokeAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeBlackoutAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeBinaryInput ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeMotionAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeTamperAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeButtonState ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeHighTemperatureAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeLeakAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeBatteryLowAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeMalfunctionAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypePresenceAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeMinimumAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeMaximumAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeOilAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeWaterAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeRainFall ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeShutterSlatPosition ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeHVACMode ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeHasLeaf ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeCOAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeUpDown ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeSurgeAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeLoadAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeOverloadAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeVoltageDropAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeOverCurrentAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeVisualGong ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeSurveillanceOnOff ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeStorageAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypePowerSupplyAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeKnownPersonPresence ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeUnknownPersonPresence ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeButtonPressed3Times ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeButtonPressed4Times ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeButtonPressed5Times ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeCO2Alarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeLockState ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeGesture ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeCurrentLocalWeatherCondition ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeArmed ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeFloodlight ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeHumanDetected ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeVehicleDetected ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeAnimalDetected ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeHeatingMode ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeHeatingProgram ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeWarmWaterProgram ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeOtherMotionDetected ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeUpDownRemote ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeButtonDoubleClick ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeButtonPressedLong ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeAutomaticModeImpulse ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeForecastLocalWeatherCondition ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeMotorBlockedAlarm ||
                        givenAttribute.getAttributeType() == Defines.CAAttributeTypeSlatRotationImpulse
                        )
                {
                    result = true;
                }
                break;
        }
        // Stays false both for unlisted types and for a valve position that carries a real unit.
        return result;
    }

    /**
     * Returns true for target-style types that can be written, such as dimming level, target
     * temperatures, position, colour and ventilation level.
     */
    public static boolean checkIfSetAttribute(Attribute givenAttribute)
    {
        boolean result = false;
        // As in the other checks, only the attribute type is compared; a null attribute throws a
        // NullPointerException here.
        if(givenAttribute.getAttributeType() == Defines.CAAttributeTypeDimmingLevel  ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeTargetTemperature ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypePosition ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeColor ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeColorTemperature ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeTargetTemperatureLow ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeTargetTemperatureHigh ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeVentilationLevel ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeWarmWaterTargetTemperature ||
                givenAttribute.getAttributeType() == Defines.CAAttributeTypeShutterSlatPosition
                )
        {
            result = true;
        }

        return result;
    }

    /**
     * Returns true only for a user whose role equals the service role and whose username is
     * "Installer" in any letter case, for example "INSTALLER".
     */
    public static boolean checkIfOwnerIsInstaller(User givenUser)
    {
        // Default false also covers a null user, which is handled without an exception.
        boolean result = false;
        if (givenUser != null) {
            // The role test runs first, so a user with any other role returns false without the
            // username being read. Both conditions must hold: a service-role user named "Admin"
            // gives false.
            if (givenUser.getRole() == Defines.CAUserRoleService && givenUser.getUsername().equalsIgnoreCase("Installer"))
                result = true;
        }

        // One exit point for every case: null user, a role or name that does not match, or a full
        // match.
        return result;
    }


}
