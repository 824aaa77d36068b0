/*
 * OK click handler that returns to DeviceListActivity and finishes the activity returned by
 * getActivity() on the SettingWifiOKActivity.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.view.View;

final class SettingWifiOKClickListener implements View.OnClickListener {
   final SettingWifiOKActivity activity;

   SettingWifiOKClickListener(SettingWifiOKActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      Intent intent = new Intent(this.activity.getActivity(), DeviceListActivity.class);
      // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing DeviceListActivity in the
      // task, instead of stacking a new copy on top.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(intent);
      this.activity.getActivity().finish();
   }
}
