package com.torvevan.homee.smartphone.homescreen_widget_datatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvevan.homee.smartphone.userdatabase.HomeesDatabaseHelper;

/**
 * This class is used to create the database object, as it extends the SQLite
 * DatabaseHelper class it automatically creates a database. The object of this
 * class is then passed into a SQLite database object to write data
 * into/read/delete the database.
 * 
 */
public class HomescreenControlWidgetDatabaseHelper extends SQLiteOpenHelper
{

    /**
     * This file name is separate from the other app databases, so this table has its own
     * versioning.
     */
    private static final String DATABASE_NAME = "HomescreenControlWidgetDatabase"; //$NON-NLS-1$

    /**
     * One helper per process, so every caller shares the same open database.
     */
    private static HomescreenControlWidgetDatabaseHelper homescreenControlWidgetDatabaseHelperInstance;
    /**
     * Database version number
     */
    private final static int DATABASE_VERSION = 2;

    /**
     * Creates a HomescreenControlWidgetDatabaseHelper object (Singleton)
     */
    private HomescreenControlWidgetDatabaseHelper(Context context)
    {
        // Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade on existing installs, and
        // that drops every stored widget link.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.i(HomeesDatabaseHelper.class.getName(), "Object from HomescreenControlWidgetDatabase created");
    }

    /**
     * Get single instance of the database
     * 
     * @param context
     * @return homescreenControlWidgetDatabaseHelperInstance
     */
    public static HomescreenControlWidgetDatabaseHelper getHomescreenControlWidgetDatabaseHelperInstance(Context context)
    {
        // The context from the first call is kept for the life of the process.
        if (homescreenControlWidgetDatabaseHelperInstance == null)
        {
            homescreenControlWidgetDatabaseHelperInstance = new HomescreenControlWidgetDatabaseHelper(context);
        }
        return homescreenControlWidgetDatabaseHelperInstance;
    }

    
    /**
     * This method is used when the database gets created.
     * 
     * @param database
     */
    @Override
    public void onCreate(SQLiteDatabase database)
    {
    	HomescreenControlWidgetTable.onCreate(database);
    }

  
    /**
     * This method is used when the database gets upgraded
     * 
     * @param database
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        // SQLiteOpenHelper calls onUpgrade only when the stored version is older. Any upgrade
        // therefore drops the table and recreates it empty, and widgets lose their linked objects.
        if (newVersion > oldVersion)
        {
            database.execSQL("DROP TABLE IF EXISTS " + HomescreenControlWidgetTable.TABLE_NAME);
            HomescreenControlWidgetTable.onCreate(database);
        }
        else
        {
            HomescreenControlWidgetTable.onUpgrade(database, oldVersion, newVersion); 
        }
    }
}
