/*
 * Broadcasts a power command for the toggle's state after the click. bindModel sets that toggle
 * from the model's checked flag when the ring opens.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

final class RgbwPowerClickListener implements View.OnClickListener {

    final RgbwRingControl owner;

    RgbwPowerClickListener(RgbwRingControl p) {
        this.owner = p;
    }

    @Override
    public void onClick(View v) {
        byte[] data = CommandBuilder.buildPowerCommand(owner.powerToggle
                .isChecked());

        DeviceManager.getInstance().broadcastData(data);
    }
}
