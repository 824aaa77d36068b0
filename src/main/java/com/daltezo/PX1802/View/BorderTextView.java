/*
 * TextView that draws a one-pixel outline around its bounds after the normal text. The outline
 * color comes from styleable index 0 and falls back to white.
 */
package com.daltezo.PX1802.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltezo.PX1802.R;

public class BorderTextView extends TextView {
	int  borderColor;
	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.BorderTextView);
		borderColor = ta.getColor(0, Color.WHITE);
		ta.recycle();
	}
	protected void onDraw(Canvas canvas) {
		// The text is drawn first so that the border lines paint on top of it.
		super.onDraw(canvas);	
		Paint paint = new Paint();  
		paint.setColor(borderColor);
		// Edges sit at width-1 and height-1 so the lines fall inside the view. For a 100x40 view
		// the right edge is x=99 and the bottom edge is y=39.
		canvas.drawLine(0, 0, this.getWidth()-1, 0, paint);
		canvas.drawLine(0, 0, 0, this.getHeight()-1, paint);
		canvas.drawLine(this.getWidth()-1, 0, this.getWidth()-1, this.getHeight()-1, paint);
		canvas.drawLine(0, this.getHeight()-1, this.getWidth()-1, this.getHeight()-1, paint);
		
	}
	
}
