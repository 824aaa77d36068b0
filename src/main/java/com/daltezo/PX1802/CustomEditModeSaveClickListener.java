/*
 * Click handler that keeps the custom mode editor it was built with and hands that activity to the
 * static saveMode on every click, whatever view was clicked.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Delegates the save button to the activity's static saveMode helper.
 */
final class CustomEditModeSaveClickListener implements View.OnClickListener {
    final CustomEditModeActivity activity;

    CustomEditModeSaveClickListener(CustomEditModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        CustomEditModeActivity.saveMode(this.activity);
    }
}
