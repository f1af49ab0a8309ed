/*
 * Resumes the activity's controller when the screen turns on, if one has been created;
 * BaseActivity registers it for ACTION_SCREEN_ON in onCreate.
 */
package app.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen went on, unpause.
 */
class ScreenOnReceiver extends BroadcastReceiver
{
	final BaseActivity activity;

	ScreenOnReceiver(BaseActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (activity.controller != null) activity.controller.resume();
	}
}
