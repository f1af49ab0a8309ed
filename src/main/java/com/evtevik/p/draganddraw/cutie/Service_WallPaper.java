/*
 * Live wallpaper that draws the device's current wallpaper bitmap with an OverlayRenderer on top
 * of it, playing a level chosen the same way the activity chooses one. Once the renderer reports
 * clipped, drawFrame waits more than ten seconds and then attaches a freshly built level. Touch is
 * off. Scrolling offsets only move the background's source rectangle, and size changes rebuild
 * both rectangles and resize the renderer.
 */
package com.evtevik.p.draganddraw.cutie;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import app.math.FileStore;
import app.math.MathUtil;
import app.pages.PageSet;

import com.evtevik.draganddraw.play.ByteUtils;
import com.evtevik.draganddraw.play.DragController;
import com.evtevik.draganddraw.play.DrawState;
import com.evtevik.draganddraw.play.OverlayRenderer;

import libs.util.AppUtils;
import libs.wallpaper.BaseWallpaperService;

public class Service_WallPaper extends BaseWallpaperService {


    Bitmap wallpaper;
    RectF dstRect;
    Rect srcRect;
    Paint paint;
    OverlayRenderer scene;

    @Override
    public void init() {
        touchEnabled = false;
        DrawStyles.initStyles(this);
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable bgDrawable = wallpaperManager.getDrawable();
        wallpaper = ((BitmapDrawable)bgDrawable).getBitmap();
        Point size = AppUtils.getDisplaySize(this);
        // Both rectangles start at the display size; applyOffsets later moves only srcRect.
        this.srcRect = new Rect(0, 0, size.x, size.y);
        this.dstRect = new RectF(0, 0, size.x, size.y);
        scene = new OverlayRenderer(size.x, size.y);
        scene.attach(buildLevel());
    }

    private DragController buildLevel() {
        // The same four sets of eight as in the activity, but their items are bound to this
        // service.
        PageSet[] diffBuckets = new PageSet[4];
        for (int j = 0; j < diffBuckets.length; j++) {
            diffBuckets[j] = new WallPaperRowFactory(this, "set " + j, 8, diffBuckets, j);
            diffBuckets[j].restoreSecondary(this);
        }
        int[][] playable = DrawStyles.findPlayableLevels(diffBuckets);
        int selectedIdx = MathUtil.randomUpTo(playable.length - 1);
        int bucketIdx = playable[selectedIdx][0];
        int slotIdx = playable[selectedIdx][1];
        int rawResId = (bucketIdx == 0) ? (R.raw.level_01)
                : (bucketIdx == 1) ? (R.raw.level_02)
                : (bucketIdx == 2) ? (R.raw.level_03)
                : (bucketIdx == 3) ? (R.raw.level_04)
                : (R.raw.level_01);
        byte[] rawBytes = FileStore.readRawResource(getResources(), rawResId);
        // The item's index selects this level's chunk of the raw file.
        byte[] levelData = ByteUtils.getChunk(rawBytes, diffBuckets[bucketIdx].getItem(slotIdx).getIndex());
        DragController controller = new DragController(this, null);
        controller.load((DrawState) diffBuckets[bucketIdx].getItem(slotIdx), levelData, true);
        // The controller is reset before it is handed to the renderer, so each new level starts
        // fresh.
        controller.reset();
        return controller;
    }

    @Override
    public void onSizeChanged(float x, float y) {
        this.srcRect = new Rect(0, 0, (int) x, (int) y);
        this.dstRect = new RectF(0, 0, (int)x, (int) y);
        scene.resize(x, y);
    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    @Override
    public void drawFrame(Canvas canvas) {
        canvas.drawBitmap(wallpaper, srcRect, dstRect, paint);
        scene.draw(canvas);
        // Timer example: clipped is first seen at time T, the first frame after T + 10000 ms
        // attaches a new level, and lastLevelTime goes back to 0 for the next round.
        if (scene.clipped) {
            if (lastLevelTime == 0) {
                lastLevelTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastLevelTime > 10000) {
                scene.attach(buildLevel());
                lastLevelTime = 0;
            }
        }
    }

    /**
     * Time in milliseconds when the current wait began; 0 means no wait is running.
     */
    long lastLevelTime = 0;

    @Override
    public void onStop() {

    }

    @Override
    public void applyOffsets(float xOffset, float yOffset,
                             float xOffsetStep, float yOffsetStep,
                             float xPixelOffset, float yPixelOffset) {
        // The pixel offsets are negated, so an xPixelOffset of -540 moves the source to left 540
        // and scrolls the background with the home screen.
        this.srcRect.offsetTo(-(int) xPixelOffset, -(int) yPixelOffset);
    }


}
