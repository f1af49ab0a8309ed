/*
 * Manages one interstitial house ad per tag and suffix pair. It downloads a key=value config page
 * and two images, caches them as private files, and decides when the ad is due.
 * requestInterstitial either serves the cache at once or starts a background task that calls
 * downloadAd and then loadImages, and showAd succeeds only after loadImages has set ready. An
 * update marker file holding the download start time blocks reading while a download runs. A
 * status file carries the show count, next show times and expiry between runs.
 */
package libs.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.RectF;
import libs.util.AppUtils;
import libs.util.FileUtils;

public class HouseAdController {
	/**
	 * Shared by all controllers; each request takes the next value as the index handed to its
	 * background task.
	 */
	private static int requestCount = 0;
	
	private UsageTracker tracker;
	private String pageName = "";
	
	/**
	 * Set to true only by loadImages once both bitmaps are in memory, and checked by showAd;
	 * background task threads write these flags.
	 */
	private volatile boolean ready = false;
	private volatile boolean detailLoaded = false;
	
	/**
	 * Together with suffix, this names every cache file; for example, tag "home" with suffix "1"
	 * gives "pri_ihad_detail_home_1".
	 */
	String adTag = "";		// 以"_"开头
	String adId = "";
	String adName = "";
	String suffix = "";		// 以"_"开头
	Bitmap image = null;
	Bitmap xImage = null;
	/**
	 * ARGB background colour, replaced by bg_color when the cached config is read.
	 */
	int bgColor = 0x88FFFFFF; 
	
	/**
	 * Comma-split lists from the config; hasRequiredApps and reportDownloadClick read destTypes
	 * and destUrls at the same index.
	 */
	String[] destUrls;
	String[] clickAreas;
	String[] destTypes;
	
	/**
	 * Config limits: showTotal caps online shows per period, and the intervals are minimum gaps in
	 * milliseconds between shows.
	 */
	int showTotal = 0;
	long showIntervalOnline = 0;
	long showIntervalOffline = 0;
	
	/**
	 * Status kept by saveStatus: shows in the current period, the earliest next show times in
	 * epoch milliseconds, and the period's expiry.
	 */
	int showCount = 0;
	long nextShowTimeOnline = 0;
	long nextShowTimeOffline = 0;
	long expireTime = 0;
	
	public HouseAdController(UsageTracker tracker, String pageName) {
		this.tracker = tracker;
		// For example, "ads.html" becomes "ads", and downloadAd later requests "ads" + suffix +
		// ".html".
		pageName = pageName.replace(".html", "");
		this.pageName = pageName;
	}
	
	/** suffix 和 adTag 中的"_"会被去除。(返回值为是否直接使用了缓存中的配置)
	 * */
	public boolean requestInterstitial(Activity activity, String suffix, String adTag, AdListener listener) {
		final int index = requestCount++;
		
		// Underscores are stripped and one leading underscore is added, so "_a_b" becomes "_ab".
		this.suffix = "_" + suffix.replace("_", "");
		this.adTag = "_" + adTag.replace("_", "");

		// A marker younger than 30 seconds means a download is taken to be running, so this
		// request fails at once. An older marker is treated as abandoned and removed.
		long updateTime = getUpdateTime(activity);
		if (updateTime > 0) {
			if (System.currentTimeMillis() - updateTime < 1000 * 30) {
				// 加载正在进行(等待超时时 = 30秒)
				if (listener != null) {	// 用户接口回调
					listener.onAdFailed(AdNetwork.HouseAd + "");
				}
				return false;
			} else {
				clearUpdate(activity);
			}
		}
		// With no cached config, a background task downloads first; the listener hears the result
		// on that thread, and this method returns false.
		if (!hasDetail(activity)) {
			Thread loadThread = new Thread(new HouseAdLoadTask(this, activity, index, listener));  
			loadThread.start();  
		} else {
			String expireTimeStr = readConfigValue(activity, "pri_ihad_status" + this.adTag + this.suffix, "expire_time");
			// expire_time is read straight from the status file, and a missing value (0) never
			// counts as expired.
			long expireTime = (expireTimeStr.equals("")) ? 0 : Long.parseLong(expireTimeStr);
			if (expireTime > 0 && expireTime < System.currentTimeMillis()) {
				Thread refreshThread = new Thread(new HouseAdRefreshTask(this, activity, index, listener));
				refreshThread.start();
			} else {
				// The cached config is still valid, so the images are loaded on the calling thread
				// and the listener is told before true is returned. With no listener, nothing is
				// loaded.
				if (listener != null) {
					if (loadImages(activity)) {	// 尝试读取缓存中的图片和状态
						listener.onAdLoaded(AdNetwork.HouseAd + "");
					} else {
						listener.onAdFailed(AdNetwork.HouseAd + "");
					}
				}
				return true;
			}
		}
		return false;
	}
	
