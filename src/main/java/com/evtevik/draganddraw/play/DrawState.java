/*
 * Keeps one level's saved progress: accuracy total, play count, best accuracy, order, game state
 * and a 300x300 thumbnail drawn with one Paint shared by every instance. getSecondaryText and
 * setSecondaryText turn the numeric fields into comma-separated pairs through PageSet helpers,
 * keyed by the short codes from shortKey; after reading, setSecondaryText draws the stored
 * thumbnail. Stroke data is packed into byte arrays and stored through FileStore, under names
 * built from the owner key and index with ".play", ".best" or ".thumb" suffixes. packPoints and
 * loadPoints share one record layout, so a change to either must be made in both.
 */
package com.evtevik.draganddraw.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import app.math.FileStore;
import app.math.MathUtil;
import app.pages.PageItem;
import app.pages.PageSet;

public class DrawState extends PageItem
{
	public int saveVersion;
	/**
	 * Running total of per-play accuracy fractions; getAccuracyPercent and getStars divide it by
	 * playCounter.
	 */
	public float accuracySum;
	public int playCounter;
	/**
	 * Already a percentage (set from getAccuracyPercent in PlayScene.saveProgress), so
	 * getBestStars compares it directly with 95, 80 and 1.
	 */
	public float bestAccuracy;
	public boolean isChanged;
	public int currentOrder;
	public GameState gameState;
	public Canvas canvas;
	
	public ViewMode viewMode;
	
	// size: 300x300, color depth: 16-bits
	public Bitmap bitmap;
	/**
	 * Static, so it is created by the first instance and reused by all later ones.
	 */
	static Paint sharedPaint;
	
	public String shortKey(String key){
		// Maps a field name to the key stored in the text, for example "mPlayCounter" to "pct";
		// any name not listed maps to the empty string.
		return key.equals("mSaveVersion")?"sav":
			key.equals("mSumAccuracy")?"sac":
			key.equals("mPlayCounter")?"pct":
			key.equals("mBestAccuracy")?"bac":
			key.equals("mCurrentOrder")?"cror":
			key.equals("mGameState")?"gst":"";
	}	
	public DrawState(PageSet owner, int index, Context context){
		super(owner, index);
		
		saveVersion = 2;
		accuracySum = 0;
		playCounter = 0;
		bestAccuracy = 0;
		isChanged = false;
		currentOrder = 0;
		gameState = GameState.Playing;
		viewMode = ViewMode.Play;
		
		// The thumbnail surface starts white; canvas draws into this bitmap, so loadThumbnail and
		// drawThumbnail change it in place.
		bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_4444);
		canvas = new Canvas(bitmap);
		canvas.drawColor(0xFFFFFFFF);
		
		if (sharedPaint == null){
			sharedPaint = new Paint();
			sharedPaint.setAntiAlias(true);
			sharedPaint.setFilterBitmap(true);
		}
		
