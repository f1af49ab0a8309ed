/*
 * Draws a star icon above a star count, centred in a box that is attached to a level button;
 * nothing is drawn while count is 0. The star bitmap is decoded once and shared by every badge
 * through a static field.
 */
package com.evtevik.p.draganddraw.levelselect;

import app.screen.GameView;
import app.screen.Marker;
import app.screen.TextWidget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.cutie.R;

public class StarBadge  extends TextWidget {
    public int  count;

    private static Bitmap starsBitmap = null;
    private Rect srcRect;
    private RectF destRect;
    private Marker textStyle;
    private Paint paint;

    private Rect textBounds;



    public StarBadge(GameView gameView, float width, float height) {
        super(gameView, width, height);

        if(starsBitmap == null)
            starsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_stars) ;

        textStyle = DrawStyles.defaultStyle;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);


        // left half of the stars image
        this.srcRect = new Rect(0, 0, starsBitmap.getWidth() / 2, starsBitmap.getHeight());

        // Example: height 70 gives a 30-pixel star from y 5 to 35, centred across the width, and
        // the count text fills y 35 to 70.
        float starSize = 3*height/7f;

        float startTop = (height/2f) - starSize;

        destRect = new RectF( (width/2f) - starSize/2f, startTop, (width/2f) + starSize/2f , startTop + starSize);
        textBounds = new Rect(0, (int)(startTop+starSize), (int)width, (int)height);
    }

    @Override
    public void draw(Canvas canvas) {
        if(count != 0) {
            canvas.drawBitmap(starsBitmap, srcRect, destRect, paint);

            // defaultStyle is a shared Marker, so both fields are set on every draw; SettingRow
            // writes other values into the same object.
            textStyle.index = Color.BLACK;
            textStyle.color = Color.WHITE;
            this.drawText(canvas, ""+count, textStyle, 0.5f, this.textBounds.left, this.textBounds.top, this.textBounds.right, this.textBounds.bottom);
        }
    }

}
