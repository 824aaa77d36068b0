/*
 * Retry callback for a failed timer load. Confirming calls loadTimers again; declining finishes
 * the timer list activity.
 */
package com.daltezo.PX1802;

import smb.android.controls.ResultCallback;

final class TimerListLoadRetryListener implements ResultCallback {
   final TimerListLoadTask parent;
   private final String address;

   TimerListLoadRetryListener(TimerListLoadTask parent, String address) {
      this.parent = parent;
      this.address = address;
   }

   @Override
   public final void onResult(boolean confirm) {
      if(confirm) {
         // Reloads with the same address the failed load used.
         this.parent.activity.loadTimers(this.address);
      } else {
         this.parent.activity.finish();
      }
   }
}
