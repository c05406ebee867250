/*
 * Collects the library's shared protocol codes as public static fields in one holder class, with
 * no methods and no instance state. Most fields are int codes in families marked by a name prefix:
 * attribute types, node profiles and states, warning codes, diary causes and events, plan,
 * trigger, condition and action codes, and plain result codes. A few String fields give broadcast
 * keys and exact names. Each value is written out, and within most families declaration order does
 * not follow numeric order, so callers must compare against the named field and never against a
 * position or a run of numbers. The final primitives and final String literals are compile-time
 * constants, so code that uses them has the value copied in when it compiles; changing a number
 * here only reaches callers that are recompiled.
 */
package com.torvevan.smartphone.library.helperclasses;

/**
 * Every member is static and no constructor is declared, so Java supplies a public no-argument
 * constructor. An instance of this class carries no fields of its own and adds nothing over using
 * the class name directly.
 */
public class Defines {
	
	/**
	 * The field is a final boolean set to a literal, so it is a constant expression. Any if
	 * statement that tests it is resolved when compiling: while it stays false, the guarded branch
	 * is dead, and javac may leave it out of the class file entirely. Flipping it takes a rebuild
	 * of every class that reads it, not a change at run time.
	 */
	public static final boolean devProxy = false;
	 
	/**
	 * The attribute type family starts here and continues in a second block further down. Values 0
	 * to 30 run in step with declaration order, with 0 as the no-type value. After that the
	 * numbers jump, for example 40 and then 33, so order in the source says nothing about the
	 * code. Values 31 and 32 are not skipped: they belong to the two warm-water temperature fields
	 * far below. Before adding a code, search both blocks for the number.
	 */
	public static final int CAAttributeTypeNone							= 0;
	public static final int CAAttributeTypeOnOff						= 1;
	public static final int CAAttributeTypeDimmingLevel					= 2;
	public static final int CAAttributeTypeCurrentEnergyUse				= 3;
	public static final int CAAttributeTypeAccumulatedEnergyUse			= 4;
	public static final int CAAttributeTypeTemperature					= 5;
	public static final int CAAttributeTypeTargetTemperature			= 6;
	public static final int CAAttributeTypeRelativeHumidity				= 7;
	public static final int CAAttributeTypeBatteryLevel 				= 8;
	public static final int CAAttributeTypeStatusLED					= 9;
	public static final int CAAttributeTypeWindowPosition 				= 10;
	public static final int CAAttributeTypeBrightness 					= 11;
	public static final int CAAttributeTypeFloodAlarm 					= 12;
	public static final int CAAttributeTypeSiren						= 13;
	public static final int CAAttributeTypeOpenClose 					= 14;
	public static final int CAAttributeTypePosition 					= 15;
	public static final int CAAttributeTypeSmokeAlarm 					= 16;
	public static final int CAAttributeTypeBlackoutAlarm 				= 17;
	public static final int CAAttributeTypeCurrentValvePosition			= 18;
	public static final int CAAttributeTypeBinaryInput					= 19;
	public static final int CAAttributeTypeCO2Level						= 20;
	public static final int CAAttributeTypePressure						= 21;
	public static final int CAAttributeTypeLevel						= 22;	
	public static final int CAAttributeTypeColor						= 23;
	public static final int CAAttributeTypeSaturation					= 24;
	public static final int CAAttributeTypeMotionAlarm					= 25;
	public static final int CAAttributeTypeMotionSensitivity			= 26;
	public static final int CAAttributeTypeMotionInsensitivity			= 27;
	public static final int CAAttributeTypeMotionAlarmCancelationDelay	= 28;
	public static final int CAAttributeTypeWakeUpInterval				= 29;
	public static final int CAAttributeTypeTamperAlarm					= 30;
	/**
	 * Button state is 40 and link quality is 33, even though they are declared next to each other.
	 * The codes between them, 34 to 39, belong to the alarm-state fields in the later attribute
	 * block.
	 */
	public static final int CAAttributeTypeButtonState					= 40;
	public static final int CAAttributeTypeLinkQuality					= 33;
	/**
	 * The three LED fields use 46, 47 and 48 in a row. Nothing here ties their values to the LED
	 * brightness field, which is 61 and sits in the alphabetical block near the end.
	 */
	public static final int CAAttributeTypeLEDState						= 46;
	public static final int CAAttributeTypeLEDStateWhenOn				= 47;
	public static final int CAAttributeTypeLEDStateWhenOff				= 48;	
	/**
	 * Saving factor is 50 and target temperature offset is 49, so their declaration order is the
	 * reverse of their numeric order. A reader who scans for "the next free code" by looking at
	 * the last line of a block will get the wrong answer here and in many other places.
	 */
	public static final int CAAttributeTypeSavingFactor					= 50;
	public static final int CAAttributeTypeTargetTemperatureOffset      = 49;
	/**
	 * The two report interval fields are 58 and 59. The indication-mode fields that follow are 60
	 * and 62, which leaves 61 free in this block. That gap is filled by the LED brightness field
	 * in the later block.
	 */
	public static final int CAAttributeTypeBrightnessReportInterval		= 58;
	public static final int CAAttributeTypeTemperatureReportInterval	= 59;
	public static final int CAAttributeTypeMotionAlarmIndicationMode	= 60;
	public static final int CAAttributeTypeTamperAlarmIndicationMode	= 62;
	/**
	 * These four alarm fields are declared as 71, 70, 68 and 69, in that order. Together they fill
	 * 68 to 71, but only in numeric order, not in the order written.
	 */
	public static final int CAAttributeTypeLinkQualityAlarm				= 71;
	public static final int CAAttributeTypeMalfunctionAlarm				= 70;
	public static final int CAAttributeTypeLeakAlarm					= 68;
	public static final int CAAttributeTypeBatteryLowAlarm				= 69;
    /**
     * Presence alarm is 76 while presence timeout is 190. Two fields that sit side by side and
     * share a name prefix can still sit far apart in value, so a range check over "presence" codes
     * cannot be built from these two numbers alone.
     */
    public static final int CAAttributeTypePresenceAlarm    = 76;
    public static final int CAAttributeTypePresenceTimeout  = 190;
	
	/**
	 * The window and shutter fields in this group use values from 329 to 350, but not as a run.
	 * Slat rotation impulse is 337 and is declared last. Values 334 to 336 are not used within
	 * this group itself; 334 is the memo field in the alphabetical block.
	 */
	public static final int CAAttributeTypeWindThreshold                = 329;
	public static final int CAAttributeTypeFreezeProtection             = 331;
	public static final int CAAttributeTypeFlyScreen                    = 332;
	public static final int CAAttributeTypeSunProtection                = 333;
	public static final int CAAttributeTypeWindMonitoringState          = 338;
	public static final int CAAttributeTypeHVACOperatingState           = 339;
	/**
	 * Down position is 349 and down slat position is 350. They are adjacent both in value and in
	 * the source.
	 */
	public static final int CAAttributeTypeDownPosition                 = 349;
	public static final int CAAttributeTypeDownSlatPosition             = 350;
	public static final int CAAttributeTypeSlatRotationImpulse          = 337;
	
	/**
	 * Gas alarm state and gas concentration are 387 and 388. The carbon monoxide value is 354 and
	 * the carbon monoxide alarm is 132. Related readings can sit in unrelated number ranges, so
	 * only the named fields are a safe way to match them.
	 */
	public static final int CAAttributeTypeGasAlarmState                = 387;
	public static final int CAAttributeTypeGasConcentration             = 388;
	public static final int CAAttributeTypeCOValue                      = 354;
	public static final int CAAttributeTypeCOAlarm                      = 132;
	
	/**
	 * The level field is 352 and the value field is 353. Numeric order is the reverse of
	 * declaration order here.
	 */
	public static final int CAAttributeTypeVOCValue                     = 353;
	public static final int CAAttributeTypeVOCLevel                     = 352;
	
	/**
	 * Current date is 67, a value inside the lower alarm range. It is declared on its own.
	 */
	public static final int CAAttributeTypeCurrentDate                  = 67;
	
	
	/**
	 * Start time is 215 and remaining time is 214, again declared in the reverse of numeric order.
	 */
	public static final int CAAttributeTypeDeviceStartTime				= 215;
	public static final int CAAttributeTypeDeviceRemainingTime 			= 214;

	
	/**
	 * These four fields fill 52 to 55 as pairs of alarm and threshold. High alarm is 52 and its
	 * threshold is 53. Low alarm is 54 and its threshold is 55. Each threshold is one more than
	 * its alarm, but they are declared from 55 downward. The identifiers keep the spelling
	 * "Treshold", and callers must use that spelling to compile.
	 */
	public static final int CAAttributeTypeLowTemperatureAlarmTreshold	= 55;
	public static final int CAAttributeTypeLowTemperatureAlarm			= 54;
	public static final int CAAttributeTypeHighTemperatureAlarmTreshold	= 53;
	public static final int CAAttributeTypeHighTemperatureAlarm			= 52;
	/**
	 * Tamper cancelation delay is 57 and tamper sensitivity is 56. Total voltage is 51, switch
	 * type is 63 and temperature offset is 64. Several of these fill holes left in the 50s and 60s
	 * by the blocks above.
	 */
	public static final int CAAttributeTypeTamperAlarmCancelationDelay	= 57;
	public static final int CAAttributeTypeTamperSensitivity            = 56;
	public static final int CAAttributeTypeTotalVoltage                 = 51;
	public static final int CAAttributeTypeSwitchType 					= 63;
	public static final int CAAttributeTypeTemperatureOffset			= 64;

	/**
	 * Mode, heating program and warm water program are 72, 73 and 74, a run that follows the alarm
	 * codes at 68 to 71.
	 */
	public static final int CAAttributeTypeMode							= 72;
	public static final int CAAttributeTypeHeatingProgram				= 73;
	public static final int CAAttributeTypeWarmWaterProgram             = 74;
	
    /**
     * Calibration takes 75, just before the presence alarm at 76 declared higher up.
     */
    public static final int CAAttributeTypeCalibration                      = 75;
    
    /**
     * The minimum, maximum, oil and water alarms use 77 to 80 in order. Comfort temperature jumps
     * to 148 and sits among the temperature fields at 148 to 151 in the alphabetical block.
     */
    public static final int CAAttributeTypeMinimumAlarm                  = 77;
    public static final int CAAttributeTypeMaximumAlarm                  = 78;
    public static final int CAAttributeTypeOilAlarm                  = 79;
    public static final int CAAttributeTypeWaterAlarm                  = 80;
	public static final int CAAttributeTypeComfortTemperature            = 148;
    
	/**
	 * The fifteen fields in this group cover every value from 153 to 167 exactly once. The first
	 * three are declared as 155, 154 and 153, and after that the values climb one by one.
	 */
	public static final int CAAttributeTypeInovaCorrespondentListen       = 155;
	public static final int CAAttributeTypeInovaCorrespondentID           = 154;
	public static final int CAAttributeTypeInovaCorrespondentProtocol     = 153;
	public static final int CAAttributeTypeInovaCorrespondentNumber       = 156;
	public static final int CAAttributeTypeInovaCallCycleFireProtection   = 157;
	public static final int CAAttributeTypeInovaCallCycleIntrusion        = 158;
	public static final int CAAttributeTypeInovaCallCycleTechnicalProtect = 159;
	public static final int CAAttributeTypeInovaCallCycleFaults           = 160;
	public static final int CAAttributeTypeInovaCallCycleDeterrence 	  = 161;
	public static final int CAAttributeTypeInovaCallCyclePrealarm         = 162;
	public static final int CAAttributeTypeInovaPSTNRings                 = 163;
	public static final int CAAttributeTypeInovaDoubleCallRings           = 164;
	public static final int CAAttributeTypeInovaPIN                       = 165;
	public static final int CAAttributeTypeInovaPUK                       = 166;
	public static final int CAAttributeTypeInovaMainMediaSelection        = 167;
	
