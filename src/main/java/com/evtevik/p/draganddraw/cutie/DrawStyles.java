/*
 * Holds drawing resources and the settings object for the whole process. initStyles creates the
 * shared text style and the two paints only while they are null, so repeated calls from the
 * activity and the wallpaper service reuse them. findPlayableLevels turns saved star counts into
 * the list of {set, slot} pairs from which a random level is picked.
 */
package com.evtevik.p.draganddraw.cutie;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import app.screen.TextWidget;
import app.pages.PageSet;
import app.screen.Marker;

import com.evtevik.draganddraw.play.DrawState;
import com.evtevik.p.draganddraw.settings.SettingsData;

public class DrawStyles {

    /**
     * Set by the activity in onControllerReady and null before that.
     */
    public static SettingsData settings;
    public static Marker defaultStyle;
    public static Paint fillPaint;
    public static Paint strokePaint;
    public static int mode = 1;
    public static boolean skipIntro = false;
    public static void initStyles(Context c) {
        if (defaultStyle == null) {
            defaultStyle = new Marker(28,
                    TextWidget.toPixels(c, 3.0f),
                    TextWidget.toPixels(c, 3.0f),
                    true,
                    Color.WHITE,
                    Color.BLACK);
        }
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setFilterBitmap(true);
            strokePaint.setColor(Color.BLACK);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(3.0f);
        }
        if (fillPaint == null) {
            fillPaint = new Paint();
            // 0xFF000000 minus 0x66000000 is 0x99000000: black at alpha 153 of 255, used for
            // shadows.
            fillPaint.setColor(Color.BLACK - 0x66000000);
            fillPaint.setStyle(Paint.Style.FILL);
        }
    }

    // Collects {set, slot} pairs of the leading levels of each set that have at least two stars;
    // with fewer than two such levels only the first level is offered.
    public static int[][] findPlayableLevels(PageSet[] buckets) {
        int count = 0;
        for (int j = 0; j < buckets.length; j++) {
            // The inner loop stops at the first level with fewer than two stars, so only an
            // unbroken run from slot 0 counts; best stars 3, 2, 1, 3 count slots 0 and 1 but not
            // slot 3.
            for (int k = 0; k < buckets[j].getSize() && ((DrawState) buckets[j].getItem(k)).getBestStars() >= 2; k++) {
                count++;
            }
        }
        if (count == 0 || count == 1) {
            return new int[][]{{0,0}};
        }
        int[][] result = new int[count][];
        int idx = 0;
        // The second pass uses the same conditions as the first, so it fills exactly count
        // entries.
        for (int j = 0; j < buckets.length; j++) {
            for (int k = 0; k < buckets[j].getSize() && ((DrawState) buckets[j].getItem(k)).getBestStars() >= 2; k++) {
                result[idx] = new int[]{j, k};
                idx++;
            }
        }
        return result;
    }

}
