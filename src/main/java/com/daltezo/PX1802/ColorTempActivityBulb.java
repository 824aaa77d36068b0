/*
 * Builds a three-page bulb color-temperature screen with CCT at flipper index 0, CW at 1 and WW at
 * 2, matching the order the panels are added. Without a DeviceManager instance the screen goes
 * back to DeviceListActivity and finishes. The state comes from the launching intent, or when that
 * is absent it is a new ExtendedRangeConfig with end value 128 and start value 127. Only the CCT
 * and CW panels are bound in onCreate; the WW panel first receives the state through setLight when
 * its page is shown.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.daltezo.PX1802.Model.ExtendedRangeConfig;
import com.daltezo.PX1802.View.SegmentedRadioGroup;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.popup.ColorTempBulbPanel;
import com.daltezo.PX1802.popup.ColorTempControl;
import com.daltezo.PX1802.popup.ColorTempCwPanel;

import smb.android.controls.SMBActivityBase;

public class ColorTempActivityBulb extends SMBActivityBase {

	ColorTempBulbPanel cctPanel;//CCT
	ColorTempCwPanel cwPanel;//CW
	ColorTempControl wwPanel;// WW


	ExtendedRangeConfig state;
	String deviceIp = "";

	ViewFlipper flipper;
	TextView titleView;
	Button backButton;
	SegmentedRadioGroup modeGroup;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colortemp_bulb);

		if (DeviceManager.getInstance() == null) {
			Intent intent = new Intent(this, DeviceListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);

			backButton = (Button) findViewById(R.id.btnBack);
			titleView = (TextView) findViewById(R.id.tvTitle);
			modeGroup = (SegmentedRadioGroup) findViewById(R.id.segment_Group);

			cctPanel = new ColorTempBulbPanel(this);
			flipper.addView(cctPanel.getView());
			cwPanel = new ColorTempCwPanel(this);
			flipper.addView(cwPanel.getView());
			wwPanel = new ColorTempControl(this);
			flipper.addView(wwPanel.getView());

			// ===注册事件
			backButton.setOnClickListener(new ColorTempBulbCloseListener(this));
			// The CCT tab is checked before the listener is set, which matches the flipper's
			// default first child, and no callback fires.
			modeGroup.check(R.id.rdbtnCCT);
			modeGroup.setOnCheckedChangeListener(new ColorTempBulbModeChangeListener(this));

			
			// ==========逻辑部分 =====================
			state = (ExtendedRangeConfig) getIntent().getSerializableExtra("LEDDeviceStateInfo");
			if (state == null) {
				state = new ExtendedRangeConfig();
				// These values apply only to the fallback object; a state passed in the extra
				// keeps its own values.
				state.setEndValue(128);
				state.setStartValue(127);
			}
			deviceIp = getIntent().getStringExtra("ip");

			// 更新标题栏
			titleView.setText("");

			// 初始化
			cctPanel.bind(state);
			cwPanel.bind(state);

		}

	}

	// Shows the CCT page and selects its tab
	void showCctPanel() {
		flipper.setDisplayedChild(0);
		cctPanel.bind(state);
		modeGroup.check(R.id.rdbtnCCT);
	}

	// Shows the CW page and selects its tab
	void showCwPanel() {
		flipper.setDisplayedChild(1);
		cwPanel.bind(state);
		modeGroup.check(R.id.rdbtnCW);
	}

	// Shows the WW page and selects its tab
	void showWwPanel() {
		flipper.setDisplayedChild(2);
		// The WW panel takes the state through setLight rather than bind, and this is its only
		// binding, so its page reflects the state as of the moment the tab is opened.
		wwPanel.setLight(state);
		modeGroup.check(R.id.rdbtnWW);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		 
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