    /**
     * The client device type for Android is 4. The separate device OS family below gives Android
     * the value 2, and the device type family uses 4 for a browser. These are different code
     * spaces, so a value must not be moved from one family to another.
     */
    public static final int CLIENT_DEVICE_TYPE_ANDROID = 4;
    /**
     * The result codes start here. Success is 200 and the unknown error is 0, so a zero left in an
     * unset int field reads as the unknown error, not as success. Most failures fall into bands of
     * ten by subject: node codes in the 20s and 30s, room codes in the 40s, rule codes in the 60s,
     * trigger, condition and action codes in the 70s and 80s, and scene codes in the 90s.
     */
    public static final int OK = 200;
    public static final int UNKNOWN_ERROR = 0;
    public static final int ERROR_LOAD_FROM_DATABASE = 110;
	/**
	 * The invalid request code is 10. It sits below every subject band used in this family except
	 * the no-stick code at 15.
	 */
	public static final int INVALID_REQUEST = 10;
	/**
	 * The association removal error is 100 and the database load error is 110. Both stand on their
	 * own, outside the subject bands.
	 */
	public static final int ERROR_REMOVING_ASSOCIATION = 100;
	/**
	 * The trigger, condition and action codes come in triples of invalid id, add error and delete
	 * error. Triggers use 71 to 73, conditions 75 to 77 and actions 79 to 81. There is a gap of
	 * one between each triple, and no result code here uses 74 or 78. Missing type is 70, just
	 * before the trigger triple.
	 */
	public static final int NO_TYPE_SPECIFIED = 70;
	public static final int INVALID_TRIGGER_ID = 71;
	public static final int ERROR_ADDING_TRIGGER = 72;
	public static final int ERROR_DELETING_TRIGGER = 73;
	public static final int INVALID_CONDITION_ID = 75;
	public static final int ERROR_ADDING_CONDITION = 76;
	public static final int ERROR_DELETING_CONDITION = 77;
	public static final int INVALID_ACTION_ID = 79;
	public static final int ERROR_ADDING_ACTION = 80;
	public static final int ERROR_DELETING_ACTION = 81;
	/**
	 * The rule codes are declared as 65, 64, 60, 61 and 63. No rule code uses 62. Invalid rule id
	 * is 65 and rule not found is 64, the reverse of the order in which they are listed.
	 */
	public static final int INVALID_RULE_ID = 65;
	public static final int RULE_NOT_FOUND = 64;
	public static final int ERROR_ADDING_RULE = 60;
	public static final int ERROR_UPDATING_RULE = 61;
	public static final int ERROR_REMOVING_RULE = 63;
	/**
	 * The user codes fill 160 to 168, with each value used once, but they are declared out of
	 * order. Duplicate login name is 160, invalid role key 161, weak password 162, add error 163,
	 * update error 164, delete error 165, no user found 166, login failed 167 and invalid login
	 * name 168.
	 */
	public static final int ERROR_ADDING_USER = 163;
	public static final int ERROR_UPDATING_USER = 164;
	public static final int INVALID_ROLE_KEY = 161;
	public static final int NO_USER_FOUND = 166;
	public static final int ERROR_DELETING_USER = 165;
	public static final int LOGIN_NAME_ALREADY_EXISTS = 160;
	public static final int PASSWORD_TOO_WEAK = 162;
	public static final int LOGIN_FAILED = 167;
	public static final int INVALID_LOGIN_NAME = 168;
	/**
	 * The room codes use 40, 41, 43, 44, 45, 46, 47 and 48. 42 is not used. Room not found is 44
	 * and invalid room id is 45, the same pattern of "not found" one below "invalid id" that the
	 * rule and scene codes follow.
	 */
	public static final int INVALID_ROOM_ID = 45;
	public static final int ROOM_NOT_FOUND = 44;
	public static final int NO_ROOMNAME_GIVEN = 46;
	public static final int ERROR_ADDING_ROOM = 40;
	public static final int ERROR_UPDATING_ROOM = 41;
	public static final int ERROR_REMOVING_ROOM = 43;
	public static final int ROOM_IS_PROTECTED = 47;
	public static final int ROOM_NOT_EMPTY = 48;
	/**
	 * The node codes are spread from 20 to 35. Add error is 20, update error 21, add already
	 * running 22, remove error 23, not found 24, hardware node not found 25, invalid id 26 and
	 * already exists 27, then 30, 32, 33 and 35. The include and exclude timeouts are 121 and 122,
	 * outside that band, and the no-stick code is 15.
	 */
	public static final int ERROR_REMOVE_NODE_ALREADY_RUNNING = 32;
	public static final int NODE_ALREADY_EXISTS = 27;
	public static final int ERROR_ADD_NODE_ALREADY_RUNNING = 22;
	public static final int ERROR_ADDING_NODE = 20;
	public static final int ERROR_UPDATING_NODE = 21;
	public static final int ERROR_REMOVING_NODE = 23;
	public static final int NODE_NOT_IN_ROOM = 30;
	public static final int NODE_ADDED_INITIALIZING = 33;
	public static final int TIMEOUT_REMOVING_NODE = 35;
	public static final int INCLUDE_NODE_TIMEDOUT = 121;
	public static final int EXCLUDE_NODE_TIMEDOUT = 122;
	public static final int NO_USB_STICK = 15;
	public static final int HW_NODE_NOT_FOUND = 25;
	public static final int INVALID_NODE_ID = 26;
    public static final int NODE_NOT_FOUND = 24;
    /**
     * The scene codes fill 90 to 95. Add error is 90, update error 91, delete error 92, not found
     * 93, invalid id 94 and invalid or missing type 95.
     */
    public static final int INVALID_SCENE_ID = 94;
    public static final int SCENE_NOT_FOUND = 93;
    public static final int ERROR_UPDATING_SCENE = 91;
    public static final int ERROR_DELETE_SCENE = 92;
    public static final int INVALID_OR_NO_TYPE = 95;
    public static final int ERROR_ADDING_SCENE = 90;
    /**
     * The queued code is 123. It follows the include and exclude timeouts at 121 and 122 and the
     * send error at 120.
     */
    public static final int ADDED_TO_QUEUE = 123;
    
    /**
     * The two "nothing" codes are 210 and 211. They report that nothing changed or nothing was
     * deleted, and they sit outside every error band used above.
     */
    public static final int NOTHING_CHANGED = 210;
    public static final int NOTHING_DELETED = 211;
    
    /**
     * The update and download errors use 170 to 175, and the send error is 120. Download errors
     * take 171 to 174 and "update in progress" is 175.
     */
    public static final int ERROR_UPDATE = 170;
    public static final int ERROR_SEND_DATA = 120;
    public static final int ERROR_DOWNLOAD_FILESIZE = 171;
    public static final int ERROR_DOWNLOAD_404 = 172;
    public static final int ERROR_DOWNLOAD_UNKNOWN = 173;
    public static final int ERROR_DOWNLOAD_DOWNLOADER = 174;
    public static final int UPDATE_IN_PROGRESS = 175;
    
    /**
     * The update progress codes cover 220 to 223, declared as 221, 220, 222 and 223. New version
     * available is 220 and download complete is 221, so numeric order does not match the order
     * written.
     */
    public static final int DOWNLOAD_COMPLETE = 221;
    public static final int NEW_VERSION_AVAILABLE = 220;
    public static final int INITIALIZING_UPDATE = 222;
    public static final int UPDATE_SUCCESSFUL = 223;
    
    /**
     * The registration errors use 180 to 187 in order, with each value used once. The register
     * error is 180 and the not-online error is 187.
     */
    public static final int ERROR_REGISTER = 180;
    public static final int ERROR_WRONG_PASSWORD = 181;
    public static final int ERROR_ALIAS_TAKEN = 182;
    public static final int ERROR_INVALID_ALIAS = 183;
    public static final int ERROR_INVALID_PRODUCT_KEY = 184;
    public static final int ERROR_INVALID_EMAIL = 185;
    public static final int ERROR_INVALID_TSIG_KEY = 186;
    public static final int ERROR_NOT_ONLINE = 187;
    
    /**
     * Unlike the int codes, these String fields are not final. They are not constant expressions,
     * so they cannot be used as switch case labels, every read fetches the field at run time, and
     * any class can assign them. The first one names the broadcast, and messageType is the key
     * whose values are the deeper-indented strings below.
     */
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER = "com.torvevan.smartphone.library.websocket_notification";
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE = "messageType";
        /**
         * The open and close values are read under the messageType key. A close adds the "code"
         * and "reason" keys at the next indent.
         */
        public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN = "onOpen";
        public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE = "onClose";
            public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE = "code";
            public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON = "reason";
        /**
         * A text message is marked with "onTextMessage" and carries its body under "jsonPayload".
         * Keys are matched as exact, case-sensitive strings, so the sender and receiver must both
         * use these fields.
         */
        public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD = "onTextMessage";
            public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON = "jsonPayload";
        /**
         * The exception type and its reason key use the values "exeption" and "exeption_reason" as
         * written. Because matching is by exact string, the spelling is part of what both sides
         * must agree on; changing it on only one side stops them matching.
         */
        public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION = "exeption";
            public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION_REASON = "exeption_reason";
        /**
         * The establishing and restarting values follow the same key. A restart adds the "time"
         * key one indent deeper.
         */
        public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_ESTABLISHING = "onEstablishing";
        public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_RESTARTING = "onRestarting";
            public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_RESTARTING_TIME = "time";
        
    
    
    
    /**
     * The message type family tells what a received object or array holds. 0 is unknown. 1 to 4
     * are all, warning, error and prompt. 10 to 19 are single objects and 20 to 28 are arrays,
     * each array being its object plus ten: nodes are 10 and 20, attributes 13 and 23, and
     * attribute history 17 and 27. Diary is 29 and plan 30 with plans 31, which does not follow
     * that pattern. Restriction is 40. Identifiers with "ATRRIBUTE" must be used as spelled.
     */
    public static final int MESSAGE_TYPE_UNKNOWN = 0;
    public static final int MESSAGE_TYPE_ALL_OBJECT = 1;
    public static final int MESSAGE_TYPE_WARNING_OBJECT = 2;
    public static final int MESSAGE_TYPE_ERROR_OBJECT = 3;
    public static final int MESSAGE_TYPE_PROMPT_OBJECT = 4;
    public static final int MESSAGE_TYPE_RESTRICTION_OBJECT = 40;
    public static final int MESSAGE_TYPE_NODE_OBJECT = 10;
    public static final int MESSAGE_TYPE_GROUP_OBJECT = 11;
    public static final int MESSAGE_TYPE_HOMEEGRAM_OBJECT = 12;
    public static final int MESSAGE_TYPE_ATTRIBUTE_OBJECT = 13;
    public static final int MESSAGE_TYPE_RELATIONSHIP_OBJECT = 14;
    public static final int MESSAGE_TYPE_USER_OBJECT = 15;
    public static final int MESSAGE_TYPE_NODE_HISTORY_OBJECT = 16;
    public static final int MESSAGE_TYPE_ATRRIBUTE_HISTORY_OBJECT = 17;
    public static final int MESSAGE_TYPE_HOMEEGRAM_HISTORY_OBJECT = 18;
    public static final int MESSAGE_TYPE_HOMEE_SETTINGS_OBJECT = 19;
    public static final int MESSAGE_TYPE_NODES_ARRAY = 20;
    public static final int MESSAGE_TYPE_GROUPS_ARRAY = 21;
    public static final int MESSAGE_TYPE_HOMEEGRAMS_ARRAY = 22;
    public static final int MESSAGE_TYPE_ATTRIBUTES_ARRAY = 23;
    public static final int MESSAGE_TYPE_RELATIONSHIPS_ARRAY = 24;
    public static final int MESSAGE_TYPE_USERS_ARRAY = 25;
    public static final int MESSAGE_TYPE_NODES_HISTORY_ARRAY = 26;
    public static final int MESSAGE_TYPE_ATRRIBUTES_HISTORY_ARRAY = 27;
    public static final int MESSAGE_TYPE_HOMEEGRAMS_HISTORY_ARRAY = 28;
    public static final int MESSAGE_TYPE_DIARY_OBJECT = 29;
    public static final int MESSAGE_TYPE_PLAN_OBJECT = 30;
    public static final int MESSAGE_TYPE_PLANS_ARRAY = 31;
    
