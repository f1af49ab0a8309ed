/*
 * Runs the level's drawing screen: it lays out the board and overlay controls once the size is
 * known, feeds board drags to a DragController each frame, and pushes the result or pause screen.
 * loadSession must run before the scene is sized or entered, because layout, labels and lifecycle
 * methods all read dragController.session. Zoom from the plus and minus buttons, the slider and
 * pinches all goes through one ZoomListener, which clamps the value and updates board and slider.
 * Progress is saved through DrawState on suspend and release, and an interstitial held in a static
 * field is loaded on sizing, shown on release and dropped by the next loadSession.
 */
package com.evtevik.draganddraw.play;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import app.pages.LoadState;
import app.screen.ClickListener;
import app.screen.GameView;
import app.screen.Marker;
import app.screen.Screen;
import app.screen.TextWidget;
import app.screen.TouchHandler;
import app.screen.Widget;
import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.cutie.LabelSprite;
import com.evtevik.p.draganddraw.cutie.R;
import com.evtevik.ui.draganddraw.pause.PauseScreen;
import com.evtevik.p.draganddraw.result.ResultScene;
import libs.ads.InterstitialAd;

public class PlayScene extends Screen {
	DragController dragController;
	MediaPlayer music;
	/**
	 * Zoom percent stored by rememberValue; when non-zero, the next plus or minus release restores
	 * it instead of stepping, and then clears it.
	 */
	int pendingValue = 0;
	public DragPiece board;
	ZoomCallback listener;
	/**
	 * When true, release neither saves progress nor shows the interstitial, and loadSession passes
	 * false to DragController.load.
	 */
	boolean resumed = false;
	/**
	 * Set by isClickable and cleared by beforeDraw, which pushes the pause screen.
	 */
	public volatile boolean exitRequested = false;
	
	public static InterstitialAd interstitialAd;
	public static boolean adLoading = false;
	
	ImageCircleButton 
		menuButton,
		plusButton, 
		minusButton,
		completenessBar,
		accuracyBar;
	
	LabelSprite modeTabs;
	DrawModeButton modeToggle;
	ProgressSlider slider;
	
	TextWidget accuracyLabel, pageCountLabel;
	
	public PlayScene(GameView controller, boolean resumed) {
		super(controller);
		this.resumed = resumed;
	}
	