		reset();
	}
	
	@Override
	public String getPrimaryText(Context context) {
		return null;
	}

	@Override
	protected void setPrimaryText(Context context, String lines) {
	}

	@Override
	public String getSecondaryText(Context context) {
		String lines = "";
		// Each pair ends with a comma, the last one too; setSecondaryText looks values up by key,
		// so the order does not matter when reading.
		lines += PageSet.formatPair(shortKey("mSaveVersion"), saveVersion) + ","; 
		lines += PageSet.formatPair(shortKey("mSumAccuracy"), accuracySum) + ",";
		lines += PageSet.formatPair(shortKey("mPlayCounter"), playCounter) + ","; 
		lines += PageSet.formatPair(shortKey("mBestAccuracy"), bestAccuracy) + ",";
		lines += PageSet.formatPair(shortKey("mCurrentOrder"), currentOrder) + ",";
		lines += PageSet.formatPair(shortKey("mGameState"), gameState.toString()) + ","; 
		return lines;
	}
	@Override
	protected void setSecondaryText(Context context,String lines) {
		if (lines == null)
			return;

		// Each read falls back to the field's current value when its key is absent, so missing
		// keys keep the values set by the constructor.
		accuracySum = PageSet.readFloat(lines, shortKey("mSumAccuracy"), accuracySum);
		playCounter = PageSet.readInt(lines, shortKey("mPlayCounter"), playCounter);
		bestAccuracy = PageSet.readFloat(lines, shortKey("mBestAccuracy"), bestAccuracy);
		currentOrder = PageSet.readInt(lines, shortKey("mCurrentOrder"), currentOrder);
		String savedState = PageSet.readString(lines, shortKey("mGameState"), GameState.Playing.toString());
		// valueOf throws IllegalArgumentException if the stored text names no GameState constant;
		// a missing key yields "Playing".
		gameState = GameState.valueOf(savedState);
		
		loadThumbnail(context);
	}
	public int getStars(){
		// Average accuracy as a percentage: a total of 4.5 over 5 plays gives 90, which falls in
		// the 80 to 95 band and earns 2 stars.
		float average = 100 * accuracySum / playCounter; 
		return average >= 95?3:
			average >= 80?2:
			average >= 1?1:0;
	}
	public int getBestStars(){
		return bestAccuracy >= 95?3:
			bestAccuracy >= 80?2:
			bestAccuracy >= 1?1:0;
	}	
	public DragStroke[] parsePoints(byte[] stream){
		List<DragStroke> points = new ArrayList<DragStroke>();
		// Skips an 8-byte header; each record then starts with an int length that counts its own 4
		// bytes.
		int p = 8;
		while(p < stream.length){
			int byteCount = ByteUtils.readInt(stream, p);
			// A length of 20 builds a stroke from the 16 bytes after the length field and moves p
			// on by 20.
			points.add(new DragStroke(stream, p + 4, byteCount - 4));
			p += byteCount;
		}
		DragStroke[] ptArray = new DragStroke[points.size()];
		for(int ndx = 0; ndx < ptArray.length; ndx++){
			ptArray[ndx] = points.get(ndx);
		}
		return ptArray;
	}	
	public boolean loadPlayPoints(Context context, DragStroke[] strokes){
		return loadPoints(context, strokes, playFileName());
	}
	public boolean loadBestPoints(Context context, DragStroke[] strokes){
		return loadPoints(context, strokes, bestFileName());
	}
	/**
	 * The strokes must already exist with tracks of the saved size, because the read position
	 * advances by each track's own byteCount. Returns false only when the file could not be
	 * loaded.
	 */
	private boolean loadPoints(Context context, DragStroke[] strokes, String fileName){
		boolean succeeded = false;
		byte[] data = FileStore.loadBytes(context, fileName, false);
		if (data != null){
			int p = 0;
			succeeded = true;
			for(int ndx = 0; ndx < strokes.length; ndx++){
				DragStroke stroke = strokes[ndx];
				// Record layout: lastPoint, firstPoint and a state code as three ints, then the
				// raw track bytes.
				stroke.lastPoint = ByteUtils.readInt(data, p+0);
				stroke.firstPoint = ByteUtils.readInt(data, p+4);
				
				int stateCode = ByteUtils.readInt(data, p+8);
				// Codes 0, 1 and 2 map to None, Collecting and WaitToDrawBrush; every other code
				// maps to Finish, matching packPoints.
				stroke.state = 
					stateCode == 0?PathState.None :
						stateCode == 1?PathState.Collecting :
							stateCode == 2?PathState.WaitToDrawBrush : PathState.Finish;
							
				stroke.track.readFrom(data, p + 12);
				p += 4 * 3;
				p += stroke.track.byteCount();
			}
		}
		return succeeded;
	}
	private byte[] packPoints(DragStroke[] strokes){
		int byteCount = 0;
		// Per stroke, the size reserves the 12-byte header and the track bytes plus 4 + 4 *
		// ceil(points.length / 4) more. The write loop fills only headers and tracks, so those
		// further bytes stay zero at the end of the array.
		for(int ndx = strokes.length - 1; ndx >= 0; ndx--){
			byteCount += 4 * 3 + strokes[ndx].track.byteCount();
			byteCount += 4 + 4 * MathUtil.ceil(strokes[ndx].points.length / 4);
		}
		byte[] data = new byte[byteCount];

		int p = 0;
		// save path data
		for(int ndx = 0; ndx < strokes.length; ndx++){
			DragStroke stroke = strokes[ndx];

			ByteUtils.writeInt(data, p + 0, stroke.lastPoint);
			ByteUtils.writeInt(data, p + 4, stroke.firstPoint);
			// Inverse of the state decoding in loadPoints; Finish and any other state are written
			// as 3.
			ByteUtils.writeInt(data, p + 8, 
					stroke.state == PathState.None ? 0: 
						stroke.state == PathState.Collecting ? 1 : 
							stroke.state == PathState.WaitToDrawBrush ? 2: 3);
			
			stroke.track.writeTo(data, p + 12);

			p += 4 * 3;
			p += stroke.track.byteCount();
		}
		return data;
	}	
	public void savePlayPoints(Context context, DragStroke[] strokes){
		FileStore.saveBytes(context, playFileName(),  packPoints(strokes), true, false);
	}
	public void saveBestPoints(Context context, DragStroke[] strokes){
		FileStore.saveBytes(context, bestFileName(),  packPoints(strokes), true, false);
	}
	public void saveThumbnail(Context context){
		FileStore.saveBitmap(context, thumbFileName(),  bitmap, Bitmap.CompressFormat.PNG, 100, false);
	}	
	public void drawThumbnail(Bitmap bmp){
		// Scales the whole source bitmap to fill the 300x300 thumbnail, with the shared paint's
		// filtering.
		Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		RectF dest = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawBitmap(bmp, src, dest, sharedPaint);
	}
	public void loadThumbnail(Context context){
		Bitmap bmp = FileStore.loadBitmap(context, thumbFileName(), false);
		// A missing file leaves the canvas as it was; a loaded image is drawn unscaled at the
		// origin.
		if (bmp != null)
			canvas.drawBitmap(bmp, 0, 0, null);
	}	
	public String playFileName(){
		// With owner key "k" and index 3 this gives "k-3.play"; bestFileName and thumbFileName
		// differ only in the suffix.
		return getOwnerKey() + "-" + getIndex() + ".play";
	}
	public String bestFileName(){
		return getOwnerKey() + "-" + getIndex() + ".best";
	}
	public String thumbFileName(){
		return getOwnerKey() + "-" + getIndex() + ".thumb";
	}
	/**
	 * Clears the current run's counters and state; bestAccuracy, viewMode and the thumbnail are
	 * kept.
	 */
	public void reset(){
		currentOrder = 0;
		gameState = GameState.Playing;
		
		accuracySum = 0;
		playCounter = 0;
		currentOrder = 0;
		
		isChanged = false;
	}
	public float getAccuracyPercent(){
		// Percentage rounded to two decimals: a total of 2.5 over 3 plays gives 10000 * 2.5 / 3 =
		// 8333.33, which rounds to 8333 and becomes 83.33. With no plays it returns 0.
		return playCounter == 0?0 : 
			(float) Math.round(10000 * accuracySum / playCounter) / 100;
	}
	public float getBestAccuracy(){
		return bestAccuracy;
	}
	public void addAccuracy(float accuracy, int count){
		// count lets a single call add several plays at once.
		accuracySum += accuracy;
		playCounter += count;
	}
}
