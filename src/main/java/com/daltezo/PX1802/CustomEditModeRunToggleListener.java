/*
 * Handles the custom mode editor's run toggle. The checked state always goes out through sendRun
 * first, and only when it is on does a short pause come before sendMode, so the mode follows the
 * run command.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Sends the run toggle's state, and re-applies settings only when it is turned on.
 */
final class CustomEditModeRunToggleListener implements View.OnClickListener {
    final CustomEditModeActivity activity;

    CustomEditModeRunToggleListener(CustomEditModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        CustomEditModeActivity.sendRun(this.activity.runToggle.isChecked());
        if (this.activity.runToggle.isChecked()) {
            try {
                // Blocks the UI thread for 30 ms; an interrupt just ends the wait early.
                Thread.sleep(30);
            } catch (InterruptedException e) {
            }
            this.activity.sendMode();
        }
    }
}
