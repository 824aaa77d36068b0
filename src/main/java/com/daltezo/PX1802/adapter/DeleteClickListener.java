/*
 * Click listener tied to one CustomMode row. A click passes that mode to the adapter's listener
 * through onDeleteMode, and nothing happens while no listener is set.
 */
package com.daltezo.PX1802.adapter;

import android.view.View;

import com.daltezo.PX1802.data.CustomMode;

final class DeleteClickListener implements View.OnClickListener
{

	final ModeListAdapter adapter;
    private final CustomMode mode;
    
    DeleteClickListener(ModeListAdapter modelistadapter, CustomMode mode) {
    	adapter = modelistadapter;
        this.mode = mode;
    }

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
    	    adapter.listener.onDeleteMode(mode); 
		}
	}

}
