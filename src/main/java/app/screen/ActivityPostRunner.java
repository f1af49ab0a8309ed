package app.screen;

class ActivityPostRunner implements Runnable
{
	final DelayedPostRunner delayed;

	ActivityPostRunner(DelayedPostRunner delayed)
	{
		this.delayed = delayed;
	}

	@Override
	public void run()
	{
		// Runs on the handler created in onCreate, so the overlay is touched on the UI thread.
		delayed.activity.overlay.showBanner(delayed.activity, delayed.activity.pageKey);

		delayed.activity.overlay.requestIfStale(delayed.activity.handler);
	}
}
