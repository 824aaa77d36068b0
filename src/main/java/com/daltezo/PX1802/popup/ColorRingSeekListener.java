/*
 * Applies the brightness slider. The owner's base colour is scaled by progress / 100, then shown,
 * sent as an RGB command to the selected devices and stored in the model's low index.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;
import android.widget.SeekBar;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

import smb.android.util.ColorScale;

final class ColorRingSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ColorRingControl owner;

    ColorRingSeekListener(ColorRingControl panel) {
        this.owner = panel;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        // Only user drags act, so setProgress calls from bindModel or the white button send
        // nothing.
        if (fromUser) {

            float v = progress / 100f;
            int cc = ColorScale.scale(owner.color, v);

            owner.lightValueText.setText(String.valueOf(progress));

            owner.updatePreview(cc);

            // SendColor
            byte[] bs = CommandBuilder.buildColorCommand(Color.red(cc),
                    Color.green(cc), Color.blue(cc));

            DeviceManager.getInstance().sendToSelected(bs);

            owner.model.setLowIndex(cc);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // The final position is sent once more when the finger lifts, even if the last drag step
        // already sent it. Progress 50 scales by 0.5.
        float v = seekBar.getProgress() / 100f;

        int cc = ColorScale.scale(owner.color, v);

        owner.lightValueText.setText(String.valueOf(seekBar.getProgress()));

        owner.updatePreview(cc);

        // SendColor
        byte[] bs = CommandBuilder.buildColorCommand(Color.red(cc),
                Color.green(cc), Color.blue(cc));

        DeviceManager.getInstance().sendToSelected(bs);

        owner.model.setLowIndex(cc);
    }
}
