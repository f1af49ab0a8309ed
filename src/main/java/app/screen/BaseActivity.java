/*
 * Base activity that owns the layout, a UI-thread handler, the game controller and a delayed
 * banner. onCreate registers screen on and off receivers that resume and pause the controller. The
 * controller is built on the first window focus change. onResume creates the banner helper once
 * from containerId and starts a timer thread; onPause interrupts it and hides the banner, and
 * onDestroy unregisters the receivers and clears the screens.
 */
package app.screen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import app.math.BannerAds;

abstract public class BaseActivity extends Activity
{
	protected Handler handler;
	BannerAds bannerAds;
	GameView controller;
	boolean controllerCreated = false;
	BroadcastReceiver screenOnReceiver;
	BroadcastReceiver screenOffReceiver;
	Thread bannerTimer;

	protected int layoutId = -1;
	protected int containerId = -1;
	protected boolean adsEnabled = true;
	protected boolean testAds = true;

	abstract public void initLayout();
	abstract public void onControllerReady(GameView controller);
	protected String adUnitId;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// initLayout runs first because setContentView reads layoutId, which starts at -1.
		initLayout();
		setContentView(layoutId);

		// Created on the UI thread, so work the banner timer thread posts to it runs there.
		handler = new Handler();

		screenOnReceiver = new ScreenOnReceiver(this);
		IntentFilter f = new IntentFilter(Intent.ACTION_SCREEN_ON);    
		registerReceiver(screenOnReceiver, f);

		screenOffReceiver = new ScreenOffReceiver(this);
		IntentFilter f2 = new IntentFilter(Intent.ACTION_SCREEN_OFF);    
		registerReceiver(screenOffReceiver, f2);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		// The controller is built once and handed to the subclass; later focus changes only reach
		// the superclass.
		if (!controllerCreated) {
			controller = new GameView(this, handler);
			onControllerReady(controller);
			controllerCreated = true;
		}
	}

	@Override
	protected void onPause()
	{
		if (controller != null) controller.pause();
		// An interrupted timer shows no banner; onResume starts a new one.
		if (bannerTimer != null) bannerTimer.interrupt();

		super.onPause();
		if (bannerAds != null) {
			bannerAds.hideBanner();
		}
	}

	@Override
	public void onBackPressed()
	{
		// The activity handles back itself only when tryPop returns false.
		if (!controller.tryPop()) {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (controller != null) controller.resume();

		// Built only once, so later resumes reuse the same helper and container.
		if (bannerAds == null) {
			ViewGroup layout = (ViewGroup) findViewById(containerId);
			bannerAds = new BannerAds(layout, adsEnabled, testAds);
		}
		// The banner is shown only for a non-empty adUnitId, after a delay on a background thread.
		if (bannerAds != null && adUnitId != null && !adUnitId.equals("")) {
			bannerTimer = new Thread(new DelayedPostRunner(this));
			bannerTimer.start();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// These pair with the two registrations in onCreate.
		unregisterReceiver(screenOnReceiver);
		unregisterReceiver(screenOffReceiver);
		if (controller != null) controller.clearScreens();
		controller = null;
	}
}
