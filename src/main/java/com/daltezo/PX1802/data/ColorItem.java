/*
 * Holds one color of a custom mode: its color value, item number and owning mode id.
 */
package com.daltezo.PX1802.data;

public final class ColorItem
{
    int color;
    int itemNo;
    String masterUniId;
    String uniId;

    public final int getColor()
    {
      return this.color;
    }

    public final void setColor(int color)
    {
      this.color = color;
    }
}
