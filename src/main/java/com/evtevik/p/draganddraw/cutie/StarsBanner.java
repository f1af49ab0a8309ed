/*
 * Lays out three square star widgets, each h by h, at the left, centre and right of its width. All
 * three share one bitmap, paint and pair of rectangles kept here. stage is public and read by each
 * child on every draw, so setting it changes how many stars use the left half of the image.
 */
package com.evtevik.p.draganddraw.cutie;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;

import app.screen.GameView;
import app.screen.TextWidget;
import app.screen.WidgetGroup;

public class StarsBanner extends WidgetGroup {

	static Bitmap starsImage;
	public int stage;
	Paint paint;
	Rect srcRect;
	Rect dstRect;
    TextWidget starOne;
    TextWidget starTwo;
    TextWidget starThree;

    public StarsBanner(GameView c, float w, float h) {
        super(c, w, h);
        // The bitmap is static and decoded only once, then reused by every banner.
        if (starsImage == null) {
            starsImage = BitmapFactory.decodeResource(getResources(), R.drawable.img_stars);
        }
        // The source covers half the image: a 200 by 100 image gives a 100 by 100 source
        // rectangle.
        this.srcRect = new Rect(0, 0, starsImage.getWidth() / 2, starsImage.getHeight());
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        this.dstRect = new Rect(0, 0, (int) h, (int) h);
        starOne = new StarFrameOne(this, c, h, h);
        starTwo = new StarFrameTwo(this, c, h, h);
        // Example: width 600 and height 100 place starTwo at x 250 and starThree at x 500; starOne
        // stays at 0.
        starTwo.setPosition(w / 2.0f - starTwo.getWidth() / 2.0f, 0);
        starThree = new StarFrameThree(this, c, h, h);
        starThree.setPosition(w - starThree.getWidth(), 0);
        addChild(starThree);
        addChild(starTwo);
        addChild(starOne);
    }

}
