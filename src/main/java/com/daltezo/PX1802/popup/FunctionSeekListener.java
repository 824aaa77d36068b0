/*
 * Copies the FunctionControl speed bar's progress into its speed label on every progress change,
 * whether or not the user made it, and again when a drag ends.
 */
package com.daltezo.PX1802.popup;

import android.widget.SeekBar;

final class FunctionSeekListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The listener is attached to speedBar, so reading the bar gives the same value as
        // progress.
        this.panel.speedValue.setText(String.valueOf(this.panel.speedBar.getProgress()));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.panel.speedValue.setText(String.valueOf(this.panel.speedBar.getProgress()));
    }
    final FunctionControl panel;

    FunctionSeekListener(FunctionControl control) {
        this.panel = control;
    }

}
