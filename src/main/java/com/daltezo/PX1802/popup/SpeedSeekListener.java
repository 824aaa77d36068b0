/*
 * Speed bar handler for BrightnessDynamicPanel. The label shows the bar's progress plus one, so
 * progress 0 reads as speed 1. When a drag ends, it sends that speed for the panel's current mode,
 * unless the mode is ModeManager.MODE_TYPE_2.
 */
package com.daltezo.PX1802.popup;

import android.widget.SeekBar;

import com.daltezo.PX1802.data.ModeManager;

final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            this.panel.tvSpeedValue.setText(String.valueOf(seekBar.getProgress() + 1));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.panel.tvSpeedValue.setText(String.valueOf(seekBar.getProgress() + 1));
        int currentMode = this.panel.getMode();
        if (currentMode != ModeManager.MODE_TYPE_2) {
            // The +1 keeps the sent speed equal to the label; e.g. progress 9 sends 10.
            int currentSpeed = this.panel.seekBarSpeed.getProgress() + 1;
            BrightnessDynamicPanel.sendSpeed(currentMode, currentSpeed);
        }
    }
    final BrightnessDynamicPanel panel;

    SpeedSeekListener(BrightnessDynamicPanel brightnessdynamicpanel) {
        this.panel = brightnessdynamicpanel;
    }

}
