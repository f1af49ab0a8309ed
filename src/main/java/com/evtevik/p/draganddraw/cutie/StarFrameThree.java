/*
 * Third star of a StarsBanner. On each draw it points the banner's shared srcRect at the left half
 * of starsImage once stage reaches 3, or at the right half below that, then draws into the
 * banner's dstRect. Because srcRect is shared, each star sets it before it draws.
 */
package com.evtevik.p.draganddraw.cutie;

import android.graphics.Canvas;

import app.screen.GameView;
import app.screen.TextWidget;

class StarFrameThree extends TextWidget {

    final StarsBanner banner;

    StarFrameThree(StarsBanner banner, GameView c, float w, float h) {
        super(c, w, h);
        this.banner = banner;
    }

    @Override
    public void draw(Canvas canvas) {
        if (banner.stage >= 3) {
            banner.srcRect.offsetTo(0,  0);
        } else {
            banner.srcRect.offsetTo(banner.srcRect.width(), 0);
        }
        canvas.drawBitmap(StarsBanner.starsImage, banner.srcRect, banner.dstRect, banner.paint);
    }

}
