/*
 * Builds the result card that slides down from above the screen and shows the accuracy, the star
 * rating and two buttons. The constructor derives every size and gap from the screen height and
 * lays the children out from top to bottom. ResultScene.restart() calls advanceState to start the
 * slide, and ResultScene calls updateState on every frame. updateState moves the panel according
 * to the time since startTime and calls advanceState when each phase ends. Reaching Stop sets
 * filled on both buttons, which the click listeners check, and plays the rank sound.
 */
package com.evtevik.p.draganddraw.result;

import android.graphics.Paint;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.TextWidget;
import app.screen.WidgetGroup;

import com.evtevik.draganddraw.play.DrawState;
import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.cutie.LabelSprite;
import com.evtevik.p.draganddraw.cutie.StarsBanner;

public
class ResultPanel extends WidgetGroup {
	
	// Background
	// Complete label
	// Accuracy label
	// Accuracy result
	// Score
	// view button
	// close button
	
	long startTime;
	
	float hiddenY, shownY;
	
	PanelState state = PanelState.None;
	
	TextWidget completeLabel, 
		accuracyLabel, 
		accuracyValueLabel,
		highlightView;
	
	TextWidget background;
	

	StarsBanner stars;
	
	/**
	 * Both buttons start with filled false, and their listeners ignore clicks until advanceState
	 * reaches Stop.
	 */
	LabelSprite viewButton, closeButton;
	
	public
	ResultPanel(GameView controller, float width, float height, 
			DrawState level) {
		
		super(controller, 0, 0);
		
	
		
		// Every size is a fraction of the screen height. For example, a height of 1200 gives a 100
		// complete label, a 75 accuracy row, 100 buttons, a star banner of about 85.7, gaps of 40
		// and a margin of 30.
		float completeLabelHeight	= height / 12.0f;
		float accuracyHeight		= height / 16.0f;
		float viewButtonHeight		= height / 12.0f;		
		float scoreBannerHeight		= height / 14.0f;
		float bigGap			= height / 30.0f;
		
		float smallGap			= height / 30.0f;
		float gridMargin		= height / 40.0f;
		float borderThickness		= gridMargin;
		
		// The panel is four fifths of the screen width.
		float panelWidth		= 4 * width  / 5;
		// This is the sum of the rows, three big gaps, two small gaps and two borders. For a
		// height of 1200 it is 100+40+75+40+85.7+40+100+80+60 = 620.7.
		float panelHeight		= completeLabelHeight + bigGap + accuracyHeight + 
						bigGap + scoreBannerHeight + bigGap + viewButtonHeight + 
						2*smallGap + 2*borderThickness;
		
		setSize(panelWidth, panelHeight);
		
		// the panel starts above the screen and slides down to the vertical center
		hiddenY = - panelHeight;
		shownY = (height - panelHeight) / 2;
		
		// The panel is centred horizontally and starts at the hidden vertical position.
		setPosition( (width - panelWidth) / 2, hiddenY);
		
		
		Paint backgroundPaint = new Paint();
		backgroundPaint.setStyle(Paint.Style.FILL);
		
		// The background covers the whole panel and draws a white border gridMargin wide.
		background = new BackgroundView(this, controller, panelWidth, panelHeight, 
				backgroundPaint, panelWidth, panelHeight, gridMargin);
		addChild(background);


		// This one Marker instance is shared by all three text labels, and each label resets its
		// fields when it draws.
		Marker style = DrawStyles.defaultStyle;
		completeLabel = new CompleteLabel(this, controller, panelWidth / 2, completeLabelHeight,  style);
		
		// The label is centred horizontally, below the top border plus one small gap.
		completeLabel.setPosition(	(panelWidth - completeLabel.getWidth()) / 2, 
						gridMargin + smallGap);
		addChild(completeLabel);
		
		
		accuracyLabel = new AccuracyLabel(this, controller, panelWidth / 2, accuracyHeight, style);
		// getSmallGap is one twelfth of the widget width, so the label starts just in from the
		// left edge, one big gap below the heading.
		accuracyLabel.setPosition(getSmallGap(), completeLabel.getBottom() + bigGap);
		addChild(accuracyLabel);
		
		accuracyValueLabel = new AccuracyValueLabel(this, controller, panelWidth / 2, accuracyHeight, 
				style, level);
		// The value label's right edge lands at getLargeGap(), ten twelfths of the width. For a
		// panel width of 600 with a 300 wide label, it spans 200 to 500 on the same row.
		accuracyValueLabel.setPosition(getLargeGap() - accuracyValueLabel.getWidth(), 
				accuracyLabel.getPosY());
		addChild(accuracyValueLabel);
		
		stars = new StarsBanner(controller, panelWidth * 2 / 5, scoreBannerHeight);
		stars.setPosition( (panelWidth - stars.getWidth())/2, accuracyValueLabel.getBottom() + bigGap);
		// The star count is taken from the level once, while the panel is built.
		stars.stage = level.getStars();
		addChild(stars);
		
		
		
		
		// The cast applies only to panelWidth, so this is integer division. For example, a
		// panelWidth of 614.4 gives 614*2/6 = 204.
		int w = (int)panelWidth * 2 / 6;
		viewButton = new LabelSprite(controller, w, viewButtonHeight, new String[]{"View"}, 0);
		viewButton.setClickListener(new ViewRankListener(this));
		viewButton.filled = false;
		// The two buttons sit on either side of the centre, each width/20 away from it, one gap
		// below the star banner.
		viewButton.setPosition(	panelWidth / 2 - viewButton.getWidth() - panelWidth / 20, 		
					stars.getPosY() + stars.getHeight() + bigGap);
		addChild(viewButton);
		
		closeButton = new LabelSprite(controller, w, viewButtonHeight, new String[]{"Close"}, 0);
		closeButton.setClickListener(new CloseListener(this));
		closeButton.filled = false;
		closeButton.setPosition(	panelWidth / 2 + panelWidth / 20,
					viewButton.getPosY());
		addChild(closeButton);
		
		
		// The highlight sits in the top right corner, a fortieth of the width in from the right
		// edge and a twentieth of the height down.
		highlightView = new HighlightView(this, controller, panelWidth / 4, panelHeight / 8, level);
		highlightView.setHighlighted(true);
		highlightView.setPosition(panelWidth - panelWidth / 40 - highlightView.getWidth(), 
				panelHeight / 20);
		addChild(highlightView);

		
	}

