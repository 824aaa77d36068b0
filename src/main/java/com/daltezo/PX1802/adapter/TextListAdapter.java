/*
 * Shows a list of NamedOption entries as plain one-line rows, each built in code without a layout
 * file. Every element of items must be a NamedOption, because getItemAt casts without checking.
 */
package com.daltezo.PX1802.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltezo.PX1802.Common.App;
import com.daltezo.PX1802.Model.NamedOption;

import java.util.ArrayList;

//一个通用的文本列表适配器
public final class TextListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;

	public TextListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	private NamedOption getItemAt(int i) {
		return (NamedOption) items.get(i);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return getItemAt(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// A new view is built on every call, so recycled views are not reused.
		TextView textview = new TextView(context);
		textview.setTextColor(Color.WHITE);
		textview.setGravity(Gravity.LEFT);
		textview.setTextSize(19F);
		textview.setLines(1);
		// Eight units are scaled through App.scale and truncated to whole pixels, and the same
		// value is used on all four sides.
		int padding = (int) App.scale(8F);
		textview.setPadding(padding, padding, padding, padding);
		textview.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		NamedOption namedoption = getItemAt(i);

		// A null element gives a row with no text instead of throwing.
		if (namedoption != null) {
			textview.setText(namedoption.label);
		}

		return textview;
	}

}
