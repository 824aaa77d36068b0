/*
 * Opens the editor for the custom mode in the tapped row of the list activity.
 */
package com.daltezo.PX1802;

import android.view.View;
import android.widget.AdapterView;

import com.daltezo.PX1802.data.CustomMode;

final class CustomModeListItemClickListener implements AdapterView.OnItemClickListener {
    final CustomModeListActivity activity;

    CustomModeListItemClickListener(CustomModeListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The row position indexes the adapter's items directly.
        CustomMode customMode = this.activity.modeAdapter.getItemAt(i);
        CustomModeListActivity.editMode(this.activity, customMode);
    }
}
