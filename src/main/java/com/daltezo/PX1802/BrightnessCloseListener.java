/*
 * Closes the brightness screen by finishing its activity when the view this listener is attached
 * to is clicked.
 */
package com.daltezo.PX1802;

import android.view.View;

final class BrightnessCloseListener implements View.OnClickListener {
	
	final BrightnessActivity activity;

	BrightnessCloseListener(BrightnessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
