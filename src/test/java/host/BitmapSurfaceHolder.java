/*
 * Gives the game's render code a SurfaceHolder that draws into one ARGB bitmap, so tests can read
 * its pixels. A ReentrantLock is taken in lockCanvas and released in unlockCanvasAndPost, which
 * keeps pixel and snapshot from reading a half-drawn frame. The posts counter counts finished
 * frames. Callbacks run only when the test calls fireCreatedAndChanged or fireDestroyed, as Host
 * does when it starts, when another activity shows and when it stops.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/** SurfaceHolder whose canvas draws onto a Bitmap; the test fires the callbacks. */
public class BitmapSurfaceHolder implements SurfaceHolder {
  public final Bitmap bitmap;
  /**
   * A copy-on-write list lets callbacks be added or removed while a fire loop iterates, without a
   * ConcurrentModificationException.
   */
  public final List<Callback> callbacks = new CopyOnWriteArrayList<>();
  /**
   * The counter is atomic because the drawing thread increments it while the test may read it.
   */
  public final AtomicInteger posts = new AtomicInteger();
  private final ReentrantLock lock = new ReentrantLock();

  public BitmapSurfaceHolder(int w, int h) {
    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
  }

  /**
   * The lock is held from here until unlockCanvasAndPost, so each lockCanvas needs one matching
   * post on the same thread, or ReentrantLock.unlock throws IllegalMonitorStateException.
   */
  @Override public Canvas lockCanvas() { lock.lock(); return new Canvas(bitmap); }
  /**
   * The dirty rect is ignored: each frame gets a new canvas over the whole bitmap, so no clip or
   * transform carries over between frames.
   */
  @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
  @Override public Canvas lockHardwareCanvas() { return lockCanvas(); }
  @Override public void unlockCanvasAndPost(Canvas c) { posts.incrementAndGet(); lock.unlock(); }

  /** Reads a pixel while no frame is being drawn. */
  public int pixel(int x, int y) {
    // The lock blocks here while a frame is between lockCanvas and post, so the pixel read is
    // always from a finished frame.
    lock.lock();
    try { return bitmap.getPixel(x, y); } finally { lock.unlock(); }
  }

  /** A copy of the frame, taken while no frame is being drawn. */
  public Bitmap snapshot() {
    lock.lock();
    try { return bitmap.copy(Bitmap.Config.ARGB_8888, true); } finally { lock.unlock(); }
  }

  /** What the platform would do when the surface appears / changes / goes. */
  public void fireCreatedAndChanged() {
    // Every surfaceCreated call runs before any surfaceChanged call, and the size reported is the
    // bitmap's size.
    for (Callback cb : callbacks) cb.surfaceCreated(this);
    for (Callback cb : callbacks)
      cb.surfaceChanged(this, PixelFormat.RGBA_8888, bitmap.getWidth(), bitmap.getHeight());
  }
  public void fireDestroyed() { for (Callback cb : callbacks) cb.surfaceDestroyed(this); }

  @Override public void addCallback(Callback cb) { callbacks.add(cb); }
  @Override public void removeCallback(Callback cb) { callbacks.remove(cb); }
  @Override public boolean isCreating() { return false; }
  @Override public void setType(int type) {}
  @Override public void setFixedSize(int w, int h) {}
  @Override public void setSizeFromLayout() {}
  @Override public void setFormat(int format) {}
  @Override public void setKeepScreenOn(boolean on) {}
  @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
  /**
   * No real Surface exists, so callers always get null.
   */
  @Override public Surface getSurface() { return null; }
}
