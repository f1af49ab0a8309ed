/*
 * Fills its area with yellow on any frame where the level's isChanged flag is set, and otherwise
 * draws nothing.
 */
package com.evtevik.p.draganddraw.result;

import android.graphics.Canvas;
import android.graphics.Color;

import app.screen.GameView;
import app.screen.TextWidget;

import com.evtevik.draganddraw.play.DrawState;

class HighlightView extends TextWidget {
	
	final ResultPanel owner;
	private final DrawState level;
	
	HighlightView(ResultPanel owner, GameView controller, float width, float height, DrawState level) {
		super(controller, width, height);
		this.owner = owner;
		this.level = level;
	}

	@Override
	public void draw(Canvas canvas) {
		if(level.isChanged) {
			canvas.drawColor(Color.YELLOW);
		}
	}
	
}
