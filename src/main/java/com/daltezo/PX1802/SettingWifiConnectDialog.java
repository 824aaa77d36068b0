/*
 * Wi-Fi password popup bound to SettingWifiActivity. On confirm it hands saveWifiSettings the
 * device name, the network's SSID, auth type and encryption, the typed password, and the network
 * object itself.
 */
package com.daltezo.PX1802;

import android.content.Context;

import com.daltezo.PX1802.Model.WifiNetwork;
import com.daltezo.PX1802.popup.WifiPasswordPopup;

final class SettingWifiConnectDialog extends WifiPasswordPopup {
   final SettingWifiActivity activity;

   SettingWifiConnectDialog(SettingWifiActivity activity, Context context, WifiNetwork wifiNetwork) {
      super(context, wifiNetwork);
      this.activity = activity;
   }

   @Override
   public final void onConfirm(WifiNetwork network, String password) {
      this.activity.saveWifiSettings(this.activity.device.getName(), network.getSsid(), network.getAuthType(), network.getEncryption(), password, network);
   }
}
