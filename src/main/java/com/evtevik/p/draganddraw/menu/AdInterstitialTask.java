/*
 * Runnable that MenuScene posts to the UI thread. It creates the menu's interstitial ad, stores it
 * in menu.interstitialAd, sets its delay from AppUtils.toMillis and starts loading with
 * AdNetwork.None. Keeping the ad on the scene lets MenuScene.release free it later.
 */
package com.evtevik.p.draganddraw.menu;

import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import libs.ads.InterstitialAd;
import libs.ads.AdNetwork;
import libs.ads.UsageTracker;
import libs.util.AppUtils;

class AdInterstitialTask implements Runnable {

	final MenuScene menu;
	private final UsageTracker tracker;
	private final Activity_DragAndDraw activity;

	AdInterstitialTask(MenuScene scene, Activity_DragAndDraw activity, UsageTracker tracker) {
		this.menu = scene;
		this.activity = activity;
		this.tracker = tracker;
	}

	@Override
	public void run() {
		menu.interstitialAd = new InterstitialAd(activity, tracker,
				"St", "http://config.example/Drag_And_Draw_Cutie/Interstitial_002/St",
				"allocation",
				"housead");
		// setDelay and load go through the field just assigned, so they act on the ad created
		// above.
		menu.interstitialAd.setDelay(activity, AppUtils.toMillis("5/0/0/0"));
		menu.interstitialAd.load(activity, AdNetwork.None, true);

	}

}
