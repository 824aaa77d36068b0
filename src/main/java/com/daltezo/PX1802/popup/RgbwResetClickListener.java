/*
 * Returns the RGBW ring to colour mode at full white. The base colour, slider, label, wheel and
 * preview are reset, and white goes out through sendColor.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;
import android.view.View;

/**
 * Reset/White Button
 */
final class RgbwResetClickListener implements View.OnClickListener {

    final RgbwRingControl owner;

    RgbwResetClickListener(RgbwRingControl panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        owner.mode = 0;
        owner.color = Color.WHITE;
        // This is not a user change, so RgbwSeekBarListener sends nothing for it.
        owner.lightSeekBar.setProgress(100);
        owner.lightValueText.setText("100");
        owner.colorWheel.setHue(Color.WHITE);
        owner.updatePreview(Color.WHITE);
        owner.sendColor(Color.WHITE);
    }
}
