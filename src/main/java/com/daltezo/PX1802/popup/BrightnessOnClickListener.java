/*
 * Turns the lamp on from the brightness ring. It broadcasts a power-on command, sets the owner's
 * model checked flag, and redraws the buttons so that on is the selected one.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

final class BrightnessOnClickListener implements View.OnClickListener {

    final BrightnessRingControl owner;

    BrightnessOnClickListener(BrightnessRingControl p) {
        this.owner = p;
    }

    @Override
    public void onClick(View v) {
        byte[] data = CommandBuilder.buildPowerCommand(true);
        DeviceManager.getInstance().broadcastData(data);

        owner.lampModel.setChecked(true);
        owner.updateButtons(true);
    }
}
