/*
 * On button of ColorTempControl. It broadcasts a power-on command to the devices, records the on
 * state in the panel's light config and updates the button highlight. The config must already be
 * set through setLight.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

final class OnButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        byte[] buffer = CommandBuilder.buildPowerCommand(true);
        DeviceManager.getInstance().broadcastData(buffer);
        this.panel.light.setChecked(true);
        this.panel.updatePowerButtons(true);
    }
    final ColorTempControl panel;

    OnButtonClickListener(ColorTempControl control) {
        this.panel = control;
    }
}
