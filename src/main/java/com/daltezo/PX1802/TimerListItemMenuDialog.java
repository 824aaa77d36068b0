/*
 * Action sheet for one timer item. It maps option id 1 to TimerListActivity.editTimer and id 2 to
 * confirmDelete, reaching the activity through the click listener that created the sheet.
 */
package com.daltezo.PX1802;

import android.content.Context;

import com.daltezo.PX1802.Model.NamedOption;
import com.daltezo.PX1802.Model.TimerDetailItem;
import com.daltezo.PX1802.popup.ActionSheetPopup;

final class TimerListItemMenuDialog extends ActionSheetPopup {
   final TimerListItemClickListener parent;
   private final TimerDetailItem item;

   TimerListItemMenuDialog(TimerListItemClickListener parent, Context context, TimerDetailItem item) {
      super(context);
      this.parent = parent;
      this.item = item;
   }

   @Override
   public final void onItemSelected(NamedOption item) {
      // Any id other than 1 or 2 is ignored.
      if(item.id == 1) {
         TimerListActivity.editTimer(this.parent.activity, this.item);
      } else if(item.id == 2) {
         TimerListActivity.confirmDelete(this.parent.activity, this.item);
      }

   }
}
