package app.math;

import com.google.ads.Ad;
import com.google.ads.AdRequest;

/**
 * Listener interface for ad errors
 *
 */
public interface AdErrorListener {
	/**
	 * Called when an ad error occurs
	 * @param ad Ad which triggered the notification
	 * @param error Error that happened
	 */
	void onAdError(Ad ad, AdRequest.ErrorCode error);
}
