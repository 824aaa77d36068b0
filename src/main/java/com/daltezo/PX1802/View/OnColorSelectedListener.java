/*
 * The colour arrives boxed as an Integer holding a packed ARGB value.
 */
package com.daltezo.PX1802.View;

/**
 * Told the colour the user picks on a colour view, e.g. the fully bright colour under the finger
 * on HSVColorWheel.
 */
public interface OnColorSelectedListener {
	void onColorSelected(Integer color);
}
