/*
 * Keeps one current item index and a pixel scrollOffset, and redraws the adapter's item views
 * around that item on each onDraw. doScroll turns pixel movement into whole-item steps, leaving
 * scrollOffset within half an item of zero on a cyclic wheel. Touches reach the WheelScroller only
 * while the view is enabled and has an adapter. Adapter, cycling, row-count and size changes all
 * pass through rebuild, which drops held views and clamps currentItem.
 */
package com.daltezo.PX1802.View.Wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker wheel. Its height is split into visibleItems rows; the current item sits in the
 * middle row between two lines. The item views come from the adapter and are laid out in a
 * LinearLayout drawn shifted by the scroll offset. Cyclic by default. Item-changed listeners are
 * told only when a scroll by the user ends on another item, never of changes made from code.
 */
public class WheelView extends View
{

	// Used by WheelScrollListener.
	WheelScroller scroller;
	boolean scrolling;
	// Pixels the items are shifted down from their rest position; positive when the finger moves down.
	int scrollOffset;

	private WheelAdapter adapter;
	private final DataSetObserver observer = new WheelDataObserver(this);
	private final ViewRecycler recycler = new ViewRecycler(this);
	private final List<OnWheelItemChangedListener> listeners = new LinkedList<OnWheelItemChangedListener>();
	private LinearLayout layout;
	private final Paint linePaint = new Paint();
	private int currentItem;
	// The item current when the user's scroll began.
	private int startItem;
	// The position shown by the layout's first child.
	private int firstItem;
	private int visibleItems = 5;
	private boolean cyclic = true;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new WheelScroller(context, new WheelScrollListener(this));
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		linePaint.setColor(Color.GRAY);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		// The old adapter must drop the observer first, or its refresh calls would keep reaching
		// this wheel.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		rebuild(true);
	}

	public void addItemChangedListener(OnWheelItemChangedListener listener) {
		listeners.add(listener);
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void disableCycling() {
		cyclic = false;
		rebuild(true);
	}

	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		rebuild(false);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Shows item index at once. Out of range it wraps when cyclic and is ignored otherwise.
	 * Listeners are not told.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemCount();
		// With 12 items: when cyclic, -1 wraps to 11 and 25 to 1; when not cyclic, both are
		// ignored. Setting the current index again leaves any scroll offset in place.
		if (count == 0 || (!cyclic && (index < 0 || index >= count))) {
			return;
		}
		index = (index % count + count) % count;
		if (index != currentItem) {
			currentItem = index;
			scrollOffset = 0;
			invalidate();
		}
	}

	/**
	 * The same as setCurrentItem(index): the item is shown without an animation.
	 */
	public void setCurrentItem(int index, boolean animated) {
		setCurrentItem(index);
	}

	/**
	 * Drops the item views, to the recycler unless all is set; the next draw builds them again.
	 */
	void rebuild(boolean all) {
		if (all) {
			recycler.clear();
			layout.removeAllViews();
			scrollOffset = 0;
		} else {
			firstItem = recycler.recycleViews(layout, firstItem, new ItemFilter(0, 0));
		}
		int count = adapter == null ? 0 : adapter.getItemCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		invalidate();
	}

	/**
	 * Called by WheelScrollListener when a user scroll begins: remembers the item it starts from.
	 */
	void onScrollStarted() {
		startItem = currentItem;
	}

	/**
	 * Called by WheelScrollListener when a user scroll, with its justify, has ended: tells the
	 * listeners if another item is now current.
	 */
	void notifyIfItemChanged() {
		// Only the start and end items are compared, so a scroll that returns to its starting item
		// tells no one.
		if (currentItem != startItem) {
			for (OnWheelItemChangedListener listener : listeners) {
				listener.onItemChanged();
			}
		}
	}

	/**
	 * Adds delta to the offset and moves the current item by the whole items scrolled, rounding
	 * to the nearer item; a wheel that is not cyclic stops at its ends.
	 */
	void doScroll(int delta) {
		int items = adapter == null ? 0 : adapter.getItemCount();
		if (items == 0) {
			return;
		}
		scrollOffset += delta;
		int h = itemHeight();
		// Example, cyclic, item height 40, current item 5: offset 70 gives count 1 and rest 30,
		// which is over half an item, so the item becomes 3 and the offset 70 - 80 = -10, drawing
		// item 3 ten pixels above the middle row.
		int count = scrollOffset / h;
		int pos = currentItem - count;
		int rest = scrollOffset % h;
		if (Math.abs(rest) <= h / 2) {
			rest = 0;
		}
		if (cyclic) {
			if (rest > 0) {
				pos--;
				count++;
			} else if (rest < 0) {
				pos++;
				count--;
			}
			pos = (pos % items + items) % items;
		} else if (pos < 0) {
			// At an end the surplus stays in scrollOffset instead of being rounded; e.g. item 1,
			// height 40 and offset 100 end on item 0 with offset 60.
			count = currentItem;
			pos = 0;
		} else if (pos >= items) {
			count = currentItem - items + 1;
			pos = items - 1;
		} else if (pos > 0 && rest > 0) {
			pos--;
			count++;
		} else if (pos < items - 1 && rest < 0) {
			pos++;
			count--;
		}
		currentItem = pos;
		scrollOffset -= count * h;
		invalidate();
	}

	private int itemHeight() {
		// Never 0, so the divisions in doScroll and buildItems work even before the view has a
		// height.
		return Math.max(1, getHeight() / visibleItems);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Held views carry the old item height as their layout height, so they are dropped.
		rebuild(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return super.onTouchEvent(event);
		}
		return scroller.handleTouch(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemCount() == 0) {
			return;
		}
		int h = itemHeight();
		buildItems(h);
		// The layout is never attached as a child, so it is measured and laid out here on every
		// draw, as tall as its rows.
		layout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		layout.layout(0, 0, getWidth(), layout.getMeasuredHeight());
		int top = (getHeight() - h) / 2;
		canvas.save();
		// Puts the child for currentItem on the middle row, then shifts by the offset; e.g. height
		// 200, rows of 40, current 7 and first 5 give top 80 and a shift of just scrollOffset.
		canvas.translate(0, top - (currentItem - firstItem) * h + scrollOffset);
		layout.draw(canvas);
		canvas.restore();
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + h, getWidth(), top + h, linePaint);
	}

	/**
	 * Makes the layout hold the views of the positions that cover the wheel, keeping those it
	 * already holds.
	 */
	private void buildItems(int h) {
		int first = currentItem;
		int count = 1;
		// Widens the window by one row on each side until it covers the height; e.g. height 200
		// and rows of 40 give 5 positions from current - 2.
		while (count * h < getHeight()) {
			first--;
			count += 2;
		}
		if (scrollOffset != 0) {
			// A nonzero offset adds a row on the side it uncovers, and each whole row of offset
			// widens the window further.
			if (scrollOffset > 0) {
				first--;
			}
			count++;
			int empty = scrollOffset / h;
			first -= empty;
			count += Math.abs(empty);
		}
		firstItem = recycler.recycleViews(layout, firstItem, new ItemFilter(first, count));
		if (layout.getChildCount() == 0) {
			firstItem = first;
		}
		while (firstItem > first) {
			layout.addView(itemView(--firstItem), 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
		}
		while (layout.getChildCount() < count) {
			layout.addView(itemView(firstItem + layout.getChildCount()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
		}
	}

	private View itemView(int index) {
		int count = adapter.getItemCount();
		if (cyclic || (index >= 0 && index < count)) {
			// On a cyclic wheel positions wrap; e.g. with 10 items, -2 shows item 8 and 11 shows
			// item 1.
			return adapter.getItemView((index % count + count) % count, recycler.getTopView(), layout);
		}
		return adapter.getEmptyView(recycler.getBottomView(), layout);
	}
}
