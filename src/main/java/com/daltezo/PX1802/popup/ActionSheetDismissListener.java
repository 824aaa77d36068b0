/*
 * Closes the action sheet when its root view is tapped. close does its own null check.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class ActionSheetDismissListener implements View.OnClickListener {
  final ActionSheetPopup owner;

  ActionSheetDismissListener(ActionSheetPopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.close();
  }
}
