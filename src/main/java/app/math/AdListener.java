package app.math;

/**
 * Listener interface for ad events
 * 
 *
 */
public interface AdListener {
	/**
	 * Called when the ad event occurs
	 * @param arg0 Ad which triggered the notification
	 */
	void onAd(com.google.ads.a_2 arg0);              
}
