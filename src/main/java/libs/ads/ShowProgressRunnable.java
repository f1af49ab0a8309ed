/*
 * Creates the app wall's shared progress dialog on first use with a "Loading..." message, then
 * shows it. Later runs reuse the same static dialog.
 */
package libs.ads;

import android.app.ProgressDialog;

class ShowProgressRunnable implements Runnable {
	public void run() {
		if (Activity_LeadBoltAppWall.progressDialog == null) {
			Activity_LeadBoltAppWall.progressDialog = new ProgressDialog(Activity_LeadBoltAppWall.activity);
			if (Activity_LeadBoltAppWall.progressDialog != null) {
				Activity_LeadBoltAppWall.progressDialog.setMessage("Loading...");
			}
		}
		if (Activity_LeadBoltAppWall.progressDialog != null) {
			Activity_LeadBoltAppWall.progressDialog.show();
		}
	}
}
