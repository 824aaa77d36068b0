/*
 * Handles the cancel button by dismissing the picker without calling onConfirm. popup is null
 * until show runs.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class MultiPickerCancelListener implements View.OnClickListener {
  final MultiPickerPopup owner;

  MultiPickerCancelListener(MultiPickerPopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    if (owner.popup != null) { owner.popup.dismiss(); }
  }
}
