/*
 * Drives the level pager from the slider: a value change scrolls the pager to that position, and
 * releasing the slider snaps the pager to a page.
 */
package com.evtevik.p.draganddraw.game;

class PanelListener implements SliderListener {

	final GameScene scene;

	PanelListener(GameScene scene) {
		this.scene = scene;
	}

	@Override
	public void onValueChanged(float value) {
		scene.grid.scrollToPage(value);
	}

	@Override
	public void onRelease() {
		scene.grid.snapToPage();

	}
}
