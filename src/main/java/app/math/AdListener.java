package app.math;

import com.google.ads.Ad;

/**
 * Listener interface for ad events
 * 
 *
 */
public interface AdListener {
	/**
	 * Called when the ad event occurs
	 * @param ad Ad which triggered the notification
	 */
	void onAd(Ad ad);
}
