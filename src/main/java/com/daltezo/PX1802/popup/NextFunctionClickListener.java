/*
 * Steps the FunctionControl wheel to the next mode, wrapping from the last mode to the first, then
 * shows that mode's label and animates the wheel there.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.Model.NamedOption;

final class NextFunctionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        int newItem = this.panel.functionWheel.getCurrentItem();
        // e.g. with 5 modes, item 4 wraps to 0 and any lower item moves up by one.
        if (newItem < this.panel.functions.size() - 1) {
            newItem++;
        }
        else {
            newItem = 0;
        }
        String modeName = ((NamedOption) this.panel.functions.get(newItem)).label;

        this.panel.modelName.setText(modeName);

        this.panel.functionWheel.setCurrentItem(newItem, true);
    }
    final FunctionControl panel;

    NextFunctionClickListener(FunctionControl functioncontrol) {
        this.panel = functioncontrol;
    }

}
