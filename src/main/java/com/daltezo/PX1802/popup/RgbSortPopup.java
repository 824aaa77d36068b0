/*
 * Shows a full-window single-choice list. setItems displays the items through a TextListAdapter,
 * and a tap reports the chosen item's id through onSelected before dismissing. Items must be
 * NamedOption instances, because the click listener casts them. The item listener is attached in
 * the constructor, and show creates the window.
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
import com.daltezo.PX1802.adapter.TextListAdapter;

import java.util.ArrayList;

import smb.android.controls.InflatableControl;

public abstract class RgbSortPopup
  extends InflatableControl
{
  /**
   * The item-click listener reads this list by position, so it must be the same list given to the
   * adapter. setItems sets both from the same argument.
   */
  ArrayList items;
  PopupWindow popup;
  
  public abstract void onSelected(int id);
  
  Button cancelButton;
  
  ListView listView;
  
  public RgbSortPopup(Context context)
  {
    super(context);
    
    inflateLayout(R.layout.uc_pop_rgbsort);
    
    cancelButton = ((Button)getView().findViewById(R.id.btnCancel));
    
    listView = ((ListView)getView().findViewById(R.id.lstView));
    
    cancelButton.setOnClickListener(new RgbSortCancelListener(this));
    listView.setOnItemClickListener(new RgbSortItemClickListener(this));
  }
  
  public final void show(View parent)
  {
    popup = new PopupWindow(getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C8000000")));
    popup.setOutsideTouchable(false);
    popup.setFocusable(true);
    popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
  }
  
  public final void setItems(ArrayList items)
  {
    this.items = items;
    // Kept only as a local variable, because nothing else in this class reads the adapter later.
    TextListAdapter adapter = new TextListAdapter(getContext(), this.items);
    listView.setAdapter(adapter);
  }
}