	@Override
	protected void onSizeChanged(int width, int height) {
		Activity_DragAndDraw activity = (Activity_DragAndDraw) getController().getHostActivity();

		//load interstitial ad
		// Ad creation and loading are posted to the UI thread.
		activity.runOnUiThread(new InterstitialLoader(this, activity, activity.usageTracker));
		
		// Unless skipIntro is set, the banner height is taken from the usable height here and the
		// layout is shifted down by it at the end.
		int topPadding = (int) getResources().getDimension(R.dimen.banner_height);
		if (!DrawStyles.skipIntro)
		{
			height -= topPadding;
			createRoot(width, height);
		}
		
		listener = new ZoomListener(this);
		
		board = new DragPiece(getController(), width, height, dragController, listener);
		addElement(board);
		
		int 
			margin = 0, 
			iconSize = 0,
			buttonSize = 0,
			buttonGap = 0;
		
		int offset = 0;
		
		// controlSize 2 enlarges the controls (divisors one smaller) and 0 shrinks them (divisors
		// two larger); any other value uses offset 0.
		if (DrawStyles.settings.controlSize == 2) offset = -1;
		else if (DrawStyles.settings.controlSize == 0) offset = 2;
		
		// Width 1080 with offset 0 gives iconSize 120, buttonSize 154, margin 19 and buttonGap 19;
		// with offset -1 it gives 135, 180, 25 and 22.
		iconSize = width / (offset + 9);
		buttonSize = width / (offset + 7);
		margin = buttonSize / (offset + 8);
		buttonGap = buttonSize / 8;
		
		accuracyBar = new ImageCircleButton(getController(), iconSize, iconSize, R.drawable.img_accuracy, 0.7f, Color.BLACK, false, true);
		accuracyBar.setPosition(margin, margin + buttonGap);
		addElement(accuracyBar);
		
		completenessBar = new ImageCircleButton(getController(), iconSize, iconSize, R.drawable.img_completeness, 0.7f, Color.BLACK, false, true);
		completenessBar.setPosition(margin, accuracyBar.getBottom() + margin / 4);
		addElement(completenessBar);
		
		Marker textStyle = DrawStyles.defaultStyle;
		accuracyLabel = new TextWidget(getController(), width / 3, iconSize)
		{
			@Override
			public void draw(Canvas canvas) {
				// textStyle is one shared Marker, so each label sets its colors before every draw.
				textStyle.index = Color.WHITE;
				textStyle.color = Color.BLACK;
				// The best view shows the stored best percentage; the other views show the current
				// run's average.
				if (dragController.session.viewMode == ViewMode.ViewBest)
					drawText(canvas, dragController.session.getBestAccuracy() + " %", textStyle, .70f, -3);
				else
					drawText(canvas, dragController.session.getAccuracyPercent() + " %", textStyle, .70f, -3);
			}
		};
		accuracyLabel.setPosition(accuracyBar.getRight() + margin, accuracyBar.getCenterY() - accuracyLabel.getHeight() / 2);
		addElement(accuracyLabel);
		
		pageCountLabel = new TextWidget(getController(), width / 3, iconSize)
		{
			@Override
			public void draw(Canvas canvas) {
				
				int finished = dragController.countFinished(); 
				
				textStyle.index = Color.WHITE;
				textStyle.color = Color.BLACK;
				// Shows finished strokes over total strokes, for example "3/8".
				drawText(canvas, finished + "/" + dragController.strokes.length, textStyle, .70f, -3);
			}
		};
		pageCountLabel.setPosition(completenessBar.getRight() + margin, completenessBar.getCenterY() - pageCountLabel.getHeight() / 2);
		addElement(pageCountLabel);
		
		plusButton = new ImageCircleButton(getController(), buttonSize, buttonSize, R.drawable.img_plus, 0.55f, 0xFFFFFF88, true, true);
		plusButton.setTouchHandler(new TouchHandler() {
			@Override
			public boolean onTouch(Widget widget, MotionEvent event) {
				boolean consumed = false;
				if (plusButton.containsPoint(event.getX(), event.getY())){
					int action = event.getAction();
					// Down and move inside the button are consumed without action; the zoom step
					// happens only on release.
					if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE ){
						consumed = true;
					}
					else if (action == MotionEvent.ACTION_UP){
						
						//pendingValue is set by rememberValue()
						if (pendingValue == 0){
							int val = slider.getValue();
							// Steps up to the next multiple of 50: 150 becomes 200 and 130 becomes
							// 150. ZoomListener clamps the result to 100..400.
							if (val % 50 == 0)
								listener.onZoomSet(null, val + 50);
							else 
								listener.onZoomSet(null, (val / 50 + 1) * 50);
						}
						else{
							listener.onZoomSet(null, pendingValue);
							pendingValue = 0;
						}
						
						Activity_DragAndDraw  activity = (Activity_DragAndDraw) getController().getHostActivity();
						activity.vibrateIfEnabled();
						activity.playClick();
						
						consumed = true;
					}
				}
				return consumed;
			}
		});
		plusButton.setPosition(width - margin - plusButton.getWidth(), height - margin - plusButton.getHeight());
		addElement(plusButton);

		slider = new ProgressSlider(getController(), width / (offset + 5), buttonSize, 100, 400, 100, 4, listener);
		slider.setPosition(plusButton.getPosX() - margin - slider.getWidth(), plusButton.getPosY());
		addElement(slider);
		
