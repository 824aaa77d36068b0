/*
 * Handles a click on the warm gradual radio: it clears the other three radios, works out the mode
 * from whichever radio is still checked, and sends that mode with the current speed.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class WarmGradualClickListener implements View.OnClickListener {
    final ColorTempDynamicControl control;

    WarmGradualClickListener(ColorTempDynamicControl colortempdynamiccontrol) {
    	control = colortempdynamiccontrol;
    }
    
    public final void onClick(View v) {
    	control.warmFlashRadio.setChecked(false);
    	control.coolGradualRadio.setChecked(false);
    	control.coolFlashRadio.setChecked(false);
    	int i = -1;
    	if (control.warmGradualRadio.isChecked()) {
    		i = 0;
    	} else {
    		if (control.warmFlashRadio.isChecked()) {
    			i = 2;
    		} else {
    			if (control.coolGradualRadio.isChecked()) {
    			i = 1;
    			} else {
    				if (control.coolFlashRadio.isChecked()) {
    					i = 3;
    				}
    			}
    		}
    	}
    	// Progress is zero-based, so adding 1 gives the 1-based speed that sendDynamicCommand
    	// expects.
    	ColorTempDynamicControl.sendDynamicCommand(i, control.speedSeekBar.getProgress() + 1);
    }
}
