/*
 * Multi-select list adapter over NamedOption values. Each row shows an option's label and a
 * checkbox that mirrors its flag and writes changes back through ValueCheckListener. Selection is
 * read back with getCheckedValues, and toggleValue flips a flag by position and refreshes the
 * rows.
 */
package com.daltezo.PX1802.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.Model.NamedOption;

import java.util.ArrayList;
import java.util.Iterator;

public final class ValueMultiAdapter extends BaseAdapter
{

	ArrayList values;
    Context context;
    LayoutInflater inflater;

    public ValueMultiAdapter(Context context, ArrayList values) {
        this.values = values;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private NamedOption getValueAt(int index)
    {
        // An index outside the list throws rather than returning null.
        return (NamedOption) values.get(index);
    }
    
    public final ArrayList getCheckedValues()
    {
        // Builds a new list each call, keeping list order. It is empty when nothing is flagged.
        ArrayList result = new ArrayList();        
        Iterator iterator = values.iterator();
        while( iterator.hasNext() ) {
        	NamedOption value = (NamedOption)iterator.next();
        	if( value.isFlagged() ) {
        		result.add(value);
        	}
        }
        return result; 
    }

    public final void toggleValue(int index)
    {
    	NamedOption value = getValueAt(index);
        // value is null only when the list itself holds null at that index.
        if (value != null) {
        	value.setFlagged(!value.isFlagged());
            notifyDataSetChanged();   // 刷新数据
        }
    }

    @Override
    public final int getCount()
    {
        return values.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return getValueAt(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View v, ViewGroup viewgroup)
    {
    	View convertView = inflater.inflate(R.layout.uc_cell_valueitem_multi, null);
        TextView label = (TextView) convertView.findViewById(R.id.tvName);
        CheckBox check = (CheckBox)convertView.findViewById(R.id.chkSelect);
        NamedOption value = (NamedOption) values.get(i);
        label.setText(value.label);
        // The state is set before the listener is attached, so filling the row does not write the
        // flag back.
        check.setChecked(value.isFlagged());
        check.setOnCheckedChangeListener(new ValueCheckListener(this, value));  // 当选中状态发生变化时，回调onCheckedChanged接口
        return convertView;
    }

}
