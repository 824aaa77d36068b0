/*
 * Result callback for the start screen's Wi-Fi prompt. Confirming opens the system Wi-Fi settings
 * with request code 0; declining ends the process with System.exit(0).
 */
package com.daltezo.PX1802;

import android.content.Intent;

import smb.android.controls.ResultCallback;

final class StartActivityWifiConfirmListener implements ResultCallback {
   final StartActivity activity;

   StartActivityWifiConfirmListener(StartActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(boolean confirm) {
      if(confirm) {
         this.activity.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
      } else {
         System.exit(0);
      }
   }
}
