/*
 * Turns a click on the colour-ring control's power toggle into a power command for all devices; a
 * toggle has already flipped when its click listener runs, so the command carries the new state.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

final class ColorRingPowerClickListener implements View.OnClickListener {
    final ColorRingControl owner;
    
    ColorRingPowerClickListener(ColorRingControl colorRingControl) {
        this.owner = colorRingControl;
    }
    
    /**
     * Sends the toggle's current checked state. broadcastData is static, so the instance returned
     * by getInstance is not used.
     */
    public final void onClick(View v) {
        byte[] data = CommandBuilder.buildPowerCommand(this.owner.powerToggle.isChecked());
        DeviceManager.getInstance().broadcastData(data);
    }
}
