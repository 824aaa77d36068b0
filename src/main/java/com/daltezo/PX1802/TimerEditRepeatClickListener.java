/*
 * Click handler holding one timer editor, which it passes to the static showRepeatDialog on each
 * click; the clicked view is not read.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Repeat button opens the weekday picker.
 */
final class TimerEditRepeatClickListener implements View.OnClickListener {
   final TimerEditActivity activity;

   TimerEditRepeatClickListener(TimerEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      TimerEditActivity.showRepeatDialog(this.activity);
   }
}
