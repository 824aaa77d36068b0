/*
 * Keeps the speed label in step with the seek bar by showing progress plus one, so progress 0
 * reads 1.
 */
package com.daltezo.PX1802;

import android.widget.SeekBar;

final class CustomEditModeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CustomEditModeActivity activity;

    CustomEditModeSeekBarListener(CustomEditModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.activity.speedValue.setText(String.valueOf(seekBar.getProgress() + 1));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The mode is sent only when the drag ends, not on every intermediate change, so one drag
     * produces one send.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.speedValue.setText(String.valueOf(seekBar.getProgress() + 1));
        this.activity.sendMode();
    }
}
