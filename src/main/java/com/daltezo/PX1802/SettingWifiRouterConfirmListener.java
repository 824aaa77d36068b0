/*
 * Confirm callback for the router setup screen. Whatever the boolean answer, it returns to
 * DeviceListActivity with CLEAR_TOP and finishes the current activity.
 */
package com.daltezo.PX1802;

import android.content.Intent;

import smb.android.controls.ResultCallback;

final class SettingWifiRouterConfirmListener implements ResultCallback {
   final SettingWifiRouterActivity activity;

   SettingWifiRouterConfirmListener(SettingWifiRouterActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(boolean result) {
      // true and false both take this same path, because the result is never read.
      Intent intent = new Intent(this.activity.getActivity(), DeviceListActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(intent);
      this.activity.getActivity().finish();
   }
}
