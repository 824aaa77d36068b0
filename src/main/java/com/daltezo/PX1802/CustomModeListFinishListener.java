/*
 * Click listener that closes the custom mode list screen it was built with.
 */
package com.daltezo.PX1802;

import android.view.View;

final class CustomModeListFinishListener implements View.OnClickListener {
    final CustomModeListActivity activity;

    CustomModeListFinishListener(CustomModeListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
