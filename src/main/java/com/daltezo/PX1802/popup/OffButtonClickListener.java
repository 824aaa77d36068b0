/*
 * Off button of ColorTempControl. It broadcasts a power-off command to the devices, records the
 * off state in the panel's light config and updates the button highlight. The config must already
 * be set through setLight.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

final class OffButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        byte[] buffer = CommandBuilder.buildPowerCommand(false);
        DeviceManager.getInstance().broadcastData(buffer);
        this.panel.light.setChecked(false);
        this.panel.updatePowerButtons(false);
    }
    final ColorTempControl panel;

    OffButtonClickListener(ColorTempControl control) {
        this.panel = control;
    }
}
