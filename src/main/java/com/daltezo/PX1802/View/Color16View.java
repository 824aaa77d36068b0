/*
 * Draws 16 colour cells from one array, slot i in column i % 8 and row i / 8, and lets a tap cycle
 * a cell's colour. Code writes slots with setColor and reads a copy with getColors. Only ACTION_UP
 * changes a slot, and only while a listener is set and the view is enabled.
 */
package com.daltezo.PX1802.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 16 colour slots in two rows of eight. A slot of colour 0 (alpha 0) is unused and drawn as an
 * outline. With a listener set, tapping a slot steps it to the next colour of PALETTE (after white
 * it is unused again) and tells the listener; without one the view only shows the colours.
 */
public class Color16View extends View
{
	private static final int[] PALETTE = { 0, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.WHITE };

	private final int[] colors = new int[16];
	private final Paint paint = new Paint();
	private ViewUpdateListener listener;

	public Color16View(Context context) {
		super(context);
	}

	public Color16View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A copy of the 16 slot colours, slot 0 first.
	 */
	public int[] getColors() {
		return colors.clone();
	}

	public void setColor(int slot, int color) {
		colors[slot] = color;
		invalidate();
	}

	public void setListener(ViewUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() / 8f;
		float h = getHeight() / 2f;
		// Each cell is inset on all sides by a tenth of its smaller side, leaving gaps between
		// neighbours.
		float gap = Math.min(w, h) / 10;
		for (int i = 0; i < 16; i++) {
			float left = (i % 8) * w;
			float top = (i / 8) * h;
			boolean used = Color.alpha(colors[i]) != 0;
			paint.setStyle(used ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(used ? colors[i] : Color.GRAY);
			canvas.drawRect(left + gap, top + gap, left + w - gap, top + h - gap, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener == null || !isEnabled()) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
			// Clamping keeps edge touches in the grid; e.g. x equal to the width gives column 8,
			// clamped to 7.
			int col = Math.min(7, Math.max(0, (int) (event.getX() * 8 / getWidth())));
			int row = Math.min(1, Math.max(0, (int) (event.getY() * 2 / getHeight())));
			int slot = row * 8 + col;
			// A colour not in PALETTE leaves next at 0, so that tap marks the slot unused.
			int next = 0;
			for (int i = 0; i < PALETTE.length; i++) {
				if (PALETTE[i] == colors[slot]) {
					next = (i + 1) % PALETTE.length;
				}
			}
			setColor(slot, PALETTE[next]);
			listener.onUpdate();
		}
		// Returning true for the down event as well is what lets the later up event arrive.
		return true;
	}
}
