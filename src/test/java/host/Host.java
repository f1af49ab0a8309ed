package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Does what Android does for Activity_DragAndDraw on a phone and no more: starts it, gives it
 * window focus and a surface, keeps the main looper running, and passes on touches, the back key
 * and dialog buttons. An activity of the app's own that it starts is built and its window goes on
 * show over the game until it finishes.
 */
public class Host {
  public final ActivityController<Activity_DragAndDraw> controller;
  public final Activity_DragAndDraw activity;
  public final GameView view;
  public final BitmapSurfaceHolder holder;
  private final Deque<ActivityController<? extends Activity>> shown = new ArrayDeque<>();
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

  /** One touch event with a finger at each point, to the window on show. */
  public void touch(int action, float[]... points) {
    long now = SystemClock.uptimeMillis();
    if (action == MotionEvent.ACTION_DOWN) downTime = now;
    MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[points.length];
    MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[points.length];
    for (int i = 0; i < points.length; i++) {
      ids[i] = new MotionEvent.PointerProperties();
      ids[i].id = i;
      at[i] = new MotionEvent.PointerCoords();
      at[i].x = points[i][0];
      at[i].y = points[i][1];
    }
    MotionEvent event = MotionEvent.obtain(downTime, now, action, points.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    if (shown.isEmpty()) view.dispatchTouchEvent(event);
    else shown.peek().get().dispatchTouchEvent(event);
    event.recycle();
  }

  /** Moves the last finger from one point to another in moves of at most 8 px, one every 40 ms. */
  private void move(float[] from, float[] to, float[]... held) {
    int n = (int) Math.ceil(Math.hypot(to[0] - from[0], to[1] - from[1]) / 8);
    for (int k = 1; k <= n; k++) {
      run(40);
      float[][] points = Arrays.copyOf(held, held.length + 1);
      points[held.length] = new float[] {from[0] + (to[0] - from[0]) * k / n, from[1] + (to[1] - from[1]) * k / n};
      touch(MotionEvent.ACTION_MOVE, points);
    }
  }

  /**
   * Plays one step: tap:x,y; drag:x1,y1>x2,y2>... (moves of at most 8 px, one every 40 ms);
   * pinch:x1,y1>x2,y2>x3,y3 (a finger holds at x1,y1 while a second goes down at x2,y2 and moves
   * to x3,y3); back; yes; no; wait:ms.
   */
  public void step(String step) {
    String[] parts = step.trim().split(":", 2);
    if (parts[0].equals("tap")) {
      float[] p = point(parts[1]);
      touch(MotionEvent.ACTION_DOWN, p);
      touch(MotionEvent.ACTION_UP, p);
    } else if (parts[0].equals("drag")) {
      String[] points = parts[1].split(">");
      float[] at = point(points[0]);
      touch(MotionEvent.ACTION_DOWN, at);
      for (int i = 1; i < points.length; i++) {
        float[] to = point(points[i]);
        move(at, to);
        at = to;
      }
      run(40);
      touch(MotionEvent.ACTION_UP, at);
    } else if (parts[0].equals("pinch")) {
      String[] points = parts[1].split(">");
      float[] first = point(points[0]), from = point(points[1]), to = point(points[2]);
      int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
      touch(MotionEvent.ACTION_DOWN, first);
      touch(MotionEvent.ACTION_POINTER_DOWN | second, first, from);
      move(from, to, first);
      run(40);
      touch(MotionEvent.ACTION_POINTER_UP | second, first, to);
      touch(MotionEvent.ACTION_UP, first);
    } else if (parts[0].equals("back")) {
      (shown.isEmpty() ? activity : shown.peek().get()).onBackPressed();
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

  /** The app's own activity whose window is on show over the game, or null while the game is. */
  public Activity shown() {
    return shown.isEmpty() ? null : shown.peek().get();
  }

  /**
   * Does what Android does with the activities started since the last call: one of the app's own
   * is built and goes on show, over the game, which pauses, stops and loses its surface; an intent
   * to another app is returned as what it opens, its data or else its action. A window on show
   * that has finished is closed and what is below it comes back.
   */
  public List<String> follow() {
    List<String> opened = new ArrayList<>();
    Intent intent;
    while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
      if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(activity.getPackageName())) {
        opened.add(intent.getData() != null ? intent.getDataString() : intent.getAction());
        continue;
      }
      if (shown.isEmpty()) {
        controller.pause().stop();
        holder.fireDestroyed();
      } else {
        shown.peek().pause().stop();
      }
      try {
        shown.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }
    while (!shown.isEmpty() && shown.peek().get().isFinishing()) {
      ActivityController<? extends Activity> done = shown.pop().pause();
      if (shown.isEmpty()) {
        controller.restart().resume();
        holder.fireCreatedAndChanged();
      } else {
        shown.peek().restart().resume();
      }
      done.stop().destroy();
    }
    return opened;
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

  /**
   * The screen as a phone shows it: the window of the app's activity on show, or else the game
   * surface with the window's other views above it.
   */
  public Bitmap screenshot() {
    if (!shown.isEmpty()) {
      Bitmap shot = Bitmap.createBitmap(holder.bitmap.getWidth(), holder.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
      shown.peek().get().getWindow().getDecorView().draw(new Canvas(shot));
      return shot;
    }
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
