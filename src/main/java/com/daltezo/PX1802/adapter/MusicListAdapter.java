/*
 * Feeds a list of MusicTrack rows, each showing title, singer and a mm:ss duration, with a
 * checkbox for picking tracks. getView builds every row from a new inflation and gives each row's
 * checkbox its own MusicCheckListener. That listener writes the tick into the track's selected
 * flag. getCheckedItems later collects the tracks whose flag is set, so the selection lives in the
 * shared track objects rather than in the views.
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
import com.daltezo.PX1802.data.MusicTrack;

import java.util.ArrayList;
import java.util.Iterator;

 /*NOTE：
	 * 
	 * 用于显示音频列表的适配器,显示音频名称,歌手,时长.
	 * 
	 * 
	 * 
	 * */
public final class MusicListAdapter extends BaseAdapter {

	// 数据源
	ArrayList items;

	// 适配器上下文
	Context context;
	/**
	 * Fetched once in the constructor and reused for every row inflated by getView.
	 */
	LayoutInflater inflater;

 
	/**
	 * Every element must be a MusicTrack; getView and getCheckedItems cast without checking.
	 */
	public MusicListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	/**
	 * 
	 * 获取被勾选的音频
	 * 
	 * */
	public final ArrayList getCheckedItems() {
		// Builds a new list of the items whose selected flag the row checkbox set; it is empty if
		// none are ticked.
		ArrayList localItems = new ArrayList();

		// The result keeps the source order.
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			//iterator 迭代器
			MusicTrack item=(MusicTrack)iterator.next();
			if (item.isSelected())
				localItems.add(item);
		}

		

		return localItems;
	}
 
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		// The id is the row position.
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewGroup) {
		// A new row is inflated on every call and the recycled view passed in is discarded, so
		// each row gets a new listener bound to its current track.
		view = inflater.inflate(R.layout.uc_music_item, null);
		
		TextView tvMusicItemName=(TextView)view.findViewById(R.id.tvMusic_item_name);
		TextView tvMusicItemSinger=(TextView)view.findViewById(R.id.tvMmusic_item_singer);
		TextView tvMusicItemTime=(TextView)view.findViewById(R.id.tvMusic_item_time);
		CheckBox cbSelect=(CheckBox)view.findViewById(R.id.checkBox1);
		
		MusicTrack itemInfo=(MusicTrack)items.get(i);
		
		// The title text comes from getAddress and the singer text from getCode.
		tvMusicItemName.setText(itemInfo.getAddress());
		tvMusicItemSinger.setText(itemInfo.getCode());
		
		// The value is treated as milliseconds. For example, 185000 becomes 185 s, which is 3 min
		// 5 s and shows as "03:05".
		int time=(int)itemInfo.getUpdateTime()/1000;//更新时间存储的是歌曲时长
		
		//分钟
		int minutes=time/60;
		
		//秒钟
		int sec=time%60;
		
		//格式化时分秒
		
		String showTime=String.format("%02d:%02d", minutes%60,sec);
		
		tvMusicItemTime.setText(showTime);
		

		
		// The stored state is restored before the listener is attached, so restoring it does not
		// pass through MusicCheckListener.
		cbSelect.setChecked(itemInfo.isSelected());
		
		cbSelect.setOnCheckedChangeListener(new MusicCheckListener(this, itemInfo));

		
		
		
		return view;
	
		
	}
	
	
	
}
