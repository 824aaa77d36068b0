/*
 * Click handler that passes the first entry of the activity's addressList to
 * TimerListActivity.loadDeviceTime.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Refresh tap that reloads the device time shown.
 */
final class TimerListRefreshClickListener implements View.OnClickListener {
   final TimerListActivity activity;

   TimerListRefreshClickListener(TimerListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      // Only index 0 is queried, even when addressList holds several addresses.
      TimerListActivity.loadDeviceTime(this.activity, this.activity.addressList[0]);
   }
}
