/*
 * Steps the WheelScroller's Scroller animation once per message. Each step forwards the y change
 * since the previous step to the listener, then re-sends the same message until the animation
 * finishes.
 */
package com.daltezo.PX1802.View.Wheel;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {

	final WheelScroller owner;
	   
	ScrollHandler(WheelScroller wheelscroller) {
	    owner = wheelscroller;
	}
	
	@Override
	public final void handleMessage(Message message) {
	    owner.scroller.computeScrollOffset();
        int y = owner.scroller.getCurrY();

        // The delta is previous minus current. A y that falls from 0 to -30 gives +30, the same
        // sign as a downward drag in handleTouch.
        int delta = owner.scrollOffset - y;
        owner.scrollOffset = y;
        if (delta != 0) {
        	owner.listener.onScroll(delta);
        }
	
        // 滚动过程中y 与最终y的差值
        if (Math.abs(y - owner.scroller.getFinalY()) <= 0) {
        	owner.scroller.forceFinished(true);
        }
        // When the animation finishes, a scrollMessage chain hands over to finishScroll for
        // justification, and a justifyMessage chain ends the scroll.
        if (!owner.scroller.isFinished()) {
            owner.handler.sendEmptyMessage(message.what);
        } else if (message.what == owner.scrollMessage) {
        	owner.finishScroll();
        } else {     
        	owner.notifyScrollEnded();
        }
	}

}
