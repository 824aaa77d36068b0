/*
 * Stores ColorItem rows in the ModeColorItem table. The save and delete logic comes from BaseDao,
 * which calls back into the table name, id column, id and value mapping given here. Colors are
 * linked to their mode by masterUniID, so the two extra methods read or delete every color of one
 * mode at once.
 */
package com.daltezo.PX1802.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daltezo.PX1802.db.BaseDao;

import java.util.ArrayList;

public final class ColorItemDao extends BaseDao
{
  public ColorItemDao(Context context)
  {
    super(context);
  }

  @Override
  protected final String getIdColumn()
  {
    return "uniID";
  }

  @Override
  protected final String getTableName()
  {
    return "ModeColorItem";
  }

  @Override
  protected final ContentValues toValues(Object item)
  {
    ColorItem colorItem = (ColorItem) item;
    ContentValues values = new ContentValues();
    values.put("uniID", colorItem.uniId);
    values.put("masterUniID", colorItem.masterUniId);
    values.put("colorInt", Integer.valueOf(colorItem.color));
    values.put("itemNo", Integer.valueOf(colorItem.itemNo));
    return values;
  }

  /**
   * Returns every color whose masterUniID matches, in whatever order the query yields, since no
   * ORDER BY is given. An unknown id gives an empty list.
   */
  public final ArrayList findByMasterId(String masterUniId)
  {
    ArrayList colors = new ArrayList();
    SQLiteDatabase db = this.helper.getReadableDatabase();
    Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName() + " WHERE masterUniID=?", new String[] { String.valueOf(masterUniId) });
    while (cursor.moveToNext())
    {
      ColorItem colorItem = new ColorItem();
      colorItem.uniId = readString("uniID", cursor);
      colorItem.masterUniId = readString("masterUniID", cursor);
      colorItem.color = readInt("colorInt", cursor);
      colorItem.itemNo = readInt("itemNo", cursor);
      colors.add(colorItem);
    }
    cursor.close();
    db.close();
    return colors;
  }

  @Override
  protected final String getId(Object item)
  {
    return ((ColorItem) item).uniId;
  }

  public final void deleteByMasterId(String masterUniId)
  {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    // String.valueOf turns a null id into the text "null", so a null argument deletes only rows
    // holding that literal value.
    db.execSQL("DELETE FROM " + getTableName() + " WHERE masterUniID=?", new Object[] { String.valueOf(masterUniId) });
    db.close();
  }
}
