/*
 * Ends the process with exit status 0 whatever result the callback reports.
 */
package com.daltezo.PX1802;

import smb.android.controls.ResultCallback;

final class DeviceListExitListener implements ResultCallback {
    final DeviceListActivity activity;

    DeviceListExitListener(DeviceListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onResult(boolean z) {
        System.exit(0);
    }
}
