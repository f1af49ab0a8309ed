/*
 * Handles the Yes button of the reset dialog that CellClickListener shows, by starting that
 * listener's cell in Play mode.
 */
package com.evtevik.p.draganddraw.game;

import android.content.DialogInterface;

import com.evtevik.draganddraw.play.ViewMode;

class ResetConfirmListener implements DialogInterface.OnClickListener {
	
	final CellClickListener listener;
	
	ResetConfirmListener(CellClickListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.cell.startLevel(ViewMode.Play);
	}

}
