/*
 * Handles the magnifier button: it starts the cell's level in ViewLast mode, then vibrates and
 * plays a click through the host activity.
 */
package com.evtevik.p.draganddraw.game;

import app.screen.ClickListener;
import app.screen.Widget;

import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import com.evtevik.draganddraw.play.ViewMode;

class ViewLastListener implements ClickListener {
	
	final ImageCell cell;
	
	ViewLastListener(ImageCell cell){
		this.cell = cell;
	}

	@Override
	public void onClick(Widget element) {
		cell.startLevel(ViewMode.ViewLast);
		Activity_DragAndDraw activity = (Activity_DragAndDraw) cell.getController().getHostActivity();
		activity.vibrateIfEnabled();
		activity.playClick();
	}

}
