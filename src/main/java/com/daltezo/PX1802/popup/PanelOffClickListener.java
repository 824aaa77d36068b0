package com.daltezo.PX1802.popup;

import android.view.View;

/**
 * Click handler that calls the panel's turn with false.
 */
final class PanelOffClickListener implements View.OnClickListener {
    final ColorTempCwPanel panel;

    PanelOffClickListener(ColorTempCwPanel panel0) {
        this.panel = panel0;
    }

    @Override
    public final void onClick(View v) {
        this.panel.turn(false);
    }
}
