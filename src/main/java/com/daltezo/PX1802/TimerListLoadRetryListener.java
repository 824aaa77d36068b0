package com.daltezo.PX1802;

import smb.android.controls.ResultCallback;

/**
 * Answer to the failed-load prompt.
 */
final class TimerListLoadRetryListener implements ResultCallback {
   final TimerListLoadTask parent;
   private final String timerId;

   TimerListLoadRetryListener(TimerListLoadTask parent, String timerId) {
      this.parent = parent;
      this.timerId = timerId;
   }

   @Override
   public final void onResult(boolean confirm) {
      if(confirm) {
         // Reloads with the same id the failed load used.
         this.parent.activity.loadTimers(this.timerId);
      } else {
         this.parent.activity.activity.finish();
      }
   }
}
