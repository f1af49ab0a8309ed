/*
 * Draws a square mode-toggle button: a pale filled rounded square, then an inset gradient square
 * with a black outline, then one half of a two-state icon image scaled over it. The constructor
 * fixes all the geometry from the given size, and draw only paints it. resetPosition and moveToEnd
 * choose which half of the icon the next draw shows by sliding the source rectangle.
 */
package com.evtevik.draganddraw.play;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import app.screen.GameView;
import app.screen.TextWidget;
import com.evtevik.p.draganddraw.cutie.R;

public class DrawModeButton extends TextWidget {
	RectF canvasBounds;
	RectF innerBounds;
	Rect iconRect;
	RectF iconBounds;
	private Bitmap modeIcon;

	private Paint borderPaint;
	private Paint bitmapPaint;
	private Paint gradientPaint;

	public DrawModeButton(GameView _owner, float _w, float _h, boolean _filled) {
		super(_owner, _w, _h);
		canvasBounds = new RectF(0,0,_w,_h);
		// The inset is 8.5% of the width on every side, so a 200-wide button gets 17 px of padding
		// and an inner square from 17 to 183.
		float edgePadding = (0.085f)*_w;
		innerBounds = new RectF(edgePadding, edgePadding,_w-edgePadding,_h-edgePadding);

		modeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_draw_mode);

		// the icon image holds two states side by side; show the left half first
		iconRect = new Rect(0,0,modeIcon.getWidth()/2, modeIcon.getHeight());
		float size=0.9f;
		float iconW = _w*size;
		float iconH = _h*size;
		// Each value is cast to int before it is halved, so with _w 200 the icon spans 10 to 190.
		iconBounds = new RectF((int)(_w-iconW)/2, (int)(_h-iconH)/2, (int)(_w+iconW)/2, (int)(_h+iconH)/2);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(3);

		bitmapPaint = new Paint();
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setAntiAlias(true);


		gradientPaint = new Paint();
		gradientPaint.setAntiAlias(true);
		LinearGradient lg = new LinearGradient(0,_h/4,0,(3*_h)/4,0xffebebeb, 0xff799bbb, Shader.TileMode.CLAMP);
		gradientPaint.setStyle(Paint.Style.FILL);

		gradientPaint.setShader(lg);
	}

	@Override
	public void draw(Canvas _cvs) {
		float radius = iconBounds.width()/8;
		borderPaint.setStyle(Paint.Style.FILL);
		borderPaint.setColor(0xffffff88);
		_cvs.drawRoundRect(canvasBounds, radius, radius, borderPaint);
		_cvs.drawRoundRect(innerBounds, radius, radius, gradientPaint);
		// borderPaint is shared by both passes, so its style and colour are set right before each
		// use.
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0xff000000);
		_cvs.drawRoundRect(innerBounds, radius, radius, borderPaint);
		_cvs.drawBitmap(modeIcon, iconRect, iconBounds, bitmapPaint);
	}
	public void resetPosition(){
		iconRect.offsetTo(0,0);
	}
	/**
	 * Shifts the source window one half-width to the right, onto the icon's second state.
	 */
	public void moveToEnd(){iconRect.offsetTo(iconRect.width(),0);}
}
