/*
 * Runnable that the third menu button posts to the UI thread; it builds a new interstitial ad and
 * loads it with the AdNetwork.AdMob constant in one chain. Unlike AdInterstitialTask, it keeps the
 * ad in no field.
 */
package com.evtevik.p.draganddraw.menu;

import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import libs.ads.InterstitialAd;
import libs.ads.AdNetwork;
import libs.ads.UsageTracker;

class AdMobInterstitialTask implements Runnable {

	final MenuItemClickListener clickListener;
	private final UsageTracker tracker;
	private final Activity_DragAndDraw activity;

	AdMobInterstitialTask(MenuItemClickListener clickListener, Activity_DragAndDraw activity, UsageTracker tracker) {
		this.clickListener = clickListener;
		this.activity = activity;
		this.tracker = tracker;
	}

	@Override
	public void run() {
		new InterstitialAd(activity,tracker,"Mo", 
				"http://config.example/Drag_And_Draw_Cutie/Interstitial_002/Mo", 
				"allocation", "housead")
				.load(activity, AdNetwork.AdMob, true);
	}

}
