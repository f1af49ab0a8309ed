/*
 * Handles link taps and page events in the app wall's WebView and keeps Activity_LeadBoltAppWall's
 * static state in step with them. Web links load in place, and other schemes go to another app
 * through ACTION_VIEW. The first finished page makes the wall visible and marks it loaded. Load
 * errors before that point hide the view and close the wall, and the listener is told of each
 * outcome.
 */
package libs.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppWallWebViewClient extends WebViewClient {
	private final Activity activity;
	private final WebView webView;
	private final AdListener listener;
	
	AppWallWebViewClient(Activity activity, WebView webView, AdListener listener) {
		this.activity = activity;
		this.webView = webView;
		this.listener = listener;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Activity_LeadBoltAppWall.showLoading();
		
		// 判断将发生跳转
		if (!url.startsWith("http")) {	// 外部跳转
			// External links never load in the WebView, so the indicator shown just above is
			// hidden again at once.
			Activity_LeadBoltAppWall.hideLoading();
			try {
				Intent externalIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivity(externalIntent);
			} catch (Exception e) {
				// This is reached when starting the activity throws. The wall is closed, and the
				// launch-failed notice is posted to the UI thread.
				e.printStackTrace();
				activity.runOnUiThread(new LaunchFailedRunnable(this, activity));
				Activity_LeadBoltAppWall.closeWall();
				Activity_LeadBoltAppWall.showing = false;
			}
			// Returning true stops the WebView from trying to load the URI itself.
			return true;
		}
		
		return false;	// 仍在当前WebView加载
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Activity_LeadBoltAppWall.hideLoading();
		// Errors after the first page has finished leave the wall open but are still reported to
		// the listener as failures.
		if(!Activity_LeadBoltAppWall.pageFinished)
		{
			webView.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);
			Activity_LeadBoltAppWall.closeWall();
			Activity_LeadBoltAppWall.showing = false;
		}
		if (listener != null) {
			listener.onAdFailed(AdNetwork.LeadBolt + "");
		}
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		// After a load error has closed the wall, its error page is not the ad.
		if (!Activity_LeadBoltAppWall.showing) return;
		view.setVisibility(View.VISIBLE);	// 显示广告墙
		Activity_LeadBoltAppWall.adLoaded = true;
		Activity_LeadBoltAppWall.pageFinished = true;
		if (listener != null) {
			listener.onAdLoaded(AdNetwork.LeadBolt + "");
		}
	}
}
