/*
 * Opens the single SQLite database that holds both homee tables and hands table creation and
 * upgrades to the two table classes.
 */
package com.torvevan.homee.smartphone.userdatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class HomeesDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "HomeesDatabase";
	/**
	 * Raising this value triggers onUpgrade, which drops and recreates both tables and loses every
	 * stored row.
	 */
	private static final int DATABASE_VERSION = 1;
	private static HomeesDatabaseHelper homeesDatabaseHelperInstance = null;

	private HomeesDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Log.i(HomeesDatabaseHelper.class.getName(), "Object from " + DATABASE_NAME
				+ " created");
	}

	/**
	 * The first caller's context builds the instance; contexts passed later are ignored.
	 */
	public static HomeesDatabaseHelper getHomeeDatabaseHelperInstance(Context context) {
		if (homeesDatabaseHelperInstance == null) {
			homeesDatabaseHelperInstance = new HomeesDatabaseHelper(context);
		}
		return homeesDatabaseHelperInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		HomeesTable.onCreate(db);
		HomeesOnesConnectedTable.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		HomeesTable.onUpgrade(db, oldVersion, newVersion);
		HomeesOnesConnectedTable.onUpgrade(db, oldVersion, newVersion);
	}
}
