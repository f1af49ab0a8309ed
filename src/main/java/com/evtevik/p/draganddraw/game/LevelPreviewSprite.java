/*
 * Draws one level as a clickable tile. While isLocked is true it shows a shared padlock image;
 * otherwise it shows the level's bitmap scaled to the tile, tinted by a multiply filter while
 * pressed. The constructor precomputes the source and destination rectangles, so draw only chooses
 * a branch and sets the paint's filter.
 */
package com.evtevik.p.draganddraw.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import app.screen.GameView;
import app.screen.TextWidget;
import com.evtevik.draganddraw.play.DrawState;
import com.evtevik.p.draganddraw.cutie.R;

/**
 * Sprite that wraps a {@link DrawState} object. Can be clicked and drawn on
 * screen
 */
public class LevelPreviewSprite extends TextWidget {

	/**
	 * Decoded once and shared by every instance, because the constructor loads it only while it is
	 * still null.
	 */
	static Bitmap lockBitmap;

	public LevelPreviewSprite(GameView controller, float width, float height,
			DrawState level) {
		super(controller, width, height);
		this.level = level;

		// Reading the bitmap size here requires level and level.bitmap to be non-null when the
		// sprite is built.
		levelSrcRect = new Rect(0, 0, this.level.bitmap.getWidth(),
				this.level.bitmap.getHeight());
		levelDestRect = new RectF(0, 0, width, height);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		highlightFilter = new PorterDuffColorFilter(0xFF00FFFF,
				PorterDuff.Mode.MULTIPLY);

		if (lockBitmap == null) {
			lockBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.img_lock);
		}

		lockSrcRect = new Rect(0, 0, lockBitmap.getWidth(),
				lockBitmap.getHeight());

		// The lock is a centred square half the tile width; on a 200 by 300 tile it spans x 50 to
		// 150 and y 100 to 200.
		float lockWidth = width / 2, x, y;
		x = width / 2 - lockWidth / 2;
		y = height / 2 - lockWidth / 2;
		lockDestRect = new RectF(x, y, width / 2 + lockWidth / 2,
				lockWidth / 2 + height / 2);
	}

	/**
	 * Specifies whether this sprite represents a locked level
	 */
	public boolean isLocked = true;
	/**
	 * Drag and draw session for this level
	 */
	DrawState level;
	Rect levelSrcRect;
	RectF levelDestRect;

	Rect lockSrcRect;
	RectF lockDestRect;

	Paint paint;
	PorterDuffColorFilter highlightFilter;

	int lastIndex = -1;

	@Override
	public void draw(Canvas canvas) {

		if (isLocked) {
			canvas.drawBitmap(lockBitmap, lockSrcRect, lockDestRect, paint);
		} else {
			if (level == null || level.bitmap == null)
				return;
			// The one Paint is reused, so the filter is set or cleared on every draw to keep a
			// pressed tint from persisting.
			if (isPressed())
				paint.setColorFilter(highlightFilter);
			else
				paint.setColorFilter(null);
			canvas.drawBitmap(level.bitmap, levelSrcRect, levelDestRect, paint);
		}

	}

}
