/*
 * Turns each wheel angle into a 0..255 colour-temperature level, then updates the devices first
 * and the panel's stored light and display after.
 */
package com.daltezo.PX1802.popup;

import com.daltezo.PX1802.View.AngleChangeListener;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

/**
 * Maps the wheel angle to brightness, sends it to the selected devices and stores it in the
 * control's light.
 */
final class ColorTempBrightnessWheelListener implements AngleChangeListener {

    @Override
    public final void onAngleChanged(int angle) {
        float brightness;
        // the wheel is symmetric: angles past 180 mirror back down
        if (angle > 180) {
            // e.g. angle 270 gives 90/180 = 0.5, the same as angle 90.
            brightness = (180 - (angle - 180)) / 180.0f;
        }
        else {
            brightness = angle / 180.0f;
        }
        // 0..1 is scaled back to 0..255; 0.5 gives Math.round(127.5) = 128.
        int level = Math.round(255.0f * brightness);
        // Only the level reaches the device command; the second argument stays 0 for every angle.
        byte[] buffer = CommandBuilder.buildColorTempCommand(level, 0);
        DeviceManager.getInstance().sendToSelected(buffer);
        // light is null until setLight has run.
        this.panel.light.setStartValue(level);
        // applyBrightness gets the unrounded 0..1 fraction, not the 0..255 level sent above, so
        // angle 90 passes 0.5 while 128 goes out.
        this.panel.applyBrightness(brightness);
    }
    final ColorTempControl panel;

    ColorTempBrightnessWheelListener(ColorTempControl control) {
        this.panel = control;
    }
}
