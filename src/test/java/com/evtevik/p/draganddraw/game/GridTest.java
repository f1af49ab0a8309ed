/*
 * Drives the image grid of level set 0 through the GameTest helpers. Seeded best accuracies decide
 * which of the eight cells are locked. Taps at (240,428) hit the image on show. Drags either on
 * the pager at y 428 or along a bar at y 731 move scrollOffset in whole multiples of PAGE.
 */
package com.evtevik.p.draganddraw.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtevik.draganddraw.play.PlayScene;
import host.GameTest;
import host.Host;
import org.junit.Test;

public class GridTest extends GameTest {

  /**
   * This is the scroll distance of one image page; every settled scrollOffset here is 0 or a
   * negative multiple of it, down to -7 * PAGE for the eighth image.
   */
  private static final int PAGE = 431 + 60;

  @Test
  public void eightImagesEachLockedUntilThePreviousHasTwoStarsAndACompletedOneAsks() throws Exception {
    // Image 1 is seeded at 95 and image 2 at 50, which leaves image 2 open and image 3 locked,
    // since a cell's lock follows the stars of the cell before it.
    seedBest(0, 95, 50);
    GameScene grid = openGrid(0);
    assertEquals(8, grid.grid.cells.length);
    assertTrue(Host.waitFor(() -> !grid.grid.cells[0].preview.isLocked, 2000));
    assertFalse(grid.grid.cells[1].preview.isLocked);
    assertTrue(grid.grid.cells[2].preview.isLocked);

    // The first image is seeded as complete, so a tap asks whether to reset it instead of opening
    // it.
    tap(240, 428);
    assertEquals("This image has been completed. Do you want to reset it?", Host.dialogText());
    host.step("no");

    // A drag along the bar at y 731 from x 56 to 161 lands on the third image, at offset -2 *
    // PAGE, whose lock message names Image 2.
    host.step("drag:56,731>161,731");
    assertTrue(Host.waitFor(() -> grid.grid.scrollOffset == -2 * PAGE, 2000));
    tap(240, 428);
    assertEquals("You have to get at least 2 stars of Image 2 to unlock this image.", Host.dialogText());
  }

  @Test
  public void draggingThePagerSettlesOnTheNextPage() {
    GameScene grid = openGrid(0);
    // A 100 px drag left on the pager settles one page on, where panel.value reads 1; a 60 px drag
    // right goes back to offset 0.
    host.step("drag:400,428>300,428");
    assertTrue(Host.waitFor(() -> grid.grid.scrollOffset == -PAGE && grid.grid.scrollDirection == 0, 2000));
    assertEquals(1f, grid.panel.value, 0f);
    host.step("drag:200,428>260,428");
    assertTrue(Host.waitFor(() -> grid.grid.scrollOffset == 0 && grid.grid.scrollDirection == 0, 2000));

    // Dragging the bar to its far end reaches the last page, and a further left drag on the pager
    // leaves the offset at -7 * PAGE.
    host.step("drag:56,731>440,731");
    assertTrue(Host.waitFor(() -> grid.grid.scrollOffset == -7 * PAGE, 2000));
    host.step("drag:400,428>300,428");
    assertTrue(Host.waitFor(() -> grid.grid.scrollOffset == -7 * PAGE && grid.grid.scrollDirection == 0, 2000));
  }

  @Test
  public void aTapJustAboveTheBottomEdgeOfAnImageOpensIt() {
    openGrid(0);
    tap(240, 612);
    await(PlayScene.class);
  }
}
