/*
 * Handles the cancel button by dismissing the mode picker without calling onConfirm. popup is null
 * before show runs.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class TimerModeCancelListener implements View.OnClickListener {
  final TimerModePopup owner;

  TimerModeCancelListener(TimerModePopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    if (owner.popup != null) { owner.popup.dismiss(); }
  }
}
