package com.torvevan.homee.smartphone.homescreen_widget_datatabase;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.torvevan.homee.smartphone.userdatabase.HomeesTable;

/**
 * This class is used to create the table for the database. The table gets
 * created inside the onCreate method. Furthermore the DATABASE_CREATE String
 * specifies the database structure of the table. The URI to access the
 * controlWidgetTable is specified in here as well.
 * 
 */
public class HomescreenControlWidgetTable
{

    /**
     * URI to access Database
     */
    private static final String TABLE_URI = "content://com.torvevan.homee.smartphone.homeecontentprovider/"
            + "control_widget_data";

    /**
     * Also the last path segment of TABLE_URI. onUpgrade drops by this name, so renaming it would
     * leave the old table in place.
     */
    public static final String TABLE_NAME = "control_widget_data";
 
    public static final String CONTROL_WIDGET_COLUMN_WIDGET_ID = "widgetid";

    public static final String CONTROL_WIDGET_COLUMN_OBJECT_NAME = "object_name";

    public static final String CONTROL_WIDGET_COLUMN_OBJECT_IMAGE = "object_image";

    /**
     * Holds 1 for node, 2 for homeegram and 3 for group, as written by addObject. The read methods
     * map these codes back to element flags.
     */
    public static final String CONTROL_WIDGET_COLUMN_OBJECT_TYPE = "object_type";

    /**
     * Together with widgetid and object_type this forms the primary key. The same ID may therefore
     * appear once per type per widget.
     */
    public static final String CONTROL_WIDGET_COLUMN_OBJECT_ID = "objectid";

    /**
     * The homee UID is not part of the primary key. The same object ID and type on one widget
     * cannot be stored for two different homee UIDs.
     */
    public static final String CONTROL_WIDGET_COLUMN_HOMEE_UID = "homee_uid";

    /**
     * Written by addObject but not copied into elements by the read methods.
     */
    public static final String CONTROL_WIDGET_COLUMN_USER_ID = "userid";

      
    
    
    /**
     * String array with all columns names
     */
    public final static String[] CONTROL_WIDGET_COLUMN_LIST = {
    	CONTROL_WIDGET_COLUMN_WIDGET_ID,
    	
        CONTROL_WIDGET_COLUMN_OBJECT_NAME,

        CONTROL_WIDGET_COLUMN_OBJECT_IMAGE,
        
        CONTROL_WIDGET_COLUMN_OBJECT_TYPE,
        
        CONTROL_WIDGET_COLUMN_OBJECT_ID,
        
        CONTROL_WIDGET_COLUMN_HOMEE_UID,

        CONTROL_WIDGET_COLUMN_USER_ID
    };


    /**
     * SQL statement defining the tables structure.
     */
    private static final String DATABASE_CREATE = "create table " + TABLE_NAME + "(" + CONTROL_WIDGET_COLUMN_WIDGET_ID
            + " integer, " + CONTROL_WIDGET_COLUMN_OBJECT_TYPE + " integer, " + CONTROL_WIDGET_COLUMN_OBJECT_ID + " integer, " 
            + CONTROL_WIDGET_COLUMN_OBJECT_NAME + " text, "
            + CONTROL_WIDGET_COLUMN_OBJECT_IMAGE + " text, " + CONTROL_WIDGET_COLUMN_HOMEE_UID + " text, "
            + CONTROL_WIDGET_COLUMN_USER_ID +" integer, "
            + "PRIMARY KEY ("+CONTROL_WIDGET_COLUMN_OBJECT_ID+", "+CONTROL_WIDGET_COLUMN_WIDGET_ID+", "+CONTROL_WIDGET_COLUMN_OBJECT_TYPE+")" + ");";

    /**
     * This method creates the database table
     * 
     * @param database
     */
    public static void onCreate(SQLiteDatabase database)
    {
        // The statement has no IF NOT EXISTS, so it throws if the table already exists. That is
        // why onUpgrade drops the table first.
        database.execSQL(DATABASE_CREATE);
        Log.w(HomescreenControlWidgetTable.class.getName(), "onCreat von ControlWidgetTable called -> Table "+TABLE_NAME+" created");
    }

    /**
     * This method upgrades the table.
     * 
     * @param database
     * @param oldVersion
     * @param newVersion
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
            Log.w(HomeesTable.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion
                    + ", which will destroy all old data");
            // The table must be gone before onCreate runs, because the create statement fails on
            // an existing table.
            database.execSQL("DROP TABLE IF EXISTS " + HomescreenControlWidgetTable.TABLE_NAME);
            HomescreenControlWidgetTable.onCreate(database);
    }

    /**
     * This method returns the URI used to access the controlWidgetTable.
     * 
     * @return {@link Uri}
     */
    public static Uri getUri()
    {
        // A new Uri is parsed from the constant on every call.
        return Uri.parse(TABLE_URI);
    }

}
