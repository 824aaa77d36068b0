/*
 * Returning true for every event marks each touch on its view as consumed, so the view's own touch
 * handling does not run.
 */
package com.daltezo.PX1802.adapter;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener
{

	final DeviceListAdapter adapter;
    
    ConsumeTouchListener(DeviceListAdapter devicelistadapter) {
    	adapter = devicelistadapter;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
