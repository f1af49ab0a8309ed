/*
 * Result screen that adds, in this order, a checkerboard background, the flashing drawing, a dark
 * fade overlay and the result panel, all built in onSizeChanged. On each frame, beforeDraw starts
 * the bitmap animation if it has not begun, advances the panel, and lowers the music volume to
 * silence over two seconds from layout time. The bitmap view calls restart() when its hold ends,
 * which starts the overlay fade and the panel slide. isClickable always returns false and, once
 * the panel has stopped, pops this screen and the one beneath it.
 */
package com.evtevik.p.draganddraw.result;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

import app.screen.GameView;
import app.screen.Screen;

import com.evtevik.draganddraw.play.DrawState;
import com.evtevik.p.draganddraw.cutie.CheckerboardSprite;
import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.cutie.R;

public
class ResultScene extends Screen {

	long startTime = 0;
	
	CheckerboardSprite background;
	BitmapFlashView bitmapView;
	ResultPanel resultPanel;
	FadeOverlay fadeOverlay;
	DrawState level;
	Bitmap image;
	MediaPlayer music;
	
	public
	ResultScene(GameView controller, DrawState level, Bitmap image, 
			MediaPlayer music) {
		
		super(controller);
		
		this.level = level;
		this.image = image;
		this.music = music;

	}

	@Override
	protected void onSizeChanged(int width, int height) {

		int bannerHeight = (int)getResources().getDimension(R.dimen.banner_height);
		
		// leave room for the banner at the top
		if(!DrawStyles.skipIntro) {
			// The reduced height is used for createRoot and for every element built below, and
			// resize(0, bannerHeight) is called once they are all added.
			height -= bannerHeight;
			createRoot(width, height);
			
		}
		
		background = new CheckerboardSprite(getController(), width, height,
				0xFFE71D73, 0xFFFF7DB4);


		addElement(background);
		
		bitmapView = new BitmapFlashView(getController(), width, height, image);
		
		addElement(bitmapView);
		
		fadeOverlay = new FadeOverlay(getController(), width, height);

		addElement(fadeOverlay);
		
		resultPanel = new ResultPanel(getController(), width, height, 
				level);

		addElement(resultPanel);
		

		// The music fade in beforeDraw counts from this moment.
		startTime = GameView.currentTime;
		
		if(!DrawStyles.skipIntro) {
			resize(0, bannerHeight);
		}

	}

	@Override
	protected void onEnter() {}
	@Override
	public void onExit() {}
	@Override
	public void release() {}


	@Override
	public void update() {}


	

	@Override
	public
	void beforeDraw() {

		// This happens on the first frame only; after that the view runs its own phases from
		// inside draw.
		if(!bitmapView.isActive()) {
			bitmapView.advance();
		}
		resultPanel.updateState();
		
		

		
		// fade the music out over two seconds
		try {
			if(music != null) {
				long currTime = GameView.currentTime;
				// For example, 500 ms after layout vol is 0.25, so the volume set is 0.75. After
				// 2000 ms the volume is held at 0.
				float vol = (float)(currTime - startTime) / 2000;
				
				if(vol > 1) {
					music.setVolume(0, 0);
				} else {
					vol = 1 - vol;
					music.setVolume(vol, vol);
				}
			}
		} catch(IllegalStateException e) {
			// A failed volume change is only printed, and drawing goes on.
			e.printStackTrace();
		}
		

	}

	@Override
	public boolean isClickable() {
		// Each call made after the panel reaches Stop pops two screens. The method returns false
		// in every case.
		if(resultPanel.isStopped()) {
			getController().popScreens(2);
		}
	
		return false;
	}


	@Override
	public void onSuspend(int priority) {}

	@Override
	public void onResume(int priority) {}

	/**
	 * BitmapFlashView calls this when its hold ends. The panel is still in None at that point, so
	 * advanceState starts the slide.
	 */
	public void restart() {
		fadeOverlay.start();
		resultPanel.advanceState();
	}

}
