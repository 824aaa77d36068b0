/*
 * Combines the two mode DAOs into whole-mode operations. Loading a mode, or all modes, fills each
 * CustomMode's colors from ColorItemDao by the mode's uniID, and deleting removes the mode row and
 * then its colors. It also builds new in-memory modes with four default colors, lists the twenty
 * built-in modes as id and name pairs, and records discovered modules per network name through
 * ModuleItemDao. Each DAO call opens and closes its own connection, so these methods share no
 * state between calls.
 */
package com.daltezo.PX1802.data;

import android.content.Context;
import android.graphics.Color;

import com.daltezo.PX1802.Model.DeviceInfo;
import com.daltezo.PX1802.Model.NamedOption;
import com.daltezo.PX1802.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

public final class ModeManager
{
  /**
   * Run mode type values; createMode starts every new mode at MODE_TYPE_0.
   */
  public static int MODE_TYPE_0 = 0;
  public static int MODE_TYPE_1 = 1;
  public static int MODE_TYPE_2 = 2;
  public static int MODE_TYPE_3 = 3;

  /**
   * Rebuilds the built-in list on each call and returns the first option whose id equals modeId,
   * or null. For example, 37 gives the option named by java_Mode_01.
   */
  public static NamedOption findModeById(int modeId, Context context)
  {
    Iterator iterator = getModeList(context).iterator();
    NamedOption option;
    while (iterator.hasNext())
    {
      option = (NamedOption) iterator.next();
      if (option.id == modeId)
      {
        return option;
      }
    }
    return null;
  }

  /**
   * Returns null for an unknown id.
   */
  public static CustomMode loadMode(Context context, String uniId)
  {
    CustomModeDao modeDao = new CustomModeDao(context);
    ColorItemDao colorDao = new ColorItemDao(context);
    CustomMode mode = modeDao.findById(uniId);
    if (mode != null)
      mode.colors = colorDao.findByMasterId(mode.uniId);
    return mode;
  }

  /**
   * Builds the mode in memory only; nothing is written to the database here. Each color's
   * masterUniId is set to the new mode's uniId, which is what ties the colors to the mode once
   * both are stored.
   */
  public static CustomMode createMode(String name)
  {
    CustomMode mode = new CustomMode();
    mode.uniId = UUID.randomUUID().toString();
    mode.speed = 10;
    mode.runModeType = MODE_TYPE_0;
    mode.itemName = name;
    ArrayList colors = new ArrayList();
    // Default colors: red, green, blue, white
    ColorItem red = createColorItem(Color.RED, 1, mode.uniId);
    ColorItem green = createColorItem(Color.GREEN, 2, mode.uniId);
    ColorItem blue = createColorItem(Color.BLUE, 3, mode.uniId);
    ColorItem white = createColorItem(Color.WHITE, 4, mode.uniId);
    colors.add(red);
    colors.add(green);
    colors.add(blue);
    colors.add(white);
    mode.colors = colors;
    return mode;
  }

  public static void deleteMode(Context context, String uniId)
  {
    CustomModeDao modeDao = new CustomModeDao(context);
    ColorItemDao colorDao = new ColorItemDao(context);
    // These are two separate writes, each on its own connection. If the second one fails, the mode
    // row is already gone while its colors remain.
    modeDao.deleteById(uniId);
    colorDao.deleteByMasterId(uniId);
  }

  /**
   * Counts by loading every mode row and taking the list size; colors are not loaded.
   */
  public static int countModes(Context context)
  {
    CustomModeDao modeDao = new CustomModeDao(context);
    new ColorItemDao(context);
    return modeDao.findAll().size();
  }

  public static ColorItem createColorItem(int color, int itemNo, String masterUniId)
  {
    ColorItem colorItem = new ColorItem();
    // Each color gets its own random UUID as its row id, apart from the mode id passed in.
    colorItem.uniId = UUID.randomUUID().toString();
    colorItem.color = color;
    colorItem.itemNo = itemNo;
    colorItem.masterUniId = masterUniId;
    return colorItem;
  }

