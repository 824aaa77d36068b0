/*
 * Progress callback for the Wi-Fi setup dialog. It scales fractional progress onto the dialog, and
 * on completion it dismisses the dialog and has the activity check whether it is connected to the
 * target SSID.
 */
package com.daltezo.PX1802;

import android.app.ProgressDialog;

import com.daltezo.PX1802.wifi.ProgressCallback;

final class SettingWifiProgressListener implements ProgressCallback {
   final SettingWifiActivity activity;
   private final ProgressDialog dialog;
   private final String ssid;

   SettingWifiProgressListener(SettingWifiActivity activity, ProgressDialog progressDialog, String ssid) {
      this.activity = activity;
      this.dialog = progressDialog;
      this.ssid = ssid;
   }

   @Override
   public final void onComplete() {
      // The dialog is dismissed before checkConnectedNetwork runs with the SSID captured at
      // construction.
      this.dialog.dismiss();
      this.activity.checkConnectedNetwork(this.ssid);
   }

   @Override
   public final void onProgress(double progress) {
      // The fraction is multiplied by 18 and truncated. For example, 0.5 gives 9 and 0.99 gives
      // 17.82, which becomes 17.
      this.dialog.setProgress((int)(18.0D * progress));
   }
}
