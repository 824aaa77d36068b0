package com.daltezo.PX1802;

import android.view.View;

/**
 * Second button opens the weekday picker.
 */
final class TimerEditSecondButtonListener implements View.OnClickListener {
   final TimerEditActivity activity;

   TimerEditSecondButtonListener(TimerEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      TimerEditActivity.showRepeatDialog(this.activity);
   }
}
