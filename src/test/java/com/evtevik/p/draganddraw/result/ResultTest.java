/*
 * Plays the first image of set 0 by tracing one horizontal stroke, then checks the result scene.
 * It covers the accuracy and star count, the view button that replays the last drawing, and the
 * close button that returns to the grid with files saved. The grid stays at screen index 2 under
 * the result, which is why closing returns to the same GameScene.
 */
package com.evtevik.p.draganddraw.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtevik.draganddraw.play.PlayScene;
import com.evtevik.draganddraw.play.ViewMode;
import com.evtevik.p.draganddraw.game.GameScene;
import host.GameTest;
import host.Host;
import java.util.Arrays;
import org.junit.Test;

public class ResultTest extends GameTest {

  /**
   * The line traced from (90,240) to (390,240) gives 100% accuracy and three stars. The panel
   * animates, so the helper waits up to 8 s for it to stop before any tap.
   */
  private ResultScene finishFirstLevel() {
    GameScene grid = openGrid(0);
    openImage();
    traceLine(90, 240, 390, 240);
    ResultScene result = await(ResultScene.class);
    assertTrue(result.bitmapView.isActive());
    assertTrue(Host.waitFor(result.resultPanel::isStopped, 8000));
    assertSame(grid, host.view.getScreen(2));
    return result;
  }

  @Test
  public void panelShowsAccuracyAndStarsAndViewShowsTheLastDrawing() {
    ResultScene result = finishFirstLevel();
    ResultPanel panel = result.resultPanel;
    assertTrue(panel.accuracyValueLabel.isVisible() && panel.stars.isVisible());
    assertEquals(100f, result.level.getAccuracyPercent(), 0f);
    assertEquals(3, panel.stars.stage);
    tap(result, panel, panel.viewButton);
    PlayScene play = await(PlayScene.class);
    assertEquals(ViewMode.ViewLast, board(play).session.viewMode);
  }

  @Test
  public void closeGoesBackToTheGridWithProgressSavedAndTheMagnifierViewsLastThenBest() {
    ResultScene result = finishFirstLevel();
    tap(result, result.resultPanel, result.resultPanel.closeButton);
    await(GameScene.class);
    // Closing saves the play, best and thumb files of image 0-0 and writes the set's progress file
    // "set 0_2", the same file that seedBest writes.
    for (String file : new String[] {"set 0-0.play", "set 0-0.best", "set 0-0.thumb", "set 0_2"}) {
      assertTrue(file, Arrays.asList(context().fileList()).contains(file));
    }
    // The tap at (103,566) hits the magnifier of the completed image, which opens in ViewLast;
    // each tap at (408,99) switches between best and last.
    tap(103, 566);
    PlayScene play = await(PlayScene.class);
    assertEquals(ViewMode.ViewLast, board(play).session.viewMode);
    tap(408, 99);
    assertEquals(ViewMode.ViewBest, board(play).session.viewMode);
    tap(408, 99);
    assertEquals(ViewMode.ViewLast, board(play).session.viewMode);
  }

  /** Taps a button of the result panel. */
  private void tap(ResultScene scene, ResultPanel panel, app.screen.Widget button) {
    // Panel and button positions are relative to their parents, so the screen offset, the panel
    // position and the button position add up, plus half the button's size to reach its middle.
    tap(scene.getOffsetX() + panel.getPosX() + button.getPosX() + button.getWidth() / 2,
        scene.getOffsetY() + panel.getPosY() + button.getPosY() + button.getHeight() / 2);
  }
}
