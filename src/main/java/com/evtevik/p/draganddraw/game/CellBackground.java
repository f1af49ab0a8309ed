/*
 * Draws a see-through black rectangle the full size of an ImageCell, shifted right and down by a
 * margin, behind the cell's other parts.
 */
package com.evtevik.p.draganddraw.game;

import app.screen.GameView;
import app.screen.TextWidget;

import android.graphics.Canvas;

class CellBackground extends TextWidget {
	
	final ImageCell cell;
	private final float left;
	private final float shadowWidth;
	private final float shadowHeight;

	CellBackground(ImageCell cell, GameView controller, float width,
			float height, float margin, float backgroundWidth, float backgroundHeight) {
		super(controller, width, height);
		this.cell = cell;
		this.left = margin;
		this.shadowWidth = backgroundWidth;
		this.shadowHeight = backgroundHeight;
	}

	@Override
	public void draw(Canvas canvas) {
		// This paint is shared with CellHighlight, which turns it white, so the color is set again
		// on every draw.
		cell.paint.setColor(0xaa000000);
		canvas.drawRect(left, left, left + shadowWidth, left + shadowHeight, cell.paint);
	}
}
