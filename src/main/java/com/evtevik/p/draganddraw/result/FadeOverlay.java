/*
 * Darkens the whole screen with black that ramps from transparent up to alpha 140 over 240 ms
 * after start() is called. Before start() it draws nothing.
 */
package com.evtevik.p.draganddraw.result;

import android.graphics.Canvas;
import android.graphics.Color;

import app.screen.GameView;
import app.screen.TextWidget;

public
class FadeOverlay extends TextWidget {
	
	private long startTime = 0;
	
	public
	FadeOverlay(GameView controller, float width, float height) {
		super(controller, width, height);
	}


	@Override
	public void draw(Canvas canvas) {
		
		// A startTime of zero means start() has not been called yet.
		if(startTime == 0) {
			return;
		}
		
		long currTime = GameView.currentTime;
		// For example, 120 ms after start the alpha is 140*0.5 = 70. Clamping keeps it at 140 from
		// 240 ms on.
		int alpha = (int)(140 * ((float)(currTime - startTime) / 240));
		
		if (alpha < 0) {
			alpha = 0;
			
		} else if(alpha > 140) {
			alpha = 140;
			
		}
		
		canvas.drawColor(Color.argb(alpha, 0, 0, 0));
	}
	
	public
	void start() {

		startTime = GameView.currentTime;
	}

}
