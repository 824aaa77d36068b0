/*
 * Forwards adapter data-set notifications to the wheel. A change calls rebuild(false) and an
 * invalidation calls rebuild(true).
 */
package com.daltezo.PX1802.View.Wheel;

import android.database.DataSetObserver;

// 观察者 -- 实现
// DataSetObserver用于监听数据源的变化,DataSetObservable用于注册观察者,通知观察者

final class WheelDataObserver extends DataSetObserver
{

	final WheelView wheel;

	WheelDataObserver(WheelView wheel) {
		this.wheel = wheel;
	} 
	
	// 当数据源变化时调用该函数
	@Override
	public final void onChanged()
	{
		wheel.rebuild(false);
	}

	// 当数据源失效时调用此函数，就是用于重置所有数据 
	@Override
	public final void onInvalidated()
	{
		wheel.rebuild(true);
	}

}
