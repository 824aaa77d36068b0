/*
 * Shows scanned Wi-Fi networks, one inflated row per WifiNetwork, with the SSID, a lock icon and a
 * signal icon. The lock is hidden only when getEncryption equals "NONE", ignoring case. Every
 * element of items must be a WifiNetwork, because the casts are unchecked.
 */
package com.daltezo.PX1802.adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltezo.PX1802.Model.WifiNetwork;
import com.daltezo.PX1802.R;

import java.util.ArrayList;

/*NOTE：
 * 
 * 用于显示搜索到wifi设备的列表 每一项包括wifi名 有无密码的图标 wifi强度的图标
 * 
 * 
 * 
 * */
public final class WifiListAdapter extends BaseAdapter {

	// 数据源
	ArrayList items;

	// 适配器上下文
	Context context;
	LayoutInflater inflater;

	public WifiListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Casts without checking, and getItem returns through this method.
	 */
	public final WifiNetwork getWifiItem(int i) {
		return (WifiNetwork) items.get(i);
	}

	
	public final int getCount() {
		return items.size();
	}

	
	public final Object getItem(int i) {
		return getWifiItem(i);
	}

	
	public final long getItemId(int i) {
		return i;
	}

	
	public final View getView(int i, View view, ViewGroup viewGroup) {
		// A new row is inflated on each call, and the recycled view is not reused.
		view = inflater.inflate(R.layout.uc_cell_wifi, null);
		//wifi的名称显示文本框
		TextView tvName = (TextView) view
				.findViewById(R.id.tvName);
		//wifi强度图标
		ImageView ivWifi = (ImageView) view
				.findViewById(R.id.iv_wifi);
		//wifi加密图标
		ImageView ivWifiLock = (ImageView) view
				.findViewById(R.id.iv_wifiLock);
		
		//wifi搜索到的项
		WifiNetwork itemInfo = (WifiNetwork) items.get(i);
		//名称显示文本框显示wifi搜索到的项的名称
		tvName.setText(itemInfo.getSsid());
		//如果wifi搜索到的项无加密的话则不显示加密图标
		if (itemInfo.getEncryption().equalsIgnoreCase("NONE"))
			ivWifiLock.setVisibility(View.INVISIBLE);
		else
			ivWifiLock.setVisibility(View.VISIBLE);
		//计算wifi强度等级
		int signalLevel = WifiManager.calculateSignalLevel(
				itemInfo.getSignalLevel(), 3);

		//设置wifi强度图标
		if (signalLevel == 0) {
			// getSignalLevel is passed to WifiManager.calculateSignalLevel as an RSSI and split
			// into 3 levels, 0 to 2. Level 0 shows wifi_1, level 1 shows wifi_2 and anything else
			// shows wifi_3.
			ivWifi.setImageResource(R.drawable.wifi_1);
		} else if (signalLevel == 1) {
			ivWifi.setImageResource(R.drawable.wifi_2);
		} else {
			ivWifi.setImageResource(R.drawable.wifi_3);
		}

		return view;
	}

}
