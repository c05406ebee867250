/*
 * Wraps the app's SQLite database as a process-wide singleton and maps Homee objects to rows of
 * two tables: the full homees table, keyed by uid and holding login and token data, and the
 * once-connected table that keeps only uid, name and image. Adding or updating a homee writes the
 * full table first and then mirrors name and image into the once-connected table. One writable
 * handle is fetched in the constructor and shared by every method until renewHomeeDatabaseObject
 * replaces it. Exceptions are caught inside each method and reported as null or 0 instead of being
 * thrown.
 */
package com.torvevan.homee.smartphone.userdatabase;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevan.homee.smartphone.elements.Homee;

import java.util.ArrayList;

public class APIHomeesDatabase {
	/**
	 * Static because the singleton keeps it; renewHomeeDatabaseObject reuses it to reach the
	 * helper again.
	 */
	private static Context myContext;
	static SharedPreferences pref;
	/**
	 * Shared writable handle used by every query and write below.
	 */
	SQLiteDatabase sqlDB;

	private static APIHomeesDatabase refHDAPI;
	private static HomeesDatabaseHelper refHDH;

	private APIHomeesDatabase(Context context) {
		myContext = context;
		pref = myContext.getSharedPreferences("MyPrefsFile", 0);
		refHDH = HomeesDatabaseHelper.getHomeeDatabaseHelperInstance(myContext);
		sqlDB = refHDH.getWritableDatabase();
	}

	/**
	 * Builds the instance lazily; the context passed on the first call is kept and contexts passed
	 * later are ignored.
	 */
	public static APIHomeesDatabase getHomeeDatabaseAPIServiceInstance(Context context) {
		if (refHDAPI == null) {
			refHDAPI = new APIHomeesDatabase(context);
		}
		return refHDAPI;
	}

	/**
	 * Asks the same helper singleton for a writable database again and replaces sqlDB, so all
	 * later calls go through the new handle.
	 */
	public void renewHomeeDatabaseObject() {
		refHDH = HomeesDatabaseHelper.getHomeeDatabaseHelperInstance(myContext);
		sqlDB = refHDH.getWritableDatabase();
	}

	/**
	 * A null where clause matches every row, so this empties the homees table; the once-connected
	 * table is left as it is.
	 */
	public void deleteDatabaseTable() {
		sqlDB.delete(HomeesTable.TABLE_NAME, null, null);
		sqlDB.delete(HomeesTable.TABLE_NAME, null, null);
	}

	/**
	 * Upserts by uid: an existing row is overwritten through updateHomeeInDatabase, otherwise a
	 * new row is inserted, and in both cases the once-connected table is refreshed afterwards.
	 * Returns the same object, or null if anything threw.
	 */
	public Homee addHomee(Homee homee) {
		try {
			// Null here means either no row with this uid or a failed query; both lead to the
			// insert branch.
			Homee storedHomee = getHomeeFromDatabase(homee.getUid());
			if (storedHomee != null) {
				updateHomeeInDatabase(homee, storedHomee);
			} else {
				ContentValues values = new ContentValues();
				values.put(HomeesTable.HOMEES_COLUMN_ACCESS_TOKEN, homee.getAccessToken());
				values.put(HomeesTable.HOMEES_COLUMN_DEVICE_ID, homee.getDeviceID());
				values.put(HomeesTable.HOMEES_COLUMN_EXPIRES, homee.getExpires());
				values.put(HomeesTable.HOMEES_COLUMN_GET_ACCESS_TOKEN_TIMESTAMP_IN_SEC, homee.getGetAccessTokenTimestampInSec());
				values.put(HomeesTable.HOMEES_COLUMN_HOMEE_IMAGE, homee.getHomeeImage());
				values.put(HomeesTable.HOMEES_COLUMN_HOMEE_NAME, homee.getHomeeName());
				values.put(HomeesTable.HOMEES_COLUMN_UID, homee.getUid());
				values.put(HomeesTable.HOMEES_COLUMN_USER_ID, homee.getUserID());
				values.put(HomeesTable.HOMEES_COLUMN_USER_NAME, homee.getUserName());
				values.put(HomeesTable.HOMEES_COLUMN_USER_PASSWORD, homee.getUserPassword());
				sqlDB.insert(HomeesTable.TABLE_NAME, null, values);
			}
			// Its return value is ignored, so a failure there does not change what addHomee
			// returns.
			addHomeeOnceConnected(homee);
		} catch (Exception e) {
			return null;
		}
		return homee;
	}

