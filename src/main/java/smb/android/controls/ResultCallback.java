/*
 * Receives a dialog's answer: true for Yes or OK, false for No.
 */
package smb.android.controls;

public interface ResultCallback {
	public void onResult(boolean yesOrNo);
}
