/*
 * Confirm callback that restarts the device through SettingDeviceActivity only when the user
 * agrees; a no does nothing.
 */
package com.daltezo.PX1802;

import smb.android.controls.ResultCallback;

final class ResetConfirmListener implements ResultCallback {

    ResetConfirmListener(SettingDeviceActivity par1) {
        activity = par1;
    }

    @Override
    public final void onResult(boolean flag) {
        if (flag)
            activity.restartDevice();
    }

    final SettingDeviceActivity activity;
}
