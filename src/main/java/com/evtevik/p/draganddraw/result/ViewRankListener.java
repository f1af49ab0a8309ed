/*
 * When the View button is clicked after it has been enabled, this saves progress on the PlayScene
 * at stack index 1 and switches that scene to ViewLast mode. It then calls placeOn(null, 100) on
 * the scene's board, pops the result screen, plays the click feedback and sets
 * PlayScene.adLoading.
 */
package com.evtevik.p.draganddraw.result;

import app.screen.ClickListener;
import app.screen.Widget;

import com.evtevik.draganddraw.play.PlayScene;
import com.evtevik.draganddraw.play.ViewMode;
import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;

class ViewRankListener implements ClickListener {

	final ResultPanel owner;
	
	ViewRankListener(ResultPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(Widget clicked) {
		if(owner.viewButton.filled) {
			// The cast expects the screen at index 1 to be a PlayScene, and throws otherwise.
			PlayScene scene = (PlayScene)owner.getController().getScreen(1);
			scene.saveProgress();
			scene.setViewMode( ViewMode.ViewLast );
			scene.board.placeOn( null, 100);
			owner.getController().popScreen();
			Activity_DragAndDraw activity = (Activity_DragAndDraw)owner.getController().getHostActivity();
			activity.vibrateIfEnabled();
			activity.playClick();

			PlayScene.adLoading = true;
		}

	}

}
