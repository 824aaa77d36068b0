/*
 * Click handler that passes the timer editor it was built with to the static showTimePicker on
 * every click, ignoring the view.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Time button opens the time picker.
 */
final class TimerEditTimeClickListener implements View.OnClickListener {
   final TimerEditActivity activity;

   TimerEditTimeClickListener(TimerEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      TimerEditActivity.showTimePicker(this.activity);
   }
}
