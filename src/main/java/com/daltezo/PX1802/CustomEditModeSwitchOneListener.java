package com.daltezo.PX1802;

import android.view.View;

/**
 * Stores the first switch's checked state through the activity's static setter.
 */
final class CustomEditModeSwitchOneListener implements View.OnClickListener {
    final CustomEditModeActivity activity;

    CustomEditModeSwitchOneListener(CustomEditModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        CustomEditModeActivity.setSwitchOne(this.activity.switchOne.isChecked());
    }
}
