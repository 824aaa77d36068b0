/*
 * Guides the user to join the Wi-Fi network named by the ToSSID extra and confirms when they have.
 * onCreate fills a note from a string resource whose placeholders become HTML, and wires the two
 * buttons to helper listeners. When the result for request code 0 arrives, the current SSID is
 * compared with the target: a match shows a completion alert, and anything else shows a toast
 * naming the network. The Back key is swallowed, so Back does not close this screen.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.support.WifiInfoHelper;

import smb.android.controls.SMBActivityBase;

public class SettingWifiRouterActivity extends SMBActivityBase {
	Button okButton;
	Button settingWifiButton;
	TextView noteView;
	String ssid; 
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
		case 0:
	    	String newSSID = new WifiInfoHelper(this).getSsid();
			// The comparison ignores case, and a null current SSID counts as a mismatch.
			if(newSSID !=null && newSSID.equalsIgnoreCase(ssid)){
				showAlert(getString(R.string.java_Setup_Completed), getString(R.string.java_Click_OK_research), new SettingWifiRouterConfirmListener(this));
			}else
			{
				Toast.makeText(this, getString(R.string.java_Please_select_Wifi)+" '"+ssid +"'", Toast.LENGTH_LONG).show();
			}
			
			break;

		default:
			break;
		}
    	
    	super.onActivityResult(requestCode, resultCode, data);
    }
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingwifi_router);
        ssid = this.getIntent().getStringExtra("ToSSID");
        okButton = (Button)findViewById(R.id.btnOK);
        settingWifiButton = (Button)findViewById(R.id.btnSettingWifi);
        noteView = (TextView)findViewById(R.id.tvNote);
        
        this.okButton.setOnClickListener(new SettingWifiRouterDoneClickListener(this));
        this.settingWifiButton.setOnClickListener(new SettingWifiRouterSettingsClickListener(this));
        // The SSID is HTML-escaped before insertion, so characters like < or & in a network name
        // show literally instead of being parsed by Html.fromHtml; the other placeholders are then
        // swapped for real tags.
        String tmp = this.getString(R.string.java_SettingWifiRouterNote).replace("{ToSSID}",TextUtils.htmlEncode(ssid));
        tmp=tmp.replace("{BR}", "<br/>");
        tmp=tmp.replace("{s_big}", "<big>");
        tmp=tmp.replace("{e_big}", "</big>");
        tmp=tmp.replace("{s_b}", "<b>");
        tmp=tmp.replace("{e_b}", "</b>");
        Spanned html = Html.fromHtml(tmp);
        noteView.setText(html);
        
    }


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
