/*
 * Steps the FunctionControl wheel to the previous mode, wrapping from the first mode to the last,
 * then shows that mode's label and animates the wheel there.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.Model.NamedOption;

final class PrevFunctionClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        int newItem = this.panel.functionWheel.getCurrentItem();
        // e.g. with 5 modes, item 0 wraps to 4 and any higher item moves down by one.
        if (newItem > 0) {
            newItem--;
        }
        else {
            newItem = this.panel.functions.size() - 1;
        }
        String modeName = ((NamedOption) this.panel.functions.get(newItem)).label;

        this.panel.modelName.setText(modeName);

        this.panel.functionWheel.setCurrentItem(newItem, true);
    }
    final FunctionControl panel;

    PrevFunctionClickListener(FunctionControl functioncontrol) {
        this.panel = functioncontrol;
    }

}