	// Add Homees which were once connected in a separate table
	private Homee addHomeeOnceConnected(Homee homee) {
		// Set when a stored once-connected uid matches, ignoring case; it picks update over
		// insert.
		boolean newHomeeOnceConnectedCreated = false;
		try {
			// If reading the table fails it returns null, the loop then throws, and the catch
			// below turns that into a null result.
			for(Homee existingHomee : getHomeesOnceConnectedFromDatabase()) {
				if(existingHomee.getUid().equalsIgnoreCase(homee.getUid())) {
					updateHomeeOnceConnectedInDatabase(homee);
					newHomeeOnceConnectedCreated = true;
				}
			}
			// Inserts only when no uid matched, e.g. the first call for a uid inserts and a repeat
			// call for that uid updates.
			if(!newHomeeOnceConnectedCreated) {
				ContentValues values = new ContentValues();
				values.put(HomeesOnesConnectedTable.HOMEES_COLUMN_HOMEE_IMAGE, homee.getHomeeImage());
				values.put(HomeesOnesConnectedTable.HOMEES_COLUMN_HOMEE_NAME, homee.getHomeeName());
				values.put(HomeesOnesConnectedTable.HOMEES_COLUMN_UID, homee.getUid());
				sqlDB.insert(HomeesOnesConnectedTable.TABLE_NAME, null, values);
			}
		} catch (Exception e) {
			return null;
		}
		return homee;
	}

	/**
	 * Looks up one row by exact uid and copies every column except uid and gcm_regid into a new
	 * Homee whose uid is the argument. On an empty result moveToFirst returns false and the first
	 * getString throws, which the catch turns into null; the cursor is closed on both paths.
	 */
	public Homee getHomeeFromDatabase(String uid) {
		Homee homee = new Homee();
		homee.setUid(uid);
		Cursor cursor = null;
		try {
			String selection = HomeesTable.HOMEES_COLUMN_UID + "=?";
			String[] selectionArgs = {homee.getUid()};
			cursor = sqlDB.query(HomeesTable.TABLE_NAME,
					HomeesTable.HOMEES_COLUMN_LIST, selection, selectionArgs, null, null,
					null);
			cursor.moveToFirst();
			homee.setHomeeName(cursor.getString(cursor
					.getColumnIndex(HomeesTable.HOMEES_COLUMN_HOMEE_NAME)));
			homee.setUserID(cursor.getInt(cursor
					.getColumnIndex(HomeesTable.HOMEES_COLUMN_USER_ID)));
			homee.setUserName(cursor.getString(cursor
					.getColumnIndex(HomeesTable.HOMEES_COLUMN_USER_NAME)));
			homee.setHomeeImage(cursor.getString(cursor
					.getColumnIndex(HomeesTable.HOMEES_COLUMN_HOMEE_IMAGE)));
			homee.setAccessToken(cursor.getString(cursor
					.getColumnIndex(HomeesTable.HOMEES_COLUMN_ACCESS_TOKEN)));
			homee.setDeviceID(cursor.getString(cursor
					.getColumnIndex(HomeesTable.HOMEES_COLUMN_DEVICE_ID)));
			homee.setExpires(cursor.getInt(cursor
					.getColumnIndex(HomeesTable.HOMEES_COLUMN_EXPIRES)));
			homee.setGetAccessTokenTimestampInSec(cursor.getInt(cursor
					.getColumnIndex(HomeesTable.HOMEES_COLUMN_GET_ACCESS_TOKEN_TIMESTAMP_IN_SEC)));
			homee.setUserPassword(cursor.getString(cursor
					.getColumnIndex(HomeesTable.HOMEES_COLUMN_USER_PASSWORD)));
			cursor.close();
		} catch (Exception e) {
			if(cursor != null) {
				cursor.close();
			}
			return null;
		}
		return homee;
	}

