/*
 * Maps touches to ProgressSlider values. A press only counts if it lands inside the slider, while
 * moves and releases set the value from x without a bounds check. A release also calls onRelease
 * after the final value is set.
 */
package com.evtevik.p.draganddraw.game;

import android.view.MotionEvent;

import app.screen.TouchHandler;
import app.screen.Widget;

class SliderTouchListener implements TouchHandler {
	
	final ProgressSlider slider;
	private final float trackWidth;

	SliderTouchListener(ProgressSlider slider, float trackWidth){
		this.slider = slider;
		this.trackWidth = trackWidth;
	}

	@Override
	public boolean onTouch(Widget element, MotionEvent event) {
		float x = event.getX(), y = event.getY();
		boolean eventHandled = false;
		
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// A press only records the touch position; it does not change the value.
			if(slider.containsPoint(x, y)){
				slider.lastTouchX = x;
				eventHandled = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Turns x into a slot index measured from the first dot's center. Example: track 400
			// with 4 steps has a slot of 100, so x 260 gives (260 - 50) / 100 = 2.1.
			slider.setValue((x  - (trackWidth / slider.steps) / 2) / (trackWidth / slider.steps));
			eventHandled = true;
			break;
		case MotionEvent.ACTION_UP:
			slider.setValue((x  - (trackWidth / slider.steps) / 2) / (trackWidth / slider.steps));
			// Called after the final setValue, so the listener sees the last value first.
			if(slider.listener != null){
				slider.listener.onRelease();
			}
			eventHandled = true;
			break;
		}
		
		return eventHandled;
	}

}
