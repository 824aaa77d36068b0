/*
 * Click listener that closes the custom mode editing screen it was built with.
 */
package com.daltezo.PX1802;

import android.view.View;

final class CustomEditModeFinishListener implements View.OnClickListener {
    final CustomEditModeActivity activity;

    CustomEditModeFinishListener(CustomEditModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
