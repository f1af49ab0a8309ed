/*
 * Draws a round button in layers from back to front: an optional solid colour disc, a smaller
 * gradient disc with an optional black ring, and a bitmap scaled into a centred square. The
 * constructor decodes the bitmap and computes the source and destination rectangles. updateImage
 * can later swap the bitmap and recompute those rectangles, and draw paints the layers in order.
 */
package com.evtevik.draganddraw.play;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import app.screen.GameView;
import app.screen.TextWidget;

public class ImageCircleButton extends TextWidget{
	private Bitmap image;
	private Rect sourceRect;
	private Rect destRect;
	private Paint borderPaint;
	private Paint bitmapPaint;
	private Paint circlePaint;
	private int fillColor;
	private boolean filled;
	private boolean outlined;
	/**
	 * Resource id of the bitmap now shown; updateImage compares against it so it does not decode
	 * the same resource again.
	 */
	public int imageResId;

	public ImageCircleButton(GameView _owner, float _w, float _h, int _drawableId, float _dim, int _color, boolean _outlined, boolean _filled) {
		super(_owner, _w, _h);
		imageResId = _drawableId;
		image = BitmapFactory.decodeResource(this.getResources(), _drawableId);

		sourceRect = new Rect(0,0,image.getWidth(), image.getHeight());
		float dimW = _w*_dim;
		float dimH = _h*_dim;
		// _dim is the fraction of the widget that the image fills; with _w 100 and _dim 0.6 the
		// image covers 20 to 80.
		destRect = new Rect((int)(_w-dimW)/2, (int)(_h-dimH)/2, (int)(_w+dimW)/2, (int)(_h+dimH)/2);

		fillColor = _color;
		outlined = _outlined;
		filled = _filled;

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(3);

		bitmapPaint = new Paint();
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setAntiAlias(true);


		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		LinearGradient lg = new LinearGradient(0,_h/4,0,(3*_h)/4,0xffebebeb, 0xff799bbb, Shader.TileMode.CLAMP);
		circlePaint.setStyle(Paint.Style.FILL);

		circlePaint.setShader(lg);
	}

	@Override
	public void draw(Canvas _cvs) {

		if(filled) {
			borderPaint.setStyle(Paint.Style.FILL);
			borderPaint.setColor(fillColor);
			_cvs.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, borderPaint);
		}

		// The gradient disc's radius is width/2.8, smaller than the width/2 backing disc, so a
		// coloured rim shows when the button is filled.
		_cvs.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2.8f, circlePaint);

		if(outlined) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(0xff000000);
			_cvs.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2.8f, borderPaint);
		}

		_cvs.drawBitmap(image, sourceRect, destRect, bitmapPaint);
	}
	public void updateImage(int _drawableId, float _dim){
		if(_drawableId != imageResId) {
			imageResId = _drawableId;
			image = BitmapFactory.decodeResource(this.getResources(), _drawableId);
		}

		// The rectangles are rebuilt even when the image is kept, so a new _dim alone resizes it.
		sourceRect = new Rect(0,0,image.getWidth(), image.getHeight());
		float w = getWidth();
		float h = getHeight();
		float dimW = w*_dim;
		float dimH = h*_dim;
		destRect = new Rect((int)(w-dimW)/2, (int)(h-dimH)/2, (int)(w+dimW)/2, (int)(h+dimH)/2);
	}
}
