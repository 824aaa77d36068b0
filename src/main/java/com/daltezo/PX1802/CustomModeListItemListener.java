/*
 * Routes the delete, edit and send actions from a mode list row to the list activity's static
 * helpers. Sending plays the mode without needing the activity reference.
 */
package com.daltezo.PX1802;

import com.daltezo.PX1802.adapter.ModeActionListener;
import com.daltezo.PX1802.data.CustomMode;

final class CustomModeListItemListener implements ModeActionListener {
    final CustomModeListActivity activity;

    CustomModeListItemListener(CustomModeListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onDeleteMode(CustomMode customMode) {
        CustomModeListActivity.removeMode(this.activity, customMode);
    }

    @Override
    public final void onEditMode(CustomMode customMode) {
        CustomModeListActivity.editMode(this.activity, customMode);
    }

    @Override
    public final void onSendMode(CustomMode customMode) {
        CustomModeListActivity.playMode(customMode);
    }
}
