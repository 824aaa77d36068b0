/*
 * Click handler for the brightness panel's run toggle. It follows the same command path as the
 * colour-temperature run listener, building from the toggle's new checked state and broadcasting
 * to every device.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

/**
 * Broadcasts a mode command built from togglebtn_run's checked state. Nothing is written back to a
 * model here.
 */
final class LampRunClickListener implements View.OnClickListener {

    final BrightnessDynamicPanel owner;

    LampRunClickListener(BrightnessDynamicPanel p) {
        owner = p;
    }

    @Override
    public void onClick(View v) {
        byte[] data = CommandBuilder.buildModeCommand(owner.togglebtn_run
                .isChecked());
        DeviceManager.getInstance().broadcastData(data);
    }
}
