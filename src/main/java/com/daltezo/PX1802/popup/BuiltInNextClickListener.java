/*
 * Steps the built-in program forward, wrapping from the last program to the first. It then
 * broadcasts that program with the current speed, stores the index and powers on.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.led.DeviceManager;

final class BuiltInNextClickListener implements android.view.View.OnClickListener {

    final BuiltInProgramControl owner;

    BuiltInNextClickListener(BuiltInProgramControl control) {
        this.owner = control;
    }

    @Override
    public void onClick(View v) {
        int i = owner.modelWheel.getCurrentItem();
        // With five names, index 4 wraps to 0.
        if (i < owner.programNames.size() - 1) {
            i++;
        } else {
            i = 0;
        }

        owner.showProgram(i);

        // Progress is zero-based, so progress 9 means speed 10 and is sent as 32 − 10 = 22.
        int progress = owner.speedSeekBar.getProgress() + 1;

        byte[] command = {(byte) 0xbb, (byte) (i + 37), (byte) (32 - progress), (byte) 0x44};

        DeviceManager.getInstance().broadcastData(command);

        owner.model.setHighIndex(i);

        owner.sendPower(true);
    }
}
