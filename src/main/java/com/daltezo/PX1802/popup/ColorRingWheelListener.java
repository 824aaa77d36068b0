/*
 * Takes a wheel pick as the new base colour and scales it by the current slider value. The result
 * is shown, sent to the selected devices and stored.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;

import com.daltezo.PX1802.View.OnColorSelectedListener;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

import smb.android.util.ColorScale;

final class ColorRingWheelListener implements OnColorSelectedListener {

    final ColorRingControl owner;

    ColorRingWheelListener(ColorRingControl panel) {
        this.owner = panel;
    }

    @Override
    public void onColorSelected(Integer color) {
        // With the slider at 80, the pick is scaled by 0.8. The unscaled pick stays in owner.color
        // for later slider moves.
        float v = this.owner.lightSeekBar.getProgress() / 100f;
        owner.color = color;

        int c = ColorScale.scale(color, v);

        owner.updatePreview(c);

        byte[] bs = CommandBuilder.buildColorCommand(Color.red(c),
                Color.green(c), Color.blue(c));

        DeviceManager.getInstance().sendToSelected(bs);

        // The stored value is the scaled colour, which bindModel then reads back at full value as
        // the base.
        owner.model.setLowIndex(c);

    }
}
