/*
 * Colour order popup tied to one device settings activity; the context goes to the superclass and
 * each selection reaches saveColorOrder with no range check.
 */
package com.daltezo.PX1802;

import android.content.Context;

import com.daltezo.PX1802.popup.RgbSortPopup;

/**
 * Popup that hands the chosen index unchanged to saveColorOrder.
 */
final class SettingDeviceColorOrderPopup extends RgbSortPopup
{
    SettingDeviceColorOrderPopup(SettingDeviceActivity par1, Context context)
    {
        super(context);
        activity = par1;
    }
    
    public final void onSelected(int i)
    {
         activity.saveColorOrder(i);
    }

    final SettingDeviceActivity activity;
}
