/*
 * Tests the interstitial house ad in three slots, with allocation, detail and image files seeded
 * as a fetch would leave them: after leaving a level, at menu start once a delay has passed, and
 * from a menu tap with a hash-form colour; a last test checks that with nothing cached and no
 * server, nothing starts and no thread throws.
 */
package libs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.evtevik.p.draganddraw.game.GameScene;
import com.evtevik.p.draganddraw.menu.MenuScene;
import com.evtevik.ui.draganddraw.pause.PauseScreen;
import host.GameTest;
import host.Host;
import libs.util.FileUtils;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class InterstitialAdTest extends GameTest {

  /**
   * Builds a solid-colour PNG of the given size; PNG is lossless, so the quality of 100 is
   * ignored.
   */
  private static byte[] png(int w, int h, int color) {
    Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    b.eraseColor(color);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    b.compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  /** What a fetch of the allocation and of the house ad for this slot would have cached. */
  static void seedSlot(String slot, String networks) throws Exception {
    seed("pri_alloc_detail_allocation_" + slot, "id=1\nnetworks_alloc=" + networks + "\nend=true\n");
    seed("pri_ihad_detail_" + slot + "_housead", "id=1\nad_name=Test\nbg_color=0xff224466\ndest_types=Market\n"
        + "dest_urls=com.example.other\nclick_areas=x:0-1/y:0-0.5\nshow_total=3\nshow_interval_online=0/0/0/0\n"
        + "show_interval_offline=0/0/0/0\n");
    // The ad image is 200 by 100 in yellow and the close image is 40 by 40 in red.
    seed("pri_ihad_image_" + slot + "_housead", png(200, 100, Color.YELLOW));
    seed("pri_ihad_x_image_" + slot + "_housead", png(40, 40, Color.RED));
  }

  /**
   * getNextStartedActivity removes the intent it returns, so each start is seen only once.
   */
  private Intent nextStarted() {
    return shadowOf(host.activity).getNextStartedActivity();
  }

  private static String started(Intent intent) {
    // Explicit intents give their class name, link intents give their data string, and a missing
    // intent gives null.
    return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
  }

  @Test
  public void playSlotHouseAdShowsWhenALevelIsLeftAndItsCloseAndClickAreaWork() throws Exception {
    seedSlot("In", "housead:1");
    openGrid(0);
    openImage();
    host.step("back");
    await(PauseScreen.class);
    tap(240, 534);
    await(GameScene.class);
    Intent shown = nextStarted();
    assertEquals(Activity_InterstitialHouseAd.class.getName(), started(shown));

    ActivityController<Activity_InterstitialHouseAd> first = Robolectric.buildActivity(Activity_InterstitialHouseAd.class, shown).setup();
    ViewGroup root = (ViewGroup) first.get().findViewById(android.R.id.content);
    ViewGroup frame = (ViewGroup) root.getChildAt(0);
    assertEquals(0xff224466, ((ColorDrawable) frame.getBackground()).getColor());
    // The frame's second child acts as the close control and finishes the ad.
    frame.getChildAt(1).performClick();
    assertTrue(first.get().isFinishing());

    // A fresh instance is built from the same intent, since the first is already finishing.
    ActivityController<Activity_InterstitialHouseAd> second = Robolectric.buildActivity(Activity_InterstitialHouseAd.class, shown).setup();
    android.view.View image = ((ViewGroup) ((ViewGroup) second.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    long t = SystemClock.uptimeMillis();
    // A down and an up at one point make a tap at (100, 20), which must hit the seeded click area
    // and open the market link.
    image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
    image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 20, 0));
    assertEquals("market://details?id=com.example.other", started(shadowOf(second.get()).getNextStartedActivity()));
    assertTrue(second.get().isFinishing());
  }

  @Test
  public void menuStartUpAdWaitsOutItsDelay() throws Exception {
    seedSlot("St", "housead:1");
    // The first-seen time is now, so within 500 ms of the menu no ad starts.
    seed("pri_itad_first_St", System.currentTimeMillis() + "");
    start(null);
    await(MenuScene.class);
    Host.run(500);
    assertNull(nextStarted());
    host.stop();

    // Moved six days back (6 × 24 × 3600 × 1000 ms), the delay has passed and the ad starts.
    seed("pri_itad_first_St", (System.currentTimeMillis() - 6L * 24 * 3600 * 1000) + "");
    start(null);
    await(MenuScene.class);
    Host.run(500);
    assertEquals(Activity_InterstitialHouseAd.class.getName(), started(nextStarted()));
  }

  @Test
  public void moreAppsShowsASeededHouseAdAtOnceItsColourGivenWithAHash() throws Exception {
    seedSlot("Mo", "admob:1,housead:1");
    String detail = "pri_ihad_detail_Mo_housead";
    // Rewrites the seeded colour from 0xff224466 to #ff224466; the asserted background shows that
    // both forms give the same colour.
    seed(detail, FileUtils.loadText(context(), detail, false).replace("0xff224466", "#ff224466"));
    start(null);
    await(MenuScene.class);
    tap(240, 578);
    Host.run(200);
    Intent shown = nextStarted();
    assertEquals(Activity_InterstitialHouseAd.class.getName(), started(shown));
    ViewGroup root = (ViewGroup) Robolectric.buildActivity(Activity_InterstitialHouseAd.class, shown).setup().get().findViewById(android.R.id.content);
    assertEquals(0xff224466, ((ColorDrawable) root.getChildAt(0).getBackground()).getColor());
  }

  @Test
  public void withNothingCachedAndNoServerNothingShowsAndNothingFails() {
    List<Throwable> failures = new ArrayList<>();
    Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    // Collects exceptions that no thread catches, so a crash on a background thread fails the test
    // rather than vanishing; the previous handler is restored in finally.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
    try {
      start(null);
      await(MenuScene.class);
      tap(240, 578);
      Host.run(1500);
      assertNull(nextStarted());
      assertTrue(failures.toString(), failures.isEmpty());
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(previous);
    }
  }
}
