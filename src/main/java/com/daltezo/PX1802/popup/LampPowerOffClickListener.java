/*
 * Handles the off button of a BrightnessDynamicPanel by setting its power button state to off,
 * then calling turn(false).
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class LampPowerOffClickListener implements View.OnClickListener {

    final BrightnessDynamicPanel owner;

    LampPowerOffClickListener(BrightnessDynamicPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View v) {
        owner.setPowerButtonState(false);

        owner.turn(false);

    }
}
