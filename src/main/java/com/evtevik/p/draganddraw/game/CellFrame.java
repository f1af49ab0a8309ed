/*
 * Strokes an outline around the cell's preview sprite, reading the preview's bounds on each draw.
 */
package com.evtevik.p.draganddraw.game;

import android.graphics.Canvas;

import app.screen.GameView;
import app.screen.TextWidget;

import com.evtevik.p.draganddraw.cutie.DrawStyles;

class CellFrame extends TextWidget {
	
	final ImageCell cell;

	CellFrame(ImageCell cell, GameView controller, float width, float height) {
		super(controller, width, height);
		this.cell = cell;
	}

	@Override
	public void draw(Canvas canvas) {
		// Uses the preview's position inside the cell, so the outline follows the preview if it is
		// moved.
		canvas.drawRect(cell.preview.getPosX(), cell.preview.getPosY(),
				cell.preview.getRight(), cell.preview.getBottom(), DrawStyles.strokePaint);
	}
}