	/** 是否在缓存中存有配置文件
	 * */
	private boolean hasDetail(Activity activity) {
		String content = FileUtils.loadText(activity, "pri_ihad_detail" + adTag + suffix, false);
		if (content != null && !content.equals("")) {
			return true;
		} else {
			return false;
		}
	}
	
	/** 从缓存中读入配置文件
	 * */
	private void loadDetail(Activity activity) {
		detailLoaded = false;
		
		String content = FileUtils.loadText(activity, "pri_ihad_detail" + adTag + suffix, false);
		if (content != null && !content.equals("")) {
			// Line endings are normalised so that a stray carriage return does not end up inside
			// values.
			String[] lines = content.replace("\r\n", "\n").split("\n");
			for (int i = 0; i < lines.length; i ++) {
				String[] pair = parseLine(lines[i]);
				if (pair == null || pair.length != 2) {
					continue;
				}
				if (pair[0].equals("id")) {	// id
					adId = pair[1];
				} else if (pair[0].equals("ad_name")) {	// ad_name
					adName = pair[1];
				} else if (pair[0].equals("bg_color")) {	// bg_color
					// Accepts "#ff224466", "0xff224466" or bare hex. Parsing as a long lets values
					// above 0x7FFFFFFF fit before they are narrowed to int ARGB bits.
					if (pair[1].indexOf("#") >= 0) {
						bgColor = (int)Long.parseLong(pair[1].split("#")[1], 16);
					} else if (pair[1].indexOf("x") >= 0) {
						bgColor = (int)Long.parseLong(pair[1].split("x")[1], 16);
					} else if (pair[1].indexOf("X") >= 0) {
						bgColor = (int)Long.parseLong(pair[1].split("X")[1], 16);
					} else {
						bgColor = (int)Long.parseLong(pair[1], 16);
					}
				} else if (pair[0].equals("dest_types")) {	// dest_types
					destTypes = pair[1].split(",");
				} else if (pair[0].equals("dest_urls")) {	// dest_urls
					destUrls = pair[1].split(",");
				} else if (pair[0].equals("click_areas")) {	// click_areas
					clickAreas = pair[1].split(",");
				} else if (pair[0].equals("show_total")) {	// show_total
					showTotal = Integer.parseInt(pair[1]);
				} else if (pair[0].equals("show_interval_online")) {	// show_interval_online
					showIntervalOnline = parseDuration(pair[1]);
				} else if (pair[0].equals("show_interval_offline")) {	// show_interval_offline
					showIntervalOffline = parseDuration(pair[1]);
				}
			}
			// Reached only after every line has parsed; a number that fails to parse throws out of
			// this method with detailLoaded still false.
			detailLoaded = true;
			
			// 读入 status
			loadStatus(activity);
		}
	}
	
	/** 从缓存中读入状态文件
	 * */
	private void loadStatus(Activity activity) {
		// Fields are reset first, so a missing status file or missing keys mean no shows yet, due
		// now and no expiry.
		showCount = 0;
		nextShowTimeOnline = 0;
		nextShowTimeOffline = 0;
		expireTime = 0;
		
		String content = FileUtils.loadText(activity, "pri_ihad_status" + adTag + suffix, false);
		if (content != null && !content.equals("")) {
			String[] lines = content.replace("\r\n", "\n").split("\n");
			for (int i = 0; i < lines.length; i ++) {
				String[] pair = parseLine(lines[i]);
				if (pair == null || pair.length != 2) {
					continue;
				}
				if (pair[0].equals("show_count")) {	// show_count
					showCount = Integer.parseInt(pair[1]);
				} else if (pair[0].equals("next_show_time_online")) {	// next_show_time_online
					nextShowTimeOnline = Long.parseLong(pair[1]);
				} else if (pair[0].equals("next_show_time_offline")) {	// next_show_time_offline
					nextShowTimeOffline = Long.parseLong(pair[1]);
				} else if (pair[0].equals("expire_time")) {	// expire_time
					expireTime = Long.parseLong(pair[1]);
				}
			}
		}
	}
	
