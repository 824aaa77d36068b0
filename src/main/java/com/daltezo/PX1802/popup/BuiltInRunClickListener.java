/*
 * Sends the run toggle's state after the click as a broadcast mode command. It stores that state
 * in the model's visible flag, which bindModel reads back to restore the toggle.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

final class BuiltInRunClickListener implements android.view.View.OnClickListener {

    final BuiltInProgramControl owner;

    BuiltInRunClickListener(BuiltInProgramControl control) {
        owner = control;
    }

    @Override
    public void onClick(View v) {
        boolean run = owner.runToggle.isChecked();
        byte[] modeCommand = CommandBuilder.buildModeCommand(run);
        DeviceManager.getInstance().broadcastData(modeCommand);

        owner.model.setVisible(run);
    }
}
