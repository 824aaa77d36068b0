/*
 * Done click handler that passes its TimerEditActivity to the static TimerEditActivity.saveTimers.
 */
package com.daltezo.PX1802;

import android.view.View;

final class TimerEditDoneClickListener implements View.OnClickListener {
   final TimerEditActivity activity;

   TimerEditDoneClickListener(TimerEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      TimerEditActivity.saveTimers(this.activity);
   }
}
