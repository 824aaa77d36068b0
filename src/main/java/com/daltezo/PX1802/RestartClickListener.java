/*
 * Click handler that asks the user to confirm a device restart before anything is sent.
 * RestartConfirmListener acts on the answer.
 */
package com.daltezo.PX1802;

import android.view.View;

final class RestartClickListener
    implements android.view.View.OnClickListener
{
    RestartClickListener(SettingDeviceActivity par1)
    {
        activity = par1;
    }

    public final void onClick(View view)
    {
        activity.getActivity().showConfirm(activity.getString(R.string.str_Note), activity.getString(R.string.java_Confirm_restart_device), new RestartConfirmListener(this));
    }

    final SettingDeviceActivity activity;
}
