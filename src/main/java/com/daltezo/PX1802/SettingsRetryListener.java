/*
 * Handles the retry prompt after a settings load fails: yes reloads the device info, and no closes
 * the screen.
 */
package com.daltezo.PX1802;

import smb.android.controls.ResultCallback;

final class SettingsRetryListener implements ResultCallback
{
    SettingsRetryListener(DeviceSettingsLoadTask par1)
    {
        owner = par1;
    }

    public final void onResult(boolean flag)
    {
        if(flag)
        {
            owner.activity.loadDeviceInfo();
        } else
        {
            owner.activity.getActivity().finish();
        }
    }

    private final DeviceSettingsLoadTask owner;
}
