/*
 * Each row tap toggles the checked state at that position in the adapter. Nothing is reported
 * until the confirm button is pressed.
 */
package com.daltezo.PX1802.popup;

import android.view.View;
import android.widget.AdapterView;

final class MultiPickerItemClickListener implements AdapterView.OnItemClickListener {
  final MultiPickerPopup owner;

  MultiPickerItemClickListener(MultiPickerPopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    owner.adapter.toggleValue(position);
  }
}
