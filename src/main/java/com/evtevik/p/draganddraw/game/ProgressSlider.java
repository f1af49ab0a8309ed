/*
 * Draws a rounded track with one black dot for each step and a larger blue marker at the current
 * value. SliderTouchListener turns touch x into a value, and setValue clamps it to 0 through steps
 * - 1 and tells the listener.
 */
package com.evtevik.p.draganddraw.game;

import app.screen.GameView;
import app.screen.TextWidget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class ProgressSlider extends TextWidget {

	int steps;
	/**
	 * Can be fractional, because the touch mapping passes raw ratios; the marker is drawn at that
	 * exact spot.
	 */
	float value;
	float lastTouchX;
	float radius;
	
	/**
	 * Fixed at the size given at construction.
	 */
	RectF bounds;
	
	public SliderListener listener;
	
	Paint trackPaint;
	Paint dotPaint;
	Paint borderPaint;
	
	public ProgressSlider(GameView controller, float width, float height,
			int sliderSteps, int startValue) {
		super(controller, width, height);
		steps = sliderSteps;
		value = startValue;
		
		dotPaint = new Paint();
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setAntiAlias(true);
		
		trackPaint = new Paint();
		trackPaint.setStyle(Paint.Style.FILL);
		trackPaint.setAntiAlias(true);
		trackPaint.setColor(0xbbffffff);
		
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(3.0f);
		borderPaint.setColor(Color.BLACK);
		
		bounds = new RectF(0, 0, width, height);
		// Half the height minus one, which rounds the track's ends into a pill shape.
		radius = height / 2.0f - 1;
		
		setHasHandler(true);
		// The listener gets the width as given at construction to map touches to steps.
		setTouchHandler(new SliderTouchListener(this, width));
	}

	@Override
	public void draw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		
		canvas.drawRoundRect(bounds, radius, radius, trackPaint);
		
		int dotRadius = (int) (height / 6);
		dotPaint.setColor(Color.BLACK);
		
		for(int i = 0; i < steps; i++){
			// Dot i sits at the center of slot i; for example, width 400 and 4 steps give 50, 150,
			// 250 and 350.
			canvas.drawCircle((i + 0.5f) * width / steps, height / 2, dotRadius, dotPaint);
		}
		
		dotPaint.setColor(0xff0000ff);
		// Uses the same slot formula as the dots, with twice the dot radius (height / 3 against
		// height / 6).
		canvas.drawCircle((value + 0.5f) * width / steps, height / 2, height / 3, dotPaint);
		
		// The border is drawn last, over the track and the dots.
		canvas.drawRoundRect(bounds, radius, radius, borderPaint);
	}
	
	public void setValue(float newValue){
		if(newValue != value){
			if(newValue < 0){
				newValue = 0;
			} else if(newValue >= (steps - 1)){
				newValue = steps - 1;
			}
			
			value = newValue;
			if(listener != null){
				listener.onValueChanged(value);
			}
		}
	}

}
