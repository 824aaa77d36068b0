/*
 * Draws a light grey full ring, a blue arc over it for the stored progress, and the rounded
 * percentage as centred text. setProgress only clamps, stores and requests a redraw; onDraw
 * derives every position from the current size.
 */
package com.daltezo.PX1802.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top with the progress (0..1) and shows it as a percentage in
 * the middle.
 */
public class RoundProgressView extends View
{
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float progress;

	public RoundProgressView(Context context) {
		this(context, null);
	}

	public RoundProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(6 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(20 * density);
		textPaint.setColor(Color.GRAY);
	}

	/**
	 * fraction is clamped to 0..1, e.g. 0.5 fills half the ring and shows "50%".
	 */
	public void setProgress(float fraction) {
		progress = Math.max(0f, Math.min(1f, fraction));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is centred on the oval's edge, so insetting by half its width keeps the ring
		// inside the view.
		float half = ringPaint.getStrokeWidth() / 2;
		oval.set(half, half, getWidth() - half, getHeight() - half);
		ringPaint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		ringPaint.setColor(Color.rgb(0, 150, 220));
		canvas.drawArc(oval, -90, progress * 360, false, ringPaint);
		// Ascent is negative, so this baseline puts the middle of the glyphs at the view's
		// vertical middle.
		canvas.drawText(Math.round(progress * 100) + "%", getWidth() / 2f,
				(getHeight() - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
	}
}
