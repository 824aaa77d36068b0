/*
 * Passes the power toggle's state after the click to sendPower. That broadcasts a power command
 * and records the state in the model.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class BuiltInPowerClickListener implements android.view.View.OnClickListener {

    final BuiltInProgramControl owner;

    BuiltInPowerClickListener(BuiltInProgramControl control) {
        this.owner = control;
    }

    @Override
    public void onClick(View v) {
        owner.sendPower(owner.powerToggle.isChecked());
    }

}
