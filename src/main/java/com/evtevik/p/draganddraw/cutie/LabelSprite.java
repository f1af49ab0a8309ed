/*
 * Draws a rounded badge showing one of several strings. When filled, it paints a vertical blue
 * gradient behind white text; otherwise it draws only a light grey outline. labelIndex is public
 * and read on every draw, so changing it swaps the text without rebuilding the sprite.
 */
package com.evtevik.p.draganddraw.cutie;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.TextWidget;

public class LabelSprite extends TextWidget {

	private Marker style;
	private String[] labels;
	public int labelIndex;
	public boolean filled = true;
	private RectF bounds;
	private Paint gradientPaint;
	private Paint outlinePaint;

	public LabelSprite(GameView c, float w, float h, String[] labels,
			int labelIndex) {
		super(c, w, h);
		this.labels = labels;
		this.labelIndex = labelIndex;
		// Bounds are fixed at construction; the corner radius is a quarter of the height, so a
		// height of 80 gives 20.
		bounds = new RectF(0, 0, w, h);
		style = DrawStyles.defaultStyle;
		outlinePaint = new Paint();
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setStrokeWidth(3.0f);
		gradientPaint = new Paint();
		gradientPaint.setStyle(Paint.Style.FILL);
		gradientPaint.setAntiAlias(true);
		// The gradient runs from the top to height h and is built only once, in the constructor.
		gradientPaint.setShader(new LinearGradient(0, 0, 0, h, 0xFF009FE3,
				0xFF0033E3, Shader.TileMode.CLAMP));

	}

	@Override
	public void draw(Canvas canvas) {
		if (filled) {
			canvas.drawRoundRect(bounds, bounds.height() / 4,
					bounds.height() / 4, gradientPaint);
			// This mutates the shared default style; 0.60f is the text size passed to drawText.
			style.index = Color.BLACK;
			style.color = Color.WHITE;
			drawText(canvas, labels[labelIndex], style, 0.60f);
		} else {
			outlinePaint.setColor(Color.LTGRAY);
			canvas.drawRoundRect(bounds, bounds.height() / 4,
					bounds.height() / 4, outlinePaint);
		}
	}

}