    /**
     * Node profile values form bands by thousands that follow the names. 0 to 51 are plugs,
     * switches, remotes and meters; 1000 and up are lights; 2000 and up are open/close sensors,
     * handles, motors and door or gate operators; 3000 and up are climate, weather, water and
     * heating profiles; 4000 and up are detectors and alarms.
     */
    public static final int CANodeProfileNone = 0;
    public static final int CANodeProfileHomee = 1;
    public static final int CANodeProfileDutyCycle = 2;
    /**
     * In the low band, values 0 to 51 are used with gaps at 17, 23, 27, 35, 36, 37 and 44. They
     * are also declared out of order: metering switch is 12 and metering plug is 13, the reverse
     * of their order in the source.
     */
    public static final int CANodeProfileOnOffPlug = 10;
    public static final int CANodeProfileDimmableMeteringSwitch = 11;
    public static final int CANodeProfileMeteringPlug = 13;
    public static final int CANodeProfileMeteringSwitch = 12;
    public static final int CANodeProfileDimmablePlug = 14;
    public static final int CANodeProfileDimmableSwitch = 15;
    public static final int CANodeProfileOnOffSwitch = 16;
    /**
     * The on/off switch with binary input is 29, while the double switch is 18 and the double plug
     * 28. Profiles that share a name stem do not get neighbouring values.
     */
    public static final int CANodeProfileOnOffSwitchWithBinaryInput = 29;
    public static final int CANodeProfileDoubleOnOffSwitch = 18;
    public static final int CANodeProfileDoubleOnOffPlug = 28;
    public static final int CANodeProfileDimmableMeteringPlug = 19;
    public static final int CANodeProfileOneButtonRemote = 20;
    public static final int CANodeProfileBinaryInput = 21;
    public static final int CANodeProfileDimmableColorMeteringPlug = 22;
    public static final int CANodeProfileTwoButtonRemote = 24;
    public static final int CANodeProfileThreeButtonRemote = 25;
    public static final int CANodeProfileFourButtonRemote = 26;
    public static final int CANodeProfileFibaroButton = 31;
    public static final int CANodeProfileWatchDogWithPressureAndTemperatures = 30;
    public static final int CANodeProfileDoubleMeteringSwitch = 33;
    public static final int CANodeProfileFibaroSwipe = 34;
    public static final int CANodeProfileEnergyMeter = 32;
    public static final int CANodeProfileEnergyManager = 38;
    public static final int CANodeProfileLevelMeter = 39;
    public static final int CANodeProfileRangeExtender = 40;
    public static final int CANodeProfileRemote = 41;
    public static final int CANodeProfileImpulsePlug = 42;
    public static final int CANodeProfileImpulseRelay = 43;
    /**
     * The wifi profiles in the low band run from 45 to 51 in order.
     */
    public static final int CANodeProfileWifiOneButtonRemote = 45;
    public static final int CANodeProfileWifiMeteringSwitch = 46;
    public static final int CANodeProfileWifiOnOffMeteringSwitch = 47;
    public static final int CANodeProfileWifiOnOffMeteringPlug = 48;
    public static final int CANodeProfileWifiOnOffDimmableMeteringSwitch = 49;
    public static final int CANodeProfileWifiOnOffSwitch = 50;
    public static final int CANodeProfileWifiEnergyMeter = 51;
    /**
     * The light band uses 1000 to 1004, 1006 and 1008 to 1010. 1005 and 1007 are not used. Each
     * light profile with a wifi variant has a separate code, for example 1008 and 1009.
     */
    public static final int CANodeProfileBrightnessSensor = 1000;
    public static final int CANodeProfileDimmableColorLight = 1001;
    public static final int CANodeProfileDimmableExtendedColorLight = 1002;
    public static final int CANodeProfileDimmableColorTemperatureLight = 1003;
    public static final int CANodeProfileDimmableLight = 1004;
    public static final int CANodeProfileDimmableLightWithBrightnessAndPresenceSensor = 1006;
    public static final int CANodeProfileDimmableRGBWLight = 1008;
    public static final int CANodeProfileWifiDimmableRGBWLight = 1009;
    public static final int CANodeProfileWifiDimmableLight = 1010;
    /**
     * The twenty profiles in the 2000 band cover every value from 2000 to 2019 exactly once, but
     * the declaration order jumps: 2008 comes before 2005, and 2015 is declared last. Two
     * identifiers keep the spellings "Brigthness" and "Elctric" and must be used as written.
     */
    public static final int CANodeProfileOpenCloseSensor = 2000;
    public static final int CANodeProfileWindowHandle = 2001;
    public static final int CANodeProfileShutterPositionSwitch = 2002;
    public static final int CANodeProfileOpenCloseAndTemperatureSensor = 2003;
    public static final int CANodeProfileWindowHandleWithButtons = 2008;
    public static final int CANodeProfileOpenCloseWithTemperatureAndBrigthnessSensor = 2005;
    public static final int CANodeProfileWindowHandleWithButtonsAndTemperatureAndHumiditySensor = 2009;
    public static final int CANodeProfileElectricMotorMeteringSwitch = 2004;
    public static final int CANodeProfileElectricMotorMeteringSwitchWithoutSlatPosition = 2006;
    public static final int CANodeProfileLock = 2007;
    public static final int CANodeProfilePerimeterProtectionSystem = 2011;
    public static final int CANodeProfileEntranceGateOperator = 2010;
    public static final int CANodeProfileGarageDoorOperator = 2012;
    public static final int CANodeProfileGateOperator = 2013;
    public static final int CANodeProfileInnerDoorOperator = 2014;
    public static final int CANodeProfileEntranceDoor = 2016;
    public static final int CANodeProfileWindowMotorSwitch = 2017;
    public static final int CANodeProfileWifiOpenCloseSensor = 2018;
    public static final int CANodeProfileWifiElctricMotorMeteringSwitch = 2019;
    public static final int CANodeProfileGarageDoorImpulseOperator = 2015;
    /**
     * The 3000 band uses 3001 to 3033 except 3000, 3007 and 3008. The values are again declared
     * out of order, for example 3009 after 3018 and 3028 after 3030.
     */
    public static final int CANodeProfileTemperatureAndHumiditySensor = 3001;
    public static final int CANodeProfileBinaryInputWithTemperatureSensor = 3005;
    public static final int CANodeProfileCO2Sensor = 3002;
    public static final int CANodeProfileRoomThermostat = 3003;
    public static final int CANodeProfileRoomThermostatWithHumiditySensor = 3004;
    public static final int CANodeProfileRadiatorThermostat = 3006;
    public static final int CANodeProfileWeatherStation = 3013;
    public static final int CANodeProfileNetatmoMainModule = 3014;
    public static final int CANodeProfileNetatmoOutdoorModule = 3015;
    public static final int CANodeProfileNetatmoIndoorModule = 3016;
    public static final int CANodeProfileNetatmoRainModule = 3017;
    public static final int CANodeProfileCosiThermChannel = 3018;
    public static final int CANodeProfileTemperatureSensor = 3009;
    public static final int CANodeProfileVentilationControl = 3019;
    public static final int CANodeProfileHumiditySensor = 3010;
    public static final int CANodeProfileWaterValve = 3011;
    public static final int CANodeProfileWaterMeter = 3012;
    public static final int CANodeProfileNestThermostatWithCooling = 3020;
    public static final int CANodeProfileNestThermostatWithHeating = 3021;
    public static final int CANodeProfileThermostatWithHeatingAndCooling = 3022;
    public static final int CANodeProfileNetatmoWindModule = 3023;
    public static final int CANodeProfileValveDrive = 3025;
    public static final int CANodeProfileElectricalHeating = 3024;
    public static final int CANodeProfileCamera = 3026;
    public static final int CANodeProfileCameraWithFloodlight = 3027;
    public static final int CANodeProfileWarmWaterCircuit = 3029;
    public static final int CANodeProfileHeatingCircuit = 3030;
    public static final int CANodeProfileHeatingSystem = 3028;
    public static final int CANodeProfileAirQualitySensor = 3031;
    public static final int CANodeProfileWifiRadiatorThermostat = 3033;
    public static final int CANodeProfileWifiRoomThermostat = 3032;
    /**
     * The thirty-one profiles in the 4000 band cover every value from 4010 to 4040 exactly once.
     * 4010 is declared well down the list, so the first line of the block does not show the lowest
     * code.
     */
    public static final int CANodeProfileMotionDetector = 4011;
    public static final int CANodeProfileFloodDetector = 4013;
    public static final int CANodeProfileSmokeDetector = 4012;
    public static final int CANodeProfileMotionDetectorWithTemperatureAndBrightnessSensor = 4015;
    public static final int CANodeProfilePresenceDetector = 4014;
    public static final int CANodeProfileSmokeDetectorWithTemperatureSensor = 4016;
    public static final int CANodeProfileFloodDetectorWithTemperatureSensor = 4017;
    public static final int CANodeProfileEurovac = 4021;
    public static final int CANodeProfileLAG = 4019;
    public static final int CANodeProfileOWU = 4020;
    public static final int CANodeProfileWatchDogDevice = 4018;
    public static final int CANodeProfileMaximumDetector = 4025;
    public static final int CANodeProfileMinimumDetector = 4024;
    public static final int CANodeProfileEuropress = 4023;
    public static final int CANodeProfileOWWG3 = 4022;
    public static final int CANodeProfileFloodDetectorWithTemperatureAndHumiditySensor = 4032;
    public static final int CANodeProfileSmokeDetectorAndCODetector = 4026;
    public static final int CANodeProfileMotionDetectorWithOpenCloseTemperatureAndBrightnessSensor = 4028;
    public static final int CANodeProfileMotionDetectorWithBrightness = 4029;
    public static final int CANodeProfileMotionDetectorWithTemperatureBrightnessAndHumiditySensor = 4010;
    public static final int CANodeProfileDoorbell = 4030;
    public static final int CANodeProfileCODetector = 4036;
    public static final int CANodeProfileMaximumDetectorWithTemperatureSensor = 4034;
    public static final int CANodeProfileSmokeDetectorAndSiren = 4031;
    public static final int CANodeProfileSiren = 4027;
    public static final int CANodeProfileMinimumDetectorWithTemperatureSensor = 4033;
    public static final int CANodeProfilePresenceDetectorWithTemperatureAndBrightnessSensor = 4035;
    public static final int CANodeProfileTracker = 4037;
    public static final int CANodeProfileWifiFloodDetector = 4038;
    public static final int CANodeProfileWifiMotionDetector = 4039;
    public static final int CANodeProfileWifiGasDetector = 4040;
    
    /**
     * The changed-by codes are 0 to 3, with 0 as the none value. The remaining three name who
     * caused the last change: the device itself, a user, or a rule.
     */
    public static final int CAAttributeChangedByNone = 0;
    public static final int CAAttributeChangedByItself = 1;
    public static final int CAAttributeChangedByUser = 2;
    public static final int CAAttributeChangedByHomeegram = 3;
    
    /**
     * The attribute state codes are 0 to 7, with each value used once. 0 is none and 1 is normal.
     * The three waiting states are 2, 3 and 4; inactive, ignored and unavailable are 5, 6 and 7.
     */
    public static final int CAAttributeStateNone = 0;
    public static final int CAAttributeStateNormal = 1;
    public static final int CAAttributeStateWaitingForWakeUp = 2;
    public static final int CAAttributeStateWaitingForValue = 3;
    public static final int CAAttributeStateWaitingForAcknowledge = 4;
    public static final int CAAttributeStateInactive = 5;
    public static final int CAAttributeStateIgnored = 6;
    public static final int CAAttributeStateUnavailable = 7;
    
    /**
     * Each image name string holds exactly the text of its own field name. A lookup by the field's
     * value and a lookup by its identifier therefore give the same text.
     */
    public static final String CAImageBinaryInput = "CAImageBinaryInput";
    public static final String CAImageFloodDetector = "CAImageFloodDetector";
    public static final String CAImageMaximumDetector = "CAImageMaximumDetector";
    public static final String CAImageMinimumDetector = "CAImageMinimumDetector";
    public static final String CAImageContactManometer = "CAImageContactManometer";
    
    /**
     * The node state codes run from 0 to 13, with each value used once. 0 is none and 1 is
     * available. Waiting for wakeup is 12, apart from waiting for attributes at 4. A zero in an
     * int field left unset reads as none, not as available.
     */
    public static final int CANodeStateNone = 0;
    public static final int CANodeStateAvailable = 1;
    public static final int CANodeStateUnavailable = 2;
    public static final int CANodeStateUpdateInProgress = 3;
    public static final int CANodeStateWaitingForAttributes = 4;
    public static final int CANodeStateInitializing = 5;
    public static final int CANodeStateUserInteractionRequired = 6;
    public static final int CANodeStatePasswordRequired = 7;
    public static final int CANodeStateHostUnavailable = 8;
    public static final int CANodeStateDeleteInProgress = 9;
    public static final int CANodeStateCosiConnected = 10;
    public static final int CANodeStateLocked = 11;
    public static final int CANodeStateWaitingForWakeup = 12;
    public static final int CANodeStateRemoteNodeDeleted = 13;
    
    

	/**
	 * The main list object types are 1 to 4, and 0 is not used. A zero left in an unset field
	 * therefore matches none of the four types.
	 */
	public static final int MAIN_LIST_OBJECT_TYPE_GROUP = 1;
	public static final int MAIN_LIST_OBJECT_TYPE_NODE = 2;
	public static final int MAIN_LIST_OBJECT_TYPE_HOMEEGRAMM = 3;
	public static final int MAIN_LIST_OBJECT_TYPE_FAVORITE = 4;
	
	/**
	 * These box names are compared as exact, case-sensitive strings. Their literal text is part of
	 * what must match, not a label for display.
	 */
	public static final String CABoxKoala = "koala";
	
	public static final String CABoxTypeHomee = "homee";
	public static final String CABoxTypeAfrisoHome = "AFRISOhome";
	
	/**
	 * The service codes are 0 to 2, with 0 as the none value.
	 */
	public static final int CAServiceNone = 0;
	public static final int CAServiceAmazonAlexa = 1;
	public static final int CAServiceGoogleHome = 2;
	
	
    /* Warnings from the box */
	
	public static final int CAWarningCodeSettingRemoteAccessActivated = 300;
	/**
	 * The warning codes from the box are grouped in hundreds: 100 and up for cube events, 200 and
	 * up for node events, 300 to 306 for settings and network, 400 and up for update and backup,
	 * 500 and up for permissions and codes, 600 for devices, 700 for users, 800 for integrations,
	 * 901 for test results, 1100 for email checks and 1200 for plan changes. Many of these numbers
	 * also appear in other families, such as 120 and 210, so the family must always be known
	 * before a code is looked up.
	 */
	public static final int CAWarningCodeSettingRemoteAccessDeactivated = 301;
	public static final int CAWarningCodeSettingOnline = 302;
	public static final int CAWarningCodeSettingOffline = 303;
	public static final int CAWarningCodeSettingNetworkUninitialized = 304;
	public static final int CAWarningCodeSettingNetworkInitializing = 305;
	public static final int CAWarningCodeSettingNetworkInitialized = 306;
	
