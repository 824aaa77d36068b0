/*
 * Background task that fetches the Wi-Fi module settings for a device address. Back on the UI
 * thread it hides the progress indicator, then either stores and shows the settings in
 * SettingDeviceActivity or offers a retry.
 */
package com.daltezo.PX1802;

import android.os.AsyncTask;

import com.daltezo.PX1802.led.OperationResult;
import com.daltezo.PX1802.wifi.DeviceSettingInfo;
import com.daltezo.PX1802.wifi.WifiModuleController;

final class DeviceSettingsLoadTask extends AsyncTask
{
    DeviceSettingsLoadTask(SettingDeviceActivity par1)
    {
        activity = par1;
    }

    protected final Object doInBackground(Object aobj[])
    {
        OperationResult info = WifiModuleController.queryWifiConfig(((String[]) aobj)[0]); 
        return info;
    }

    protected final void onPostExecute(Object obj)
    {
         OperationResult result = (OperationResult) obj;

        activity.getActivity().hideProgress();
        if (result.getCode() == 200) {
            // The result is kept on the activity because other tasks in this package later change
            // its fields in place.
            activity.deviceStatus = (DeviceSettingInfo) result.getData();
            activity.updateStatus(activity.deviceStatus);
        } else {
            String error = "getDeviceSettingInfos error:" + result.getMessage();

            // On failure a confirm dialog asks whether to try again, and SettingsRetryListener
            // then reloads or closes the screen.
            activity.getActivity().showConfirm(activity.getString(R.string.java_Cannot_load_settings), activity.getString(R.string.java_Do_you_want_try_again), new SettingsRetryListener(this));
        }
        super.onPostExecute(result);
    }

    final SettingDeviceActivity activity;
}
