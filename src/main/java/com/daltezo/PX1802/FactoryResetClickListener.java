/*
 * Click handler for the factory reset control in SettingDeviceActivity. It opens a confirm dialog
 * whose answer goes to FactoryResetConfirmListener.
 */
package com.daltezo.PX1802;

import android.view.View;

final class FactoryResetClickListener
    implements android.view.View.OnClickListener
{
    FactoryResetClickListener(SettingDeviceActivity par1)
    {
        activity = par1;
    }

    /**
     * Asks for confirmation first; restoreFactoryDefaults runs only if the user agrees.
     */
    public final void onClick(View view)
    {
        activity.getActivity().showConfirm(activity.getString(R.string.str_Note), activity.getString(R.string.java_Confirm_to_load_factory), new FactoryResetConfirmListener(this));
    }

    /**
     * FactoryResetConfirmListener reads this field to reach the activity through this listener.
     */
    final SettingDeviceActivity activity;
}
