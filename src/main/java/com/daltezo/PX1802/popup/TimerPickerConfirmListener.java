/*
 * Reads the current item index of the hour wheel and the minute wheel, passes them to onConfirm as
 * hour and minute, then dismisses.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class TimerPickerConfirmListener implements View.OnClickListener {
  final TimerPickerPopup owner;

  TimerPickerConfirmListener(TimerPickerPopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    int h = owner.hourWheel.getCurrentItem();
    int m = owner.minuteWheel.getCurrentItem();
    owner.onConfirm(h, m);
    if (owner.popup != null) { owner.popup.dismiss(); }
  }
}
