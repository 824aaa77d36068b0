/*
 * Click handler that passes the timer editor it was built with to the static showModeDialog on
 * every click, ignoring the view.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Mode button opens the mode picker.
 */
final class TimerEditModeClickListener implements View.OnClickListener {
   final TimerEditActivity activity;

   TimerEditModeClickListener(TimerEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      TimerEditActivity.showModeDialog(this.activity);
   }
}