	/**
	 * The cube warnings cover every value from 100 to 131 once each, plus 142, 144 and 145. Many
	 * are declared out of order: update started is 117, in progress 116 and ended 118, and remove
	 * mode canceled is 121 while learn mode canceled is 122. The identifier spelled "InProgess"
	 * must be used as written.
	 */
	public static final int CAWarningCodeCubeAdded = 100;
	public static final int CAWarningCodeCubeRemoved = 101;
	public static final int CAWarningCodeCubeIsMissing = 102;
	public static final int CAWarningCodeCubeInLearnMode = 103;
	public static final int CAWarningCodeCubeLearnModeStarted = 104;
	public static final int CAWarningCodeCubeLearnModeSuccessful = 105;
	public static final int CAWarningCodeCubeLearnModeTimeout = 106;
	public static final int CAWarningCodeCubeLearnModeNodeAlreadyAdded = 107;
	public static final int CAWarningCodeCubeLearnModeFailed = 108;
	public static final int CAWarningCodeCubeInRemoveMode = 109;
	public static final int CAWarningCodeCubeRemoveModeStarted = 110;
	public static final int CAWarningCodeCubeRemoveModeEnded = 111;
	public static final int CAWarningCodeCubeRemoveModeTimeout = 112;
	public static final int CAWarningCodeCubeRemoveModeNodeAlreadyDeleted = 113;
	public static final int CAWarningCodeCubeRemoveModeFailed = 114;
	public static final int CAWarningCodeCubeScannedNodes = 115;
	public static final int CAWarningCodeCubeUpdateEnded = 118;
	public static final int CAWarningCodeCubeUpdateInProgess = 116;
	public static final int CAWarningCodeCubeUpdateStarted = 117;
	public static final int CAWarningCodeCubeUpdateFailed = 119;
	public static final int CAWarningCodeCubeUserInteractionRequired = 120;
	public static final int CAWarningCodeCubeLearnModeCanceled = 122;
	public static final int CAWarningCodeCubeAuthorizationRequired = 123;
	public static final int CAWarningCodeCubeRemoveModeCanceled = 121;
	public static final int CAWarningCodeCubeResetFailed = 128;
	public static final int CAWarningCodeCubeResetSuccessful = 127;
	public static final int CAWarningCodeCubeResetNotSupported = 130;
	public static final int CAWarningCodeCubeResetTimeout = 129;
    public static final int CAWarningCodeCubeLearnModeInitializing = 124;
    public static final int CAWarningCodeCubeResetStarted = 126;
    public static final int CAWarningCodeCubeRemoveModeForbidden = 125;
    public static final int CAWarningCodeCubeLearnModeCancelForbidden = 142;
    public static final int CAWarningCodeCubeServerStarted = 144;
	public static final int CAWarningCodeCubeHealProgress =		        131;
	public static final int CAWarningCodeNoNodesToAdd =	                145;

	/**
	 * The node warnings run from 200 to 206 in order. Bad link quality is 200 and not compatible
	 * is 206.
	 */
	public static final int CAWarningCodeNodeBadLinkQuality = 200;
	public static final int CAWarningCodeNodeIsMissing = 201;
	public static final int CAWarningCodeNodeWaterDetected = 202;
	public static final int CAWarningCodeNodeSmokeDetected = 203;
	public static final int CAWarningCodeNodeBatteryLow = 204;
	public static final int CAWarningCodeNodeLocked = 205;
	public static final int CAWarningCodeNodeNotCompatible = 206;

	/**
	 * The reset and remove-missing node warnings use 207 to 210 and then 215 to 217. No node
	 * warning uses 211 to 214. Reset canceled is 215, not 211. The identifier spelled
	 * "Successfull" must be used as written.
	 */
	public static final int CAWarningCodeNodeResetSuccessfull = 207;
	public static final int CAWarningCodeNodeResetStarted = 208;
	public static final int CAWarningCodeNodeResetFailed = 209;
	public static final int CAWarningCodeNodeResetTimeout = 210;
	public static final int CAWarningCodeNodeResetCanceled = 215;
	public static final int CAWarningCodeNodeRemoveMissingStarted = 216;
	public static final int CAWarningCodeNodeRemoveMissingDone = 217;
	
	/**
	 * The update warnings use 400 to 409 and 413. Preparing is 408 and no update available is 409,
	 * though they are declared in the other order. The backup warnings are 450 and 451, and the
	 * test results code is 901.
	 */
	public static final int CAWarningCodeUpdateAvailable = 400;
	public static final int CAWarningCodeUpdateDownloading = 401;
	public static final int CAWarningCodeUpdateInstalling = 402;
	public static final int CAWarningCodeUpdateInProgress = 403;
	public static final int CAWarningCodeUpdateSuccessful = 404;
	public static final int CAWarningCodeUpdateConnectionFailed = 405;
	public static final int CAWarningCodeUpdateDownloadFailed = 406;
	public static final int CAWarningCodeUpdateInstallationFailed = 407;
	public static final int CAWarningCodeNoUpdateAvailable = 409;
	public static final int CAWarningCodeUpdatePreparing = 408;
    public static final int CAWarningCodeUpdateCheckFailed = 413;
	public static final int CAWarningCodeBackupAvailable = 450;
	public static final int CAWarningCodeBackupCreationFailed = 451;
	public static final int CAWarningCodeHomeegramTestResults = 901;

	
	/**
	 * The permission and code-change warnings fill 500 to 508, with each value used once. Every
	 * change code has a success and a failure value: for example, changing the passcode gives 506
	 * on success and 508 on failure.
	 */
	public static final int CAWarningCodePermissionDenied = 500;
	public static final int CAWarningCodeTeachInForbidden = 501;
	public static final int CAWarningCodePermissionGranted = 502;
	public static final int CAWarningCodeVideocodeWrong = 503;
	public static final int CAWarningCodePasscodeWrong = 504;
	public static final int CAWarningCodeChangeVideocodeSuccessful = 505;
	public static final int CAWarningCodeChangePasscodeSuccessful = 506;
	public static final int CAWarningCodeChangeVideocodeFailed = 507;
	public static final int CAWarningCodeChangePasscodeFailed = 508;
	
	/**
	 * Device removed is 600 and device added is 601. That is the opposite order from the cube
	 * codes, where added is 100 and removed is 101.
	 */
	public static final int CAWarningCodeDeviceRemoved = 600;
	public static final int CAWarningCodeDeviceAdded = 601;
	
	/**
	 * The user warnings fill 700 to 705. Password change required, failed and successful are 702,
	 * 703 and 704.
	 */
	public static final int CAWarningCodeUserRemoved = 700;
	public static final int CAWarningCodeAllUsersRemoved = 701;
	public static final int CAWarningCodeUserPasswordChangeRequired = 702;
	public static final int CAWarningCodeUserPasswordChangeFailed = 703;
	public static final int CAWarningCodeUserPasswordChangeSuccessful = 704;
	public static final int CAWarningCodeUserAlreadyExists = 705;
	
	/**
	 * The integration warnings use 800 and 801, then 806 to 811. No code here uses 802 to 805.
	 * Within each success and failure pair, success is the lower value, except the last pair,
	 * where the enable error is 810 and the enable success is 811.
	 */
	public static final int CAWarningCodeGoogleAssistantSyncSuccess = 800;
	public static final int CAWarningCodeGoogleAssistantSyncError = 801;
	public static final int CAWarningCodeFTPTestSuccess = 806;
	public static final int CAWarningCodeFTPTestError = 807;
	public static final int CAWarningCodeManualBackupExportSuccess = 808;
	public static final int CAWarningCodeManualBackupExportError = 809;
	public static final int CAWarningCodeQuarZEnableError = 810;
	public static final int CAWarningCodeQuarZEnableSuccess = 811;

    /**
     * The email verification warnings fill 1100 to 1105. Success is 1100 and mail sent is 1105.
     */
    public static final int CAWarningCodeEmailVerificationSuccess                   = 1100;
    public static final int CAWarningCodeEmailVerificationCodeExpired               = 1101;
    public static final int CAWarningCodeEmailVerificationWrongCode                 = 1102;
    public static final int CAWarningCodeEmailVerificationNeeded                    = 1103;
    public static final int CAWarningCodeEmailVerificationAlreadyVerified           = 1104;
    public static final int CAWarningCodeEmailVerificationMailSent                  = 1105;

    /**
     * The plan warnings fill 1200 to 1204. All five report a plan operation that was not allowed
     * or that failed.
     */
    public static final int CAWarningCodePlanCopyNotAllowed                         = 1200;
    public static final int CAWarningCodePlanNodeAlreadyInOtherPlan                 = 1201;
    public static final int CAWarningCodePlanDeleteFailed                           = 1202;
    public static final int CAWarningCodePlanRemoveNodeFailed                       = 1203;
    public static final int CAWarningCodePlanAddNodeFailed                          = 1204;

	/**
	 * The attribute type family continues here, so a new attribute code must be checked against
	 * this block and the one at the top. Memory usage is 311, inside the 300s band where processor
	 * utilization and used storage take 312 and 313.
	 */
	public static final int CAAttributeTypeMemoryUsage                   = 311;

	/**
	 * Rainfall intensity is 302. Other rain fields use 101, 168 and 169, so the rain readings do
	 * not share a range.
	 */
	public static final int CAAttributeTypeRainfallIntensity             = 302;
	
	/**
	 * This run is declared from 135 down to 115, with 132 missing. The carbon monoxide alarm in
	 * the top block uses 132.
	 */
	public static final int CAAttributeTypeUpDown                        = 135;
	public static final int CAAttributeTypeLastImageReceived             = 134;
	public static final int CAAttributeTypeRestoreLastKnownState         = 133;
	
	public static final int CAAttributeTypeSetEnergyConsumption          = 131;
	public static final int CAAttributeTypeHasLeaf                       = 130;
	public static final int CAAttributeTypeHVACState                     = 129;
	public static final int CAAttributeTypeAway                          = 128;
	public static final int CAAttributeTypeHVACMode                      = 127;
	public static final int CAAttributeTypeTargetTemperatureLow          = 125;
	public static final int CAAttributeTypeTargetTemperatureHigh         = 126;
	public static final int CAAttributeTypeColorMode                     = 124;
	public static final int CAAttributeTypePutPlantIntoShadeAlarm        = 123;
	public static final int CAAttributeTypePutPlantIntoLightAlarm        = 122;
	/**
	 * Cool plant alarm is 120 and heat plant alarm is 121, the one place in this run where a pair
	 * is declared upward.
	 */
	public static final int CAAttributeTypeCoolPlantAlarm                = 120;	
	public static final int CAAttributeTypeHeatPlantAlarm                = 121;	
	public static final int CAAttributeTypeFertilizePlantAlarm           = 119;
	public static final int CAAttributeTypeMistPlantAlarm                = 118;
	public static final int CAAttributeTypeWaterPlantAlarm               = 117;
	public static final int CAAttributeTypeSoilMoisture                  = 116;
	public static final int CAAttributeTypeRestartDevice                 = 115;
	
	/**
	 * The shutter mode and slat fields are 112, 113 and 114, and up time and down time are 110 and
	 * 111. Together they fill 110 to 114.
	 */
	public static final int CAAttributeTypeShutterBlindMode              = 112;
	public static final int CAAttributeTypeShutterSlatPosition           = 113;
	public static final int CAAttributeTypeShutterSlatTime               = 114;
	public static final int CAAttributeTypeUpTime                        = 110;
	public static final int CAAttributeTypeDownTime                      = 111;
	/**
	 * The alarm-state fields use 34 to 39. These fill the gap in the top block between link
	 * quality at 33 and button state at 40. Chamber status is 220 and commercial reference is 83,
	 * far from the rest.
	 */
	public static final int CAAttributeTypeInovaAlarmIntrusionState      = 36;
    public static final int CAAttributeTypeInovaAlarmDoorState           = 38;
    public static final int CAAttributeTypeInovaAlarmErrorState          = 37;
    public static final int CAAttributeTypeInovaAlarmExternalSensor      = 39;
    public static final int CAAttributeTypeInovaAlarmSystemState         = 34;
	public static final int CAAttributeTypeInovaAlarmChamberStatus       = 220;
	public static final int CAAttributeTypeInovaAlarmCommercialRef       = 83;
	
	/**
	 * System time is 152 and detector history is 137. These are not in the 153 to 167 run declared
	 * in the top block.
	 */
	public static final int CAAttributeTypeInovaSystemTime               = 152;
	public static final int CAAttributeTypeInovaDetectorHistory          = 137;
	
