/*
 * Yes-button handler for the exit dialog that MenuScene shows; a click clears the controller's
 * screens.
 */
package com.evtevik.p.draganddraw.menu;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

	final MenuScene menu;

	ExitDialogListener(MenuScene menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		menu.getController().clearScreens();

	}

}
