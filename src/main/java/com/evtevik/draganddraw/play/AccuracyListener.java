package com.evtevik.draganddraw.play;

import app.screen.Widget;

class AccuracyListener implements DragCallback {
	final PlayScene scene;

	AccuracyListener(PlayScene scene) {
		this.scene = scene;
	}

	@Override
	public void onDragStart(Widget widget, int value) {
		// Events from the scene itself are ignored, so the slider update below does not loop back
		// here.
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
	public void onDragEnd(Widget widget, int value) {
		if (widget != scene){
			
			int newV = scene.board.layout.scaledValue(value);
			// Clamped to the same 100..400 range as the slider.
			if (newV < 100)
				newV = 100;
			else if (newV > 400)
				newV = 400;
			
			scene.board.placeOn(scene, newV);
			scene.slider.setValue(scene, newV);
		}
	}
}
