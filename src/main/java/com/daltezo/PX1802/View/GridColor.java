/*
 * Color picker view with four parts: a hue ring, a center disc showing the picked color, a bar
 * running from black through the picked color to white, and a black/white swatch. All sizes come
 * from styled attributes times screen density and are computed once in the constructor. onDraw and
 * onTouchEvent share one origin shifted to the ring center. The picked color lives in
 * centerPaint's color, which touch events change and onDraw shows in both the disc and the bar.
 */
package com.daltezo.PX1802.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.daltezo.PX1802.R;

public class GridColor extends View {

	/**
	 * Red appears at both ends so the hue wraps smoothly where the ring angle passes from 1 back
	 * to 0.
	 */
	private final int[] ringColors = new int[] { 0xffFF0000, // 红
			0xffFF00FF, // 品红
			0xff0000FF, // 蓝
			0xff00FFFF, // 青
			0xff00FF00, // 绿
			0xffFFFF00, // 黄
			0xffFF0000 // 红
	};
	/**
	 * Index 1 is overwritten with the current center color, which gives the bar a black, color,
	 * white gradient.
	 */
	private final int[] barColors = new int[] { 0xff000000, // 黑色
			0xff000000, // 颜色
			0xffffffff  // 白色
	};
	/**
	 * Passed to swatchColor, which only looks at the sign of x.
	 */
	private final int[] grayColors = new int[] { 
			0xff000000, // 黑色
			0xff000000, // 黑色
			0xff666666,  // 深灰
			0xff999999,  // 浅灰
			0xffffffff,  // 白色
			0xffffffff  // 白色
	};

	private Shader linearShader;
	private OnColorSelectedListener colorChangeListener;
	private OnColorSelectedListener colorSelectListener;
	private boolean showBar = true;
	private Paint centerPaint;
	private Paint ringPaint;
	private Paint barPaint;
	private Paint borderPaint;
	private Paint swatchPaint;
	private int viewHeight;// 控件高
	private int viewWidth;// 控件宽
	private float ringRadius;// 圆环半径
	private float centerRadius;// 中心圆半径
	private float barLeft;// 颜色矩形的左边界
	private float barTop;// 颜色矩形的上边界
	private float barRight;// 颜色矩形的右边界
	private float barBottom;// 颜色矩形的下边界
	private float swatchLeft;// 黑白矩形的左边界
	private float swatchTop;// 黑白矩形的上边界
	private float swatchRight;// 黑白矩形的右边界
	private float swatchBottom;// 黑白矩形的下边界
	private int centerColor;
	private int defaultColor;
	private boolean ringTouched = true;
	private boolean squareTouched;
	private Boolean blackWhiteTouched;
	private boolean centerPressed;
	private boolean centerHovered;

	/**
	 * Static, so every instance shares it and each constructor overwrites it.
	 */
	private static float density;

	private boolean enabled = true;

	public GridColor(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Log.i(String.valueOf(dm.density), "led:" + "dm");
		// 屏幕密度：0.75 / 1.0 / 1.5
		density = dm.density;

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GridColor);
		// Attribute indices 1 and 2 are dp values. With density 2 and the default width of 250,
		// initialWidth is 500 px and viewWidth is 383. The default height of 320 becomes 640 px,
		// and viewHeight is 512.
		float initialHeight = ta.getInteger(1, 320);
		float initialWidth = ta.getInteger(2, 250);

		initialHeight = initialHeight * density;
		initialWidth = initialWidth * density;

		this.defaultColor = ta.getColor(0, Color.WHITE);
		ta.recycle();

		viewHeight = (int) (initialHeight * 0.8);
		viewWidth = (int) (initialWidth * 0.767);

		setMinimumHeight(viewHeight);
		setMinimumWidth(viewWidth);
		SweepGradient s = new SweepGradient(0, 0, this.ringColors, null);
		this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.ringPaint.setShader(s);
		this.ringPaint.setStyle(Paint.Style.STROKE);
		// With initialWidth 500, the stroke is 125 and ringRadius is 175 - 62.5 = 112.5, so the
		// ring spans radii 50 to 175. centerRadius is then (112.5 - 62.5) * 0.7 = 35.
		this.ringPaint.setStrokeWidth(initialWidth / 4);
		this.ringRadius = initialWidth / 2 * 0.7f - this.ringPaint.getStrokeWidth() * 0.5f;

