/*
 * Receives the yes or no from the factory reset confirmation and acts on SettingDeviceActivity
 * through the click listener that opened the dialog.
 */
package com.daltezo.PX1802;

import smb.android.controls.ResultCallback;

final class FactoryResetConfirmListener
    implements ResultCallback
{
    FactoryResetConfirmListener(FactoryResetClickListener par1)
    {
        owner = par1;
    }

    /**
     * Only a confirmed dialog calls restoreFactoryDefaults; declining does nothing.
     */
    public final void onResult(boolean flag)
    {
        if(flag)
            owner.activity.restoreFactoryDefaults();
    }

    private final FactoryResetClickListener owner;
}
