/*
 * Turns the lamp off from the brightness ring. It broadcasts a power-off command, clears the
 * owner's model checked flag, and redraws the buttons so that off is the selected one.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

final class BrightnessOffClickListener implements View.OnClickListener {

    final BrightnessRingControl owner;

    BrightnessOffClickListener(BrightnessRingControl p) {
        this.owner = p;
    }

    @Override
    public void onClick(View v) {
        byte[] data = CommandBuilder.buildPowerCommand(false);
        DeviceManager.getInstance().broadcastData(data);

        owner.lampModel.setChecked(false);
        owner.updateButtons(false);
    }
}
