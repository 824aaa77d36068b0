/*
 * Background task that sends a restart command to the Wi-Fi module at a given address and reports
 * the outcome in SettingDeviceActivity.
 */
package com.daltezo.PX1802;

import android.os.AsyncTask;
import android.widget.Toast;

import com.daltezo.PX1802.led.OperationResult;
import com.daltezo.PX1802.wifi.WifiModuleController;

final class RestartDeviceTask extends AsyncTask
{
    RestartDeviceTask(SettingDeviceActivity par1)
    {
        activity = par1;
    }

    protected final Object doInBackground(Object aobj[])
    {
        OperationResult info = WifiModuleController.restartModule(((String[]) aobj)[0]); 
        return info;
    }

    protected final void onPostExecute(Object obj)
    {
        OperationResult results = (OperationResult) obj;

        activity.getActivity().hideProgress();
        if (results.getCode() == 200) {
            // A 200 reply leads into the activity's reset progress display; any other code only
            // shows a long toast.
            activity.showResetProgress();
        } else {
            Toast.makeText(activity.getActivity(), R.string.java_Restart_failed_try_again, Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(results);
    }

    final SettingDeviceActivity activity;
}
