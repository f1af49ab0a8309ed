/*
 * Pauses the activity's controller when the screen turns off, if one exists; BaseActivity
 * registers it for ACTION_SCREEN_OFF.
 */
package app.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver
{
	final BaseActivity activity;

	ScreenOffReceiver(BaseActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (activity.controller != null) activity.controller.pause();
	}
}
