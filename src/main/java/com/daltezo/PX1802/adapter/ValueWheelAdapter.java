/*
 * Wheel adapter that shows the label of each NamedOption in a list. The item count is the list
 * size. Text views get the base styling, then a sans-serif, left-aligned face with vertical
 * padding.
 */
package com.daltezo.PX1802.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.daltezo.PX1802.Common.App;
import com.daltezo.PX1802.Model.NamedOption;
import com.daltezo.PX1802.View.Wheel.WheelTextAdapter;

import java.util.ArrayList;

public final class ValueWheelAdapter extends WheelTextAdapter
{

	private ArrayList values;
    
    public ValueWheelAdapter(Context context, ArrayList al) {
        super(context);
        values = al;
    }

    @Override
    public final int getItemCount()
    {
        return values.size();
    }

    @Override
    protected final CharSequence getItemText(int i)
    {
        NamedOption namedoption = (NamedOption)values.get(i);
        return namedoption.label;    
    }
    
    @Override
    protected final void configureTextView(TextView textview)
    {
    	// The base styling runs first so the settings below override it.
    	super.configureTextView(textview);
    	textview.setTypeface(Typeface.SANS_SERIF);  // 无衬线字体
    	textview.setGravity(Gravity.LEFT);          // 内容左对齐
    	// App.scale(5F) is truncated to int and used as top and bottom padding. Left and right
    	// padding stay zero.
    	int padding = (int) App.scale(5F);
    	textview.setPadding(0, padding, 0, padding);
	}
}
