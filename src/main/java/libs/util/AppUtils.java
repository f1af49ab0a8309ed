/*
 * Static helpers for parsing durations, formatting date stamps, checking connectivity, launching
 * market or web intents, fetching text or bitmaps over URLConnection, listing installed packages
 * and scaling bitmaps. The methods are independent except isPackageInstalled, which builds on
 * listInstalledPackages. No state is kept beyond the public static fields.
 */
package libs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppUtils {
	public static int ERROR_CODE_GENERIC = -1;
	public static int ERROR_CODE_ALT = -2;
	
	public static char OPEN_BRACKET = '[';
	public static char CLOSE_BRACKET = ']';
	
	//time
	public static long toMillis(String str) {//%d/%d/%d/%d
		String[] split = str.split("/");
		long millis = 0;
		
		//day
		millis += 24L*60*60*1000 * Integer.parseInt(split[0]) ;
		//hour
		millis += 60L*60*1000 * Integer.parseInt(split[1]);
		//minute
		millis += 60*1000 * Integer.parseInt(split[2]);
		//second
		millis += 1000 * Integer.parseInt(split[3]);
		
		return millis;
	}
	
	//time
	public static String dateStamp(String separator) {
		// A null separator yields a six-digit yyMMdd stamp; DouTracker passes "/". The default
		// locale and time zone of SimpleDateFormat apply.
		if(separator == null) separator = "";
		return new SimpleDateFormat("yy" + separator + "MM" + separator + "dd").format(Calendar.getInstance().getTime());
	}
	
	//network
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = 
		        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		
		// Reports true only when an active network exists, is connected and is available.
		if (activeNetwork==null) return false;
	    boolean isConnected = activeNetwork.isConnected();
	    if (!isConnected) return false;
	    return activeNetwork.isAvailable();
	}
	
	//os
	public static boolean openMarket(Context context, String id) {
		try {
			// A bare package id is prefixed, so both an id and a full market URI work. Any failure
			// to start the activity is caught, shown as a toast, and returns false.
			if(!id.startsWith("market://details?id=")) id = "market://details?id=" + id;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(id));
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			Toast.makeText(context, "Cannot navigate to \"" + id + "\"", Toast.LENGTH_SHORT).show();
			return false;
		}
	}
	
	//os
	public static boolean openUrl(Context context, String url) {
		if(!(url.startsWith("http://")||url.startsWith("https://"))) url = "http://" + url;
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			Toast.makeText(context, "Cannot navigate to \"" + url + "\"", Toast.LENGTH_SHORT).show();
			return false;
		}
	}
	
	//network
	public static String[] fetchLines(Context context, String url, int timeout, int readTimeout) {
		URL connection;
		URLConnection conn;
		BufferedReader reader = null;
		String line;
		ArrayList<String> result = null;
		
		try {
			//connect
			connection = new URL(url);
			conn = connection.openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(readTimeout);
			//read line by line
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			result = new ArrayList<String>();
			while (true)
			{
			    line = reader.readLine();
			    if (line == null) break;
			    result.add(line);
			}
			reader.close();
		} catch (Exception e) {
			if(reader != null)
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		}
		
		
		return (result == null || result.size() == 0) ? null : result.toArray(new String[result.size()]);
	}

	//network
	public static Bitmap downloadBitmap(String url, int timeout, int readTimeout) {
		URL connection;
		URLConnection conn;
		
		try {
			connection = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		
		Bitmap bitmap = null;
		
		try {
			//connect
			conn = connection.openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(readTimeout);
			//get bitmap, closing the stream after
			try (InputStream in = conn.getInputStream()) {
				bitmap = BitmapFactory.decodeStream(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	//os
	public static Point getScreenSize(Activity context) {
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}
	
	/**
	 * Uses the deprecated Display getters through any Context, which is why the warning is
	 * suppressed.
	 */
	@SuppressWarnings("deprecation")
	public static Point getDisplaySize(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return new Point(display.getWidth(), display.getHeight());
	}
	
	//os
	public static String[] listInstalledPackages(Context context) {
		// Flags 0 requests basic PackageInfo only; the array keeps the package manager's order.
		List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
		String[] packageNames = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			packageNames[i] = list.get(i).packageName;
		}
		return packageNames;
	}
	
	//os
	public static boolean isPackageInstalled(Context context, String packageName) {
		String[] packages = listInstalledPackages(context);
		boolean found = false;
		for (int i = 0; i < packages.length; i++) {
			if(packages[i].equals(packageName)) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * With ratio set, the smaller scale factor wins, so the result fits inside toX by toY. For
	 * example, 200x100 into 100x100 gives scaleX 0.5 and scaleY 1, so toY becomes 50 and the
	 * output is 100x50.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap,float toX,float toY,boolean ratio){
		//ratio
		if(ratio){
			float scaleX = toX / bitmap.getWidth();
			float scaleY = toY / bitmap.getHeight();
			if(scaleX > scaleY){
				toX = bitmap.getWidth()*scaleY;
			}else{
				toY = bitmap.getHeight()*scaleX;
			}
		}
		
		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF dst = new RectF(0, 0, (int)toX, (int)toY);
		
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		//dest
		Bitmap target = Bitmap.createBitmap((int)toX, (int)toY, Bitmap.Config.ARGB_8888);
		
		//canvas
		Canvas canvas = new Canvas(target);
		// Clears the new bitmap to transparent, then draws the source stretched over dst with
		// filtering.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvas.drawBitmap(bitmap, src, dst, paint);
		
		return target;
	}
	
}
