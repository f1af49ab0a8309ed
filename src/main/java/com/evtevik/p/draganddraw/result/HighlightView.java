package com.evtevik.p.draganddraw.result;

import android.graphics.Canvas;
import android.graphics.Color;

import app.screen.GameView;
import app.screen.TextWidget;

import com.evtevik.draganddraw.play.DrawState;

/**
 * A marker in the panel corner that fills yellow when the drawing was modified and draws nothing
 * otherwise.
 */
class HighlightView extends TextWidget {
	
	final ResultPanel owner;
	private final DrawState gameState;
	
	HighlightView(ResultPanel owner, GameView controller, float width, float height, DrawState gameState) {
		super(controller, width, height);
		this.owner = owner;
		this.gameState = gameState;
	}

	@Override
	public void draw(Canvas canvas) {
		if(gameState.isChanged) {
			canvas.drawColor(Color.YELLOW);
		}
	}
	
}
