/*
 * Dialog click listener that opens the system Wi-Fi settings screen through the given context,
 * whichever button was pressed.
 */
package libs.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class WifiSettingsListener implements DialogInterface.OnClickListener {
	final Activity_InterstitialHouseAd host;
	private final Context context;
		
	WifiSettingsListener(Activity_InterstitialHouseAd host, Context context) {
		this.host = host;
		this.context = context;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	}
}
