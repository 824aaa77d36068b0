/*
 * Makes cool flash the only checked dynamic radio and resends the mode with the seek bar's speed;
 * the clicked radio checks itself, and this clears the other three.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

/** Unchecks the warm gradual, warm flash and cool gradual radios and sends the current mode and speed. */
final class CoolFlashClickListener implements View.OnClickListener {
	final ColorTempDynamicControl panel;
	CoolFlashClickListener(ColorTempDynamicControl panel) { this.panel = panel; }

	@Override
	public final void onClick(View paramView) {
		// These are cleared before getSelectedMode runs, so it sees only this radio checked.
		panel.warmGradualRadio.setChecked(false);
		panel.warmFlashRadio.setChecked(false);
		panel.coolGradualRadio.setChecked(false);

		// Adding one turns the zero-based progress into the one-based speed, so progress 0 sends
		// 1.
		ColorTempDynamicControl.sendDynamicCommand(panel.getSelectedMode(),
						panel.speedSeekBar.getProgress() + 1);
	}
}
