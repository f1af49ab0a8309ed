/*
 * A Runnable that creates the interstitial ad, stores it in PlayScene's static field and starts
 * loading it through AdMob. PlayScene posts it to the UI thread each time the scene is sized.
 */
package com.evtevik.draganddraw.play;

import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import libs.ads.AdNetwork;
import libs.ads.InterstitialAd;
import libs.ads.UsageTracker;

class InterstitialLoader implements Runnable {
	final PlayScene scene;
	private final Activity_DragAndDraw activity;
	private final UsageTracker tracker;

	InterstitialLoader(PlayScene scene, Activity_DragAndDraw activity,
			UsageTracker tracker) {
		this.scene = scene;
		this.activity = activity;
		this.tracker = tracker;
	}

	@Override
	public void run() {
		// Replaces any ad already held in the static field; PlayScene.loadSession releases the old
		// one and clears the field before a new session.
		PlayScene.interstitialAd = new InterstitialAd(activity, tracker, "In",
				"http://ads.example/Drag_And_Draw_Cutie/Interstitial_002/In",
				"allocation", "housead");
		PlayScene.interstitialAd.load(activity, AdNetwork.AdMob, false);
	}
}
