package com.daltezo.PX1802.popup;

import android.view.View;

/** Unchecks the warm gradual, cool gradual and cool flash radios and sends the current mode and speed. */
final class WarmFlashClickListener implements View.OnClickListener {
	final ColorTempDynamicControl panel;
	WarmFlashClickListener(ColorTempDynamicControl panel) { this.panel = panel; }

	@Override
	public final void onClick(View paramView) {
		panel.warmGradualRadio.setChecked(false);
		panel.coolGradualRadio.setChecked(false);
		panel.coolFlashRadio.setChecked(false);

		// Progress is zero-based, so adding one sends a speed from 1 upward. Progress 0 sends
		// speed 1.
		ColorTempDynamicControl.sendDynamicCommand(panel.getSelectedMode(),
						panel.speedSeekBar.getProgress() + 1);
	}
}
