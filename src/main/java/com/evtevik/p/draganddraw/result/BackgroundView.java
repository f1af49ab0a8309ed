/*
 * Paints the result panel's frame. It draws a white rectangle over the whole panel, then a black
 * rectangle inset by the same amount on every side, which leaves a white border inset wide.
 */
package com.evtevik.p.draganddraw.result;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.screen.GameView;
import app.screen.TextWidget;

class BackgroundView extends TextWidget {

	private final Paint paint;
	private final float panelWidth, panelHeight, inset;
	final ResultPanel owner;

	BackgroundView(ResultPanel owner, GameView controller, float width, 
			float height, final Paint paint, float panelWidth, 
			float panelHeight, float inset) {
		
		super(controller, width, height);
		this.owner = owner;
		this.paint = paint;
		this.panelWidth = panelWidth;
		this.panelHeight = panelHeight;
		this.inset = inset;

	}

	@Override
	public void draw(final Canvas canvas) {
		
		// The single Paint is reused for both rectangles, so its colour has to be set before each
		// one.
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, panelWidth, panelHeight, paint);
		
		paint.setColor(Color.BLACK);
		// This must come after the white fill or it would be covered. For a 400x300 panel with
		// inset 10, the black area spans (10,10) to (390,290).
		canvas.drawRect(inset, inset, panelWidth - inset, panelHeight - inset, paint);
	}

}
