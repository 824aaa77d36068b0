/*
 * Receives the answer to the restart confirmation and calls restartDevice on the owning listener's
 * activity only for yes.
 */
package com.daltezo.PX1802;

import smb.android.controls.ResultCallback;

final class RestartConfirmListener
    implements ResultCallback
{
    RestartConfirmListener(RestartClickListener par1)
    {
        owner = par1;
    }

    public final void onResult(boolean flag)
    {
        if(flag)
            owner.activity.restartDevice();
    }

    private final RestartClickListener owner;
}
