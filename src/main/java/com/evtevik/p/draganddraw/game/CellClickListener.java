/*
 * Handles a tap on a cell's preview. A locked preview only shows an explanation dialog. A
 * completed level first asks whether to reset it, and ResetConfirmListener starts it only if the
 * player picks Yes. Any other state starts the level in Play mode at once.
 */
package com.evtevik.p.draganddraw.game;

import android.app.AlertDialog;

import app.screen.ClickListener;
import app.screen.Widget;

import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import com.evtevik.draganddraw.play.GameState;
import com.evtevik.draganddraw.play.ViewMode;

class CellClickListener implements ClickListener {
	
	final ImageCell cell;
	
	CellClickListener(ImageCell cell){
		this.cell = cell;
	}

	@Override
	public void onClick(Widget element) {
		
		if(cell.preview.isLocked){
			AlertDialog.Builder builder = new AlertDialog.Builder(cell.getContext());
			builder.setTitle("Image Lock");
			builder.setMessage("You have to get at least 2 stars of Image " + cell.level.getIndex() + " to unlock this image.");
			builder.setPositiveButton("Close", null);
			builder.create().show();
		} else {
			// Nothing starts here for a completed level; the No button has no listener, so it only
			// closes the dialog.
			if(cell.level.gameState == GameState.Complete){
				AlertDialog.Builder builder = new AlertDialog.Builder(cell.getController().getContext());
				builder.setTitle("Confirm");
				builder.setMessage("This image has been completed. Do you want to reset it?");
				builder.setPositiveButton("Yes", new ResetConfirmListener(this));
				builder.setNegativeButton("No", null);
				builder.create().show();
			} else {
				cell.startLevel(ViewMode.Play);
			}
			
			// Vibration and the click sound run for both unlocked branches but not for the lock
			// dialog.
			Activity_DragAndDraw activity = (Activity_DragAndDraw) cell.getController().getHostActivity();
			activity.vibrateIfEnabled();
			activity.playClick();
		}
		
	}

}
