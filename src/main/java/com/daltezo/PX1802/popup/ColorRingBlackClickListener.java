/*
 * Sets the lamp to black. It updates the preview, sends a 0,0,0 colour command to the selected
 * devices and stores black in the model's low index.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;
import android.view.View;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

final class ColorRingBlackClickListener implements View.OnClickListener {

    final ColorRingControl owner;

    ColorRingBlackClickListener(ColorRingControl panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        owner.updatePreview(Color.BLACK);

        byte[] bs = CommandBuilder.buildColorCommand(Color.red(Color.BLACK),
                Color.green(Color.BLACK), Color.blue(Color.BLACK));

        DeviceManager.getInstance().sendToSelected(bs);

        // The base colour and slider stay as they were. bindModel later shows a stored black with
        // the slider at 100.
        owner.model.setLowIndex(Color.BLACK);
    }

}
