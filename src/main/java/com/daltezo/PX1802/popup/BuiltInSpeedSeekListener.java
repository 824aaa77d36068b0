package com.daltezo.PX1802.popup;

import android.widget.SeekBar;

import com.daltezo.PX1802.led.DeviceManager;

final class BuiltInSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    final BuiltInProgramControl owner;

    BuiltInSpeedSeekListener(BuiltInProgramControl control) {
        this.owner = control;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        // While dragging, only the displayed speed changes. The command goes out on release.
        owner.speedValueText.setText(String.valueOf(progress + 1));

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        owner.speedValueText.setText(String.valueOf(owner
                .speedSeekBar.getProgress() + 1));

        int i = owner.modelWheel.getCurrentItem();

        // For example, progress 9 is speed 10; with item 3 this sends program byte 40 and speed
        // byte 22.
        int progress = owner.speedSeekBar.getProgress() + 1;

        // program index is offset by 37, speed is sent as 32 minus the speed
        byte[] command = {(byte) 0xbb, (byte) (i + 37), (byte) (32 - progress), (byte) 0x44};

        // Sent to every device. It also powers on and stores the program index and speed that
        // bindModel reads back.
        DeviceManager.getInstance().broadcastData(command);

        owner.model.setHighIndex(i);
        owner.model.setMask(progress);

        owner.sendPower(true);
    }
}
