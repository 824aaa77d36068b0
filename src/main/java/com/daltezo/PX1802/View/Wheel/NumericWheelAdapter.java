/*
 * Wheel adapter over the numbers 0 to max. The count is max + 1 and each index is shown as its own
 * number, through String.format when a format is set and as plain decimal otherwise.
 */
package com.daltezo.PX1802.View.Wheel;

import android.content.Context;

/**
 * Wheel items 0..max, so an item's index is its value; shown with format when one is given,
 * e.g. "%02d" shows 5 as "05". The default covers the hours 0..23.
 */
public class NumericWheelAdapter extends WheelTextAdapter {

	private final int max;
	private final String format;

	public NumericWheelAdapter(Context context) {
		this(context, 23, null);
	}

	public NumericWheelAdapter(Context context, int max, String format) {
		super(context);
		this.max = max;
		this.format = format;
	}

	@Override
	public int getItemCount() {
		return max + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return format != null ? String.format(format, index) : Integer.toString(index);
	}
}
