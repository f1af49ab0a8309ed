package app.math;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.ads.AdSize;
import com.google.ads.AdView;

import com.evtevik.p.draganddraw.cutie.R;

/**
 * Convenience class for handling banner ads.
 * 
 *
 */
public class BannerAds{
        /**
         * Static, so the most recently constructed instance sets the flags for all. AdRefreshTask
         * reads testMode statically.
         */
        private static boolean adsEnabled = true;
        static boolean testMode = true;
	/**
	 * Constructor for creating an instance of this class
	 * and checking if ads are activated or not.
	 * 
	 * @param container Existing and visible container for the ad
	 * @param enabled Enables showing ads
	 * @param testAds Request test ads
	 */
	public BannerAds(ViewGroup container, boolean enabled, boolean testAds){
		this.adContainer = container;
                adsEnabled = enabled;
                testMode = testAds;
            
	}

	AdListener receivedListener;

	AdListener presentedListener;

	AdListener leftListener;

	AdErrorListener failedListener;

	AdListener closedListener;


	AdView adView;
	ViewGroup adContainer;

	boolean adLoaded = false;
	long lastRequestTime = 0;
	/**
         * Shows the banner in the ad container, creating it on first use
         * @param activity Activity that hosts the banner
         * @param adUnitId Ad unit id
         */
	public void showBanner(Activity activity, String adUnitId){
            // Cleared first, so a call with ads disabled keeps requestIfStale inactive.
            adLoaded = false;
            if(adsEnabled){ // only when ads are enabled
                // Created once and reused. adUnitId is ignored on later calls.
                if(adView == null){
                    // Zero makes the first requestIfStale post a request at once.
                    lastRequestTime=0;
                    // Create the adView
                    AdSize size = AdSize.BANNER;

                    // banner type is read but not used
                    activity.getString(R.string.banner_type);

                    adView = new AdView(activity, size, adUnitId);
                    attachListener();
                }

                // The view must leave its old parent before addView, or adding it again throws
                // IllegalStateException.
                adContainer.removeAllViews(); // Replace
                adContainer.addView(adView);
                adLoaded = true;
            }
            	
            
	}

	/**
	 * Removes the banner from the ad container
	 */
	public void hideBanner(){
            adContainer.removeAllViews();
	}
	/**
         * Request new ad if last request is over a minute old
         * @param handler Activitys currently running handler
         */
	public void requestIfStale(Handler handler){
            // Does not schedule itself, so callers must invoke it repeatedly. The request runs on
            // the handler's thread.
            if(adsEnabled && adLoaded && System.currentTimeMillis()-lastRequestTime >= 60000) // waits for one minute
                handler.post(new AdRefreshTask(this));
	}

	/**
         * Starts listening ad events
         */
	public void attachListener(){
		this.adView.setAdListener(new AdListenerAdapter(this));
	}

}
