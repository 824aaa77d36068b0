/*
 * Edits one timer, new or existing, chosen from a list passed in by intent, and hands the
 * resulting list to a save task. onCreate picks the timer whose id matches EditUniID or builds a
 * new one, then binds views and listeners. Static helpers let outside classes show the pickers,
 * redraw through refreshView and save. updateView turns a timer into screen state: the time, the
 * repeat days or date, the power state and the mode. For an existing timer, editItem is the same
 * instance held in timerItems.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltezo.PX1802.Model.TimerDetailItem;
import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.Model.NamedOption;
import com.daltezo.PX1802.View.MySwitch;
import com.daltezo.PX1802.popup.TimerModePopup;
import com.daltezo.PX1802.popup.MultiPickerPopup;
import com.daltezo.PX1802.popup.TimerPickerPopup;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.data.ModeManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

import smb.android.controls.SMBActivityBase;

public class TimerEditActivity extends SMBActivityBase {

	LinearLayout rootLayout;
	Button cancelButton;
	Button saveButton;
	TextView titleView;
	TextView timeView;
	ImageButton timeButton;
	TextView dayInfoView;
	ImageButton weekButton;
	TextView powerInfoView;
	MySwitch powerSwitch;
	TextView runModeView;
	TextView rgbLabel;
	TextView staticColorView;
	TextView wwInfoView;
	LinearLayout modeInfoLayout;
	ImageButton modeChangeButton;
	LinearLayout modeLayout;
	
	/**
	 * Addresses of the devices the timers belong to, read from the AddressList extra, which must
	 * be present.
	 */
	String[] addressList; 
	int deviceType;
	/**
	 * Timers as received by intent; saveTimers copies this list rather than changing it.
	 */
	ArrayList<TimerDetailItem> timerItems;
	/**
	 * Timer shown by this screen. For an existing timer it is an element of timerItems; for a new
	 * one it is in no list yet.
	 */
	TimerDetailItem editItem;
	/**
	 * Read from the intent, default true. False on a typeRgbw device makes a new timer start from
	 * the default template instead of the blank one.
	 */
	boolean isNewTimerBugFixed;
	
	/**
	 * True when editItem was created here, so saveTimers appends it; an edited timer is already in
	 * the list.
	 */
	boolean newItem = false;

	private void updateView(TimerDetailItem item) {

		// The two-digit pattern pads single digits, so hour 7 and minute 5 display as 07:05.
		DecimalFormat formatter = new DecimalFormat("00");
		this.timeView.setText(formatter.format(item.hour) + ":" + formatter.format(item.minute));

		boolean[] daysSelected = item.getDays();

		// With no weekday selected the timer is one-shot, so a date is shown instead. The year is
		// stored as an offset from 2000, so year 24, month 3, day 9 shows 2024-03-09.
		if (TimerDetailItem.noDaysSelected(daysSelected)) {
			dayInfoView.setText(formatter.format(item.year + 2000) + "-"+ formatter.format(item.month) + "-"
					+ formatter.format(item.day));
		} else {

			if (!TimerDetailItem.allDaysSelected(daysSelected)) {

				// Index 0 is Monday and 6 is Sunday. Selected days are plain and unselected ones
				// are grey HTML, so all seven names appear; with only Mo and We selected, Tu is
				// still listed in grey.
				String daysExpression = "";

				for (int i = 0; i < daysSelected.length; i++) {

					boolean daySelected = daysSelected[i];
					String dayName = "";

					if (i == 0) {
						dayName = getString(R.string.TIMER_Mo) + " ";
					} else if (i == 1) {
						dayName = getString(R.string.TIMER_Tu) + " ";
					} else if (i == 2) {
						dayName = getString(R.string.TIMER_We) + " ";
					} else if (i == 3) {
						dayName = getString(R.string.TIMER_Th) + " ";
					} else if (i == 4) {
						dayName = getString(R.string.TIMER_Fr) + " ";
					} else if (i == 5) {
						dayName = getString(R.string.TIMER_Sa) + " ";
					} else if (i == 6) {
						dayName = getString(R.string.TIMER_Su) + " ";
					}

					if (daySelected) {
						daysExpression += dayName;
					} else {
						daysExpression += "<font color=\"#848282\">" + dayName
								+ "</font>";
					}

				}

				dayInfoView.setText(Html.fromHtml(daysExpression));
			} else {
				dayInfoView.setText(getString(R.string.TIMER_Every_Day));
			}
		}

		// A timer that turns off hides the whole mode section; mode details are drawn only for
		// timers that turn on.
		if (!item.active) {
			powerSwitch.setChecked(false);
			
			this.modeLayout.setVisibility(View.GONE);
			
			powerInfoView.setText(R.string.TIMER_Will_Trun_OFF);
		} else {

			powerSwitch.setChecked(true);
			
			this.modeLayout.setVisibility(View.VISIBLE);

			powerInfoView.setText(R.string.TIMER_Will_Trun_ON);

			// An actionCode of 0 skips both branches and leaves the mode info invisible, as does
			// an id that ModeManager cannot find.
			if (item.actionCode != 0) {
				if (item.actionCode == 0x41) {
					/**
					 * static mode's id is 0X41
					 */
					this.modeInfoLayout.setVisibility(View.VISIBLE);

					staticColorView.setVisibility(View.VISIBLE);
					rgbLabel.setVisibility(View.VISIBLE);
					wwInfoView.setVisibility(View.VISIBLE);

					runModeView.setVisibility(View.GONE);

					// Masking with 0xFF keeps each channel in 0..255 even if the stored value is
					// negative, so -1 becomes 255.
					int color = Color.rgb(item.param1 & 0xFF, item.param2 & 0xFF, item.param3 & 0xFF);
					staticColorView.setBackgroundColor(color);

					// param4 is scaled from 0..255 to a rounded percent: 128 / 255 = 0.502, shown
					// as 50%.
					float percent = (item.param4 & 0xff) / 255.0f;
					int percentInt = Math.round(percent * 100);
					wwInfoView.setText(getString(R.string.TIMER_WW_Lable) + " "
							+ String.valueOf(percentInt) + "%");

					// Returning here stops the INVISIBLE setting below from hiding the info just
					// shown.
					return;
				} else {
					NamedOption runMode = ModeManager.findModeById(item.actionCode, this);

					if (runMode != null) {

						this.modeInfoLayout.setVisibility(View.VISIBLE);

						staticColorView.setVisibility(View.GONE);
						rgbLabel.setVisibility(View.GONE);
						wwInfoView.setVisibility(View.GONE);

						runModeView.setVisibility(View.VISIBLE);
						runModeView.setText(runMode.label);

						return;
					}
				}
			}
			// INVISIBLE rather than GONE keeps the layout's space reserved.
			this.modeInfoLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Opens the time picker preset to editItem's current hour and minute, shown over the root
	 * layout.
	 */
	static void showTimePicker(TimerEditActivity activity) {
		TimerPickerPopup dialog = new TimerEditTimePopup(activity, activity);
		dialog.setTime(activity.editItem.hour, activity.editItem.minute);
		dialog.show(activity.rootLayout);
	}

	/**
	 * Static entry for redrawing the screen from outside the instance, using the timer passed in.
	 */
	static void refreshView(TimerEditActivity activity, TimerDetailItem item) {
		activity.updateView(item);
	}

	static void showRepeatDialog(TimerEditActivity activity) {
		// Builds seven options with ids 1 to 7, each flagged from the day array at index id minus
		// 1; Wednesday is id 3 and reads daysSelected[2].
		ArrayList<NamedOption> options = new ArrayList<>();
		boolean[] daysSelected = activity.editItem.getDays();

		// days are numbered 1 (Monday) to 7 (Sunday)
		for (int i = 1; i <= 7; i++) {
			String dayName = "";

			switch (i) {
			case 1:
				dayName = activity.getString(R.string.TIMER_Monday);
				break;
			case 2:
				dayName = activity.getString(R.string.TIMER_Tuesday);
				break;
			case 3:
				dayName = activity.getString(R.string.TIMER_Wednesday);
				break;
			case 4:
				dayName = activity.getString(R.string.TIMER_Thursday);
				break;
			case 5:
				dayName = activity.getString(R.string.TIMER_Friday);
				break;
			case 6:
				dayName = activity.getString(R.string.TIMER_Saturday);
				break;
			case 7:
				dayName = activity.getString(R.string.TIMER_Sunday);
				break;
			default:
				break;
			}

			NamedOption option = new NamedOption(i, dayName);
			option.setFlagged(daysSelected[i - 1]);
			options.add(option);
		}

		MultiPickerPopup dialog = new TimerEditRepeatPopup(activity, activity);
		dialog.setTitle(activity.getString(R.string.TIMER_EditRepeat));
		dialog.setItems(options);
		dialog.show(activity.rootLayout);
	}

	static void showModeDialog(TimerEditActivity activity) {
		TimerModePopup dialog = new TimerEditModePopup(activity, activity, activity.deviceType);
		dialog.setTitle(activity.getString(R.string.TIMER_EditMode_Title));
		dialog.show(activity.rootLayout);
	}

	static void saveTimers(TimerEditActivity activity) {
		// Works on a copy, so timerItems itself is not changed here. An edited existing timer
		// needs no append, because editItem is already one of its elements.
		ArrayList<TimerDetailItem> items = new ArrayList<>(activity.timerItems);

		if (activity.newItem) {
			items.add(activity.editItem);
		}

		activity.showProgress(activity.getString(R.string.txt_Loading));
		// The full list, not just the changed timer, goes to TimerEditSaveTask, and progress is
		// shown before the task starts.
		new TimerEditSaveTask(activity, items).execute(new String[0]);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer_edit);

		Intent i = this.getIntent();
		// Without a DeviceType extra, the screen treats the device as typeRgbw.
		this.deviceType = i.getIntExtra("DeviceType", DeviceConfig.typeRgbw);
		// AddressList must be present, since a missing extra makes size() fail with a
		// NullPointerException.
		ArrayList<String> addressList = i.getStringArrayListExtra("AddressList");
		this.addressList = new String[addressList.size()];
		this.addressList = (addressList.toArray(this.addressList));
		this.isNewTimerBugFixed = i.getBooleanExtra("IsNewTimerBugFixed", true);
		this.timerItems = i.getParcelableArrayListExtra("TimerItems");

		String editUniID = i.getStringExtra("EditUniID");
		this.editItem = null;

		// The id match ignores case and stops at the first hit.
		if (editUniID != null) {
			for (TimerDetailItem item : this.timerItems) {
				if (item.id.equalsIgnoreCase(editUniID)) {
					editItem = item;
					break;
				}
			}
		}

		// An id with no matching timer is handled like a new timer rather than leaving editItem
		// null.
		if ((editUniID == null) || (editItem == null)) {

			if ((this.deviceType == DeviceConfig.typeRgbw)
					&& (!this.isNewTimerBugFixed)) {
				this.editItem = TimerDetailItem.createDefaultTimer();
			} else {
				this.editItem = TimerDetailItem.createBlankTimer();
			}

			this.newItem = true;
		}

		// Without a device manager instance, the screen returns to the device list with CLEAR_TOP
		// and closes. It binds no views and never calls updateView.
		if (DeviceManager.getInstance() == null) {
			Intent intent = new Intent(this, DeviceListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {

			this.rootLayout = (LinearLayout) findViewById(R.id.layoutRoot);
			this.cancelButton = (Button) findViewById(R.id.btnCancel);
			this.saveButton = (Button) findViewById(R.id.btnSave);
			this.titleView = (TextView) findViewById(R.id.tvTitle);
			this.timeView = (TextView) findViewById(R.id.tvTime);
			this.timeButton = (ImageButton) findViewById(R.id.btnTime);
			this.dayInfoView = (TextView) findViewById(R.id.tvDayInfo);
			this.weekButton = (ImageButton) findViewById(R.id.btnWeekInfo);
			this.powerInfoView = (TextView) findViewById(R.id.tvPowerInfo);
			this.powerSwitch = (MySwitch) findViewById(R.id.switchPower);
			this.runModeView = (TextView) findViewById(R.id.tvRunMode);
			this.staticColorView = (TextView) findViewById(R.id.tvStaticColor);
			this.rgbLabel = (TextView) findViewById(R.id.tvRGBLable);
			this.wwInfoView = (TextView) findViewById(R.id.tvWWInfo);
			this.modeInfoLayout = (LinearLayout) findViewById(R.id.layoutToModeInfo);
			this.modeChangeButton = (ImageButton) findViewById(R.id.btnModeChange);
			this.modeLayout = (LinearLayout) findViewById(R.id.layoutMode);
			
			// The static-color views start hidden; updateView shows them only for actionCode 0x41.
			this.staticColorView.setVisibility(View.GONE);
			this.rgbLabel.setVisibility(View.GONE);
			this.wwInfoView.setVisibility(View.GONE);

			
			this.powerSwitch.setOnCheckedChangeListener(new TimerEditEnableListener(this));
			this.timeButton.setOnClickListener(new TimerEditTimeClickListener(this));
			this.weekButton.setOnClickListener(new TimerEditRepeatClickListener(this));
			this.modeChangeButton.setOnClickListener(new TimerEditModeClickListener(this));
			this.cancelButton.setOnClickListener(new TimerEditCancelClickListener(this));
			this.saveButton.setOnClickListener(new TimerEditDoneClickListener(this));

			updateView(this.editItem);
		}
	}
}
