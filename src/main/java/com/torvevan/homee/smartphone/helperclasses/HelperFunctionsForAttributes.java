package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * The class has only static helpers and keeps no state of its own. The lint suppression applies to
 * the whole class.
 */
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
		// Stays empty when the attribute has no own name and its type has no case below. The
		// suffix and instance are then appended to an empty string, so type 9 with instance 2 and
		// no suffix key yields " 2", with a leading space.
		String aName = "";
		// A non-empty own name replaces everything, and no suffix or instance number is appended
		// to it. getName() and getAttributeNameSuffixKey() must not return null, since length() is
		// called on both without a check.
		if (att.getName().length() > 0) {
			aName = att.getName();
		} else {
			// The case labels are the numeric attribute-type codes from Attribute. The numbering
			// has gaps (9, 24, 27, 34 to 39 and many more), and any code without a case matches
			// nothing and leaves aName empty. Java rejects a duplicate label at compile time, so
			// each code maps to exactly one resource. Adding a type needs both a case here and a
			// matching string resource.
			switch (att.getAttributeType()) {
			case 1:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ONOFF_NAME);
				break;
			case 2:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DIMMINGLEVEL_NAME);
				break;
			case 3:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTENERGYUSE_NAME);
				break;
			case 4:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ACCUMULATEDENERGYUSE_NAME);
				break;
			case 5:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TEMPERATURE_NAME);
				break;
			case 6:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TARGETTEMPERATURE_NAME);
				break;
			case 7:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RELATIVEHUMIDITY_NAME);
				break;
			case 8:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BATTERYLEVEL_NAME);
				break;
			case 10:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WINDOWPOSITION_NAME);
				break;
			case 11:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BRIGHTNESS_NAME);
				break;
			case 12:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FLOODALARM_NAME);
				break;
			case 13:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SIREN_NAME);
				break;
			case 14:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OPENCLOSE_NAME);
				break;
			case 15:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POSITION_NAME);
				break;
			case 16:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SMOKEALARM_NAME);
				break;
			case 17:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BLACKOUTALARM_NAME);
				break;
			case 18:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_NAME);
				break;
			case 19:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BINARYINPUT_NAME);
				break;
			case 20:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CO2LEVEL_NAME);
				break;
			case 21:
				aName = context.getResources().getString(R.string.ATTRIBUTE_PRESSURE_NAME);
				break;
			case 22:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LEVEL_NAME);
				break;
			case 23:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COLOR_NAME);
				break;
			case 25:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARM_NAME);
				break;
			case 26:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_NAME);
				break;
			case 28:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMCANCELATIONDELAY_NAME);
				break;
			case 29:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WAKEUPINTERVAL_NAME);
				break;
			case 30:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TAMPERALARM_NAME);
				break;
			case 31:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WARMWATERTEMPERATURE_NAME);
				break;
			case 32:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WARMWATERTARGETTEMPERATURE_NAME);
				break;
			case 33:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LINKQUALITY_NAME);
				break;
			case 40:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONSTATE_NAME);
				break;
			case 42:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COLORTEMPERATURE_NAME);
				break;

			case 44:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FIRMWAREREVISION_NAME);
				break;
			case 45:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SOFTWAREREVISION_NAME);
				break;
			case 46:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATE_NAME);
				break;
			case 47:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_NAME);
				break;
			case 48:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_NAME);
				break;
			case 49:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TARGETTEMPERATUREOFFSET_NAME);
				break;
			case 50:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SAVINGFACTOR_NAME);
				break;
			case 51:
				// context.getString(id) returns the same text as
				// context.getResources().getString(id). The two call styles mixed through this
				// switch therefore give identical results and can be swapped freely.
				aName = context.getString(R.string.ATTRIBUTE_TOTALVOLTAGE_NAME);
				break;
			case 52:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_NAME);
				break;
			case 53:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARMTRESHOLD_NAME);
				break;

			case 56:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_NAME);
				break;
			case 57:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TAMPERALARMCANCELATIONDELAY_NAME);
				break;
			case 58:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BRIGHTNESSREPORTINTERVAL_NAME);
				break;
			case 59:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TEMPERATUREREPORTINTERVAL_NAME);
				break;
			case 60:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_NAME);
				break;
			case 61:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LEDBRIGHTNESS_NAME);
				break;
			case 62:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_NAME);
				break;
			case 63:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SWITCHTYPE_NAME);
				break;
			case 64:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TEMPERATUREOFFSET_NAME);
				break;
			case 68:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LEAKALARM_NAME);
				break;
			case 69:
				aName = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_NAME);
				break;
			case 70:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_NAME);
				break;
			case 72:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MODE_NAME);
				break;
			case 73:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HEATINGPROGRAM_NAME);
				break;
			case 74:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_NAME);
				break;
			case 75:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CALIBRATION_NAME);
				break;
			case 76:
				aName = context.getResources().getString(R.string.ATTRIBUTE_PRESENCEALARM_NAME);
				break;
			case 77:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MINIMUMALARM_NAME);
				break;
			case 78:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MAXIMUMALARM_NAME);
				break;
			case 79:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OILALARM_NAME);
				break;
			case 80:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WATERALARM_NAME);
				break;
			case 84:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SERIALNUMBER_NAME);
				break;
			case 85:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_NAME);
				break;
			case 87:
				aName = context.getResources().getString(R.string.ATTRIBUTE_AUTOMATICMODE_NAME);
				break;
			case 88:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POLLINGINTERVAL_NAME);
				break;
			case 89:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FEEDTEMPERATURE_NAME);
				break;
			case 90:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DISPLAYORIENTATION_NAME);
				break;
			case 91:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MANUALOPERATION_NAME);
				break;
			case 92:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DEVICETEMPERATURE_NAME);
				break;
			case 93:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SONOMETER_NAME);
				break;
			case 94:
				aName = context.getResources().getString(R.string.ATTRIBUTE_AIRPRESSURE_NAME);
				break;
			case 95:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OUTDOORRELATIVEHUMIDITY_NAME);
				break;
			case 96:
				aName = context.getResources().getString(R.string.ATTRIBUTE_INDOORRELATIVEHUMIDITY_NAME);
				break;
			case 97:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OUTDOORTEMPERATURE_NAME);
				break;
			case 98:
				aName = context.getResources().getString(R.string.ATTRIBUTE_INDOORTEMPERATURE_NAME);
				break;
			case 99:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VENTILATIONLEVEL_NAME);
				break;
			case 100:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VENTILATIONMODE_NAME);
				break;
			case 101:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RAINFALL_NAME);
				break;
			case 102:
				aName = context.getResources().getString(R.string.ATTRIBUTE_INTAKEMOTORREVS_NAME);
				break;
			case 103:
				aName = context.getResources().getString(R.string.ATTRIBUTE_EXHAUSTMOTORREVS_NAME);
				break;
			case 104:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OPERATINGHOURS_NAME);
				break;

			case 110:
				aName = context.getResources().getString(R.string.ATTRIBUTE_UPTIME_NAME);
				break;
			case 111:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DOWNTIME_NAME);
				break;
			case 112:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_NAME);
				break;
			case 113:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SHUTTERSLATPOSITION_NAME);
				break;
			case 114:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SHUTTERSLATTIME_NAME);
				break;
			case 124:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COLORMODE_NAME);
				break;
			case 127:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HVACMODE_NAME);
				break;

			case 131:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SETENERGYCONSUMPTION_NAME);
				break;
			case 132:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COALARM_NAME);
				break;
			case 133:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_NAME);
				break;
			case 135:
				aName = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_NAME);
				break;

			case 138:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SURGEALARM_NAME);
				break;
			case 139:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LOADALARM_NAME);
				break;
			case 140:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OVERLOADALARM_NAME);
				break;
			case 141:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_NAME);
				break;
			case 142:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_NAME);
				break;
			case 143:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OVERCURRENTALARM_NAME);
				break;
			case 144:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_NAME);
				break;
			case 145:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_NAME);
				break;
			case 146:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WINDSPEED_NAME);
				break;
			case 147:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_NAME);
				break;
			case 148:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COMFORTTEMPERATURE_NAME);
				break;
			case 149:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ECOTEMPERATURE_NAME);
				break;

			case 168:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RAINFALLLASTHOUR_NAME);
				break;

			case 169:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RAINFALLTODAY_NAME);
				break;
			case 170:
				aName = context.getResources().getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_NAME);
				break;

			case 171:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONDOUBLECLICK_NAME);
				break;
			case 172:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_NAME);
				break;
			case 173:
				aName = context.getResources().getString(R.string.ATTRIBUTE_UV_NAME);
				break;
			case 174:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SLATSTEPS_NAME);
				break;

			case 176:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONLONGRELEASE_NAME);
				break;
			case 177:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VISUALGONG_NAME);
				break;
			case 178:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ACOUSTICGONG_NAME);
				break;
			case 179:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_NAME);
				break;

			case 181:
				aName = context.getResources().getString(R.string.ATTRIBUTE_STORAGEALARM_NAME);
				break;
			case 182:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_NAME);
				break;

			case 191:
				aName = context.getResources().getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_NAME);
				break;
			case 192:
				aName = context.getResources().getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_NAME);
				break;
			case 193:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENT_NAME);
				break;
			case 194:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FREQUENCY_NAME);
				break;
			case 195:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VOLTAGE_NAME);
				break;
			case 196:
				aName = context.getResources().getString(R.string.ATTRIBUTE_PRESENCEALARMCANCELATIONDELAY_NAME);
				break;
			case 205:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HOMEEMODE_NAME);
				break;
			case 206:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COLORWHITE_NAME);
				break;
			case 211:
				aName = context.getResources().getString(R.string.ATTRIBUTE_AVERAGEENERGYUSE_NAME);
				break;
			case 212:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BINARYINPUTMODE_NAME);
				break;
			case 223:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONPRESSED3TIMES_NAME);
				break;
			case 224:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONPRESSED4TIMES_NAME);
				break;
			case 225:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONPRESSED5TIMES_NAME);
				break;
			case 226:
				aName = context.getResources().getString(R.string.ATTRIBUTE_REPEATERMODE_NAME);
				break;
			case 227:
				aName = context.getResources().getString(R.string.ATTRIBUTE_AUTOOFFTIME_NAME);
				break;
			case 228:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CO2ALARM_NAME);
				break;
			case 229:
				aName = context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_NAME);
				break;
			case 230:
				aName = context.getResources().getString(R.string.ATTRIBUTE_GUSTSPEED_NAME);
				break;
			case 231:
				aName = context.getResources().getString(R.string.ATTRIBUTE_GUSTDIRECTION_NAME);
				break;
			case 232:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LOCKSTATE_NAME);
				break;
			case 233:
				aName = context.getResources().getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_NAME);
				break;
			case 234:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ALARMDURATION_NAME);
				break;
			case 235:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DEWPOINT_NAME);
				break;
			case 236:
				aName = context.getResources().getString(R.string.ATTRIBUTE_GESTURE_NAME);
				break;
			case 237:
				aName = context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_NAME);
				break;
			case 238:
				aName = context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCE_NAME);
				break;
			case 239:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALCURRENTENERGYUSE_NAME);
				break;
			case 240:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALACCUMULATEDENERGYUSE_NAME);
				break;
			case 241:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SUNSETTIME_NAME);
				break;
			case 242:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SUNRISETIME_NAME);
				break;
			case 243:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_NAME);
				break;
			case 244:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTLOCALTEMPERATURE_NAME);
				break;
			case 245:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTLOCALHUMIDITY_NAME);
				break;
			case 246:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_NAME);
				break;
			case 247:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FORECASTLOCALTEMPMIN_NAME);
				break;
			case 248:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FORECASTLOCALTEMPMAX_NAME);
				break;
			case 249:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ARMED_NAME);
				break;
			case 250:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FLOODLIGHT_NAME);
				break;
			case 251:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HUMANDETECTED_NAME);
				break;
			case 252:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VEHICLEDETECTED_NAME);
				break;
			case 253:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ANIMALDETECTED_NAME);
				break;
			case 254:
				aName = context.getResources().getString(R.string.ATTRIBUTE_VACATIONMODE_NAME);
				break;
			case 255:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BLINKINTERVAL_NAME);
				break;
			case 256:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_NAME);
				break;
			case 257:
				aName = context.getResources().getString(R.string.ATTRIBUTE_IRCODENUMBER_NAME);
				break;
			case 258:
				aName = context.getResources().getString(R.string.ATTRIBUTE_HEATINGMODE_NAME);
				break;
			case 259:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DISPLAYAUTOOFFTIME_NAME);
				break;
			case 260:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BACKLIGHT_NAME);
				break;
			case 261:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_NAME);
				break;
			case 262:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTLOCALWINDSPEED_NAME);
				break;
			case 263:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTLOCALGUSTSPEED_NAME);
				break;
			case 264:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWEROUTPUTGRID_NAME);
				break;
			case 265:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWERINPUTGRID_NAME);
				break;
			case 266:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWERPV_NAME);
				break;
			case 267:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWERLOAD_NAME);
				break;
			case 268:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWEROUTPUTBATTERY_NAME);
				break;
			case 269:
				aName = context.getResources().getString(R.string.ATTRIBUTE_POWERINPUTBATTERY_NAME);
				break;
			case 272:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALCURRENT_NAME);
				break;
			case 273:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ENERGYSTORAGELEVEL_NAME);
				break;
			case 274:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALENERGYLOAD_NAME);
				break;
			case 275:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALENERGYPRODUCTION_NAME);
				break;
			case 276:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALENERGYOUTPUTGRID_NAME);
				break;
			case 277:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALENERGYINPUTGRID_NAME);
				break;
			case 278:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALENERGYSTORED_NAME);
				break;
			case 279:
				aName = context.getResources().getString(R.string.ATTRIBUTE_TOTALENERGYRESTORED_NAME);
				break;
			case 289:
				aName = context.getResources().getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_NAME);
				break;
			case 297:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RFPROTECTION_NAME);
				break;
			case 298:
				aName = context.getResources().getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_NAME);
				break;
			case 300:
				aName = context.getResources().getString(R.string.ATTRIBUTE_UPDOWNREMOTE_NAME);
				break;
			case 301:
				aName = context.getResources().getString(R.string.ATTRIBUTE_DAWN_NAME);
				break;
			case 302:
				aName = context.getResources().getString(R.string.ATTRIBUTE_RAINFALLINTENSITY_NAME);
				break;
			case 304:
				aName = context.getResources().getString(R.string.ATTRIBUTE_IMPULSE_NAME);
				break;
			case 305:
				aName = context.getResources().getString(R.string.ATTRIBUTE_LIGHTIMPULSE_NAME);
				break;
			case 306:
				aName = context.getResources().getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_NAME);
				break;
			case 309:
				aName = context.getResources().getString(R.string.ATTRIBUTE_EXTERNALBINARYINPUT_NAME);
				break;
			case 310:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_NAME);
				break;
			case 311:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MEMORYUSAGE_NAME);
				break;
			case 312:
				aName = context.getResources().getString(R.string.ATTRIBUTE_PROCESSORUTILIZATION_NAME);
				break;
			case 313:
				aName = context.getResources().getString(R.string.ATTRIBUTE_USEDSTORAGE_NAME);
				break;
			case 315:
				aName = context.getResources().getString(R.string.ATTRIBUTE_EXTERNALTEMPERATURE_NAME);
				break;
			case 316:
				aName = context.getResources().getString(R.string.ATTRIBUTE_FLOORTEMPERATURE_NAME);
				break;
			case 317:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTELECTRICITYPRICE_NAME);
				break;
			case 320:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTENERGYCONSUMPTION_NAME);
				break;
			case 321:
				aName = context.getResources().getString(R.string.ATTRIBUTE_CURRENTCOSTS_NAME);
				break;
			case 322:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SLATMINANGLE_NAME);
				break;
			case 323:
				aName = context.getResources().getString(R.string.ATTRIBUTE_SLATMAXANGLE_NAME);
				break;
			case 324:
				aName = context.getResources().getString(R.string.ATTRIBUTE_MOTORROTATION_NAME);
				break;
			case 325:
				aName = context.getResources().getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_NAME);
				break;
			case 326:
				aName = context.getResources().getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_NAME);
				break;
			case 327:
				aName = context.getResources().getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_NAME);
				break;
			case 328:
				aName = context.getResources().getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_NAME);
				break;
			case 329:
				aName = context.getResources().getString(R.string.ATTRIBUTE_WINDTHRESHOLD_NAME);
				break;
			case 330:
				aName = context.getString(R.string.ATTRIBUTE_MOTORBLOCKEDALARM_NAME);
				break;
			case 331:
				aName = context.getString(R.string.ATTRIBUTE_FREEZEPROTECTION_NAME);
				break;
			case 332:
				aName = context.getString(R.string.ATTRIBUTE_FLYSCREEN_NAME);
				break;
			case 333:
				aName = context.getString(R.string.ATTRIBUTE_SUNPROTECTION_NAME);
				break;
			case 334:
				aName = context.getString(R.string.ATTRIBUTE_MEMO_NAME);
				break;
			case 337:
				aName = context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_NAME);
				break;
			case 339:
				aName = context.getString(R.string.ATTRIBUTE_HVACOPERATINGSTATE_NAME);
				break;
			case 340:
				aName = context.getString(R.string.ATTRIBUTE_EXTERNALTEMPERATUREOFFSET_NAME);
				break;
			case 341:
				aName = context.getString(R.string.ATTRIBUTE_FLOORTEMPERATUREOFFSET_NAME);
				break;
			case 342:
				aName = context.getString(R.string.ATTRIBUTE_DISPLAYBRIGHTNESSACTIVE_NAME);
				break;
			case 343:
				aName = context.getString(R.string.ATTRIBUTE_DISPLAYBRIGHTNESSDIMMED_NAME);
				break;
			case 344:
				aName = context.getString(R.string.ATTRIBUTE_BUTTONBRIGHTNESSACTIVE_NAME);
				break;
			case 345:
				aName = context.getString(R.string.ATTRIBUTE_BUTTONBRIGHTNESSDIMMED_NAME);
				break;
			case 346:
				aName = context.getString(R.string.ATTRIBUTE_DISPLAYTEMPERATURESELECTION_NAME);
				break;
			case 347:
				aName = context.getString(R.string.ATTRIBUTE_RESETMETER_NAME);
				break;
			case 348:
				aName = context.getString(R.string.ATTRIBUTE_AUTOMATICRUNTIMECALCULATION_NAME);
				break;
			case 349:
				aName = context.getString(R.string.ATTRIBUTE_DOWNPOSITION_NAME);
				break;
			case 350:
				aName = context.getString(R.string.ATTRIBUTE_DOWNSLATPOSITION_NAME);
				break;
			case 352:
				aName = context.getString(R.string.ATTRIBUTE_VOCLEVEL_NAME);
				break;
			case 353:
				aName = context.getString(R.string.ATTRIBUTE_VOCVALUE_NAME);
				break;
			case 354:
				aName = context.getString(R.string.ATTRIBUTE_COVALUE_NAME);
				break;
			case 378:
				aName = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_NAME);
				break;
			case 379:
				aName = context.getString(R.string.ATTRIBUTE_VIBRATIONONOFF_NAME);
				break;
			case 380:
				aName = context.getString(R.string.ATTRIBUTE_SOUNDONOFF_NAME);
				break;
			case 385:
				// Type 385 takes its label from a settings-screen string rather than from an
				// ATTRIBUTE_ resource. Editing that text changes the settings screen and this
				// attribute name together.
				aName = context.getString(R.string.SETTINGS_SCREEN_EDITUSER_CHANGENOTIFICATIONS_WATCHDOG);
				break;
			case 386:
				aName = context.getString(R.string.ATTRIBUTE_IPADDRESS_NAME);
				break;
			case 387:
				aName = context.getString(R.string.ATTRIBUTE_GAS_ALARM_STATE_NAME);
				break;
			case 388:
				aName = context.getString(R.string.ATTRIBUTE_GAS_CONCENTRATION_NAME);
				break;
			case 389:
				aName = context.getString(R.string.ATTRIBUTE_HOSTNAME_NAME);
				break;
			}

			// A suffix key is only consulted when the attribute has no own name. In this branch
			// the instance number is appended even for the forecast types 246 to 248, because the
			// exclusion below applies only when no suffix key is set.
			if (att.getAttributeNameSuffixKey().length() > 0) {
				// Starts empty rather than null, so a failed lookup still concatenates cleanly
				// instead of inserting the text "null".
				String theSuffix = "";
				try {
					// The suffix key is a resource name that is resolved at runtime against the
					// fields of R.string. Renaming or removing a string resource therefore does
					// not fail the build; a key that no longer resolves only shows up here, at
					// runtime.
					int theStringRessourceId = DashboardManager.getResId(att.getAttributeNameSuffixKey(),
							R.string.class);
					theSuffix = context.getString(theStringRessourceId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Instance 0 means "no number". With type name T, suffix S and instance 2 the
				// result is "T S 2"; with instance 0 it is "T S". A space always separates the
				// type name from the suffix, even when the type name is empty.
				if (att.getInstance() == 0) {
					aName = aName + " " + theSuffix;
				} else {
					aName = aName + " " + theSuffix + " " + att.getInstance();
				}

			} else {
				// Forecast attributes (246-248) never show their instance number
				if (att.getInstance() != 0 && att.getAttributeType() != 246
						&& att.getAttributeType() != 247 && att.getAttributeType() != 248) {
					// Reached only when there is no suffix key. With type name T and instance 3
					// the result is "T 3"; instance 0 leaves T unchanged.
					aName = aName + " " + String.valueOf(att.getInstance());
				}
			}

		}
		// Never null. The result is either the attribute's own name or text built from string
		// resources, which may be empty or carry a leading or trailing space in the cases noted
		// above.
		return aName;
	}

    /**
     * Turns the attribute's current value into a readable text, chosen by its attribute type.
     * Falls back to the raw value followed by its unit when no text applies.
     */
    public static String getAttributeStringValue(Attribute attribute, Context context) {
        // The empty string means no text has been chosen yet. Every branch that does not return
        // early either assigns a text or leaves this value, and the check after the switch turns
        // it into the raw value plus unit.
        String attributeValueString = "";
        // A null attribute returns at once, before the context is touched. Callers get an empty
        // text here, not the raw-value fallback.
        if (attribute == null) {
            return "";
        }

        // Each type number picks one of four outputs: a fixed text from resources, a number from
        // roundedAttributeValueString, the attribute's data string, or nothing. Types without a
        // case land in default and are shown as raw value and unit.
        switch (attribute.getAttributeType()) {
            case 1:
                // Only exactly 0 counts as off here. Every other value, not just 1, shows the on
                // text, so this type never reaches the fallback.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ONOFF_VALUE_0);
                } else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ONOFF_VALUE_1);
                }
                break;
            case 2:
                // roundedAttributeValueString takes the attribute and one per-type argument. Only
                // -1, 0, 1 and 2 are passed in this method, and types sharing an argument get the
                // same formatting.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 3:
                // Types 3, 7, 8, 11, 15, 20, 61, 94 to 96, 99, 146, 194, 195, 211, 227, 230, 235,
                // 239, 245, 247, 248, 262 to 269, 273, 323 and 341 use argument 0.
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 4:
                // Types 4, 102 to 104, 114, 173, 240, 272, 274 to 279, 315 to 317, 320, 321, 352,
                // 353 and 388 use argument 2.
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 5:
            case 6:
                // Types 5, 6, 31, 32, 89, 92, 97, 98, 125, 126, 168, 169, 193, 244 and 340 use
                // argument 1.
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 7:
            case 8:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 10:
                if (attribute.getCurrentValue() == 0) {
                    // Window position has texts for 0, 1 and 2 only. Any other value is shown as
                    // raw value and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_0);
                }else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_1);
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_2);
                }
                break;
            case 11:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 12:
                if (attribute.getCurrentValue() == 0) {
                    // Only values 0 and 1 have texts here. Other values leave the text empty and
                    // show the raw value and unit. Most alarm and on/off types below follow the
                    // same pattern.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODALARM_VALUE_1);
                }
                break;
            case 13:
                if (attribute.getCurrentValue() == 0) {
                    // Siren state maps only 0 and 1. Other values fall back to raw value and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIREN_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIREN_VALUE_1);
                }
                break;
            case 14:
                if (attribute.getCurrentValue() == 0) {
                    // Open and close map only 0 and 1. Other values fall back to raw value and
                    // unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENCLOSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENCLOSE_VALUE_1);
                }
                break;
            case 15:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 16:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SMOKEALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SMOKEALARM_VALUE_1);
                }
                break;
            case 17:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_VALUE_0);
                }
                else if(attribute.getCurrentValue()==1){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_VALUE_1);
                }
                break;
            case 18:
                // Without a unit the valve position is shown as a state text
                if(attribute.getUnit().equalsIgnoreCase("") || attribute.getUnit().equalsIgnoreCase("n/a")){
                    if (attribute.getCurrentValue() == 0) {
                        // Values 0 and 1 return directly with three dots appended. This skips the
                        // fallback, so no unit is ever added to these two texts.
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_0) + "...";
                    }
                    else if (attribute.getCurrentValue() == 1) {
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_1) + "...";
                    }
                    else if(attribute.getCurrentValue()==2){
                        // Value 2 does not return early. It gets its text without dots and leaves
                        // the switch like the other cases. Values other than 0, 1 and 2 are shown
                        // as raw value and unit.
                        attributeValueString = context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_2);
                    }
                }else{
                    // With a real unit the position is shown as a number, using the same rounding
                    // argument as types 2, 21 and 22.
                    attributeValueString = roundedAttributeValueString(attribute, -1);
                }
                break;
            case 19:
                if (attribute.getCurrentValue() == 0) {
                    // Values 0 and 1 return bare digits with no unit. Any other value breaks out
                    // with an empty text, so it gets the raw value and the unit through the
                    // fallback.
                    return "0";
                }
                else if (attribute.getCurrentValue() == 1) {
                    return "1";
                }
                break;
            case 20:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 21:
            case 22:
                // Argument -1 is shared by many types, including 2, 21, 22, 28, 29, 33, 38, 42 and
                // several others further down.
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 23: {
                // Pad the RGB value to six hex digits before looking up its color name
                String HEX = Integer.toHexString((int) attribute.getCurrentValue());

                // toHexString writes lowercase hex without leading zeros. For example, 65280 gives
                // "ff00", which is padded to "00ff00". Only five- and four-digit results are
                // padded; a shorter one such as "ff" for 255 is passed on unchanged.
                if (HEX.length() == 5) {
                    HEX = "0" + HEX;
                }

                else if (HEX.length() == 4) {
                    HEX = "00" + HEX;
                }

                // Integer.decode reads the "0x" prefix as hexadecimal, and leading zeros do not
                // change the number. For example, "0x00ff00" decodes back to 65280, the same value
                // the int cast produced.
                int color = Integer.decode("0x" + HEX);
                // A new ColorUtils instance is created on every call; none is kept between calls.
                ColorUtils colorUtils = new ColorUtils();
                attributeValueString = colorUtils.getColorNameFromHex(color);
                break;
            }
            case 25:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTIONALARM_VALUE_1);
                }
                break;
            case 26:
                if (attribute.getCurrentValue() == 0) {
                    // Motion sensitivity has four levels, 0 to 3. Higher values show the raw value
                    // and unit.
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
            case 28:
            case 29:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 30:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERALARM_VALUE_1);
                }
                break;
            case 31:
            case 32:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 33:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 38:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 40:
                if (attribute.getCurrentValue() == 0) {
                    // The symbols "O", "I" and "-" are literal strings, not resources, so they
                    // look the same in every language. Types 171, 176 and 223 to 225 use the same
                    // three symbols for 0, 1 and 2.
                    attributeValueString = "O";
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = "I";
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = "-";
                }
                break;
            case 42:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 44:
                // Types 44 and 45 show the attribute's data string unchanged, with no rounding and
                // no unit. If the data string is empty, the raw value and unit appear instead.
                attributeValueString = attribute.getData();
                break;
            case 45:
                attributeValueString = attribute.getData();
                break;
            case 46:
                // Setting an empty text does not hide the value, because the check after the
                // switch still fills in the raw value and unit. Types 60, 241 and 242 behave the
                // same way.
                attributeValueString = "";
                break;
            case 47:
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
            case 48:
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
            case 51:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 52:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_VALUE_1);
                }
                break;
            case 53:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 56:
                if (attribute.getCurrentValue() == 0) {
                    // Tamper sensitivity maps levels 0 to 3. Anything else falls back.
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
            case 57:
            case 58:
            case 59:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 60:
                // The text is empty here, so this type ends up as raw value and unit, the same as
                // type 46.
                attributeValueString = "";
                break;
            case 61:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 62:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_VALUE_1);
                }
                break;
            case 63:
                if (attribute.getCurrentValue() == 0) {
                    // Switch type texts exist for 0 to 2, 10, 11 and 20 to 24. The values 3 to 9,
                    // 12 to 19 and anything above 24 show the raw value and unit.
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
            case 64:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 68:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LEAKALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LEAKALARM_VALUE_1);
                }
                break;
            case 69:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_VALUE_1);
                }
                break;
            case 70:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_VALUE_1);
                }
                break;
            case 72:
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
            case 73:
                if (attribute.getCurrentValue() == 0) {
                    // Heating program maps 0 to 3. Other values fall back.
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
            case 74:
                if (attribute.getCurrentValue() == 0) {
                    // Warm water program maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_1);
                }
                else if(attribute.getCurrentValue()==2){
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_2);
                }
                break;
            case 75:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CALIBRATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CALIBRATION_VALUE_1);
                }
                break;
            case 76:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_PRESENCEALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_PRESENCEALARM_VALUE_1);
                }
                break;
            case 77:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MINIMUMALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MINIMUMALARM_VALUE_1);
                }
                break;
            case 78:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_VALUE_1);
                }
                break;
            case 79:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OILALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OILALARM_VALUE_1);
                }
                break;
            case 80:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WATERALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_WATERALARM_VALUE_1);
                }
                break;
            case 84:
                // Type 84 passes the data string through Functions.decodeUTF before display. An
                // empty result falls back to the raw value and unit.
                attributeValueString = Functions.decodeUTF(attribute.getData());
                break;
            case 85:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_VALUE_1);
                }
                break;
            case 87:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICMODE_VALUE_1);
                }
                break;
            case 88:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 89:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 90:
            case 91:
                if (attribute.getCurrentValue() == 0) {
                    // Types 90 and 91 share the manual operation texts for 0 and 1.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MANUALOPERATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MANUALOPERATION_VALUE_1);
                }
                break;
            case 92:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 93:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 94:
            case 95:
            case 96:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 97:
            case 98:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 99:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 100:
                if (attribute.getCurrentValue() == 0) {
                    // Ventilation mode maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_2);
                }
                break;
            case 101:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RAINFALL_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RAINFALL_VALUE_1);
                }
                break;
            case 102:
            case 103:
            case 104:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 110:
            case 111:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 112:
                if (attribute.getCurrentValue() == 0) {
                    // Shutter and blind mode maps 0 to 6. Other values fall back.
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
            case 113:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 114:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 124:
                if (attribute.getCurrentValue() == 0) {
                    // Colour mode maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_2);
                }
                break;
            case 125:
            case 126:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 127:
                if (attribute.getCurrentValue() == 0) {
                    // HVAC mode maps 0 to 15 and 20 to 22. The values 16 to 19 and anything above
                    // 22 show the raw value and unit.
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
            case 131:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 132:
                if (attribute.getCurrentValue() == 0) {
                    // The CO alarm has three states, 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_2);
                }
                break;
            case 133:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_VALUE_1);
                }
                break;
            case 135: {
                // The node is looked up in the local data by the attribute's node id each time a
                // type-135 value is formatted. The texts below depend on that node's profile,
                // protocol and sub-protocol.
                Node parentNode = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
                // Nodes with profile 307 report up and down the other way round
                if (attribute.getCurrentValue() == 0) {
                    if (parentNode.getProfile() == 307) {
                        // context.getResources().getString and context.getString return the same
                        // text for a resource id. This case uses the former, most other cases the
                        // latter.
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
                    // Value 2 uses the alternative text when the protocol is 19. It also does so
                    // when the sub-protocol is 19 and the profile is 2013 or 2011. The profile
                    // test only counts together with the sub-protocol test; protocol 19 alone is
                    // enough.
                    if ((parentNode.getProtocol() == 19) || ((parentNode.getSubProtocol() == 19) && ((parentNode.getProfile() == 2013) || (parentNode.getProfile() == 2011))) ){
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_2_HOERMANN);
                    }else{
                        attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_2);
                    }
                } else if (attribute.getCurrentValue() == 3) {
                    attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_3);
                } else if (attribute.getCurrentValue() == 4) {
                    attributeValueString = context.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_4);
                }
                break;
            }
            case 138:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SURGEALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SURGEALARM_VALUE_1);
                }
                break;
            case 139:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOADALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOADALARM_VALUE_1);
                }
                break;
            case 140:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OVERLOADALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OVERLOADALARM_VALUE_1);
                }
                break;
            case 141:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_VALUE_1);
                }
                break;
            case 142:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_VALUE_1);
                }
                break;
            case 143:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_VALUE_1);
                }
                break;
            case 144:
                if (attribute.getCurrentValue() == 0) {
                    // Siren mode maps 0 to 3, 10 and 11. The gap from 4 to 9 and values above 11
                    // fall back to raw value and unit.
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
            case 145:
                if (attribute.getCurrentValue() == 0) {
                    // Alarm auto-stop time maps 0 to 3. Other values fall back.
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
            case 146:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 147:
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
            case 148:
            case 149:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 168:
            case 169:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 170:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_VALUE_1);
                }
                break;
            case 171:
                if (attribute.getCurrentValue() == 0) {
                    // Same three symbols as type 40. Values other than 0, 1 and 2 show the raw
                    // value and unit.
                    attributeValueString = "O";
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = "I";
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = "-";
                }
                break;
            case 172:
                if (attribute.getCurrentValue() == 0) {
                    // Siren trigger mode maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_2);
                }
                break;
            case 173:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 174:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 176:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = "O";
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = "I";
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = "-";
                }
                break;
            case 177:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VISUALGONG_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VISUALGONG_VALUE_1);
                }
                break;
            case 178:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_VALUE_1);
                }
                break;
            case 179:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_VALUE_1);
                }
                break;
            case 181:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_STORAGEALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_STORAGEALARM_VALUE_1);
                }
                break;
            case 182:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_VALUE_1);
                }
                break;
            case 191:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_VALUE_1);
                }
                break;
            case 192:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_VALUE_1);
                }
                break;
            case 193:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 194:
            case 195:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 196:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 205:
                if (attribute.getCurrentValue() == 0) {
                    // This mode maps 0 to 3. Any other value shows the raw value and unit.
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
            case 206:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 211:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 212:
                if (attribute.getCurrentValue() == 0) {
                    // Binary input mode maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_2);
                }
                break;
            case 223:
            case 224:
            case 225:
                if (attribute.getCurrentValue() == 0) {
                    // Types 223, 224 and 225 share the "O", "I", "-" symbols for 0, 1 and 2.
                    attributeValueString = "O";
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = "I";
                }else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = "-";
                }
                break;
            case 226:
                if (attribute.getCurrentValue() == 0) {
                    // Repeater mode maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_2);
                }
                break;
            case 227:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 228:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CO2ALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_CO2ALARM_VALUE_1);
                }
                break;
            case 229:
                if (attribute.getCurrentValue() == 0) {
                    // Input endpoint configuration maps 0 to 5. Other values fall back.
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
            case 230:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 231:
                // Each of the sixteen values 0 to 15 has its own text and its own break. Any other
                // value leaves the text empty and falls back to the raw value and unit.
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
            case 232:
                if (attribute.getCurrentValue() == 0) {
                    // Lock state maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_2);
                }
                break;
            case 233:
                if (attribute.getCurrentValue() == 0) {
                    // LED state texts exist for 0 to 2 and 10 to 12. The values 3 to 9 and
                    // anything above 12 show the raw value and unit.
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
            case 234:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 235:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 236:
            case 237:
            case 238:
                if (attribute.getCurrentValue() == 0) {
                    // Types 236, 237 and 238 share one set of seven texts, for 0 to 6.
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
            case 239:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 240:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 241:
                // The text is empty here, so this type is shown as raw value and unit.
                attributeValueString = "";
                break;
            case 242:
                // The text is empty here, so this type is shown as raw value and unit.
                attributeValueString = "";
                break;
            case 243:
                if (attribute.getCurrentValue() == 0) {
                    // Current weather condition maps thirteen values, 0 to 12. Other values fall
                    // back.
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
            case 244:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 245:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 246:
                if (attribute.getCurrentValue() == 0) {
                    // Forecast condition uses its own resources for the same value range 0 to 12
                    // as the current condition.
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
            case 247:
            case 248:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 250:
                if (attribute.getCurrentValue() == 0) {
                    // Flood light maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_2);
                }
                break;
            case 251:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HUMANDETECTED_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HUMANDETECTED_VALUE_1);
                }
                break;
            case 252:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_VALUE_1);
                }
                break;
            case 253:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_VALUE_1);
                }
                break;
            case 254:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VACATIONMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VACATIONMODE_VALUE_1);
                }
                break;
            case 255:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 256:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_VALUE_1);
                }
                break;
            case 257:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 258:
                if (attribute.getCurrentValue() == 0) {
                    // Heating mode maps 0 to 4 and 10 to 13. The values 5 to 9 and anything above
                    // 13 show the raw value and unit.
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
            case 259:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 260:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BACKLIGHT_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BACKLIGHT_VALUE_1);
                }
                break;
            case 261:
                if (attribute.getCurrentValue() == 0) {
                    // Open window detection sensitivity maps 0 to 3. Other values fall back.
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
            case 262:
            case 263:
            case 264:
            case 265:
            case 266:
            case 267:
            case 268:
            case 269:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 272:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 273:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 274:
            case 275:
            case 276:
            case 277:
            case 278:
            case 279:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 289:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_VALUE_1);
                }
                break;
            case 297:
                if (attribute.getCurrentValue() == 0) {
                    // RF protection maps 0 to 2, 10 and 11. The gap from 3 to 9 falls back to raw
                    // value and unit.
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
            case 298:
                if (attribute.getCurrentValue() == 0) {
                    // Colour temperature mode maps 0 to 2. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_1);
                }
                else if (attribute.getCurrentValue() == 2) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_2);
                }
                break;
            case 300:
                if (attribute.getCurrentValue() == 0) {
                    // Remote up/down maps ten values, 0 to 9. Other values fall back.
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
            case 301:
            case 302:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 304:
                if (attribute.getCurrentValue() == 0) {
                    // Impulse types map only 0 and 1 here. Unlike the impulse types further down,
                    // other values fall back to raw value and unit.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_IMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_IMPULSE_VALUE_1);
                }
                break;
            case 305:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_VALUE_1);
                }
                break;
            case 306:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_VALUE_1);
                }
                break;
            case 310:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_VALUE_1);
                }
                break;
            case 311:
            case 312:
            case 313:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 315:
            case 316:
            case 317:
            case 320:
            case 321:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 322:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 323:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 325:
                // The value is cast to int before matching. Mapped values form three groups: 0 to
                // 2, 64 to 69, and 129 to 130. Values between or beyond these groups leave the
                // text empty and show the raw value and unit.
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
            case 326:
                // Unlike most two-state types, this and the following impulse, alarm and screen
                // types use a plain else. Every value other than exactly 0 shows the second text,
                // so the raw-value fallback never applies to them.
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_VALUE_1);
                }
                break;
            case 327:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_VALUE_1);
                }
                break;
            case 328:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_VALUE_1);
                }
                break;
            case 330:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTORBLOCKEDALARM_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MOTORBLOCKEDALARM_VALUE_1);
                }
                break;
            case 331:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FREEZEPROTECTION_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FREEZEPROTECTION_VALUE_1);
                }
                break;
            case 332:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLYSCREEN_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_FLYSCREEN_VALUE_1);
                }
                break;
            case 333:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SUNPROTECTION_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SUNPROTECTION_VALUE_1);
                }
                break;
            case 334:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MEMO_VALUE_0);
                }
                else {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_MEMO_VALUE_1);
                }
                break;
            case 337:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_VALUE_1);
                }
                else {
                    // Any value other than exactly 0 or 1 shows the value-2 text, so this type
                    // always has a text and never reaches the fallback.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SLATROTATIONIMPULSE_VALUE_2);
                }
                break;
            case 339:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACOPERATINGSTATE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACOPERATINGSTATE_VALUE_1);
                }
                else {
                    // As with the slat rotation type, anything other than exactly 0 or 1 maps to
                    // the third operating-state text.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_HVACOPERATINGSTATE_VALUE_2);
                }
                break;
            case 340:
                attributeValueString = roundedAttributeValueString(attribute, 1);
                break;
            case 341:
                attributeValueString = roundedAttributeValueString(attribute, 0);
                break;
            case 346:
                if (attribute.getCurrentValue() == 0) {
                    // Display temperature selection maps only 0 and 1. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_DISPLAYTEMPERATURESELECTION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_DISPLAYTEMPERATURESELECTION_VALUE_1);
                }
                break;
            case 347:
                if (attribute.getCurrentValue() == 0) {
                    // Reset meter maps only 0 and 1. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RESETMETER_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_RESETMETER_VALUE_1);
                }
                break;
            case 348:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICRUNTIMECALCULATION_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_AUTOMATICRUNTIMECALCULATION_VALUE_1);
                }
                break;
            case 349:
            case 350:
                attributeValueString = roundedAttributeValueString(attribute, -1);
                break;
            case 352:
            case 353:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 378:
                if (attribute.getCurrentValue() == 0) {
                    // Ventilate impulse maps only 0 and 1, so it keeps the raw-value fallback for
                    // other values, unlike the plain-else impulse types.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_VALUE_1);
                }
                break;
            case 379:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VIBRATIONONOFF_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_VIBRATIONONOFF_VALUE_1);
                }
                break;
            case 380:
                if (attribute.getCurrentValue() == 0) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SOUNDONOFF_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_SOUNDONOFF_VALUE_1);
                }
                break;
            case 386:
                // Type 386 shows the data string as is, like types 44, 45 and 389.
                attributeValueString = attribute.getData();
                break;
            case 387:
                if (attribute.getCurrentValue() == 0) {
                    // Gas alarm maps only 0 and 1. Other values fall back.
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GASALARM_VALUE_0);
                }
                else if (attribute.getCurrentValue() == 1) {
                    attributeValueString = context.getString(R.string.ATTRIBUTE_GASALARM_VALUE_1);
                }
                break;
            case 388:
                attributeValueString = roundedAttributeValueString(attribute, 2);
                break;
            case 389:
                // Type 389 shows the data string as is, like types 44, 45 and 386.
                attributeValueString = attribute.getData();
                break;
            default:
                break;
        }

        // This is the one place that fills in text for every path that left the string empty. That
        // covers types with no case, types set to empty on purpose, data strings that are empty,
        // and values outside a type's mapped set. Because of this step, only the null guard at the
        // top returns an empty string; every other path returns some text.
        if (attributeValueString.length() == 0) {
            // String.valueOf prints the current value in Java's default text form. It is not
            // rounded, unlike the types that go through roundedAttributeValueString.
            attributeValueString = String.valueOf(attribute.getCurrentValue());
            // The unit is appended only when its text is non-empty, after a single space. The unit
            // text is fetched twice: once for the length test and once to append it.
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
        // Emptiness is the signal for the fallback at the end of the method. Any branch that
        // leaves this empty ends up showing the raw target value with its unit, so a branch that
        // wants its own text must assign a non-empty string.
        String tmpValue = "";
        /* make sure a valid attribute was received */
        if (attribute != null) {
            // The switch sorts types into three kinds. Some pick a localized label by target
            // value. Some format the number through the helper with a per-type argument. Some use
            // literal or data text. Types not listed fall through to the default.
            switch (attribute.getAttributeType()) {
                case 1:
                    // Only exactly 0 counts as off. Every other value, including fractions and
                    // values above 1, gets the second label.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ONOFF_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ONOFF_VALUE_1);
                    }
                    break;
                case 2:
                    // Numeric types are routed through roundedAttributeValueStringTargetValue. The
                    // second argument (-1, 0, 1 or 2) is the only per-type difference. Types that
                    // pass the same argument are formatted the same way.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 3:
                    // Passes 0, shared by a large group of types including 7, 8, 11, 15 and 262 to
                    // 269.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 4:
                    // Passes 2, as do types 102 to 104, 114, 173, 240, 272, 274 to 279, 315 and
                    // 316.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 5:
                    // Passes 1, as do types 6, 31, 32, 89, 92, 97, 98, 125, 126, 168, 169, 193 and
                    // 244.
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 6:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 7:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 8:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 10:
                    // Only 0, 1 and 2 are labelled. A value of 3 or a fractional value matches
                    // none of them and falls back to the raw number.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WINDOWPOSITION_VALUE_2);
                    }
                    break;
                case 11:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 12:
                    // Binary label types like this one need exact matches. Only 0 and 1 get text,
                    // and any other target value leaves the result empty, so the raw number with
                    // its unit is shown. The other two-state types below follow the same pattern.
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODALARM_VALUE_1);
                    }
                    break;
                case 13:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIREN_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIREN_VALUE_1);
                    }
                    break;
                case 14:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENCLOSE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENCLOSE_VALUE_1);
                    }
                    break;
                case 15:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 16:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SMOKEALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SMOKEALARM_VALUE_1);
                    }
                    break;
                case 17:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BLACKOUTALARM_VALUE_1);
                    }
                    break;
                // The braces scope the local variable to this case. Without them it would still be
                // visible in the following case labels of the same switch.
                case 18: {
                    // The unit comparison below runs on the result of Functions.decodeUTF, not on
                    // the raw unit string.
                    String unit = Functions.decodeUTF(attribute.getUnit());
                    /* with a unit the valve position is a number, otherwise it is a state */
                    if (unit.equalsIgnoreCase("") == false && unit.equalsIgnoreCase("n/a") == false) {
                        // Reached only when the decoded unit is neither empty nor "n/a" in any
                        // letter case. In that case the valve position is formatted like the other
                        // numeric types.
                        tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    } else if (attribute.getTargetValue() == 0) {
                        // This returns at once instead of breaking out of the switch. The "..."
                        // suffix is added only to states 0 and 1, and the empty-result fallback
                        // below is skipped for them. State 2 goes through the normal path with a
                        // plain label. Any other value with no unit falls through to the raw-value
                        // fallback.
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_0) + "...";
                    } else if (attribute.getTargetValue() == 1) {
                        return context.getResources().getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_1) + "...";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_VALUE_2);
                    }
                    break;
                }
                case 19:
                    if (attribute.getTargetValue() == 0) {
                        // These are literal digits, not localized resources. Values other than 0
                        // and 1 fall back to the raw value.
                        tmpValue = "0";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "1";
                    }
                    break;
                case 20:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 21:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 22:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                // The braces keep hexColor local to this case so it does not clash with variables
                // declared in later cases.
                case 23: {
                    /* pad the hex color to six digits before looking up its name */
                    String hexColor = Integer.toHexString((int) attribute.getTargetValue());
                    // Worked example: a target value of 4096 gives "1000" (four digits), which is
                    // padded to "001000". A target value of 74565 gives "12345" (five digits),
                    // which becomes "012345". Strings with six digits are left unchanged. So are
                    // strings with fewer than four, such as "ff" for 255.
                    if (hexColor.length() == 5) {
                        hexColor = "0" + hexColor;
                    } else if (hexColor.length() == 4) {
                        hexColor = "00" + hexColor;
                    }
                    // Integer.decode reads the "0x" prefix and parses the rest as hexadecimal, so
                    // the padded string becomes an int again before the color name lookup. A new
                    // ColorUtils instance is created on each call.
                    tmpValue = new ColorUtils().getColorNameFromHex(Integer.decode("0x" + hexColor));
                    break;
                }
                case 25:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MOTIONALARM_VALUE_1);
                    }
                    break;
                case 26:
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
                case 28:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 29:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 30:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERALARM_VALUE_1);
                    }
                    break;
                case 31:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 32:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 33:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 38:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 40:
                    if (attribute.getTargetValue() == 0) {
                        // Literal symbols, not localized resources, and shared with types 171,
                        // 176, 223, 224 and 225. Keep those in step if the symbols change. Only 0,
                        // 1 and 2 have a symbol.
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case 42:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 44:
                    // For this type the shown text comes from the attribute's data string, not its
                    // target value. If that data is empty, the fallback shows the target value
                    // instead.
                    tmpValue = attribute.getData();
                    break;
                case 45:
                    // Same rule as type 44: data text if present, otherwise the raw target value
                    // through the fallback.
                    tmpValue = attribute.getData();
                    break;
                case 46:
                    // Setting the empty string here still reaches the fallback at the end of the
                    // method. This type therefore shows its raw value and unit, just like an
                    // unlisted type.
                    tmpValue = "";
                    break;
                case 47:
                    // The target value is cast to int before matching. The label is chosen from
                    // the truncated value, while the fallback below prints the uncast value. Only
                    // indices 0 to 9 have labels here. Anything else leaves the result empty.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            // context.getResources().getString returns the same text as
                            // context.getString, which the other cases use. The two forms are
                            // interchangeable here.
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
                case 48:
                    // Same int-cast matching as type 47, but only indices 0 to 8 are labelled
                    // here.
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
                case 51:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 52:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARM_VALUE_1);
                    }
                    break;
                case 53:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 56:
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
                case 57:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 58:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 59:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 60:
                    // Empty on purpose. As with type 46, the fallback below turns this into the
                    // raw value with its unit.
                    tmpValue = "";
                    break;
                case 61:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 62:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_TAMPERALARMINDICATIONMODE_VALUE_1);
                    }
                    break;
                case 63:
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
                case 64:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 68:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LEAKALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LEAKALARM_VALUE_1);
                    }
                    break;
                case 69:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BATTERYLOWALARM_VALUE_1);
                    }
                    break;
                case 70:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MALFUNCTIONALARM_VALUE_1);
                    }
                    break;
                case 72:
                    if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MODE_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MODE_VALUE_3);
                    }
                    break;
                case 73:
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
                case 74:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WARMWATERPROGRAM_VALUE_2);
                    }
                    break;
                case 75:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CALIBRATION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CALIBRATION_VALUE_1);
                    }
                    break;
                case 76:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_PRESENCEALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_PRESENCEALARM_VALUE_1);
                    }
                    break;
                case 77:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MINIMUMALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MINIMUMALARM_VALUE_1);
                    }
                    break;
                case 78:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MAXIMUMALARM_VALUE_1);
                    }
                    break;
                case 79:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OILALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OILALARM_VALUE_1);
                    }
                    break;
                case 80:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WATERALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_WATERALARM_VALUE_1);
                    }
                    break;
                case 84:
                    // Type 84 shows its decoded data string, as in the current-value formatter.
                    tmpValue = Functions.decodeUTF(attribute.getData());
                    break;
                case 85:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_VALUE_1);
                    }
                    break;
                case 87:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AUTOMATICMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AUTOMATICMODE_VALUE_1);
                    }
                    break;
                case 88:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 89:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 90:
                // Types 90 and 91 fall through to the same body and share the manual operation
                // labels.
                case 91:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MANUALOPERATION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_MANUALOPERATION_VALUE_1);
                    }
                    break;
                case 92:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 93:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 94:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 95:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 96:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 97:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 98:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 99:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 100:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_2);
                    }
                    break;
                case 101:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RAINFALL_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RAINFALL_VALUE_1);
                    }
                    break;
                case 102:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 103:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 104:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 110:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 111:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 112:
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
                case 113:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 114:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 124:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORMODE_VALUE_2);
                    }
                    break;
                case 125:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 126:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 127:
                    if (attribute.getTargetValue() == 0) {
                        // Values 0 to 15 map one-to-one to resources.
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
                case 131:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 132:
                    if (attribute.getTargetValue() == 0) {
                        // This alarm type has three labelled states (0 to 2), unlike the two-state
                        // alarm types around it.
                        tmpValue = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COALARM_VALUE_2);
                    }
                    break;
                case 133:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_VALUE_1);
                    }
                    break;
                // The braces scope the looked-up node to this case.
                case 135: {
                    // The node is fetched from the local data store on every call, using the
                    // attribute's node ID. Only its profile is read here, and that decides the
                    // order of the up and down labels.
                    Node node = APILocalData.getAPILocalDataReference(context).getNode(attribute.getNodeID());
                    /* nodes with profile 307 show up and down the other way round */
                    if (attribute.getTargetValue() == 0) {
                        // Worked example: for a node with profile 307, target value 0 shows
                        // ATTRIBUTE_UPDOWN_VALUE_1 and target value 1 shows
                        // ATTRIBUTE_UPDOWN_VALUE_0. For every other profile the index matches the
                        // resource name.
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
                        // Values 2, 3 and 4 keep the same label whatever the node profile is. Only
                        // 0 and 1 are swapped.
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_2);
                    } else if (attribute.getTargetValue() == 3) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_3);
                    } else if (attribute.getTargetValue() == 4) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UPDOWN_VALUE_4);
                    }
                    break;
                }
                case 138:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SURGEALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SURGEALARM_VALUE_1);
                    }
                    break;
                case 139:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOADALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOADALARM_VALUE_1);
                    }
                    break;
                case 140:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OVERLOADALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OVERLOADALARM_VALUE_1);
                    }
                    break;
                case 141:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VOLTAGEDROPALARM_VALUE_1);
                    }
                    break;
                case 142:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_VALUE_1);
                    }
                    break;
                case 143:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OVERCURRENTALARM_VALUE_1);
                    }
                    break;
                case 144:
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
                case 145:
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
                case 146:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 147:
                    // The int cast decides which of the sixteen direction labels (0 to 15) is
                    // shown. Values outside that range get no label and fall back to the raw
                    // value.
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
                case 148:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 149:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 168:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 169:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 170:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_VALUE_1);
                    }
                    break;
                case 171:
                    if (attribute.getTargetValue() == 0) {
                        // Same O / I / - mapping as type 40.
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case 172:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_2);
                    }
                    break;
                case 173:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 174:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 176:
                    if (attribute.getTargetValue() == 0) {
                        // Same O / I / - mapping as type 40.
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case 177:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VISUALGONG_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VISUALGONG_VALUE_1);
                    }
                    break;
                case 178:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_VALUE_1);
                    }
                    break;
                case 179:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_SURVEILLANCEONOFF_VALUE_1);
                    }
                    break;
                case 181:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_STORAGEALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_STORAGEALARM_VALUE_1);
                    }
                    break;
                case 182:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_POWERSUPPLYALARM_VALUE_1);
                    }
                    break;
                case 191:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_KNOWNPERSONPRESENCE_VALUE_1);
                    }
                    break;
                case 192:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_UNKNOWNPERSONPRESENCE_VALUE_1);
                    }
                    break;
                case 193:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 194:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 195:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 196:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 205:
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
                case 206:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 211:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 212:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BINARYINPUTMODE_VALUE_2);
                    }
                    break;
                case 223:
                    if (attribute.getTargetValue() == 0) {
                        // Same O / I / - mapping as type 40 and types 224 and 225.
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case 224:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case 225:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = "O";
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = "I";
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = "-";
                    }
                    break;
                case 226:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_2);
                    }
                    break;
                case 227:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 228:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CO2ALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_CO2ALARM_VALUE_1);
                    }
                    break;
                case 229:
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
                case 230:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 231:
                    // Uses the same sixteen-entry layout as type 147, with its own resource set.
                    // Anything outside 0 to 15 falls back to the raw value.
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
                case 232:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LOCKSTATE_VALUE_2);
                    }
                    break;
                case 233:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_1);
                    }
                    break;
                case 234:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 235:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 236:
                    // Types 236, 237 and 238 use the same GESTURESEQUENCELEARNINGMODE resources
                    // for values 0 to 6. A change to that label set applies to all three.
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
                case 237:
                    // Same label set as type 236.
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
                case 238:
                    // Same label set as type 236.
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
                case 239:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 240:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 241:
                    // Types 241 and 242 both end up in the raw-value fallback, because an empty
                    // result is not returned as is.
                    tmpValue = "";
                    break;
                case 242:
                    tmpValue = "";
                    break;
                case 243:
                    if (attribute.getTargetValue() == 0) {
                        // Weather conditions have labels for indices 0 to 12. Any other value, or
                        // a fractional one, falls back to the raw value.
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
                case 244:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 1);
                    break;
                case 245:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 246:
                    if (attribute.getTargetValue() == 0) {
                        // Uses the same index range as type 243 (0 to 12), with the forecast
                        // resource set.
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
                case 247:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 248:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 250:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_FLOODLIGHT_VALUE_2);
                    }
                    break;
                case 251:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HUMANDETECTED_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_HUMANDETECTED_VALUE_1);
                    }
                    break;
                case 252:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VEHICLEDETECTED_VALUE_1);
                    }
                    break;
                case 253:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_ANIMALDETECTED_VALUE_1);
                    }
                    break;
                case 254:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VACATIONMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VACATIONMODE_VALUE_1);
                    }
                    break;
                case 255:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 256:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OTHERMOTIONDETECTED_VALUE_1);
                    }
                    break;
                case 257:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 258:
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
                case 259:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 260:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BACKLIGHT_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BACKLIGHT_VALUE_1);
                    }
                    break;
                case 261:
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
                case 262:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 263:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 264:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 265:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 266:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 267:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 268:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 269:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 272:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 273:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                case 274:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 275:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 276:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 277:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 278:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 279:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 289:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_REPLACEFILTERALARM_VALUE_1);
                    }
                    break;
                case 298:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_1);
                    } else if (attribute.getTargetValue() == 2) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_COLORTEMPERATUREMODE_VALUE_2);
                    }
                    break;
                case 300:
                    if (attribute.getTargetValue() == 0) {
                        // Remote up/down states have labels for 0 to 9. Anything else falls back
                        // to the raw number.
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
                case 301:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 302:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 304:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_IMPULSE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_IMPULSE_VALUE_1);
                    }
                    break;
                case 305:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_LIGHTIMPULSE_VALUE_1);
                    }
                    break;
                case 306:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_OPENPARTIALIMPULSE_VALUE_1);
                    }
                    break;
                case 310:
                    if (attribute.getTargetValue() == 0) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_VALUE_0);
                    } else if (attribute.getTargetValue() == 1) {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BUTTONPRESSEDLONG_VALUE_1);
                    }
                    break;
                case 311:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 312:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 313:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 315:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 316:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 2);
                    break;
                case 322:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, -1);
                    break;
                case 323:
                    tmpValue = roundedAttributeValueStringTargetValue(attribute, 0);
                    break;
                // The braces scope endPosition to this case.
                case 325: {
                    // Converted to int once so the switch can use the non-contiguous index values
                    // below. The fallback still prints the uncast target value.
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
                        // The labelled values come in three separate groups: 0 to 2, 64 to 69, and
                        // 129 to 130. Every value in the gaps hits the default and falls back to
                        // the raw value.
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
                        // Unlisted end positions leave the result empty on purpose, so the
                        // fallback shows the number.
                        default:
                            break;
                    }
                    break;
                }
                case 326:
                    if (attribute.getTargetValue() == 0) {
                        // Any nonzero value picks the second label, so this type never reaches the
                        // raw-value fallback. Types 327, 328 and 378 below follow the same rule.
                        tmpValue = context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_AUTOMATICMODEIMPULSE_VALUE_1);
                    }
                    break;
                case 327:
                    if (attribute.getTargetValue() == 0) {
                        // Like type 326, every nonzero value maps to the second label.
                        tmpValue = context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_BRIEFLYOPENIMPULSE_VALUE_1);
                    }
                    break;
                case 328:
                    if (attribute.getTargetValue() == 0) {
                        // Every nonzero value maps to the second label, so no value of this type
                        // falls back to the raw number.
                        tmpValue = context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_PERMANENTLYOPENIMPULSE_VALUE_1);
                    }
                    break;
                case 378:
                    if (attribute.getTargetValue() == 0) {
                        // Every nonzero value maps to the second label, so no value of this type
                        // falls back to the raw number.
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_VALUE_0);
                    } else {
                        tmpValue = context.getString(R.string.ATTRIBUTE_VENTILATEIMPULSE_VALUE_1);
                    }
                    break;
                // Unlisted types leave the result empty, which sends them to the raw-value
                // fallback.
                default:
                    break;
            }
        }
        /* no label found: show the raw value with its unit */
        if (attribute != null && tmpValue.length() == 0) {
            // Fallback for every path that left the result empty: types not listed in the switch,
            // target values outside a type's label list, types that set the empty string on
            // purpose, and types 44/45 when the data is empty. The raw target value is printed as
            // String.valueOf makes it, without any of the per-type formatting used above.
            tmpValue = String.valueOf(attribute.getTargetValue());
            // The unit is appended only when it is non-empty, separated from the value by a single
            // space. An empty unit gives the bare number. The helper is called twice, once for the
            // check and once for the text.
            if (getAttributeUnitString(attribute).length() > 0) {
                tmpValue += " " + getAttributeUnitString(attribute);
            }
        }
        // For a non-null attribute the result is never empty. Either a branch set text, or the
        // fallback wrote String.valueOf of the target value, which always has at least one
        // character.
        return tmpValue;
    }
    /**
     * Builds a temporary attribute from only a value, unit and type, so the shared formatter can
     * be reused without a real attribute. Any other attribute fields keep whatever defaults a new
     * Attribute has.
     */
    public static String getAttributeStringValueFromInfos(Float currentValue, String unit, int attributeType, Context context)
    {
        Attribute attribute = new Attribute();
        attribute.setCurrentValue(currentValue);
        attribute.setUnit(unit);
        attribute.setAttributeType(attributeType);

        return getAttributeStringValue(attribute, context);
    }

    /**
     * Formats an existing attribute as if it held newValue, for example to preview a value before
     * it is sent.
     */
    public static String getAttributeStringValueFromAttributeWithValue(Attribute inputAttribute, Float newValue, Context context)
    {
        // The new value is set on the result of getDeepValueCopy, not on inputAttribute, so the
        // caller's attribute keeps its own current value.
        Attribute attribute = inputAttribute.getDeepValueCopy();
        attribute.setCurrentValue(newValue);
        return getAttributeStringValue(attribute, context);
    }

    /**
     * Formats the current value with exactly nrOfDigits fraction digits, in the default locale,
     * followed by the unit. Passing -1 selects the default of two digits.
     */
    public static String roundedAttributeValueString(Attribute attribute, int nrOfDigits)
    {
        // Only -1 maps to the default. Other negative counts are treated by NumberFormat as zero
        // digits.
        if (nrOfDigits == -1)
        {
            nrOfDigits = 2;
        }

        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(nrOfDigits);
        // Setting the minimum as well as the maximum fixes the digit count and keeps trailing
        // zeros. With 2 digits, 3.0 becomes "3.00" and 3.14159 becomes "3.14", using the locale's
        // separators.
        format.setMinimumFractionDigits(nrOfDigits);
        // HALF_UP rounds ties away from zero. For example, 1.125 with 2 digits gives "1.13", where
        // the default HALF_EVEN would give "1.12".
        format.setRoundingMode(RoundingMode.HALF_UP);
        String returnString = format.format(attribute.getCurrentValue());

        String unit = getAttributeUnitString(attribute);
        // The space is added only when there is a unit, so a value without a unit has no trailing
        // blank.
        if (unit.length() > 0)
            unit = " " + unit;

        return returnString + unit;
    }

    /**
     * Formats the target value rather than the current value. Only the maximum digit count is set,
     * so trailing zeros are dropped: with 2 digits, 3.0 becomes "3" and 3.456 becomes "3.46".
     */
    public static String roundedAttributeValueStringTargetValue(Attribute attribute, int nrOfDigits)
    {
        if (nrOfDigits == -1)
        {
            nrOfDigits = 2;
        }

        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(nrOfDigits);
        format.setRoundingMode(RoundingMode.HALF_UP);
        String returnString = format.format(attribute.getTargetValue());

        String unit = getAttributeUnitString(attribute);
        if (unit.length() > 0)
            unit = " " + unit;

        return returnString + unit;
    }

    /**
     * Returns an empty string for a null attribute and for placeholder units. Any other unit is
     * returned after Functions.decodeUTF.
     */
    public static String getAttributeUnitString(Attribute attribute)
    {
        String unit = "";
        if (attribute != null)
        {
            // The checks run on the raw unit before decoding, so the encoded form "n%2Fa" has to
            // be listed next to "n/a". All of these matches ignore case.
            if (attribute.getUnit().length() > 0 && !attribute.getUnit().equalsIgnoreCase("n/a") && !attribute.getUnit().equalsIgnoreCase("n%2Fa") && !attribute.getUnit().equalsIgnoreCase("text"))
                unit = Functions.decodeUTF(attribute.getUnit());
        }
        return unit;
    }

    /**
     * Picks the localized article string for the attribute's type. Types in neither list get the
     * neutral article. The attribute must not be null, because its type is read without a check.
     */
    public static String getAttributeArticleString(Attribute attribute, Context context)
    {
        String language;

        // The male list is checked first, so a type added to both lists would always get the male
        // article. The two lists currently share no type.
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
            language = context.getResources().getString( R.string.GENERAL_ARTICLE_NEUTRAL );
        }
        return language;
    }

    // Attribute types whose name takes the male grammatical article
    private static boolean attributeHasMaleArticle(Attribute attribute)
    {
        boolean hasMaleArticle = false;

        int attributeType = attribute.getAttributeType();

        // Each type may appear only once here, because Java rejects duplicate case labels. A new
        // male type only needs another case, and unlisted types fall through as false.
        switch (attributeType) {
            case 93:
                hasMaleArticle = true;
                break;
            case 94:
                hasMaleArticle = true;
                break;
            case 1:
                hasMaleArticle = true;
                break;
            case 168:
                hasMaleArticle = true;
                break;
            case 169:
                hasMaleArticle = true;
                break;
            case 2:
                hasMaleArticle = true;
                break;
            case 4:
                hasMaleArticle = true;
                break;
            case 3:
                hasMaleArticle = true;
                break;
            case 178:
                hasMaleArticle = true;
                break;
            case 211:
                hasMaleArticle = true;
                break;
            case 235:
                hasMaleArticle = true;
                break;
            case 8:
                hasMaleArticle = true;
                break;
            case 267:
                hasMaleArticle = true;
                break;
            case 264:
                hasMaleArticle = true;
                break;
            case 265:
                hasMaleArticle = true;
                break;
            case 266:
                hasMaleArticle = true;
                break;
            case 268:
                hasMaleArticle = true;
                break;
            case 269:
                hasMaleArticle = true;
                break;
            case 273:
                hasMaleArticle = true;
                break;
            case 275:
                hasMaleArticle = true;
                break;
            case 276:
                hasMaleArticle = true;
                break;
            case 277:
                hasMaleArticle = true;
                break;
            case 278:
                hasMaleArticle = true;
                break;
            case 279:
                hasMaleArticle = true;
                break;
            case 14:
                hasMaleArticle = true;
                break;
            case 101:
                hasMaleArticle = true;
                break;
            case 16:
                hasMaleArticle = true;
                break;
            case 19:
                hasMaleArticle = true;
                break;
            case 12:
                hasMaleArticle = true;
                break;
            case 40:
                hasMaleArticle = true;
                break;
            case 171:
                hasMaleArticle = true;
                break;
            case 76:
                hasMaleArticle = true;
                break;
            case 25:
                hasMaleArticle = true;
                break;
            case 30:
                hasMaleArticle = true;
                break;
            case 52:
                hasMaleArticle = true;
                break;
            case 135:
                hasMaleArticle = true;
                break;
            case 68:
                hasMaleArticle = true;
                break;
            case 17:
                hasMaleArticle = true;
                break;
            case 80:
                hasMaleArticle = true;
                break;
            case 79:
                hasMaleArticle = true;
                break;
            case 77:
                hasMaleArticle = true;
                break;
            case 78:
                hasMaleArticle = true;
                break;
            case 232:
                hasMaleArticle = true;
                break;
            case 132:
                hasMaleArticle = true;
                break;
            case 182:
                hasMaleArticle = true;
                break;
            case 181:
                hasMaleArticle = true;
                break;
            case 258:
                hasMaleArticle = true;
                break;
            case 69:
                hasMaleArticle = true;
                break;
            case 70:
                hasMaleArticle = true;
                break;
            case 138:
                hasMaleArticle = true;
                break;
            case 139:
                hasMaleArticle = true;
                break;
            case 140:
                hasMaleArticle = true;
                break;
            case 141:
                hasMaleArticle = true;
                break;
            case 143:
                hasMaleArticle = true;
                break;
            case 10:
                hasMaleArticle = true;
                break;
            case 50:
                hasMaleArticle = true;
                break;
            case 49:
                hasMaleArticle = true;
                break;
            case 300:
                hasMaleArticle = true;
                break;
            case 330:
                hasMaleArticle = true;
                break;
            case 331:
                hasMaleArticle = true;
                break;
            case 332:
                hasMaleArticle = true;
                break;
            case 339:
                hasMaleArticle = true;
                break;
            case 354:
                hasMaleArticle = true;
                break;
            case 352:
                hasMaleArticle = true;
                break;
            case 353:
                hasMaleArticle = true;
                break;
        }

        return hasMaleArticle;
    }

    // Attribute types whose name takes the female grammatical article
    private static boolean attributeHasFemaleArticle(Attribute attribute)
    {
        boolean hasFemaleArticle = false;

        int attributeType = attribute.getAttributeType();

        // Types listed here count only when they are absent from the male list, since that list is
        // checked first.
        switch (attributeType) {
            case 6:
                hasFemaleArticle = true;
                break;
            case 5:
                hasFemaleArticle = true;
                break;
            case 23:
                hasFemaleArticle = true;
                break;
            case 42:
                hasFemaleArticle = true;
                break;
            case 11:
                hasFemaleArticle = true;
                break;
            case 7:
                hasFemaleArticle = true;
                break;
            case 15:
                hasFemaleArticle = true;
                break;
            case 113:
                hasFemaleArticle = true;
                break;
            case 146:
                hasFemaleArticle = true;
                break;
            case 193:
                hasFemaleArticle = true;
                break;
            case 194:
                hasFemaleArticle = true;
                break;
            case 195:
                hasFemaleArticle = true;
                break;
            case 18:
                hasFemaleArticle = true;
                break;
            case 230:
                hasFemaleArticle = true;
                break;
            case 179:
                hasFemaleArticle = true;
                break;
            case 244:
                hasFemaleArticle = true;
                break;
            case 245:
                hasFemaleArticle = true;
                break;
            case 262:
                hasFemaleArticle = true;
                break;
            case 263:
                hasFemaleArticle = true;
                break;
            case 248:
                hasFemaleArticle = true;
                break;
            case 247:
                hasFemaleArticle = true;
                break;
            case 272:
                hasFemaleArticle = true;
                break;
            case 13:
                hasFemaleArticle = true;
                break;
            case 236:
                hasFemaleArticle = true;
                break;
            case 31:
                hasFemaleArticle = true;
                break;
            case 97:
                hasFemaleArticle = true;
                break;
            case 98:
                hasFemaleArticle = true;
                break;
            case 32:
                hasFemaleArticle = true;
                break;
            case 246:
                hasFemaleArticle = true;
                break;
            case 301:
                hasFemaleArticle = true;
                break;
            case 302:
                hasFemaleArticle = true;
                break;
            case 243:
                hasFemaleArticle = true;
                break;
            case 333:
                hasFemaleArticle = true;
                break;
            case 334:
                hasFemaleArticle = true;
                break;
            case 349:
                hasFemaleArticle = true;
                break;
            case 350:
                hasFemaleArticle = true;
                break;
            case 348:
                hasFemaleArticle = true;
                break;
        }

        return hasFemaleArticle;
    }

}
