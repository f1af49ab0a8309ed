/*
 * Draws the fixed heading "Complete". It first resets the Marker's index and color fields, because
 * the other panel labels change the same instance.
 */
package com.evtevik.p.draganddraw.result;

import android.graphics.Canvas;
import android.graphics.Color;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.TextWidget;


class CompleteLabel extends TextWidget {
	
	private final Marker style;
	final ResultPanel owner;

	CompleteLabel(ResultPanel owner, GameView controller, float width, 
			float height, Marker style) {
		
		super(controller, width, height);
		this.owner = owner;
		this.style = style;

	}

	@Override
	public void draw(final Canvas canvas) {
		
		style.index = Color.WHITE;
		style.color = 0xFFE6007E;
		drawText(canvas, "Complete", style, 0.9f);
	}

}
