/*
 * Activity base that shows a spinner progress dialog and two kinds of non-cancelable dialogs, and
 * sends their answers to a ResultCallback.
 */
package smb.android.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.daltezo.PX1802.R;

public class SMBActivityBase extends Activity {
	
	private ProgressDialog progressDialog;
	
	public final void showProgress(String message) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		// Because the dialog is not cancelable, the spinner stays on screen until hideProgress is
		// called.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	public final synchronized void hideProgress() {
		// The null check and the reset turn repeated calls into no-ops.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	public final void showConfirm(String title, String msg, final ResultCallback callback) {
		// Not cancelable, so the dialog closes only through Yes, which reports true, or No, which
		// reports false.
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.str_Yes), new PositiveClickListener(this, callback))
				.setNegativeButton(getString(R.string.str_No), new NegativeClickListener(this, callback)).show();
	}
	
	public final void showAlert(String title, String msg, final ResultCallback callback) {
		// The single OK button is set as the negative button but still reports true.
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(msg)
				.setCancelable(false)
				.setNegativeButton("OK", new OkClickListener(this, callback)).show();
	}
	
	public final SMBActivityBase getActivity() {
		return this;
	}
}
