/*
 * A wheel pick switches the RGBW ring back to colour mode and keeps the pick as the base colour.
 * It scales the pick by the slider, then sends and stores it through sendColor.
 */
package com.daltezo.PX1802.popup;

import com.daltezo.PX1802.View.OnColorSelectedListener;

import smb.android.util.ColorScale;

final class RgbwColorSelectListener implements OnColorSelectedListener {

    final RgbwRingControl owner;

    RgbwColorSelectListener(RgbwRingControl panel) {
        this.owner = panel;
    }

    @Override
    public void onColorSelected(Integer color) {
        this.owner.mode = 0;
        float v = this.owner.lightSeekBar.getProgress() / 100f;
        this.owner.color = color;

        int c = ColorScale.scale(color, v);
        this.owner.updatePreview(c);
        this.owner.sendColor(c);
    }
}
