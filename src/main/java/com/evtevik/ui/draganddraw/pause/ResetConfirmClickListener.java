/*
 * On Yes, restarts the game behind the pause menu and pops the pause screen to return to it.
 */
package com.evtevik.ui.draganddraw.pause;

import android.content.DialogInterface;

import com.evtevik.draganddraw.play.PlayScene;

class ResetConfirmClickListener implements DialogInterface.OnClickListener {
	
	final PauseButtonListener listener;
	
	ResetConfirmClickListener(PauseButtonListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Takes the screen the controller reports at index 1 and casts it to PlayScene.
		PlayScene scene = (PlayScene) listener.menu.getController().getScreen(1);
		scene.restart();
		// Popping after the restart returns straight to the restarted game.
		listener.menu.getController().popScreen();
	}

}
