/*
 * Draws the fixed text "Accuracy :" in its bounds, setting the Marker's index to white and its
 * color to blue before every draw.
 */
package com.evtevik.p.draganddraw.result;

import android.graphics.Canvas;
import android.graphics.Color;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.TextWidget;


class AccuracyLabel extends TextWidget {
	
	private final Marker style;
	final ResultPanel owner;

	AccuracyLabel(ResultPanel owner, GameView controller, float width, 
			float height, Marker style) {
		
		super(controller, width, height);
		this.owner = owner;
		this.style = style;

	}

	@Override
	public void draw(final Canvas canvas) {
		
		// These fields are set on every draw because ResultPanel passes this same Marker instance
		// to the other text labels, and each of them overwrites the fields.
		style.index = Color.WHITE;
		style.color = 0xFF0033FF;
		
		drawText(canvas, "Accuracy :", style, 0.7f);
	}

}
