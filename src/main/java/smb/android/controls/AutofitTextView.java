/*
 * Keeps a single line of text within the view's width by retrying smaller sizes on a copied paint,
 * and reruns whenever the text or the width changes.
 */
package smb.android.controls;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView that shrinks its text size (down to half the layout size) until the text
 * fits the width.
 */
public class AutofitTextView extends TextView {

	private float maxSize;

	public AutofitTextView(Context context) {
		this(context, null);
	}

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		// Captured once as the ceiling; refit always starts from it, so text can grow back after
		// shrinking.
		maxSize = getTextSize();
	}

	private void refit(int width) {
		int avail = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
		// Before layout getWidth is 0, so avail is not positive and nothing changes until
		// onSizeChanged supplies a width; maxSize is still 0 if this runs before the constructor
		// body assigns it.
		if (avail <= 0 || maxSize <= 0) {
			return;
		}
		Paint paint = new Paint(getPaint());
		String text = getText().toString();
		float size = maxSize;
		paint.setTextSize(size);
		// Steps down 1 px at a time: with maxSize 40 the loop stops by 20 even if the text still
		// overflows.
		while (size > maxSize / 2 && paint.measureText(text) > avail) {
			paint.setTextSize(--size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		refit(getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			refit(w);
		}
	}
}
