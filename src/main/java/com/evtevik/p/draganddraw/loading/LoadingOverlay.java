package com.evtevik.p.draganddraw.loading;

import android.graphics.Canvas;
import android.graphics.Color;

import app.screen.GameView;
import app.screen.TextWidget;

/**
 * Dims the whole area with translucent black and draws the owner's message centred horizontally.
 */
class LoadingOverlay extends TextWidget {
    final LoadingScene owner;
    private final int width6;
    private final int height6;

    LoadingOverlay(LoadingScene scene, GameView view, float width, float height, int width6, int height6) {
        super(view, width, height);
        this.owner = scene;
        this.width6 = width6;
        this.height6 = height6;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(Color.argb(80, 0, 0, 0));

        // For a width of 1080 and text 200 px wide, x is 440. The baseline is one text size below
        // the middle.
        canvas.drawText(owner.message, width6 / 2 - owner.textPaint.measureText(owner.message) / 2, height6 / 2 + owner.textPaint.getTextSize(), owner.textPaint);
    }

}