	/**
	 * Reads all homees rows inside a transaction and returns them in cursor order; an empty table
	 * gives an empty list, while any exception gives null. The transaction only wraps a read, so
	 * it is marked successful even on error and is ended in the finally block.
	 */
	public ArrayList<Homee> getHomeesFromDatabase() {
		ArrayList<Homee> homees = new ArrayList<Homee>();
		sqlDB.beginTransaction();
		try {
			Cursor cursor = sqlDB.rawQuery("select * from " + HomeesTable.TABLE_NAME + " "
					, null);
			if (cursor != null) {
				cursor.moveToFirst();
				// Loops by row count; moveToNext at the end of each pass advances to the next row.
				for (int i = 0; i < cursor.getCount(); i++) {
					Homee homee = new Homee();
					homee.setAccessToken(cursor.getString(cursor
							.getColumnIndex(HomeesTable.HOMEES_COLUMN_ACCESS_TOKEN)));
					homee.setDeviceID(cursor.getString(cursor
							.getColumnIndex(HomeesTable.HOMEES_COLUMN_DEVICE_ID)));
					homee.setExpires(cursor.getInt(cursor
							.getColumnIndex(HomeesTable.HOMEES_COLUMN_EXPIRES)));
					homee.setGetAccessTokenTimestampInSec(cursor.getInt(cursor
							.getColumnIndex(HomeesTable.HOMEES_COLUMN_GET_ACCESS_TOKEN_TIMESTAMP_IN_SEC)));
					homee.setHomeeImage(cursor.getString(cursor
							.getColumnIndex(HomeesTable.HOMEES_COLUMN_HOMEE_IMAGE)));
					homee.setHomeeName(cursor.getString(cursor
							.getColumnIndex(HomeesTable.HOMEES_COLUMN_HOMEE_NAME)));
					homee.setUid(cursor.getString(cursor
							.getColumnIndex(HomeesTable.HOMEES_COLUMN_UID)));
					homee.setUserID(cursor.getInt(cursor
							.getColumnIndex(HomeesTable.HOMEES_COLUMN_USER_ID)));
					homee.setUserName(cursor.getString(cursor
							.getColumnIndex(HomeesTable.HOMEES_COLUMN_USER_NAME)));
					homee.setUserPassword(cursor.getString(cursor
							.getColumnIndex(HomeesTable.HOMEES_COLUMN_USER_PASSWORD)));
					homees.add(homee);
					cursor.moveToNext();
				}
				cursor.close();
			}
			sqlDB.setTransactionSuccessful();
		} catch (Exception e) {
			sqlDB.setTransactionSuccessful();
			return null;
		} finally {
			sqlDB.endTransaction();
		}
		return homees;
	}

