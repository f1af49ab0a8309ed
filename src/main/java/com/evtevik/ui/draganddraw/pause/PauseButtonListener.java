/*
 * Acts on a pause-menu tap by index. 0 pops the pause screen, 1 asks for confirmation before a
 * reset, and 2 pops two screens. Every tap, whatever the index, also vibrates and plays a click.
 */
package com.evtevik.ui.draganddraw.pause;

import app.screen.ClickListener;
import app.screen.Widget;

import android.app.AlertDialog;

import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;

class PauseButtonListener implements ClickListener {

	final PauseScreen menu;
	private final int index;

	PauseButtonListener(PauseScreen menu, int index) {
		this.menu = menu;
		this.index = index;
	}

	@Override
	public void onClick(Widget element) {
		
		if (index == 0) {
			menu.getController().popScreen();
		} else if (index == 1) {

			// The reset itself only happens if the player picks Yes, in ResetConfirmClickListener;
			// No just closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(menu.getController().getContext());
			builder.setTitle("Confirm");
			builder.setMessage("Are you sure you want to reset this game?");
			builder.setPositiveButton("Yes", new ResetConfirmClickListener(this));
			builder.setNegativeButton("No", null);
			builder.create().show();
		} else if (index == 2) {
			// Removes the pause screen and the screen beneath it together.
			menu.getController().popScreens(2);
		}
		
		Activity_DragAndDraw activity = (Activity_DragAndDraw) menu.getController().getHostActivity();
		activity.vibrateIfEnabled();
		activity.playClick();
	}

}
