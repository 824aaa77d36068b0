/*
 * Bridges a click to the custom mode editor: the listener keeps the activity given at construction
 * and reads its powerToggle's checked state only when a click arrives.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Sends the power toggle's checked state through the activity's static sendPower.
 */
final class CustomEditModePowerToggleListener implements View.OnClickListener {
    final CustomEditModeActivity activity;

    CustomEditModePowerToggleListener(CustomEditModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        CustomEditModeActivity.sendPower(this.activity.powerToggle.isChecked());
    }
}
