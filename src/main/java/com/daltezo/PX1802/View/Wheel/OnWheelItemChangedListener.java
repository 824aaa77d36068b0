/*
 * Carries no data; the new item is read with WheelView.getCurrentItem.
 */
package com.daltezo.PX1802.View.Wheel;

/**
 * Told when the user has scrolled a WheelView to another item. Items set from code are not told.
 */
public interface OnWheelItemChangedListener {
	void onItemChanged();
}
