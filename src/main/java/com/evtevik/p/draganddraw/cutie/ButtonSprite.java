/*
 * Draws a text button straight onto the canvas using the shared DrawStyles paints and text style.
 * The look is picked again on every draw from unlocked and isPressed, so flipping unlocked needs
 * no other call. A widget given to attach is drawn on top, but only in the unlocked looks.
 */
package com.evtevik.p.draganddraw.cutie;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.TextWidget;

/**
 * Button with a drop shadow, outer frame and inner panel. unlocked false gives a grey look;
 * otherwise it is yellow, with a shifted, inverted look while pressed.
 */
public class ButtonSprite extends TextWidget {
    private TextWidget overlay;
    private TextWidget attachment;
    /**
     * Public and read on every draw.
     */
    public boolean unlocked = true;
    private Paint paint;
    private int shadowOffset;
    private int inset;
    private String label;
    private float textSize;
    private Marker style;

    public ButtonSprite(GameView c, float w, float h, int roundness,
                        String label, float textSize) {
        super(c, w, h);
        // Example: roundness 300 gives a shadow offset of 10 and an inset of 7 (300 / 40,
        // truncated).
        this.shadowOffset = roundness / 30;
        this.inset = roundness / 40;
        this.label = label;
        this.textSize = textSize;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // This is the shared DrawStyles.defaultStyle object, so each branch sets both color and
        // index before drawText; the values stay on the style for other widgets that use it.
        style = DrawStyles.defaultStyle;
    }

    @Override
    public void draw(Canvas canvas) {
        int w = (int) getWidth();
        int h = (int) getHeight();

        if (!unlocked) {
            // The shadow is two semi-transparent strips, one below and one to the right, both
            // offset by shadowOffset.
            canvas.drawRect(shadowOffset, h, shadowOffset + w, shadowOffset + h, DrawStyles.fillPaint);
            canvas.drawRect(w, shadowOffset, shadowOffset + w, h, DrawStyles.fillPaint);
            paint.setColor(Color.GRAY);
            canvas.drawRect(0, 0, w, h, paint);
            paint.setColor(0xFFDDDDDD);
            canvas.drawRect(inset, inset, w - inset, h - inset, paint);
            canvas.drawRect(inset, inset, w - inset, h - inset, DrawStyles.strokePaint);
            style.color = Color.BLACK;
            style.index = 0xFFAAAAAA;
            drawText(canvas, label, style, textSize);
        } else {
            if (!isPressed()) {
                canvas.drawRect(shadowOffset, h, shadowOffset + w, shadowOffset + h, DrawStyles.fillPaint);
                canvas.drawRect(w, shadowOffset, shadowOffset + w, h, DrawStyles.fillPaint);
                paint.setColor(0xFFFFFF88);
                canvas.drawRect(0, 0, w, h, paint);
                paint.setColor(0xFFFFFFFF);
                canvas.drawRect(inset, inset, w - inset, h - inset, paint);
                canvas.drawRect(inset, inset, w - inset, h - inset, DrawStyles.strokePaint);
                style.color = Color.BLACK;
                style.index = 0xFFFFFF00;
                drawText(canvas, label, style, textSize);
            } else {
                // When pressed, the shadow shrinks to 80% (10 becomes 8) and the face moves 1
                // pixel down and right, so the button looks pushed in.
                int smallShadow = shadowOffset * 8 / 10;
                canvas.drawRect(smallShadow, h, smallShadow + w, smallShadow
                        + h, DrawStyles.fillPaint);
                canvas.drawRect(w, smallShadow, smallShadow + w, h, DrawStyles.fillPaint);
                paint.setColor(0xFFFFFFFF);
                canvas.drawRect(1, 1, w + 1, h + 1, paint);
                paint.setColor(0xFFFFFF00);
                canvas.drawRect(inset + 1, inset + 1, w - inset + 1, h - inset + 1, paint);
                canvas.drawRect(inset + 1, inset + 1, w - inset + 1, h - inset + 1, DrawStyles.strokePaint);
                style.color = Color.WHITE;
                style.index = Color.BLACK;
                drawText(canvas, label, style, textSize);
            }
            if (overlay != null) {
                canvas.translate(overlay.getPosX(), attachment.getPosY());
                overlay.draw(canvas);
                canvas.translate(-overlay.getPosX(), -attachment.getPosY());
            }
            if (attachment != null) {
                // The canvas is translated to the attachment's position and back, so the child
                // draws in its own coordinates.
                canvas.translate(attachment.getPosX(), attachment.getPosY());
                attachment.draw(canvas);
                canvas.translate(-attachment.getPosX(), -attachment.getPosY());
            }
        }
    }

    public void attach(TextWidget s) {
        attachment = s;
        // Example: a 300-wide, 90-high button centres the attachment at (250, 45).
        attachment.centerAt((5.0f * getWidth()) / 6.0f, getHeight() / 2);
    }

}