	/** 读入内存
	 * */
	boolean loadImages(Activity activity) {
		// 每次读入视作新周期
		ready = false;
		
		// 正在更新时不读入
		if (getUpdateTime(activity) > 0) {
			// The marker means downloadAd may be rewriting the cache files, so nothing is read
			// from them.
			return false;
		}
		
		// 从文件中读入配置
		loadDetail(activity);
		if (!detailLoaded) {
			return false;
		}
		
		// Online, the ad is due while fewer than showTotal shows have happened this period and the
		// online gap has passed; for example, showTotal 3 with showCount 3 stays false until a new
		// period resets the count. Offline, it is due only if an offline interval is configured
		// and has passed.
		long now = System.currentTimeMillis();
		boolean due = false;
		if (AppUtils.isNetworkAvailable(activity)) {
			due = showCount < showTotal && now >= nextShowTimeOnline;	// 该时段的显示次数未超过
		} else {
			due = showIntervalOffline > 0 && now >= nextShowTimeOffline;
		}
		
		// Images load only when hasRequiredApps is false, that is, when not every destination is
		// an installed market package.
		if (due && !hasRequiredApps(activity)) {	// 没有所需的应用等
			// 读图
			BitmapFactory.Options opts = new BitmapFactory.Options();
			
			// Previous bitmaps are recycled before being replaced, so their pixel memory is freed.
			if (image != null) {
				image.recycle();
				image = null;
			}
			image = FileUtils.loadBitmap(activity, "pri_ihad_image" + adTag + suffix, opts, false);
			
			if (xImage != null) {
				xImage.recycle();
				xImage = null;
			}
			xImage = FileUtils.loadBitmap(activity, "pri_ihad_x_image" + adTag + suffix, opts, false);
			
			if (image != null && xImage != null) {
				ready = true;
			} else {
				// If a decode fails and either image file is reported missing, the whole cache is
				// wiped so that the next request downloads afresh.
				if (!FileUtils.fileExists("pri_ihad_image" + adTag + suffix) || !FileUtils.fileExists("pri_ihad_x_image" + adTag + suffix)) {
					clearCache(activity);
				}
			}
			return ready;
		}
		return false;
	}
	
	/** 显示广告
	 * @return	若成功，返回 true；若失败，返回 false
	 * */
	public boolean showAd(Activity activity) {
		if (ready) {
			if (AppUtils.isNetworkAvailable(activity)) {
				// Only online shows count toward showTotal, while both next show times move
				// forward either way.
				showCount ++;
			}
			nextShowTimeOnline = System.currentTimeMillis() + showIntervalOnline;
			nextShowTimeOffline = System.currentTimeMillis() + showIntervalOffline;
			
			saveStatus(activity);
			
			// The interstitial activity reads its ad from this static field, so it is set before
			// the activity starts.
			Activity_InterstitialHouseAd.currentAd = this;	// 加入参数
			activity.startActivity(new Intent(activity, Activity_InterstitialHouseAd.class));
		} else {
			// When not ready, the bitmaps are released and currentAd is cleared.
			releaseImages(activity);
			return false;
		}
		return true;
	}
	
	/** 保存状态
	 * */
	protected void saveStatus(Context context) {
		// Writes key=value lines in the format that loadStatus and readConfigValue parse.
		String content = "";
		content += "expire_time" + "=" + expireTime + "\n";
		content += "next_show_time_online" + "=" + nextShowTimeOnline + "\n";
		content += "next_show_time_offline" + "=" + nextShowTimeOffline + "\n";
		content += "show_count" + "=" + showCount + "\n";
		
		FileUtils.saveText(context, "pri_ihad_status" + adTag + suffix, content, true, false);
	}
	
	/** 读取配置值
	 * */
	private String readConfigValue(Context activity, String filename, String name) {
		// Returns the value of the first line whose key matches, or "" if the file or the key is
		// missing.
		String config = FileUtils.loadText(activity, filename, false);
		if (config != null && !config.equals("")) {
			String[] lines = config.replace("\r\n", "\n").split("\n");
			for (int i = 0; i < lines.length; i ++) {
				String[] pair = parseLine(lines[i]);
				if (pair != null && pair.length == 2 && pair[0].equals(name)) {
					return pair[1];
				}
			}
		}
		return "";
	}
	
