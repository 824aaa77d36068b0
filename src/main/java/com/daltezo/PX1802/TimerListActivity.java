/*
 * Lists the timers of the device at the first address passed in and lets the user add, edit,
 * delete and refresh them. Loading and saving run in task classes, and setTimerItems is the static
 * entry that puts a list on screen. Adding or editing opens TimerEditActivity with the current
 * list, and when that screen returns RESULT_FIRST_USER the timers are reloaded. Deleting saves a
 * copy of the list without the chosen timer.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.Model.TimerDetailItem;
import com.daltezo.PX1802.adapter.TimerListAdapter;
import com.daltezo.PX1802.led.DeviceManager;

import java.util.ArrayList;
import java.util.Arrays;

import smb.android.controls.SMBActivityBase;

public class TimerListActivity extends SMBActivityBase {

	TimerListAdapter adapter;
	
	LinearLayout rootLayout;
	Button backButton;
	TextView titleView;
	TextView deviceTimeView;
	Button addButton;
	ListView listView;
	
	String[] addressList;
	int deviceType;
	
	/**
	 * Passed unchanged to TimerEditActivity, which uses it to decide how a new timer starts.
	 */
	boolean isNewTimerBugFixed;
	
	ArrayList<TimerDetailItem> timerItems;

	/**
	 * Request code 1 is sent, but onActivityResult looks only at the result code.
	 */
	static void addTimer(TimerListActivity activity) {
		Intent intent = new Intent(activity, TimerEditActivity.class);
		intent.putStringArrayListExtra("AddressList", new ArrayList<>(Arrays.asList(activity.addressList)));
		intent.putParcelableArrayListExtra("TimerItems", activity.timerItems);
		intent.putExtra("DeviceType", activity.deviceType);
		intent.putExtra("IsNewTimerBugFixed", activity.isNewTimerBugFixed);
		activity.startActivityForResult(intent, 1);
	}

	static void editTimer(TimerListActivity activity, TimerDetailItem item) {
		Intent intent = new Intent(activity, TimerEditActivity.class);
		intent.putStringArrayListExtra("AddressList", new ArrayList<>(Arrays.asList(activity.addressList)));
		intent.putParcelableArrayListExtra("TimerItems", activity.timerItems);
		// EditUniID makes TimerEditActivity edit the matching timer from the passed list instead
		// of creating one.
		intent.putExtra("EditUniID", item.id);
		intent.putExtra("DeviceType", activity.deviceType);
		intent.putExtra("IsNewTimerBugFixed", activity.isNewTimerBugFixed);
		activity.startActivityForResult(intent, 1);
	}

	static void loadDeviceTime(TimerListActivity activity, String ip) {
		// The time label shows the loading text while TimerListSyncTask runs with the given
		// address.
		activity.deviceTimeView.setText(activity.getString(R.string.txt_Loading));
		new TimerListSyncTask(activity).execute(new String[]{ip});
	}

	static void setTimerItems(TimerListActivity activity, ArrayList<TimerDetailItem> items) {
		activity.timerItems = items;
		// A new adapter is built for each list, so the ListView shows exactly the list just passed
		// in.
		activity.adapter = new TimerListAdapter(activity, items, activity.deviceType);
		activity.listView.setAdapter(activity.adapter);

		// at most six timers can be added
		if (activity.timerItems.size() < 6) {
			activity.addButton.setVisibility(View.VISIBLE);
		} else {
			// At six or more timers the add button is hidden but keeps its layout space; with five
			// it shows.
			activity.addButton.setVisibility(View.INVISIBLE);
		}
	}

	static void confirmDelete(TimerListActivity activity, TimerDetailItem item) {
		activity.showConfirm(activity.getString(R.string.str_Note), activity.getString(R.string.TIMER_Item_Delete_Ask),
				new TimerListDeleteConfirmListener(activity, item));
	}
	
	final void loadTimers(final String ip) {
		// Progress is shown before the load task starts, and the address goes to both the
		// constructor and execute.
		this.showProgress(getString(R.string.txt_Loading));

		TimerListLoadTask task = new TimerListLoadTask(this, ip);
		task.execute(new String[]{ip});
	}

	static void deleteTimer(TimerListActivity activity, TimerDetailItem item) {
		// A trimmed copy is saved, so timerItems itself is not changed here. remove matches by
		// equals, and a timer that is not in the list leaves the copy whole.
		ArrayList<TimerDetailItem> items = new ArrayList<>(activity.timerItems);
		items.remove(item);
		activity.showProgress(activity.getString(R.string.txt_Loading));
		new TimerListSaveTask(activity, items).execute(new String[0]);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The request code is ignored; only a RESULT_FIRST_USER result triggers a reload from the
    	// first address.
    	if(resultCode==TimerEditActivity.RESULT_FIRST_USER)
    	{
    		loadTimers(this.addressList[0]);
    		
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timerlist);
        
        Intent i = this.getIntent();
        this.deviceType = i.getIntExtra("DeviceType", DeviceConfig.typeRgbw);
		// AddressList must be present and non-empty, because its first entry is used for every
		// load.
		ArrayList<String> addressList = i.getStringArrayListExtra("AddressList");

		this.addressList = new String[addressList.size()];
		this.addressList = (addressList.toArray(this.addressList));
		
		this.isNewTimerBugFixed = i.getBooleanExtra("IsNewTimerBugFixed",true);
		
        // Without a device manager instance, the screen goes back to the device list and finishes
        // without binding views or loading.
        if(DeviceManager.getInstance()==null)
        {
        	Intent intent = new Intent(this,DeviceListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			this.finish();
        }else
        {
	        rootLayout = (LinearLayout)findViewById(R.id.layoutRoot);
	        backButton = (Button)findViewById(R.id.btnBack);
	        titleView = (TextView)findViewById(R.id.tvTitle);
	        deviceTimeView = (TextView)findViewById(R.id.tvDeviceTime);
	        addButton = (Button)findViewById(R.id.btnAddTimer);
	        
	        listView = (ListView)findViewById(R.id.list);
		    
		    View emptyView = findViewById(android.R.id.empty);
		    listView.setEmptyView(emptyView);
	        
		    backButton.setOnClickListener(new TimerListCancelClickListener(this));
		    addButton.setOnClickListener(new TimerListAddClickListener(this));
		    listView.setOnItemClickListener(new TimerListItemClickListener(this));
		    deviceTimeView.setOnClickListener(new TimerListRefreshClickListener(this));
		    
	        // The first load uses the first address; later loads come from onActivityResult.
	        this.loadTimers(this.addressList[0]);
        }
	        
    }
}
