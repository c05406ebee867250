package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Attribute;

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

}
