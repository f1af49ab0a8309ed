/*
 * Fills the cell's whole area with white, starting at the top-left corner, on the layer just above
 * the shadow.
 */
package com.evtevik.p.draganddraw.game;

import app.screen.GameView;
import app.screen.TextWidget;

import android.graphics.Canvas;
import android.graphics.Color;

class CellHighlight extends TextWidget {
	
	final ImageCell cell;
	private final float fillWidth;
	private final float fillHeight;

	CellHighlight(ImageCell cell, GameView controller, float width,
			float height, float highlightWidth, float highlightHeight) {
		super(controller, width, height);
		this.cell = cell;
		this.fillWidth = highlightWidth;
		this.fillHeight = highlightHeight;
	}

	@Override
	public void draw(Canvas canvas) {
		// The paint is shared with the shadow, which leaves it semi-transparent black, so white is
		// set on every draw.
		cell.paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, fillWidth, fillHeight, cell.paint);
	}
}
