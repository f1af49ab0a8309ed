/*
 * Builds one level-select card as a group of widgets. From the preview size it works out a shadow,
 * a white fill, a score bar with stars, the preview, magnifier and pause buttons, and an outline.
 * refresh shows or hides these parts and sets the lock from this level's DrawState and the
 * previous cell's state. startLevel sends a usage report and pushes a LoadingScene that leads into
 * a PlayScene. The shadow and the fill draw with this cell's single shared paint.
 */
package com.evtevik.p.draganddraw.game;

import android.graphics.Color;
import android.graphics.Paint;

import app.screen.GameView;
import app.screen.TextWidget;
import app.screen.WidgetGroup;

import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.cutie.R;
import com.evtevik.p.draganddraw.cutie.StarsBanner;
import com.evtevik.p.draganddraw.loading.LoadingScene;
import com.evtevik.draganddraw.play.DrawState;
import com.evtevik.draganddraw.play.GameState;
import com.evtevik.draganddraw.play.ImageCircleButton;
import com.evtevik.draganddraw.play.PlayScene;
import com.evtevik.draganddraw.play.ViewMode;

public class ImageCell extends WidgetGroup {
	
	/**
	 * Combined with DrawStyles.mode in startLevel to build the usage report tag.
	 */
	int index = -1;
	
	/**
	 * May be null; refresh then hides the score, stars and both buttons.
	 */
	DrawState level;
	
	TextWidget background;
	TextWidget highlight;
	ScoreView scoreView;
	LevelPreviewSprite preview;
	StarsBanner stars;
	TextWidget frame;
	ImageCircleButton magnifierButton;
	ImageCircleButton pauseButton;
	
	
	Paint paint;
	
	public ImageCell(GameView controller, float width, float height, DrawState state, int levelIndex) {
		// The size is not known yet, so it starts at zero and is set by setSize once the layout
		// below is worked out.
		super(controller, 0, 0);
		
		// Example: width 200, height 300 gives scoreHeight 60, totalWidth 230, frameMargin 15 and
		// totalHeight 300 + 60 + 37.5 = 397.5.
		float scoreHeight = height / 5;
		
		float totalWidth = width * 1.15f;
		float frameMargin = (totalWidth - width) / 2;
		float totalHeight = height + scoreHeight + frameMargin * 2.5f;
		setSize(totalWidth, totalHeight);
		
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		
		level = state;
		index = levelIndex;
		
		// The shadow is offset by width / 20, which is 10 for a 200-wide preview.
		background = new CellBackground(this, controller, totalWidth, totalHeight, width / 20, totalWidth, totalHeight);
		addChild(background);
		
		highlight = new CellHighlight(this, controller, totalWidth, totalHeight, totalWidth, totalHeight);
		addChild(highlight);
		
		scoreView = new ScoreView(controller, width, scoreHeight);
		scoreView.setPosition(frameMargin, frameMargin);
		addChild(scoreView);
		
		preview = new LevelPreviewSprite(controller, width, height, state);
		preview.setClickListener(new CellClickListener(this));
		// The preview sits half a margin below the score bar; in the example its top is 15 + 60 +
		// 7.5 = 82.5.
		preview.setPosition(frameMargin, scoreView.getBottom() + frameMargin / 2);
		addChild(preview);
		
		// The stars take 7/24 of the score bar's width and half its height. They are right-aligned
		// with a width / 30 inset and centered vertically on the bar.
		stars = new StarsBanner(controller, scoreView.getWidth() * 7 / 24, scoreView.getHeight() / 2);
		stars.setPosition(scoreView.getRight() - stars.getWidth() - width / 30, scoreView.getCenterY() - stars.getHeight() / 2);
		addChild(stars);
		
		// Both buttons are a fifth of the preview width, for example 40 for width 200.
		int buttonSize = (int) (width / 5);
		magnifierButton = new ImageCircleButton(getController(), buttonSize, buttonSize, R.drawable.img_magnifier, 0.5f, 0xffffff44, true, true);
		magnifierButton.setClickListener(new ViewLastListener(this));
		magnifierButton.setNeedsRedraw(true);
		// Places the magnifier in the preview's bottom-left corner, inset by width / 30 from each
		// edge.
		magnifierButton.setPosition(preview.getPosX() + (width / 30),
				preview.getBottom() - (width / 30) - magnifierButton.getHeight());
		addChild(magnifierButton);
		
		pauseButton = new ImageCircleButton(getController(), buttonSize, buttonSize, R.drawable.img_pause, 0.5f, 0xffffff88, true, false);
		pauseButton.setNeedsRedraw(true);
		// Places the pause button in the bottom-right corner, on the same row as the magnifier.
		pauseButton.setPosition(preview.getRight() - (width / 30) - pauseButton.getWidth(),
				magnifierButton.getPosY());
		addChild(pauseButton);
		
		// The outline is added last, so it comes after every other child.
		frame = new CellFrame(this, controller, totalWidth, totalHeight);
		addChild(frame);
	}
	
	/**
	 * linkedState is the previous cell's level as passed by LevelPager.linkCells. A null value
	 * means there is no previous image, so the preview stays unlocked.
	 */
	public void refresh(DrawState linkedState){
		if(level == null){
			pauseButton.setVisible(false);
			magnifierButton.setVisible(false);
			scoreView.setVisible(false);
			stars.setVisible(false);
		} else {
			scoreView.bestScore = level.bestAccuracy;
			stars.stage = level.getBestStars();
			
			// Hidden first, then shown again if there is any best accuracy or the level is paused.
			magnifierButton.setVisible(false);
			if(level.bestAccuracy > 0){
				magnifierButton.setVisible(true);
				scoreView.setVisible(true);
				stars.setVisible(true);
			} else {
				scoreView.setVisible(false);
				stars.setVisible(false);
			}
			
			// A paused level shows both buttons, even when it has no score yet.
			if(level.gameState == GameState.Pause){
				magnifierButton.setVisible(true);
				pauseButton.setVisible(true);
			} else {
				pauseButton.setVisible(false);
			}
			
			// locked until the previous image has at least 2 stars
			if(linkedState != null && linkedState.getBestStars() < 2){
				preview.isLocked = true;
			} else {
				preview.isLocked = false;
			}
		}
	}

	/**
	 * The view mode is written into the shared DrawState before the PlayScene is built, and the
	 * LevelStarter then runs behind the LoadingScene.
	 */
	public void startLevel(ViewMode viewMode) {
		Activity_DragAndDraw activity = (Activity_DragAndDraw) getController().getHostActivity();
		// The tag is (mode - 1) * 8 + index; for example, mode 2 and index 3 give "img_11".
		activity.usageTracker.reportMessage(activity, "img_" + ((DrawStyles.mode - 1) * 8 + index));
		
		level.viewMode = viewMode;
		PlayScene play = new PlayScene(getController(), false);
		
		LoadingScene screen = new LoadingScene(getController(), play, new LevelStarter(this, play), 3000L);
		getController().pushScreen(screen);
	}
}
