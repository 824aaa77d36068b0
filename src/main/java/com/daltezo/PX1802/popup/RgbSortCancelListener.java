/*
 * Handles the cancel button by dismissing the sort popup without calling onSelected. popup is null
 * before show runs.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class RgbSortCancelListener implements View.OnClickListener {
  final RgbSortPopup owner;

  RgbSortCancelListener(RgbSortPopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    if (owner.popup != null) { owner.popup.dismiss(); }
  }
}
