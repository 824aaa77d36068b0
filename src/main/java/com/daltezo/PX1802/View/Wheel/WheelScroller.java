/*
 * Turns touch input into scroll deltas for a ScrollListener. handleTouch sends drag deltas
 * directly, while flings and justify animations run on a Scroller that ScrollHandler steps through
 * Handler messages. A scroll runs through started, deltas, justify and ended, and the scrolling
 * flag makes start and end each fire once. The handler, scroller and scrollOffset fields are
 * shared with FlingListener and ScrollHandler.
 */
package com.daltezo.PX1802.View.Wheel;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

public final class WheelScroller
{

	
	/**
	 * Posted by FlingListener as well, and told apart from justifyMessage by ScrollHandler.
	 */
	final int scrollMessage = 0;
	private final int justifyMessage = 1;

	// 此类用来收集用户手势操作数据 --- GestureDetector用来接收MotionEvent类
    private GestureDetector gestureDetector;

	//  滚动帮助器(扩展视图)
	Scroller scroller;
	int scrollOffset;

	Handler handler;
	// scroll 变化监听器
	ScrollListener listener;
	
	private Context context;

	private boolean scrolling;

	private float lastTouchY;
	

	// 构造器
	public WheelScroller(Context context, ScrollListener listener) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		handler = new ScrollHandler(this);
		scroller = new Scroller(context);
		this.listener = listener;
		this.context = context;
	}

	// 手势监听器
	private GestureDetector.SimpleOnGestureListener gestureListener = new FlingListener(this);

	// 发送一个无参消息
	void postMessage(int message) {
		// Clearing both message kinds first keeps only one stepping chain alive.
		removeMessages();
		handler.sendEmptyMessage(message);
	}

	// 移除滚动和调整的消息
	private void removeMessages() {
		handler.removeMessages(scrollMessage);
		handler.removeMessages(justifyMessage);
	}

	// 通知监听器回调 onJustify
	final void finishScroll() {
	    listener.onJustify();
		// If onJustify called startScroll, this replaces its queued scrollMessage, so that
		// animation is stepped under justifyMessage and ends with notifyScrollEnded rather than
		// another justify.
		postMessage(justifyMessage);
	}

	//  如果尚未滚动，则标记为滚动中并通知 scroll 监听器滚动开始
	private void notifyScrollStarted() {
		if( !scrolling ) {
			scrolling = true;
			listener.onScrollStart();
		}
	}
 
	// 停止Scroll
	public final void stopScroll()
	{
	    scroller.forceFinished(true);
	}
	
	// 开始Scroll
	public final void startScroll(int offset)
	{
		scroller.forceFinished(true);
		// scrollOffset starts at 0 to match the Scroller's start y, so the first step's delta is
		// measured from 0. The animation lasts 400 ms.
		scrollOffset = 0;
	    scroller.startScroll(0, 0, 0, offset, 400);
	    postMessage(scrollMessage);
	    notifyScrollStarted();
	} 
	
	// 处理滚动事件
	public final boolean handleTouch(MotionEvent event)
    {
		switch ( event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // A new touch stops any running fling or justify and drops its pending messages.
                scroller.forceFinished(true);
                removeMessages();
                break;

            case MotionEvent.ACTION_MOVE:
                // The delta is truncated to int, and lastTouchY moves only when a delta is sent,
                // so small moves add up. Moves of 0.6 and then 0.6 send 0 and then 1.
                int delta = (int) ( event.getY() - lastTouchY );   //y方向变化量
                if( delta != 0 ) {
                	notifyScrollStarted();
                	listener.onScroll(delta);
                	lastTouchY = event.getY();
                }	
                break;
		}

	    //    向GestureDetector.onTouchEvent()发出 touch events. --- 用它标识我们的 gesture detector 可能参与进我们的 MotionEvent
	    //  而它会获取这些 touch events 作为 input.
		if ( !gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			finishScroll();
        }
        return true;
    }

	
	final void notifyScrollEnded() {
		if( scrolling ) {
			listener.onScrollEnd();
			scrolling = false;
		}
	}
	
}
