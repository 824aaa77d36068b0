/*
 * One-method callback; the angle arrives as a whole int, without fractions.
 */
package com.daltezo.PX1802.View;

/**
 * Told the wheel angle in degrees (0..360) when the user touches HSVBrightnessWheel.
 */
public interface AngleChangeListener {
	void onAngleChanged(int angle);
}
