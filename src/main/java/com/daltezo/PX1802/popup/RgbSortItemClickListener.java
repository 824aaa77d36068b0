/*
 * Maps a tapped row to its NamedOption by position in the owner's list and reports only its id
 * through onSelected, then dismisses. The callback runs before the window closes.
 */
package com.daltezo.PX1802.popup;

import android.view.View;
import android.widget.AdapterView;

import com.daltezo.PX1802.Model.NamedOption;

final class RgbSortItemClickListener implements AdapterView.OnItemClickListener {
  final RgbSortPopup owner;

  RgbSortItemClickListener(RgbSortPopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    NamedOption item = (NamedOption)owner.items.get(position);
    owner.onSelected(item.id);
    if (owner.popup != null) { owner.popup.dismiss(); }
  }
}
