package libs.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import libs.util.AppUtils;
import libs.util.FileUtils;

/**
 * One interstitial slot. load asks the allocation for the order of networks and tries them in
 * turn; the first that loads is ready. HouseAd loads through HouseAdController, LeadBolt is ready at
 * once and shows the app wall, and the other networks have no interstitial here, so they fail.
 */
public class InterstitialAd implements AdListener {
	private final UsageTracker tracker;
	private final String slotId;
	private final String pageUrl;
	private final String placement;
	private final String houseAdName;

	private Activity activity;
	private boolean showWhenLoaded = false;
	private AdAllocator allocator;
	private AllocEntry[] allocation;
	private int current = -1;
	private HouseAdController houseAd;
	private AllocEntry ready;
	private boolean shown = false;
	private long showAfter = 0;

	public InterstitialAd(Activity activity, UsageTracker tracker, String slotId, String pageUrl,
			String placement, String houseAdName) {
		this.activity = activity;
		this.tracker = tracker;
		this.slotId = slotId;
		this.pageUrl = pageUrl;
		this.placement = placement;
		this.houseAdName = houseAdName;
	}

	public void load(Activity activity, AdNetwork defaultNetwork, boolean showWhenLoaded) {
		this.activity = activity;
		this.showWhenLoaded = showWhenLoaded;
		allocator = new AdAllocator(pageUrl, defaultNetwork);
		allocator.canShow(activity, slotId, placement, this);
	}

	/**
	 * Keeps the ad from showing until ms after the first time this slot was set up.
	 */
	public void setDelay(Context context, long ms) {
		String first = FileUtils.loadText(context, "pri_itad_first_" + slotId, false);
		if (first == null || first.equals("")) {
			first = System.currentTimeMillis() + "";
			FileUtils.saveText(context, "pri_itad_first_" + slotId, first, true, false);
		}
		showAfter = Long.parseLong(first) + ms;
	}

	/**
	 * Shows a ready ad once; force ignores the delay. Returns whether it was shown.
	 */
	public boolean show(Activity activity, boolean force) {
		if (ready == null || shown || (!force && System.currentTimeMillis() < showAfter)) return false;
		if (ready.network == AdNetwork.HouseAd) {
			shown = houseAd.showAd(activity);
		} else {
			Activity_LeadBoltAppWall.listener = this;
			activity.startActivity(new Intent(activity, Activity_LeadBoltAppWall.class));
			shown = true;
		}
		if (shown) {
			allocator.recordShow(activity, ready, 1);
			tracker.reportNetwork(activity, "Interstitial", ready.network + "");
		}
		return shown;
	}

	public void release(Context context) {
		if (houseAd != null) houseAd.releaseImages(context);
	}

	@Override
	public void onSuccess(String network) {
		tryAllocation();
	}

	@Override
	public void onFailure(String network) {
		tryAllocation();
	}

	/**
	 * Either answer starts the networks: without a usable allocation, getAllocation still gives the
	 * default network, or the house ad when offline.
	 */
	private void tryAllocation() {
		allocation = allocator.getAllocation(AppUtils.isNetworkAvailable(activity));
		current = -1;
		tryNext();
	}

	@Override
	public void onAdLoaded(String network) {
		if (shown) return;
		ready = allocation[current];
		if (showWhenLoaded) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					show(activity, false);
				}
			});
		}
	}

	@Override
	public void onAdFailed(String network) {
		if (!shown) tryNext();
	}

	private void tryNext() {
		current++;
		if (allocation == null || current >= allocation.length) return;
		if (allocation[current].network == AdNetwork.HouseAd) {
			houseAd = new HouseAdController(tracker, pageUrl);
			houseAd.requestInterstitial(activity, houseAdName, slotId, this);
		} else if (allocation[current].network == AdNetwork.LeadBolt) {
			onAdLoaded(allocation[current].network + "");
		} else {
			onAdFailed(allocation[current].network + "");
		}
	}
}
