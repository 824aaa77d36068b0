/*
 * Handles the RgbwControl brightness bar. The bar's 0..100 progress shades the stored base colour,
 * and the result goes to the RGB view, the preview and the light label. Moving this bar resets the
 * warm bar and its label to 0, the mirror of what WarmSeekListener does to this bar.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;
import android.widget.SeekBar;

import smb.android.util.ColorScale;

final class LightSeekListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user moves act, so the programmatic reset to 0 from WarmSeekListener does not loop
        // back here; e.g. progress 40 passes 0.4 to ColorScale.scale.
        if (fromUser) {
            float light = progress / 100.0f;
            int color = ColorScale.scale(this.panel.selectedColor, light);
            this.panel.lightValue.setText(String.valueOf(progress));
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            this.panel.rgbView.setRgb(r, g, b);

            this.panel.colorPreview.setBackgroundColor(color);

            this.panel.warmBar.setProgress(0);
            this.panel.warmValue.setText("0");
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // When the drag ends, the same update runs again from the bar's final progress.
        float light = seekBar.getProgress() / 100.0f;
        int color = ColorScale.scale(this.panel.selectedColor, light);
        this.panel.lightValue.setText(String.valueOf(seekBar.getProgress()));
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        this.panel.rgbView.setRgb(r, g, b);

        this.panel.colorPreview.setBackgroundColor(color);

        this.panel.warmBar.setProgress(0);
        this.panel.warmValue.setText("0");
    }
    final RgbwControl panel;

    LightSeekListener(RgbwControl rgbwcontrol) {
        this.panel = rgbwcontrol;
    }
}
