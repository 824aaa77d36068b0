/*
 * Paints a hue and saturation disc from two shaders and turns touches into colours. onSizeChanged
 * rebuilds the shaders for the new size, onDraw stacks them and rings the hsv point, and setHue
 * and touches both write the one hsv array with brightness held at 1.
 */
package com.daltezo.PX1802.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue/saturation disc: the angle is the hue (0 at the right, growing clockwise) and the distance
 * from the centre the saturation, so white sits in the middle. A touch reports the fully bright
 * colour under the finger.
 */
public class HSVColorWheel extends View
{
	/**
	 * Red at both ends closes the sweep without a seam; with no positions given, the seven stops
	 * are spread evenly, 60 degrees apart.
	 */
	private static final int[] HUES = { 0xffff0000, 0xffffff00, 0xff00ff00, 0xff00ffff, 0xff0000ff, 0xffff00ff, 0xffff0000 };

	private OnColorSelectedListener listener;
	/**
	 * Hue in degrees, saturation 0..1 and brightness; the start value is white at the centre.
	 */
	private final float[] hsv = { 0f, 0f, 1f };
	private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float center;
	private float radius;

	public HSVColorWheel(Context context) {
		super(context);
		init();
	}

	public HSVColorWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		handlePaint.setStyle(Paint.Style.STROKE);
		handlePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public final void setListener(OnColorSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Moves the handle to the hue and saturation of color; its brightness is ignored.
	 */
	public final void setHue(int color) {
		Color.colorToHSV(color, hsv);
		hsv[2] = 1f;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wh = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(wh, wh);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		center = Math.min(w, h) / 2f;
		// The handle may reach the rim, so the disc is inset by the handle's size.
		radius = Math.max(1f, center - 8 * getResources().getDisplayMetrics().density);
		huePaint.setShader(new SweepGradient(center, center, HUES, null));
		// White fading to transparent over the hue sweep leaves full saturation only at the rim.
		whitePaint.setShader(new RadialGradient(center, center, radius, Color.WHITE, 0x00ffffff, Shader.TileMode.CLAMP));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawCircle(center, center, radius, huePaint);
		canvas.drawCircle(center, center, radius, whitePaint);
		double angle = Math.toRadians(hsv[0]);
		// Example: hue 90 and saturation 0.5 put the handle half a radius straight below the
		// centre, since screen y grows downward.
		float x = center + (float) Math.cos(angle) * hsv[1] * radius;
		float y = center + (float) Math.sin(angle) * hsv[1] * radius;
		handlePaint.setColor(Color.BLACK);
		canvas.drawCircle(x, y, radius / 12, handlePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
			// Up and cancel events go to View's default handling and leave the colour unchanged.
			return super.onTouchEvent(event);
		}
		// Since y grows downward, atan2 angles grow clockwise; a touch straight above gives -90
		// degrees, which + 360 and % 360 turn into hue 270.
		float dx = event.getX() - center;
		float dy = event.getY() - center;
		// A touch beyond the rim picks the rim colour in that direction.
		hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
		hsv[1] = Math.min(1f, (float) Math.sqrt(dx * dx + dy * dy) / radius);
		hsv[2] = 1f;
		invalidate();
		if (listener != null) {
			listener.onColorSelected(Color.HSVToColor(hsv));
		}
		return true;
	}
}
