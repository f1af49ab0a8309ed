package host;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.screen.Screen;
import app.screen.Widget;
import com.evtevik.draganddraw.play.DragController;
import com.evtevik.draganddraw.play.PlayScene;
import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.cutie.R;
import com.evtevik.p.draganddraw.game.GameScene;
import com.evtevik.p.draganddraw.levelselect.LevelSelectScene;
import com.evtevik.p.draganddraw.menu.MenuScene;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Runs the game as the launcher does, on a 480x800 screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowBitmapSurfaceView.class, ShadowBitmapEngine.class, ShadowDrawableWallpaperManager.class},
    qualifiers = "w480dp-h800dp-mdpi")
public abstract class GameTest {
  protected Host host;

  /** The game keeps its styles in statics, which outlive one test in Robolectric's sandbox. */
  @Before
  public void resetStatics() {
    DrawStyles.mode = 1;
    DrawStyles.skipIntro = false;
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName() + "/" + R.raw.snd_music),
        new ShadowMediaPlayer.MediaInfo(1000, 0));
  }

  @After
  public void stopHost() {
    if (host != null) host.stop();
  }

  protected static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  protected Host start(String mode) {
    host = new Host(mode);
    return host;
  }

  /** Waits until the current screen is an initialized T. */
  protected <T extends Screen> T await(Class<T> type) {
    assertTrue("waiting for " + type.getSimpleName() + ", at " + host.view.getCurrentScreen(),
        Host.waitFor(() -> type.isInstance(host.view.getCurrentScreen()) && host.view.getCurrentScreen().isInitialized(), 10000));
    return type.cast(host.view.getCurrentScreen());
  }

  /** From the start through the menu and the level select to the grid of one level set (0 to 3). */
  protected GameScene openGrid(int set) {
    start(null);
    await(MenuScene.class);
    tap(240, 272);
    await(LevelSelectScene.class);
    Host.run(200);
    tap(240, 190 + 144 * set);
    return await(GameScene.class);
  }

  /** Opens the image on show in the grid and waits for its play screen. */
  protected PlayScene openImage() {
    tap(240, 428);
    return await(PlayScene.class);
  }

  /** The level that a play screen runs. */
  protected static DragController board(PlayScene play) {
    return ReflectionHelpers.getField(play, "dragController");
  }

  protected void tap(float x, float y) {
    host.step("tap:" + x + "," + y);
  }

  /** Taps the middle of a widget placed on the screen's root. */
  protected void tap(Screen screen, Widget w) {
    tap(screen.getOffsetX() + w.getPosX() + w.getWidth() / 2, screen.getOffsetY() + w.getPosY() + w.getHeight() / 2);
  }

  /**
   * Traces a straight stroke given in level coordinates on a play screen at zoom 100 with the
   * default pointer offset (48 px left of and 75 px above the finger), holding still at both ends.
   */
  protected void traceLine(float x1, float y1, float x2, float y2) {
    float dx = 48, dy = 260;
    host.step(String.format(Locale.ROOT, "drag:%1$.0f,%2$.0f>%3$.0f,%2$.0f>%1$.0f,%2$.0f>%3$.0f,%2$.0f>%1$.0f,%2$.0f"
        + ">%4$.0f,%5$.0f>%6$.0f,%5$.0f>%4$.0f,%5$.0f>%6$.0f,%5$.0f>%4$.0f,%5$.0f",
        x1 + dx, y1 + dy, x1 + dx + 1, x2 + dx, y2 + dy, x2 + dx + 1));
  }

  /** Writes a file into the app's files folder, as the game or a fetch would have. */
  protected static void seed(String name, byte[] data) throws IOException {
    try (FileOutputStream out = context().openFileOutput(name, Context.MODE_PRIVATE)) {
      out.write(data);
    }
  }

  protected static void seed(String name, String text) throws IOException {
    seed(name, text.getBytes());
  }

  /** Saved best accuracies for the levels of one set, as the game saves them. */
  protected static void seedBest(int set, float... best) throws IOException {
    StringBuilder lines = new StringBuilder();
    for (int i = 0; i < best.length; i++) {
      if (i > 0) lines.append('\n');
      lines.append("bac=").append(best[i]).append(",gst=").append(best[i] > 0 ? "Complete" : "Playing").append(',');
    }
    seed("set " + set + "_2", lines.toString());
  }
}
