package com.daltezo.PX1802;

import android.view.View;

/**
 * First button opens the time picker.
 */
final class TimerEditFirstButtonListener implements View.OnClickListener {
   final TimerEditActivity activity;

   TimerEditFirstButtonListener(TimerEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      TimerEditActivity.showTimePicker(this.activity);
   }
}
