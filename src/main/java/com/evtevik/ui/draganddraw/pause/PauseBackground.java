/*
 * Draws the snapshot that PauseScreen captured, shifted back by the screen's offset so it lines up
 * with the full view, then darkens it with black at alpha 140.
 */
package com.evtevik.ui.draganddraw.pause;

import app.screen.GameView;
import app.screen.TextWidget;

import android.graphics.Canvas;
import android.graphics.Color;

class PauseBackground extends TextWidget {
	
	final PauseScreen menu;
	
	PauseBackground(PauseScreen menu, GameView controller, float width, float height){
		super(controller, width, height);
		this.menu = menu;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(PauseScreen.backdrop, -menu.getOffsetX(), -menu.getOffsetY(), null);
		canvas.drawColor(Color.argb(140, 0, 0, 0));
	}

}
