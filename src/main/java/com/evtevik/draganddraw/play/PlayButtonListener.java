/*
 * Handles a click on the play button. In Play view mode it only sets the scene's exitRequested
 * flag; in any other mode it pops the current screen. In both cases it then calls vibrateIfEnabled
 * and playClick on the host activity.
 */
package com.evtevik.draganddraw.play;

import app.screen.ClickListener;
import app.screen.Widget;

import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;

class PlayButtonListener implements ClickListener {

	final PlayScene scene;
	
	PlayButtonListener(PlayScene scene) {
		this.scene = scene;
	}

	
	@Override
	public void onClick(Widget clicked) {
		if(scene.dragController.session.viewMode == ViewMode.Play) {
			scene.exitRequested = true;
		} else {
			scene.getController().popScreen();
		}
		
		Activity_DragAndDraw activity = (Activity_DragAndDraw)scene.getController().getHostActivity();
		
		activity.vibrateIfEnabled();
		activity.playClick();
	}

}
