/*
 * Click handler in SettingDeviceActivity that reads the current state of staCheckBox to choose
 * between two flows.
 */
package com.daltezo.PX1802;

import android.view.View;

final class NetworkModeClickListener
    implements android.view.View.OnClickListener
{
    NetworkModeClickListener(SettingDeviceActivity par1)
    {
        activity = par1;
    }

    public final void onClick(View view)
    {
        if(!activity.staCheckBox.isChecked())
        {
            // The answer to the confirm dialog goes to NetworkModeConfirmListener, which either
            // clears the settings or re-checks the box.
            activity.getActivity().showConfirm(activity.getString(R.string.str_Note), activity.getString(R.string.java_Confirm_close_network_mode), new NetworkModeConfirmListener(this));
        } else
        {
            activity.openWifiSetup();
        }
    }

    final SettingDeviceActivity activity;
}
