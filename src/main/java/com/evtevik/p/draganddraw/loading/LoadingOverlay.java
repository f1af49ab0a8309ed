/*
 * Dims the whole area with black at alpha 80 of 255 and draws LoadingScene's message centred
 * across it, just below the middle. The message is read on each draw, so setMessage takes effect
 * on the next frame.
 */
package com.evtevik.p.draganddraw.loading;

import android.graphics.Canvas;
import android.graphics.Color;

import app.screen.GameView;
import app.screen.TextWidget;

class LoadingOverlay extends TextWidget {
    final LoadingScene owner;
    private final int areaWidth;
    private final int areaHeight;

    LoadingOverlay(LoadingScene scene, GameView view, float width, float height, int areaWidth, int areaHeight) {
        super(view, width, height);
        this.owner = scene;
        this.areaWidth = areaWidth;
        this.areaHeight = areaHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(Color.argb(80, 0, 0, 0));

        canvas.drawText(owner.message, areaWidth / 2 - owner.textPaint.measureText(owner.message) / 2, areaHeight / 2 + owner.textPaint.getTextSize(), owner.textPaint);
    }

}
