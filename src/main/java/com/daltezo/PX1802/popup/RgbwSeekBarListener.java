/*
 * Applies slider moves on the RGBW ring according to the owner's mode. Warm mode sends a 0–255
 * warm level and shows a yellow preview. Colour mode scales the base colour and sends it through
 * sendColor.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;
import android.widget.SeekBar;

import smb.android.util.ColorScale;

final class RgbwSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final RgbwRingControl owner;

    RgbwSeekBarListener(RgbwRingControl panel) {
        this.owner = panel;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags send, so bindModel and the reset button can move the slider without
        // sending.
        if (fromUser) {

            if (owner.mode == 1) {
                int p = seekBar.getProgress();
                // Truncates rather than rounds, so 50 gives 127 and 100 gives 255.
                int x = (int) (p / 100f * 255f);
                RgbwRingControl.sendWarmLevel(x);

                // While in warm mode, owner.color holds the warm preview colour.
                owner.color = Color.rgb(x, x, 0);

                owner.updatePreview(owner.color);
                owner.lightValueText.setText(String.valueOf(seekBar.getProgress()));

            } else {
                float v = seekBar.getProgress() / 100f;
                int cc = ColorScale.scale(owner.color, v);

                owner.lightValueText.setText(String.valueOf(seekBar.getProgress()));

                owner.updatePreview(cc);

                owner.sendColor(cc);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Repeats the last drag step when the finger lifts, so the final level is sent again.
        if (owner.mode == 1) {
            int p = seekBar.getProgress();

            int x = (int) (p / 100f * 255f);

            RgbwRingControl.sendWarmLevel(x);

            owner.color = Color.rgb(x, x, 0);

            owner.updatePreview(owner.color);

            owner.lightValueText.setText(String.valueOf(seekBar.getProgress()));
        } else {

            float v = seekBar.getProgress() / 100f;

            int cc = ColorScale.scale(owner.color, v);

            owner.lightValueText.setText(String.valueOf(seekBar.getProgress()));

            owner.updatePreview(cc);

            owner.sendColor(cc);
        }

    }
}
