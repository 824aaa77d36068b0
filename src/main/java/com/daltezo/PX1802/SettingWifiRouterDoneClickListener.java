/*
 * Done click handler for the router setup screen. It returns to DeviceListActivity and finishes
 * the activity returned by getActivity().
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.view.View;

final class SettingWifiRouterDoneClickListener implements View.OnClickListener {
   final SettingWifiRouterActivity activity;

   SettingWifiRouterDoneClickListener(SettingWifiRouterActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      Intent intent = new Intent(this.activity.getActivity(), DeviceListActivity.class);
      // CLEAR_TOP closes the activities above an existing DeviceListActivity, so the setup screens
      // are not left on the back stack.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(intent);
      this.activity.getActivity().finish();
   }
}
