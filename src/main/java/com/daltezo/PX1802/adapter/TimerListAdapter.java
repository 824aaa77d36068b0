/*
 * Draws one row per TimerDetailItem, each with the run time, an on or off label, the days it
 * repeats and what it does when it fires. The day text is a date, "every day" or a weekday list in
 * which unselected days are greyed through HTML markup. For active timers the action area shows
 * either a colour swatch with a warm-white percentage (action 0x41) or a mode label found through
 * ModeManager. In every other case that area is made invisible.
 */
package com.daltezo.PX1802.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltezo.PX1802.Model.NamedOption;
import com.daltezo.PX1802.Model.TimerDetailItem;
import com.daltezo.PX1802.R;
import com.daltezo.PX1802.View.BorderTextView;
import com.daltezo.PX1802.data.ModeManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

//时间序列的适配器
public final class TimerListAdapter extends BaseAdapter {

	// 数据源
	ArrayList items;

	// 适配器上下文
	Context context;
	/**
	 * Created once from the context given to the constructor and reused by getView.
	 */
	LayoutInflater inflater;

	int flags;
	//十进制时间格式化器
	DecimalFormat timeFormat;

	public TimerListAdapter(Context context, ArrayList items, int flags) {
		this.flags = flags;
		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The "00" pattern pads to two digits, so 7 prints as "07" and 12 as "12".
		timeFormat = new DecimalFormat("00");
	}

