package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.screen.GameView;
import com.evtevik.p.draganddraw.cutie.Activity_DragAndDraw;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Does what Android does for Activity_DragAndDraw on a phone and no more: starts it, gives it
 * window focus and a surface, keeps the main looper running, and passes on touches, the back key
 * and dialog buttons.
 */
public class Host {
  public final ActivityController<Activity_DragAndDraw> controller;
  public final Activity_DragAndDraw activity;
  public final GameView view;
  public final BitmapSurfaceHolder holder;
  private long downTime;

  public Host(String mode) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_DragAndDraw.class);
    if (mode != null) intent.putExtra("mode", mode);
    controller = Robolectric.buildActivity(Activity_DragAndDraw.class, intent).setup();
    controller.windowFocusChanged(true);
    activity = controller.get();
    view = (GameView) find(activity.getWindow().getDecorView());
    holder = (BitmapSurfaceHolder) view.getHolder();
    holder.fireCreatedAndChanged();
  }

  private static SurfaceView find(View v) {
    if (v instanceof SurfaceView) return (SurfaceView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        SurfaceView found = find(((ViewGroup) v).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Keeps the main looper running for ms of real time. */
  public static void run(long ms) {
    long end = System.currentTimeMillis() + ms;
    do {
      try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    } while (System.currentTimeMillis() < end);
  }

  /** Runs the looper until the condition holds or ms have passed; returns the condition. */
  public static boolean waitFor(BooleanSupplier condition, long ms) {
    long end = System.currentTimeMillis() + ms;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) run(20);
    return condition.getAsBoolean();
  }

  public void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    if (action == MotionEvent.ACTION_DOWN) downTime = now;
    MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  /**
   * Plays one step: tap:x,y; drag:x1,y1>x2,y2>... (moves of at most 8 px, one every 40 ms);
   * back; yes; no; wait:ms.
   */
  public void step(String step) {
    String[] parts = step.trim().split(":", 2);
    if (parts[0].equals("tap")) {
      float[] p = point(parts[1]);
      touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
      touch(MotionEvent.ACTION_UP, p[0], p[1]);
    } else if (parts[0].equals("drag")) {
      String[] points = parts[1].split(">");
      float[] at = point(points[0]);
      touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
      for (int i = 1; i < points.length; i++) {
        float[] to = point(points[i]);
        int n = (int) Math.ceil(Math.hypot(to[0] - at[0], to[1] - at[1]) / 8);
        for (int k = 1; k <= n; k++) {
          run(40);
          touch(MotionEvent.ACTION_MOVE, at[0] + (to[0] - at[0]) * k / n, at[1] + (to[1] - at[1]) * k / n);
        }
        at = to;
      }
      run(40);
      touch(MotionEvent.ACTION_UP, at[0], at[1]);
    } else if (parts[0].equals("back")) {
      activity.onBackPressed();
    } else if (parts[0].equals("yes") || parts[0].equals("no")) {
      AlertDialog d = dialog();
      if (d == null) throw new IllegalStateException("no dialog on show for " + step);
      d.getButton(parts[0].equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
    } else if (parts[0].equals("wait")) {
      run(Long.parseLong(parts[1]));
    } else {
      throw new IllegalArgumentException("unknown step: " + step);
    }
    run(20);
  }

  private static float[] point(String xy) {
    String[] p = xy.split(",");
    return new float[] {Float.parseFloat(p[0].trim()), Float.parseFloat(p[1].trim())};
  }

  /** The dialog on show, or null. */
  public static AlertDialog dialog() {
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    return d != null && d.isShowing() ? d : null;
  }

  /** The message of the dialog on show, or "" without one. */
  public static String dialogText() {
    AlertDialog d = dialog();
    if (d == null) return "";
    CharSequence message = shadowOf(d).getMessage();
    View custom = shadowOf(d).getView();
    if ((message == null || message.length() == 0) && custom instanceof TextView) message = ((TextView) custom).getText();
    return message == null ? "" : message.toString();
  }

  /** The screen as a phone shows it: the game surface with the window's other views above it. */
  public Bitmap screenshot() {
    Bitmap shot = holder.snapshot();
    drawAbove(new Canvas(shot), activity.getWindow().getDecorView());
    return shot;
  }

  private static void drawAbove(Canvas canvas, View v) {
    if (v.getVisibility() != View.VISIBLE || v instanceof SurfaceView) return;
    canvas.save();
    canvas.translate(v.getLeft(), v.getTop());
    if (v instanceof ViewGroup && find(v) != null) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) drawAbove(canvas, ((ViewGroup) v).getChildAt(i));
    } else {
      v.draw(canvas);
    }
    canvas.restore();
  }

  /** Ends the surface, which stops the render thread. */
  public void stop() {
    holder.fireDestroyed();
  }
}
