package libs.ads;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user that a link of the app wall could not be opened.
 */
class LaunchFailedRunnable implements Runnable {
	final AppWallWebViewClient client;
	private final Activity activity;

	LaunchFailedRunnable(AppWallWebViewClient client, Activity activity) {
		this.client = client;
		this.activity = activity;
	}

	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("This link cannot be opened.");
		builder.setPositiveButton("OK", new NoOpDialogListener((Activity_LeadBoltAppWall) activity));
		builder.create().show();
	}
}
