/*
 * Turns wheel angles into a 0–255 brightness step. The step is sent to the selected devices, saved
 * in the owner's model and shown.
 */
package com.daltezo.PX1802.popup;

import com.daltezo.PX1802.View.AngleChangeListener;
import com.daltezo.PX1802.led.DeviceManager;

final class BrightnessWheelListener implements AngleChangeListener {

    final BrightnessRingControl owner;

    BrightnessWheelListener(BrightnessRingControl panel) {
        this.owner = panel;
    }

    @Override
    public void onAngleChanged(int angle) {
        float v = 0;

        // past 180 degrees the brightness falls back towards zero
        if (angle > 180) {
            // Angles mirror around 180, so 90 and 270 both give 0.5, and 360 gives 0.
            v = (180f - (angle - 180f)) / 180f;
        } else {
            v = angle / 180f;
        }

        // A v of 0.5 gives round(127.5) = 128. The byte cast keeps the low eight bits, so 255 goes
        // out as 0xFF.
        int x = Math.round(255f * v);

        byte[] cmd = {(byte) 0x56, (byte) x, (byte) 0xaa};
        DeviceManager.getInstance().sendToSelected(cmd);
        owner.lampModel.setStepValue(x);

        owner.applyBrightness(v);
    }

}
