/*
 * Click handler for the interstitial's destination. When online it opens the first destination and
 * closes the ad; when offline it shows the Wi-Fi dialog and leaves the ad open.
 */
package libs.ads;

import android.view.View;
import libs.util.AppUtils;

class DestClickListener implements View.OnClickListener {
	final Activity_InterstitialHouseAd host;
	
	DestClickListener(Activity_InterstitialHouseAd host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		if (AppUtils.isNetworkAvailable(host)) {
			if (Activity_InterstitialHouseAd.currentAd.destTypes != null
					&& Activity_InterstitialHouseAd.currentAd.destTypes.length > 0) {
				// Only the first destination is used; a "Market" entry goes to openMarket, and any
				// other type opens as a URL.
				if (Activity_InterstitialHouseAd.currentAd.destTypes[0].equals("Market")) {	// 如果是market应用
					AppUtils.openMarket(host, Activity_InterstitialHouseAd.currentAd.destUrls[0]);
				} else {
					AppUtils.openUrl(host, Activity_InterstitialHouseAd.currentAd.destUrls[0]);
				}
			}
			host.finish();
		} else {
			host.showWifiDialog(host);
		}
	}
}
