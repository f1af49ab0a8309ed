package libs.ads;

import android.content.Context;

import libs.util.AppUtils;

/**
 * Sends one event 3000 request with the session minutes as "aut"; the response is read and thrown
 * away.
 */
class AuthTracker implements Runnable {
	private final Context context;
	final UsageTracker owner;
	private final String minutes;
	
	AuthTracker(UsageTracker owner, Context context, String minutes) {
		this.owner = owner;
		this.context = context;
		this.minutes = minutes;
	}
	
	@Override
	public void run() {
		String query = "";
		
		query += "access";
		//存取記錄
		query += "?" + owner.buildQuery(context, 3000);
		query += owner.queryParam("aut", minutes);
		String url = "http://tracker.example/" + query;
		
		AppUtils.fetchLines(context, url, 3000, 5000);
	}
	
}
