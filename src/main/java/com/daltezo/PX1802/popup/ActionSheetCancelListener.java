/*
 * Handles the cancel button by dismissing the owner's window. The window is null until show runs,
 * so the null check is needed.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class ActionSheetCancelListener implements View.OnClickListener {
  final ActionSheetPopup owner;

  ActionSheetCancelListener(ActionSheetPopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    if (owner.popup != null) {
      owner.popup.dismiss();
    }
  }
}
