/*
 * Builds a full-window multi-select picker with a title, a checkable list and cancel and confirm
 * buttons. setItems wraps the list in a ValueMultiAdapter. Row taps call toggleValue on that
 * adapter, and confirm passes the adapter's getCheckedValues result to onConfirm. setItems must
 * run before rows respond or confirm is pressed, because the adapter and the item listener are
 * only created there. show then builds the window.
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
import android.widget.TextView;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.adapter.ValueMultiAdapter;

import java.util.ArrayList;

import smb.android.controls.InflatableControl;

public abstract class MultiPickerPopup
  extends InflatableControl
{
  /**
   * Replaced by each setItems call. The listeners always read this field, so they use the newest
   * adapter.
   */
  ValueMultiAdapter adapter;
  Button cancelButton;
  Button confirmButton;
  ArrayList items;
  ListView listView;
  public abstract void onConfirm(ArrayList arrayList);
  
  PopupWindow popup;
  
  TextView title;
  
  public MultiPickerPopup(Context context)
  {
    super(context);
    
    inflateLayout(R.layout.uc_pop_valueitem_multi_picker);
    
    cancelButton = ((Button)getView().findViewById(R.id.btnCancel));
    confirmButton = ((Button)getView().findViewById(R.id.btnConfirm));
    listView = ((ListView)getView().findViewById(R.id.lstView));
    title = ((TextView)getView().findViewById(R.id.tvTitle));
    
    cancelButton.setOnClickListener(new MultiPickerCancelListener(this));
    confirmButton.setOnClickListener(new MultiPickerConfirmListener(this));
  }
  
  public final void show(View parent)
  {
    popup = new PopupWindow(getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    // Uses the same backdrop alpha as argb(200, ...), since 0xC8 is 200. Unlike the action sheet,
    // outside touches are not taken.
    popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C8000000")));
    popup.setOutsideTouchable(false);
    popup.setFocusable(true);
    popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    
    popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
  }
  
  public final void setTitle(String txt)
  {
    title.setText(txt);
  }
  
  public final void setItems(ArrayList items)
  {
    this.items = items;
    adapter = new ValueMultiAdapter(getContext(), this.items);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new MultiPickerItemClickListener(this));
  }
}
