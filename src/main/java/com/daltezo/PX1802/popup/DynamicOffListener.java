package com.daltezo.PX1802.popup;

import android.view.View;

/** OFF button: turns the power off and updates the ON/OFF button state. */
final class DynamicOffListener implements View.OnClickListener {
	final ColorTempDynamicControl panel;
	DynamicOffListener(ColorTempDynamicControl panel) { this.panel = panel; }

	@Override
	public final void onClick(View v) {
		// The power-off command goes out first, then OFF is shown selected.
		panel.sendPowerState(false);
		panel.updateOnOffStyle(false);
	}
}