	/** 在缓存中刷新文件
	 * */
	synchronized boolean downloadAd(Activity activity, int index) {
		// synchronized serialises downloads on one controller; ready is cleared because the cache
		// files are about to change.
		ready = false;
		
		long now = System.currentTimeMillis();
		// The marker holds the start time, and loadImages and requestInterstitial treat its
		// presence as a running download.
		FileUtils.saveText(activity, "pri_ihad_update" + adTag + suffix, now + "", true, false);

		// 读入原 id
		String id = "";
		// The old id lets an unchanged config skip downloading the images again.
		String oldId = readConfigValue(activity, "pri_ihad_detail" + adTag + suffix, "id");
		
		// 解析配置文件
		String content = "";
		// Defaults for keys the page omits. Durations are days/hours/minutes/seconds, so "3/0/0/0"
		// is a three-day period, and the scale factors are fractions of a screen side.
		String expireDuration = "3/0/0/0";
		String addExpireDuration = "0/0/0/0";
		String imgUrl = null;
		String imgXUrl = null;
		String imageSizeScaleSide = "width";
		float imageSizeScaleToScreen = 0.8F;
		String imageXSizeScaleSide = "width";
		float imageXSizeScaleToScreen = 0.3F;
		String initDelay = "0/0/0/0";
		String end = "";
		
		String[] lines = AppUtils.fetchLines(activity, pageName + suffix + ".html", 3000, 5000);
		// If the marker was deleted while the page was being fetched, this download stops without
		// touching the cache.
		if (getUpdateTime(activity) <= 0) {
			return false;
		}
		if (lines != null) {
			for (int i = 0; i < lines.length ; i ++) {
				String[] pair = parseLine(lines[i]);
				if (pair == null || pair.length != 2) {
					continue;
				}
				// Only parsed pairs are cached, so comments, tabs and lines without "=" are
				// dropped from the stored config.
				content += pair[0] + "=" + pair[1] + "\n";	// 缓存配置文件
				if (pair[0].equals("id")) {	// id
					id = pair[1];
				} else if (pair[0].equals("expire_duration")) {	// expire_duration
					expireDuration = pair[1];
				} else if (pair[0].equals("add_expire_duration")) {	// add_expire_duration
					addExpireDuration = pair[1];
				} else if (pair[0].equals("img_url")) {		// img_url
					imgUrl = pair[1];
				} else if (pair[0].equals("image_size_scale_side")) {	// image_size_scale_side
					imageSizeScaleSide = pair[1];
				} else if (pair[0].equals("image_size_scale_to_screen")) {	// image_size_scale_to_screen
					imageSizeScaleToScreen = Float.parseFloat(pair[1]);
				} else if (pair[0].equals("img_x_url")) {	// img_x_url
					imgXUrl = pair[1];
				} else if (pair[0].equals("image_x_size_scale_side")) {	// image_x_size_scale_side
					imageXSizeScaleSide = pair[1];
				} else if (pair[0].equals("image_x_size_scale_to_screen")) {	// image_x_size_scale_to_screen
					imageXSizeScaleToScreen = Float.parseFloat(pair[1]);
				} else if (pair[0].equals("init_delay")) {
					initDelay = pair[1];
				} else if (pair[0].equals("end")) {
					end = pair[1];
				}
			}
		}
		
		// 配置无效时不更新
		if (!end.equals("true") || imgUrl == null || imgXUrl == null) {
			// A page counts only with end=true and both image URLs; otherwise the marker is
			// removed and the old cache stays in use.
			clearUpdate(activity);
			return false;
		}
		
		// 如果 id 未改变，不下载新图
		Bitmap ad = null;
		Bitmap adX = null;
		// When the id matches the cache, the stored images are kept and only the config and status
		// are rewritten.
		if (!id.equals(oldId)) {
			// 尝试下载
			try {
				ad = AppUtils.downloadBitmap(imgUrl, 3000, 5000);
				adX = AppUtils.downloadBitmap(imgXUrl, 3000, 5000);
				
				if (ad != null) {
					// The chosen side is scaled to a fraction of the screen; for example, a
					// 1080-pixel-wide screen with the default 0.8 gives 864.
					Point screenSize = AppUtils.getScreenSize(activity);
					if (imageSizeScaleSide.equals("height")) {
						ad = AppUtils.scaleBitmap(ad, (int)(screenSize.y * imageSizeScaleToScreen), 100000, true);
					} else {
						ad = AppUtils.scaleBitmap(ad, (int)(screenSize.x * imageSizeScaleToScreen), 100000, true);
					}
				}
				if (adX != null) {
					Point screenSize = AppUtils.getScreenSize(activity);
					if (imageXSizeScaleSide.equals("height")) {
						adX = AppUtils.scaleBitmap(adX, (int)(screenSize.y * imageXSizeScaleToScreen), 100000, true);
					} else {
						adX = AppUtils.scaleBitmap(adX, (int)(screenSize.x * imageXSizeScaleToScreen), 100000, true);
					}
				}
			} catch (Exception e) {
				if (ad != null) {
					ad.recycle();
				}
				ad = null;
				if (adX != null) {
					adX.recycle();
				}
				adX = null;
			}
			// Both images are required. On any failure the partial bitmaps are recycled, the
			// marker is cleared, and the old detail and status files are left as they are.
			if (ad == null || adX == null) {
				if (ad != null) {
					ad.recycle();
				}
				ad = null;
				if (adX != null) {
					adX.recycle();
				}
				adX = null;
				clearUpdate(activity);
				return false;
			}
			// Both are stored losslessly as PNG before the new detail file is written.
			FileUtils.saveBitmap(activity, "pri_ihad_image" + adTag + suffix, ad, Bitmap.CompressFormat.PNG, 100, false);
			FileUtils.saveBitmap(activity, "pri_ihad_x_image" + adTag + suffix, adX, Bitmap.CompressFormat.PNG, 100, false);
		}
		
		// 检查是否刷新了周期
		if (parseDuration(addExpireDuration) <= 0) {
			// A zero add_expire_duration starts a new period: expiry runs the full duration from
			// now, the show count resets, and the first show waits init_delay. For example,
			// "0/1/0/0" puts both next show times one hour ahead.
			expireTime = System.currentTimeMillis() + parseDuration(expireDuration);
			showCount = 0;
			long initDelayTime = parseDuration(initDelay);
			if (initDelayTime <= 0) {
				nextShowTimeOnline = System.currentTimeMillis();
				nextShowTimeOffline = System.currentTimeMillis();
			} else {
				nextShowTimeOnline = System.currentTimeMillis() + initDelayTime;
				nextShowTimeOffline = System.currentTimeMillis() + initDelayTime;
			}
		} else {
			// A positive add_expire_duration keeps the saved count and show times and only sets
			// the expiry that far from now.
			loadStatus(activity);
			expireTime = System.currentTimeMillis() + parseDuration(addExpireDuration);
		}
		
		// 缓存状态信息和详细信息
		FileUtils.saveText(activity, "pri_ihad_detail" + adTag + suffix, content, true, false);
		saveStatus(activity);
		
		// 归还(可能为null)
		if (ad != null) {
			// The images are on disk now, so the in-memory copies are recycled; loadImages decodes
			// them again when needed.
			ad.recycle();
		}
		if (adX != null) {
			adX.recycle();
		}
		
		// The marker is removed last, so loadImages and new requests see only the finished cache.
		clearUpdate(activity);
		return true;
	}
	
