/*
 * Builds a full-window action sheet from a layout resource: a list of NamedOption rows plus a
 * cancel button. setItems builds the adapter over the same list the item-click listener reads, so
 * both use the same positions. show creates the PopupWindow. Tapping a row reports it through
 * onItemSelected and then closes the sheet. Tapping the background or cancel only closes it.
 */
package com.daltezo.PX1802.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.Model.NamedOption;

import java.util.ArrayList;

import smb.android.controls.InflatableControl;

public abstract class ActionSheetPopup
  extends InflatableControl
{
  ActionSheetAdapter adapter;
  ArrayList items;
  /**
   * Null until show runs. Each show replaces it with a new window, and close dismisses only the
   * latest one.
   */
  PopupWindow popup;
  public abstract void onItemSelected(NamedOption option);
  
  Button cancelButton;
  
  ListView listView;
  
  public ActionSheetPopup(Context context)
  {
    super(context);
    
    inflateLayout(R.layout.uc_pop_actionsheet);
    
    cancelButton = ((Button)getView().findViewById(R.id.btnCancel));
    listView = ((ListView)getView().findViewById(R.id.lstView));
    listView.setOnItemClickListener(new ActionSheetItemClickListener(this));
    
    // Taps that land on the root view itself, rather than on the list or the button, close the
    // sheet.
    getView().setOnClickListener(new ActionSheetDismissListener(this));
    
    cancelButton.setOnClickListener(new ActionSheetCancelListener(this));
  }
  
  public final void close()
  {
    if (popup != null) {
      popup.dismiss();
    }
  }
  
  public final void show(View parent)
  {
    popup = new PopupWindow(getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));
    popup.setOutsideTouchable(true);
    popup.setFocusable(true);
    popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
  }
  
  public final void setItems(ArrayList items)
  {
    this.items = items;
    adapter = new ActionSheetAdapter(getContext(), items);
    listView.setAdapter(adapter);
  }
}