	public final TimerDetailItem getTimerItem(int index)
	{
		return (TimerDetailItem) items.get(index);
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return getTimerItem(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		// A new row is inflated for each position. Because every visibility is set afresh below, a
		// row never carries over state from another timer.
		view = inflater.inflate(R.layout.uc_cell_timeritem, null);
		// 定时器执行的时间
		TextView tvTime = (TextView) view
				.findViewById(R.id.tvTime);
		// 定时器执行动作
		TextView tvPowerOn = (TextView) view
				.findViewById(R.id.tvPowerOn);
		// 定时器 静态颜色
		BorderTextView tvStaticColor = (BorderTextView) view
				.findViewById(R.id.tvStaticColor);
		// rgb一行
		TextView tvRGBLable = (TextView) view
				.findViewById(R.id.tvRGBLable);
		// ww所占比例一行
		TextView tvWWInfo = (TextView) view
				.findViewById(R.id.tvWWInfo);
		// 运行动作一行
		TextView tvRunMode = (TextView) view
				.findViewById(R.id.tvRunMode);
		// 定时器运行的天数
		TextView tvDayInfo = (TextView) view
				.findViewById(R.id.tvDayInfo);
		LinearLayout llRGBInfo = (LinearLayout) view
				.findViewById(R.id.layoutToMode);
		// 获取当前位置的定时器
		TimerDetailItem item = (TimerDetailItem) items.get(i);

		// 显示定时器执行时间
		tvTime.setText(timeFormat.format(item.hour) + ":"
				+ timeFormat.format(item.minute));
		// 显示打开或关闭
		if (item.active)
			tvPowerOn.setText(context.getString(R.string.txt_open));
		else
			tvPowerOn.setText(context.getString(R.string.txt_close));
		// 获取定时器频率(是星期几或年月日)
		boolean days[] = item.getDays();
		//定时器频率为年月日
		if (TimerDetailItem.noDaysSelected(days)) {
			// When no weekday is set, the timer is a one-off. The stored year is an offset that is
			// added to 2000, and the month and day are padded to two digits.
			tvDayInfo.setText(timeFormat.format(2000 + item.year) + "-"
					+ timeFormat.format(item.month) + "-"
					+ timeFormat.format(item.day));
		//定时器频率为星期一至星期天	
		} else if (TimerDetailItem.allDaysSelected(days)) {
			tvDayInfo.setText(context.getString(R.string.TIMER_Every_Day));	
		//定时器频率为其中的某天	
		} else {
			String daysTxt = "";
			// Index 0 is Monday through index 6 for Sunday, taken from the TIMER_Mo to TIMER_Su
			// strings. Each label keeps a trailing space so the labels stay apart once joined.
			for (int j = 0; j < days.length; j++){
				boolean select = days[j];
				String dayPrefix = "";
				if (j == 0) {
					dayPrefix = context.getString(R.string.TIMER_Mo) + " ";
				} else if (j == 1) {
					dayPrefix = context.getString(R.string.TIMER_Tu) + " ";
				} else if (j == 2) {
					dayPrefix = context.getString(R.string.TIMER_We) + " ";
				} else if (j == 3) {
					dayPrefix = context.getString(R.string.TIMER_Th) + " ";
				} else if (j == 4) {
					dayPrefix = context.getString(R.string.TIMER_Fr) + " ";
				} else if (j == 5) {
					dayPrefix = context.getString(R.string.TIMER_Sa) + " ";
				} else if (j == 6) {
					dayPrefix = context.getString(R.string.TIMER_Su) + " ";
				}
				if (select) {
					daysTxt += dayPrefix;
					
				} else {
					// Unselected days stay in the text but are wrapped in a grey font tag. For
					// example, Mo and We selected gives "Mo " then a grey "Tu " then "We ", and so
					// on.
					daysTxt += "<font color=\"" +"#848282"+ "\">" + dayPrefix + "</font>";
				}		
			 }
			// Html.fromHtml turns the font tags into coloured spans. Selected days keep the
			// TextView's own colour.
			tvDayInfo.setText(Html.fromHtml(daysTxt));
		}
		// Every case without something to show hides the action area with INVISIBLE rather than
		// GONE, so it keeps its space. These cases are an inactive timer, action 0, and an action
		// code that ModeManager does not know.
		if(item.active){
			//定时器为打开状态
			llRGBInfo.setVisibility(View.VISIBLE);
			//定时器动作
			int actionCode= item.actionCode;
			//动作为关闭or静态颜色赋值or运行模式
			if (actionCode != 0) {			
				//静态颜色
				if (actionCode == 0x41) {
					tvStaticColor.setVisibility(View.VISIBLE);
					tvRGBLable.setVisibility(View.VISIBLE);
					tvWWInfo.setVisibility(View.VISIBLE);
					tvRunMode.setVisibility(View.GONE);

					int r, g, b, w = 0;
					// The parameters are signed bytes, so they are masked before use. A stored -1
					// becomes 255.
					r = item.param1 & 0xFF;
					g = item.param2 & 0xFF;
					b = item.param3 & 0xFF;
					w = item.param4 & 0xFF;
					int rgbColor = Color.rgb(r, g, b);
					tvStaticColor.setBackgroundColor(rgbColor);
					String wwText = context.getString(R.string.TIMER_WW_Lable);
					// Warm white is shown as a share of 255 and rounded. For example, w = 128
					// gives 0.502, which shows as 50%.
					float wwVal = (float) w / 255;
					wwText = wwText + " " + String.valueOf(Math.round(wwVal * 100)) + "%";
					tvWWInfo.setText(wwText);
				//运行模式	
				} else {

					// Any action other than 0 and 0x41 is treated as a mode id. A null lookup
					// falls through to hiding the area.
					NamedOption mItem = ModeManager.findModeById(actionCode,
							context);
					if (mItem != null) {
						tvStaticColor.setVisibility(View.GONE);
						tvRGBLable.setVisibility(View.GONE);
						tvWWInfo.setVisibility(View.GONE);
						tvRunMode.setVisibility(View.VISIBLE);
						tvRunMode.setText(mItem.label);
					}else{
						//关闭
						llRGBInfo.setVisibility(View.INVISIBLE);
					}
				}
			}else{
				//关闭
				llRGBInfo.setVisibility(View.INVISIBLE);
			}

		}else{
			//定时器为关闭状态
			llRGBInfo.setVisibility(View.INVISIBLE);
			

		}

		return view;
	}

	
}
