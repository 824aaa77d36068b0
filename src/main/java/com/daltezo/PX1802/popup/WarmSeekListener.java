/*
 * Handles the RgbwControl warm bar. It updates the warm label, shows the base colour shaded in the
 * RGB view and the preview, then resets the brightness bar and its label to 0.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;
import android.widget.SeekBar;

import smb.android.util.ColorScale;

final class WarmSeekListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The shade uses the light bar's progress, read before the reset below, not the warm
            // bar's; e.g. light 60 passes 0.6 to ColorScale.scale for any warm value. Only user
            // moves act, so the reset to 0 from LightSeekListener does not loop back here.
            float light = this.panel.lightBar.getProgress() / 100.0f;
            int color = ColorScale.scale(this.panel.selectedColor, light);
            this.panel.warmValue.setText(String.valueOf(this.panel.warmBar.getProgress()));
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            this.panel.rgbView.setRgb(r, g, b);

            this.panel.colorPreview.setBackgroundColor(color);

            this.panel.lightBar.setProgress(0);
            this.panel.lightValue.setText("0");
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // After any user move during the drag, the light bar has already been reset to 0, so here
        // the scale is given 0.
        float light = this.panel.lightBar.getProgress() / 100.0f;
        int color = ColorScale.scale(this.panel.selectedColor, light);
        this.panel.warmValue.setText(String.valueOf(this.panel.warmBar.getProgress()));
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        this.panel.rgbView.setRgb(r, g, b);

        this.panel.colorPreview.setBackgroundColor(color);

        this.panel.lightBar.setProgress(0);
        this.panel.lightValue.setText("0");
    }
    final RgbwControl panel;

    WarmSeekListener(RgbwControl rgbwcontrol) {
        this.panel = rgbwcontrol;
    }

}
