/*
 * Keeps detached wheel item views for reuse. recycleViews walks a layout's children with their
 * adapter positions, removing each child the filter rejects and queueing it in one of two lazily
 * created lists. getTopView and getBottomView later pop from those lists, returning null when
 * nothing is queued.
 */
package com.daltezo.PX1802.View.Wheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

// 视图回收器 -- attach detach 复用 item的视图
public final class ViewRecycler
{

	// 顶部可复用view列表
	private List topViews;

	// 底部可复用view列表
    private List bottomViews;
	
	// 滚轮视图
    private WheelView wheel;

	public ViewRecycler(WheelView wheel)
	{
		this.wheel = wheel;
	}

    // 从列表头部获得一个可用的视图,并把它从列表中删除
	private static View pollView(List list) {
	    View view = null;
	    if( list != null && list.size()>0 ) {
	    	view = ( (View) list.get(0) );
	    	list.remove(0);
	    }
	    return view;
	}

	// 添加一个view到列表
	private static List recycleView(View view, List list)
    {
        if( list == null ) {
        	list = new LinkedList();   //创建一个双向链表
        }
        list.add(view);
        return list;
    }

    // 回收视图
    public final int recycleViews(LinearLayout layout, int pos, ItemFilter filter) {

    	// first counts removals at index 0, so it ends as the position of the new first child.
    	// Children at 5,6,7,8 with 5 and 6 rejected return 7.
    	int first = pos;
    	int i = 0; 
        // i only advances for kept children, because removing child i shifts the next child into
        // index i.
        while (i < layout.getChildCount()) {   
		    boolean recycleable = filter.isRecyclable(pos);   //double check  返回true，不移除当前矩阵
		    if (!recycleable) {                          //若false，则移除当前矩阵，把整个layout里面的矩阵考虑到顶部、按部的List回收中去 
				View view = layout.getChildAt(i);        // 得到第i个矩阵  （i是矩阵的索引）
				int count = wheel.getAdapter().getItemCount();  // 获取适配器的条目数量
				// On a non-cyclic wheel, positions outside 0..count-1 go to bottomViews, and all
				// others go to topViews.
				if( !(pos < 0 || pos >= count) || wheel.isCyclic()) {   // 如果位置在有效范围内或者  设置无限循环
				    topViews = recycleView(view, topViews);    // 回收到顶部
				} else {
				    bottomViews = recycleView(view, bottomViews);  // 回收到底部
				}
				layout.removeViewAt(i);
				// Removing a middle child leaves first unchanged.
				if( i == 0 ) {
				    first++;
				}
			} else {                         
				i++;                           // 若返回true 矩阵就保留 
	        }
		    ++pos;                             // 处理下一个位置
	    }
        return first;
    }

	// 顶部回收列表获得字view
    public final View getTopView() {
        return pollView(topViews);
    }

	// 底部回收列表获得字view
    public final View getBottomView() {
        return pollView(bottomViews);
    }

	// 清空 回收器的 回收列表
    public final void clear() {
    	if( topViews != null ) {
        	topViews.clear();
    	} 	
    	if( bottomViews != null ) {
        	bottomViews.clear();
    	} 	
    }

}
