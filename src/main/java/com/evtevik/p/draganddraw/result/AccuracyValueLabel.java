package com.evtevik.p.draganddraw.result;

import android.graphics.Canvas;
import android.graphics.Color;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.TextWidget;

import com.evtevik.draganddraw.play.DrawState;
import com.evtevik.p.draganddraw.cutie.DrawStyles;

/**
 * Shows the accuracy percentage from the game state.
 */
class AccuracyValueLabel extends TextWidget {
	
	final ResultPanel owner;
	private final Marker style;
	private final DrawState gameState;

	AccuracyValueLabel(ResultPanel owner, GameView controller, float width, 
			float height, Marker style, DrawState gameState) {
		
		super(controller, width, height);
		this.owner = owner;
		this.style = style;
		this.gameState = gameState;

	}

	@Override
	public void draw(final Canvas canvas) {
		

		style.color = -1;
		style.index = Color.BLACK;
		
		// The value is read on each draw, so the label follows the current state instead of a copy
		// made at construction.
		String accuracy = String.valueOf(gameState.getAccuracyPercent());
		
		drawText(canvas, accuracy + " %", DrawStyles.defaultStyle, 0.6f, -1);
	}

}
