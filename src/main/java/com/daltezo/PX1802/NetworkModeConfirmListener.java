/*
 * Applies the answer to the network-mode-off confirmation through the click listener's activity.
 */
package com.daltezo.PX1802;

import smb.android.controls.ResultCallback;

final class NetworkModeConfirmListener
    implements ResultCallback
{
    NetworkModeConfirmListener(NetworkModeClickListener par1)
    {
        owner = par1;
    }

    public final void onResult(boolean flag)
    {
        if(flag)
        {
            owner.activity.clearStaSettings();
        } else
        {
            // Declining re-checks the box, undoing the unchecked state that led to this dialog.
            owner.activity.staCheckBox.setChecked(true);
        }
    }

    private final NetworkModeClickListener owner;
}
