package com.daltezo.PX1802.View.Wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

// 适配器接口 --- 负责把数据映射到view上
public interface WheelAdapter {

	// 注册一个观察者(监听器) 观察适配器里数据集合的变化
	void registerDataSetObserver( DataSetObserver observer );

	// 注销一个观察者
	void unregisterDataSetObserver( DataSetObserver observer );

	// 获取一个控件展示对应的数据
	View getItemView( int pos, View curView, ViewGroup vg );

	// 获取数据的总数
	int getItemCount();

	// 获取空控件
	View getEmptyView(View view, ViewGroup vg);

}
