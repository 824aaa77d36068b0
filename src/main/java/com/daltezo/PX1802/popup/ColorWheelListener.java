/*
 * Reacts to a colour picked on the RgbwControl wheel. It stores the colour as the panel's base
 * colour, shades it by the light bar's 0..100 progress, shows the result in the RGB view and the
 * preview, and zeroes the warm bar and its label.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;

import com.daltezo.PX1802.View.OnColorSelectedListener;

import smb.android.util.ColorScale;

final class ColorWheelListener implements OnColorSelectedListener {

    @Override
    public final void onColorSelected(Integer color) {

        float light = this.panel.lightBar.getProgress() / 100.0f;
        // Kept unshaded so the light and warm listeners can shade it again from their own bar
        // values.
        this.panel.selectedColor = color.intValue();
        int shaded = ColorScale.scale(color.intValue(), light);
        int r = Color.red(shaded);
        int g = Color.green(shaded);
        int b = Color.blue(shaded);
        this.panel.rgbView.setRgb(r, g, b);

        this.panel.colorPreview.setBackgroundColor(shaded);

        this.panel.warmBar.setProgress(0);
        this.panel.warmValue.setText("0");
    }
    final RgbwControl panel;

    ColorWheelListener(RgbwControl rgbwcontrol) {
        this.panel = rgbwcontrol;
    }

}
