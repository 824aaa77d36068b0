/*
 * Gives each DAO shared save, save-many and delete-by-id operations, driven by four hooks each
 * subclass supplies: table name, id column, item id and column values. Each DAO builds its own
 * DatabaseHelper, and every public operation opens a connection and closes it when done. The
 * static read helpers look columns up by name, so they work for any query that selects that
 * column.
 */
package com.daltezo.PX1802.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public abstract class BaseDao
{
  protected DatabaseHelper helper;

  public BaseDao(Context context)
  {
    this.helper = new DatabaseHelper(context);
  }

  /**
   * Reverses Date.getTime as used when saving: the stored long is read as milliseconds since the
   * epoch.
   */
  public static Date readDate(String column, Cursor cursor)
  {
    return new Date(cursor.getLong(cursor.getColumnIndex(column)));
  }

  // Updates the row with the item's id if it exists, else inserts it
  private void upsert(Object item, SQLiteDatabase db)
  {
    // Counts the rows with the item's id; String.valueOf makes a null id the text "null" here.
    Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + getTableName() + " WHERE " + getIdColumn() + "=?", new String[] { String.valueOf(getId(item)) });
    cursor.moveToFirst();
    boolean exists;
    if (cursor.getInt(0) > 0)
    {
      cursor.close();
      exists = true;
    }
    else
    {
      cursor.close();
      exists = false;
    }
    if (exists)
    {
      ContentValues values = toValues(item);
      db.update(getTableName(), values, getIdColumn() + "=?", new String[] { getId(item) });
    }
    else
    {
      ContentValues values = toValues(item);
      // Puts the id column again before inserting, so the row gets its id even when toValues
      // leaves it out.
      values.put(getIdColumn(), getId(item));
      db.insert(getTableName(), null, values);
    }
  }

  public static String readString(String column, Cursor cursor)
  {
    return cursor.getString(cursor.getColumnIndex(column));
  }

  public static int readInt(String column, Cursor cursor)
  {
    return cursor.getInt(cursor.getColumnIndex(column));
  }

  protected abstract String getIdColumn();

  protected abstract ContentValues toValues(Object item);

  protected abstract String getTableName();

  protected abstract String getId(Object item);

  public final void save(Object item)
  {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    upsert(item, db);
    db.close();
  }

  public final void deleteById(String id)
  {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    db.delete(getTableName(), getIdColumn() + "=?", new String[] { id });
    db.close();
  }

  /**
   * Reuses one connection for every item, unlike calling save in a loop. An empty list only opens
   * and closes it.
   */
  public final void saveAll(ArrayList items)
  {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    Iterator iterator = items.iterator();
    while (iterator.hasNext())
    {
      Object item = iterator.next();
      upsert(item, db);
    }
    db.close();
  }
}
