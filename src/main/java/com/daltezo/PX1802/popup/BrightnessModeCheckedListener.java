/*
 * Resends the panel's mode and speed whenever the radio group's checked button changes; the
 * checked id passed in is ignored and the mode is read back through getMode instead.
 */
package com.daltezo.PX1802.popup;

import android.widget.RadioGroup;

final class BrightnessModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
  final BrightnessDynamicPanel owner;

  BrightnessModeCheckedListener(BrightnessDynamicPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void onCheckedChanged(RadioGroup container, int checkedId) {
    // Progress starts at zero but the speed passed on starts at 1: progress 0 sends 1.
    BrightnessDynamicPanel.sendSpeed(owner.getMode(), owner.seekBarSpeed.getProgress() + 1);
  }
}
