/*
 * Sends one tracker request with event code 4001 built from the owner's query and discards the
 * response. The fetch blocks whatever thread calls run.
 */
package libs.ads;

import android.content.Context;

import libs.util.AppUtils;

class SessionExitPingTask implements Runnable {
	private final Context context;
	final UsageTracker owner;

	SessionExitPingTask(UsageTracker owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void run() {
		String query = "";
		
		query += "access";
		//存取記錄
		query += "?" + owner.buildQuery(context, 4001);//event code
		String url = "http://tracker.example/" + query;
		
		AppUtils.fetchLines(context, url, 3000, 5000);
	}
	
}
