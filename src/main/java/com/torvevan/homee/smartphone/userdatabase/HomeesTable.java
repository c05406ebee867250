/*
 * Defines the full homees table: the names of its eleven columns, a projection list repeating
 * them, the create statement, and the drop-and-recreate step the database helper calls on upgrade.
 * APIHomeesDatabase reads and writes homee rows through these constants.
 */
package com.torvevan.homee.smartphone.userdatabase;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class HomeesTable {

	private static final String TABLE_URI = "content://com.torvevan.homee.smartphone.homeecontentprovider/homees";
	public static final String TABLE_NAME = "homees";

	// Table columns
	public static final String HOMEES_COLUMN_UID = "uid";
	public static final String HOMEES_COLUMN_HOMEE_NAME = "homee_name";
	public static final String HOMEES_COLUMN_HOMEE_IMAGE = "homee_image";
	public static final String HOMEES_COLUMN_GCM_REG_ID = "gcm_regid";
	public static final String HOMEES_COLUMN_ACCESS_TOKEN = "access_token";
	public static final String HOMEES_COLUMN_USER_ID = "userid";
	public static final String HOMEES_COLUMN_DEVICE_ID = "deviceid";
	public static final String HOMEES_COLUMN_EXPIRES = "expires";
	public static final String HOMEES_COLUMN_GET_ACCESS_TOKEN_TIMESTAMP_IN_SEC = "get_access_token_timestamp_in_sec";
	public static final String HOMEES_COLUMN_USER_NAME = "user_name";
	public static final String HOMEES_COLUMN_USER_PASSWORD = "user_password";

	/**
	 * Projection used when one homee is looked up by uid; readers find columns by name, so the
	 * order here does not matter to them.
	 */
	public static final String[] HOMEES_COLUMN_LIST = { HOMEES_COLUMN_UID,
			HOMEES_COLUMN_HOMEE_NAME,
			HOMEES_COLUMN_HOMEE_IMAGE,
			HOMEES_COLUMN_GCM_REG_ID,
			HOMEES_COLUMN_ACCESS_TOKEN,
			HOMEES_COLUMN_USER_ID,
			HOMEES_COLUMN_DEVICE_ID,
			HOMEES_COLUMN_EXPIRES,
			HOMEES_COLUMN_GET_ACCESS_TOKEN_TIMESTAMP_IN_SEC,
			HOMEES_COLUMN_USER_NAME, 
			HOMEES_COLUMN_USER_PASSWORD };

	/**
	 * User id, expiry and timestamp are integer columns, matching the getInt reads in
	 * APIHomeesDatabase; uid is the primary key, so rows are unique by uid.
	 */
	private static final String DATABASE_CREATE = "create table " + TABLE_NAME 
			+ "(" 
			+ HOMEES_COLUMN_UID + " text, " 
			+ HOMEES_COLUMN_HOMEE_NAME + " text, " 
			+ HOMEES_COLUMN_HOMEE_IMAGE + " text, "
			+ HOMEES_COLUMN_GCM_REG_ID + " text, " 
			+ HOMEES_COLUMN_ACCESS_TOKEN + " text, "
			+ HOMEES_COLUMN_USER_ID + " integer, " 
			+ HOMEES_COLUMN_DEVICE_ID + " text, " 
			+ HOMEES_COLUMN_EXPIRES + " integer, " 
			+ HOMEES_COLUMN_GET_ACCESS_TOKEN_TIMESTAMP_IN_SEC + " integer, "
			+ HOMEES_COLUMN_USER_NAME + " text, "
			+ HOMEES_COLUMN_USER_PASSWORD + " text, " 
			+ "PRIMARY KEY (" + HOMEES_COLUMN_UID + ")"
			+ ");";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
		Log.w(HomeesTable.class.getName(), "onCreat von HomeesTable called -> Table Homees created");
	}

	/**
	 * Destroys every stored homee row and recreates the empty table; nothing is copied across
	 * versions.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		Log.w(HomeesTable.class.getName(), "Upgrading database from version " 
				+ oldVersion + " to " + newVersion + ", which will destroy all old data");
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(database);
	}

	/**
	 * Parses the fixed content URI string into a Uri on each call.
	 */
	public static Uri getUri() {
		return Uri.parse(HomeesTable.TABLE_URI);
	}

}