	/**
	 * Identification mode is 170. It follows the two rainfall totals at 168 and 169.
	 */
	public static final int CAAttributeTypeIdentificationMode            = 170;
	
	public static final int CAAttributeTypeRainFallLastHour              = 168;
	public static final int CAAttributeTypeRainFallToday                 = 169;
	/**
	 * Request VOD is 136 and heating mode is 258. Heating mode is far from the other heating
	 * fields near 72 and 73.
	 */
	public static final int CAAttributeTypeRequestVOD                    = 136;
	public static final int CAAttributeTypeHeatingMode                  = 258;
	
	/**
	 * The CO2 alarm is 228 while the CO2 level is 20 in the top block. An alarm and its reading
	 * are not kept at neighbouring values.
	 */
	public static final int CAAttributeTypeCO2Alarm                     = 228;
	/**
	 * The values in this group range from 85 to 326 with no order. Ventilation level is 99 and
	 * ventilation mode 100. The automatic mode impulse is 326 while the automatic mode itself is
	 * 87.
	 */
	public static final int CAAttributeTypeAlarmAutoStopTime            = 145;
	public static final int CAAttributeTypeVentilationMode               = 100;
	public static final int CAAttributeTypeRainFall                      = 101;
	public static final int CAAttributeTypeOperatingHours                = 104;
	public static final int CAAttributeTypeSirenMode                     = 144;
	public static final int CAAttributeTypeWindSpeed                     = 146;
	public static final int CAAttributeTypeWindDirection                 = 147;
	public static final int CAAttributeTypeVentilationLevel              = 99;
	public static final int CAAttributeTypeAutomaticModeImpulse          = 326;	
	/**
	 * Indoor temperature is 98, outdoor temperature 97 and air pressure 94. The matching humidity
	 * fields, 95 and 96, are declared in the alphabetical block.
	 */
	public static final int CAAttributeTypeIndoorTemperature             = 98;
	public static final int CAAttributeTypeOutdoorTemperature            = 97;
	public static final int CAAttributeTypeAirPressure                   = 94;
	public static final int CAAttributeTypeAutomaticMode                 = 87;
	public static final int CAAttributeTypeRadiatorThermostatSummerMode  = 85;
	public static final int CAAttributeTypeDeviceTemperature             = 92;
    /**
     * Manual operation, feed temperature and polling interval are 91, 89 and 88. The display
     * orientation field at 90 in the alphabetical block fills the one gap.
     */
    public static final int CAAttributeTypeManualOperation = 91;
    public static final int CAAttributeTypeFeedTemperature = 89;
    public static final int CAAttributeTypePollingInterval = 88;
	/**
	 * Load alarm is 139. The electrical alarms around it use 138 to 143: surge 138, load 139,
	 * overload 140, voltage drop 141 and over current 143, with shutter orientation taking 142.
	 */
	public static final int CAAttributeTypeLoadAlarm = 139;
	/**
	 * The alarm fields here take values in three ranges: 35, 81 and 82, 86, 105 to 109, and 218 to
	 * 221. Only the named field is a safe way to match them.
	 */
	public static final int CAAttributeTypeInovaAlarmInhibition = 81;
	public static final int CAAttributeTypeInovaAlarmEjection = 82;
	public static final int CAAttributeTypeInovaAlarmGroupState = 35;
	public static final int CAAttributeTypeInovaAlarmDeterrenceAlarm = 107;
	public static final int CAAttributeTypeInovaAlarmFireAlarm = 109;
	public static final int CAAttributeTypeInovaAlarmLocalInhibition = 218;
	public static final int CAAttributeTypeInovaAlarmPreAlarm = 106;
	public static final int CAAttributeTypeInovaAlarmSettingServiceStatus = 219;
	public static final int CAAttributeTypeInovaAlarmSilentAlert = 105;
	public static final int CAAttributeTypeInovaAlarmWarning = 108;
	public static final int CAAttributeTypeInovaAlarmEndOfLife = 221;
	public static final int CAAttributeTypeInovaAlarmOperationMode = 86;	
	public static final int CAAttributeTypeOverCurrentAlarm = 143;
	public static final int CAAttributeTypeVoltageDropAlarm = 141;
	public static final int CAAttributeTypeOverloadAlarm = 140;	
	public static final int CAAttributeTypeSurgeAlarm = 138;
	/**
	 * Intake motor revs is 102 and exhaust motor revs is 103. They sit between rainfall at 101 and
	 * operating hours at 104.
	 */
	public static final int CAAttributeTypeIntakeMotorRevs = 102;
	public static final int CAAttributeTypeExhaustMotorRevs = 103;
    public static final int CAAttributeTypeShutterOrientation = 142;
    
    /**
     * Color temperature mode is 298. The color temperature reading itself is 42.
     */
    public static final int CAAttributeTypeColorTemperatureMode         = 298;
    
    /**
     * The impulse fields are 305 and 306, following the generic impulse at 304. The gate and
     * perimeter up-down fields at 307 and 308 come next in that range.
     */
    public static final int CAAttributeTypeLightImpulse                 = 305;
    public static final int CAAttributeTypeOpenPartialImpulse           = 306;
    
	/**
	 * Frequency is 194, voltage 195 and current 193, so the three electrical readings fill 193 to
	 * 195.
	 */
	public static final int CAAttributeTypeFrequency                    = 194;
	public static final int CAAttributeTypeVoltage                      = 195;

	public static final int CAAttributeTypeCurrent                      = 193;
	/**
	 * The camera and person fields use 180 and 183 to 189. The up-down remote field at 300 is
	 * declared among them but belongs to the 300s range.
	 */
	public static final int CAAttributeTypeNetatmoCameraURL             = 180;
	public static final int CAAttributeTypeNetatmoHome                  = 183;
	public static final int CAAttributeTypeUpDownRemote                 = 300;
	public static final int CAAttributeTypeNetatmoPerson                = 184;
	public static final int CAAttributeTypeNetatmoLastEventPersonId     = 185;
	public static final int CAAttributeTypeNetatmoLastEventTime         = 186;
	public static final int CAAttributeTypeNetatmoLastEventType         = 187;
	public static final int CAAttributeTypeNetatmoLastEventIsKnownPerson= 188;
	public static final int CAAttributeTypeNetatmoLastEventIsArrival    = 189;
	
    /**
     * Average energy use is 211 and binary input mode is 212. The number 213 is not taken by any
     * field here.
     */
    public static final int CAAttributeTypeAverageEnergyUse             = 211;
    public static final int CAAttributeTypeBinaryInputMode              = 212;
    
    /**
     * This block mixes values from 172 to 380 with no order. The electricity price fields use 317
     * to 319 and current costs 321; 320 is current energy consumption in the alphabetical block.
     */
    public static final int CAAttributeTypeSoundOnOff         		= 380;
    public static final int CAAttributeTypeMotorBlockedAlarm      	= 330;
    public static final int CAAttributeTypeDutyCycle      		    = 314;
    public static final int CAAttributeTypeAutomaticRuntimeCalculation = 348;
    public static final int CAAttributeTypeFloorTemperature			= 316;
    public static final int CAAttributeTypeCurrentElectricityPrice			= 317;
    public static final int CAAttributeTypeHighestElectricityPrice			= 318;
    public static final int CAAttributeTypeLowestElectricityPrice			= 319;
    public static final int CAAttributeTypeCurrentCosts					= 321;
    public static final int CAAttributeTypeSlatSteps					= 174;
    public static final int CAAttributeTypeUV							= 173;
    public static final int CAAttributeTypeAcousticGong								= 178;
    public static final int CAAttributeTypeSirenTriggerMode							= 172;
    public static final int CAAttributeTypeAeotecSmartPlugLEDState							= 233;
    public static final int CAAttributeTypeAnimalDetected											= 253;
    /**
     * The slat min and max angles are 322 and 323. Motor rotation is 324, and end position
     * configuration is 325.
     */
    public static final int CAAttributeTypeSlatMinAngle							= 322;
    public static final int CAAttributeTypeSlatMaxAngle							= 323;
    public static final int CAAttributeTypeFloodlight							= 250;
    public static final int CAAttributeTypeUpDownGate							= 308;
    public static final int CAAttributeTypeUpDownPerimeterProtectionSystem							= 307;
    /**
     * The presence delays are 197 for detection and 196 for cancelation, and the threshold is 198.
     * Together with presence timeout at 190 and the two person presence fields at 191 and 192,
     * they fill much of 190 to 198.
     */
    public static final int CAAttributeTypePresenceAlarmDetectionDelay							= 197;
    public static final int CAAttributeTypePresenceAlarmCancelationDelay							= 196;
    public static final int CAAttributeTypeDawn							= 301;
    public static final int CAAttributeTypeDisplayAutoOffTime							= 259;
    public static final int CAAttributeTypeAlarmDuration							= 234;
    public static final int CAAttributeTypeOpenWindowDetectionSensibility							= 261;
    public static final int CAAttributeTypeBacklight							= 260;
    public static final int CAAttributeTypeHumanDetected							= 251;
    public static final int CAAttributeTypeEnergyStorageLevel							= 273;
    public static final int CAAttributeTypeDeviceProgram       					    = 216;
    /**
     * The current local wind readings are 262 for speed and 263 for gusts. The other local weather
     * fields fill 243 to 248.
     */
    public static final int CAAttributeTypeCurrentLocalGustSpeed							= 263;
    public static final int CAAttributeTypeCurrentLocalWindSpeed							= 262;
    public static final int CAAttributeTypePresenceAlarmThreshold							= 198;
    public static final int CAAttributeTypeKnownPersonPresence							= 191;
    public static final int CAAttributeTypeAutoOffTime							= 227;
    public static final int CAAttributeTypeExternalTemperatureOffset							= 340;
    public static final int CAAttributeTypeDeviceDoorState             				    = 217;
    public static final int CAAttributeTypeCurrentLocalHumidity							= 245;
    public static final int CAAttributeTypeCurrentLocalTemperature							= 244;
    public static final int CAAttributeTypeCurrentLocalWeatherCondition							= 243;
    public static final int CAAttributeTypeForecastLocalTempMax							= 248;
    public static final int CAAttributeTypeForecastLocalTempMin							= 247;
    public static final int CAAttributeTypeForecastLocalWeatherCondition							= 246;
	/**
	 * Input endpoint configuration is 229 and motor rotation is 324. They are declared side by
	 * side but are about 100 apart.
	 */
	public static final int CAAttributeTypeInputEndpointConfiguration                       = 229;
	public static final int CAAttributeTypeMotorRotation                       = 324;

