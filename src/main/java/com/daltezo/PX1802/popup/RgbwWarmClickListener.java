/*
 * Switches the RGBW ring to warm mode at full level. It sends warm level 255 and shows a full
 * yellow preview, and the slider is left where it is.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;
import android.view.View;

final class RgbwWarmClickListener implements View.OnClickListener {

    final RgbwRingControl owner;

    RgbwWarmClickListener(RgbwRingControl panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        this.owner.mode = 1;
        RgbwRingControl.sendWarmLevel(255);
        this.owner.color = Color.rgb(0xFF, 0xFF, 0);
        this.owner.updatePreview(this.owner.color);
    }

}
