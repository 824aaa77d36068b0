/*
 * Square TextView that draws a stroked circle over its text. setProgressColor sets both the
 * circle's color and its radius as a fraction of a base radius taken from the view size.
 */
package com.daltezo.PX1802.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltezo.PX1802.Common.App;

public class CircleView extends TextView  
    {  
        public CircleView(Context context, AttributeSet attrs)  
        {  
            super(context, attrs);
            // The padding field initializer runs before this body, so the 4f value is what gets
            // passed through App.scale.
            padding = App.scale(padding);
            paint.setColor(color);
            paint.setAntiAlias(true);  
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);  
            paint.setStyle(Paint.Style.STROKE);  
            paint.setStrokeWidth(App.scale(3));
        }  
        Paint paint=new Paint();   
        float r=0;    
        int color=Color.WHITE;  
        float padding=4f;
        /**
         * 设置进度，此为整个圆环的进度 
         * @param precent 确定圆环进度的百分比
         * @param color 进度的颜色
         *  
         */
        public final void setProgressColor(float precent, int color)   
        {  
         	this.paint.setColor(color);
            // The value multiplies the base radius, so 1 draws the full circle and 0.5 draws a
            // circle half as wide.
            this.r=precent;
            this.invalidate();
        }  
        @Override  
        protected void onDraw(Canvas canvas)   
        {  
            super.onDraw(canvas);  
	        int Width = (int)(this.getWidth()-padding);  
	        int Height = (int)(this.getHeight()-padding);  
	        // Half the diagonal, divided by the square root of 2, gives half the side for a square
	        // view. With Width = Height = 100, d = 70.7 and the radius is 50.
	        double d=Math.sqrt(Width*Width+Height*Height)/2;
	        double radius = Math.sqrt(d*d/2);
	        // The center comes from the size reduced by padding, so the circle stays within 0 to
	        // size-padding and leaves the spare margin at the right and bottom.
	        int centerX = Width/2;  
	        int centerY = Height/2;  
	        canvas.drawCircle(centerX, centerY, (float) (radius*r), paint);  
	        
        }  
        @Override
       protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       	// Both measure spec sizes are read whatever their mode, and the smaller one sets both
       	// sides so the view is square.
       	int wwm = MeasureSpec.getSize(widthMeasureSpec);
       	int hwm = MeasureSpec.getSize(heightMeasureSpec);
       	int wh=Math.min(wwm, hwm);
       	setMeasuredDimension(wh, wh);
       }
    }