  public static ArrayList getModeList(Context context)
  {
    ArrayList modes = new ArrayList();
    // Ids run from 37 to 56, one for each name resource java_Mode_01 to java_Mode_20, in order.
    modes.add(new NamedOption((byte)37, context.getString(R.string.java_Mode_01)));
    modes.add(new NamedOption((byte)38, context.getString(R.string.java_Mode_02)));
    modes.add(new NamedOption((byte)39, context.getString(R.string.java_Mode_03)));
    modes.add(new NamedOption((byte)40, context.getString(R.string.java_Mode_04)));
    modes.add(new NamedOption((byte)41, context.getString(R.string.java_Mode_05)));
    modes.add(new NamedOption((byte)42, context.getString(R.string.java_Mode_06)));
    modes.add(new NamedOption((byte)43, context.getString(R.string.java_Mode_07)));
    modes.add(new NamedOption((byte)44, context.getString(R.string.java_Mode_08)));
    modes.add(new NamedOption((byte)45, context.getString(R.string.java_Mode_09)));
    modes.add(new NamedOption((byte)46, context.getString(R.string.java_Mode_10)));
    modes.add(new NamedOption((byte)47, context.getString(R.string.java_Mode_11)));
    modes.add(new NamedOption((byte)48, context.getString(R.string.java_Mode_12)));
    modes.add(new NamedOption((byte)49, context.getString(R.string.java_Mode_13)));
    modes.add(new NamedOption((byte)50, context.getString(R.string.java_Mode_14)));
    modes.add(new NamedOption((byte)51, context.getString(R.string.java_Mode_15)));
    modes.add(new NamedOption((byte)52, context.getString(R.string.java_Mode_16)));
    modes.add(new NamedOption((byte)53, context.getString(R.string.java_Mode_17)));
    modes.add(new NamedOption((byte)54, context.getString(R.string.java_Mode_18)));
    modes.add(new NamedOption((byte)55, context.getString(R.string.java_Mode_19)));
    modes.add(new NamedOption((byte)56, context.getString(R.string.java_Mode_20)));
    return modes;
  }

  /**
   * Holds the same twenty names in the same order as getModeList, so an index into one list
   * matches the other.
   */
  public static ArrayList getModeNames(Context context)
  {
    ArrayList names = new ArrayList();
    names.add(context.getString(R.string.java_Mode_01));
    names.add(context.getString(R.string.java_Mode_02));
    names.add(context.getString(R.string.java_Mode_03));
    names.add(context.getString(R.string.java_Mode_04));
    names.add(context.getString(R.string.java_Mode_05));
    names.add(context.getString(R.string.java_Mode_06));
    names.add(context.getString(R.string.java_Mode_07));
    names.add(context.getString(R.string.java_Mode_08));
    names.add(context.getString(R.string.java_Mode_09));
    names.add(context.getString(R.string.java_Mode_10));
    names.add(context.getString(R.string.java_Mode_11));
    names.add(context.getString(R.string.java_Mode_12));
    names.add(context.getString(R.string.java_Mode_13));
    names.add(context.getString(R.string.java_Mode_14));
    names.add(context.getString(R.string.java_Mode_15));
    names.add(context.getString(R.string.java_Mode_16));
    names.add(context.getString(R.string.java_Mode_17));
    names.add(context.getString(R.string.java_Mode_18));
    names.add(context.getString(R.string.java_Mode_19));
    names.add(context.getString(R.string.java_Mode_20));
    return names;
  }

  /**
   * Loads every mode, then queries its colors one mode at a time. N modes therefore cost N + 1
   * queries, each on a fresh connection.
   */
  public static ArrayList loadAllModes(Context context)
  {
    CustomModeDao modeDao = new CustomModeDao(context);
    ColorItemDao colorDao = new ColorItemDao(context);
    ArrayList modes = modeDao.findAll();
    Iterator iterator = modes.iterator();
    while (iterator.hasNext())
    {
      CustomMode mode = (CustomMode) iterator.next();
      ArrayList colors = colorDao.findByMasterId(mode.uniId);
      mode.colors = colors;
    }
    return modes;
  }

  /**
   * For each discovered device, its description is used as the MAC, its name as the IP address and
   * its code as the module id. A device already stored under that MAC and ssid is updated and
   * saved at once. Unknown devices are collected, given a random uniId and inserted together at
   * the end. Lookups only see the database, so two devices with the same MAC that is not yet
   * stored both become new rows.
   */
  public static void saveModuleItems(Context context, Collection modules, String ssid)
  {
      ModuleItemDao dao = new ModuleItemDao(context);
      ArrayList newItems = new ArrayList();
      Iterator iter = modules.iterator();
      while(iter.hasNext()){
          DeviceInfo moduleInfo = (DeviceInfo)iter.next();
          String mac = moduleInfo.getDescription();
          ModuleItem moduleItem = dao.findByMacAndSsid(mac, ssid);

          if(moduleItem == null){
              ModuleItem newItem = new ModuleItem();
              newItem.setIpAddress(moduleInfo.getName());
              newItem.setMac(moduleInfo.getDescription());
              newItem.setModuleId(moduleInfo.getCode());
              newItem.ssid = ssid;
              newItem.uniId = UUID.randomUUID().toString();
              newItems.add(newItem);
          }
          else{
              moduleItem.setModuleId(moduleInfo.getCode());
              moduleItem.setIpAddress(moduleInfo.getName());
              dao.save(moduleItem);
          }
      }
      dao.saveAll(newItems);
  }

  /**
   * Removes every stored module recorded under this network name.
   */
  public static void deleteModules(Context context, String ssid)
  {
    new ModuleItemDao(context).deleteBySsid(ssid);
  }
}
