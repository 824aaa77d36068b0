/*
 * Background task that sends new access point settings to the Wi-Fi module at a given address.
 * Once that succeeds, it copies them into SettingDeviceActivity's deviceStatus and then asks about
 * a restart.
 */
package com.daltezo.PX1802;

import android.os.AsyncTask;
import android.widget.Toast;

import com.daltezo.PX1802.led.OperationResult;
import com.daltezo.PX1802.wifi.WifiModuleController;

final class WifiSaveTask extends AsyncTask
{
    WifiSaveTask(SettingDeviceActivity activity, String ssid, boolean secured, String password)
    {
        this.activity = activity;
        
        this.ssid = ssid;
        this.secured = secured;
        this.password = password;
    }

    protected final Object doInBackground(Object aobj[])
    {
       OperationResult result = WifiModuleController.configureAccessPoint(((String[]) aobj)[0], ssid, secured, password); 
       return result;
    }

    protected final void onPostExecute(Object obj)
    {
        OperationResult results = (OperationResult) obj;

        activity.getActivity().hideProgress();
        if (results.getCode() == 200) {
            // The stored SSID carries an LEDnet prefix, so the ssid "Home" is recorded as
            // "LEDnetHome".
            activity.deviceStatus.apSsid = (new StringBuilder()).append("LEDnet").append(ssid).toString();
            // The secured flag alone decides which auth and encryption pair is recorded.
            if (!secured) {
                activity.deviceStatus.apAuthMode = "OPEN";
                activity.deviceStatus.apEncryption = "NONE";
            } else {
                activity.deviceStatus.apAuthMode = "WPA2PSK";
                activity.deviceStatus.apEncryption = "AES";
            }
            // The password is stored even when secured is false.
            activity.deviceStatus.apKey = password;
            activity.updateStatus(activity.deviceStatus);
            // The popup closes only on success; on failure only a toast appears and the popup
            // stays open.
            activity.apSettingsPopup.close();
            activity.confirmRestart(activity.getString(R.string.java_ModifySuccessfuly_Restarted));
        } else {
            Toast.makeText(activity.getActivity(), R.string.java_not_save_try_again, Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(results);
    }

    private final String ssid;
    private final boolean secured;
    private final String password;
    final SettingDeviceActivity activity;
}
