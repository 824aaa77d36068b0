/*
 * Turns a row tap into a selection. It looks up the NamedOption at the tapped position in the
 * owner's list, hands it to onItemSelected, then closes the sheet.
 */
package com.daltezo.PX1802.popup;

import android.view.View;
import android.widget.AdapterView;

import com.daltezo.PX1802.Model.NamedOption;

final class ActionSheetItemClickListener implements AdapterView.OnItemClickListener {
  final ActionSheetPopup owner;

  ActionSheetItemClickListener(ActionSheetPopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    NamedOption item = (NamedOption)owner.items.get(position);
    owner.onItemSelected(item);
    owner.close();
  }
}
