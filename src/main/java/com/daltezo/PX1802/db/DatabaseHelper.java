/*
 * Creates and versions the local SQLite database that all DAOs share, with three tables keyed by a
 * text uniID. At version 2, an upgrade from version 1 only adds ModuleItem and keeps the stored
 * modes. Any other older version drops and rebuilds the mode tables.
 */
package com.daltezo.PX1802.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored and new versions on the
     * next open.
     */
    private static int version = 2;
    private static String databaseName = "LEDWifiDB";

  public DatabaseHelper(Context context)
  {
    super(context, databaseName, null, version);
  }

    /**
     * Shared by onCreate and onUpgrade so both build the same mode schema.
     */
    private static void createModeTables(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE CustomMode(uniID TEXT primary key,itemName TEXT,recDate INTEGER,speed INTEGER, runModeType INTEGER);");
        db.execSQL("CREATE TABLE ModeColorItem(uniID TEXT primary key,colorInt INTEGER,masterUniID TEXT,itemNo INTEGER);");
    }

  @Override
  public final void onCreate(SQLiteDatabase db)
  {
    createModeTables(db);
    db.execSQL("CREATE TABLE ModuleItem(uniID TEXT primary key,mac TEXT,ipAddress TEXT,moduleID TEXT,ssid TEXT);");
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    if (oldVersion == 1)
    {
      db.execSQL("CREATE TABLE ModuleItem(uniID TEXT primary key,mac TEXT,ipAddress TEXT,moduleID TEXT,ssid TEXT);");
    }
    else
    {
      db.execSQL("DROP TABLE IF EXISTS CustomMode");
      db.execSQL("DROP TABLE IF EXISTS ModeColorItem");
      createModeTables(db);
      db.execSQL("CREATE TABLE ModuleItem(uniID TEXT primary key,mac TEXT,ipAddress TEXT,moduleID TEXT,ssid TEXT);");
    }
  }
}
