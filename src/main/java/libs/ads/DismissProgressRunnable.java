/*
 * Runnable that closes the app wall's loading progress dialog when run.
 */
package libs.ads;

class DismissProgressRunnable implements Runnable {
	public void run() {
		Activity_LeadBoltAppWall.dismissProgress();
	}
}
