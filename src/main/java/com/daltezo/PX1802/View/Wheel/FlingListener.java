/*
 * Gesture callbacks for WheelScroller. onScroll only returns true, since drag movement reaches the
 * listener through WheelScroller.handleTouch. A fling resets the offset, starts the Scroller and
 * posts scrollMessage so that ScrollHandler steps the animation.
 */
package com.daltezo.PX1802.View.Wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingListener extends GestureDetector.SimpleOnGestureListener
{
	
	// 指向WheelScroller对象的引用
	final WheelScroller owner;
	
	FlingListener(WheelScroller wheelscroller) {
		owner = wheelscroller;
	}

	//  当点击事件的滑动类型为 SCROLL 时，该方法被调用
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return true;
	}

	//  当点击事件的滑动类型为 FLING 时，该方法被调用
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
	    owner.scrollOffset = 0;
	    // The y velocity is negated and the y bounds are practically unlimited. ScrollHandler
	    // computes previous minus current y, which flips the sign back to the finger's direction.
	    owner.scroller.fling(0, owner.scrollOffset, 0, (int) (-velocityY), 0, 0, Integer.MIN_VALUE + 1, Integer.MAX_VALUE);
		owner.postMessage(owner.scrollMessage);
		return true;
	}

}
