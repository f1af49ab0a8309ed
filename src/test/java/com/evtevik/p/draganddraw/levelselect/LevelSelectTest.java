/*
 * Seeds set 0 and opens level select from the menu to check the star badges and unlocking. Badge
 * counts fill in after the scene opens, which is why the test waits on the count.
 */
package com.evtevik.p.draganddraw.levelselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtevik.p.draganddraw.cutie.DrawStyles;
import com.evtevik.p.draganddraw.game.GameScene;
import com.evtevik.p.draganddraw.menu.MenuScene;
import host.GameTest;
import host.Host;
import org.junit.Test;

public class LevelSelectTest extends GameTest {

  @Test
  public void badgesCountStarsAndTwentyStarsUnlockTheNextLevel() throws Exception {
    // Six scores of 95, one of 80 and one unplayed give the first badge exactly 20 stars, the
    // amount the next level needs.
    seedBest(0, 95, 95, 95, 95, 95, 95, 80, 0);
    start(null);
    await(MenuScene.class);
    tap(240, 272);
    LevelSelectScene select = await(LevelSelectScene.class);
    assertTrue(Host.waitFor(() -> select.stars[0].count == 20, 2000));
    assertEquals(4, select.levelButtons.length);
    assertEquals(0, select.stars[1].count);
    assertTrue(select.levelButtons[1].unlocked);
    assertFalse(select.levelButtons[2].unlocked);

    // Level 3 needs 20 stars of level 2, which has none; "yes" only dismisses the dialog.
    tap(select, select.levelButtons[2]);
    assertEquals("You have to get at least 20 stars of Level 2 to unlock this level.", Host.dialogText());
    host.step("yes");
    tap(select, select.levelButtons[1]);
    await(GameScene.class);
    // Opening the second level sets DrawStyles.mode to 2; GameTest resets it to 1 before each
    // test.
    assertEquals(2, DrawStyles.mode);
  }
}
