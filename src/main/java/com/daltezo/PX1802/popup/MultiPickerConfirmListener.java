/*
 * Reports the adapter's checked values through onConfirm, then dismisses. The callback runs while
 * the picker is still showing.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class MultiPickerConfirmListener implements View.OnClickListener {
  final MultiPickerPopup owner;

  MultiPickerConfirmListener(MultiPickerPopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.onConfirm(owner.adapter.getCheckedValues());
    if (owner.popup != null) { owner.popup.dismiss(); }
  }
}
