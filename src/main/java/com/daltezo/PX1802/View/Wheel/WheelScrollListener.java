package com.daltezo.PX1802.View.Wheel;

// wheel 里面的监听  实现了接口 Scroll 内的方法

final class WheelScrollListener implements ScrollListener {

	/**
	 * Applies WheelScroller callbacks to the wheel's scrolling state and offset.
	 */
	final WheelView wheel;

    WheelScrollListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final void onScrollStart() {
        wheel.scrolling = true;
        wheel.onScrollStarted();
    }

    @Override
    public final void onScroll(int delta) {
        wheel.doScroll(delta);
        int height = wheel.getHeight();
        // After the delta is applied, the offset is clamped to plus or minus the wheel height and
        // the animation stops. With height 300, an offset of 320 becomes 300.
        if( wheel.scrollOffset > height ) {      //最多能上下划height个像素
    	    wheel.scrollOffset = height;
    	    wheel.scroller.stopScroll();
        } else if( wheel.scrollOffset < -height )
        {
    	    wheel.scrollOffset = -height;
    	    wheel.scroller.stopScroll();
        }
    }

	@Override
	public final void onScrollEnd()
	{
		// Listeners are told only if a scroll was marked active. The offset is reset and the wheel
		// redrawn either way.
		if( wheel.scrolling ) {
			wheel.notifyIfItemChanged();
	        wheel.scrolling = false;
	    }
	    wheel.scrollOffset = 0;
	    wheel.invalidate();
	}

	// 调整结束
    @Override
    public final void onJustify()
    {
    	// Offsets of one pixel or less are left as they are rather than animated.
    	if( Math.abs(wheel.scrollOffset) > 1 ) {
    		wheel.scroller.startScroll(wheel.scrollOffset);
    	}
	}

}