    /**
     * This block is sorted by name, not by value, so a new field put in alphabetical order here
     * can get any number. It fills many holes left above: 31 and 32 for warm water, 41 to 45 for
     * hue, color temperature and revisions, and 264 to 279 for the power and energy totals.
     */
    public static final int CAAttributeTypeAccumulatedWaterUse = 65;
    public static final int CAAttributeTypeAccumulatedWaterUseLastMonth = 66;
    public static final int CAAttributeTypeArmed = 249;
    public static final int CAAttributeTypeBlinkInterval = 255;
    public static final int CAAttributeTypeBrieflyOpenImpulse = 327;
    public static final int CAAttributeTypeButtonBrightnessActive = 344;
    public static final int CAAttributeTypeButtonBrightnessDimmed = 345;
    public static final int CAAttributeTypeButtonDoubleClick = 171;
    public static final int CAAttributeTypeButtonLongRelease = 176;
    public static final int CAAttributeTypeButtonPressed3Times = 223;
    public static final int CAAttributeTypeButtonPressed4Times = 224;
    public static final int CAAttributeTypeButtonPressed5Times = 225;
    public static final int CAAttributeTypeButtonPressedLong = 310;
    public static final int CAAttributeTypeColorTemperature = 42;
    public static final int CAAttributeTypeColorWhite = 206;
    public static final int CAAttributeTypeCurrentEnergyConsumption = 320;
    public static final int CAAttributeTypeDewPoint = 235;
    public static final int CAAttributeTypeDisplayBrightnessActive = 342;
    public static final int CAAttributeTypeDisplayBrightnessDimmed = 343;
    public static final int CAAttributeTypeDisplayOrientation = 90;
    public static final int CAAttributeTypeDisplayTemperatureSelection = 346;
    public static final int CAAttributeTypeEcoModeConfig = 175;
    public static final int CAAttributeTypeEcoTemperature = 149;
    public static final int CAAttributeTypeEndPositionConfiguration = 325;
    public static final int CAAttributeTypeExternalBinaryInput = 309;
    public static final int CAAttributeTypeExternalTemperature = 315;
    public static final int CAAttributeTypeFirmwareRevision = 44;
    public static final int CAAttributeTypeFirmwareUpdateable = 351;
    public static final int CAAttributeTypeFloorTemperatureOffset = 341;
    public static final int CAAttributeTypeGesture = 236;
    public static final int CAAttributeTypeGestureSequence = 238;
    public static final int CAAttributeTypeGestureSequenceLearningMode = 237;
    public static final int CAAttributeTypeGustDirection = 231;
    public static final int CAAttributeTypeGustSpeed = 230;
    public static final int CAAttributeTypeHardwareRevision = 43;
    public static final int CAAttributeTypeHomeeMode = 205;
    public static final int CAAttributeTypeHostname = 389;
    public static final int CAAttributeTypeHue = 41;
    public static final int CAAttributeTypeIPAddress = 386;
    public static final int CAAttributeTypeIRCodeNumber = 257;
    public static final int CAAttributeTypeImpulse = 304;
    public static final int CAAttributeTypeIndoorRelativeHumidity = 96;
    public static final int CAAttributeTypeLEDBrightness = 61;
    public static final int CAAttributeTypeLockState = 232;
    public static final int CAAttributeTypeMemo = 334;
    public static final int CAAttributeTypeMovementAlarm = 207;
    public static final int CAAttributeTypeMovementSensitivity = 208;
    public static final int CAAttributeTypeNetatmoRelayBoilerConnected = 200;
    public static final int CAAttributeTypeNetatmoRelayMac = 201;
    public static final int CAAttributeTypeNetatmoThermostatMode = 199;
    public static final int CAAttributeTypeNetatmoThermostatModeTimeout = 202;
    public static final int CAAttributeTypeNetatmoThermostatNextChange = 203;
    public static final int CAAttributeTypeNetatmoThermostatPrograms = 204;
    public static final int CAAttributeTypeOtherMotionDetected = 256;
    public static final int CAAttributeTypeOutdoorRelativeHumidity = 95;
    public static final int CAAttributeTypePermanentlyOpenImpulse = 328;
    /**
     * The power fields fill 264 to 269: output grid 264, input grid 265, PV 266, load 267, output
     * battery 268 and input battery 269. Alphabetical order scatters them, so their values do not
     * line up with their position.
     */
    public static final int CAAttributeTypePowerInputBattery = 269;
    public static final int CAAttributeTypePowerInputGrid = 265;
    public static final int CAAttributeTypePowerLoad = 267;
    public static final int CAAttributeTypePowerOutputBattery = 268;
    public static final int CAAttributeTypePowerOutputGrid = 264;
    public static final int CAAttributeTypePowerPV = 266;
    public static final int CAAttributeTypePowerSupplyAlarm = 182;
    public static final int CAAttributeTypeProcessorUtilization = 312;
    public static final int CAAttributeTypeProtectTemperature = 151;
    public static final int CAAttributeTypeRFProtection = 297;
    public static final int CAAttributeTypeReduceTemperature = 150;
    public static final int CAAttributeTypeRepeaterMode = 226;
    public static final int CAAttributeTypeReplaceFilterAlarm = 289;
    public static final int CAAttributeTypeResetMeter = 347;
    public static final int CAAttributeTypeSerialNumber = 84;
    public static final int CAAttributeTypeSoftwareRevision = 45;
    public static final int CAAttributeTypeSonometer = 93;
    public static final int CAAttributeTypeStorageAlarm = 181;
    public static final int CAAttributeTypeSunriseTime = 242;
    public static final int CAAttributeTypeSunsetTime = 241;
    public static final int CAAttributeTypeSurveillanceOnOff = 179;
    public static final int CAAttributeTypeTotalAccumulatedEnergyUse = 240;
    public static final int CAAttributeTypeTotalCurrent = 272;
    public static final int CAAttributeTypeTotalCurrentEnergyUse = 239;
    /**
     * The energy totals fill 274 to 279: load 274, production 275, output grid 276, input grid
     * 277, stored 278 and restored 279.
     */
    public static final int CAAttributeTypeTotalEnergyInputGrid = 277;
    public static final int CAAttributeTypeTotalEnergyLoad = 274;
    public static final int CAAttributeTypeTotalEnergyOutputGrid = 276;
    public static final int CAAttributeTypeTotalEnergyProduction = 275;
    public static final int CAAttributeTypeTotalEnergyRestored = 279;
    public static final int CAAttributeTypeTotalEnergyStored = 278;
    public static final int CAAttributeTypeUnknownPersonPresence = 192;
    public static final int CAAttributeTypeUsedStorage = 313;
    public static final int CAAttributeTypeVacationMode = 254;
    public static final int CAAttributeTypeVehicleDetected = 252;
    public static final int CAAttributeTypeVentilateImpulse = 378;
    public static final int CAAttributeTypeVibrationAlarm = 209;
    public static final int CAAttributeTypeVibrationOnOff = 379;
    public static final int CAAttributeTypeVibrationSensitivity = 210;
    public static final int CAAttributeTypeVisualGong = 177;
    public static final int CAAttributeTypeWarmWaterTargetTemperature = 32;
    public static final int CAAttributeTypeWarmWaterTemperature = 31;
    public static final int CAAttributeTypeWatchdogOnOff = 385;

    /**
     * The channel prompt kinds fill 100 to 117 in pairs. Each pair gives the direct kind an even
     * value and the inherit kind the next odd value: open is 100 and 101, and unlatch is 116 and
     * 117. The profile kind is 4, apart from that range.
     */
    public static final int CAPromptKindBiSecurOpenChannelDirect				= 100;
    public static final int CAPromptKindBiSecurOpenChannelInherit              = 101;
    public static final int CAPromptKindBiSecurCloseChannelDirect              = 102;
    public static final int CAPromptKindBiSecurCloseChannelInherit             = 103;
    public static final int CAPromptKindBiSecurLightChannelDirect              = 104;
    public static final int CAPromptKindBiSecurLightChannelInherit             = 105;
    public static final int CAPromptKindBiSecurOpenPartialChannelDirect             = 106;
    public static final int CAPromptKindBiSecurOpenPartialChannelInherit             = 107;
    public static final int CAPromptKindBiSecurOnChannelDirect              = 108;
    public static final int CAPromptKindBiSecurOnChannelInherit             = 109;
    public static final int CAPromptKindBiSecurOffChannelDirect             = 110;
    public static final int CAPromptKindBiSecurOffChannelInherit             = 111;
    public static final int CAPromptKindBiSecurLockChannelDirect               = 112;
    public static final int CAPromptKindBiSecurLockChannelInherit               = 113;
    public static final int CAPromptKindBiSecurUnlockChannelDirect               = 114;
    public static final int CAPromptKindBiSecurUnlockChannelInherit               = 115;
    public static final int CAPromptKindBiSecurUnlatchChannelDirect               = 116;
    public static final int CAPromptKindBiSecurUnlatchChannelInherit               = 117;
    public static final int CAPromptKindProfile                 = 4;
    
    /**
     * The prompt states are 1 to 7, and 0 is not used. Done is 3. Failed, time out, parameter
     * missing and invalid id are 4 to 7.
     */
    public static final int CAPromptStateInitializing                =              1;
    public static final int CAPromptStateWaiting                     =              2;
    public static final int CAPromptStateDone                        =              3;
    public static final int CAPromptStateFailed                      =              4;
    public static final int CAPromptStateTimeOut                     =              5;
    public static final int CAPromptStateParameterMissing            =              6;
    public static final int CAPromptStateInvalidID                   =              7;
    
    /**
     * The prompt types use 1 to 3 and 5 to 10. No prompt type uses 4, so the label type is 5.
     */
    public static final int CAPromptTypeTextField                    =              1;
    public static final int CAPromptTypePassword                     =              2;
    public static final int CAPromptTypeNumberField                  =              3;
    public static final int CAPromptTypeLabel                        =              5;
    public static final int CAPromptTypeButton                       =              6;
    public static final int CAPromptTypeCheckbox                     =              7;
    public static final int CAPromptTypeCombobox                     =              8;
    public static final int CAPromptTypeRadio		            	 =              9;
    public static final int CAPromptTypeWaitingForAuth	             =              10;
    
    /**
     * The restriction levels rise from 0 to 3: none, not editable, read-only and invisible.
     */
    public static final int CARestrictionLevelNone                   =            0;
    public static final int CARestrictionLevelNotEditable            =            1;
    public static final int CARestrictionLevelReadOnly               =            2;
    public static final int CARestrictionLevelInvisible              =            3;
    
    /**
     * The user roles are 0 to 5, with 0 as the none value. Nothing here says the numeric order
     * ranks the roles, so code should compare roles by field, not by greater-than or less-than.
     */
    public static final int CAUserRoleNone                           =            0;
    public static final int CAUserRoleService                        =            1;
    public static final int CAUserRoleAdmin                          =            2;
    public static final int CAUserRoleStandard                       =            3;
    public static final int CAUserRoleLimited                        =            4;
    public static final int CAUserRoleExternalService                =            5;
    
    /**
     * The user types are 0 to 2, with 0 as the none value.
     */
    public static final int CAUserTypeNone                           =            0;
    public static final int CAUserTypeLocal                          =            1;
    public static final int CAUserTypeMyHager                        =            2;
    
    /**
     * These state codes are 1 to 4, and 0 is not used. A zero left unset matches none of them.
     */
    public static final int CAHomeegramStateNormal                   =               1;
    public static final int CAHomeegramStateExecuting                =               2;
    public static final int CAHomeegramStateNoTriggers               =               3;
    public static final int CAHomeegramStateNoActions                =               4;
    
    /**
     * The test result statuses start at 0, which means all OK. An int field that was never set
     * therefore reads as success.
     */
    public static final int CAHomeegramTestResultStatusAllOK                 =        0;
    public static final int CAHomeegramTestResultStatusFailedConditions      =        1;
    public static final int CAHomeegramTestResultStatusFailedActions         =        2;
    
    /**
     * The celestial types are 1 for sunrise and 2 for sunset, and 0 is not used.
     */
    public static final int CACelestialTypeSunrise                      =            1;
    public static final int CACelestialTypeSunset                       =            2;
    
    /**
     * The check moments are 0 to 3. Start-and-end is 3, which is the sum of start at 1 and end at
     * 2.
     */
    public static final int CAConditionCheckMomentNone                   =           0;
    public static final int CAConditionCheckMomentStart                  =           1;
    public static final int CAConditionCheckMomentEnd                    =           2;
    public static final int CAConditionCheckMomentStartAndEnd            =           3;
    
    /**
     * The notification classes run from 0 to 8. The plan class at 8 belongs to this sequence even
     * though its field name has no "CA" prefix.
     */
    public static final int CANotificationClassNone                      =           0;
    public static final int CANotificationClassCube                      =           1;
    public static final int CANotificationClassWarning                   =           2;
    public static final int CANotificationClassNode                      =           3;
    public static final int CANotificationClassUpdate                   =            4;
    public static final int CANotificationClassHomeegram                 =           5;
    public static final int CANotificationClassAPI                         =         6;
    public static final int CANotificationClassPresenceDetection         =           7;
    public static final int NotificationClassPlan						  	=			 8;
    
    
    /**
     * The notification styles are 0 to 3: none, push, SMS and email.
     */
    public static final int CANotificationStyleNone                      =           0;
    public static final int CANotificationStylePush                      =           1;
    public static final int CANotificationStyleSMS                       =           2;
    public static final int CANotificationStyleEmail                     =           3;
    

    
    /**
     * The cube types use 0 to 5, 8, 9, 11 to 15, 17, 18 and 150 to 154, plus 1000 for HTTP. They
     * are declared out of order: the value 18 is declared before 11.
     */
    public static final int CACubeTypeNone                                   =       0;
    public static final int CACubeTypeHomeeZWave500                          =       1;
    public static final int CACubeTypeHomeeZigBee                            =       2;
    public static final int CACubeTypeHomeeEnOcean                           =       3;
    public static final int CACubeTypeHomeeWMbus                             =       4;
    public static final int CACubeTypeHomeeHomematic                         =       5;
    
    public static final int CACubeTypeHomeeZWave700                          =       9;
    public static final int CACubeTypeHomeeEcoStar2                          =       18;
    public static final int CACubeTypeHomeeBiSecur                           =       11;
    public static final int CACubeTypeHomeeBiSecur2                          =       17;
    public static final int CACubeTypeHomeeBrain                             =       8;
    public static final int CACubeTypeHomeeCentronicPlus                     =       13;
    public static final int CACubeTypeHomeeWMS                               =       14;
    public static final int CACubeTypeHomeeEcoStar                           =       15;
    public static final int CACubeTypeKameIOCube                             =       12;
    public static final int CACubeTypeAfrisoEnOcean                          =       150;
    public static final int CACubeTypePuMEnOcean                             =       152;
    public static final int CACubeTypeESTMKZWave500                          =       151;
    public static final int CACubeTypeESTMKZWave700                          =       153;
    
    public static final int CACubeTypeVARIA3ZWave500                         =       154;
    
    public static final int CACubeTypeHTTP                                   =       1000;
    