		minusButton = new ImageCircleButton(getController(), buttonSize, buttonSize, R.drawable.img_minus, 0.55f, 0xFFFFFF88, true, true);
		minusButton.setTouchHandler(new TouchHandler() {
			@Override
			public boolean onTouch(Widget widget, MotionEvent event) {
				boolean consumed = false;
				if (minusButton.containsPoint(event.getX(), event.getY())){
					int action = event.getAction();
					if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE ){
						consumed = true;
					}
					else if (action == MotionEvent.ACTION_UP){

						//pendingValue is set by rememberValue()
						if (pendingValue == 0){
							// Steps down to the previous multiple of 50: 150 becomes 100 and 130
							// becomes 100. ZoomListener clamps the result to 100..400.
							int val = slider.getValue();
							if (val % 50 == 0)
								listener.onZoomSet(null, val - 50);
							else 
								listener.onZoomSet(null, val / 50 * 50);
						}
						else{
							listener.onZoomSet(null, pendingValue);
							pendingValue = 0;
						}
						
						Activity_DragAndDraw  activity = (Activity_DragAndDraw) getController().getHostActivity();
						activity.vibrateIfEnabled();
						activity.playClick();

						consumed = true;
					}
				}
				return consumed;
			}
		});
		minusButton.setPosition(slider.getPosX() - margin - minusButton.getWidth(), plusButton.getPosY());
		addElement(minusButton);
		
		modeToggle = new DrawModeButton(getController(), 3 * buttonSize / 2, 3 * buttonSize / 2, true);
		modeToggle.setHasHandler(true);
		modeToggle.setClickListener(new ClickListener() {
			@Override
			public void onClick(Widget widget) {
				
				// Draw and Move swap only in play view; the feedback below runs in every view.
				if (dragController.session.viewMode == ViewMode.Play){
					if (board.mode == DragMode.Draw){
						board.mode = DragMode.Move;
						modeToggle.moveToEnd();
					}
					else if (board.mode == DragMode.Move){
						board.mode = DragMode.Draw;
						modeToggle.resetPosition();
					}
				}
				
				Activity_DragAndDraw  activity = (Activity_DragAndDraw) getController().getHostActivity();
				activity.vibrateIfEnabled();
				activity.playClick();
			}
		});
		modeToggle.setPosition(width - margin - modeToggle.getWidth(), margin + buttonGap);
		addElement(modeToggle);
		
		menuButton = new ImageCircleButton(getController(), buttonSize, buttonSize, R.drawable.img_menu, 0.5f, 0xFFFFFF88, true ,true);
		menuButton.setClickListener(new PlayButtonListener(this));
		menuButton.setPosition(margin, height - menuButton.getHeight() - margin);
		addElement(menuButton);

		modeTabs = new LabelSprite(getController(), width / (offset + 4), height / (offset + 12), new String[]{"Last", "Best"}, 0);
		modeTabs.setClickListener(new ViewToggleListener(this));
		modeTabs.setPosition(width - width / 40 - modeTabs.getWidth(),  height / 40);
		addElement(modeTabs);
		
		// Must come after every widget above exists, since it changes their visibility and images.
		updateControls();
		if (!DrawStyles.skipIntro)
		{
			resize(0, topPadding);
		}
	}
	
	@Override
	protected void onEnter() {
		dragController.resume();
		playMusic();
		
		if (DrawStyles.skipIntro)
		{
			Activity_DragAndDraw activity = (Activity_DragAndDraw) getController().getHostActivity();
			// With skipIntro, the banner ad is hidden while this scene is shown and shown again in
			// release.
			activity.hideAd();
		}
	}
	@Override
	public void onExit() {
		// Only live play is paused; the saved-result views have nothing running.
		if (dragController.session.viewMode == ViewMode.Play)
			dragController.pause();
	}
	
	@Override
	public void release() {
		// Progress is saved only for live play that was not resumed.
		if (dragController.session.viewMode == ViewMode.Play && !resumed)
			saveProgress();
		
		if (music != null){
			music.stop();
			music.reset();
			music.release();
			music = null;
		}
		
		if (DrawStyles.skipIntro)
		{
			Activity_DragAndDraw activity = (Activity_DragAndDraw) getController().getHostActivity();
			activity.showAd();
		}
		
		// Shown only when an ad was created, which happens once onSizeChanged's loader has run.
		if (!resumed && interstitialAd != null){
			interstitialAd.show(getController().getHostActivity(), false);
		}
	}

	@Override
	public void onSuspend(int priority) {
		// Unlike release, this saves even when resumed is true.
		if (dragController.session.viewMode == ViewMode.Play)
			saveProgress();
		
		if (music != null)
			music.pause();
	}
	@Override
	public void onResume(int priority) {
	}	
	
	@Override
	public void update() {
		// Runs each frame; dragX and dragY of -1 mean no drag is active. The view point is mapped
		// to content coordinates before DragController uses it.
		if (board.selected && board.dragX != -1 && board.dragY != -1){
			Point dragPt = board.layout.viewToContentPrecise(board.dragX, board.dragY);
			dragController.onTouch(dragPt.x, dragPt.y);
		}
	}

	@Override
	public void beforeDraw() {
		// The finished flag makes sure the result screen is pushed only once per completion; the
		// music player is handed to it.
		if (dragController.session.gameState == GameState.Complete && !dragController.finished && dragController.session.viewMode == ViewMode.Play){
			dragController.finished = true;
			ResultScene completeScene = new ResultScene(getController(), dragController.session, dragController.bitmap, music);
			getController().pushScreen(completeScene);
		}
		else if (exitRequested){
			PauseScreen pauseScreen = new PauseScreen(getController());
			getController().pushScreen(pauseScreen);
			exitRequested = false;
		}
	}	
	
	@Override
	public boolean isClickable() {
		// In play view this only sets a flag, so the pause screen is pushed in beforeDraw; the
		// other views pop this screen right away.
		if (dragController.session.viewMode == ViewMode.Play)
			exitRequested = true;
		else getController().popScreen();

		Activity_DragAndDraw activity = (Activity_DragAndDraw) getController().getHostActivity();
		activity.vibrateIfEnabled();
		activity.playClick();
		
		return false;
	}
	
	public void loadSession(DrawState session, byte[] levelData){
		// Releases the ad from an earlier session and clears the field, so release cannot show a
		// stale ad.
		if (interstitialAd != null)
		{
			interstitialAd.release(getController().getHostActivity());
		}
		
		interstitialAd = null;
		
		this.dragController = new DragController(null, this);

		this.dragController.load(session, levelData, !resumed);
		
		// A level that was already complete starts over when it is opened for play.
		if (session.viewMode == ViewMode.Play && session.gameState == GameState.Complete)
			this.dragController.reset();

		if (session.viewMode == ViewMode.Play)
			playMusic();
		
		adLoading = false;
	}
	
	public void saveProgress(){
		DrawState play = dragController.session;
		// Marks the record as used before saving the stroke data and then the owner's secondary
		// data.
		play.secondaryState = LoadState.Used;
		play.savePlayPoints(getController().getContext(), dragController.strokes);

		if (play.gameState == GameState.Complete){
			// A new best replaces the old one only when it is strictly higher: a best of 80 with a
			// current 85.5 becomes 85.5, along with a new thumbnail and best stroke file.
			if (play.getAccuracyPercent() > play.bestAccuracy){
				play.bestAccuracy  = play.getAccuracyPercent();
				play.drawThumbnail(dragController.bitmap);
				
				play.saveThumbnail(getController().getContext());
				play.saveBestPoints(getController().getContext(), dragController.strokes);
			}
		}
    	
		play.getOwner().saveSecondary(getController().getContext());
	}
	public void restart(){
		updateControls();
		
		dragController.reset();
		// Sets the board back to 100 percent zoom.
		board.placeOn(null, 100);
		 
		playMusic();
	}
	public void playMusic(){
		if (music == null){
			// create returns null on failure, which leaves music unset and silent. It returns the
			// player already prepared, so it is started at once.
			music = MediaPlayer.create(getContext(), R.raw.snd_music);
			if (music != null){
				music.setLooping(true);
				if (DrawStyles.settings.music == 1){
					music.start();
				}
			}
		}
		else{
			// An existing player is restarted only when the music setting is 1.
			if (DrawStyles.settings.music == 1){
				music.start();
			}
		}
	}
	public void updateControls(){
		if (dragController.session.viewMode == ViewMode.Play){
			modeToggle.setVisible(true);
			modeTabs.setVisible(false);

			completenessBar.setVisible(true);
			pageCountLabel.setVisible(true);
			
			board.setCheckerColors(0xFFE71D73, 0xFFFF7DB4);
		}
		else{
			modeToggle.setVisible(false);
			modeTabs.setVisible(true);
			
			completenessBar.setVisible(false);
			pageCountLabel.setVisible(false);
			
			// The saved-result views force Move mode and turn the menu button into a back button.
			board.mode = DragMode.Move;
			board.setCheckerColors(0xFFE71D73, 0xFFFF7DB4);
			menuButton.updateImage(R.drawable.img_back, 0.6f);
		}
	}
	public void setViewMode(ViewMode mode){
		dragController.session.viewMode = mode;
		updateControls();
	}
	public void applyDifficulty(){
		// Higher modes shrink both radii; modes outside 1..5 leave the static values unchanged.
		// They are static, so they apply to every stroke.
		if (DrawStyles.mode == 1){
			DragStroke.touchRadius = 18;
			DragStroke.snapRadius = 54;
		}
		else if (DrawStyles.mode == 2){
			DragStroke.touchRadius = 16;
			DragStroke.snapRadius = 44;
		}
		else if (DrawStyles.mode == 3){
			DragStroke.touchRadius = 14; 
			DragStroke.snapRadius = 36;
		}
		else if (DrawStyles.mode == 4){
			DragStroke.touchRadius = 12; 
			DragStroke.snapRadius = 32;
		}
		else if (DrawStyles.mode == 5){
			DragStroke.touchRadius = 10; 
			DragStroke.snapRadius = 28;
		}
	}
	public void rememberValue(){
		if (board != null)
			if (board.layout != null){
				// Remembers the current zoom, then resets to 100; the next plus or minus release
				// restores the remembered value.
				pendingValue = board.layout.getZoomPercent();
				board.placeOn(null, 100);
			}
	}	
}
