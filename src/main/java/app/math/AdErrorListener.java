package app.math;

import com.google.ads.e_2;

/**
 * Listener interface for ad errors
 *
 */
public interface AdErrorListener {
	/**
	 * Called when an ad error occurs
	 * @param arg0 Ad which triggered the notification
	 * @param arg1 Error that happened
	 */
	void onAdError(com.google.ads.a_2 arg0, e_2 arg1);         
}