    /**
     * The node protocols use 0 to 4, 6 to 17, 19 to 25 and 27. No protocol here takes 5, 18 or 26.
     * The catch-all value is 100, well above the others.
     */
    public static final int CANodeProtocolNone                               =       0;
    public static final int CANodeProtocolZWave                              =       1;
    public static final int CANodeProtocolZigBee                             =       2;
    public static final int CANodeProtocolEnOcean                            =       3;
    public static final int CANodeProtocolWMBus                              =       4;
    public static final int CANodeProtocolKNXRF                              =       6;
    public static final int CANodeProtocolInova                              =       7;
    public static final int CANodeProtocolHTTPAVM                            =       8;
    public static final int CANodeProtocolHTTPNetatmo                            =      9;
    public static final int CANodeProtocolHTTPKoubachi                       =       10;
    public static final int CANodeProtocolHTTPNest                           =       11;
    public static final int CANodeProtocolIOCube                             =       12;
    public static final int CANodeProtocolHTTPCCU2                           =       13;
    public static final int CANodeProtocolHTTPUPnP                           =       14;
    public static final int CANodeProtocolHTTPNuki                           =       15;
    public static final int CANodeProtocolHTTPSEMS                           =       16;
    public static final int CANodeProtocolZWaveV3                            =       17;
    
    public static final int CANodeProtocolBiSecur                           =       19;
    public static final int CANodeProtocolHTTPWolf                           =       20;
    public static final int CANodeProtocolExternalHomee                           =       21;
    public static final int CANodeProtocolCentronicPlus                           =       22;
    public static final int CANodeProtocolWMS                           = 23;
    public static final int CANodeProtocolHTTPMyStrom                           = 24;
    public static final int CANodeProtocolHTTPSteca                           = 25;
    public static final int CANodeProtocolHTTPShelly                           = 27;
    public static final int CANodeProtocolAll                                =       100;

    
    /**
     * The cube modes are 0 to 2: none, learn and unlearn.
     */
    public static final int CACubeModeNone                                   =       0;
    public static final int CACubeModeLearn                                  =       1;
    public static final int CACubeModeUnlearn                                =       2;
    
    /**
     * The action types are 0 to 8, with each value used once.
     */
    public static final int CAActionTypeNone                                      =   0;
    public static final int CAActionTypeAttribute                                        =   1;
    public static final int CAActionTypeTTS                                        =   2;
    public static final int CAActionTypeNotification                                        =   3;
    public static final int CAActionTypeGroup                                        =   4;
    public static final int CAActionTypeWebhook                                        =   5;
	public static final int CAActionTypeHomeegram                                        =   6;
	public static final int CAActionTypePlan                                        =   7;
    public static final int CAActionTypeUser                                        =   8;
    
    /**
     * The plan actions are 0 to 4: none, enable, disable, override and recover.
     */
    public static final int CAActionPlanNone                                      =   0;
    public static final int CAActionPlanEnable                                        =   1;
    public static final int CAActionPlanDisable                                        =   2;
    public static final int CAActionPlanOverride                                        =   3;
    public static final int CAActionPlanRecover                                        =   4;
    
    /**
     * The action operators are only none at 0 and equal at 1.
     */
    public static final int CAActionOperatorNone                                      =   0;
    public static final int CAActionOperatorEqual                                        =   1;
    
    /**
     * The attribute commands are 0 to 7. The increment and decrement commands are 4 and 5, and
     * their jump forms are 6 and 7, so each jump form is its plain form plus two.
     */
    public static final int CAActionAttributeCommandNone                                      =   0;
    public static final int CAActionAttributeCommandSet                                        =   1;
    public static final int CAActionAttributeCommandCopy                                        =   2;
    public static final int CAActionAttributeCommandToggle                                        =   3;
    public static final int CAActionAttributeCommandIncrement                                        =   4;
    public static final int CAActionAttributeCommandDecrement                                        =   5;
    public static final int CAActionAttributeCommandIncrementJump                                        =   6;
    public static final int CAActionAttributeCommandDecrementJump                                        =   7;
    
    

    /**
     * The condition types are 0 to 7. They do not line up with the trigger or action types: group
     * is 6 here, 8 for triggers and 4 for actions, and plan is 5 here but 7 for both triggers and
     * actions. A value cannot be carried from one of these families to another.
     */
    public static final int CAConditionTypeNone                                      =               0;
    public static final int CAConditionTypeTime                                        =               1;
    public static final int CAConditionTypeAttribute                                        =               2;
    public static final int CAConditionTypeConditions                                        =               3;
    public static final int CAConditionTypeCelestial                                        =               4;
	public static final int CAConditionTypePlan                                        =               5;
    public static final int CAConditionTypeGroup                                        =               6;
    public static final int CAConditionTypeUser                                        =               7;

    
    /**
     * The condition operators are 0 to 6: none, equal, less-or-equal, greater-or-equal, less-than,
     * greater-than and not-equal.
     */
    public static final int CAConditionOperatorNone                                      =               0;
    public static final int CAConditionOperatorEqual                                        =               1;
    public static final int CAConditionOperatorLessEqual                                        =               2;
    public static final int CAConditionOperatorGreaterEqual                                        =               3;
    public static final int CAConditionOperatorLessThan                                        =               4;
    public static final int CAConditionOperatorGreaterThan                                        =               5;
    public static final int CAConditionOperatorNotEqual                                        =               6;
    
    
    /**
     * The trigger types are 0 to 9, with each value used once.
     */
    public static final int CATriggerTypeNone                                      =           0;
    public static final int CATriggerTypeTime                                        =           1;
    public static final int CATriggerTypeAttribute                                        =           2;
    public static final int CATriggerTypeSwitch                                        =           3;
    public static final int CATriggerTypeWebhook                                        =           4;
    public static final int CATriggerTypeHomeegram                                        =           5;
    public static final int CATriggerTypeCelestial                                        =           6;
    public static final int CATriggerTypePlan                                        =           7;	
    public static final int CATriggerTypeGroup                                        =           8;
    public static final int CATriggerTypeUser                                        =           9;
    

    /**
     * The trigger operators have two runs: 1 to 4 for rise above, fall below, become equal and any
     * change greater than, and 14 to 19 for equal, greater, lesser, greater-or-equal,
     * lesser-or-equal and not-equal. No operator here takes 5 to 13. These values differ from the
     * condition operators, where equal is 1, not 14.
     */
    public static final int CATriggerOperatorNone                                      =           0;
    public static final int CATriggerOperatorRiseAbove                                        =           1;
    public static final int CATriggerOperatorFallBelow                                        =           2;
    public static final int CATriggerOperatorBecomeEqual                                        =           3;
    public static final int CATriggerOperatorAnyChangeGreaterThan                                        =           4;
    public static final int CATriggerOperatorEqual                                        =           14;
    public static final int CATriggerOperatorGreaterThan                                        =           15;
    public static final int CATriggerOperatorLesserThan                                        =           16;
    public static final int CATriggerOperatorGreaterEqual                                        =           17;
    public static final int CATriggerOperatorLesserEqual                                        =           18;
    public static final int CATriggerOperatorNotEqual                                        =           19;
    
    /**
     * The backup destination types are 0 to 2, with 0 as the none value.
     */
    public static final int CADestinationTypeNone                                      =           0;
    public static final int CADestinationTypeFTP                                        =           1;
    public static final int CADestinationTypeDropbox                                        =           2;
    
    /**
     * The device OS codes are 0 to 6, with Android at 2. This is a different family from the
     * client device type field near the top, which gives Android the value 4.
     */
    public static final int CADeviceOSNone                                                          =             0;
    public static final int CADeviceOSiOS                                                          =             1;
    public static final int CADeviceOSAndroid                                             =              2;
    public static final int CADeviceOSWindows                                               =             3;
    public static final int CADeviceOSWindowsPhone                        =                   4;
    public static final int CADeviceOSLinux                       =                           5;
    public static final int CADeviceOSMacOS                                =                  6;
    
    
    /**
     * The device types are 0 to 4: none, phone, tablet, desktop and browser.
     */
    public static final int CADeviceTypeNone                                  =               0;
    public static final int CADeviceTypePhone                                  =               1;
    public static final int CADeviceTypeTablet                                  =               2;
    public static final int CADeviceTypeDesktop                                  =               3;
    public static final int CADeviceTypeBrowser                                  =               4;
    
    /**
     * The device app codes use 0 to 3, 5 to 10, 12 and 13. No app code here takes 4 or 11.
     */
    public static final int CADeviceAppNone                                  =               0;
    public static final int CADeviceAppHomee                                  =               1;
    public static final int CADeviceAppAFRISOhome                                  =               2;
    public static final int CADeviceAppSteiermark                                  =               3;
    public static final int CADeviceAppPuM                                  =               5;
    public static final int CADeviceAppHager                                  =               6;
    public static final int CADeviceAppNVB                                  =               7;
    public static final int CADeviceAppNew40                                = 8;
       public static final int CADeviceAppTen                                = 9;
       public static final int CADeviceAppHoermann                                = 10;
    public static final int CADeviceAppQuarz                                = 12;	
    public static final int CADeviceAppVaria3                                = 13;
    
    
    /**
     * The WLAN modes are 0 to 3: none, hotspot, client and bridge.
     */
    public static final int CAWLANModeNone                                  =               0;
    public static final int CAWLANModeHotspot                                  =               1;
    public static final int CAWLANModeClient                                  =               2;
    public static final int CAWLANModeBridge                                  =               3;
    
    /**
     * The "based on" codes are 0 to 3. 0 means events, so an unset int field reads as
     * events-based, not as unset.
     */
    public static final int CABasedOnEvents                                  =               0;
    public static final int CABasedOnInterval                                  =               1;
    public static final int CABasedOnPolling                                  =               2;
    public static final int CABasedOnManual                                  =               3;
    
    /**
     * The training states start at 0, and 0 means running. There is no none value, so an int field
     * that was never set reads as running.
     */
    public static final int CATrainingStateIsRunning                                    =               0;
    public static final int CATrainingStateIsExiting                                   =               1;
    public static final int CATrainingStateIsStopped                                   =               2;
    
    /**
     * The operating modes start at 0, and 0 means train only. An unset field therefore reads as
     * train only, not as an absent mode.
     */
    public static final int CAOperatingModeTrainOnly                                    =               0;
    public static final int CAOperatingModePredictOnly                                  =               1;
    public static final int CAOperatingModeTrainAndPredict                              =               2;
    
    /**
     * The group scopes are 0 to 4: none, no nodes, all nodes, at least one node and not all nodes.
     */
    public static final int CAGroupScopeNone                                     =              0;
    public static final int CAGroupScopeNoNodes                                     =              1;
    public static final int CAGroupScopeAllNodes                                     =              2;
    public static final int CAGroupScopeAtLeastOneNode                                     =              3;
    public static final int CAGroupScopeNotAllNodes                                     =              4;
    
    /**
     * The group states are 0 to 2: none, normal and executing.
     */
    public static final int CAGroupStateNone                                     =              0;
    public static final int CAGroupStateNormal                                     =              1;
    public static final int CAGroupStateExecuting                                     =              2;
    
    /**
     * The group categories use 0, 10 to 16 and 100 to 102. Within the last range the hot-water
     * zone is 101 and is declared before the electrical zone at 100.
     */
    public static final int CAGroupCategoryNone                                 =              0;
    public static final int CAGroupCategoryLight                                =              10;
    public static final int CAGroupCategoryClimate                              =              11;
    public static final int CAGroupCategoryDoorWindow                           =              12;
    public static final int CAGroupCategoryAlarm                                =              13;
    public static final int CAGroupCategoryEnergy                               =              14;
    public static final int CAGroupCategoryHeating                              =              15;
    public static final int CAGroupCategoryShutter                              =              16;
    public static final int CAGroupCategoryHotWaterHeatingZone                   =          101;
    public static final int CAGroupCategoryElectricalHeatingZone                =              100;
    public static final int CAGroupCategoryGeneralHeatingZone                    =          102;
    
    
    
    /**
     * The plan types are 0, 1 and 2, then 50, 51 and 52. The three high values match the three
     * high plan template values declared below.
     */
    public static final int CAPlanTypeNone                                   =           0;
    public static final int CAPlanTypeHeating                                =           1;
    public static final int CAPlanTypeEnergy                                 =           2;
    public static final int CAPlanTypeWindMonitoring                = 50;
    public static final int CAPlanTypeSunAutomation                 = 51;
    public static final int CAPlanTypeDawnAutomation                 = 52;
    
    /**
     * The plan event types run from 0 to 12, with each value used once.
     */
    public static final int CAPlanEventTypeNone                                   =           0;
    public static final int CAPlanEventTypeOpenWindowDetection                                =           1;
    public static final int CAPlanEventTypeAwayMode                                =           2;
    public static final int CAPlanEventTypeVacationMode                                =           3;
    public static final int CAPlanEventTypeWindNoAlarm                                =           4;
    public static final int CAPlanEventTypeWindAlarm                                        =           5;
    public static final int CAPlanEventTypeDark                                =           6;
    public static final int CAPlanEventTypeBright                                        =           7;
    public static final int CAPlanEventTypeReleaseTemperature                                        =           8;
    public static final int CAPlanEventTypeAtHomeMode                                =           9;
    public static final int CAPlanEventTypeSleepingMode                                        =           10;
    public static final int CAPlanEventTypeMorning                                        =           11;
    public static final int CAPlanEventTypeEvening                                        =           12;
    
