/*
 * With every image of the first two sets at 95, opening level select brings up a rate prompt on
 * its own. Answering yes starts an activity for the market link and writes the current time to the
 * file nw_uer. After a trip into a game and back, DrawStyles.skipIntro turns on.
 */
package com.evtevik.p.draganddraw.levelselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.game.GameScene;
import com.evtevik.p.draganddraw.menu.MenuScene;
import host.GameTest;
import host.Host;
import libs.util.FileUtils;
import org.junit.Test;

public class RatePromptTest extends GameTest {

  @Test
  public void manyStarsShowThePromptAndRateStampsItSoSkipIntroComesOn() throws Exception {
    seedBest(0, 95, 95, 95, 95, 95, 95, 95, 95);
    seedBest(1, 95, 95, 95, 95, 95, 95, 95, 95);
    start(null);
    await(MenuScene.class);
    tap(240, 272);
    LevelSelectScene select = await(LevelSelectScene.class);
    // The prompt comes up unasked, within three seconds of the scene opening, so the test waits
    // instead of tapping anything.
    assertTrue(Host.waitFor(() -> Host.dialog() != null, 3000));
    assertEquals("If you like this app, please support me by rate it.", Host.dialogText());
    assertFalse(DrawStyles.skipIntro);

    // The stamp must fall between the times read before and after the answer, which shows that it
    // holds System.currentTimeMillis from that moment.
    long before = System.currentTimeMillis();
    host.step("yes");
    assertEquals("market://details?id=com.example.draganddraw",
        shadowOf(host.activity).getNextStartedActivity().getDataString());
    long stamp = Long.parseLong(FileUtils.loadText(context(), "nw_uer", false));
    assertTrue(stamp >= before && stamp <= System.currentTimeMillis());

    // skipIntro is checked only after going into a game and coming back with back, not straight
    // after the answer.
    tap(select, select.levelButtons[0]);
    await(GameScene.class);
    host.step("back");
    await(LevelSelectScene.class);
    assertTrue(Host.waitFor(() -> DrawStyles.skipIntro, 2000));
  }
}
