/*
 * Maps CustomMode objects to the CustomMode table and supplies the hooks BaseDao needs to save and
 * delete by uniID. The record date is stored as epoch milliseconds and turned back into a Date
 * when read. Rows are read without their colors; ModeManager fills those in from ColorItemDao.
 */
package com.daltezo.PX1802.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daltezo.PX1802.db.BaseDao;

import java.util.ArrayList;

public final class CustomModeDao extends BaseDao
{
  public CustomModeDao(Context context)
  {
    super(context);
  }

  @Override
  protected final String getIdColumn()
  {
    return "uniID";
  }

  @Override
  protected final ContentValues toValues(Object item)
  {
    CustomMode mode = (CustomMode) item;
    ContentValues values = new ContentValues();
    values.put("uniID", mode.uniId);
    values.put("itemName", mode.itemName);
    values.put("runModeType", Integer.valueOf(mode.runModeType));
    values.put("speed", Integer.valueOf(mode.speed));
    values.put("recDate", Long.valueOf(mode.recDate.getTime()));
    return values;
  }

  /**
   * Returns the mode whose uniID matches, or null when no row does. Only the first row is read,
   * and colors stays null. As in the other lookups, String.valueOf makes a null id the text
   * "null".
   */
  public final CustomMode findById(String uniId)
  {
    CustomMode result = null;
    SQLiteDatabase db = this.helper.getReadableDatabase();
    Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName() + " WHERE " + getIdColumn() + "=?", new String[] { String.valueOf(uniId) });
    if (cursor.moveToNext())
    {
        result = new CustomMode();
        result.uniId = readString("uniID", cursor);
        result.itemName = readString("itemName", cursor);
        result.recDate = readDate("recDate", cursor);
        result.runModeType = readInt("runModeType", cursor);
        result.speed = readInt("speed", cursor);
    }

    cursor.close();
    db.close();
    return result;
  }

  @Override
  protected final String getTableName()
  {
    return "CustomMode";
  }

  @Override
  protected final String getId(Object item)
  {
    return ((CustomMode) item).uniId;
  }

  public final ArrayList findAll()
  {
    ArrayList modes = new ArrayList();
    SQLiteDatabase db = this.helper.getReadableDatabase();
    // With no WHERE clause, every stored mode is returned, each with a null colors list. An empty
    // table gives an empty list.
    Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName() + " ", null);
    while (cursor.moveToNext())
    {
      CustomMode mode = new CustomMode();
      mode.uniId = readString("uniID", cursor);
      mode.itemName = readString("itemName", cursor);
      mode.recDate = readDate("recDate", cursor);
      mode.runModeType = readInt("runModeType", cursor);
      mode.speed = readInt("speed", cursor);
      modes.add(mode);
    }
    cursor.close();
    db.close();
    return modes;
  }
}
