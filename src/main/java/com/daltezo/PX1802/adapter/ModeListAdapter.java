/*
 * List adapter for custom modes. Each row shows a mode's name, speed, run-type label and color
 * slots, plus three buttons. The buttons route through Delete, Edit and Send click listeners to
 * the ModeActionListener set here. items is set through setItems rather than the constructor.
 */
package com.daltezo.PX1802.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.View.Color16View;
import com.daltezo.PX1802.data.ColorItem;
import com.daltezo.PX1802.data.CustomMode;
import com.daltezo.PX1802.data.ModeManager;

import java.util.ArrayList;

public final class ModeListAdapter extends BaseAdapter
{

    Context context;
    /**
     * Starts null, so setItems must run before the list calls getCount or getItemAt.
     */
    ArrayList items;
    LayoutInflater inflater;
    /**
     * May stay null; the row button listeners check it before calling.
     */
    ModeActionListener listener;

    public ModeListAdapter( Context context ) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final CustomMode getItemAt(int index) {
    	return (CustomMode) items.get(index);
    }

    public final void setListener(ModeActionListener modeactionlistener) {
        listener = modeactionlistener;
    }

    public final void setItems(ArrayList arraylist) {
        items = arraylist;
    }  

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public final long getItemId(int i) {
        return  i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
    	View itemView = inflater.inflate(R.layout.uc_cell_custom_modelist, null);
        Color16View mColor16View =(Color16View) itemView.findViewById(R.id.colorView1);
        TextView mTvModeName =(TextView) itemView.findViewById(R.id.tvModeName);
        TextView mTvModeType =(TextView) itemView.findViewById(R.id.tvModeType);
        TextView mTxSpeed =(TextView) itemView.findViewById(R.id.tvSpeed);
        Button mBtnDelete =(Button) itemView.findViewById(R.id.btnDelete);
        Button mBtnEdit =(Button) itemView.findViewById(R.id.btnEdit);
        Button mBtnSend =(Button) itemView.findViewById(R.id.btnSend);
        // A null entry leaves the row as inflated, with no texts or button listeners.
        CustomMode mode = (CustomMode) items.get(i);
        if( mode !=null ) {
        	mTvModeName.setText(mode.getItemName());
        	mTxSpeed.setText(String.valueOf(mode.getSpeed()));
            // Run types other than MODE_TYPE_0, 3 and 1 leave the mode type text as the layout
            // defines it.
            if( mode.getRunModeType() == ModeManager.MODE_TYPE_0 ) {                  //渐变
            	mTvModeType.setText(R.string.txt_gradual); 
            }else if( mode.getRunModeType() == ModeManager.MODE_TYPE_3 ){              //跳变
            	mTvModeType.setText(R.string.txt_transition); 
            }else if( mode.getRunModeType() == ModeManager.MODE_TYPE_1 ){              //频闪
            	mTvModeType.setText(R.string.txt_Strobe); 
            }
            // The view's color array sets how many slots are filled. Mode colors are numbered from
            // 1, so slot 0 takes color 1.
            int[] cs = mColor16View.getColors();
            int j = 0;
        	while( j < cs.length ) {
        	    ColorItem colorItem = mode.getColorByNo(j+1);
                // A missing color leaves that slot's existing color unchanged.
                if( colorItem != null ) {
        		    mColor16View.setColor(j, colorItem.getColor());
                }
        	    j++;
        	}
        	mBtnDelete.setOnClickListener(new DeleteClickListener(this, mode));
        	mBtnEdit.setOnClickListener(new EditClickListener(this, mode));
        	mBtnSend.setOnClickListener(new SendClickListener(this, mode));
        }
        return itemView;
    }
}
