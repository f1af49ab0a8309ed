/*
 * Shows the finished drawing on the result screen in timed phases. First comes a two-second
 * fade-in from white while the image shrinks to its final size, then a two-second hold, then a
 * static image. advance() steps through BitmapFlashState and stamps startTime, and draw measures
 * the time elapsed since that stamp using GameView.currentTime. In the None state nothing is
 * drawn. When the hold ends, draw calls restart() on the top ResultScene, which starts the overlay
 * fade and the panel slide.
 */
package com.evtevik.p.draganddraw.result;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.screen.GameView;
import app.screen.TextWidget;
import app.screen.Viewport;

public
class BitmapFlashView extends TextWidget {
	
	private Bitmap bitmap;
	private RectF bounds;
	private Rect sourceRect;
	
	long startTime = 0;
	private BitmapFlashState state = BitmapFlashState.None;
	
	private Paint paint = new Paint();

	public
	BitmapFlashView(GameView controller, float width, float height, Bitmap bitmap) {
		super(controller, width, height);
		
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		this.bitmap = bitmap;
		
		// The source and destination rectangles are computed once, from a Viewport over the whole
		// bitmap and the widget area, and then reused every frame.
		Viewport viewport = new Viewport(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				 new RectF(0, 0, width, height));
		
		bounds = viewport.getClippedVisibleRectF();
		sourceRect = viewport.getClippedVisibleRect();

	}


	@Override
	public void draw(Canvas canvas) {
		
		int alpha;

		// This local shadows the field so the enlarged rectangle made during the fade never
		// replaces the stored final bounds.
		RectF bounds = this.bounds;
		
		long currTime = GameView.currentTime;
		
		long elapsedTime = currTime - startTime;
		
		if(state == BitmapFlashState.Animating) {
		
			if(elapsedTime < 2000) {
				
				// fade in while shrinking from 1.5x to the final size
				alpha = (int)(255 * elapsedTime / 2000);
				
				float w = bounds.width(), h = bounds.height();
				// The width goes from 1.5w at 0 ms down to w at 2000 ms. For example, with w = 200
				// at 1000 ms the result is 300 - 50 = 250, so the rectangle extends 25 past each
				// side around the same centre.
				float scaledWidth = w + w / 2 - elapsedTime * w / 2000 / 2;
				float scaledHeight = h + h / 2 - elapsedTime * h / 2000 / 2;
				
				bounds = new RectF(
						bounds.left   + (w - scaledWidth) / 2, 
						bounds.top    + (h - scaledHeight) / 2,
						bounds.right  - (w - scaledWidth) / 2,
						bounds.bottom - (h - scaledHeight) / 2);
				
				
				
				// The white rectangle sits under the partly transparent bitmap, so the image
				// appears to fade in from white.
				paint.setColor(Color.WHITE);
				canvas.drawRect(bounds, paint);
				
			} else {
				alpha = 255;
				// Moving to Waiting restamps startTime, so the two-second hold counts from this
				// frame.
				advance();
			}
			
			// For example, at 500 ms the alpha is 255*500/2000 = 63 with integer division.
			paint.setAlpha(alpha);
			canvas.drawBitmap(bitmap, sourceRect, bounds, paint);

			
		} else if(state == BitmapFlashState.Waiting) {
			if(elapsedTime >= 2000) {
				// Advancing first sets Stop, so this branch, and with it restart(), runs only once
				// for this view.
				advance();
				// The top screen must be a ResultScene or this cast throws.
				ResultScene resultScene = (ResultScene)getTopScreen();
				resultScene.restart();
			}

			canvas.drawBitmap(bitmap, sourceRect, bounds, paint);
			
		} else if(state == BitmapFlashState.Stop) {
			canvas.drawBitmap(bitmap, sourceRect, bounds, paint);
		}
	}

	public
	void advance() {
		// Stop has no next phase, so calling this in Stop only restamps startTime.
		if(state == BitmapFlashState.None) {
			state = BitmapFlashState.Animating;
		} else if (state == BitmapFlashState.Animating) {
			state = BitmapFlashState.Waiting;
		} else if(state == BitmapFlashState.Waiting) {
			state = BitmapFlashState.Stop;
		}
		
		startTime = GameView.currentTime;
	}
	
	
	public
	boolean isActive() {
		// ResultScene checks this each frame and calls advance() while the view is still in None.
		return state != BitmapFlashState.None;
	}


}
