/*
 * Confirmation callback that deletes the timer item captured at construction, but only when the
 * user agrees.
 */
package com.daltezo.PX1802;

import com.daltezo.PX1802.Model.TimerDetailItem;

import smb.android.controls.ResultCallback;

final class TimerListDeleteConfirmListener implements ResultCallback {
   final TimerListActivity activity;
   private final TimerDetailItem item;

   TimerListDeleteConfirmListener(TimerListActivity activity, TimerDetailItem item) {
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final void onResult(boolean delete) {
      // A false answer leaves the timer list untouched.
      if(delete) {
         TimerListActivity.deleteTimer(this.activity, this.item);
      }

   }
}
