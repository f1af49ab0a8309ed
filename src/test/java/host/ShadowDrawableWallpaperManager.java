/*
 * Robolectric shadow, built over the stock wallpaper manager shadow, that answers every drawable
 * getter with the bitmap stored for the requested wallpaper, wrapped in a BitmapDrawable.
 */
package host;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/** Stock shadow stores setBitmap()'s bitmap but getDrawable() returns null; serve it. */
@Implements(WallpaperManager.class)
public class ShadowDrawableWallpaperManager extends ShadowWallpaperManager {
  /**
   * Returns null when no bitmap was set for that flag; otherwise returns a new drawable on each
   * call over the stored bitmap, using the application's resources for density.
   */
  private Drawable drawable(int which) {
    Bitmap b = getBitmap(which);
    return b == null ? null
        : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), b);
  }
  /**
   * All the getters without a flag read the system wallpaper.
   */
  @Implementation protected Drawable getDrawable() { return drawable(WallpaperManager.FLAG_SYSTEM); }
  @Implementation protected Drawable getDrawable(int which) { return drawable(which); }
  @Implementation protected Drawable peekDrawable() { return drawable(WallpaperManager.FLAG_SYSTEM); }
  @Implementation protected Drawable getFastDrawable() { return drawable(WallpaperManager.FLAG_SYSTEM); }
}
