/*
 * Supplies one bold, centred TextView per NamedOption in the list it was given, for the
 * action-sheet ListView. A new row view is built on every getView call, and the row whose position
 * equals selectedIndex gets a shaded background.
 */
package com.daltezo.PX1802.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltezo.PX1802.Common.App;
import com.daltezo.PX1802.Model.NamedOption;

import java.util.ArrayList;

final class ActionSheetAdapter
  extends BaseAdapter
{
  private Context context;
  /**
   * Same list object that ActionSheetPopup.setItems stores in its own items field. Every element
   * must be a NamedOption, or getItemAt throws ClassCastException.
   */
  private ArrayList items;
  /**
   * Starts at -1, which matches no position, so every row gets the transparent background.
   */
  private int selectedIndex = -1;
  
  public ActionSheetAdapter(Context context, ArrayList newItems)
  {
    this.context = context;
    items = newItems;
  }
  
  private NamedOption getItemAt(int position)
  {
    NamedOption item = (NamedOption)items.get(position);
    return item;
  }
  
  @Override
  public int getCount()
  {
    return items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return getItemAt(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // The id is the position itself, so ids shift whenever the list changes.
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TextView label = new TextView(context);
    
    label.setTextColor(Color.parseColor("#FF23a1ee"));
    label.setGravity(Gravity.CENTER);
    String bgColor;
    if (selectedIndex == position) {
      bgColor = "#FFd9dce3";
    } else {
      bgColor = "#00FFFFFF";
    }
    label.setBackgroundColor(Color.parseColor(bgColor));
    label.setTextSize(20.0F);
    
    int pad = (int)App.scale(8.0F);
    label.setPadding(pad, pad, pad, pad);
    
    label.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    
    NamedOption item = getItemAt(position);
    if (item != null) {
      label.setText(item.label);
    }
    return label;
  }
}
