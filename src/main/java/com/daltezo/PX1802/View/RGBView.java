/*
 * TextView subclass whose setRgb replaces the whole text with the three numbers exactly as given,
 * without range checks or padding.
 */
package com.daltezo.PX1802.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the red, green and blue numbers of a colour, e.g. "R:255  G:128  B:0".
 */
public class RGBView extends TextView {

	public RGBView(Context context) {
		super(context);
	}

	public RGBView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRgb(int r, int g, int b) {
		setText("R:" + r + "  G:" + g + "  B:" + b);
	}
}
