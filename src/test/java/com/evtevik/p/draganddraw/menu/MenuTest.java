/*
 * Checks the menu's two buttons and its back handling. Coming back from level select returns the
 * same MenuScene instance, so the menu is kept and not built again. Back on the menu asks before
 * exiting: "no" leaves the activity running, and "yes" finishes it.
 */
package com.evtevik.p.draganddraw.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtevik.p.draganddraw.levelselect.LevelSelectScene;
import com.evtevik.p.draganddraw.settings.SettingsScreen;
import host.GameTest;
import host.Host;
import org.junit.Test;

public class MenuTest extends GameTest {

  @Test
  public void playAndSettingsOpenTheirScreens() {
    start(null);
    MenuScene menu = await(MenuScene.class);
    tap(menu, menu.buttons[0]);
    await(LevelSelectScene.class);
    host.step("back");
    assertSame(menu, await(MenuScene.class));
    tap(menu, menu.buttons[1]);
    await(SettingsScreen.class);
  }

  @Test
  public void backAsksBeforeExitNoStaysYesEnds() {
    start(null);
    MenuScene menu = await(MenuScene.class);
    host.step("back");
    assertEquals("Would you like to exit this app?", Host.dialogText());
    host.step("no");
    assertFalse(host.activity.isFinishing());
    // "no" only closes the dialog; the same menu stays the current screen.
    assertSame(menu, host.view.getCurrentScreen());
    host.step("back");
    host.step("yes");
    assertTrue(host.activity.isFinishing());
  }
}
