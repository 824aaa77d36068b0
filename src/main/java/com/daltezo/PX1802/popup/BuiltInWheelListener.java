/*
 * When the wheel settles on an item, this shows its name and broadcasts the program with the
 * current speed. It then stores the index and powers on.
 */
package com.daltezo.PX1802.popup;

import com.daltezo.PX1802.led.DeviceManager;

final class BuiltInWheelListener implements com.daltezo.PX1802.View.Wheel.OnWheelItemChangedListener {

    final BuiltInProgramControl owner;

    BuiltInWheelListener(BuiltInProgramControl control) {
        this.owner = control;
    }

    @Override
    public void onItemChanged() {
        int i = owner.modelWheel.getCurrentItem();
        owner.showProgram(i);
        int progress = owner.speedSeekBar.getProgress() + 1;

        // Uses the same encoding as the buttons, so item 3 at speed 1 goes out as 40 and 31.
        byte[] command = {(byte) 0xbb, (byte) (i + 37), (byte) (32 - progress), (byte) 0x44};

        DeviceManager.getInstance().broadcastData(command);

        owner.model.setHighIndex(i);


        owner.sendPower(true);
    }
}
