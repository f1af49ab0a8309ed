package app.math;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import app.screen.TextWidget;
import libs.ads.UsageTracker;
import libs.util.AppUtils;
import libs.util.FileUtils;

/**
 * Dialog asking for a rating. Rate opens the market link, reports the click and stamps "nw_uer"
 * with the current time, which keeps the prompt away for three days; Later only closes it.
 */
public class RatePrompt {
	private final String marketUrl;
	private final int textColor;
	private final int backgroundColor;
	private final String message;
	private final UsageTracker tracker;

	public RatePrompt(String marketUrl, int textColor, int backgroundColor, String message, UsageTracker tracker) {
		this.marketUrl = marketUrl;
		this.textColor = textColor;
		this.backgroundColor = backgroundColor;
		this.message = message;
		this.tracker = tracker;
	}

	public void show(final Activity activity) {
		TextView text = new TextView(activity);
		int padding = TextWidget.toPixels(activity, 16);
		text.setPadding(padding, padding, padding, padding);
		text.setText(message);
		text.setTextColor(textColor);
		text.setBackgroundColor(backgroundColor);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(text);
		builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppUtils.openMarket(activity, marketUrl);
				tracker.reportClick(activity, "rate");
				FileUtils.saveText(activity, "nw_uer", System.currentTimeMillis() + "", true, false);
			}
		});
		builder.setNegativeButton("Later", null);
		builder.create().show();
	}
}
