/*
 * Square view that draws a color-wheel image from a drawable resource and places a crosshair by
 * hue (hsv[0], in degrees) and saturation (hsv[1], as a fraction of outerRadius). A touch turns
 * its angle around the wheel center into a hue from 0 to 360, stores it and reports it to
 * AngleChangeListener. setHue sets the hue from code. onSizeChanged must run before anything is
 * drawn, because it creates the bitmap, wheelRect and the radii that onDraw uses.
 */
package com.daltezo.PX1802.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.daltezo.PX1802.R;

import smb.android.bitmap.BitmapLoader;

public class HSVBrightnessWheel extends View
{
    private AngleChangeListener listener;
    /**
     * The 0.7 saturation keeps the handle at 70% of outerRadius unless something else changes
     * hsv[1].
     */
    float[] hsv = new float[]{0f, 0.7f, 1.0f};

    private Bitmap wheelBitmap;

    private int[] gridPixels;
    private int[] wheelPixels;

    private int cellSize;// 每个小方块边长
    private int margin;// 边距
    private float gridRadius;// 小方块组成矩形边长的一半
    private int gridWidth;// 小方块组成矩形的宽
    private int gridHeight;// 小方块组成矩形的高
    private float wheelCenter;// 色环圆半径，即色环中心坐标
    private float outerRadius;// 色环外切圆半径
    private float innerRadius;// 色环内切圆半径
    private float radiusGap;// 圆环和方形之间的空白间隙

    private Rect wheelRect;// 色环画布

    private Point handlePoint = new Point();
    private Paint linePaint = new Paint();
    /**
     * Half-length of each crosshair arm. margin is half of it and leaves room for the arms near
     * the edge.
     */
    private int handleSize;//十字大小

    int wheelResId;

    private final Context context;

    public HSVBrightnessWheel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HSVBrightnessWheel);
        // An absent attribute, or a wheel made in code, falls back to the cool-color wheel.
        wheelResId = ta.getResourceId(0, R.drawable.hsv_coolcolor_wheel);
        ta.recycle();
        
        this.context = context;

        initDimensions();
    }
    public HSVBrightnessWheel(Context context){
    	super(context);
    	wheelResId = R.drawable.hsv_coolcolor_wheel;
    	this.context = context;
    	initDimensions();
    }
    public HSVBrightnessWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HSVBrightnessWheel);
        wheelResId = ta.getResourceId(0, R.drawable.hsv_coolcolor_wheel);
        ta.recycle();
		this.context = context;
		initDimensions();
	}
    
    private void initDimensions()
    {
		// With density 2, cellSize is 4, handleSize is 20, the line stroke is 4 and the margin is
		// 10 px.
		float myDensity = context.getResources().getDisplayMetrics().density;
		this.cellSize = (int) (2 * myDensity);
		this.handleSize = (int) (10 * myDensity);
		this.linePaint.setStrokeWidth((int) (2 * myDensity));
		this.margin = this.handleSize / 2;
    }

    /**
     * The hue is in degrees and triggers a redraw, but the listener is not told.
     */
    public final void setHue(int hue)
    {
        this.hsv[0] = hue;
        invalidate();
    }

    public final void setListener(AngleChangeListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (this.wheelBitmap != null)
        {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);

            // Enables bitmap filtering so the wheel image stays smooth when scaled into wheelRect.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            canvas.drawBitmap(this.wheelBitmap, null, this.wheelRect, paint);

            // Degrees are converted to radians. Subtracting cos and sin puts hue 0 left of center
            // and hue 90 above it, the same orientation that onTouchEvent produces. For hue 0,
            // saturation 0.7 and outerRadius 100, the handle sits 70px left of center.
            float angle = hsv[0] / 180 * (float) Math.PI;

            this.handlePoint.x = (this.wheelRect.left + (int) (this.wheelCenter - FloatMath.cos(angle) * hsv[1] * this.outerRadius));
            this.handlePoint.y = (this.wheelRect.top + (int) (this.wheelCenter - FloatMath.sin(angle) * hsv[1] * this.outerRadius));

            canvas.drawLine(this.handlePoint.x - this.handleSize, this.handlePoint.y, this.handlePoint.x + this.handleSize, this.handlePoint.y, this.linePaint);
            canvas.drawLine(this.handlePoint.x, this.handlePoint.y - this.handleSize, this.handlePoint.x, this.handlePoint.y + this.handleSize, this.linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    
        int wwm = MeasureSpec.getSize(widthMeasureSpec);
        int hwm = MeasureSpec.getSize(heightMeasureSpec);        
        int wh=Math.min(wwm, hwm);      
        setMeasuredDimension(wh, wh);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // The drawing area is inset by the margin on every side. For w = h = 220 and margin 10, it
        // is 200 px square.
        this.wheelRect = new Rect(this.margin, this.margin, w - this.margin, h - this.margin);//色环画布
        this.wheelBitmap = Bitmap.createBitmap(w - 2 * this.margin, h - 2 * this.margin, Bitmap.Config.ARGB_8888);
      
        // 色环圆半径
        this.wheelCenter = Math.min(this.wheelRect.width(), this.wheelRect.height()) / 2;
        // 色环外切圆半径
        this.outerRadius = (this.wheelCenter * 0.97f);

        // The number of cells across and down. For a 200px rect with 4px cells, that is 50 each
        // and gridRadius is 25.
        this.gridWidth = (this.wheelRect.width() / this.cellSize);
        this.gridHeight = (this.wheelRect.height() / this.cellSize);

        this.gridRadius = (Math.min(this.gridWidth, this.gridHeight) / 2);
        this.innerRadius = (this.gridRadius * 0.97f);
        this.radiusGap = (this.gridRadius - this.innerRadius);

        this.gridPixels = new int[this.gridWidth * this.gridHeight];
        this.wheelPixels = new int[this.wheelRect.width() * this.wheelRect.height()];

        if (!isInEditMode()) {
            // The blank bitmap created above is replaced by the resource image except in the
            // layout editor, where the blank one is drawn.
            this.wheelBitmap = BitmapLoader.loadBitmap(getContext(), this.wheelResId);
        }

        invalidate();
    }

    public boolean onTouchEvent(MotionEvent event)
    {     
        boolean result = true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN: {
              
                // Without a listener the hue stays the same, but the view still redraws.
                if (this.listener != null) {

                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Offsets are measured from the wheel center, which sits margin + wheelCenter
                    // from the view's corner.
                    int dx = (int) (x - this.margin - this.wheelCenter);
                    int dy = (int) (y - this.margin - this.wheelCenter);
                    Math.sqrt(dx * dx + dy * dy);

                    // atan2 in degrees runs from -180 to 180, and adding 180 gives 0 to 360. A
                    // touch straight above the center has dx = 0 and dy < 0, which gives -90 + 180
                    // = 90.
                    this.hsv[0] = (float) (Math.atan2(dy, dx) / Math.PI * 180.0D) + 180.0F;
                    this.listener.onAngleChanged((int) this.hsv[0]);
                    

                }

                invalidate();
            }
            break;
            // Up, cancel and other actions fall to View's default handling, and its return value
            // is passed on.
            default: {
                result = super.onTouchEvent(event);
            }
            break;
        }
        return result;
    }

}
