/*
 * Maps ModuleItem objects to the ModuleItem table and adds lookups keyed by network name. A module
 * is found by MAC within a network, to choose between update and insert, or a whole network is
 * read at once, as full items or as IP addresses only. Each query opens its own connection and
 * closes it before returning.
 */
package com.daltezo.PX1802.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daltezo.PX1802.db.BaseDao;

import java.util.ArrayList;

public final class ModuleItemDao extends BaseDao
{
  public ModuleItemDao(Context context)
  {
    super(context);
  }

  /**
   * Returns the first row matching both values, or null when none does. A second match, if
   * present, is ignored.
   */
  public final ModuleItem findByMacAndSsid(String mac, String ssid)
  {
    ModuleItem result = null;
    SQLiteDatabase db = this.helper.getReadableDatabase();
    // The array order follows the placeholders: ssid first, then mac.
    String[] selectionArgs = new String[2];
    selectionArgs[0] = ssid;
    selectionArgs[1] = mac;
    Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName() + " WHERE ssid=? " + " AND mac=?", selectionArgs);
    if (cursor.moveToNext())
    {
      result = new ModuleItem();
      result.uniId = readString("uniID", cursor);
      result.setMac(readString("mac", cursor));
      result.setIpAddress(readString("ipAddress", cursor));
      result.setModuleId(readString("moduleID", cursor));
      result.ssid = readString("ssid", cursor);
    }
    cursor.close();
    db.close();
    return result;
  }

  @Override
  protected final String getIdColumn()
  {
    return "uniID";
  }

  @Override
  protected final String getTableName()
  {
    return "ModuleItem";
  }

  @Override
  protected final ContentValues toValues(Object item)
  {
    ModuleItem moduleItem = (ModuleItem) item;
    ContentValues values = new ContentValues();
    values.put("uniID", moduleItem.uniId);
    // The getters are used because mac, ipAddress and moduleId are private to ModuleItem, while
    // uniId and ssid are read directly.
    String result = moduleItem.getMac();
    values.put("mac", result);
    result = moduleItem.getIpAddress();
    values.put("ipAddress", result);
    result = moduleItem.getModuleId();
    values.put("moduleID", result);
    String ssid = moduleItem.ssid;
    values.put("ssid", ssid);
    return values;
  }

  /**
   * Returns every module stored under this ssid as a full item. An unknown ssid gives an empty
   * list.
   */
  public final ArrayList findBySsid(String ssid)
  {
    ArrayList items = new ArrayList();
    SQLiteDatabase db = this.helper.getReadableDatabase();
    Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName() + " WHERE ssid=?",new String[]{ssid});
    while (cursor.moveToNext())
    {
      ModuleItem moduleItem = new ModuleItem();
      moduleItem.uniId = readString("uniID", cursor);
      String mac = readString("mac", cursor);
      moduleItem.setMac(mac);
      String ipAddress = readString("ipAddress", cursor);
      moduleItem.setIpAddress(ipAddress);
      String moduleId = readString("moduleID", cursor);
      moduleItem.setModuleId(moduleId);
      moduleItem.ssid = readString("ssid", cursor);
      items.add(moduleItem);
    }
    cursor.close();
    db.close();
    return items;
  }

  @Override
  protected final String getId(Object item)
  {
    return ((ModuleItem) item).uniId;
  }

  /**
   * Selects only the ipAddress column, which is all readString needs here. The result holds one
   * string per stored module, duplicates included.
   */
  public final ArrayList findIpAddressesBySsid(String ssid)
  {
    ArrayList addresses = new ArrayList();
    SQLiteDatabase db = this.helper.getReadableDatabase();
    Cursor cursor = db.rawQuery("SELECT ipAddress FROM " + getTableName() + " WHERE ssid=?", new String[] {ssid});
    while (cursor.moveToNext())
      addresses.add(readString("ipAddress", cursor));
    cursor.close();
    db.close();
    return addresses;
  }

  /**
   * Removes every row for this network through SQLiteDatabase.delete rather than raw SQL.
   */
  public final void deleteBySsid(String ssid)
  {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    db.delete(getTableName(), "ssid=?", new String[] {ssid});
    db.close();
  }
}
