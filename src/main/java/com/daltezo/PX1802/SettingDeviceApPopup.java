/*
 * Wi-Fi info popup tied to one device settings activity: the context goes to the superclass, and
 * each onConfirm is forwarded to that activity without checks.
 */
package com.daltezo.PX1802;

import android.content.Context;

import com.daltezo.PX1802.popup.WifiInfoPopup;

/**
 * Popup whose confirm hands the ssid, security flag and password to applyApConfig unchanged.
 */
final class SettingDeviceApPopup extends WifiInfoPopup
{
    SettingDeviceApPopup(SettingDeviceActivity par1, Context context)
    {
        super(context);
        activity = par1;
    }
    
    public final void onConfirm(String ssid, boolean secured, String password)
    {
         activity.applyApConfig(ssid, secured, password);
    }

    final SettingDeviceActivity activity;
}
