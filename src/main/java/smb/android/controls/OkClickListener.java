/*
 * Dialog button listener that passes true to the stored callback; showAlert uses it for its single
 * button.
 */
package smb.android.controls;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {

	final SMBActivityBase activity;
	private final ResultCallback callback;
	OkClickListener(SMBActivityBase activity, ResultCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
	public final void onClick(DialogInterface dialog, int which) {
		callback.onResult(true);
	}
}
