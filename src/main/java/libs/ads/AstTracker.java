/*
 * Counts runs per key in the private file "pri_trk_ast", sends the count as "ast" with event 1001
 * to the tracker, then stores "key,count" back. The counter restarts at 1 when the file is
 * missing, has no single comma, or holds a different key.
 */
package libs.ads;

import android.content.Context;

import libs.util.AppUtils;
import libs.util.FileUtils;

class AstTracker implements Runnable {
	private final Context context;
	final UsageTracker owner;
	private final String key;
	
	AstTracker(UsageTracker owner, Context context, String key) {
		this.owner = owner;
		this.context = context;
		this.key = key;
	}
	
	@Override
	public void run() {
		String str = FileUtils.loadText(context, "pri_trk_ast", false);
		int ast = 1;
		String[] split;
		
		//by app
		if(str != null) {
			split = str.split(",");
			if((split.length == 2) && (split[0].equals(key))) {
				// Example: stored "abc,4" with key "abc" gives ast 5. A non-numeric second field
				// throws NumberFormatException out of run.
				ast = Integer.parseInt(split[1]) + 1;
			}
		}
		
		String query = "";
		
		query += "access";
		//存取記錄
		query += "?" + owner.buildQuery(context, 1001);
		query += owner.queryParamInt("ast", ast);
		//執行網絡訪問
		String url = "http://tracker.example/" + query;
		AppUtils.fetchLines(context, url, 3000, 5000);
		
		//log
		FileUtils.saveText(context, "pri_trk_ast", key + "," + ast, true, false);
	}
	
}
