package com.daltezo.PX1802;

import android.view.View;

/**
 * Third button opens the color picker.
 */
final class TimerEditThirdButtonListener implements View.OnClickListener {
   final TimerEditActivity activity;

   TimerEditThirdButtonListener(TimerEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      TimerEditActivity.showModeDialog(this.activity);
   }
}
