/*
 * Robolectric shadow that gives each SurfaceView a lazily built, bitmap-backed holder, the same
 * kind the wallpaper engine shadow hands out.
 */
package host;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowBitmapSurfaceView extends ShadowSurfaceView {
  public static int width = 480, height = 800;
  private BitmapSurfaceHolder holder;

  @Implementation
  @Override
  protected synchronized SurfaceHolder getHolder() {
    // Because the method is synchronized, two racing first calls cannot build two holders; the
    // size is fixed at that moment.
    if (holder == null) holder = new BitmapSurfaceHolder(width, height);
    return holder;
  }

}
