/*
 * Draws one of the pause menu's buttons, with a shadow offset by 10 pixels, an outer band, an
 * inset fill and an outline, plus a label picked by index (0 Resume, 1 Reset, 2 Exit). A pressed
 * button swaps the band and fill colors and inverts the text colors.
 */
package com.evtevik.ui.draganddraw.pause;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.TextWidget;

import android.graphics.Canvas;

import com.evtevik.p.draganddraw.cutie.DrawStyles;

class PauseButton extends TextWidget {

	final PauseScreen menu;
	private final float frameWidth;
	private final float frameHeight;
	private final float inset;
	private final Marker textStyle;
	private final int index;

	PauseButton(PauseScreen menu, GameView controller, float x, float y,
			float width, float height, float inset, Marker markerStyle,
			int index) {
		// The x and y arguments become the widget's size; PauseScreen passes the button width and
		// height for them.
		super(controller, x, y);
		this.menu = menu;
		this.frameWidth = width;
		this.frameHeight = height;
		this.inset = inset;
		this.textStyle = markerStyle;
		this.index = index;
	}

	@Override
	public void draw(Canvas canvas) {
		if (!this.isPressed()) {
			// The offset rectangle goes first so the button's face covers all of it except the
			// bottom-right edge.
			canvas.drawRect(10, 10, frameWidth + 10, frameHeight + 10,
					DrawStyles.fillPaint);

			// menu.paint is shared by all three buttons, so each fill sets its own color just
			// before use.
			menu.paint.setColor(0xffffff88);
			canvas.drawRect(0, 0, frameWidth, frameHeight, menu.paint);
			menu.paint.setColor(0xffffffff);
			canvas.drawRect(inset, inset, getWidth() - inset, getHeight()
					- inset, menu.paint);
			canvas.drawRect(inset, inset, getWidth() - inset, getHeight()
					- inset, DrawStyles.strokePaint);
			// textStyle is the shared default style, so both colors are set on every draw before
			// the label is written.
			textStyle.color = 0xff000000;
			textStyle.index = 0xffffff00;

			// An index other than 0, 1 or 2 draws the frame with no label.
			if (index == 0) {
				drawText(canvas, "Resume", textStyle, 0.8f);
			} else if (index == 1) {
				drawText(canvas, "Reset", textStyle, 0.8f);
			} else if (index == 2) {
				drawText(canvas, "Exit", textStyle, 0.8f);
			}
		} else {
			// The pressed look keeps the same shape and only swaps colors.
			canvas.drawRect(10, 10, frameWidth + 10, frameHeight + 10,
					DrawStyles.fillPaint);

			menu.paint.setColor(0xffffffff);
			canvas.drawRect(0, 0, frameWidth, frameHeight, menu.paint);
			menu.paint.setColor(0xffffff00);
			canvas.drawRect(inset, inset, getWidth() - inset, getHeight()
					- inset, menu.paint);
			canvas.drawRect(inset, inset, getWidth() - inset, getHeight()
					- inset, DrawStyles.strokePaint);
			textStyle.color = 0xffffffff;
			textStyle.index = 0xff000000;

			if (index == 0) {
				drawText(canvas, "Resume", textStyle, 0.8f);
			} else if (index == 1) {
				drawText(canvas, "Reset", textStyle, 0.8f);
			} else if (index == 2) {
				drawText(canvas, "Exit", textStyle, 0.8f);
			}
		}
	}

}
