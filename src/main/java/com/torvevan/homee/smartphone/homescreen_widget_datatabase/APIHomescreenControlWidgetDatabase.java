/*
 * Keeps the list of groups, nodes and homeegrams linked to each home-screen control widget in one
 * SQLite table, and reaches that table through a single shared instance. The private constructor
 * gets the database helper and opens a writable connection once, and every later query, insert and
 * delete runs on that connection. The three read methods differ only in their filter: homee UID
 * with widget ID, widget ID alone, or homee UID alone. Each read turns every row into a list
 * element by its stored type code. addObject writes type codes 1 for node, 2 for homeegram and 3
 * for group, which are the codes the readers decode.
 */
package com.torvevan.homee.smartphone.homescreen_widget_datatabase;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;

import java.util.ArrayList;

public class APIHomescreenControlWidgetDatabase
{
	/**
	 * Cached instance, built by the first call to the getter and returned by every later call.
	 */
	private static APIHomescreenControlWidgetDatabase refHDAPI;
	/**
	 * Writable connection held for the life of the instance and shared by all of its methods.
	 */
	SQLiteDatabase sqlDB;
	static SharedPreferences pref;

	private APIHomescreenControlWidgetDatabase(Context context)
	{
		// Mode 0 is Context.MODE_PRIVATE.
		pref = context.getSharedPreferences("MyPrefsFile", 0);
		// The table is created, or dropped and rebuilt on a version change, by the helper when
		// getWritableDatabase first opens the file.
		HomescreenControlWidgetDatabaseHelper dbHelper = HomescreenControlWidgetDatabaseHelper
				.getHomescreenControlWidgetDatabaseHelperInstance(context);// Creates
																			// database
		this.sqlDB = dbHelper.getWritableDatabase();
	}

	/**
	 * Only the context passed on the very first call is used, because later calls return the
	 * cached instance without reading their argument.
	 */
	public static APIHomescreenControlWidgetDatabase getHomescreenControlWidgetDatabaseAPIServiceInstance(Context context)
	{
		if (refHDAPI == null)
		{
			refHDAPI = new APIHomescreenControlWidgetDatabase(context);
		}
		return refHDAPI;
	}

