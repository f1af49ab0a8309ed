/*
 * Robolectric shadow that gives each wallpaper engine one lazily built BitmapSurfaceHolder, so
 * drawing code gets a canvas.
 */
package host;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine.getSurfaceHolder() -> a bitmap-backed holder (stock one: lockCanvas() == null). */
@Implements(WallpaperService.Engine.class)
public class ShadowBitmapEngine {
  /**
   * These are read only when a holder is first built, so changing them later leaves existing
   * holders at the old size.
   */
  public static int width = 480, height = 800;
  private BitmapSurfaceHolder holder;

  @Implementation
  public synchronized SurfaceHolder getSurfaceHolder() {
    if (holder == null) holder = new BitmapSurfaceHolder(width, height);
    return holder;
  }
}