    /**
     * The plan variable types use 0 to 7 for temperatures, 50 and 51 for the wind pair, and 150
     * and 151 for custom and stopped.
     */
    public static final int CAPlanVariableTypeNone                                   =           0;
    public static final int CAPlanVariableTypeTemperatureComfortPlus                                =           1;
    public static final int CAPlanVariableTypeTemperatureComfort                                =           2;
    public static final int CAPlanVariableTypeTemperatureEco                                =           3;
    public static final int CAPlanVariableTypeTemperatureNight                                =           4;
    public static final int CAPlanVariableTypeTemperatureAway                                        =           5;
    public static final int CAPlanVariableTypeTemperatureWindow                                =           6;
    public static final int CAPlanVariableTypeTemperatureVacation                                =           7;
    public static final int CAPlanVariableTypeWindNoAlarm                                        =           50;
    public static final int CAPlanVariableTypeWindAlarm                                =           51;
    public static final int CAPlanVariableTypeCustom                                        =           150;
    public static final int CAPlanVariableTypeStopped                                        =           151;
    
    /**
     * The plan templates use 0, 3 to 15 and 50 to 52. No template here takes 1 or 2. The energy
     * template is 3 while the energy plan type is 2, so a template value and a plan type value
     * cannot be swapped, except for the three at 50 to 52, which are the same in both families.
     * Template 15 is declared after the event codes below.
     */
    public static final int CAPlanTemplateNone                                   =           0;
    public static final int CAPlanTemplateWindMonitoring                = 50;
    public static final int CAPlanTemplateSunAutomation                 = 51;
    public static final int CAPlanTemplateDawnAutomation                 = 52;
    public static final int CAPlanTemplateEnergy                 =           3;
    public static final int CAPlanTemplateEnergySavingWashingMachine                                        =           4;
    public static final int CAPlanTemplateEnergySavingDryer                                        =           5;
    public static final int CAPlanTemplateEnergySavingDishwasher                                        =           6;
    public static final int CAPlanTemplateEnergySavingPoolPump                                                =           7;
    public static final int CAPlanTemplateEnergySavingPoolHeatPump                                                =           8;
    public static final int CAPlanTemplateEnergySavingDehumidifier                                                =           9;
    public static final int CAPlanTemplateEnergySavingHumidifier                                                =           10;
    public static final int CAPlanTemplateEnergySavingBoiler                                                =           11;
    public static final int CAPlanTemplateEnergySavingHeatPump                                                =           12;
    public static final int CAPlanTemplateEnergySavingEBike                                                =           13;
    public static final int CAPlanTemplateEnergySavingECar                                                =           14;
    
	/**
	 * The plan events are 0 to 3: none, enabled, disabled and variable active.
	 */
	public static final int CAPlanHomeegramEventNone                                   =           0;
    public static final int CAPlanHomeegramEventEnabled                                                =           1;
    public static final int CAPlanHomeegramEventDisabled                                                =           2;
    public static final int CAPlanHomeegramEventVariableActive                                                =           3;
	
	/**
	 * The battery template is 15, continuing the template run that ends at 14 above, even though
	 * it is declared apart from the rest.
	 */
	public static final int CAPlanTemplateEnergySavingBattery                                                =           15;
    
    

    /**
     * The diary cause types group by tens: 0 and 1, then 10 to 12, 20, 30 to 34, 40 to 42, 50 to
     * 52, 60 and 70 to 72. The watchdog cause at 60 is declared among the 30s.
     */
    public static final int CADiaryCauseTypeNone                                                =           0;
    public static final int CADiaryCauseTypeNodeAttribute                                                =           1;
    public static final int CADiaryCauseTypeHomeegramTrigger                                                =           10;
    public static final int CADiaryCauseTypeHomeegramCondition                                                =           11;
    public static final int CADiaryCauseTypeHomeegramAction                                                =           12;
    public static final int CADiaryCauseTypeGroup                                                        =           20;
    public static final int CADiaryCauseTypeSystem                                                        =           30;
    public static final int CADiaryCauseTypeHighRam                                                        =           31;
    public static final int CADiaryCauseTypeUpdate                                                        =           32;
    public static final int CADiaryCauseTypeDownloadFailed                                                        =           33;
    public static final int CADiaryCauseTypeInstallationFailed                                                        =           34;
    public static final int CADiaryCauseTypeGlobalWatchdog                                                        =           60;
    public static final int CADiaryCauseTypeUser                                                        =           40;
    public static final int CADiaryCauseTypeWrongPassword                                                        =           41;
    public static final int CADiaryCauseTypeUnknownUserName                                                        =           42;
    public static final int CADiaryCauseTypePlan                                                        =           50;
    public static final int CADiaryCauseTypePlanSchedule                                                        =           51;
    public static final int CADiaryCauseTypePlanEvent                                                        =           52;
	public static final int CADiaryCauseTypeEmailLimitReached = 70;
	public static final int CADiaryCauseTypeEmailUnverified = 71;
	public static final int CADiaryCauseTypeEmailVerify = 72;
	
	
    /**
     * The sent-notice events are 400 for webhook, 500 and 501 for push, and 510 and 511 for mail.
     * None of these values is used by any event type field below, so they can share one event
     * number space.
     */
    public static final int CADiaryEventWebhookSent                                                        =           400;
    
    public static final int CADiaryEventPushSent                                                        =           500;
    public static final int CADiaryEventPushSentFailed                                                        =           501;
    
	public static final int CADiaryEventTypeMailSent                                                        =           510;
    public static final int CADiaryEventTypeMailSentFailed                                                        =           511;
    
    /**
     * The event types group by hundreds: 0 to 3 for nodes, 100 to 104 for rules, 200 for groups,
     * 300 and up for the system, 600 to 606 for plans and 650 to 653 for wind monitoring.
     */
    public static final int CADiaryEventTypeNone                                                =           0;
    public static final int CADiaryEventTypeNodeStateChanged                                                =           1;
    public static final int CADiaryEventTypeNodeAttributeChangeSent                                                =           2;
    public static final int CADiaryEventTypeNodeAttributeChangeReceived                                                =           3;
    public static final int CADiaryEventTypeHomeegramActionNotExecuted                                                =           100;
    public static final int CADiaryEventTypeHomeegramTriggered                                                =           101;
    public static final int CADiaryEventTypeHomeegramCanceled                                                =           102;
    public static final int CADiaryEventTypeHomeegramActivated                                                =           103;
    public static final int CADiaryEventTypeHomeegramDeactivated                                                =           104;
    public static final int CADiaryEventTypeGroupSwitched                                                        =           200;
    public static final int CADiaryEventTypePlanActivated                                                        =           600;
    public static final int CADiaryEventTypePlanDeactivated                                                        =           601;
    public static final int CADiaryEventTypePlanScheduleTriggered                                                =           602;
    public static final int CADiaryEventTypePlanScheduleRestored                                                =           603;
    public static final int CADiaryEventTypePlanScheduleSkipped                                                =           604;
    public static final int CADiaryEventTypePlanEventTriggered                                                =           605;
    public static final int CADiaryEventTypePlanTemporaryOverridden                                                        =           606;
    /**
     * The system events cover every value from 300 to 329 exactly once. User presence changed is
     * 329 and is declared before 325 to 328.
     */
    public static final int CADiaryEventTypeSystemCubeAdded                                                =           300;
    public static final int CADiaryEventTypeSystemCubeRemoved                                                =           301;
    public static final int CADiaryEventTypeSystemUserLoginSuccessful                                                =           302;
    public static final int CADiaryEventTypeSystemUserLoginFailed                                                =           303;
    public static final int CADiaryEventTypeSystemReboot                                                =           304;	
    public static final int CADiaryEventTypeSystemShutdown                                                =           305;
    public static final int CADiaryEventTypeSystemStart                                                =           306;
    
    /**
     * The system update events are 307 for started, 308 for successful and 309 for failed. The
     * cube update events repeat the same pattern at 322, 323 and 324.
     */
    public static final int CADiaryEventTypeSystemUpdateStarted                                                =           307;
    public static final int CADiaryEventTypeSystemUpdateSuccessful                                                =           308;
    public static final int CADiaryEventTypeSystemUpdateFailed                                                =           309;
    
    /**
     * The connection events come in pairs of established and lost: internet at 310 and 311, proxy
     * at 312 and 313.
     */
    public static final int CADiaryEventTypeSystemInternetConnectionEstablished        =           310;
    public static final int CADiaryEventTypeSystemInternetConnectionLost                =           311;
    public static final int CADiaryEventTypeSystemProxyConnectionEstablished            =           312;
    public static final int CADiaryEventTypeSystemProxyConnectionLost                    =           313;
    
    /**
     * The weather and backup events fill 314 to 317, each as a success and failure pair.
     */
    public static final int CADiaryEventTypeSystemWeatherUpdateSuccessful                                        =           314;
    public static final int CADiaryEventTypeSystemWeatherUpdateFailed                                        =           315;
    public static final int CADiaryEventTypeSystemBackupCreationSuccessful                                        =           316;
    public static final int CADiaryEventTypeSystemBackupCreationFailed                                        =           317;
    
    /**
     * The export events fill 318 to 321, one success and failure pair for backups and one for
     * history.
     */
    public static final int CADiaryEventTypeSystemBackupExportSuccessful                                        =           318;
    public static final int CADiaryEventTypeSystemBackupExportFailed                                        =           319;
    public static final int CADiaryEventTypeSystemHistoryExportSuccessful                                        =           320;
    public static final int CADiaryEventTypeSystemHistoryExportFailed                                        =           321;
    
    public static final int CADiaryEventTypeSystemCubeUpdateStarted                                        =           322;
    public static final int CADiaryEventTypeSystemCubeUpdateSuccessful                                        =           323;
    public static final int CADiaryEventTypeSystemCubeUpdateFailed                                        =           324;
    
    public static final int CADiaryEventTypeSystemUserPresenceChanged                                        =           329;
    
    /**
     * The price and consumption update events fill 325 to 328, declared after 329.
     */
    public static final int CADiaryEventTypeElectricityPriceUpdateSuccessful                                        =           325;
    public static final int CADiaryEventTypeElectricityPriceUpdateFailed                                        =           326;
    public static final int CADiaryEventTypeEnergyConsumptionUpdateSuccessful                                        =           327;
    public static final int CADiaryEventTypeEnergyConsumptionUpdateFailed                                        =           328;
    
	/**
	 * The wind monitoring events fill 650 to 653 as link and unlink pairs, each with success
	 * first.
	 */
	public static final int CADiaryEventTypeWindMonitoringLinkSuccessful                                        =           650;
    public static final int CADiaryEventTypeWindMonitoringLinkFailed                                        =           651;
    public static final int CADiaryEventTypeWindMonitoringUnlinkSuccessful                                        =           652;
    public static final int CADiaryEventTypeWindMonitoringUnlinkFailed                                        =           653;
	
	/**
	 * Homee Message Types
	 */
	
	public static final int NOTIFICATION_TYPE_STATE_CUBE_ADDED												= 1000;
	/**
	 * Together with the cube-added value of 1000 just above, the cube removed value is 1001. The
	 * warning types are 1 to 5, and the rule notification is 2000. The identifier spelled
	 * "STRENGH" must be used as written.
	 */
	public static final int NOTIFICATION_TYPE_STATE_CUBE_REMOVED											= 1001;
	public static final int NOTIFICATION_TYPE_WARNING_BATTERY_LOW											= 1;
	public static final int NOTIFICATION_TYPE_WARNING_SMOKE_DETECTED										= 2;
	public static final int NOTIFICATION_TYPE_WARNING_SIGNAL_STRENGH										= 3;
	public static final int NOTIFICATION_TYPE_WARNING_NODE_MISSING											= 4;
	public static final int NOTIFICATION_TYPE_WARNING_CUBE_MISSING											= 5;
	
	public static final int NOTIFICATION_TYPE_HOMEEGRAMM													= 2000;
	
	/**
	 * Homee API Messages
	 */
	
	public static final int NO_PERMISSION																	= 401;
	/**
	 * Together with the no-permission value of 401 just above, these codes are 402 and 403, and
	 * the no-connection code is 302. They reuse numbers found in other families, such as the
	 * settings warning at 302, so the family must be known before a value is looked up.
	 */
	public static final int NO_PERMISSION_NOT_REGISTERED													= 402;
	public static final int NO_PERMISSION_HOME_ID															= 403;
	public static final int NO_CONNECTION_TO_HOMEE															= 302;
	/**
	 * These two codes are negative, -20 and -10. No other field in this class uses a negative
	 * value, so a negative code can only be one of these two.
	 */
	public static final int INTERN_NODE_REMOVED_FROM_ROOM													= -20;
	public static final int NODE_STATUS_TIMEDOUT_INTERN														= -10;

}
