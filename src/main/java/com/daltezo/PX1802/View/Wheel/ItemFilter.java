/*
 * Immutable half-open range test: first 3 and count 4 accept positions 3 to 6, and a count of 0
 * accepts none.
 */
package com.daltezo.PX1802.View.Wheel;

/**
 * The positions first..first+count-1 a WheelView shows; ViewRecycler keeps the views of these.
 */
final class ItemFilter {

	private final int first;
	private final int count;

	ItemFilter(int first, int count) {
		this.first = first;
		this.count = count;
	}

	boolean isRecyclable(int pos) {
		return pos >= first && pos < first + count;
	}
}
