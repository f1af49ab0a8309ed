/*
 * Sends at most one event 3002 per day, carrying "dou", a count of the days on which it has sent.
 * "pri_trk_dou" holds "yy/MM/dd,count", and a stored date equal to today's stamp returns before
 * any request or write.
 */
package libs.ads;

import android.content.Context;

import libs.util.AppUtils;
import libs.util.FileUtils;

class DouTracker implements Runnable {
	private final Context context;
	final UsageTracker owner;
	
	DouTracker(UsageTracker owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void run() {
		String str = FileUtils.loadText(context, "pri_trk_dou", false);
		int dou = 1;
		String d = AppUtils.dateStamp("/");
		String[] split;
		
		//by date
		if(str != null) {
			split = str.split(",");
			//same day
			if(d.equals(split[0])) {
				//exit
				return;
			}
			
			// Non-digits are stripped before parsing, so a stored count field of 7 gives dou 8. A
			// file without a comma makes split[1] throw.
			dou = Integer.parseInt(split[1].replaceAll("\\D+", "")) + 1;
		}
		
		String query = "";
		
		query += "access";
		//存取記錄
		query += "?" + owner.buildQuery(context, 3002);
		query += owner.queryParamInt("dou", dou);
		//執行網絡訪問
		String url = "http://tracker.example/" + query;
		AppUtils.fetchLines(context, url, 3000, 5000);
		
		//log
		FileUtils.saveText(context, "pri_trk_dou", d + "," + dou, true, false);
	}
	
}
