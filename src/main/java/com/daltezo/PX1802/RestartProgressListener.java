/*
 * Drives the progress dialog while a device restarts and, when the restart completes, returns to
 * the device list.
 */
package com.daltezo.PX1802;

import android.app.ProgressDialog;
import android.content.Intent;

import com.daltezo.PX1802.wifi.ProgressCallback;

final class RestartProgressListener implements ProgressCallback
{
    RestartProgressListener(SettingDeviceActivity par1, ProgressDialog par2)
    {
        activity = par1;
        progressDialog = par2;
    }

    public final void onComplete()
    {
        progressDialog.dismiss();
        Intent intent = new Intent(activity.getActivity(), DeviceListActivity.class);
        // CLEAR_TOP closes any activities above an existing device list instead of stacking a new
        // copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.getActivity().finish();
    }

    public final void onProgress(double d)
    {
        // The value is multiplied by 18 and truncated toward zero, so 0.5 gives 9 and 0.99 gives
        // 17.
        progressDialog.setProgress((int)(d * 18D));
    }

    private final SettingDeviceActivity activity;
    private final ProgressDialog progressDialog;
}
