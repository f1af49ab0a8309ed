package libs.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import libs.util.AppUtils;

/**
 * Full-screen house ad: the ad image on the ad's background colour and the x image as close
 * button. currentAd is set by HouseAdController.showAd before this starts.
 */
public class Activity_InterstitialHouseAd extends Activity {
	static HouseAdController currentAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(currentAd.bgColor);

		ImageView image = new ImageView(this);
		image.setImageBitmap(currentAd.image);
		// Click areas pick a destination; without them the whole image leads to the first one.
		if (currentAd.clickAreas != null && currentAd.clickAreas.length > 0) {
			image.setOnTouchListener(new AreaTouchListener(this, image));
		} else {
			image.setOnClickListener(new DestClickListener(this));
		}
		root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		ImageView close = new ImageView(this);
		close.setImageBitmap(currentAd.xImage);
		close.setOnClickListener(new CloseClickListener(this));
		root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(root);
	}

	/**
	 * Reports the click, then opens the i-th destination and closes; offline it offers the Wi-Fi
	 * settings instead.
	 */
	void onAreaClick(int i) {
		if (!AppUtils.isNetworkAvailable(this)) {
			showWifiDialog(this);
			return;
		}
		currentAd.reportDownloadClick(this, i);
		if (currentAd.destTypes[i].equals("Market")) {
			AppUtils.openMarket(this, currentAd.destUrls[i]);
		} else {
			AppUtils.openUrl(this, currentAd.destUrls[i]);
		}
		finish();
	}

	void showWifiDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("No network connection. Open the Wi-Fi settings?");
		builder.setPositiveButton("Wi-Fi Settings", new WifiSettingsListener(this, context));
		builder.setNegativeButton("Cancel", null);
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (currentAd != null) currentAd.releaseImages(this);
	}
}
