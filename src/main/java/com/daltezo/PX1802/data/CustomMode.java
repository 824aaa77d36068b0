/*
 * Groups one custom mode's name, speed, run type, record date and id with its list of colors.
 * recDate defaults to the moment the object is built, and colors stays null until something
 * assigns it.
 */
package com.daltezo.PX1802.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class CustomMode
{
    public ArrayList colors;
    String itemName;
    Date recDate = new Date();
    int runModeType;
    int speed;
    String uniId;

    /**
     * Walks colors in list order and returns the first item with the given number, or null when
     * none matches. colors must be set first, since a null list throws here.
     */
    public final ColorItem getColorByNo(int itemNo)
    {
      Iterator iterator = this.colors.iterator();
      ColorItem result;
      while (iterator.hasNext())
      {
        result = (ColorItem) iterator.next();
        if (result.itemNo == itemNo)
        {
          return result;
        }
      }
      return null;
    }

    public final String getItemName()
    {
      return this.itemName;
    }

    public final int getRunModeType()
    {
      return this.runModeType;
    }

    public final int getSpeed()
    {
            return this.speed;
    }

    public final String getUniId()
    {
            return this.uniId;
    }

    public final void setItemName(String itemName)
    {
      this.itemName = itemName;
    }

    public final void setRunModeType(int runModeType)
    {
      this.runModeType = runModeType;
    }

    public final void setSpeed(int value)
    {
      this.speed = value;
    }
}
