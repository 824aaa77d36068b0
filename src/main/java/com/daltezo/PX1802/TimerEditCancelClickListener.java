/*
 * Cancel click handler that closes the timer editor by calling finish() on it.
 */
package com.daltezo.PX1802;

import android.view.View;

final class TimerEditCancelClickListener implements View.OnClickListener {
   final TimerEditActivity activity;

   TimerEditCancelClickListener(TimerEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.finish();
   }
}
