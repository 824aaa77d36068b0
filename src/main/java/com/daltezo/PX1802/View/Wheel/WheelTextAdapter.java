/*
 * Base for text wheel adapters. Subclasses give the count and the text; this class turns them into
 * styled TextViews and keeps the data observers that WheelView registers, notifying all of them in
 * order on refresh.
 */
package com.daltezo.PX1802.View.Wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel adapter that shows each item as a one-line TextView with the text of getItemText.
 */
public abstract class WheelTextAdapter implements WheelAdapter {

	protected final Context context;
	private final List<DataSetObserver> observers = new LinkedList<DataSetObserver>();

	protected WheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemCount();

	protected abstract CharSequence getItemText(int index);

	protected void configureTextView(TextView view) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine();
	}

	@Override
	public View getItemView(int index, View view, ViewGroup parent) {
		// A recycled view is reused only if it is a TextView, and it is styled again every time,
		// so configureTextView overrides also reach reused views.
		TextView text = view instanceof TextView ? (TextView) view : new TextView(context);
		configureTextView(text);
		text.setText(getItemText(index));
		return text;
	}

	@Override
	public View getEmptyView(View view, ViewGroup parent) {
		// WheelView asks for this view at positions outside a non-cyclic wheel, so the row keeps
		// its height but shows nothing.
		return view != null ? view : new View(context);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}

	/**
	 * Tells the wheels showing this adapter that its items changed.
	 */
	public void refresh() {
		for (DataSetObserver observer : observers) {
			observer.onChanged();
		}
	}
}