	/**
	 * Returns the rows that match both the homee UID and the widget ID. The list is empty when no
	 * row matches, and null if any step throws.
	 */
	public ArrayList<GroupAndNodeAndHomeegramListViewElement> getAllObjectsLinkedToOneHomeeUIDAndOneWidgetIDFromDatabase(
			String homeeUID, int widgetID)
	{
		Cursor cursor = null;
		ArrayList<GroupAndNodeAndHomeegramListViewElement> objects = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
		sqlDB.beginTransaction();
		try
		{
			// Selection arguments bind only as strings, so the widget ID goes in as its decimal
			// text, for example 42 becomes "42".
			cursor = sqlDB.query(HomescreenControlWidgetTable.TABLE_NAME,
					HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_LIST,
					HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_HOMEE_UID
					+ "=? AND " + HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_WIDGET_ID + "=?",
					new String[] { homeeUID, Integer.valueOf(widgetID).toString() }, null, null, null);
			if (cursor != null)
			{
				// On an empty result getCount is 0, so the loop body never runs and the empty list
				// is returned.
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++)
				{
					GroupAndNodeAndHomeegramListViewElement element = new GroupAndNodeAndHomeegramListViewElement();
					// Type 3 marks a group, 2 a homeegram and 1 a node. Any other code sets no
					// flag and no ID, but the element is still added with its widget ID, name and
					// image.
					if (cursor.getInt(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_TYPE)) == 3)
					{
						element.setGroupObject(true);
						element.setGroupID(cursor.getInt(cursor
								.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_ID)));
					}
					else if (cursor.getInt(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_TYPE)) == 2)
					{
						element.setHomeegramObject(true);
						element.setHomeegramID(cursor.getInt(cursor
								.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_ID)));
					}
					else if (cursor.getInt(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_TYPE)) == 1)
					{
						element.setNodeObject(true);
						element.setNodeID(cursor.getInt(cursor
								.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_ID)));
					}
					element.setWidgetID(cursor.getInt(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_WIDGET_ID)));
					element.setName(cursor.getString(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_NAME)));
					element.setImage(cursor.getString(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_IMAGE)));
					objects.add(element);
					// The cursor advances after each read, so pass i reads row i.
					cursor.moveToNext();
				}
				cursor.close();
			}
			// The transaction wraps only a read, so marking it successful and ending it changes no
			// data.
			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
		}
		catch (Exception e)
		{
			// The transaction is also ended on failure, so the shared connection does not stay
			// inside an open transaction. Returning null lets callers tell a failure apart from an
			// empty result.
			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
			objects = null;
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return objects;
	}
	/**
	 * Same mapping as the method above, but filtered only by widget ID, so rows for any homee UID
	 * are returned.
	 */
	public ArrayList<GroupAndNodeAndHomeegramListViewElement> getAllObjectsLinkedToOneWidgetIDFromDatabase(int widgetID)
	{
		Cursor cursor = null;
		ArrayList<GroupAndNodeAndHomeegramListViewElement> objects = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
		sqlDB.beginTransaction();
		try
		{
			// Integer.valueOf(widgetID).toString() gives the same text as Integer.toString, for
			// example 7 becomes "7".
			cursor = sqlDB.query(HomescreenControlWidgetTable.TABLE_NAME,
					HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_LIST,
					HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_WIDGET_ID + "=?",
					new String[] { Integer.valueOf(widgetID).toString() }, null, null, null);
			if (cursor != null)
			{
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++)
				{
					GroupAndNodeAndHomeegramListViewElement element = new GroupAndNodeAndHomeegramListViewElement();
					if (cursor.getInt(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_TYPE)) == 3)
					{
						element.setGroupObject(true);
						element.setGroupID(cursor.getInt(cursor
								.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_ID)));
					}
					else if (cursor.getInt(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_TYPE)) == 2)
					{
						element.setHomeegramObject(true);
						element.setHomeegramID(cursor.getInt(cursor
								.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_ID)));
					}
					else if (cursor.getInt(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_TYPE)) == 1)
					{
						element.setNodeObject(true);
						element.setNodeID(cursor.getInt(cursor
								.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_ID)));
					}
					element.setWidgetID(cursor.getInt(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_WIDGET_ID)));
					element.setName(cursor.getString(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_NAME)));
					element.setImage(cursor.getString(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_IMAGE)));
					objects.add(element);
					cursor.moveToNext();
				}
				cursor.close();
			}
			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
		}
		catch (Exception e)
		{
			// Ends the read transaction on failure, as in the other readers, before null is
			// returned.
			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
			objects = null;
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return objects;
	}
	/**
	 * Same mapping again, filtered only by homee UID, so the list spans every widget stored for
	 * that homee.
	 */
	public ArrayList<GroupAndNodeAndHomeegramListViewElement> getAllObjectsLinkedToOneHomeeUIDFromDatabase(
			String homeeUID)
	{
		Cursor cursor = null;
		ArrayList<GroupAndNodeAndHomeegramListViewElement> objects = new ArrayList<GroupAndNodeAndHomeegramListViewElement>();
		sqlDB.beginTransaction();
		try
		{
			// The homee UID is bound as given. A null here would leave the argument array with a
			// null entry, which the binding step rejects by throwing, and the catch then returns
			// null.
			cursor = sqlDB.query(HomescreenControlWidgetTable.TABLE_NAME,
					HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_LIST,
					HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_HOMEE_UID + "=?", new String[] { homeeUID },
					null, null, null);
			if (cursor != null)
			{
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++)
				{
					GroupAndNodeAndHomeegramListViewElement element = new GroupAndNodeAndHomeegramListViewElement();
					if (cursor.getInt(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_TYPE)) == 3)
					{
						element.setGroupObject(true);
						element.setGroupID(cursor.getInt(cursor
								.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_ID)));
					}
					else if (cursor.getInt(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_TYPE)) == 2)
					{
						element.setHomeegramObject(true);
						element.setHomeegramID(cursor.getInt(cursor
								.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_ID)));
					}
					else if (cursor.getInt(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_TYPE)) == 1)
					{
						element.setNodeObject(true);
						element.setNodeID(cursor.getInt(cursor
								.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_ID)));
					}
					element.setWidgetID(cursor.getInt(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_WIDGET_ID)));
					element.setName(cursor.getString(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_NAME)));
					element.setImage(cursor.getString(cursor
							.getColumnIndex(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_IMAGE)));
					objects.add(element);
					cursor.moveToNext();
				}
				cursor.close();
			}
			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
		}
		catch (Exception e)
		{
			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
			objects = null;
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return objects;
	}
	/**
	 * Stores one row linking the element to a widget, homee UID and user ID. It returns 1 once
	 * insert has been called, and 0 when the element has no usable type or when an exception is
	 * caught.
	 */
	public int addObject(GroupAndNodeAndHomeegramListViewElement object, String homeeUID, int widgetID, int userID)
	{
		try
		{
			ContentValues values = new ContentValues();
			values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_HOMEE_UID, homeeUID);
			values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_WIDGET_ID, widgetID);
			values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_USER_ID, userID);
			// The checks run in the order node, homeegram, group, and the first flag set with a
			// nonzero ID wins. For example, a node flag with node ID 0 falls through to the
			// homeegram check.
			if (object.isNodeObject() && object.getNodeID() != 0)
			{
				// Name and image come from the attached node object. If that object is null the
				// call throws, and the catch returns 0.
				values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_NAME, object.getNode().getName());
				values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_IMAGE, object.getNode().getImage());
				values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_ID, object.getNodeID());
				values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_TYPE, 1);
			}
			else if (object.isHomeegramObject() && object.getHomeegramID() != 0)
			{
				values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_NAME, object.getHomeegram()
						.getName());
				values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_IMAGE, object.getHomeegram()
						.getImage());
				values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_ID, object.getHomeegramID());
				values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_TYPE, 2);
			}
			else if (object.isGroupObject() && object.getGroupID() != 0)
			{
				values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_NAME, object.getGroup()
						.getGroupName());
				values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_IMAGE, object.getGroup()
						.getGroupImage());
				values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_ID, object.getGroupID());
				values.put(HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_OBJECT_TYPE, 3);
			}
			else
			{
				// An element with no flag set, or with a zero ID for its flag, is not stored.
				return 0;
			}
			// The table's primary key is object ID, widget ID and type code, so the same object
			// can be linked to several widgets but only once to each. This insert runs outside any
			// explicit transaction.
			sqlDB.insert(HomescreenControlWidgetTable.TABLE_NAME, null, values);
			return 1;
		}
		catch (Exception e)
		{
			// The failure is only printed to standard output before 0 is returned.
			System.out.print(e.toString());
			return 0;
		}
	}
	/**
	 * Removes every row for the widget whatever its homee UID, and returns the number of rows
	 * deleted. The result is 0 when none matched or when the delete failed.
	 */
	public int deleteAllObjectsLinkedToOneWidgetIDFromDatabase(int widgetID)
	{
		sqlDB.beginTransaction();
		try
		{
			// The widget ID is bound as text, for example 7 becomes "7".
			String[] widgetIDArray = new String[] { Integer.toString(widgetID) };
			int count = sqlDB.delete(HomescreenControlWidgetTable.TABLE_NAME,
					HomescreenControlWidgetTable.CONTROL_WIDGET_COLUMN_WIDGET_ID + "=?", widgetIDArray);
			// Marking the transaction successful before ending it commits the delete.
			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
			return count;
		}
		catch (Exception e)
		{
			// A failed delete also ends the transaction, so the shared connection is not left
			// inside it, and the failure is reported as 0.
			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
			return 0;
		}
	}
}
