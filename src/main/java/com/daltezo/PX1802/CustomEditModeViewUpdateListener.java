/*
 * Forwards each update notification from the editing view to the activity, which then resends the
 * mode.
 */
package com.daltezo.PX1802;

import com.daltezo.PX1802.View.ViewUpdateListener;

final class CustomEditModeViewUpdateListener implements ViewUpdateListener {
    final CustomEditModeActivity activity;

    CustomEditModeViewUpdateListener(CustomEditModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onUpdate() {
        this.activity.sendMode();
    }
}
