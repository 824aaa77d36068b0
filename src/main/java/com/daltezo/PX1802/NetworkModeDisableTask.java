/*
 * Background task that asks the Wi-Fi module at a given address to switch to AP mode, then brings
 * SettingDeviceActivity up to date on the UI thread.
 */
package com.daltezo.PX1802;

import android.os.AsyncTask;
import android.widget.Toast;

import com.daltezo.PX1802.led.OperationResult;
import com.daltezo.PX1802.wifi.WifiModuleController;

final class NetworkModeDisableTask extends AsyncTask
{
    NetworkModeDisableTask(SettingDeviceActivity par1)
    {
        activity = par1;
    }

    protected final Object doInBackground(Object aobj[])
    {
        OperationResult info = WifiModuleController.switchToApMode(((String[]) aobj)[0]); 
        return info;
    }

    protected final void onPostExecute(Object obj)
    {
            OperationResult result = (OperationResult) obj;

            activity.getActivity().hideProgress();
            if (result.getCode() == 200) {
                // On success the local deviceStatus is edited to match: station mode is turned
                // off, with open auth and no encryption. The screen is then redrawn from it.
                activity.deviceStatus.staMode = false;
                activity.deviceStatus.authMode = "OPEN";
                activity.deviceStatus.encryption = "NONE";
                activity.updateStatus(activity.deviceStatus);
                activity.confirmRestart(activity.getString(R.string.java_ModifySuccessfuly_Restarted));
            } else {
                // On failure the checkbox goes back to checked, because switching the mode off did
                // not take effect.
                activity.staCheckBox.setChecked(true);
                Toast.makeText(activity.getActivity(), activity.getString(R.string.java_not_save_try_again), Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
    }

    final SettingDeviceActivity activity;
}
