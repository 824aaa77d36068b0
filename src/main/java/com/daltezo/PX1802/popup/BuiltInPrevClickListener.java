/*
 * Steps the built-in program backward, wrapping from the first program to the last. It then
 * broadcasts that program with the current speed, stores the index and powers on.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.led.DeviceManager;

final class BuiltInPrevClickListener implements View.OnClickListener {

    final BuiltInProgramControl owner;

    BuiltInPrevClickListener(BuiltInProgramControl control) {
        this.owner = control;
    }

    @Override
    public void onClick(View v) {
        int i = owner.modelWheel.getCurrentItem();

        // Index 0 wraps to the last program, so with five names it becomes 4.
        if (i > 0) {
            i--;
        } else {
            i = owner.programNames.size() - 1;
        }
        owner.showProgram(i);
        int progress = owner.speedSeekBar.getProgress() + 1;

        // Program 0 at speed 1 goes out as 37 and 31.
        byte[] command = {(byte) 0xbb, (byte) (i + 37), (byte) (32 - progress), (byte) 0x44};

        DeviceManager.getInstance().broadcastData(command);

        owner.model.setHighIndex(i);

        owner.sendPower(true);
    }
}
