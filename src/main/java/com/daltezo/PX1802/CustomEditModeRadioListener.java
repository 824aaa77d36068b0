/*
 * Sends the current mode to the device through the editing activity whenever the checked radio
 * button in the group changes.
 */
package com.daltezo.PX1802;

import android.widget.RadioGroup;

final class CustomEditModeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final CustomEditModeActivity activity;

    CustomEditModeRadioListener(CustomEditModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        this.activity.sendMode();
    }
}
