/*
 * RadioGroup subclass with only the plain and attribute-set constructors, both passed to
 * RadioGroup; it adds no behaviour of its own.
 */
package com.daltezo.PX1802.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup used as the segment bar of the control screens.
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
