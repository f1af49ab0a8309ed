/*
 * Captures the current view into a static bitmap when it is constructed. PauseBackground then
 * draws that bitmap dimmed under three stacked buttons. The background and buttons are built in
 * onSizeChanged, and the other lifecycle hooks are empty.
 */
package com.evtevik.ui.draganddraw.pause;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.Screen;
import app.screen.TextWidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.evtevik.p.draganddraw.cutie.DrawStyles;

public class PauseScreen extends Screen {
	
	/**
	 * Static, so one bitmap is reused by every PauseScreen; it is only created while it is still
	 * null.
	 */
	static Bitmap backdrop;
	static Canvas backdropCanvas;
	
	Paint paint;
	TextWidget background;
	TextWidget[] buttons;

	public PauseScreen(GameView controller) {
		super(controller);
		
		// Sized to the controller at first creation; later pauses reuse that size.
		if(backdrop == null){
			backdrop = Bitmap.createBitmap(controller.getWidth(), controller.getHeight(), Bitmap.Config.RGB_565);
		}
		
		// A new canvas is made on each construction, cleared, and then given the controller's
		// current drawing.
		backdropCanvas = new Canvas(backdrop);
		backdropCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		controller.drawScreen(backdropCanvas);
		paint = new Paint();
		paint.setColor(0xffffffff);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onEnter() {
		
	}

	@Override
	public void onExit() {
		
	}

	@Override
	public void release() {
		
	}

	@Override
	public void update() {
		
	}

	@Override
	public void beforeDraw() {
		
	}

	@Override
	public void onSuspend(int priority) {
		
	}

	@Override
	public void onResume(int priority) {
		
	}

	@Override
	protected void onSizeChanged(int width, int height) {
		int buttonGap = height / 20;
		Marker markerStyle = DrawStyles.defaultStyle;
		
		// Example: width 720 and height 1280 give a gap of 64, button width 480, button height 182
		// (integer division) and a border of 22.75.
		float buttonWidth = width * 2 / 3;
		float buttonHeight = height / 7;
		float buttonBorder = buttonHeight / 8;
		
		background = new PauseBackground(this, getController(), width, height);
		addElement(background);
		buttons = new TextWidget[3];
		for(int i = 0; i < buttons.length; i++){
			buttons[i] =  new PauseButton(this, getController(), buttonWidth, buttonHeight, buttonWidth, buttonHeight, buttonBorder, markerStyle, i);
			buttons[i].setClickListener(new PauseButtonListener(this, i));
			// Each button is centered horizontally and spaced one button plus one gap apart. In
			// the example, x is 120 and the tops are 640 - 246 * 1.5 = 271, then 517 and 763.
			buttons[i].setPosition(width / 2 - buttons[i].getWidth() / 2.0f, (height / 2) - (buttons[i].getHeight() + buttonGap) * 1.5f + (buttons[i].getHeight() + buttonGap) * i);
			addElement(buttons[i]);
		}
		
	}
	
}
