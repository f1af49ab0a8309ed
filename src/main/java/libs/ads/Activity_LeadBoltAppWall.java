package libs.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtevik.p.draganddraw.cutie.R;

/**
 * App wall page in a WebView, hidden until its page has finished, with a progress dialog while it
 * loads. The wall's ad service is not rebuilt: the address is a placeholder string resource.
 */
public class Activity_LeadBoltAppWall extends Activity {
	static Activity activity;
	static ProgressDialog progressDialog;
	static boolean showing = false;
	static boolean pageFinished = false;
	static boolean adLoaded = false;
	/** Set by InterstitialAd before it starts the wall. */
	static AdListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		showing = true;
		pageFinished = false;
		adLoaded = false;
		WebView webView = new WebView(this);
		webView.setVisibility(View.GONE);
		webView.setWebViewClient(new AppWallWebViewClient(this, webView, listener));
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				if (progress == 100) hideLoading();
			}
		});
		setContentView(webView);
		showLoading();
		runOnUiThread(new LoadUrlRunnable(webView, getString(R.string.str_app_wall_url)));
	}

	static void showLoading() {
		activity.runOnUiThread(new ShowProgressRunnable());
	}

	static void hideLoading() {
		activity.runOnUiThread(new DismissProgressRunnable());
	}

	static void dismissProgress() {
		if (progressDialog != null) progressDialog.dismiss();
	}

	static void closeWall() {
		activity.finish();
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		progressDialog = null;
		showing = false;
		super.onDestroy();
	}
}
