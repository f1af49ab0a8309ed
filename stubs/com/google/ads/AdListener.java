/*
 * Stand-in for the banner ad service's listener: received, presented, failed, dismissed and left
 * the application, the events that app.math.AdListenerAdapter forwards.
 */
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);
	void onPresentScreen(Ad ad);
	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);
	void onDismissScreen(Ad ad);
	void onLeaveApplication(Ad ad);
}
