/*
 * Holds the schema constants for the table of homees that were once connected, which stores only
 * uid, name and image, and creates or rebuilds that table when the database helper asks.
 */
package com.torvevan.homee.smartphone.userdatabase;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class HomeesOnesConnectedTable {

	private static final String TABLE_URI = "content://com.torvevan.homee.smartphone.homeecontentprovider/homees_once_connected";
	public static final String TABLE_NAME = "homees_once_connected";

	// Table columns
	public static final String HOMEES_COLUMN_UID = "uid";
	public static final String HOMEES_COLUMN_HOMEE_NAME = "homee_name";
	public static final String HOMEES_COLUMN_HOMEE_IMAGE = "homee_image";

	public static final String[] HOMEES_COLUMN_LIST = { HOMEES_COLUMN_UID,
			HOMEES_COLUMN_HOMEE_NAME,
			HOMEES_COLUMN_HOMEE_IMAGE
	};

	/**
	 * Uid is the primary key, so SQLite rejects a second row with the same uid.
	 */
	private static final String DATABASE_CREATE = "create table " + TABLE_NAME 
			+ "(" 
			+ HOMEES_COLUMN_UID + " text, " 
			+ HOMEES_COLUMN_HOMEE_NAME + " text, " 
			+ HOMEES_COLUMN_HOMEE_IMAGE + " text, "
			+ "PRIMARY KEY (" + HOMEES_COLUMN_UID + ")"
			+ ");";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
		Log.w(HomeesOnesConnectedTable.class.getName(), "onCreat von HomeesOnceConnectedTable called -> Table HomeesOnceConnected created");
	}

	/**
	 * Drops the table and recreates it empty; no rows are carried across versions.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		Log.w(HomeesOnesConnectedTable.class.getName(), "Upgrading database from version " 
				+ oldVersion + " to " + newVersion + ", which will destroy all old data");
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(database);
	}

	/**
	 * Parses the fixed content URI string into a Uri on each call.
	 */
	public static Uri getUri() {
		return Uri.parse(HomeesOnesConnectedTable.TABLE_URI);
	}

}
