/*
 * Fills a black bar and writes "BEST : <score> %" from left to right. Each piece starts at the x
 * position returned by the drawText call before it, and the labels use a larger scale than the
 * separators.
 */
package com.evtevik.p.draganddraw.game;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.TextWidget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.evtevik.p.draganddraw.cutie.DrawStyles;

public class ScoreView extends TextWidget {
	
	/**
	 * Set by ImageCell.refresh from the level's best accuracy.
	 */
	public float bestScore;
	private Paint paint = new Paint();
	
	public ScoreView(GameView controller, float width, float height) {
		super(controller, width, height);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		
		float offsetx = 0;
		
		// A shared style object whose colors are also changed by other widgets, so they are set
		// again before every piece.
		Marker textStyle = DrawStyles.defaultStyle;
		
		textStyle.index = Color.WHITE;
		textStyle.color = Color.BLACK;
		// The first piece starts at x = -3; later pieces start at the offset returned by the call
		// before.
		offsetx = drawText(canvas, "  BEST", textStyle, 0.65f, -3);
		
		textStyle.index = Color.WHITE;
		textStyle.color = Color.BLACK;
		offsetx = drawText(canvas, " : ", textStyle, 0.5f, (int)offsetx);
		
		textStyle.index = Color.WHITE;
		textStyle.color = Color.BLACK;
		// Printed with Java's float-to-string form, so 90 shows as "90.0" and 87.5 as "87.5".
		offsetx = drawText(canvas, bestScore + "", textStyle, 0.65f, (int)offsetx);
		
		textStyle.index = Color.WHITE;
		textStyle.color = Color.BLACK;
		offsetx = drawText(canvas, " %", textStyle, 0.5f, (int)offsetx);
	}
}
