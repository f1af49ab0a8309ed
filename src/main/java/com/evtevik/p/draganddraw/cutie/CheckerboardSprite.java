/*
 * Fills its area with a two-colour checkerboard whose cells are a sixteenth of the height, and the
 * board scrolls diagonally as GameView.currentTime grows. drawEdges uses the same grid and offsets
 * but skips cells lying wholly inside a given rectangle, so its output lines up with draw.
 * setColors takes effect on the next draw.
 */
package com.evtevik.p.draganddraw.cutie;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.screen.GameView;
import app.screen.TextWidget;

public class CheckerboardSprite extends TextWidget {

	private int darkColor = Color.BLACK;
	private int lightColor = Color.WHITE;
	private int cellSize = 0;

	public CheckerboardSprite(GameView c, float w, float h, int darkColor, int lightColor) {
		super(c, w, h);
		this.darkColor = darkColor;
		this.lightColor = lightColor;
		// Example: h 800 gives cells of 50 pixels.
		this.cellSize = (int) (h / 16.0f);
	}

	@Override
	public void draw(Canvas canvas) {
		int width = (int) getWidth();
		int height = (int) getHeight();
		// rows counts cells along the width and cols along the height, each rounded up: width 420
		// with 50-pixel cells gives 8 + 1 = 9.
		int rows = width / cellSize;
		int cols = height / cellSize;
		if (width % cellSize > 0)
			rows++;
		if (height % cellSize > 0)
			cols++;
		// offX grows by one pixel per 100 units of currentTime and wraps at cellSize, while offY
		// runs from cellSize downward, so the board moves left and down; with cells of 50 and
		// currentTime 1234, offX is 12 and offY is 38.
		int offX = (int) (GameView.currentTime / 100 % cellSize);
		int offY = (int) (cellSize - GameView.currentTime / 100 % cellSize);
		Rect fill = new Rect(0, 0, cellSize, cellSize);
		Paint fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		// The loops use <= and start one cell early via the negative offsets, so the shifted grid
		// still covers the right and bottom edges.
		for (int i = 0; i <= rows; i++)
			for (int j = 0; j <= cols; j++) {
				if ((i + j) % 2 == 0) {
					fillPaint.setColor(darkColor);
				} else {
					fillPaint.setColor(lightColor);
				}
				fill.offsetTo(i * cellSize - offX, j * cellSize - offY);
				canvas.drawRect(fill, fillPaint);
			}
	}

	public void drawEdges(Canvas canvas, RectF area) {
		int width = (int) getWidth();
		int height = (int) getHeight();
		int rows = width / cellSize;
		int cols = height / cellSize;
		if (width % cellSize > 0)
			rows++;
		if (height % cellSize > 0)
			cols++;
		int offX = (int) (GameView.currentTime / 100 % cellSize);
		int offY = (int) (cellSize - GameView.currentTime / 100 % cellSize);
		Rect fill = new Rect(0, 0, cellSize, cellSize);
		Paint fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i <= rows; i++)
			for (int j = 0; j <= cols; j++) {
				if ((i + j) % 2 == 0) {
					fillPaint.setColor(darkColor);
				} else {
					fillPaint.setColor(lightColor);
				}
				int x = i * cellSize - offX;
				int y = j * cellSize - offY;
				// only cells that are not fully inside the area are drawn
				if (x <= area.left || x + cellSize >= area.right
						|| y <= area.top || y + cellSize >= area.bottom) {
					// The tests use <= and >=, so a cell that touches the border of area from
					// inside is still drawn.
					fill.offsetTo(x, y);
					canvas.drawRect(fill, fillPaint);
				}
			}	
	}

	public void setColors(int darkColor, int lightColor) {
		this.darkColor = darkColor;
		this.lightColor = lightColor;
	}

}
