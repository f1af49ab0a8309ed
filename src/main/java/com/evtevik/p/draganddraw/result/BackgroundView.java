package com.evtevik.p.draganddraw.result;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.screen.GameView;
import app.screen.TextWidget;

/**
 * Panel background: a white rectangle with a black rectangle inset on top of it, which leaves a
 * white border of width inset.
 */
class BackgroundView extends TextWidget {

	private final Paint paint;
	private final float width2, height2, inset;
	final ResultPanel owner;

	BackgroundView(ResultPanel owner, GameView controller, float width, 
			float height, final Paint paint, float width2, 
			float height2, float inset) {
		
		super(controller, width, height);
		this.owner = owner;
		this.paint = paint;
		this.width2 = width2;
		this.height2 = height2;
		this.inset = inset;

	}

	@Override
	public void draw(final Canvas canvas) {
		
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, width2, height2, paint);
		
		paint.setColor(Color.BLACK);
		canvas.drawRect(inset, inset, width2 - inset, height2 - inset, paint);
	}

}
