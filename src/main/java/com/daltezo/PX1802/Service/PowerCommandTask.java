/*
 * Runnable that sends one power on or off command to one device IP through
 * DeviceProtocol.setPower. MagicColorService.sendPowerCommands creates one task per address and
 * runs each on a new thread.
 */
package com.daltezo.PX1802.Service;

import com.daltezo.PX1802.led.DeviceProtocol;
import com.daltezo.PX1802.led.OperationResult;

final class PowerCommandTask implements Runnable {
	final MagicColorService service;
	private final boolean powerOn;
	private final String ipHostCmd;

	PowerCommandTask(MagicColorService service, boolean powerOn,
			String ipHostCmd) {
		this.service = service;
		this.powerOn = powerOn;
		this.ipHostCmd = ipHostCmd;
	}

	@Override
	public final void run() {
		
		String tag = "getSendPowerOnNoResponse :"+this.powerOn;

		OperationResult sendResult = DeviceProtocol.setPower(ipHostCmd, Boolean.valueOf(powerOn));

		// Any result code other than 200 counts as a failed send.
		if (sendResult.getCode() != 200) {
			String powerResult = "getSendPowerOnNoResponse :"+this.powerOn +":failed:" + sendResult.getMessage();
			
		}

	}
}
