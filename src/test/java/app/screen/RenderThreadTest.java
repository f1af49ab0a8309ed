/*
 * Pushes a LoadingScene onto a GameView whose surface reports a 0 by 0 size, waits 300 ms, and
 * checks that the scheduled nextUpdateTime is still less than one second past the wall clock.
 */
package app.screen;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import com.evtevik.p.draganddraw.loading.LoadingScene;
import host.GameTest;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RenderThreadTest extends GameTest {

  @Test
  public void aScreenOnAViewWithoutASizeYetIsRetriedWithoutRunningTheClockAhead() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    GameView view = new GameView(activity, new Handler());
    view.pushScreen(new LoadingScene(view, null, null, 0));
    view.surfaceChanged(view.getHolder(), 0, 0, 0);
    Thread.sleep(300);
    long ahead = view.nextUpdateTime - System.currentTimeMillis();
    // The surface is destroyed before the assertion, so a failure does not leave the view's loop
    // running.
    view.surfaceDestroyed(view.getHolder());
    assertTrue("next update " + ahead + " ms ahead", ahead < 1000);
  }
}
