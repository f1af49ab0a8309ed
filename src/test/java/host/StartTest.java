/*
 * Starts the game as from the launcher and checks that the loading scene comes first, then the
 * menu, and then a single AdView in the banner layout.
 */
package host;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import com.evtevik.p.draganddraw.cutie.R;
import com.evtevik.p.draganddraw.loading.LoadingScene;
import com.evtevik.p.draganddraw.menu.MenuScene;
import org.junit.Test;

public class StartTest extends GameTest {

  @Test
  public void launcherPathShowsLoadingThenMenuAndTheBanner() {
    start(null);
    assertTrue(host.view.getCurrentScreen() instanceof LoadingScene);
    await(MenuScene.class);
    ViewGroup ad = host.activity.findViewById(R.id.layout_linear_page_main_ad);
    // Exactly one child is accepted, so a second banner in the layout would fail the check.
    assertTrue(Host.waitFor(() -> ad.getChildCount() == 1 && ad.getChildAt(0) instanceof com.google.ads.AdView, 5000));
  }
}
