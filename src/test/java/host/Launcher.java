package host;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.service.wallpaper.WallpaperService;
import com.evtevik.p.draganddraw.cutie.Service_WallPaper;
import com.evtevik.p.draganddraw.loading.LoadingScene;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: mvn test -Dtest=Launcher [-Dmode=...] [-Dfiles=DIR] [-Dsteps="tap:240,300;back;yes"],
 * or -Dwallpaper=true [-Dseconds=N]. -Dfiles copies each file of DIR into the app's files folder
 * before the start. Saves each screen as target/screens/NN.png and prints a line for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowBitmapSurfaceView.class, ShadowBitmapEngine.class, ShadowDrawableWallpaperManager.class},
    qualifiers = "w480dp-h800dp-mdpi")
public class Launcher {
  private final File dir = new File("target/screens");
  private int count = 0;

  @Test
  public void start() throws IOException, InterruptedException {
    dir.mkdirs();
    if (Boolean.getBoolean("wallpaper")) {
      wallpaper(Integer.getInteger("seconds", 5));
      return;
    }
    String files = System.getProperty("files");
    if (files != null) {
      for (File file : new File(files).listFiles(File::isFile)) {
        Files.copy(file.toPath(), new File(RuntimeEnvironment.getApplication().getFilesDir(), file.getName()).toPath(),
            StandardCopyOption.REPLACE_EXISTING);
      }
    }
    Host host = new Host(System.getProperty("mode"));
    settle(host);
    for (String step : System.getProperty("steps", "").split(";")) {
      if (step.trim().isEmpty()) continue;
      host.step(step);
      settle(host);
    }
    host.stop();
  }

  /**
   * Waits 400 ms while the render thread draws, saves the screen unless a round of this step saved
   * the same one, then lets the main looper run what is waiting there; another round follows while
   * a loading screen was up or that run changed the screen or its dialog. What the app started is
   * followed before each look at the screen.
   */
  private void settle(Host host) throws IOException, InterruptedException {
    String shown, after, saved = null;
    int rounds = 0;
    do {
      Thread.sleep(400);
      shown = follow(host);
      if (!shown.equals(saved)) save(host.screenshot(), saved = shown);
      Host.run(400);
      after = follow(host);
    } while ((shown.startsWith(LoadingScene.class.getSimpleName()) || !shown.equals(after)) && ++rounds < 20);
  }

  /** Prints and saves a line for each intent to another app, then describes what is on show. */
  private String follow(Host host) throws IOException {
    for (String opened : host.follow()) save(host.screenshot(), "opens " + opened);
    Object screen = host.shown() != null ? host.shown() : host.view.getCurrentScreen();
    return ((screen == null ? "none" : screen.getClass().getSimpleName()) + " " + Host.dialogText()).trim();
  }

  private void wallpaper(int seconds) throws IOException {
    Bitmap gradient = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint();
    paint.setShader(new LinearGradient(0, 0, 0, 800, 0xFF3366CC, 0xFFFFCC66, Shader.TileMode.CLAMP));
    new Canvas(gradient).drawPaint(paint);
    WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(gradient);
    WallpaperService.Engine engine = Robolectric.buildService(Service_WallPaper.class).create().get().onCreateEngine();
    BitmapSurfaceHolder holder = (BitmapSurfaceHolder) engine.getSurfaceHolder();
    engine.onCreate(holder);
    engine.onSurfaceCreated(holder);
    engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
    engine.onVisibilityChanged(true);
    for (int s = 0; s < seconds; s++) {
      Host.run(1000);
      save(holder.snapshot(), "wallpaper");
    }
    engine.onVisibilityChanged(false);
    engine.onDestroy();
  }

  private void save(Bitmap bitmap, String line) throws IOException {
    String name = String.format("%02d", count++);
    try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println(name + " " + line);
  }
}
