/*
 * Keeps the flipper page in step with the segmented buttons. The color button shows child 0
 * through resetToColor, and the built-in button shows child 1. Any other id is ignored.
 */
package com.daltezo.PX1802.popup;

import android.widget.RadioGroup;

import com.daltezo.PX1802.R;

final class TimerModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
  final TimerModePopup owner;

  TimerModeCheckedListener(TimerModePopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == R.id.rdbtnColor)
    {
      owner.resetToColor();
    }
    else if (checkedId == R.id.rdbtnBuiltIn)
    {
      owner.flipper.setDisplayedChild(1);
      owner.modeGroup.check(R.id.rdbtnBuiltIn);
    }
  }
}
