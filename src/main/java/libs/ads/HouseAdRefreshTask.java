/*
 * Background job started when the cached config has expired. If online it downloads again, then it
 * loads from the cache and reports on this worker thread, so offline the expired cache can still
 * be shown.
 */
package libs.ads;

import android.app.Activity;
import libs.util.AppUtils;

class HouseAdRefreshTask implements Runnable {
	private final Activity activity;
	private final int index;
	private final AdListener listener;
	
	final HouseAdController owner;
		
	HouseAdRefreshTask(HouseAdController controller, Activity activity, int index, AdListener listener) {
		owner = controller;
		this.activity = activity;
		this.index = index;
		this.listener = listener;
	}
	
	public void run() {
		if (AppUtils.isNetworkAvailable(activity)) {
			owner.downloadAd(activity, index);
		}
		if (listener != null) {
			if (owner.loadImages(activity)) {
				listener.onAdLoaded(AdNetwork.HouseAd + "");
			} else {
				listener.onAdFailed(AdNetwork.HouseAd + "");
			}
		}
	}
}
