/*
 * When the FunctionControl wheel's selection changes, this shows the selected mode's label and
 * moves the wheel to that same item with animation.
 */
package com.daltezo.PX1802.popup;

import com.daltezo.PX1802.Model.NamedOption;
import com.daltezo.PX1802.View.Wheel.OnWheelItemChangedListener;

final class FunctionWheelListener implements OnWheelItemChangedListener {

    @Override
    public final void onItemChanged() {

        // Indexes functions directly, so wheel item n must be list element n.
        int newItem = this.panel.functionWheel.getCurrentItem();
        String modeName = ((NamedOption) this.panel.functions.get(newItem)).label;

        this.panel.modelName.setText(modeName);

        this.panel.functionWheel.setCurrentItem(newItem, true);
    }
    final FunctionControl panel;

    FunctionWheelListener(FunctionControl functioncontrol) {
        this.panel = functioncontrol;
    }

}
