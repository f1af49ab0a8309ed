/*
 * Runnable that loads a fixed URL into the given WebView when run, for example on the UI thread.
 */
package libs.ads;

import android.webkit.WebView;

class LoadUrlRunnable implements Runnable {
	private final WebView webView;
	private final String url;
	
	LoadUrlRunnable(WebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}
	
	public void run() {
		webView.loadUrl(url);	// 加载广告墙内容
	}
}
