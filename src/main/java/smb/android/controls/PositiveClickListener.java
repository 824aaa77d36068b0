/*
 * Dialog button listener that passes true to the stored callback; showConfirm uses it for its Yes
 * button.
 */
package smb.android.controls;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	
	final SMBActivityBase activity;
	private final ResultCallback callback;
	PositiveClickListener(SMBActivityBase activity, ResultCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
	public final void onClick(DialogInterface dialog, int which) {
		callback.onResult(true);
	}
}