	/** 解析键值对
	 * @return 如果空行，返回 null
	 * */
	private static String[] parseLine(String line) {
		// "#" 紧跟 "=" 时是值的一部分 (bg_color=#ff224466)，其余的 "#" 起注释
		String[] pure = line.replace("\t", "").split("(?<!=)#", -1); 
		// Tabs are removed, and a "#" not right after "=" starts a comment, so "show_total=5#per
		// period" keeps "show_total=5". The limit of 2 keeps any later "=" inside the value. An
		// empty or comment-only line gives null, and a line without "=" gives a one-element array
		// that callers skip.
		if (!pure[0].equals("")) {
			String[] pair = pure[0].split("=", 2);	// 第二个参数：分割结果的最大长度
			return pair;
		} else {
			return null;
		}
	}
	
	/** 解析时间常量
	 * */
	private static long parseDuration(String duration) {
		// Expects exactly four slash-separated fields, and fewer fields or non-numbers throw. The
		// long factors keep large day counts from overflowing int. For example, "1/2/0/30" gives
		// 86,400,000 + 7,200,000 + 30,000 = 93,630,000 ms.
		long msec = 0;
		String[] elements = duration.split("/");
		msec += Integer.parseInt(elements[0]) * 24L * 3600 * 1000;	// 日
		msec += Integer.parseInt(elements[1]) * 3600L * 1000;	// 时
		msec += Integer.parseInt(elements[2]) * 60L * 1000;	// 分
		msec += Integer.parseInt(elements[3]) * 1000L;		// 秒
		return msec;
	}
	
