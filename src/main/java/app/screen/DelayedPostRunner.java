/*
 * Sleeps one second on a background thread, then posts the banner display to the activity's
 * handler, unless interrupted first.
 */
package app.screen;

class DelayedPostRunner implements Runnable
{
	final BaseActivity activity;

	DelayedPostRunner(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		int delay = 1000;
		try {
			Thread.sleep(delay);

			// Show the banner from the UI thread.
			activity.handler.post(new ActivityPostRunner(this));
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
