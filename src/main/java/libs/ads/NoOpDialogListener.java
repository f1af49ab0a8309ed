/*
 * Dialog click listener with an empty handler, for a button that needs no action of its own.
 */
package libs.ads;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final Activity_LeadBoltAppWall wall;
	
	NoOpDialogListener(Activity_LeadBoltAppWall wall) {
		this.wall = wall;
	}
	
	public void onClick(DialogInterface dialog, int which) {}
}
