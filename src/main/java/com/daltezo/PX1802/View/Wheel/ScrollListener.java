package com.daltezo.PX1802.View.Wheel;

/**
 * Callbacks from WheelScroller. onScroll deltas are in pixels and are positive when the finger
 * moves down.
 */
public interface ScrollListener {

	// scroll start
	void onScrollStart();

	// scroll the num of delta
	void onScroll(int delta);

	// scroll finish
	void onScrollEnd();

	// 调整
	void onJustify();
	
}
