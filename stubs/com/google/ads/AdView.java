/*
 * Stand-in for the banner ad service's banner view: a plain placeholder bar with the word Ad. A
 * request is answered at once with "ad received", since the placeholder is always there.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;
	private final Paint paint = new Paint();

	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
		paint.setAntiAlias(true);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		invalidate();
		if (listener != null) listener.onReceiveAd(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFF3A3A3A);
		paint.setColor(Color.WHITE);
		paint.setTextSize(getHeight() / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.68f, paint);
	}
}
