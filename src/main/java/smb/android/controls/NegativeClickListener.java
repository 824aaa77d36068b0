/*
 * Dialog button listener that passes false to the stored callback, whatever button index it
 * receives.
 */
package smb.android.controls;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
	
	final SMBActivityBase activity;
	private final ResultCallback callback;
	NegativeClickListener(SMBActivityBase activity, ResultCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
	public final void onClick(DialogInterface dialog, int which) {
		callback.onResult(false);
	}
}
