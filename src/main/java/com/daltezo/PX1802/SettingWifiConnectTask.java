/*
 * Background task that asks the device's Wi-Fi module to join a router. doInBackground picks one
 * of two WifiModuleController calls according to the device kind. onPostExecute runs on the UI
 * thread: it hides the progress indicator and then either stores the result and starts the reset
 * progress, or shows a failure toast. The strings passed to execute are what get sent to the
 * module. The constructor's network, ssid and password are what get stored in AppPreferences, so
 * the two sets can differ.
 */
package com.daltezo.PX1802;

import android.os.AsyncTask;
import android.widget.Toast;

import com.daltezo.PX1802.Common.AppPreferences;
import com.daltezo.PX1802.Model.WifiNetwork;
import com.daltezo.PX1802.led.OperationResult;
import com.daltezo.PX1802.wifi.WifiModuleController;

final class SettingWifiConnectTask extends AsyncTask {
   final SettingWifiActivity activity;
   private final WifiNetwork network;
   private final String password;
   private final String ssid;

   SettingWifiConnectTask(SettingWifiActivity activity, WifiNetwork network, String ssid, String password) {
      this.activity = activity;
      this.network = network;
      this.ssid = ssid;
      this.password = password;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      // execute must be given a String[] holding, in order, the device name, SSID, auth type,
      // encryption and password. A shorter array throws ArrayIndexOutOfBoundsException.
      String[] args = (String[])params;
      String deviceName = args[0];
      String networkSsid = args[1];
      String authType = args[2];
      String encryption = args[3];
      String networkPassword = args[4];
      OperationResult result;
      // isHfLpb100Device devices go through connectWithChannel; all other devices use
      // connectToWifi with the same five arguments.
      if(this.activity.device.isHfLpb100Device()) {
         result = WifiModuleController.connectWithChannel(deviceName, networkSsid, authType, encryption, networkPassword);
      } else {
         result = WifiModuleController.connectToWifi(deviceName, networkSsid, authType, encryption, networkPassword);
      }

      return result;
   }

   @Override
   protected final void onPostExecute(Object result) {
      OperationResult operationResult = (OperationResult)result;
      this.activity.getActivity().hideProgress();
      // Code 200 with data 200 is the only success: connectWithChannel returns code 200 with
      // data 1 when the module refuses the channel step.
      if(operationResult.getCode() == 200 && Integer.valueOf(200).equals(operationResult.getData())) {
         // The null check lets the success path go on when no ssidPage was set.
         if(this.activity.ssidPage != null) {
            this.activity.ssidPage.close();
         }

         // Three writes follow: the network is remembered, the router-setup flag for this serial
         // is cleared, and the password is stored under the constructor's ssid. All three happen
         // before showResetProgress is called.
         AppPreferences.getInstance().setRememberWifiInfo(this.network);
         AppPreferences.getInstance().clearNeedSettingToRouter(this.activity.device.getSerial());
         AppPreferences.getInstance().setRememberWifiPassword(this.ssid, this.password);
         this.activity.showResetProgress(this.ssid);
      } else {
         operationResult.getCode();
         // Every other result, including code 200 with data other than 200, shows the same long
         // failure toast. The page stays open so the user can try again.
         Toast.makeText(this.activity.getActivity(), this.activity.getString(R.string.java_SettingFailed_try_again), Toast.LENGTH_LONG).show();
      }

      super.onPostExecute(operationResult);
   }
}
