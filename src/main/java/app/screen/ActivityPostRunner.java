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
		// Runs on the handler created in onCreate, so the banner is touched on the UI thread.
		delayed.activity.bannerAds.showBanner(delayed.activity, delayed.activity.adUnitId);

		delayed.activity.bannerAds.requestIfStale(delayed.activity.handler);
	}
}
