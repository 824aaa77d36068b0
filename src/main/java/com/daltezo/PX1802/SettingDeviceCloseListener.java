/*
 * Click handler that finishes the Activity from SettingDeviceActivity.getActivity and closes the
 * device settings screen, whatever view was clicked.
 */
package com.daltezo.PX1802;

import android.view.View;

final class SettingDeviceCloseListener implements android.view.View.OnClickListener
{
    SettingDeviceCloseListener(SettingDeviceActivity par1)
    {
        activity = par1;
    }

    public final void onClick(View view)
    {
        activity.getActivity().finish();
    }

    final SettingDeviceActivity activity;
}
