/*
 * Callbacks for each clamped value change and for the finger lifting.
 */
package com.evtevik.p.draganddraw.game;

interface SliderListener {
	void onValueChanged(float currentValue);
	void onRelease();
}
