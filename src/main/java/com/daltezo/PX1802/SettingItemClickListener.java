/*
 * Opens the device settings for the list row the user taps in SettingActivity.
 */
package com.daltezo.PX1802;

import android.view.View;
import android.widget.AdapterView;

import com.daltezo.PX1802.Model.DeviceConfig;

final class SettingItemClickListener
    implements AdapterView.OnItemClickListener
{
    SettingItemClickListener(SettingActivity par1)
    {
        activity = par1;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The row position indexes devices directly, so that list must stay in the same order as
        // the adapter.
        DeviceConfig device = (DeviceConfig)activity.devices.get(i);
        activity.openDeviceSetting(device);
    }

    final SettingActivity activity;
}
