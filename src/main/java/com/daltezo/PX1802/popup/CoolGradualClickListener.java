/*
 * Makes cool gradual the only checked dynamic radio and resends the mode with the seek bar's
 * speed; the clicked radio checks itself, and this clears the other three.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

/** Unchecks the warm gradual, warm flash and cool flash radios and sends the current mode and speed. */
final class CoolGradualClickListener implements View.OnClickListener {
	final ColorTempDynamicControl panel;
	CoolGradualClickListener(ColorTempDynamicControl panel) { this.panel = panel; }

	@Override
	public final void onClick(View paramView) {
		// These are cleared before getSelectedMode runs, so it sees only this radio checked.
		panel.warmGradualRadio.setChecked(false);
		panel.warmFlashRadio.setChecked(false);
		panel.coolFlashRadio.setChecked(false);

		// The zero-based seek bar progress plus one gives the speed sent, so progress 9 sends 10.
		ColorTempDynamicControl.sendDynamicCommand(panel.getSelectedMode(),
						panel.speedSeekBar.getProgress() + 1);
	}
}
