/*
 * Click handler holding the mode list activity from construction; every click calls its
 * openNewMode once, and the clicked view is not read.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Opens the editor for a new mode when the list's add button is clicked.
 */
final class CustomModeListAddClickListener implements View.OnClickListener {
    final CustomModeListActivity activity;

    CustomModeListAddClickListener(CustomModeListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openNewMode();
    }
}
