/*
 * Keeps the caller's array itself, not a copy; the item count is its length, so the array's size
 * is fixed for the adapter's life.
 */
package com.daltezo.PX1802.View.Wheel;

import android.content.Context;

/**
 * Wheel items taken from a string array, item i showing items[i].
 */
public class StringWheelAdapter extends WheelTextAdapter {

	private final String[] items;

	public StringWheelAdapter(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index];
	}
}
