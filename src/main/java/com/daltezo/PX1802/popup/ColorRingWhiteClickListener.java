/*
 * Resets the colour ring to full white. The base colour, slider, label, wheel and preview are all
 * set, then white is sent and stored.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;
import android.view.View;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

    final class ColorRingWhiteClickListener implements View.OnClickListener {

    final ColorRingControl owner;

    ColorRingWhiteClickListener(ColorRingControl panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        owner.color = Color.WHITE;
        // This is not a user change, so the seek listener sends nothing. The explicit send below
        // is the only one.
        owner.lightSeekBar.setProgress(100);
        owner.lightValueText.setText("100");
        owner.colorWheel.setHue(Color.WHITE);
        owner.updatePreview(Color.WHITE);

        byte[] bs = CommandBuilder.buildColorCommand(
                Color.red(Color.WHITE), Color.green(Color.WHITE),
                Color.blue(Color.WHITE));

        DeviceManager.getInstance().sendToSelected(bs);

        owner.model.setLowIndex(Color.WHITE);
    }

}
