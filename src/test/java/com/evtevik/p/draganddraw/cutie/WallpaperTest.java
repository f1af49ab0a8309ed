/*
 * Checks the live wallpaper service end to end. A red-and-blue bitmap is set as the system
 * wallpaper, and an engine draws onto a BitmapSurfaceHolder whose pixels the test reads after the
 * looper runs. The test moves the service's lastLevelTime back to start a new level without
 * waiting. It then shifts the wallpaper offset to see which half of the background shows.
 */
package com.evtevik.p.draganddraw.cutie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import host.BitmapSurfaceHolder;
import host.GameTest;
import host.Host;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WallpaperTest extends GameTest {

  @Test
  public void drawsTheWallpaperWithALevelThatReplaysAndANewLevelTenSecondsAfterItEnds() throws Exception {
    // The left half is red and the right half is blue, so the pixel at (5,5) tells which half of
    // the wallpaper the engine draws after an offset change.
    Bitmap wall = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(wall);
    canvas.drawColor(Color.RED);
    Paint blue = new Paint();
    blue.setColor(Color.BLUE);
    canvas.drawRect(240, 0, 480, 800, blue);
    WallpaperManager.getInstance(context()).setBitmap(wall);

    Service_WallPaper service = Robolectric.buildService(Service_WallPaper.class).create().get();
    WallpaperService.Engine engine = service.onCreateEngine();
    BitmapSurfaceHolder holder = (BitmapSurfaceHolder) engine.getSurfaceHolder();
    // The lifecycle calls come in the platform's order: create, then surface size, then visible;
    // the pixel checks below follow all three.
    engine.onCreate(holder);
    engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
    engine.onVisibilityChanged(true);
    Host.run(200);
    assertEquals(Color.RED, holder.pixel(5, 5));
    // The corner shows the wallpaper's left half, while the centre pixel is white where the level
    // is drawn over it.
    assertEquals(Color.WHITE, holder.pixel(240, 400));

    // Once scene.clipped turns true the level has ended, and after one more draw the centre reads
    // black.
    assertTrue(Host.waitFor(() -> service.scene.clipped, 5000));
    Host.run(100);
    assertEquals(Color.BLACK, holder.pixel(240, 400));
    assertTrue(service.lastLevelTime > 0);
    // Moving the stamp 10001 ms back makes ten seconds look gone, so the service starts a new
    // level and clipped turns false within two seconds.
    service.lastLevelTime -= 10001;
    assertTrue(Host.waitFor(() -> !service.scene.clipped, 2000));

    // An x offset of 0.5 with a -240 px shift moves the 480 px background by half its width, so
    // the corner pixel now falls in the blue half.
    engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -240, 0);
    Host.run(100);
    assertEquals(Color.BLUE, holder.pixel(5, 5));
    engine.onVisibilityChanged(false);
    engine.onDestroy();
  }
}
