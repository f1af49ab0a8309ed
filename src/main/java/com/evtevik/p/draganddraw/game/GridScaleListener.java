/*
 * Forwards each scroll value from the level pager to the scene's slider, so the slider follows the
 * page position.
 */
package com.evtevik.p.draganddraw.game;

class GridScaleListener implements ScrollListener {

	final GameScene scene;

	GridScaleListener(GameScene scene) {
		this.scene = scene;
	}

	@Override
	public void onScroll(float value) {
		scene.panel.setValue(value);
	}
}