	public
	void updateState() {
		// Nothing moves before advanceState has started the slide, or after Stop.
		if (state == PanelState.None || state == PanelState.Stop) {
			return;
		}
		
		long currTime = GameView.currentTime;
		
		long elapsedTime = currTime - startTime;
			
		if(state == PanelState.Sliding) {
			// The slide lasts only 10 ms. For example, with hiddenY -600 and shownY 300, at 5 ms
			// the panel is at 5*900/10 - 600 = -150.
			if(elapsedTime < 10) {
				setPosY(elapsedTime * (shownY - hiddenY) / 10 + hiddenY);
			} else {						
				// The panel snaps to the exact final position so the last frame of the slide does
				// not stop short.
				setPosY( shownY );
				advanceState();
			}
			
		} else if(elapsedTime >= 600) {
			advanceState();
		}
	}
	
	public
	int getSmallGap() {
		// The cast applies to getWidth() before the division, so the gap is an integer fraction of
		// the truncated width.
		return (int)getWidth() / 12;
	}

	
	public
	int getLargeGap() {
		return (int)getWidth() * 10 / 12;
	}

	public
	void advanceState() {
		
		if (state == PanelState.None) {
			state = PanelState.Sliding;
		} else if (state == PanelState.Sliding) {
			state = PanelState.Suspending;
		} else if (state == PanelState.Suspending) {
			state = PanelState.Stop;
			// The buttons are enabled only here, once the panel has settled.
			closeButton.filled = true;
			viewButton.filled = true;
			Activity_DragAndDraw activity = (Activity_DragAndDraw)getController().getHostActivity();
			activity.playRank();
			
		}
		
		// startTime is restamped on every call, Stop included, so the timing of the next phase in
		// updateState starts from now.
		startTime = GameView.currentTime;		

		// Visibility is recomputed from the new state. The labels and stars stay hidden while
		// sliding or suspending, and all of them show for Stop and any other state, through the
		// default case.
		switch(state) {
		case None: case Sliding: case Suspending:
			accuracyLabel.setVisible(false);
			accuracyValueLabel.setVisible(false);
			stars.setVisible(false);
			break;
		case ShowPlayScore:
			accuracyLabel.setVisible(true);
			accuracyValueLabel.setVisible(true);
			stars.setVisible(false);
			break;
		default:
			accuracyLabel.setVisible(true);
			accuracyValueLabel.setVisible(true);
			stars.setVisible(true);
			break;
		}
		

	}
	
	public
	boolean isStopped() {
		return state == PanelState.Stop;
	}
	
	
}
