/*
 * A final screen with one OK button. The back key is swallowed, so the OK button's listener is the
 * way off this screen.
 */
package com.daltezo.PX1802;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import smb.android.controls.SMBActivityBase;

public class SettingWifiOKActivity extends SMBActivityBase {

    Button okButton;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingwifi_ok);
        okButton = (Button)findViewById(R.id.btnOK);
        okButton.setOnClickListener(new SettingWifiOKClickListener(this));
    }

    @Override
    protected void  onDestroy(){
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key. All other keys go to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