	/**
	 * Returns true only if every destination is of type "Market" and its package name is
	 * installed. Any other type returns false, and an empty destination list returns true.
	 */
	public boolean hasRequiredApps(Context context) {
		String[] packages = AppUtils.listInstalledPackages(context);
		for (int i  = 0; i < destUrls.length; i ++) {
			if (!destTypes[i].equals("Market")) {
				return false;
			}
			boolean installed = false;
			for(int j = 0; j < packages.length; j ++){
				if(packages[j].equals(destUrls[i])){
					installed = true;
					break;
				}
			}
			if (!installed) {
				return false;
			}
		}
		return true;
	}
	
	/** 清空图片
	 * */
	public void releaseImages(Context context) {
		// Also clears the static currentAd that the interstitial activity reads, then asks the
		// runtime for a garbage collection.
		if (image != null) {
			image.recycle();
		}
		image = null;
		if (xImage != null) {
			xImage.recycle();
		}
		xImage = null;
		Activity_InterstitialHouseAd.currentAd = null;
		System.gc();
	}
	
	/** 清除缓存
	 * */
	private void clearCache(Context activity) {
		// Afterwards hasDetail is false, so the next request runs a full load task.
		FileUtils.deleteFile(activity, "pri_ihad_update" + adTag + suffix);
		FileUtils.deleteFile(activity, "pri_ihad_detail" + adTag + suffix);
		FileUtils.deleteFile(activity, "pri_ihad_image" + adTag + suffix);
		FileUtils.deleteFile(activity, "pri_ihad_x_image" + adTag + suffix);
		FileUtils.deleteFile(activity, "pri_ihad_status" + adTag + suffix);
	}
	
	/** 获取点击区域的序号
	 * */
	public int getClickArea(float x, float y, int imageWidth, int imageHeight) {
		// Returns the first area containing the point. Edges are half-open, so a point on a shared
		// border belongs to the area to its right or below.
		for (int i = 0; i < clickAreas.length; i ++) {
			RectF area = parseArea(clickAreas[i], imageWidth, imageHeight);
			if (x >= area.left && x < area.right && y >= area.top && y < area.bottom) {
				return i;
			}
		}
		return -1;
	}
	
	/** 获得点击区域矩形
	 * */
	private RectF parseArea(String descriptor, int imageWidth, int imageHeight) {
		// A descriptor such as "x:0.1-0.5/y:0.2-0.8" holds fractions of the image, and the text
		// before each ":" is ignored. With width 400 and height 300 this gives left 40, right 200,
		// top 60 and bottom 240.
		RectF area = new RectF();
		String[] pairs = descriptor.split("/");
		String[] leftRight = pairs[0].split(":")[1].split("-");
		area.left = Float.parseFloat(leftRight[0]) * imageWidth;
		area.right = Float.parseFloat(leftRight[1]) * imageWidth;
		String[] topBottom = pairs[1].split(":")[1].split("-");
		area.top = Float.parseFloat(topBottom[0]) * imageHeight;
		area.bottom = Float.parseFloat(topBottom[1]) * imageHeight;
		return area;
	}
	
	/** 跳转
	 * */
	public void reportDownloadClick(Context context, int index) {
		// The index selects one destination, whose URL and market flag go to the tracker under
		// "Interstitial" + adTag.
		boolean isMarketApp = destTypes[index].equals("Market");
		tracker.reportDownload(context, "Interstitial" + adTag, adName, destUrls[index], isMarketApp);
	}
	
	/** 获得更新进行时间
	 * */
	private long getUpdateTime(Context activity) {
		// Returns the download start time stored in the marker, or 0 when there is none.
		String value = FileUtils.loadText(activity, "pri_ihad_update" + adTag + suffix, false);
		if (value == null || value.equals("")) {
			return 0;
		} else {
			return Long.parseLong(value);
		}
	}
	
	/** 清除更新记录
	 * */
	private boolean clearUpdate(Context activity) {
		// Returns whether the marker file was deleted.
		return FileUtils.deleteFile(activity, "pri_ihad_update" + adTag + suffix);
	}
}
