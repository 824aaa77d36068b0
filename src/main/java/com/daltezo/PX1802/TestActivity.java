/*
 * Opens a UDP client when created and starts a fresh thread running TestActivityPingRunnable on
 * every onStart; a SocketException while opening is caught and ignored.
 */
package com.daltezo.PX1802;

import android.os.Bundle;

import java.net.SocketException;

import com.daltezo.PX1802.led.UdpClient;

import smb.android.controls.SMBActivityBase;

public class TestActivity extends SMBActivityBase {

	UdpClient worker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		worker = new UdpClient();
		try {
			worker.open();
		} catch (SocketException e) {
		}
	}
	
	@Override
	protected void onStart() {
		new Thread(new TestActivityPingRunnable(this)).start();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
