/*
 * Shows the one-based speed while the seek bar moves and, on release, sends the dynamic command
 * for whichever colour-temperature radio is checked.
 */
package com.daltezo.PX1802.popup;

import android.widget.SeekBar;

final class ColorTempSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ColorTempDynamicControl control;

    ColorTempSpeedSeekListener(ColorTempDynamicControl colortempdynamiccontrol) {
    	control = colortempdynamiccontrol;
    }

    /**
     * This only refreshes the label while dragging. The command goes out once, on release.
     */
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
    	control.speedValueText.setText(String.valueOf(1 + seekbar.getProgress()));
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
		// -1 marks no mode. The checks below test warm gradual, warm flash, cool gradual and cool
		// flash in that order, and the first checked one wins, giving codes 0, 2, 1 and 3.
		int i = -1;
		control.speedValueText.setText(String.valueOf(1 + seekbar.getProgress()));
		if (control.warmGradualRadio.isChecked()) {
			i = 0;
		} else if (control.warmFlashRadio.isChecked()) {
			i = 2;
		} else if (control.coolGradualRadio.isChecked()) {
			i = 1;
		} else if (control.coolFlashRadio.isChecked()) {
			i = 3;
		}
		
		// When no radio is checked, no frame is sent.
		if (i != -1) {
			ColorTempDynamicControl.sendDynamicCommand(i, 1 + control.speedSeekBar.getProgress());
		}
    }
}
