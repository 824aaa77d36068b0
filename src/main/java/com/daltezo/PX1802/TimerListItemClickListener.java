/*
 * Item click handler for the timer list. It shows an action sheet for the tapped timer with two
 * options, Edit and Delete. TimerListItemMenuDialog carries the tapped item, so the chosen action
 * applies to that item.
 */
package com.daltezo.PX1802;

import android.view.View;
import android.widget.AdapterView;

import com.daltezo.PX1802.Model.NamedOption;
import com.daltezo.PX1802.Model.TimerDetailItem;
import com.daltezo.PX1802.popup.ActionSheetPopup;

import java.util.ArrayList;

final class TimerListItemClickListener implements AdapterView.OnItemClickListener {
   final TimerListActivity activity;

   TimerListItemClickListener(TimerListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      TimerDetailItem item = this.activity.adapter.getTimerItem(position);
      ArrayList menu = new ArrayList();
      // The option ids 1 and 2 must stay in step with the ids that
      // TimerListItemMenuDialog.onItemSelected checks.
      menu.add(new NamedOption(1, this.activity.getString(R.string.TIMER_Item_Edit)));
      menu.add(new NamedOption(2, this.activity.getString(R.string.TIMER_Item_Delete)));
      ActionSheetPopup dialog = new TimerListItemMenuDialog(this, this.activity, item);
      dialog.setItems(menu);
      dialog.show(this.activity.rootLayout);
   }
}