		this.centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.centerPaint.setColor(this.defaultColor);
		this.centerColor = this.defaultColor;
		this.centerPaint.setStrokeWidth(5);

		this.centerRadius = (ringRadius - ringPaint.getStrokeWidth() / 2) * 0.7f;

		this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.borderPaint.setColor(Color.parseColor("#72A1D1"));
		this.borderPaint.setStrokeWidth(2);

		this.barColors[1] = centerPaint.getColor();
		this.barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		if (showBar) {
			this.barPaint.setStrokeWidth(5);
			this.barLeft = -ringRadius - this.ringPaint.getStrokeWidth() * 0.5f;
			// The bar starts 60dp below the ring's outer edge, plus half the border paint's stroke
			// miter, and is 30dp tall. It spans the ring's full outer width, symmetric about x =
			// 0.
			this.barTop = ringRadius + this.ringPaint.getStrokeWidth() * 0.5f + this.borderPaint.getStrokeMiter() * 0.5F
					+ 60 * density;
			this.barRight = ringRadius + this.ringPaint.getStrokeWidth() * 0.5f;
			this.barBottom = this.barTop + 30 * density;

		}
		

		this.swatchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.swatchPaint.setStrokeWidth(5);
		// The swatch uses the same horizontal span as the bar but starts 22dp below the ring, so
		// it lies above the bar.
		this.swatchLeft = -ringRadius - this.ringPaint.getStrokeWidth() * 0.5f;
		this.swatchTop = ringRadius + this.ringPaint.getStrokeWidth() * 0.5F + this.borderPaint.getStrokeMiter() * 0.5F
				+ 22 * density;
		this.swatchRight = ringRadius + this.ringPaint.getStrokeWidth() * 0.5f;
		this.swatchBottom = this.swatchTop + 30 * density;

	}

	/**
	 * Linear blend rounded to an int. For example, start 0, end 255 and factor 0.5 gives 0 +
	 * round(127.5) = 128.
	 */
	private static int interpolate(int startValue, int endValue,
			float interpolationFactor) {
		return startValue + Math.round(interpolationFactor
				* (endValue - startValue));
	}

	protected void onDraw(Canvas canvas) {
		// The ring is centered horizontally and 50dp above the middle. onTouchEvent undoes the
		// same offset (+50dp), so both must change together.
		canvas.translate(viewWidth / 2, viewHeight / 2-50 * density);

		// The filled disc shows the currently picked color.
		canvas.drawCircle(0, 0, this.centerRadius, this.centerPaint);

		// A halo ring at centerRadius plus the 5px stroke width marks the center as pressed
		// (opaque) or hovered (alpha 144).
		if (this.centerPressed || this.centerHovered) {
			int color = this.centerPaint.getColor();

			this.centerPaint.setStyle(Paint.Style.STROKE);

			if (this.centerPressed)
				this.centerPaint.setAlpha(255);
			else if (this.centerHovered) {
				this.centerPaint.setAlpha(144);
			}
			canvas.drawCircle(0, 0, this.centerRadius
					+ this.centerPaint.getStrokeWidth(), centerPaint);

			this.centerPaint.setStyle(Paint.Style.FILL);
			// Restoring the saved color also restores the alpha that setAlpha changed. Without it,
			// the disc and the bar's middle stop would stay translucent.
			this.centerPaint.setColor(color);
		}

		// The ring stroke is centered on ringRadius, which matches the inner and outer radii that
		// onTouchEvent tests against.
		canvas.drawOval(
				new RectF(-this.ringRadius, -this.ringRadius, this.ringRadius,
						this.ringRadius), this.ringPaint);

		if (showBar) {

			// The bar's middle stop follows the center color only during a gesture that began on
			// the ring, so dragging along the bar does not shift its own gradient.
			if (ringTouched) {
				this.barColors[1] = centerPaint.getColor();
			}

			this.linearShader = new LinearGradient(barLeft, 0,
					barRight, 0, this.barColors, null, Shader.TileMode.MIRROR);
			this.barPaint.setShader(this.linearShader);

			canvas.drawRect(this.barLeft, this.barTop, this.barRight,
					this.barBottom, this.barPaint);
		}
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.parseColor("#000000"));
		// The left half is black and the right half white, split at x = 0. This matches
		// swatchColor's sign test.
		canvas.drawRect(swatchLeft, swatchTop, swatchLeft + (this.swatchRight - this.swatchLeft) / 2, this.swatchBottom,
				mPaint);
		mPaint.setColor(Color.parseColor("#FFFFFF"));
		canvas.drawRect(swatchLeft + (this.swatchRight - this.swatchLeft) / 2, this.swatchTop, swatchRight,
				this.swatchBottom, mPaint);

		// Borders are offset by half the border stroke so they sit just outside each rectangle,
		// and each line runs two half-widths past the ends to close the corners.
		float bWidth = this.borderPaint.getStrokeWidth() / 2;

		if (showBar) {
			canvas.drawLine(this.barLeft - bWidth, this.barTop - bWidth
					* 2, this.barLeft - bWidth, this.barBottom + bWidth
					* 2, this.borderPaint);
			canvas.drawLine(this.barLeft - bWidth * 2, this.barTop
					- bWidth, this.barRight + bWidth * 2, this.barTop
					- bWidth, this.borderPaint);
			canvas.drawLine(this.barRight + bWidth, this.barTop - bWidth
					* 2, this.barRight + bWidth, this.barBottom + bWidth
					* 2, this.borderPaint);
			canvas.drawLine(this.barLeft - bWidth * 2, this.barBottom
					+ bWidth, this.barRight + bWidth * 2, this.barBottom
					+ bWidth, this.borderPaint);
		}
		 
		// The swatch border is drawn even when the bar is hidden.
		canvas.drawLine(this.swatchLeft - bWidth, this.swatchTop - bWidth
				* 2, this.swatchLeft - bWidth, this.swatchBottom + bWidth
				* 2, this.borderPaint);
		canvas.drawLine(this.swatchLeft - bWidth * 2, this.swatchTop
				- bWidth, this.swatchRight + bWidth * 2, this.swatchTop
				- bWidth, this.borderPaint);
		canvas.drawLine(this.swatchRight + bWidth, this.swatchTop - bWidth
				* 2, this.swatchRight + bWidth, this.swatchBottom + bWidth
				* 2, this.borderPaint);
		canvas.drawLine(this.swatchLeft - bWidth * 2, this.swatchBottom
				+ bWidth, this.swatchRight + bWidth * 2, this.swatchBottom
				+ bWidth, this.borderPaint);

		super.onDraw(canvas);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(viewWidth, viewHeight);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!this.enabled)
			return false;

		// Moves touch coordinates to the same origin that onDraw translates to.
		float x = event.getX() - viewWidth / 2;
		float y = event.getY() - viewHeight / 2 + 50 * density;

		boolean inRing = false;
		boolean inCenter = false;

		float outerRadius = this.ringRadius + this.ringPaint.getStrokeWidth()
				/ 2;
		float innerRadius = this.ringRadius - this.ringPaint.getStrokeWidth()
				/ 2;

		// d and the thresholds all carry the factor pi, so the tests reduce to comparing x²+y²
		// against squared radii.
		double d = Math.PI * (x * x + y * y);

		inRing = (d < Math.PI * outerRadius * outerRadius)
				&& (d > innerRadius * (Math.PI * innerRadius));

		inCenter = d < Math.PI * this.centerRadius * this.centerRadius;

		boolean colorInBar = (x <= barRight) && (x >= barLeft)
				&& (y <= barBottom) && (y >= barTop);

		boolean blackwhiteInBar = (x <= swatchRight) && (x >= swatchLeft)
				&& (y <= swatchBottom) && (y >= swatchTop);

		// ACTION_DOWN records which region the gesture started in and falls through to
		// ACTION_MOVE, so a press applies a color at once. After that, the color changes only
		// while the finger stays in that same region.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.ringTouched = inRing;
			this.squareTouched = colorInBar;
			this.blackWhiteTouched = blackwhiteInBar;
			this.centerPressed = inCenter;
		case MotionEvent.ACTION_MOVE:
			if ((this.ringTouched) && inRing) {
				// atan2 returns -pi..pi, so dividing by 2pi gives -0.5..0.5 and negatives are
				// wrapped into 0..1. A touch straight below the center gives 0.25, which falls
				// halfway between magenta and blue in ringColors and produces red 128, green 0,
				// blue 255.
				float angle = (float) ((float) Math.atan2(y, x) / (2 * Math.PI));
				if (angle < 0.0F)
					angle += 1.0F;

				this.centerPaint.setColor(interpColor(this.ringColors, angle));

				if (this.colorChangeListener != null) {

					// centerColor is updated only when a change listener is set, whereas
					// centerPaint always gets the new color.
					this.centerColor = this.centerPaint.getColor();
				}

			} else if ((this.squareTouched) && colorInBar) {

				this.centerPaint.setColor(interpColor(this.barColors, x, barRight));

				if (this.colorChangeListener != null) {

					this.centerColor = this.centerPaint.getColor();
				}

			} else if ((blackWhiteTouched) && blackwhiteInBar) {

				this.centerPaint.setColor(swatchColor(this.grayColors, x, swatchRight));

				if (this.colorChangeListener != null) {

					this.centerColor = this.centerPaint.getColor();
				}

			}

			// A finger inside the center counts as pressed only if the press or hover began there.
			// Leaving the center turns a press into a hover, and a gesture that started elsewhere
			// never presses the center.
			if (((!this.centerPressed) || (!inCenter))
					&& ((!this.centerHovered) || (!inCenter))) {
				if ((this.centerPressed) || (this.centerHovered)) {
					this.centerPressed = false;
					this.centerHovered = true;
				} else {
					this.centerPressed = false;
					this.centerHovered = false;
				}
			} else {
				this.centerPressed = true;
				this.centerHovered = false;
			}

			invalidate();

			break;
		case MotionEvent.ACTION_UP:
			if ((this.centerPressed) && inCenter
					&& (this.colorSelectListener != null)) {

				int sC = this.centerPaint.getColor();
			}

			// These flags are cleared at the end of a gesture. blackWhiteTouched is left as it is
			// and is overwritten on the next ACTION_DOWN.
			if (this.ringTouched)
				this.ringTouched = false;
			if (this.squareTouched)
				this.squareTouched = false;
			if (this.centerPressed)
				this.centerPressed = false;
			if (this.centerHovered) {
				this.centerHovered = false;
			}
			
			invalidate();
			break;
		}

		// Returning true for every event while enabled keeps the move and up events of the gesture
		// coming to this view.
		return true;
	}

	/**
	 * Only this flag changes, and onTouchEvent reads it to ignore touches.
	 */
	public void setEnabled(boolean isEnabled) {
		this.enabled = isEnabled;
	}

	/**
	 * Clamps to the end colors and otherwise blends the two neighboring stops. For 7 colors and
	 * unit 0.25, p = 1.5, so stops 1 and 2 are blended at 0.5.
	 */
	private int interpColor(int colors[], float unit) {
		if (unit <= 0.0F) {
			return colors[0];
		}
		if (unit >= 1.0F) {
			return colors[(colors.length - 1)];
		}

		float p = unit * (colors.length - 1);
		int i = (int) p;
		p -= i;

		int c0 = colors[i];
		int c1 = colors[(i + 1)];
		int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
		int r = interpolate(Color.red(c0), Color.red(c1), p);
		int g = interpolate(Color.green(c0), Color.green(c1), p);
		int b = interpolate(Color.blue(c0), Color.blue(c1), p);

		return Color.argb(a, r, g, b);
	}

	/**
	 * MaxX is the bar's half-width, since barLeft equals -barRight. x = -MaxX gives colors[0]
	 * (black), x = 0 gives colors[1] (the picked color), and x = MaxX gives colors[2] (white).
	 */
	private int interpColor(int colors[], float x, float MaxX) {

		if (x < 0.0F) {
			int c0 = colors[0];
			int c1 = colors[1];
			float p = (x + MaxX) / MaxX;
			int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
			int r = interpolate(Color.red(c0), Color.red(c1), p);
			int g = interpolate(Color.green(c0), Color.green(c1), p);
			int b = interpolate(Color.blue(c0), Color.blue(c1), p);

			return Color.argb(a, r, g, b);
		}

		int c0 = colors[1];
		int c1 = colors[2];
		float p = x / MaxX;

		int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
		int r = interpolate(Color.red(c0), Color.red(c1), p);
		int g = interpolate(Color.green(c0), Color.green(c1), p);
		int b = interpolate(Color.blue(c0), Color.blue(c1), p);

		return Color.argb(a, r, g, b);
	}

	private int swatchColor(int colors[], float x, float MaxX) {

		// x exactly 0 gives black. Only x's sign is read, and colors and MaxX are ignored.
		if (x > 0.0F) { 
			return Color.rgb(254, 254, 254);
		} 

		return Color.rgb(0, 0, 0);
	}

}
