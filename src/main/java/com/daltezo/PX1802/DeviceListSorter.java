/*
 * Comparator that orders DeviceConfig items ascending by the natural ordering of their serials.
 */
package com.daltezo.PX1802;

import com.daltezo.PX1802.Model.DeviceConfig;

import java.util.Comparator;

public final class DeviceListSorter implements Comparator
{

    public DeviceListSorter(DeviceListActivity par1)
    {
        activity = par1;
    }


    @Override
    public final int compare(Object obj, Object obj1)
    {
         // Both arguments must be DeviceConfig, or the cast throws ClassCastException.
         DeviceConfig d1 = (DeviceConfig)obj;
         DeviceConfig d2 = (DeviceConfig)obj1;
        return d1.getSerial().compareTo(d2.getSerial());
    }

    final DeviceListActivity activity;
}
