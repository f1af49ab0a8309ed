/*
 * Sends one tracker request with event code 4000 built from the owner's query and discards the
 * response. The fetch blocks the calling thread.
 */
package libs.ads;

import android.content.Context;

import libs.util.AppUtils;

class SessionPingTask implements Runnable {
	private final Context context;
	final UsageTracker owner;
	
	SessionPingTask(UsageTracker owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void run() {
		String query = "";
		
		query += "access";
		//存取記錄
		query += "?" + owner.buildQuery(context, 4000);//event code
		String url = "http://tracker.example/" + query;
		
		AppUtils.fetchLines(context, url, 3000, 5000);
	}
	
}
