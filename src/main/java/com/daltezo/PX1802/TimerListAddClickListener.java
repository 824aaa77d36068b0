/*
 * Add click handler that passes its TimerListActivity to the static TimerListActivity.addTimer.
 */
package com.daltezo.PX1802;

import android.view.View;

final class TimerListAddClickListener implements View.OnClickListener {
   final TimerListActivity activity;

   TimerListAddClickListener(TimerListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      TimerListActivity.addTimer(this.activity);
   }
}
