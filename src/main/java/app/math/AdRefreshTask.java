package app.math;

import com.google.ads.AdRequest;

/**
 * Class for requesting new ads from server
 *
 */
class AdRefreshTask implements Runnable {
	final BannerAds owner;
        
        /**
         *
         * @param ad BannerAds that makes the request
         */
	AdRefreshTask(BannerAds ad){
		this.owner = ad;
	}
	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run(){
        // Request a new ad
        AdRequest request = new AdRequest();
        request.setTesting(BannerAds.testMode);
        // adView is set here because requestIfStale posts only after showBanner has created it.
        owner.adView.loadAd(request);
        // Stamped after the request, so requestIfStale stays quiet for the next 60 s.
        owner.lastRequestTime = System.currentTimeMillis();
	}
}
