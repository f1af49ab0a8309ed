/*
 * Draws the level's accuracy percentage followed by " %". The value is read from the DrawState on
 * every draw, so the label shows whatever the level reports at that frame.
 */
package com.evtevik.p.draganddraw.result;

import android.graphics.Canvas;
import android.graphics.Color;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.TextWidget;

import com.evtevik.draganddraw.play.DrawState;

class AccuracyValueLabel extends TextWidget {
	
	final ResultPanel owner;
	private final Marker style;
	private final DrawState level;

	AccuracyValueLabel(ResultPanel owner, GameView controller, float width, 
			float height, Marker style, DrawState level) {
		
		super(controller, width, height);
		this.owner = owner;
		this.style = style;
		this.level = level;

	}

	@Override
	public void draw(final Canvas canvas) {
		

		// These fields are reset here because the same Marker instance is also changed by the
		// other labels on the panel.
		style.color = Color.WHITE;
		style.index = Color.BLACK;
		
		// The number is turned into a string and joined with a space and a percent sign.
		String accuracy = String.valueOf(level.getAccuracyPercent());
		
		drawText(canvas, accuracy + " %", style, 0.6f, -1);
	}

}
