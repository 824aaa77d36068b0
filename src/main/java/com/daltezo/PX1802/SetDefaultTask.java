/*
 * Background task that asks the Wi-Fi module at a given address to restore factory defaults, then
 * reports the outcome in SettingDeviceActivity.
 */
package com.daltezo.PX1802;

import android.os.AsyncTask;
import android.widget.Toast;

import com.daltezo.PX1802.led.OperationResult;
import com.daltezo.PX1802.wifi.WifiModuleController;

final class SetDefaultTask extends AsyncTask
{
    SetDefaultTask(SettingDeviceActivity par1)
    {
        activity = par1;
    }

    protected final Object doInBackground(Object aobj[])
    {
        OperationResult info = WifiModuleController.restoreFactoryDefaults(((String[]) aobj)[0]); 
        return info;
    }

    protected final void onPostExecute(Object obj)
    {
        OperationResult results = (OperationResult) obj;

        activity.getActivity().hideProgress();
        if (results.getCode()== 200) {
            // Success leads to the same reset progress display used after a restart; any other
            // code shows a long toast.
            activity.showResetProgress();
        } else {
            Toast.makeText(activity.getActivity(), R.string.java_SetDef_failed_try_again, Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(results);
    }

    final SettingDeviceActivity activity;
}
