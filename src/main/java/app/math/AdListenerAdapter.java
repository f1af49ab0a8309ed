/*
 * Forwards each ad library callback to the matching optional listener field on the owning
 * BannerAds, doing nothing when that field is null. The error callback also passes along its error
 * code.
 */
package app.math;

import com.google.ads.Ad;
import com.google.ads.AdRequest;

/**
 * Listens and handles ad events
 *
 */
class AdListenerAdapter implements com.google.ads.AdListener {

	/**
	 * The owner's listener fields are read at each callback, so listeners assigned after
	 * attachment still receive events.
	 */
	final BannerAds owner;

	AdListenerAdapter(BannerAds owner){
		this.owner = owner;
	}

	@Override
	public void onReceiveAd(Ad ad) {
            	if(this.owner.receivedListener !=null)
            		this.owner.receivedListener.onAd(ad);		
	}

	@Override
	public void onPresentScreen(Ad ad) {
            	if(this.owner.presentedListener != null)
            		this.owner.presentedListener.onAd(ad);			
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
            	if(this.owner.failedListener != null)
            		this.owner.failedListener.onAdError(ad, error);		
	}

	@Override
	public void onDismissScreen(Ad ad) {
            	// Screen dismissal is reported through closedListener.
            	if(this.owner.closedListener != null)
            		this.owner.closedListener.onAd(ad);		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
            	if(this.owner.leftListener != null)
            		this.owner.leftListener.onAd(ad);		
	}

}
