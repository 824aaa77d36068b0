package com.daltezo.PX1802.adapter;

import android.widget.CompoundButton;

import com.daltezo.PX1802.data.MusicTrack;

//用于监听音频是否被选择播放的监听器
final class MusicCheckListener implements CompoundButton.OnCheckedChangeListener {
	MusicCheckListener(MusicListAdapter adapter, MusicTrack item) {
		this.adapter = adapter;
		this.item = item;
	}

	/**
	 * Stores the checkbox state in the item's selected flag, which getCheckedItems reads.
	 */
	public final void onCheckedChanged(CompoundButton compoundButton,
			boolean isChecked) {
		//获取音频项的选择状态
		item.setSelected(isChecked);
	}

	final MusicListAdapter adapter;
	private final MusicTrack item;
}
