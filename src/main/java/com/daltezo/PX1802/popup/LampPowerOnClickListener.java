/*
 * Handles the on button of a BrightnessDynamicPanel by setting its power button state to on, then
 * calling turn(true).
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class LampPowerOnClickListener implements View.OnClickListener {

    final BrightnessDynamicPanel owner;

    LampPowerOnClickListener(BrightnessDynamicPanel panel) {
        owner = panel;
    }


    @Override
    public void onClick(View v) {
        owner.setPowerButtonState(true);
        owner.turn(true);

    }
}
