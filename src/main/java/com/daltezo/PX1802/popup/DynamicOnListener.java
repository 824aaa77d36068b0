package com.daltezo.PX1802.popup;

import android.view.View;

/** ON button: turns the power on and updates the ON/OFF button state. */
final class DynamicOnListener implements View.OnClickListener {
	final ColorTempDynamicControl panel;
	DynamicOnListener(ColorTempDynamicControl panel) { this.panel = panel; }

	@Override
	public final void onClick(View v) {
		// The power command goes out first, then ON is shown selected.
		panel.sendPowerState(true);
		panel.updateOnOffStyle(true);
	}
}
