/*
 * Switch subclass with only the plain and attribute-set constructors, both handed straight to
 * Switch; all behaviour is Switch's own.
 */
package com.daltezo.PX1802.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch; callers use CompoundButton's setChecked and setOnCheckedChangeListener.
 */
public class MySwitch extends Switch {

	public MySwitch(Context context) {
		super(context);
	}

	public MySwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
