/*
 * Turns zoom requests from buttons, slider and pinches into one zoom percent clamped to 100..400,
 * then applies it to both the board and the slider. Calls whose widget is the scene are ignored,
 * and this listener passes the scene as the source of its own updates.
 */
package com.evtevik.draganddraw.play;

import app.screen.Widget;

class ZoomListener implements ZoomCallback {
	final PlayScene scene;

	ZoomListener(PlayScene scene) {
		this.scene = scene;
	}

	@Override
	public void onZoomSet(Widget widget, int value) {
		if (widget != scene){
			if (value < 100)
				value = 100;
			else if (value > 400)
				value = 400;
			
			scene.board.placeOn(scene, value);
			scene.slider.setValue(scene, value);
		}
	}
	@Override
	public void onPinch(Widget widget, int value) {
		if (widget != scene){
			
			// The board layout converts the pinch value to a zoom percent, which is then clamped
			// like onZoomSet.
			int zoom = scene.board.layout.scaledValue(value);
			if (zoom < 100)
				zoom = 100;
			else if (zoom > 400)
				zoom = 400;
			
			scene.board.placeOn(scene, zoom);
			scene.slider.setValue(scene, zoom);
		}
	}
}
