package app.math;

import com.google.ads.c_2;
import com.google.ads.e_2;

/**
 * Listens and handles ad events
 *
 */
class AdListenerAdapter implements c_2{

	final BannerAds owner;

	AdListenerAdapter(BannerAds owner){
		this.owner = owner;
	}

	/**
	 * Each callback forwards to one owner listener field. It is dropped when that field is null,
	 * and fields are read on every event, so listeners can change at any time.
	 */
	@Override
	public void a(com.google.ads.a_2 arg0) {
            	if(this.owner.receivedListener !=null)
            		this.owner.receivedListener.onAd(arg0);		
	}

	@Override
	public void b(com.google.ads.a_2 arg0) {
            	if(this.owner.presentedListener != null)
            		this.owner.presentedListener.onAd(arg0);			
	}

	@Override
	public void a(com.google.ads.a_2 arg0, e_2 arg1) {
            	if(this.owner.failedListener != null)
            		this.owner.failedListener.onAdError(arg0, arg1);		
	}

	@Override
	public void c(com.google.ads.a_2 arg0) {
            	if(this.owner.closedListener != null)
            		this.owner.closedListener.onAd(arg0);		
	}

	@Override
	public void d(com.google.ads.a_2 arg0) {
            	if(this.owner.leftListener != null)
            		this.owner.leftListener.onAd(arg0);		
	}

}
