/*
 * Broadcasts the run or pause mode command to all devices each time the colour-temperature panel's
 * run toggle is clicked, and keeps no state of its own.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

/** Sends the mode command built from the run toggle's checked state. */
final class DynamicRunListener implements View.OnClickListener {
	final ColorTempDynamicControl panel;
	DynamicRunListener(ColorTempDynamicControl panel) { this.panel = panel; }

	@Override
	public final void onClick(View v) {
		// The toggle has already flipped when this runs, so the command matches the state now
		// shown.
		byte[] data = CommandBuilder
				.buildModeCommand(panel.runToggle.isChecked());
		DeviceManager.getInstance().broadcastData(data);
	}
}
