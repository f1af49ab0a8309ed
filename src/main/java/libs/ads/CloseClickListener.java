/*
 * Click listener that closes the interstitial ad activity it belongs to.
 */
package libs.ads;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final Activity_InterstitialHouseAd host;
		
	CloseClickListener(Activity_InterstitialHouseAd host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		host.finish();
	}
}
