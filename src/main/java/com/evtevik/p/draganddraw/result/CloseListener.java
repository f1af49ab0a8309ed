/*
 * When the Close button is clicked after the panel has enabled it by setting filled, this pops two
 * screens off the stack and plays the activity's vibration and click feedback.
 */
package com.evtevik.p.draganddraw.result;

import app.screen.ClickListener;
import app.screen.Widget;

import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;

class CloseListener implements ClickListener {
	
	final ResultPanel owner;

	CloseListener(ResultPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(Widget clicked) {
		if(owner.closeButton.filled) {
			owner.getController().popScreens(2);
			Activity_DragAndDraw activity = (Activity_DragAndDraw)owner.getController().getHostActivity();
			activity.vibrateIfEnabled();
			activity.playClick();
		}

	}

}