	/**
	 * Same pattern as getHomeesFromDatabase but for the once-connected table, filling only uid,
	 * name and image; the other Homee fields are not set.
	 */
	public ArrayList<Homee> getHomeesOnceConnectedFromDatabase() {
		ArrayList<Homee> homees = new ArrayList<Homee>();
		sqlDB.beginTransaction();
		try {
			Cursor cursor = sqlDB.rawQuery("select * from " + HomeesOnesConnectedTable.TABLE_NAME + " "
					, null);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					Homee homee = new Homee();
					homee.setHomeeImage(cursor.getString(cursor
							.getColumnIndex(HomeesOnesConnectedTable.HOMEES_COLUMN_HOMEE_IMAGE)));
					homee.setHomeeName(cursor.getString(cursor
							.getColumnIndex(HomeesOnesConnectedTable.HOMEES_COLUMN_HOMEE_NAME)));
					homee.setUid(cursor.getString(cursor
							.getColumnIndex(HomeesOnesConnectedTable.HOMEES_COLUMN_UID)));
					homees.add(homee);
					cursor.moveToNext();
				}
				cursor.close();
			}
			sqlDB.setTransactionSuccessful();
		} catch (Exception e) {
			sqlDB.setTransactionSuccessful();
			return null;
		} finally {
			sqlDB.endTransaction();
		}
		return homees;
	}

	/**
	 * Finds the row by the old uid, user id and user name together, then overwrites all columns
	 * from newValues, uid included, so the row can take a new uid. The user id is passed as text,
	 * e.g. 42 becomes "42", since selection arguments are strings. Matching zero rows is not an
	 * error and still returns newValues; null comes back only when something throws.
	 */
	public Homee updateHomeeInDatabase(Homee newValues, Homee oldValues) {
		try {
			ContentValues values = new ContentValues();
			values.put(HomeesTable.HOMEES_COLUMN_ACCESS_TOKEN, newValues.getAccessToken());
			values.put(HomeesTable.HOMEES_COLUMN_DEVICE_ID, newValues.getDeviceID());
			values.put(HomeesTable.HOMEES_COLUMN_EXPIRES, newValues.getExpires());
			values.put(HomeesTable.HOMEES_COLUMN_GET_ACCESS_TOKEN_TIMESTAMP_IN_SEC, newValues.getGetAccessTokenTimestampInSec());
			values.put(HomeesTable.HOMEES_COLUMN_HOMEE_IMAGE, newValues.getHomeeImage());
			values.put(HomeesTable.HOMEES_COLUMN_HOMEE_NAME, newValues.getHomeeName());
			values.put(HomeesTable.HOMEES_COLUMN_UID, newValues.getUid());
			values.put(HomeesTable.HOMEES_COLUMN_USER_ID, newValues.getUserID());
			values.put(HomeesTable.HOMEES_COLUMN_USER_NAME, newValues.getUserName());
			values.put(HomeesTable.HOMEES_COLUMN_USER_PASSWORD, newValues.getUserPassword());

			String selection = HomeesTable.HOMEES_COLUMN_UID + "=? AND "
					+ HomeesTable.HOMEES_COLUMN_USER_ID + "=? AND "
					+ HomeesTable.HOMEES_COLUMN_USER_NAME + "=?";
			String[] selectionArgs = {oldValues.getUid(),
					Integer.toString(oldValues.getUserID()),
					oldValues.getUserName()};

			sqlDB.update(HomeesTable.TABLE_NAME, values, selection, selectionArgs);

			// Mirrors name and image into the once-connected row selected by the new uid; if no
			// such row exists, nothing changes there.
			updateHomeeOnceConnectedInDatabase(newValues);
		} catch (Exception e) {
			return null;
		}
		return newValues;
	}

	/**
	 * Rewrites the once-connected row whose uid equals newValues' uid and returns newValues even
	 * when no row matched, or null on an exception.
	 */
	private Homee updateHomeeOnceConnectedInDatabase(Homee newValues) {
		try {
			ContentValues values = new ContentValues();
			values.put(HomeesOnesConnectedTable.HOMEES_COLUMN_HOMEE_IMAGE, newValues.getHomeeImage());
			values.put(HomeesOnesConnectedTable.HOMEES_COLUMN_HOMEE_NAME, newValues.getHomeeName());
			values.put(HomeesOnesConnectedTable.HOMEES_COLUMN_UID, newValues.getUid());

			String selection = HomeesOnesConnectedTable.HOMEES_COLUMN_UID + "=?";
			String[] selectionArgs = {newValues.getUid()};

			sqlDB.update(HomeesOnesConnectedTable.TABLE_NAME, values, selection, selectionArgs);
		} catch (Exception e) {
			return null;
		}
		return newValues;
	}

	/**
	 * Deletes the homees row matching uid, user id and user name and returns the number of rows
	 * removed; 0 means no match or a failure. The once-connected row is kept, so the homee is
	 * still listed by getHomeesOnceConnectedFromDatabase.
	 */
	public int deleteHomeeFromDatabase(Homee homee) {

		int rowsDeleted = 0;
		sqlDB.beginTransaction();
		try {
			String selection = HomeesTable.HOMEES_COLUMN_UID + "=? AND "
					+ HomeesTable.HOMEES_COLUMN_USER_ID + "=? AND "
					+ HomeesTable.HOMEES_COLUMN_USER_NAME + "=?";
			String[] selectionArgs = {homee.getUid(), Integer.toString(homee.getUserID()),
					homee.getUserName()};

			rowsDeleted = sqlDB.delete(HomeesTable.TABLE_NAME, selection, selectionArgs);
			sqlDB.setTransactionSuccessful();
			// The transaction is ended here and in the catch rather than in a finally block, so
			// each path must end it itself.
			sqlDB.endTransaction();
		} catch (Exception e) {
			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
			return 0;
		}
		return rowsDeleted;
	}

	/**
	 * Removes the once-connected row only when uid, name and image all equal the given homee's
	 * values, so a changed name or image means nothing is removed and 0 is returned.
	 */
	public int deleteHomeeOnceConnectedFromDatabase(Homee homee) {

		int rowsDeleted = 0;
		sqlDB.beginTransaction();
		try {

			String selection = HomeesOnesConnectedTable.HOMEES_COLUMN_UID + "=? AND "
					+ HomeesOnesConnectedTable.HOMEES_COLUMN_HOMEE_NAME + "=? AND "
					+ HomeesOnesConnectedTable.HOMEES_COLUMN_HOMEE_IMAGE + "=?";
			String[] selectionArgs = {homee.getUid(),
					homee.getHomeeName(),
					homee.getHomeeImage()};

			rowsDeleted = sqlDB.delete(HomeesOnesConnectedTable.TABLE_NAME, selection, selectionArgs);

			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
		} catch (Exception e) {
			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
			return 0;
		}
		return rowsDeleted;
	}
}
