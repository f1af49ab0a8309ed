/*
 * Turns a finger lift on the interstitial image into a click-area index of the current ad and
 * passes any hit to the hosting activity.
 */
package libs.ads;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class AreaTouchListener implements View.OnTouchListener {
	final Activity_InterstitialHouseAd host;
	private final ImageView imageView;
		
	AreaTouchListener(Activity_InterstitialHouseAd host, ImageView imageView) {
		this.host = host;
		this.imageView = imageView;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		// Down and move events are consumed so that the matching up event is still delivered here.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int clickArea = Activity_InterstitialHouseAd.currentAd.getClickArea(
					event.getX(), event.getY(), imageView.getWidth(), imageView.getHeight());
			if (clickArea >= 0) {
				host.onAreaClick(clickArea);
			}
			return true;
		}
		return false;
	}
}
